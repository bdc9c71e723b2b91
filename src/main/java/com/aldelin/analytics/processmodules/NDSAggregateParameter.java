/*
 * Parameter type for the Aggregate settings, adding the SUM and PERCENTAGE option strings that
 * NDSAggregate compares case-sensitively against the chosen value.
 */
package com.aldelin.analytics.processmodules;

public class NDSAggregateParameter extends BaseNDSParameter {
	
	public static final String OPTION_SUM = "SUM";
	public static final String OPTION_PERCENTAGE = "PERCENTAGE";
	
	public static final String[] options = {OPTION_PERCENTAGE,OPTION_SUM};

	public NDSAggregateParameter(String parameterName, boolean flag) {
		super(parameterName, flag);
  }

	public NDSAggregateParameter(String parameterName) {
	  super(parameterName);
  }

}
