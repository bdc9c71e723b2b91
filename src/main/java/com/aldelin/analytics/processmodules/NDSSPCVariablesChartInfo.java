/*
 * Describes the general SPC variables chart module to the post-processor info interface: a display
 * name, a category, an indexed flag and ten parameter definitions. Each parameter key is a public
 * constant built from the shared name prefix, so a processor can read the chosen values back using
 * the same strings. getParameters pairs each key with a label and, for the choice parameters, with
 * an option list and a default taken from NDSSPCVariablesChartParameter.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSSPCVariablesChartInfo implements NDSPostProcessorInterfaceInfoV2 {
	
	/**
	 * Prefix for every key below, so renaming it renames all ten keys; for example, lsl becomes
	 * "NDSSPCVariablesChartInfoLSL".
	 */
	public static final String name="NDSSPCVariablesChartInfo";
	public static final String columnIndexSampleId = name + "ColumnIndexSampleId";
	public static final String columnIndexSubGroupItemValue = name + "ColumnIndexSubGroupItemValue";
	public static final String chartType = name + "ChartType";
	public static final String specifications = name + "Specifications";
	public static final String lsl = name + "LSL";
	public static final String usl = name + "USL";
	public static final String target = name + "Target";
	public static final String resultType = name + "ResultType";
	/**
	 * The key text ends in OriginalData, not IncludeOriginalData, so readers must use this
	 * constant rather than retyping the string.
	 */
	public static final String includeOriginalData = name + "OriginalData";
	public static final String enableProcessing = name + "EnableProcessing";
	
	public String getName() {
		return "SPC Variables Chart";
	}

	public String getDescription() {
		return "SPC Variables Chart";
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
		// Slots are fixed positions 0 to 9. Adding a parameter means enlarging this array, and any
		// slot left unfilled is returned as null.
		NDSPostProcessorInterfaceParameterInfo [] parameters= new NDSPostProcessorInterfaceParameterInfo[10];		
		
		NDSSPCVariablesChartParameter parameterSampleId = new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.columnIndexSampleId);
		parameterSampleId.setDescription("Column Index For Sample Id");
		parameterSampleId.setDisplayName("Sample Id");
		parameters[0]=parameterSampleId;
		
		NDSSPCVariablesChartParameter parameterSubItemValue = new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.columnIndexSubGroupItemValue);
		parameterSubItemValue.setDescription("Column Index of Sample Item Value");
		parameterSubItemValue.setDisplayName("Sample Item Value");
		parameters[1] = parameterSubItemValue;
		
		// Passing true marks the choice parameters as required. The default "Run" is the first
		// entry of chartOptions.
		NDSSPCVariablesChartParameter parameterChartType = new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.chartType,true) ;
		parameterChartType.setDescription("Chart Type");
		parameterChartType.setDisplayName("Chart Type");			
		parameterChartType.setOptionValues(NDSSPCVariablesChartParameter.chartOptions);
		parameterChartType.setDefaultValue("Run");
		parameters[2] = parameterChartType;
		
		NDSSPCVariablesChartParameter parameterSpecs=new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.specifications, true);
		parameterSpecs.setDescription("Include Specifications (USL, LSL and Target)");
		parameterSpecs.setOptionValues(NDSSPCVariablesChartParameter.specificationsOptions);
		parameterSpecs.setDisplayName("Include Specifications");
		parameterSpecs.setDefaultValue("No");
		parameters[3] = parameterSpecs;
	
		// LSL, USL and target use the one-argument constructor and get no option list or default,
		// so they take typed values. The ordering LSL < target < USL appears only in the
		// descriptions and is not checked here.
		NDSSPCVariablesChartParameter parameterLSL=new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.lsl);
		parameterLSL.setDescription("Lower Specification Limit - Value should be less than USL");
		parameterLSL.setDisplayName("LSL");
		parameters[4] = parameterLSL;

		NDSSPCVariablesChartParameter parameterUSL=new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.usl);
		parameterUSL.setDescription("Upper Specification Limit - Value should be greater than LSL");
		parameterUSL.setDisplayName("USL");
		parameters[5] = parameterUSL;

		NDSSPCVariablesChartParameter parameterTarget=new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.target);
		parameterTarget.setDescription("Process Target - Value should be between LSL and USL");
		parameterTarget.setDisplayName("Target");
		parameters[6] = parameterTarget;
		
		NDSSPCVariablesChartParameter parameterResult=new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.resultType, true);
		parameterResult.setDescription("Process Analysis");
		parameterResult.setDisplayName("Result Type");
		parameterResult.setOptionValues(NDSSPCVariablesChartParameter.resultOptions);
		// "Chart Data" is resultOptions[0], so the default stays valid only while that entry
		// exists.
		parameterResult.setDefaultValue("Chart Data");
		parameters[7] = parameterResult;

		NDSSPCVariablesChartParameter parameterIncludeOriginalData=
			new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.includeOriginalData, true);
		parameterIncludeOriginalData.setDescription("Include Original Data");
		parameterIncludeOriginalData.setDisplayName("Include Original Data");
		// yesNoOptions and enableProcessingOptions are not declared in
		// NDSSPCVariablesChartParameter, so they come from its base type.
		parameterIncludeOriginalData.setOptionValues(NDSSPCVariablesChartParameter.yesNoOptions);
		parameterIncludeOriginalData.setDefaultValue("Yes");
		parameters[8] = parameterIncludeOriginalData;		
				
		NDSSPCVariablesChartParameter parameterEnableProcessing=new NDSSPCVariablesChartParameter(NDSSPCVariablesChartInfo.enableProcessing, true);
		parameterEnableProcessing.setDescription("If Yes, Enable Processing");
		parameterEnableProcessing.setDisplayName("Enable Processing");
		parameterEnableProcessing.setOptionValues(NDSSPCVariablesChartParameter.enableProcessingOptions);
		parameterEnableProcessing.setDefaultValue("Yes");
		parameters[9] = parameterEnableProcessing;				

		return parameters;
	}

	/**
	 * No parameters are offered beyond the ten returned by getParameters.
	 */
	public Hashtable getAdditionalParameters() {
		return null;
	}

}
