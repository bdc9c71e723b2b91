package com.aldelin.analytics.processmodules;

/**
 * Code to contain parameters for this PostProcessor.
 */
public class NDSSPCAttributeChartnpParameter extends BaseNDSParameter {

	//Do not use chartOptions, as it does not apply to np type NDSPostProcessor

	public static final String[] specificationsOptions 
        = new String[]{"Yes","No"};

	/**
	 * Sigma levels are stored as the strings "1" to "6"; a default must use the same text.
	 */
	public static final String[] sigmaOptions 
        = new String[]{"1","2","3","4","5","6"};

    public static final String[] resultOptions 
        = new String[]{"Chart Data","Metrics"};

	/**
	 * Parameters constructor - name parameter not optional
	 *
	 * @param name
	 */
	public NDSSPCAttributeChartnpParameter(String name) {
		super(name);
	}

	/**
     * Parameters constructor - name and row parameters not optional
     *
     * @param name
     * @param row
     */
    public NDSSPCAttributeChartnpParameter(String name, int row) {
        super(name, row);
    }

    /**
     * Parameters constructor - name and required parameters not optional
     *
     * @param name
     * @param required
     */
    public NDSSPCAttributeChartnpParameter(String name, Boolean required) {
        // Unboxes required, so a null Boolean throws NullPointerException before the superclass
        // constructor runs.
        super(name, required.booleanValue());
    }
}
