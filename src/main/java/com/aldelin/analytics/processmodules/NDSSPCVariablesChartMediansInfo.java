/*
 * Describes the "Median-s" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMediansInfo extends NDSSPCVariablesChartBaseInfo {

	public NDSSPCVariablesChartMediansInfo() {
		super("Median-s");
	}	
}
