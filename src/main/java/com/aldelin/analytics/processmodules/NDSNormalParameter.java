/*
 * Defines the three analysis-type strings offered as options and matched exactly by NDSNormal; the
 * default, Probability, is set in NDSNormalInfo, and both constructors pass straight to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

/**
 * Defines the analysis types for the normal distribution
 */
public class NDSNormalParameter extends BaseNDSParameter 
{

    public static final String TYPE_PROBABILITY = "Probability" ;
    public static final String TYPE_CUMULATIVE  = "Cumulative" ;
    public static final String TYPE_INVERSE = "Inverse" ;
    public static final String[] types = { NDSNormalParameter.TYPE_CUMULATIVE , 
			NDSNormalParameter.TYPE_INVERSE , NDSNormalParameter.TYPE_PROBABILITY };
    public NDSNormalParameter( String strKeyBaseName, boolean handleAsList) 
	{
        super( strKeyBaseName, handleAsList);
    }
    public NDSNormalParameter( String strKeyBaseName ) 
	{
        super(strKeyBaseName);
    }
}
