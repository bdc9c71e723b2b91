/*
 * Describes the "XBar-s" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartXBarsInfo extends NDSSPCVariablesChartBaseInfo {

	public NDSSPCVariablesChartXBarsInfo() {
		super("XBar-s");
	}	
}
