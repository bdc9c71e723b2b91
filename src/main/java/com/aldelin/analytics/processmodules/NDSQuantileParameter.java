/*
 * Holds the five quantile type names offered as options and forwards each constructor to
 * BaseNDSParameter, including one that takes a column index.
 */
package com.aldelin.analytics.processmodules;

public class NDSQuantileParameter extends BaseNDSParameter{
	
	public static final String[] quantileOptions = new String[] {"Percentiles","Deciles","Quintiles","Quartile","Median"};
	
	public NDSQuantileParameter(String name) {
		super(name);
		
	}
	
	public NDSQuantileParameter(String name, boolean showObject) {
		super(name, showObject);
		
	}

	public NDSQuantileParameter(String name, int columnIndex) {
		super(name, columnIndex);
		
	}
}
