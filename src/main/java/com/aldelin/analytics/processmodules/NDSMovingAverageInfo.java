/*
 * Describes the moving-average module to the host: its name, description, category and the five
 * settings it takes, each with a key base name, display text, a default and, for list settings,
 * allowed values. The key constants are public because NDSMovingAverage builds its lookup keys
 * from them by appending the module index. getIsIndexed reports true, matching that suffix.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/** 
 * Gives information about the module
 */
public class NDSMovingAverageInfo implements NDSPostProcessorInterfaceInfoV2 
{


    /**
     * Prefix of every key, giving values such as "NDSMovingAveragemaPeriod"; the
     * include-original-data suffix is shared with the normal-distribution module, and only this
     * prefix keeps the two keys apart.
     */
    private static final String name = "NDSMovingAverage";
    public static final String colName = name + "valCol" ;
    public static final String period = name + "maPeriod";
    public static final String includeOriginalData = name + "distOrigData";
	public static final String averageType = name + "maType" ;
	public static final String enableProcessing = name + "EnableProcessing" ;
	

    public String getName() 
    {
        return "Financial Moving Average";
    }

    public String getDescription() 
    {
        return "Calculate Moving Average for a given set of values";
    }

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

    public NDSPostProcessorInterfaceParameterInfo[] getParameters() 
    {
        // Exactly five slots, filled in the order column, period, type, include original data and
        // enable processing; the size must change with any added setting.
        NDSPostProcessorInterfaceParameterInfo[] infos = new NDSPostProcessorInterfaceParameterInfo[5];

        NDSMovingAverageParameter oneInfo =
			new NDSMovingAverageParameter( colName);
        oneInfo.setDescription("Column for calculating moving average");
        oneInfo.setDisplayName("Column");
        infos[0] = oneInfo;

        oneInfo =
			new NDSMovingAverageParameter(period);
        oneInfo.setDescription("Period to be used for moving average calculation");
        oneInfo.setDisplayName("Moving Average Period");
        // Kept as a string because the processor parses the period with Integer.parseInt.
        oneInfo.setDefaultValue("10");
        infos[1] = oneInfo;

        oneInfo =	
        	new NDSMovingAverageParameter( averageType , true);
		oneInfo.setOptionValues( NDSMovingAverageParameter.types);
		oneInfo.setDescription("Moving Average Type");
		oneInfo.setDisplayName("Moving Average Type");
        oneInfo.setDefaultValue( NDSMovingAverageParameter.TYPE_SIMPLE );
        infos[2] = oneInfo;

		oneInfo =
            new NDSMovingAverageParameter(includeOriginalData, true );
		oneInfo.setOptionValues( NDSMovingAverageParameter.yesNoOptions );
        oneInfo.setDescription("Include Original Data");
        oneInfo.setDisplayName("Include Original Data");
        oneInfo.setDefaultValue("Yes");
        infos[3] = oneInfo;

		oneInfo =
            new NDSMovingAverageParameter( enableProcessing , true );
		oneInfo.setOptionValues( NDSMovingAverageParameter.enableProcessingOptions );
        oneInfo.setDescription("If Yes, enable processing ");
        oneInfo.setDisplayName("Enable Processing");
        // Defaults to the first enable-processing option inherited from BaseNDSParameter; the
        // processor skips its work only on an exact "No".
        oneInfo.setDefaultValue( NDSMovingAverageParameter.enableProcessingOptions[0] );
        infos[4] = oneInfo;

        return infos;

    }

    public Hashtable getAdditionalParameters()
    {
        return null;
    }
}
