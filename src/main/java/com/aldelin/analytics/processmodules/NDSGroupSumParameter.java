/*
 * Parameter descriptor used by NDSGroupSumInfo; it adds the sort choices to what BaseNDSParameter
 * supplies.
 */
package com.aldelin.analytics.processmodules;

public class NDSGroupSumParameter extends BaseNDSParameter
{

    public NDSGroupSumParameter(String name) {
        super(name);
		
    }
	public NDSGroupSumParameter(String name, boolean fixed) {
        super(name, fixed);
		
    }
	public static final String sortOptions[] = {
        "ASC", "DESC" , "N0 SORT"
    };
}
