/*
 * Supplies the base descriptor and property keys for chart type Histogram.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartHistogramInfo extends NDSSPCVariablesChartBaseInfo {

  public NDSSPCVariablesChartHistogramInfo() {
    super("Histogram");
  }

}
