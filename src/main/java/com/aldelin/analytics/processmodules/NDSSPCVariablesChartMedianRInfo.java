/*
 * Describes the "Median-R" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMedianRInfo extends NDSSPCVariablesChartBaseInfo {
	
	public NDSSPCVariablesChartMedianRInfo() {
		super("Median-R");
	}	
}
