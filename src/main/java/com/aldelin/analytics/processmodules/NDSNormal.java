/*
 * Replaces or extends a table with a normal-distribution curve computed from one of its columns.
 * processNDS logs every parameter and reads its settings through NDSNormalInfo keys with the
 * module index appended. It converts the data rows of the chosen column to doubles and asks
 * Distribution for a probability, cumulative or inverse curve with the requested number of points.
 * The curve comes back as two rows, x values and y values, which are written as columns titled
 * "Nx" and "Ny", either beside the copied input or as a two-column table. Disabled processing, an
 * out-of-range column or a failed calculation returns the input unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Distribution;

import java.util.Hashtable;
import java.util.Iterator;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * A module for calculating single column distribution with the normal distribution for 
 * 	Probability, Cumulative and Inverse distributions.
 */
public class NDSNormal implements NDSPostProcessorInterface  {
            
    /**
     * Set on first use by debug or logError and used only for the logger name.
     */
    static Class thisClass;
    
    public Object[][] processNDS(Object[][] inData, Hashtable htParams, int index) 
        {
		debug( "process NDS method in the NDSNormal" );
		
        // extract the column index
        String strColName = NDSNormalInfo.colName + index ;
        // @todo human readable common name attached to the constant
        String strPointCount = NDSNormalInfo.pointCount + index ;
        // constant name attached to index
        String strOrigData   = NDSNormalInfo.includeOriginalData + index ;
        String strType = NDSNormalInfo.analysisType + index ;
        int colIndex;
		// Point count used when the setting cannot be parsed as an integer.
		final int defaultNumberOfPoints = 100 ;
        String strCol, strNumberPoints , strType1 , strOrigData1;
		int originalDataRetained = 1;
        
        // Writes every key and value of the whole parameter table to the debug log, including keys
        // for other module indexes.
        echoParams( htParams );
   		debug( "completed echoing parameters" );
    
        strCol = (String) htParams.get(strColName);
        strNumberPoints = (String) htParams.get(strPointCount);
        strOrigData1 = (String) htParams.get(strOrigData);
        strType1 = (String) htParams.get(strType);
		
	    // @todo These string constants should be externalized, and typically would
		// be unique to the particular instance of a module
        debug( "Column " + strCol );
        debug( "Point count " + strNumberPoints );
        debug( "analysisType  " + strType1 ); 
        
        String strEnableProc = (String) htParams.get( 
        		NDSNormalInfo.enableProcessing + index );
        // Only an exact, case-sensitive "No" skips processing; a missing key lets it run.
        if (strEnableProc != null && strEnableProc.equals("No") ) 
        	return inData;
        
        if ( strOrigData1 != null && strOrigData1.equals("No")) 
        	originalDataRetained = 0;
            
	    // @todo some exception handling, in case this is empty
        debug( "getting input values now");

        colIndex = Integer.parseInt(strCol);
		int intNumberPoints = defaultNumberOfPoints ;  
		// A missing or non-numeric point count is logged, and the default of 100 is kept rather
		// than failing the call.
		try
		{
			intNumberPoints = Integer.parseInt( strNumberPoints );
		}
		catch ( NumberFormatException nfe )
		{
			logError( "number format exception in getting point count", nfe );
		} 
        
        if (colIndex >= 0 && colIndex < inData[0].length) 
        {
            // got the input parameters
            debug( "got the input parameters" );
            
        	// get the data
            debug( "getting input values now");
            int tempRows = inData.length;
            // Row 0 holds titles, so only rows 1 onward are converted; tempRows rows give
            // tempRows-1 values.
            double[] dVals = new double[tempRows - 1];
            
            for (int i = 1; i < tempRows; i++) 
            {
                // set the value for the column
                Object obj = inData[i][colIndex];
                debug("got the column value == for i==" + i +" value = " + obj );
                
                // add to an array
                dVals[i - 1] = Util.getDouble(obj);
            }

            debug( "got the column values" );
            Distribution ndo = new Distribution( dVals );
            debug( "created normal object" );
	    	double[][] dProbValues = null;
			debug( "instantiated this" );
            try 
            {
                // The branches compare exactly against the NDSNormalParameter constants; all three
                // pass the distribution name "Normal" and the same point count.
                if( strType1.equals( NDSNormalParameter.TYPE_PROBABILITY ) )
                {
                	debug( "callign function" );
                    dProbValues = ndo.doProbability( "Normal" , intNumberPoints );
                }
				else if( strType1.equals( NDSNormalParameter.TYPE_CUMULATIVE ) )
                {
                    dProbValues = ndo.doCumulative( "Normal" , intNumberPoints );
                }
				else if( strType1.equals( NDSNormalParameter.TYPE_INVERSE ) )
                {
                    dProbValues = ndo.doInverse( "Normal" , intNumberPoints );
                }
                
	    		debug( "got the dist values now" );
            } 
	    	catch (Exception e) 
            {
				// @todo use throwable or exception, therefore differentiate between exception and error
				logError( "Exception in doProbability", e );
                // A failure in Distribution is logged and the input returned unchanged.
                return inData;
            }
	    
            int cols = inData[0].length;  
          	// Two added columns, Nx and Ny.
          	int EXTRA_PARAMS = 2 ;
            if( originalDataRetained != 0 )
            {
				int distCalcLength = dProbValues[0].length ;
                int distLength = distCalcLength+1 ;
            	// The output is as tall as the larger of the curve plus its title row and the
            	// input. Example: 100 points and 50 input rows give 101 rows, with null input
            	// cells in rows 50 to 100; 100 points and 200 input rows give 200 rows, with null
            	// Nx and Ny from row 101 on.
            	if( distLength <= inData.length )
                    distLength = inData.length ;
                Object[][] dOutData = new Object[distLength][cols+EXTRA_PARAMS];
		        for( int i = 0; i < tempRows; i++)
			    { 
                    for (int j = 0; j < cols; j++) 
			        {
					    dOutData[i][j] = inData[i][j];
			        }
		        }
					        
		    	dOutData[0][cols] = "Nx" ;
		        dOutData[0][cols+1] = "Ny" ;
				// Row 0 of the result is written as x values and row 1 as the matching y values;
				// point i lands in output row i+1, below the titles.
				int distLengthForFor = dProbValues[0].length ;
		        for( int i = 0; i < distLengthForFor ; i++)
			    { 
					double valueXDist   =  dProbValues[ 0 ][ i ];
                    double valueYDist   =  dProbValues[ 1 ][ i ];
                        
			        dOutData[i+1][cols]     = Util.getDoubleObject( valueXDist );
	                dOutData[i+1][cols+1]   = Util.getDoubleObject( valueYDist );
				}
                              
    	        debug( "added values to outdata" );
    		    
				return dOutData;
    		}
	        else
	        {
			    // Without original data the table is exactly points+1 rows tall, whatever the
			    // input height.
			    int distLength = dProbValues[0].length ;
            	Object[][] dOutData = new Object[distLength+1][2];
    		    
		    	dOutData[0][0] = "Nx" ;
		    	dOutData[0][1] = "Ny" ;
			    for( int i = 0; i < distLength ; i++)
			    { 
					double valueX  =  dProbValues[ 0 ][ i ];
				    double valueY  =  dProbValues[ 1 ][ i ];
				    								   	
					dOutData[i+1][0] = Util.getDoubleObject( valueX  );
				    dOutData[i+1][1] = Util.getDoubleObject( valueY  );
                        
			        
				}
				return dOutData;
	        	    	
            }
        }
        else	        
			debug( "column selected is invalid " + colIndex );	        	

        return inData;               	
	}    
    
	private static void debug( String msg )
	{		
		Util.log( (thisClass==null?
				(thisClass = classForName( "com.aldelin.analytics.processmodules.NDSNormal" )):
					thisClass).getName(), msg );
	}
    private static void logError( String msg, Exception e )
    {        
        Util.logError( (thisClass==null?
                (thisClass = classForName( "com.aldelin.analytics.processmodules.NDSNormal" )):
                    thisClass).getName(), msg, e );
    }
	static Class classForName( String s )
	{
		try {
			return Class.forName( s );
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	
	/**
	 * Casts each value to String for its log line; the flag records whether any key was seen, so
	 * an empty table is reported as well.
	 */
	private void echoParams(Hashtable htParams)
	{
		Iterator iterKeys = htParams.keySet().iterator();
		boolean baFound = false;
		// for keys
		while( iterKeys.hasNext() )
		{
			baFound = true;
			String strKey = (String)iterKeys.next();
			String strValue = (String)htParams.get( strKey );
			debug( "Key == " + strKey + " Value == " + strValue );
		}
		if( baFound == false )
			debug( "no key values in the parameters hashtable");
	}
}
