/*
 * Parameter type for the surface metrics module; both constructors pass their arguments straight
 * through to the shared base parameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSMetricsSurfaceParameter extends BaseNDSParameter {

  public static final String optionsSurface[] = new String[] {"BASIC","ALL"};

  public NDSMetricsSurfaceParameter(String parameterName) {
    super(parameterName);
  }
  public NDSMetricsSurfaceParameter(String parameterName, boolean optionValuesUserSpecified) {
    super(parameterName,optionValuesUserSpecified);
  }

}
