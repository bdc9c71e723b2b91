/*
 * Computes a Chaikin oscillator from four chosen columns of a table whose row 0 holds headers, and
 * returns either the table widened by four result columns or those four columns alone. processNDS
 * reads its settings, copies the high, low, close and volume cells of each data row into a numeric
 * array, hands it with the two periods to ChaikinOscillator, then lays the results out below new
 * headers. Unparsable settings, an out-of-range column, or an exception while computing or laying
 * out results return the input array unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.ChaikinOscillator;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * This module is used to implement a ChaikinOscillator Function
 * This is a time series function which produces the chaikin oscillator for
 * and initial set of high,low,close,volume values.
 */


public class NDSChaikinOscillator implements NDSPostProcessorInterface {
    public Object[][] processNDS(Object data[][], Hashtable parameters, int queryIndex) {

    	debug("process NDS method in the NDSChaikinOscillator");

		// get the required parameters according to the queryIndex and retrieve their values

		String highcolStr = (String)parameters.get(NDSChaikinOscillatorInfo.highcolName + queryIndex);
		// Keys are the info prefixes with the query index appended; with queryIndex 2 the low
		// column comes from NDSChaikinOscillatorlowCol2.
		String lowcolStr = (String)parameters.get(NDSChaikinOscillatorInfo.lowcolName + queryIndex);
		String closecolStr = (String)parameters.get(NDSChaikinOscillatorInfo.closecolName + queryIndex);
		String volcolStr = (String)parameters.get(NDSChaikinOscillatorInfo.volcolName+queryIndex);
		String distOrigDataStr = (String)parameters.get(NDSChaikinOscillatorInfo.includeOriginalData + queryIndex);
		String shortPeriodStr = (String)parameters.get(NDSChaikinOscillatorInfo.shortPeriod + queryIndex);
		String longPeriodStr = (String)parameters.get(NDSChaikinOscillatorInfo.longPeriod + queryIndex);
		// Check the enableProcessing parameter value, 
		// if processing is disabled then return the input data unchanged
		
		String strEnableProcessing = (String)parameters.get(NDSChaikinOscillatorInfo.enableProcessing+queryIndex);
		// The comparison is exact and case-sensitive: a missing value, Yes or no all leave
		// processing enabled.
		if(strEnableProcessing != null && strEnableProcessing.equals("No"))
		{
			return data;
		}
		boolean distOrigData = true;
		if(distOrigDataStr!=null && distOrigDataStr.equals("No") )
		{
			distOrigData = false;
		}
		int shortperiod = 3;
		int longperiod = 10;
		// Both periods share one try block, so a missing or non-integer value for either logs the
		// error and returns the input unchanged.
		try {
		    shortperiod = Integer.parseInt(shortPeriodStr);
		    longperiod = Integer.parseInt(longPeriodStr);
		}catch (Exception ex) {
		    logError("Exception in parsing period values",ex);
	            return data;
		}

		debug("getting input values now");
		//convert from string to appropriate values
		int highcol, lowcol, closecol, volcol;
		// Row 0 sets the column count used to validate all four indexes.
		int unchangedColumnCount = data[0].length;
		// Each column parameter must hold an integer, as the periods must.
		try {
		    highcol = Integer.parseInt(highcolStr);
		    lowcol = Integer.parseInt(lowcolStr);
		    closecol = Integer.parseInt(closecolStr);
		    volcol = Integer.parseInt(volcolStr);
		}catch (Exception ex) {
		    logError("Exception in parsing column values",ex);
	            return data;
		}

		//-- check if col indexes are valid

		if(isValidColumn(highcol, unchangedColumnCount) &&
		   isValidColumn(lowcol, unchangedColumnCount) &&
		   isValidColumn(closecol, unchangedColumnCount) &&
		   isValidColumn(volcol, unchangedColumnCount))
		{

                     debug("lowcol == "+lowcol);
		     debug("highcol == "+highcol);
		     debug("closecol == "+closecol);
		     debug("volcol == "+volcol);

                     debug("getting input values now");
		     int numRows = data.length;


		     // Row 0 holds headers, so the array has one row per data row, holding high, low,
		     // close and volume at positions 0 to 3.
		     double[][] dataArray = new double[numRows-1][4];

		     for(int i=1;i<numRows;i++)
		     {
		       dataArray[i-1][0] = Util.getDouble(data[i][highcol]);
		       dataArray[i-1][1] = Util.getDouble(data[i][lowcol]);
		       dataArray[i-1][2] = Util.getDouble(data[i][closecol]);
		       dataArray[i-1][3] = Util.getDouble(data[i][volcol]);
		     }

		     debug("got the column values");
		    ChaikinOscillator oscillator = new ChaikinOscillator(dataArray,shortperiod,longperiod);

	             double[][] results = null;
		     try{
		       // Each results row holds four values, laid out below under the headers CLV, CLV*V,
		       // SUM CLV*V and OSC.
		       results = oscillator.getOscillator();
                       debug("got results now");
		     } catch(Exception ex) {

                        logError("Exception in oscillator values calculation",ex);
	                 return data;
                     }

		    Object[][] outData;
		    int nCol = 0, nRow = numRows;
		    try {

                      if(distOrigData)
		      {
		    	// adding the result to the end of the current data, keeping the old columns

		    	nCol = data[0].length;
			nRow = data.length;
                        outData = new Object[nRow][nCol+4];

		    	// Add the old data to out data.

		        for(int x = 0; x < nRow ; x++)
		        {
			   // Copying includes row 0, so the original headers stay above their columns.
			   for( int y = 0; y < nCol ; y++)
			   {
		             outData[x][y] = data[x][y] ;
			   }
		        }
                        outData[0][nCol] = "CLV";
                        outData[0][nCol + 1] = "CLV*V";
                        outData[0][nCol + 2] = "SUM CLV*V";
                        outData[0][nCol + 3] = "OSC";

                        // Result row i goes to output row i+1 because output row 0 holds the
                        // headers.
                        for(int i=0;i<numRows -1;i++)
                        {
                           outData[i+1][nCol] = Util.getDoubleObject(results[i][0]);
                           outData[i+1][nCol + 1] = Util.getDoubleObject(results[i][1]);
                           outData[i+1][nCol + 2] = Util.getDoubleObject(results[i][2]);
                           // The oscillator column stays null for the first longperiod-1 data
                           // rows; with longperiod 10, output rows 1 to 9 are null and row 10
                           // holds the first value.
                           if(i >= longperiod-1)
                              outData[i + 1][nCol + 3] =  Util.getDoubleObject(results[i][3]);
			   else
		              outData[i + 1][nCol + 3] =  null;
		        }
	                debug("added values to outdata");
		    	return outData;
		      }
		      else // (!distOrigData)
		      {
		    	// Output keeps the header row plus one row per data row, but only the four result
		    	// columns.
		    	outData = new Object[numRows][4];
		    	outData[0][0] = "CLV";
                        outData[0][1] = "CLV*V";
                        outData[0][2] = "SUM CLV*V";
                        outData[0][3] = "OSC";
                        for(int i=0;i<numRows-1;i++)
                        {
                          outData[i+1][0] = Util.getDoubleObject(results[i][0]);
                          outData[i+1][1] = Util.getDoubleObject(results[i][1]);
                          outData[i+1][2] = Util.getDoubleObject(results[i][2]);
			  if(i >= longperiod-1)
                              outData[i + 1][3] =  Util.getDoubleObject(results[i][3]);
                	  else
		              outData[i + 1][3] =  null;

		        }
		    	return outData;

		      } // end of else
		    } catch (Exception ex1) {
                        logError("Exception in building output array",ex1);
	                return data;
                    }
		} else {
                     debug("selected column is not valid");
		     return data;
                 }
	}

    /**
     * Accepts indexes from 0 to numColumns-1; with five columns, 4 is valid and 5 is not. Each
     * rejected index is logged.
     */
    protected boolean isValidColumn(int colIndex, int numColumns) {
		boolean valid = true;
		if(colIndex < 0 || colIndex >= numColumns) {
			valid = false;
			debug("column selected is invalid " + colIndex);
		}
		return valid;
	}

    /**
     * Logs through Util under this class's fully qualified name.
     */
    private static void debug(String s) {
        Util.log(CLASS_NAME,s);
    }

    private static void logError(String s, Exception e) {
        Util.logError(CLASS_NAME, s, e);
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so it can be
     * called while initialising the static CLASS_NAME field.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

 	static Class cachedClass;
    /**
     * Runs once at class initialisation; cachedClass is still null then, so the class is looked up
     * by name, cached, and its name kept.
     */
    private static final String CLASS_NAME = (cachedClass != null ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.processmodules.NDSChaikinOscillator"))).getName();

}
