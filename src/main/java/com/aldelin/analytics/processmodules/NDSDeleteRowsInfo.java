/*
 * Tells the post-processor framework how to present the row-deletion module: its label,
 * description, category, and its three parameters. The string constants are key prefixes that
 * NDSDeleteRows reads back with its indexVal appended. Because of that suffix, two copies of the
 * module in one chain keep separate settings.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSDeleteRowsInfo implements NDSPostProcessorInterfaceInfoV2
{
	  public static final String name 				= "NDSDeleteRowsInfo";
	  
	  /**
	   * Holds one of NDSDeleteRowsParameter.actionOptions. processNDS matches the value against
	   * those entries by position.
	   */
	  public static final String rowAction 		= "NDSDeleteRowsInfoRowAction";
	  /**
	   * Comma-separated zero-based row indexes, consulted only for the OTHER action.
	   */
	  public static final String rowOther 			= "NDSDeleteRowsInfoRowOther";  
	  /**
	   * The module is bypassed only when this value equals "No".
	   */
	  public static final String enableProcessing 	= "NDSDeleteRowsInfoEnableProcessing";
    
    public String getName()
    {
        return "Delete Row/s";
    }

    public String getDescription()
    {
        return "Delete selected row from data set";
    }

    /**
     * True, in line with the indexVal suffix processNDS puts on every key.
     */
    public boolean getIsIndexed()
    {
		return true;
    }

	public String getCategory()
	{
		return "Visual Mining Analytics";
	}

	public String getSubCategory()
	{
		return null;
	}    

    
    /**
     * The parameters are listed in this order: action, index list, enable switch.
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters()
    {

        NDSPostProcessorInterfaceParameterInfo ainterface[] = new NDSPostProcessorInterfaceParameterInfo[3];

        /* which row to delete: first, last or the ones listed */
        NDSPostProcessorInterfaceParameterInfo info = new NDSDeleteRowsParameter(rowAction,  true);
        ((NDSDeleteRowsParameter)info).setDescription("Row To Delete");
        ((NDSDeleteRowsParameter)info).setDisplayName("Row To Delete");
        ((NDSDeleteRowsParameter)info).setOptionValues(NDSDeleteRowsParameter.actionOptions);
    	((NDSDeleteRowsParameter)info).setDefaultValue(NDSDeleteRowsParameter.actionOptions[0]);
        // The default, actionOptions[0], deletes the first row of the data.
        ainterface[0] = info;

        // The free-text list gets no option values or default; processNDS trims it and splits it
        // on commas.
        NDSPostProcessorInterfaceParameterInfo info1 = new NDSDeleteRowsParameter(rowOther);
        ((NDSDeleteRowsParameter)info1).setDescription("Comma Separated List of Row Indexes To Delete");
        ((NDSDeleteRowsParameter)info1).setDisplayName("Row Index");
        ainterface[1] = info1;
        
        // if set to no, data in module is not processed.
        NDSPostProcessorInterfaceParameterInfo info2 = new NDSDeleteRowsParameter(NDSDeleteRowsInfo.enableProcessing, true);
        ((NDSDeleteRowsParameter)info2).setOptionValues(NDSDeleteRowsParameter.enableProcessingOptions);
        ((NDSDeleteRowsParameter)info2).setDescription("If Yes, enable processing ");
        ((NDSDeleteRowsParameter)info2).setDisplayName("Enable Processing");
        ((NDSDeleteRowsParameter)info2).setDefaultValue(NDSDeleteRowsParameter.enableProcessingOptions[0]);
        ainterface[2] = info2;
        
        return ainterface;
    }

    public java.util.Hashtable getAdditionalParameters()
    {
       return null;
    }
    

}
