/*
 * getParam finds this class by name when it builds Histogram parameters. The Boolean constructor
 * matches its reflective lookup, and both static arrays are read by field name as option lists.
 */
package com.aldelin.analytics.processmodules;

public class NDSSPCVariablesChartHistogramParameter extends BaseNDSParameter {

  public NDSSPCVariablesChartHistogramParameter(String f) {
    super(f);
  }

  public NDSSPCVariablesChartHistogramParameter(String f, int tempTextSize) {
    super(f, tempTextSize);
  }

  public NDSSPCVariablesChartHistogramParameter(String f, Boolean reqd) {
    super(f, reqd.booleanValue());
  }

  public static final String[] specificationsOptions = {"Yes","No"};
  public static final String[] resultOptions = {"Chart Data","Metrics"};
  
}
