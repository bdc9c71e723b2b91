/*
 * Describes the Integration post-processor to the host framework and supplies the seven parameters
 * NDSIntegration reads. The public key constants are shared with NDSIntegration, which looks each
 * one up with the instance number appended, so renaming a key here also changes what the processor
 * finds. The column, constant and result-name parameters are free text. The include-original-data
 * and enable parameters use the boolean constructor and take their option lists and defaults from
 * NDSIntegrationParameter, which inherits them from BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSIntegrationInfo implements NDSPostProcessorInterfaceInfoV2 {
    /**
     * Prefix for every key below, for example "NDSIntegration" + "Column1". It differs from the
     * user-facing name that getName returns.
     */
    public static final String name = "NDSIntegration";
    public final static String column1 = name + "Column1";
    public final static String column2 = name + "Column2";
    public final static String constant = name + "Constant";
    public static final String resultColumn1Name = name + "ResultColumn1Name";
    public static final String resultColumn2Name = name + "ResultColumn2Name";
    /**
     * Uses the same distOrigData suffix as the histogram module, but the different prefix keeps
     * the keys distinct.
     */
    public static final String includeOriginalData = name + "distOrigData";
    public static final String enableProcessing = name + "EnableProcessing";


    public String getName() {
        return "Integration";
    }

    public String getDescription() {
        return "Perform cumulative numerical integration with (x,y) data pairs provided in two columns of data of equal length. The user-provided constant value will be added to the result.";
    }

    /**
     * Reports the module as indexed, which matches NDSIntegration reading every key with the
     * instance number appended.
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

    /**
     * The array size comes from numParams, and i++ fills positions 0 through 6 in order. Adding a
     * parameter without raising numParams overruns the array, and the order here sets the order of
     * the returned array.
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        int numParams = 7;
        int i = 0;
        NDSPostProcessorInterfaceParameterInfo[] intParams = new NDSPostProcessorInterfaceParameterInfo[numParams];

        NDSIntegrationParameter column1Param = new NDSIntegrationParameter(column1);
        column1Param.setDescription("Column X");
        column1Param.setDisplayName("Column X");
        intParams[i++] = column1Param;

        NDSIntegrationParameter column2Param = new NDSIntegrationParameter(column2);
        column2Param.setDescription("Column Y");
        column2Param.setDisplayName("Column Y");
        intParams[i++] = column2Param;

        NDSIntegrationParameter constantParam = new NDSIntegrationParameter(constant);
        constantParam.setDescription("Constant for Integration");
        constantParam.setDisplayName("Constant for Integration");
        intParams[i++] = constantParam;

        NDSIntegrationParameter resultColumn1NameParam = new NDSIntegrationParameter(resultColumn1Name);
        resultColumn1NameParam.setDescription("Name of the result column X");
        resultColumn1NameParam.setDisplayName("Result Column X Name");
        intParams[i++] = resultColumn1NameParam;

        NDSIntegrationParameter resultColumn2NameParam = new NDSIntegrationParameter(resultColumn2Name);
        resultColumn2NameParam.setDescription("Name of the result column Y");
        resultColumn2NameParam.setDisplayName("Result Column Y Name");
        intParams[i++] = resultColumn2NameParam;

        NDSIntegrationParameter includeOriginalDtaParam = new NDSIntegrationParameter(includeOriginalData, true);
        includeOriginalDtaParam.setOptionValues(NDSIntegrationParameter.yesNoOptions);
        includeOriginalDtaParam.setDescription("Include Original Data");
        includeOriginalDtaParam.setDisplayName("Include Original Data");
        // Defaults to the first yes/no option.
        includeOriginalDtaParam.setDefaultValue(NDSIntegrationParameter.yesNoOptions[0]);
        intParams[i++] = includeOriginalDtaParam;

        NDSIntegrationParameter useEnableProcessingParam = new NDSIntegrationParameter(enableProcessing,
                true);
        useEnableProcessingParam.setOptionValues(NDSIntegrationParameter.enableProcessingOptions);
        useEnableProcessingParam.setDescription("If Yes, enable processing ");
        useEnableProcessingParam.setDisplayName("Enable Processing");
        // Defaults to the first enable option. The processor stops only on the exact value "No".
        useEnableProcessingParam.setDefaultValue(NDSIntegrationParameter.enableProcessingOptions[0]);
        intParams[i++] = useEnableProcessingParam;

        return intParams;
    }

    /**
     * No extra parameters beyond those from getParameters.
     */
    public Hashtable getAdditionalParameters() {
        return null;
    }
}
