/*
 * Describes the "MR" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMRInfo extends NDSSPCVariablesChartBaseInfo {

	public NDSSPCVariablesChartMRInfo() {
		super("MR");
	}	
}
