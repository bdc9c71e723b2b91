/*
 * Binds the shared SPC chart base to the "Run" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartRun extends NDSSPCVariablesChartBase {
	
	
	public NDSSPCVariablesChartRun() {
		super("Run");
	}
}
