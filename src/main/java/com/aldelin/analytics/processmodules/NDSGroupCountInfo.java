/*
 * Describes the group-count post-processor to the chart server: its display name, description,
 * category and four parameters. NDSGroupCount reads each public key constant with the chart index
 * appended, so the strings here and the lookups there must stay the same.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/** Provide information on the NDSGroupCount parameters */

public class NDSGroupCountInfo
    implements NDSPostProcessorInterfaceInfoV2
{

    /**
     * Prefix of every parameter key.
     */
    public static final String name = "GroupCount";
	/**
	 * Key of the column whose string values are grouped; if its value does not parse to an index
	 * within the first row, NDSGroupCount returns the data unchanged.
	 */
	public static final String colIndexName = name + "groupCountCol";
    public static final String optionName = name + "groupCountOption";
    public static final String includeOriginalData = name + "distOrigData";
    /**
     * Only the exact value "No" turns processing off; a missing value or any other string leaves
     * it on.
     */
    public static final String enableProcessing = name + "EnableProcessing";
	public NDSGroupCountInfo() {
    }

    public String getName() {
        return "Count Group Names";
    }

    public String getDescription() {
        return "Group a column of strings or names by content and count the number of occurrences of each string.  The result is returned in two columns listing each distinct string and the corresponding number of occurrences side by side. The columns are sorted by ascending or descending count.";
    }

    /**
     * Returns true; NDSGroupCount reads every key with the chart index appended.
     */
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
        // Exactly four entries, in the order column, sort, include original data, enable
        // processing.
        NDSPostProcessorInterfaceParameterInfo params[] = new NDSPostProcessorInterfaceParameterInfo[4];
		
		NDSGroupCountParameter param1 = new NDSGroupCountParameter(colIndexName);
        param1.setDescription("Column to Count Name Occurrences");
        param1.setDisplayName("Column");
        params[0] = param1;
		
		NDSGroupCountParameter param2 = new NDSGroupCountParameter(optionName,true);
        param2.setDescription("Option To Perform includes ascending and descending");
        param2.setDisplayName("Sort");
		// NDSGroupCount trims and lowercases the chosen value before passing it to
		// GroupCount.doGroupCount, so "ASC" arrives as "asc".
		param2.setOptionValues(NDSGroupCountParameter.sortOptions);
        param2.setDefaultValue("ASC");
        params[1] = param2;
		
		NDSGroupCountParameter param3 = new NDSGroupCountParameter(includeOriginalData,true);
        param3.setDescription("Include Original Data");
        param3.setDisplayName("Include Original Data");
		param3.setOptionValues(NDSGroupCountParameter.yesNoOptions);
        // With "Yes", the Name and Count columns are appended after the original ones; only "No"
        // returns those two columns alone under their header row.
        param3.setDefaultValue("Yes");
        params[2] = param3;

		NDSGroupCountParameter param4 = new NDSGroupCountParameter(enableProcessing,true);
		param4.setOptionValues(NDSGroupCountParameter.enableProcessingOptions);
        param4.setDescription("If Yes, enable processing ");
        param4.setDisplayName("Enable Processing");
        param4.setDefaultValue(NDSGroupCountParameter.enableProcessingOptions[0]);
        params[3] = param4;
        return params;
    }

    public Hashtable getAdditionalParameters() {
        return null;
    }
}
