/*
 * Parameter type for the univariate metrics module, adding the BASIC/ALL choice list to the shared
 * base parameter behavior.
 */
package com.aldelin.analytics.processmodules;

public class NDSMetrics1DParameter extends BaseNDSParameter {

  public static final String options1D[] = new String[] {"BASIC","ALL"};

  public NDSMetrics1DParameter(String parameterName) {
    super(parameterName);
  }
  public NDSMetrics1DParameter(String parameterName, boolean optionValuesUserSpecified) {
    super(parameterName,optionValuesUserSpecified);
  }



}
