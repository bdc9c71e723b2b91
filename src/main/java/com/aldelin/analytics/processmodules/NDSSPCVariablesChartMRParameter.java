/*
 * Parameter type for the MR chart, with Yes/No specification choices and Chart Data/Metrics result
 * choices. The Boolean constructor unboxes its flag, so passing null throws NullPointerException.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMRParameter extends BaseNDSParameter {

	public static final String [] specificationsOptions={"Yes", "No"};
	
	public static final String [] resultOptions={"Chart Data", "Metrics"};	
	
	public NDSSPCVariablesChartMRParameter(String name) {
		super(name);
	}

	public NDSSPCVariablesChartMRParameter(String name, int type) {
		super(name, type);
	}

	public NDSSPCVariablesChartMRParameter(String name, Boolean isRequired) {
		super(name, isRequired.booleanValue());
	}
}
