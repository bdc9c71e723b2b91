/*
 * Describes the "XBar-R" variant by passing that chart type to the shared info base.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartXBarRInfo extends NDSSPCVariablesChartBaseInfo {

	public NDSSPCVariablesChartXBarRInfo() {
		super("XBar-R");
	}	
}
