/*
 * Describes the N-column post-processor to the NetCharts server: its name, description, category
 * and five parameters. Each key is the prefix "NDSOperN" plus a suffix, and NDSOperN.processNDS
 * reads each setting from customInfo under that key with the module index appended, for example
 * colsName + 0. getParameters builds new parameter objects on each call, in the order columns,
 * operation, result name, include original data, enable.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSOperNInfo implements NDSPostProcessorInterfaceInfoV2 {

    private final static String name = "NDSOperN"; 
	
	/**
	 * The value is a comma-separated list of column indexes; NDSOperN returns its input unchanged
	 * if any entry is empty or lies outside the header row.
	 */
	public static final String colsName = name + "OperNCols";
	public static final String operationName = name + "OperNOperation";
    public static final String resultColumnName = name + "OperNResultColumnName";	
	public static final String includeOriginalData = name + "distOrigData";
	public static final String enableProcessing = name + "EnableProcessing";
    
	public String getName() {
		return ("N Column Operations");
	}

	public String getDescription() {
		return "Perform item by item addition or multiplication or division with multiple columns of data of equal length ";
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
		// Five slots, one for each parameter filled below.
		NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[5];

		NDSOperNParameter colsIdx = new NDSOperNParameter(colsName);
		colsIdx.setDescription("Comma Separated List of Columns");
		colsIdx.setDisplayName("Columns");
		parameters[0] = colsIdx;

		
		NDSOperNParameter opn = new NDSOperNParameter(operationName,true);
		opn.setDescription("Operation To Perform with options ADD or MULTIPLY");
		opn.setDisplayName("Operation");		
		String[] opValues = NDSOperNParameter.opTypes;
	     opn.setOptionValues(opValues);
	     // NDSOperN lowercases the chosen operation and accepts only add and multiply.
	     opn.setDefaultValue("ADD");		
		parameters[1] = opn;
		
		NDSOperNParameter resultColName = new NDSOperNParameter(resultColumnName);
		resultColName.setDescription("Name of the result column");		
		resultColName.setDisplayName("Result Column Name");		
		// If this is left empty, NDSOperN names the result column "Result".
		parameters[2] = resultColName;		
		
		NDSOperNParameter distOrgBool = new NDSOperNParameter(includeOriginalData,true);
		distOrgBool.setDescription("Include Original Data");
		distOrgBool.setDisplayName("Include Original Data");
		
		String[] tfOptions = NDSOperNParameter.yesNoOptions;
	     // NDSOperN keeps the original columns unless this value is exactly "No".
	     distOrgBool.setDefaultValue("Yes");
	     distOrgBool.setOptionValues(tfOptions);			
		parameters[3] = distOrgBool;			
		
		NDSOperNParameter enable = new NDSOperNParameter(enableProcessing,true);
	     enable.setOptionValues(NDSOperNParameter.enableProcessingOptions);
	     enable.setDescription("If Yes, enable processing ");
	     enable.setDisplayName("Enable Processing");		
		// NDSOperN skips processing only when this value is exactly "No".
		enable.setDefaultValue(NDSOperNParameter.enableProcessingOptions[0]);
		parameters[4] = enable;		
		
		
		return parameters;
	}

	public Hashtable getAdditionalParameters() {
		return null;
	}
}
