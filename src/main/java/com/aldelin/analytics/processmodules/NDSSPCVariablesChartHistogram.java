/*
 * Runs the base SPC variables processing with chart type Histogram.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartHistogram extends NDSSPCVariablesChartBase {

  public NDSSPCVariablesChartHistogram() {
    super("Histogram");
  }

}
