/*
 * Parameter type for the XBar-s chart, with Yes/No specification choices and Chart Data/Metrics
 * result choices. The Boolean constructor unboxes its flag, so passing null throws
 * NullPointerException.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartXBarsParameter extends BaseNDSParameter {
	
	public static final String [] specificationsOptions={"Yes", "No"};
	
	public static final String [] resultOptions={"Chart Data", "Metrics"};	
	
	public NDSSPCVariablesChartXBarsParameter(String name) {
		super(name);
	}

	public NDSSPCVariablesChartXBarsParameter(String name, int type) {
		super(name, type);
	}

	public NDSSPCVariablesChartXBarsParameter(String name, Boolean isRequired) {
		super(name, isRequired.booleanValue());
	}
}
