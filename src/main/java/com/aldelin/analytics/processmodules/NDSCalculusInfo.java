/*
 * Describes the calculus post-processor to the host server: its name, description, category and
 * the parameters NDSCalculus reads. Each public constant is a key prefix to which NDSCalculus
 * appends the query index, so query 0 reads its X column from NDSCalculusColumn10. A prefix
 * renamed here must still match those lookups.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * This is the Info of the Calculus Module
 * This returns the description and the list of all the required parameters
 */


public class NDSCalculusInfo implements NDSPostProcessorInterfaceInfoV2 {
	public static final String name = "NDSCalculus";
	public static final String column1 = "NDSCalculusColumn1";
	public static final String column2 = "NDSCalculusColumn2";
	public static final String operation = "NDSCalculusOperation";
	public static final String constant = "NDSCalculusConstant";
	public static final String resultColumn1Name = "NDSCalculusResultColumn1Name";
	public static final String resultColumn2Name = "NDSCalculusResultColumn2Name";
	public static final String includeOriginalData = "NDSCalculusdistOrigData";
	public static final String enableProcessing = "NDSCalculusEnableProcessing";
	
	
	public String getName() {
		return "Calculus";
	}

	public String getDescription() {
	    return "Perform calculus (integration/differentiation) on a pair of values";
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
		// The array length must equal the number of opt[i++] assignments below, eight now; adding
		// a parameter without enlarging it throws ArrayIndexOutOfBoundsException.
		NDSPostProcessorInterfaceParameterInfo[] opt = new NDSPostProcessorInterfaceParameterInfo[8];
		int i = 0;

		

		// The column parameters carry no default; if a value is missing or not an integer,
		// NDSCalculus leaves the index at -1 and returns the data unchanged.
		NDSCalculusParameter p = new NDSCalculusParameter(column1);
		p.setDescription("Column X");
		p.setDisplayName("Column X");
		opt[i++] = p;

		p = new NDSCalculusParameter(column2);
		p.setDescription("Column Y");
		p.setDisplayName("Column Y");
		opt[i++] = p;

		
		// NDSCalculus trims and lower-cases the chosen option before passing it to Calculus, so
		// AREA arrives as area.
		p = new NDSCalculusParameter(operation, true);
		p.setDescription("Operation To Perform");
		p.setDisplayName("Operation");
		p.setOptionValues(NDSCalculusParameter.arrayOperations);
		p.setDefaultValue("AREA");
		opt[i++] = p;

		
		// Parsed as a double; a blank or unparsable value is logged and treated as 0.0.
		p = new NDSCalculusParameter(constant);
		p.setDescription("Constant for Integration");
		p.setDisplayName("Constant for Integration");
		opt[i++] = p;
		
		// A blank or missing name falls back to Cal X, and likewise to Cal Y for the second name.
		p = new NDSCalculusParameter(resultColumn1Name);
		p.setDescription("Name of the result column X");
		p.setDisplayName("Result Column X Name");
		opt[i++] = p;

		p = new NDSCalculusParameter(resultColumn2Name);
		p.setDescription("Name of the result column Y");
		p.setDisplayName("Result Column Y Name");
		opt[i++] = p;
		
		// Only the exact string No drops the original columns; any other value, including a
		// missing one, keeps them.
		p = new NDSCalculusParameter(includeOriginalData, true);
		p.setOptionValues(NDSCalculusParameter.yesNoOptions);
		p.setDescription("Include Original Data");
		p.setDisplayName("Include Original Data");
		p.setDefaultValue(NDSCalculusParameter.yesNoOptions[0]);
		opt[i++] = p;		
		
		p = new NDSCalculusParameter(enableProcessing, true);
		p.setOptionValues(NDSCalculusParameter.enableProcessingOptions);
		p.setDescription("If Yes, enable processing ");
		p.setDisplayName("Enable Processing");
		p.setDefaultValue(NDSCalculusParameter.enableProcessingOptions[0]);
		opt[i++] = p;	

		
	

		return opt;
	}
	
    public java.util.Hashtable getAdditionalParameters() {
        return null;
    }
}
