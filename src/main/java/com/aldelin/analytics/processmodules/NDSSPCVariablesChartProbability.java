/*
 * Binds the shared SPC chart base to the "Probability" chart type through its constructor.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartProbability  extends NDSSPCVariablesChartBase {
	
	
	public NDSSPCVariablesChartProbability() {
		super("Probability");
	}
}
