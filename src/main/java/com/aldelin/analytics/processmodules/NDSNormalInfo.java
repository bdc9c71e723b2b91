/*
 * Describes the normal-distribution module to the host and defines the parameter key names
 * NDSNormal reads. getParameters builds the five settings (column, point count, analysis type,
 * include original data and enable processing) with display names, descriptions, defaults and
 * option lists. The other getters return fixed name, description and category text. getIsIndexed
 * returns true, and NDSNormal appends the module index to each key.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Gives information regarding the module
 */
public class NDSNormalInfo implements NDSPostProcessorInterfaceInfoV2 {

    /**
     * Prefix for every key; colName, for example, becomes "NDSNormaldistCol", and the prefix keeps
     * these keys apart from the moving-average module's, whose suffixes partly match.
     */
    private static final String name = "NDSNormal";
    public static final String colName = name + "distCol" ;
    public static final String pointCount = name + "distPointCount";
    public static final String includeOriginalData = name + "distOrigData";
	public static final String analysisType = name + "distAnalysisType" ;
	public static final String enableProcessing = name + "EnableProcessing" ;

    public String getName() 
    {
        return "Normal Distribution";
    }

    public String getDescription() 
    {
        return "Given a column of data, the Normal Distribution module calculates the " +
			"normal probability distribution or bell curve obtained from the mean and " +
			"standard deviation of the data set for the default analysis type Probability. " +
			"If analysis type is Cumulative, the cumulative probability over the range of data is returned in the result columns. " + 
			"Analysis type Inverse is identical to cumulative except for the fact that the X and Y columns are interchanged " ;
    }

    public boolean getIsIndexed() {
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
        // Five slots filled in order; the size must grow with any added setting.
        NDSPostProcessorInterfaceParameterInfo[] infos = new NDSPostProcessorInterfaceParameterInfo[5];

        NDSNormalParameter oneInfo =
			new NDSNormalParameter( colName);
        oneInfo.setDescription("Column to apply Distribution");
        oneInfo.setDisplayName("Column");
        infos[0] = oneInfo;
            
        oneInfo =
			new NDSNormalParameter(pointCount);
        oneInfo.setDescription("Number of points in the output distribution");
        oneInfo.setDisplayName("Number of Points");
        // Matches the fallback of 100 that NDSNormal uses when this value cannot be parsed.
        oneInfo.setDefaultValue("100");
        infos[1] = oneInfo;

		oneInfo =	
			new NDSNormalParameter( analysisType , true );
		oneInfo.setOptionValues( NDSNormalParameter.types );
		oneInfo.setDescription("Analysis Type with options Probability, Cumulative and Inverse");
		oneInfo.setDisplayName("Analysis Type");
		oneInfo.setDefaultValue( NDSNormalParameter.TYPE_PROBABILITY );
		infos[2] = oneInfo;
		
		oneInfo =
			new NDSNormalParameter(includeOriginalData, true );
		oneInfo.setOptionValues( NDSNormalParameter.yesNoOptions );
		oneInfo.setDescription("Include Original Data");
		oneInfo.setDisplayName("Include Original Data");
		oneInfo.setDefaultValue("Yes");
		infos[3] = oneInfo;
		
		oneInfo =
            new NDSNormalParameter( enableProcessing , true );
		oneInfo.setOptionValues( NDSNormalParameter.enableProcessingOptions );
        oneInfo.setDescription("If Yes, enable processing ");
        oneInfo.setDisplayName("Enable Processing");
        // Defaults to the first inherited enable-processing option; NDSNormal skips processing
        // only when the value is exactly "No".
        oneInfo.setDefaultValue( NDSNormalParameter.enableProcessingOptions[0] );
        infos[4] = oneInfo;

        return infos;

    }

    public Hashtable getAdditionalParameters() {
        return null;
    }
}
