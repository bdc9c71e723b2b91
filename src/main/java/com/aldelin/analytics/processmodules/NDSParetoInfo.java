/*
 * Describes the Pareto post-processor to the NetCharts server: its name, long description,
 * category and five parameters. Keys are the prefix "NDSPareto" plus a suffix, and
 * NDSPareto.processNDS reads each of them from customInfo with the module index appended.
 * getParameters builds new NDSParetoParameter objects on each call. Only the enable parameter is
 * built with the extra true flag and given an option list; the other four take free text.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSParetoInfo implements NDSPostProcessorInterfaceInfoV2 { 

    private final static String name = "NDSPareto"; 
	
	/**
	 * NDSPareto parses this as an integer column index; a value it cannot parse, or one outside
	 * the header row, leaves the table unchanged.
	 */
	public static final String colIndexNames = name + "ColIndexNames";
	public static final String colIndexValues = name + "ColIndexValues";
    /**
     * NDSPareto treats a non-numeric value as all data rows and caps a larger one at the row count
     * minus one, so with 10 data rows a value of 25 becomes 10.
     */
    public static final String topExtent = name + "topExtent";	
	/**
	 * The default "All" works because NDSPareto trims and lowercases the value before comparing it
	 * with "all". An empty value is also accepted, and any listed index outside the header row
	 * leaves the table unchanged.
	 */
	public static final String sortColumns = name + "SortColumns";
    public static final String enableProcessing = name + "EnableProcessing";
	
	public String getName() { 
		return ("Pareto Analysis"); 
	}	  
	
	public String getDescription() {
		return ("To help identify the major components in a set of data, Pareto analysis sorts a column of data and accompanying labels in descending order of magnitude and provides the cumulative percentage contribution that each additional item makes to the total.  The (x,y) values for an 80% y line (indicating 80% of the summed column data) and a 20% x line (indicating the initial 20% of the total number of items) are also provided.");
	}	
	
	public boolean getIsIndexed() {
		return(true);
	}		
	
	public String getCategory() {		
		return ("Visual Mining Analytics");
	}		
	
	public String getSubCategory() {		
		return (null);
	}		
	
	public NDSPostProcessorInterfaceParameterInfo[] getParameters() { 
		// Five slots, one for each parameter filled below.
		NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[5];	
			
		NDSParetoParameter colList1 = new NDSParetoParameter(colIndexNames);
		     colList1.setDescription("Column that holds item labels");
			colList1.setDisplayName("Category Names Column");
			parameters[0] = colList1;
					
		NDSParetoParameter colList2 = new NDSParetoParameter(colIndexValues);
	     colList2.setDescription("Column that holds item values");
		colList2.setDisplayName("Occurances Column");
		parameters[1] = colList2;
		
		NDSParetoParameter topExt = new NDSParetoParameter(topExtent);
		topExt.setDescription("Number of items to be returned in the result. Setting this parameter to a small number results in data being provided for only the first few major items");
		topExt.setDisplayName("Top Extent");		
		parameters[2] = topExt;
		
		NDSParetoParameter sortCol = new NDSParetoParameter(sortColumns);
		sortCol.setDescription("Columns to sort.\n\"All\" or comma separated indexes of columns to sort.\n\"Category Names Column\" and \"Occurances Column\" are sorted at all times.");
		sortCol.setDisplayName("Sort Columns"); 
		sortCol.setDefaultValue("All");
		parameters[3] = sortCol;
		
		NDSParetoParameter enable = new NDSParetoParameter(enableProcessing,true);
	     enable.setOptionValues(NDSParetoParameter.enableProcessingOptions);
	     enable.setDescription("If Yes, enable processing ");
	     enable.setDisplayName("Enable Processing");		
		// NDSPareto skips processing only when this value is exactly "No".
		enable.setDefaultValue(NDSParetoParameter.enableProcessingOptions[0]);
		parameters[4] = enable;		
		
		return (parameters);
	}
	
	public Hashtable getAdditionalParameters() {
		return (null);
	}
}
