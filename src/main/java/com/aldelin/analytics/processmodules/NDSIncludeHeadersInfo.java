/*
 * Describes the Include Headers post-processor to the host framework and supplies the three
 * parameters NDSIncludeHeaders reads. The public constants are the keys that NDSIncludeHeaders
 * looks up with the instance number appended, so the two classes must agree on them.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSIncludeHeadersInfo implements NDSPostProcessorInterfaceInfoV2 {
    /**
     * Prefix shared by every key below, for example "NDSIncludeHeadersInfo" + "ColumnNames".
     */
    public final static String name = "NDSIncludeHeadersInfo";
    public final static String columnAction = name + "ColumnAction";
    public final static String columnNames = name + "ColumnNames";
    public static final String enableProcessing = name + "EnableProcessing";


    public String getName() {
        return "Include Headers";
    }

    public String getDescription() {
        return "Add new header row or replace existing data column headers with user-specified comma-separated list";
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

    /**
     * Fixed array of three, filled by explicit index; the action and enable parameters carry
     * option lists and defaults, while the name list is free text.
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        NDSPostProcessorInterfaceParameterInfo[] headersInfoParams = new NDSPostProcessorInterfaceParameterInfo[3];

        NDSIncludeHeadersParameter columnActionParam = new NDSIncludeHeadersParameter(columnAction, true);
        columnActionParam.setDescription("Action to perform with options MODIFY or ADD");
        columnActionParam.setDisplayName("Column Action");
        columnActionParam.setOptionValues(NDSIncludeHeadersParameter.actionOptions);
        // Defaults the action to the first entry of actionOptions, "MODIFY", so headers are
        // replaced rather than added.
        columnActionParam.setDefaultValue(NDSIncludeHeadersParameter.actionOptions[0]);
        headersInfoParams[0] = columnActionParam;

        NDSIncludeHeadersParameter columnNamesParam = new NDSIncludeHeadersParameter(columnNames);
        columnNamesParam.setDescription("Comma Separated List Of Column Names");
        columnNamesParam.setDisplayName("Column Names");
        headersInfoParams[1] = columnNamesParam;

        NDSIncludeHeadersParameter useEnableProcessingParam = new NDSIncludeHeadersParameter(enableProcessing,
                true);
        useEnableProcessingParam.setOptionValues(NDSIncludeHeadersParameter.enableProcessingOptions);
        useEnableProcessingParam.setDescription("If Yes, enable processing ");
        useEnableProcessingParam.setDisplayName("Enable Processing");
        useEnableProcessingParam.setDefaultValue(NDSIncludeHeadersParameter.enableProcessingOptions[0]);
        headersInfoParams[2] = useEnableProcessingParam;

        return headersInfoParams;
    }

    /**
     * No extra parameters beyond those from getParameters.
     */
    public Hashtable getAdditionalParameters() {
        return null;
    }
}
