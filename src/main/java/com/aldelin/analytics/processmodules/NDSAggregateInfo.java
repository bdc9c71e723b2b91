/*
 * Describes the Aggregate processor to the charting server: its display name, description,
 * category and the four settings it accepts. The static key constants are both the parameter names
 * given here and the keys NDSAggregate reads from userInfo, with the chart index appended there,
 * so renaming a key changes both sides together.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSAggregateInfo implements NDSPostProcessorInterfaceInfoV2{
	
	public static final String name = "Aggregate";
	public static final String colIndexName = "AggregateaggregateCol";
	public static final String optionName = "AggregateaggregateOption";
	public static final String includeOriginalData = "AggregatedistOrigData";
	public static final String enableProcessing = "AggregateEnableProcessing";
	public NDSAggregateInfo() {
	  super();
  }
	
	public String getName(){
		return "Aggregate Column";
	}
	public String getDescription(){
		return "Cumulative sum of the numbers in a column of data from top to bottom returned in a column of equal length. The line-by-line aggregate may also be displayed as a percentage of the total sum of all the numbers.";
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
		// The array length must match the number of parameters added below; a fifth parameter
		// would need a larger array.
		NDSPostProcessorInterfaceParameterInfo myParams[] = new NDSPostProcessorInterfaceParameterInfo[4]; 
		int count = 0;
		
		NDSAggregateParameter p1 = new NDSAggregateParameter(colIndexName);
		p1.setDescription("Column on which to perform the aggregate operation");
		p1.setDisplayName("Column");
		myParams[count++] = p1;
		
		// The boolean constructor with true sets type 1, while the column parameter above keeps
		// type 0.
		NDSAggregateParameter p2 = new NDSAggregateParameter(optionName,true);
		p2.setDescription("");
		p2.setDisplayName("Display result as cumulative SUM or PERCENTAGE");
		p2.setOptionValues(NDSAggregateParameter.options);
		// SUM is the default even though options lists PERCENTAGE first.
		p2.setDefaultValue(NDSAggregateParameter.OPTION_SUM);
		myParams[count++] = p2;


		NDSAggregateParameter p3 = new NDSAggregateParameter(includeOriginalData,true);
		p3.setOptionValues(NDSAggregateParameter.yesNoOptions);
		p3.setDescription("If Yes, include the original dataset in the result table ");
		p3.setDisplayName("Include Original Data");
		// Index 0 is "Yes", so original data is kept unless the user picks "No".
		p3.setDefaultValue(NDSAggregateParameter.yesNoOptions[0]);
		myParams[count++] = p3;
		
		NDSAggregateParameter p4 = new NDSAggregateParameter(enableProcessing,true);
		p4.setOptionValues(NDSAggregateParameter.enableProcessingOptions);
		p4.setDescription("If Yes, enable processing ");
		p4.setDisplayName("Enable Processing");
		// Processing is on by default; NDSAggregate skips only on the exact value "No".
		p4.setDefaultValue(NDSAggregateParameter.enableProcessingOptions[0]);
		myParams[count++] = p4;
		
		return myParams;
		
	}
	
	public Hashtable getAdditionalParameters(){
		return null;
	}
	
}
