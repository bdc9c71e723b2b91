/*
 * Describes the Sort 1 Column module to the post-processor info interface: its name, description,
 * category and four parameters whose keys NDSSort1 reads back. All keys share the "NDSSort"
 * prefix, and getParameters builds the parameters in a fixed array whose order sets the slot of
 * each.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSSort1Info implements NDSPostProcessorInterfaceInfoV2 {

	/**
	 * The prefix is private but the keys built from it are public, so changing it changes every
	 * key NDSSort1 looks up.
	 */
	private static final String name="NDSSort";
	public static final String colIndexName = name + "sort1Col";
	public static final String optionName = name + "sort1Option";
	public static final String includeOriginalData = name + "distOrigData";
	public static final String enableProcessing = name + "EnableProcessing";
	
	
	public String getName() {		
		return "Sort 1 Column";	
	}

	public String getDescription() {
		return " Sort a column of numbers in ascending or descending order and return the result in a column of equal length";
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
		// The size of 4 must grow with any new parameter, or the extra assignment goes out of
		// bounds.
		NDSPostProcessorInterfaceParameterInfo [] parameters = new NDSPostProcessorInterfaceParameterInfo[4];
		
		// The column parameter uses the one-argument constructor, while the other three pass true
		// for isRequired.
		NDSSort1Parameter param1 = new NDSSort1Parameter(colIndexName);
		param1.setDescription("Column to Sort");			
		param1.setDisplayName("Column");
		parameters[0]=param1;
		
		NDSSort1Parameter param2 = new NDSSort1Parameter(optionName, true);
		param2.setDescription("Option To Perfom, ascending or descending");
		param2.setDisplayName("Option");		
		// The default is "ASC", which NDSSort1 lower-cases before comparing.
		param2.setDefaultValue(NDSSort1Parameter.sortOptions[0]);
		param2.setOptionValues(NDSSort1Parameter.sortOptions);
		parameters[1]=param2;		
		
		NDSSort1Parameter param3 = new NDSSort1Parameter(includeOriginalData, true);				
		param3.setDescription("Include Original Data");
		param3.setDisplayName("Include Original Data");		
		param3.setDefaultValue("Yes");
		param3.setOptionValues(NDSSort1Parameter.yesNoOptions);
		parameters[2]=param3;						
		
		NDSSort1Parameter param4 = new NDSSort1Parameter(enableProcessing, true);				
		param4.setOptionValues(NDSSort1Parameter.enableProcessingOptions);
		param4.setDescription("If Yes, enable processing ");
		param4.setDisplayName("Enable Processing");		
		// The default is the first processing option. NDSSort1 skips work only when the value
		// equals "No".
		param4.setDefaultValue(NDSSort1Parameter.enableProcessingOptions[0]);
		parameters[3]=param4;								
		
		return parameters;
	}

	public Hashtable getAdditionalParameters() {		
		return null;
	}

}
