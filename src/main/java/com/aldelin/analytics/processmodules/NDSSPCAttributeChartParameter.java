package com.aldelin.analytics.processmodules;

/**
 * Contains the Parameters used in the NDSSPCAttributeChart
 */
public class NDSSPCAttributeChartParameter extends BaseNDSParameter {

	/**
	 * Option values are matched as plain strings, so each default set in NDSSPCAttributeChartInfo
	 * must appear here verbatim, e.g. "p".
	 */
	public static final String[] chartOptions 
        = new String[]{"p","np","c","u"};

	public static final String[] specificationsOptions 
        = new String[]{"Yes","No"};

	public static final String[] sigmaOptions 
        = new String[]{"1","2","3","4","5","6"};

    public static final String[] resultOptions 
        = new String[]{"Chart Data","Metrics"};

	/**
	 * Parameters constructor - name parameter not optional
	 *
	 * @param name
	 */
	public NDSSPCAttributeChartParameter(String name) {
		super(name);
	}

	/**
     * Parameters constructor - name and row parameters not optional
     *
     * @param name
     * @param row
     */
    public NDSSPCAttributeChartParameter(String name, int row) {
        super(name, row);
    }

    /**
     * Parameters constructor - name and required parameters not optional
     *
     * @param name
     * @param required
     */
    public NDSSPCAttributeChartParameter(String name, boolean required) {
        // NDSSPCAttributeChartInfo uses this constructor, passing true, for every option-list
        // parameter.
        super(name, required);
    }
}
