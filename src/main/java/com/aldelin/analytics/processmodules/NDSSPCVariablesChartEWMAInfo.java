/*
 * Supplies the base descriptor and property keys for chart type EWMA.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartEWMAInfo extends NDSSPCVariablesChartBaseInfo {

  public NDSSPCVariablesChartEWMAInfo() {
    super("EWMA");
  }

}
