/*
 * Adds a moving-average column to a table whose row 0 holds titles and whose later rows hold data.
 * processNDS reads its settings from the parameter table, using the NDSMovingAverageInfo key names
 * with the module index appended. It copies one column into a double array and hands it, with the
 * period, to MovingAverage for a simple or exponential result. The result is either appended as an
 * extra column after a copy of the input or, when original data is not wanted, forms a one-column
 * table. Disabled processing, an out-of-range column or a calculation error returns the input
 * unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.MovingAverage;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/** 
 * A module for calculating Moving Averages module for financial analysis
 */
public class NDSMovingAverage implements NDSPostProcessorInterface  {
            
    /**
     * Filled on the first debug or logError call and used only for its name as the log source.
     */
    static Class thisClass;
    
    /**
     * With index 2 the column key is "NDSMovingAveragevalCol2", so each index reads its own set of
     * settings; data is taken from row 1 on because row 0 holds titles.
     */
    public Object[][] processNDS(Object[][] inData, Hashtable htParams, int index) 
        {
		debug( "process NDS method in the NDSMovingAverage" );
		
        // extract the column index
        String strColName = NDSMovingAverageInfo.colName + index ;
        // @todo human readable common name attached to the constant
        String strPointCount = NDSMovingAverageInfo.period + index ;
        // constant name attached to index
        String strOrigData   = NDSMovingAverageInfo.includeOriginalData + index ;
        String strType = NDSMovingAverageInfo.averageType + index ;
        int colIndex;
        String column, strPeriod, strMaType, strIncludeOrigData;
        int originalDataRetained = 1;

   		debug( "completed echoing parameters" );
    
        column = (String) htParams.get(strColName);
        strPeriod = (String) htParams.get(strPointCount);
        strIncludeOrigData = (String) htParams.get(strOrigData);
        strMaType = (String) htParams.get(strType);
		
	    // @todo These string constants should be externalized, and typically would
		// be unique to the particular instance of a module
        debug( "Column " + column );
        
        String strEnableProc = (String) htParams.get( 
        		NDSMovingAverageInfo.enableProcessing + index );
        // Only the exact, case-sensitive value "No" disables the module; a missing key or any
        // other value lets processing go on.
        if (strEnableProc != null && strEnableProc.equals("No") ) 
        	return inData;
        
        // The default of 1 keeps the input columns in the output; only an exact "No" switches to a
        // result-only table.
        if ( strIncludeOrigData != null && strIncludeOrigData.equals("No")) 
        	originalDataRetained = 0;
            
	    // @todo some exception handling, in case this is empty
        debug( "getting input values now");

        colIndex = Integer.parseInt(column);
        int period = Integer.parseInt( strPeriod );
        
        // Only the width of row 0 is checked; an index outside it skips to the invalid-column log
        // and returns the input.
        if (colIndex >= 0 && colIndex < inData[0].length) 
        {
            // got the input parameters
            debug( "got the input parameters" );
            
        	// get the data
            debug( "getting input values now");
            int tempRows = inData.length;
            // One slot per data row, so a title row plus 25 data rows gives 25 values, each
            // converted by Util.getDouble.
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
            MovingAverage ma = new MovingAverage( dVals, period );
	    	double[][] dDistValues = null;
            try 
            {
                // Only "Simple" selects the simple average; any other type string goes to the
                // period-based exponential variant.
                if( strMaType.equals( "Simple" ) )
                {
                	debug( "doing simple moving average" );
                    dDistValues = ma.getSimpleMovingAverage();
                }
                else
                {
                   	debug( "doing exponential moving average" );
                    dDistValues = ma.getPeriodBasedExponentialMovingAverage();
                }                                
	    		debug( "got the dist values now" );
            } 
	    	catch (Exception e) 
            {
				// @todo use throwable or exception, therefore differentiate between exception and error
				logError( "Exception in moving average calculation", e );
                // A calculation failure is logged and the untouched input returned.
                return inData;
            }
	    
            String resultColumnName = getResultColumnName( strMaType ) ;
            
            try{
                int cols = inData[0].length;
                if( originalDataRetained != 0 )
                {
                    
                    // Same row count as the input and one column wider; the copy fills columns 0
                    // to cols-1, and the result goes to index cols.
                    Object[][] dOutData = new Object[inData.length][cols+1];
    		    	for (int i = 0; i < tempRows; i++) 
    				    for (int j = 0; j < cols; j++) 
    					    dOutData[i][j] = inData[i][j];
                    
    		    	dOutData[0][cols] = resultColumnName;
    		    	// rows before a full period has elapsed have no average
    		    	for (int i = 0; i < tempRows - 1; i++) 
	    			    if( i < period )
    		            {
    	            		// Example: period 10 with 25 data rows leaves output rows 1 to 10 null
    	            		// and fills rows 11 to 25 from result rows 10 to 24.
    	            		dOutData[i + 1][cols] = null;
    		            }
    	                else
    	                {
    	    			    // Column 1 of result row i is read as the average belonging to data
    	    			    // value i, which sits in output row i+1.
    	    			    double value    =  dDistValues[ i ][ 1 ] ;
                            dOutData[i + 1][cols] = Util.getDoubleObject( value  );
    	                }
	        	    
    	            debug( "added values to outdata" );
    		    	return dOutData;
    		    }
	        else
	        {
               	// Without original data the output is one column of the same height, with the
               	// title in row 0 and the same null padding for the first period rows.
               	Object[][] dOutData = new Object[tempRows][1];
    		    
		    	dOutData[0][0] = resultColumnName;

		    	for( int i = 0; i < tempRows - 1; i++) 
		    	{
	    			if( i < period )
    		            {
    	            		dOutData[i + 1][0] = null;
    		            }
    	                else
    	                {
                            double value    =  dDistValues[ i ][ 1 ] ;
                            dOutData[i + 1][0] = Util.getDoubleObject( value );
    	                }
	        		    
		    	}
		    	return dOutData;
	        	    	
                }
                }catch(Exception e){
                    
                    // Any exception while filling the output is logged and the input returned
                    // unchanged.
                    logError("Exception in building output array" , e);
                    return inData;
                }
        }
        
        debug( "column selected is invalid " + colIndex );	        	

        return inData;               	
	}

    /**
     * Returns "EMA" only for the exact string "Exponential"; every other value, including
     * "Simple", gives "SMA".
     */
    protected String getResultColumnName( String strType )
    {
        String resultColumnName = "SMA" ;
    
        if( strType.equals( "Exponential" ) )
            resultColumnName    = "EMA" ;
        
        return resultColumnName ;
    }
    
	private static void debug( String msg )
	{		
		// Looks the class up once, then reuses it so every message is tagged with this class's
		// name.
		Util.log( (thisClass==null?
				(thisClass = classForName( "com.aldelin.analytics.processmodules.NDSMovingAverage" )):
					thisClass).getName(), msg );
	}
    private static void logError( String msg, Exception e )
    {        
        Util.logError( (thisClass==null?
                (thisClass = classForName( "com.aldelin.analytics.processmodules.NDSMovingAverage" )):
                    thisClass).getName(), msg, e );
    }
	/**
	 * Turns a ClassNotFoundException from Class.forName into the unchecked NoClassDefFoundError,
	 * so the logging helpers need no throws clause.
	 */
	static Class classForName( String s )
	{
		try {
			return Class.forName( s );
		} catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}


}
