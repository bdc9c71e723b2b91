/*
 * Parameter type for the mode module, holding the Ungrouped/Grouped choices used by NDSModeInfo.
 * Each constructor passes its arguments straight to the shared base parameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSModeParameter extends BaseNDSParameter {

  public static final String modeOptions[] = new String[] {"Ungrouped","Grouped"};

  public NDSModeParameter(String parameterName) {
    super(parameterName);
  }
  public NDSModeParameter(String parameterName, int numColumns) {
	    super(parameterName,numColumns);
	  }
  public NDSModeParameter(String parameterName, boolean optionValuesUserSpecified) {
    super(parameterName,optionValuesUserSpecified);
  }


}
