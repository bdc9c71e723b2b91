/*
 * Describes the Histogram Distribution post-processor to the host framework: its display name,
 * description, category and the parameters a user can set. The public key constants name the
 * parameters built in getParameters, and each parameter object also gets a description, display
 * name and, where it offers a fixed list of choices, option values and a default. The option lists
 * and defaults come from NDSHistogramParameter. The class holds no mutable state, so each
 * getParameters call builds a fresh array.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSHistogramInfo implements NDSPostProcessorInterfaceInfoV2 {
    /**
     * Private prefix for every parameter key below, so the keys stay distinct from those of other
     * modules that use the same suffixes, such as the distOrigData suffix also used by
     * NDSIntegrationInfo.
     */
    private static final String name = "NDSHistogram";

    /**
     * Each key is the prefix plus a suffix, for example "NDSHistogram" + "binCol". In the shown
     * processors, values are read back by appending the instance number to such a key, so a key
     * renamed here must be renamed wherever it is read.
     */
    public static final String colIndexName = name + "binCol";
    public static final String binTypeName = name + "binType";
    public static final String binSizeName = name + "binSize";
    public static final String minRangeName = name + "minRange";
    public static final String maxRangeName = name + "maxRange";
    public static final String histTypeName = name + "histType";
    public static final String includeOriginalData = name + "distOrigData";
    public static final String enableProcessing = name + "EnableProcessing";

    /**
     * The user-facing label, which differs from the private key prefix in the name field.
     */
    public String getName() {
        return "Histogram Distribution";
    }

    public String getDescription() {
        return "Bin column numbers to obtain frequency of numbers in a certain range. If a column of data contains numbers that range from 1 to 1000 for instance, create bins of a certain width (eg.100) and count how many column items fall into each range (i.e. 1-100, 101-200 and so on). Data may be binned by number, probability or percentage";
    }

    /**
     * Reports the module as indexed; the processors shown here look up each parameter under its
     * key with the instance number appended.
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
     * Builds exactly eight parameters in a fixed-size array, filled by explicit index from 0 to 7,
     * so adding a parameter means growing the array and taking the next index.
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        NDSPostProcessorInterfaceParameterInfo[] distrParams = new NDSPostProcessorInterfaceParameterInfo[8];
        NDSHistogramParameter colIndexParam = new NDSHistogramParameter(colIndexName);
        colIndexParam.setDescription("Column to Histogram");
        colIndexParam.setDisplayName("Column");
        distrParams[0] = colIndexParam;

        // The boolean constructor is used for every parameter that gets option values and a
        // default, while the free-text parameters use the single-argument constructor.
        NDSHistogramParameter binTypeParam = new NDSHistogramParameter(binTypeName, true);
        binTypeParam.setDescription("This parameter determines how the bins will be set up. The options are Automatic, By Number, By Width");
        binTypeParam.setDisplayName("Bin Type");
        binTypeParam.setOptionValues(NDSHistogramParameter.binningOptions);
        // Defaults the bin type to the first entry of binningOptions, "Automatic".
        binTypeParam.setDefaultValue(NDSHistogramParameter.binningOptions[0]);
        distrParams[1] = binTypeParam;

        NDSHistogramParameter binSizeParam = new NDSHistogramParameter(binSizeName);
        binSizeParam.setDescription("If Bin type is Automatic, a histogram size will be calculated automatically and need " +
                "not be specified by the user. If Bin type is By Number, histogram size is the number " +
                "of bins into which to the total data range is divided. If Bin type is By Width, histogram size" +
                " refers to the width of the data range into which each column item will be binned");
        binSizeParam.setDisplayName("Histogram Size");
        distrParams[2] = binSizeParam;

        NDSHistogramParameter minRangeParam = new NDSHistogramParameter(minRangeName);
        minRangeParam.setDescription("Beginning point of first data range. Will be calculated if not provided by user");
        minRangeParam.setDisplayName("Min Range");
        distrParams[3] = minRangeParam;

        NDSHistogramParameter maxRangeParam = new NDSHistogramParameter(maxRangeName);
        maxRangeParam.setDescription("End point of last data range. Will be calculated if not provided by user");
        maxRangeParam.setDisplayName("Max Range");
        distrParams[4] = maxRangeParam;

        NDSHistogramParameter histTypeParam = new NDSHistogramParameter(histTypeName, true);
        histTypeParam.setDescription("Histogram result is returned By Number, Percentage,  or Probability");
        histTypeParam.setDisplayName("Histogram Type");
        histTypeParam.setOptionValues(NDSHistogramParameter.histogramOptions);
        // Defaults the result type to the third entry of histogramOptions, "Probability".
        histTypeParam.setDefaultValue(NDSHistogramParameter.histogramOptions[2]);
        distrParams[5] = histTypeParam;

        NDSHistogramParameter includeOriginalDataParam = new NDSHistogramParameter(includeOriginalData, true);
        includeOriginalDataParam.setOptionValues(NDSHistogramParameter.yesNoOptions);
        includeOriginalDataParam.setDescription("Include Original Data");
        includeOriginalDataParam.setDisplayName("Include Original Data");
        includeOriginalDataParam.setDefaultValue("Yes");
        distrParams[6] = includeOriginalDataParam;

        NDSHistogramParameter useEnableProcessingParam = new NDSHistogramParameter(enableProcessing, true);
        useEnableProcessingParam.setOptionValues(NDSHistogramParameter.enableProcessingOptions);
        useEnableProcessingParam.setDescription("If Yes, enable processing ");
        useEnableProcessingParam.setDisplayName("Enable Processing");
        useEnableProcessingParam.setDefaultValue(NDSHistogramParameter.enableProcessingOptions[0]);
        distrParams[7] = useEnableProcessingParam;

        return distrParams;
    }

    /**
     * No extra parameters beyond those from getParameters.
     */
    public Hashtable getAdditionalParameters() {
        return null;
    }
}
