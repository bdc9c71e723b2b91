/*
 * Parameter type for column deletion that also carries the action choices.
 */
package com.aldelin.analytics.processmodules;

public class NDSDeleteColumnsParameter extends BaseNDSParameter
{
	
	/**
	 * NDSDeleteColumns tests these by position (0, 1, 2), so reordering them changes what each
	 * choice does.
	 */
	public static final String actionOptions[] = {"FIRST", "LAST", "OTHER"};
	
	public NDSDeleteColumnsParameter(String name)
	{
	    super(name);
	}
	
	public NDSDeleteColumnsParameter(String name, int val)
	{
	    super(name, val);
	}
	
	public NDSDeleteColumnsParameter(String name, boolean val)
	{
	    super(name, val);
	}
		
}
