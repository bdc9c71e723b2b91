/*
 * Describes the column-deletion module to the post-processor framework: its display name,
 * description, category, and the three parameters it takes. The public string constants are
 * hashtable key prefixes. NDSDeleteColumns appends its indexVal to each one when reading values,
 * which lets the same module appear more than once in a chain without clashing.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSDeleteColumnsInfo implements NDSPostProcessorInterfaceInfoV2
{
	  public static final String name 				= "NDSDeleteColumnsInfo";
	  
	  /**
	   * Holds one of NDSDeleteColumnsParameter.actionOptions. processNDS compares the value
	   * against those entries by position.
	   */
	  public static final String columnAction 		= "NDSDeleteColumnsInfoColumnAction";
	  /**
	   * Comma-separated zero-based column indexes, read only when the action is OTHER.
	   */
	  public static final String columnOther 			= "NDSDeleteColumnsInfoColumnOther";  
	  /**
	   * processNDS skips its work only when this value equals "No"; any other value, or none, lets
	   * it run.
	   */
	  public static final String enableProcessing 	= "NDSDeleteColumnsInfoEnableProcessing";
    
    public String getName()
    {
        return "Delete Column/s";
    }

    public String getDescription()
    {
        return "Delete selected column from data set";
    }

    /**
     * Returns true, matching the indexVal suffix that processNDS adds to every key.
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
     * The array order fixes the order the parameters are listed in: action first, then the index
     * list, then the enable switch.
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters()
    {

        NDSPostProcessorInterfaceParameterInfo ainterface[] = new NDSPostProcessorInterfaceParameterInfo[3];

        /* which column to delete: first, last or the ones listed */
        NDSPostProcessorInterfaceParameterInfo info = new NDSDeleteColumnsParameter(columnAction,  true);
        ((NDSDeleteColumnsParameter)info).setDescription("Column To Delete");
        ((NDSDeleteColumnsParameter)info).setDisplayName("Column To Delete");
        ((NDSDeleteColumnsParameter)info).setOptionValues(NDSDeleteColumnsParameter.actionOptions);
    	((NDSDeleteColumnsParameter)info).setDefaultValue(NDSDeleteColumnsParameter.actionOptions[0]);
        // The default, actionOptions[0], is FIRST.
        ainterface[0] = info;

        // Built with the one-argument constructor, unlike the two option parameters, and given no
        // option values or default.
        NDSPostProcessorInterfaceParameterInfo info1 = new NDSDeleteColumnsParameter(columnOther);
        ((NDSDeleteColumnsParameter)info1).setDescription("Comma Separated List of Column Indexes To Delete");
        ((NDSDeleteColumnsParameter)info1).setDisplayName("Column Index");
        ainterface[1] = info1;
        
        // if set to no, data in module is not processed.
        NDSPostProcessorInterfaceParameterInfo info2 = new NDSDeleteColumnsParameter(NDSDeleteColumnsInfo.enableProcessing, true);
        ((NDSDeleteColumnsParameter)info2).setOptionValues(NDSDeleteColumnsParameter.enableProcessingOptions);
        ((NDSDeleteColumnsParameter)info2).setDescription("If Yes, enable processing ");
        ((NDSDeleteColumnsParameter)info2).setDisplayName("Enable Processing");
        ((NDSDeleteColumnsParameter)info2).setDefaultValue(NDSDeleteColumnsParameter.enableProcessingOptions[0]);
        ainterface[2] = info2;
        
        return ainterface;
    }

    public java.util.Hashtable getAdditionalParameters()
    {
       return null;
    }
    

}
