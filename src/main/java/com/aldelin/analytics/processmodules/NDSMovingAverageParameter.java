/*
 * Holds the two average-type strings offered as options and passes key names through to
 * BaseNDSParameter; NDSMovingAverage treats "Simple" as simple and any other value as exponential.
 */
package com.aldelin.analytics.processmodules;

/**
 * Defines the different types for the Moving Average
 */
public class NDSMovingAverageParameter extends BaseNDSParameter 
{

    public static final String TYPE_SIMPLE = "Simple" ;
    public static final String TYPE_EXPONENTIAL = "Exponential" ;
	public static final String[] types = { NDSMovingAverageParameter.TYPE_EXPONENTIAL ,
		NDSMovingAverageParameter.TYPE_SIMPLE };

    public NDSMovingAverageParameter( String strName , boolean showType ) 
    {
        super( strName , showType );
    }
    public NDSMovingAverageParameter( String strName) 
    {
        super(strName);
    }
}
