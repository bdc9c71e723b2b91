/*
 * Describes a two-column post-processor to the NetCharts server: its display name, description,
 * category and the six user parameters the host shows for it. Each parameter key is the fixed
 * prefix "NDSOper2" joined to a suffix, so processing code can look a setting up by that key.
 * getParameters builds new NDSOper2Parameter objects on each call, in the order first column,
 * second column, operation, result name, include original data, enable.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSOper2Info implements NDSPostProcessorInterfaceInfoV2 {

    /**
     * Prefix of every key below; the suffixes distOrigData and EnableProcessing also appear in
     * NDSOperNInfo, so this prefix is what keeps the two modules' keys apart.
     */
    private final static String name = "NDSOper2"; 
	
	public static final String col1IndexName = name + "oper2Col1";
	public static final String col2IndexName = name + "oper2Col2";
	public static final String operationName = name + "oper2Operation";
    public static final String resultColumnName = name + "oper2ResultColumnName";	
	public static final String includeOriginalData = name + "distOrigData";
	public static final String enableProcessing = name + "EnableProcessing";
    
	public String getName() {
		return ("Two Column Operations");
	}

	public String getDescription() {
		return "Perform item by item addition, subtraction, multiplication or division with two columns of data of equal length ";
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
		// Array size must match the six slots filled below; any slot left unfilled would reach the
		// host as null.
		NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[6];

		NDSOper2Parameter col1Idx = new NDSOper2Parameter(col1IndexName);
		col1Idx.setDescription("First Column");
		col1Idx.setDisplayName("Column 1");
		parameters[0] = col1Idx;

		NDSOper2Parameter col2Idx = new NDSOper2Parameter(col2IndexName);
		col2Idx.setDescription("Second Column");
		col2Idx.setDisplayName("Column 2");
		parameters[1] = col2Idx;
		
		// The option-list parameters are built with the extra true flag, while the free-text
		// column and name parameters use the one-argument constructor.
		NDSOper2Parameter opn = new NDSOper2Parameter(operationName,true);
		opn.setDescription("Operation To Perform with options ADD, SUBTRACT, MULTIPLY or DIVIDE");
		opn.setDisplayName("Operation");		
		String[] opValues = NDSOper2Parameter.opTypes;
	     opn.setOptionValues(opValues);
	     // The default must be one of opTypes; ADD is the first entry.
	     opn.setDefaultValue("ADD");		
		parameters[2] = opn;
		
		NDSOper2Parameter resultColName = new NDSOper2Parameter(resultColumnName);
		resultColName.setDescription("Name of the result column");		
		resultColName.setDisplayName("Result Column Name");		
		parameters[3] = resultColName;		
		
		NDSOper2Parameter distOrgBool = new NDSOper2Parameter(includeOriginalData,true);
		distOrgBool.setDescription("Include Original Data");
		distOrgBool.setDisplayName("Include Original Data");
		
		String[] tfOptions = NDSOper2Parameter.yesNoOptions;
	     distOrgBool.setDefaultValue("Yes");
	     distOrgBool.setOptionValues(tfOptions);			
		parameters[4] = distOrgBool;			
		
		NDSOper2Parameter enable = new NDSOper2Parameter(enableProcessing,true);
	     enable.setOptionValues(NDSOper2Parameter.enableProcessingOptions);
	     enable.setDescription("If Yes, enable processing ");
	     enable.setDisplayName("Enable Processing");		
		// The default is taken from the first entry of the inherited enableProcessingOptions list
		// rather than written out here.
		enable.setDefaultValue(NDSOper2Parameter.enableProcessingOptions[0]);
		parameters[5] = enable;		
		
		return parameters;
	}

	public Hashtable getAdditionalParameters() {
		return null;
	}
}
