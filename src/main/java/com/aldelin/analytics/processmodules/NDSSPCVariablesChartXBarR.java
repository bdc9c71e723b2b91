/*
 * Binds the shared SPC chart base to the "XBar-R" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartXBarR extends NDSSPCVariablesChartBase {

	public NDSSPCVariablesChartXBarR() {
		super("XBar-R");
	}
	
	
}
