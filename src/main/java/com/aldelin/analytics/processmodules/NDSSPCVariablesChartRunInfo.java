/*
 * Describes the "Run" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartRunInfo extends NDSSPCVariablesChartBaseInfo{
	
	public NDSSPCVariablesChartRunInfo() {
		super("Run");
	}
}
