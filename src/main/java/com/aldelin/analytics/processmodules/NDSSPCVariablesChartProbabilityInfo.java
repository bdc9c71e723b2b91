/*
 * Describes the "Probability" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartProbabilityInfo extends NDSSPCVariablesChartBaseInfo {
	
	public NDSSPCVariablesChartProbabilityInfo() {
		
		super("Probability");
	}

}
