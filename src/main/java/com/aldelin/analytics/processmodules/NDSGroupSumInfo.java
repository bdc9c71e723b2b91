/*
 * Describes the group-sum post-processor to the chart server: its name, description, category and
 * five parameters. NDSGroupSum reads each public key constant with the chart index appended, so
 * the strings here and the lookups there must stay the same.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/* Provides the information on the NDSGroupSum parameters */

public class NDSGroupSumInfo
    implements NDSPostProcessorInterfaceInfoV2
{

	/**
	 * Prefix of every parameter key.
	 */
	private static final String name = "NDSGroupSum";

	/**
	 * Key of the column holding the group names; NDSGroupSum turns each cell into a string with
	 * Util.getString before grouping.
	 */
	public static final String colIndexName = name + "groupSumCol";
	/**
	 * Key of the column whose values are summed per name; each cell is converted with
	 * Util.getDouble, and an index outside the first row makes NDSGroupSum return the data
	 * unchanged.
	 */
	public static final String colIndexSumName = name + "groupSumAddCol";
    public static final String optionName = name + "groupSumOption";
    public static final String includeOriginalData = name + "distOrigData";
    /**
     * Only the exact string "No" turns processing off; any other or missing value keeps it on.
     */
    public static final String enableProcessing = name + "EnableProcessing";
    public NDSGroupSumInfo() {
    }

    public String getName() {
        return "Aggregate Group Names";
    }

    public String getDescription() {
        return "Group a column of strings or names by content. For each string, sum the corresponding numbers in another column.  The result is returned in two columns listing each distinct string and the corresponding sum side by side. The columns are sorted by ascending or descending sum.";
    }

    public boolean getIsIndexed() {
        return true;
    }

    public String getCategory() {
		return "Visual Mining Analytics";
    }

    public String getSubCategory() {
        return null;
    }

    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        // Five entries: the two column parameters first, then sort, include original data and
        // enable processing.
        NDSPostProcessorInterfaceParameterInfo params[] = new NDSPostProcessorInterfaceParameterInfo[5];
		
		NDSGroupSumParameter param1 = new NDSGroupSumParameter(colIndexName);
        param1.setDescription("Column to Count Name Occurrences");
        param1.setDisplayName("Column");
        params[0] = param1;
		
		NDSGroupSumParameter param2 = new NDSGroupSumParameter(colIndexSumName);
        param2.setDescription("Column to Add Values From");
        param2.setDisplayName("Column to Aggregate");
        params[1] = param2;
		
		NDSGroupSumParameter param3 = new NDSGroupSumParameter(optionName,true);
        param3.setDescription("Option to perform includes ascending and descending");
        param3.setDisplayName("Sort");
		param3.setOptionValues(NDSGroupSumParameter.sortOptions);
        // NDSGroupSum trims and lowercases the chosen value before GroupSum.doGroupSum receives
        // it, so "DESC" arrives as "desc".
        param3.setDefaultValue("ASC");
        params[2] = param3;
		
		NDSGroupSumParameter param4 = new NDSGroupSumParameter(includeOriginalData,true);
        param4.setDescription("Include Original Data");
        param4.setDisplayName("Include Original Data");
		param4.setOptionValues(NDSGroupSumParameter.yesNoOptions);
        // With "Yes", the Name and Sum columns go after the original columns, and the table grows
        // to the number of result rows plus one when that is more than the original row count.
        param4.setDefaultValue("Yes");
        params[3] = param4;
		
		NDSGroupSumParameter param5 = new NDSGroupSumParameter(enableProcessing,true);
		param5.setOptionValues(NDSGroupSumParameter.enableProcessingOptions);
        param5.setDescription("If Yes, enable processing ");
        param5.setDisplayName("Enable Processing");
        param5.setDefaultValue(NDSGroupSumParameter.enableProcessingOptions[0]);
        params[4] = param5;
        return params;
    }

    public Hashtable getAdditionalParameters() {
        return null;
    }
}
