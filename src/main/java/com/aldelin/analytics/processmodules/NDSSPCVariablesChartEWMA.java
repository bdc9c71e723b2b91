/*
 * Runs the base SPC variables processing with chart type EWMA.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartEWMA extends NDSSPCVariablesChartBase {

  public NDSSPCVariablesChartEWMA() {
    super("EWMA");
  }

}
