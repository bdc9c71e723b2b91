/*
 * Parameter descriptor used by NDSGroupCountInfo; it adds the sort choices to what
 * BaseNDSParameter supplies.
 */
package com.aldelin.analytics.processmodules;

public class NDSGroupCountParameter extends BaseNDSParameter
{

    public NDSGroupCountParameter(String name) {
        super(name);
		
    }
	public NDSGroupCountParameter(String name, boolean fixed) {
        super(name, fixed);
		
    }
	public static final String sortOptions[] = {
        "ASC", "DESC" , "N0 SORT"
    };
}
