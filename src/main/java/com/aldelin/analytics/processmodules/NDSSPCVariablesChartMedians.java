/*
 * Binds the shared SPC chart base to the "Median-s" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMedians extends NDSSPCVariablesChartBase {

	public NDSSPCVariablesChartMedians() {
		super("Median-s");
	}
}
