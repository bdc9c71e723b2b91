/*
 * Describes the Area processor to the charting server: its display name, description, category and
 * the seven settings it accepts. The key constants serve both as the parameter names returned here
 * and, with the chart index appended, as the userInfo keys NDSArea reads.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSAreaInfo implements NDSPostProcessorInterfaceInfoV2{
	public static final String name = "NDSArea";
	public static final String column1 = "NDSAreaColumn1";
	public static final String column2 = "NDSAreaColumn2";
	public static final String optionInfo = "NDSAreaoptionInfo";
	public static final String resultColumn1Name = "NDSAreaResultColumn1Name";
	public static final String resultColumn2Name = "NDSAreaResultColumn2Name";
	public static final String includeOriginalData = "NDSAreadistOrigData";
	public static final String enableProcessing = "NDSAreaEnableProcessing";
	public NDSAreaInfo() {
	  super();
  }
	
	public String getName(){
		return "Area";
	}
	
	public String getDescription(){
		return "Perform cumulative area-under-the-curve computation with two columns of data of equal length. The result will be returned in a column of the same length as the input columns. ";
	}
	
	public boolean getIsIndexed(){
		return true;
	}
	public String getCategory(){
		return "Visual Mining Analytics";
	}
	public String getSubCategory(){
		return null;
	}

	public NDSPostProcessorInterfaceParameterInfo[] getParameters(){
		int arrayCount = 0;
		
		// There are seven slots for the seven parameters below; adding one needs a larger array.
		NDSPostProcessorInterfaceParameterInfo[] myParams = new NDSPostProcessorInterfaceParameterInfo[7]; 
		
		// The column parameters use the single-argument constructor, so their type stays 0, unlike
		// the type-1 option parameters.
		NDSAreaParameter p1 = new NDSAreaParameter(column1);
		p1.setDescription("X column for the area operation");
		p1.setDisplayName("Column X");
		myParams[arrayCount++] = p1;
		
		NDSAreaParameter p2 = new NDSAreaParameter(column2);
		p2.setDescription("Y column for the area operation");
		p2.setDisplayName("Column Y");
		myParams[arrayCount++] = p2;
		
		// The option choices are upper case; NDSArea lowercases the value before comparing, and
		// AGGREGATE at index 0 is the default.
		NDSAreaParameter p3 = new NDSAreaParameter(optionInfo,true);
		p3.setDescription("Option for Area Computation");
		p3.setDisplayName("Area Option");
		p3.setOptionValues(NDSAreaParameter.arrayOptions);
		p3.setDefaultValue(NDSAreaParameter.arrayOptions[0]);
		myParams[arrayCount++] = p3;
		
		// Neither name parameter has a default set; NDSArea substitutes "Cal X" or "Cal Y" when
		// the value is blank.
		NDSAreaParameter p4 = new NDSAreaParameter(resultColumn1Name);
		p4.setDescription("Name of the result column X");
		p4.setDisplayName("Result Column X Name");
		myParams[arrayCount++] = p4;
		
		NDSAreaParameter p5 = new NDSAreaParameter(resultColumn2Name);
		p5.setDescription("Name of the result column Y");
		p5.setDisplayName("Result Column Y Name");
		myParams[arrayCount++] = p5;
		
		// Original data is kept by default because yesNoOptions[0] is "Yes".
		NDSAreaParameter p6 = new NDSAreaParameter(includeOriginalData,true);
		p6.setOptionValues(NDSAreaParameter.yesNoOptions);
		p6.setDescription("Include Original Data");
		p6.setDisplayName("Include Original Data");
		p6.setDefaultValue(NDSAreaParameter.yesNoOptions[0]);
		myParams[arrayCount++] = p6;
		
		// Processing is on by default; only the exact value "No" makes NDSArea return the input
		// unchanged.
		NDSAreaParameter p7 = new NDSAreaParameter(enableProcessing,true);
		p7.setOptionValues(NDSAreaParameter.enableProcessingOptions);
		p7.setDescription("If Yes, enable processing ");
		p7.setDisplayName("Enable Processing");
		p7.setDefaultValue(NDSAreaParameter.enableProcessingOptions[0]);
		myParams[arrayCount++] = p7;
		
		return myParams;
		
	}
	
	public Hashtable getAdditionalParameters(){
		return null;
	}
	
}
