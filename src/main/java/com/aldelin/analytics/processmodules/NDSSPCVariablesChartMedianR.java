/*
 * Binds the shared SPC chart base to the "Median-R" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartMedianR extends NDSSPCVariablesChartBase {

	public NDSSPCVariablesChartMedianR() {
		super("Median-R");
	}
	
}
