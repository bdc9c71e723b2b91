/*
 * Binds the shared SPC chart base to the "XBar-s" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartXBars extends NDSSPCVariablesChartBase {

	public NDSSPCVariablesChartXBars() {
		super("XBar-s");
	}
}
