/*
 * Binds the shared SPC chart base to the "MR" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMR extends NDSSPCVariablesChartBase {

	public NDSSPCVariablesChartMR() {
		super("MR");
	}
}
