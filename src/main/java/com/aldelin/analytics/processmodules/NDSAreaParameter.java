/*
 * Area parameter type whose option list NDSArea matches case-insensitively after trimming.
 */
package com.aldelin.analytics.processmodules;

public class NDSAreaParameter extends BaseNDSParameter {
	public static final String[] arrayOptions = {"AGGREGATE","INDIVIDUAL"};
			
	public NDSAreaParameter(String parameterName) {
		super(parameterName);
  }
	public NDSAreaParameter(String parameterName, boolean flag) {
	  super(parameterName, flag);
  }

}
