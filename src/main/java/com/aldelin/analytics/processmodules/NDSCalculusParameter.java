/*
 * Parameter type for the calculus module, adding the list of operation choices offered to users.
 */
package com.aldelin.analytics.processmodules;

public class NDSCalculusParameter extends BaseNDSParameter {
    /**
     * Offered as option values; NDSCalculus lower-cases the choice.
     */
    public static final String[] arrayOperations = new String[] {"AREA",
    	                                                         "DIFFERENTIATION",
    	                                                         "INTEGRATION"};
        	
    public NDSCalculusParameter(String name, boolean fix) {
        super(name, fix);
    }

    public NDSCalculusParameter(String name) {
    	super(name);
    }
}
