/*
 * Describes the SPC attribute chart post-processor to the NetCharts server: its display name,
 * category and the twelve parameters a user fills in. Each public static key constant joins the
 * shared prefix to a suffix and becomes the name of one parameter object, so code that reads the
 * entered values must use the same strings. getParameters builds a new array on each call, with
 * column indexes, analysis settings, display settings and an on/off toggle in fixed slots. The
 * class keeps no instance state.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Display and receive information for the SPC attribute chart Postprocessor.
 */
public class NDSSPCAttributeChartInfo implements NDSPostProcessorInterfaceInfoV2 {

    /**
     * Prefix for every key below; for example lsl becomes "NDSSPCAttributeChartInfoLSL". Changing
     * it renames every key, so any lookup by the old strings would stop matching.
     */
    public static final String name = "NDSSPCAttributeChartInfo";
    public static final String columnIndexSampleId = name+"ColumnIndexSampleId";
    public static final String columnIndexSampleSize = name+"ColumnIndexSampleSize";
    public static final String columnIndexNCSize = name+"ColumnIndexNCSize";
    public static final String chartType = name+"ChartType";
    public static final String specifications = name+"Specifications";
    public static final String lsl = name+"LSL";
    public static final String usl = name+"USL";
    public static final String target = name+"Target";
    public static final String sigmaType = name+"SigmaType";
    public static final String resultType = name+"ResultType";
    /**
     * The suffix is "OriginalData", not "IncludeOriginalData", so this key does not follow the
     * field name.
     */
    public static final String includeOriginalData = name+"OriginalData";
    public static final String enableProcessing = name+"EnableProcessing";

    /**
     * Display name shown to users; it differs from the name constant used as the key prefix.
     */
    public String getName() {
        return "SPC Attribute Chart";
    }

    public String getDescription() {
        return "SPC Attribute Chart";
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
     * Return array of NDSPostProcessorInterfaceParameterInfo objects 
     * representing parameters used by the NDSPostProcessorInterface
     * that this class describes.
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {

       // Twelve slots, one per parameter set below (indexes 0 to 11). Adding a parameter needs a
       // larger array, or the store past the end throws ArrayIndexOutOfBoundsException.
       NDSPostProcessorInterfaceParameterInfo[] paramsInfo = 
	                      new NDSPostProcessorInterfaceParameterInfo[12];
       NDSSPCAttributeChartParameter parameterObject = null;

       ////////////////////////////////////////////////
       // add data column parameters
       ////////////////////////////////////////////////
       parameterObject = new NDSSPCAttributeChartParameter(columnIndexSampleId);
       // Built with the one-argument constructor, as are the other column and limit parameters,
       // while every parameter that has option values passes true for required.
       parameterObject.setDescription("Index of the column whose data represents the sample identity - Required for all charts");
       parameterObject.setDisplayName("Column Index For Sample ID");
       paramsInfo[0] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(columnIndexSampleSize);
       parameterObject.setDescription("Index of the column whose data represents the sample size - Required for p, np, and u charts");
       parameterObject.setDisplayName("Column Index For Sample Size");
       paramsInfo[1] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(columnIndexNCSize);
       parameterObject.setDescription("Index of the column whose data represents number of nonconformance - Required for all charts");
       parameterObject.setDisplayName("Column Index For Non-Conformance Size");
       paramsInfo[2] = parameterObject;

       ////////////////////////////////////////////////
       // add analytics parameters
       ////////////////////////////////////////////////
       parameterObject = new NDSSPCAttributeChartParameter(chartType, true);
       parameterObject.setDescription("Chart Type");
       parameterObject.setDisplayName("Chart Type");
       parameterObject.setOptionValues(NDSSPCAttributeChartParameter.chartOptions);
       // The default should be one of chartOptions; here "p" is chosen from p, np, c and u.
       parameterObject.setDefaultValue("p");
       paramsInfo[3] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(specifications, true);
       parameterObject.setDescription("Include Specifications (USL, LSL and Target)");
       parameterObject.setOptionValues(NDSSPCAttributeChartParameter.specificationsOptions);
       parameterObject.setDisplayName("Include Specifications");
       parameterObject.setDefaultValue("No");
       paramsInfo[4] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(lsl);
       // The LSL, USL and Target descriptions state the order LSL < Target < USL, but nothing here
       // checks it; only the text tells the user.
       parameterObject.setDescription("Lower Specification Limit - Value should be less than USL");
       parameterObject.setDisplayName("LSL");
       paramsInfo[5] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(usl);
       parameterObject.setDescription("Upper Specification Limit - Value should be greater than LSL");
       parameterObject.setDisplayName("USL");
       paramsInfo[6] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(target);
       parameterObject.setDescription("Process Target - Value should be between LSL and USL");
       parameterObject.setDisplayName("Target");
       paramsInfo[7] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(sigmaType, true);
       parameterObject.setDescription("Sigma To Apply");
       parameterObject.setDisplayName("Sigma To Apply");
       parameterObject.setOptionValues(NDSSPCAttributeChartParameter.sigmaOptions);
       // "3" is one of sigmaOptions, which run from "1" to "6".
       parameterObject.setDefaultValue("3");
       paramsInfo[8] = parameterObject;

       ////////////////////////////////////////////////
       // add display parameters
       ////////////////////////////////////////////////
       parameterObject = new NDSSPCAttributeChartParameter(resultType, true);
       parameterObject.setDescription("Required information from the SPC Analysis - Chart Data or Dataset Metrics");
       parameterObject.setDisplayName("Result Type");
       parameterObject.setOptionValues(NDSSPCAttributeChartParameter.resultOptions);
       // "Chart Data" is the first of resultOptions; the other choice is "Metrics".
       parameterObject.setDefaultValue("Chart Data");
       paramsInfo[9] = parameterObject;

       parameterObject = new NDSSPCAttributeChartParameter(includeOriginalData, true);
       parameterObject.setDescription("Include Original Data");
       parameterObject.setDisplayName("Include Original Data");
       parameterObject.setOptionValues(NDSSPCAttributeChartParameter.yesNoOptions);
       parameterObject.setDefaultValue("Yes");
       paramsInfo[10] = parameterObject;

       ////////////////////////////////////////////////
       // add toggle parameters
       ////////////////////////////////////////////////
       NDSSPCVariablesChartParameter toggleParameterObject = null;
       // The toggle is built as an NDSSPCVariablesChartParameter, unlike the other eleven, and it
       // still fits in the same array because the array's element type is the interface.
       toggleParameterObject = new NDSSPCVariablesChartParameter(enableProcessing, true);
       toggleParameterObject.setDescription("If Yes, Enable Processing");
       toggleParameterObject.setDisplayName("Enable Processing");
       toggleParameterObject.setOptionValues(NDSSPCAttributeChartParameter.enableProcessingOptions);
       // NDSSPCVariablesChart returns its input table unchanged when its own enable key holds
       // "No". Here the default is "Yes", so processing is on unless the user turns it off.
       toggleParameterObject.setDefaultValue("Yes");
       paramsInfo[11] = toggleParameterObject;

       // Each call builds new parameter objects in the same order, so the slot positions stay the
       // same from call to call.
       return paramsInfo;
    }

    /**
     * No additional parameters are supplied.
     */
    public java.util.Hashtable getAdditionalParameters() {
         return null;
    }
}
