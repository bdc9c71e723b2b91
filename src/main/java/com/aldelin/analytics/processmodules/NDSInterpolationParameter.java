package com.aldelin.analytics.processmodules;

/**
 * Defines the meta data for parameters associated with the Interpolation processor.
 */
public class NDSInterpolationParameter extends BaseNDSParameter
{
    /**
     * Option values for the Operation parameter, with CUBIC as the default.
     */
    public static String[] types = new String[]{"LINEAR", "QUADRATIC", 
    	      "CUBIC"};

    /**
     * @param name
     * @see BaseNDSParameter#BaseNDSParameter(String)
     */
    public NDSInterpolationParameter(String name) {
        // Creates a required parameter with the given key name.
        super(name);
    }
    
    /**
     * @param name
     * @param optional
     * @see BaseNDSParameter#BaseNDSParameter(String,boolean)
     */
    public NDSInterpolationParameter(String name, boolean optional) {
        // optional is true for the yes/no switches.
        super(name, optional);
    }
}
