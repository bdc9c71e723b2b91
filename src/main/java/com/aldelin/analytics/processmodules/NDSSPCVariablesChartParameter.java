/*
 * Parameter type for the general SPC variables chart module, holding the option lists its info
 * class offers: nine chart types, Yes/No for specifications and Chart Data/Metrics for results.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartParameter extends BaseNDSParameter {
	
	/**
	 * The info class defaults to "Run", so that entry must stay in this list.
	 */
	public static final String [] chartOptions={"Run","XBar-R","XBar-s","Median-R","Median-s", 
												"MR","EWMA","Histogram","Probability"};
	
	public static final String [] specificationsOptions={"Yes", "No"};
	
	public static final String [] resultOptions={"Chart Data", "Metrics"};	
	
	public  NDSSPCVariablesChartParameter(String name) {
		super(name);
	}

	public NDSSPCVariablesChartParameter(String name, int type) {
		super(name, type);
	}

	public NDSSPCVariablesChartParameter(String name, boolean isRequired) {
		super(name, isRequired);
	}
}
