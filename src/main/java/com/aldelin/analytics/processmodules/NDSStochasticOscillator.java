/*
 * Adds stochastic oscillator %K and %D columns to a chart's table, where row 0 holds column
 * headers and later rows hold data. processNDS looks up its settings under the
 * NDSStochasticOscillatorInfo keys with the chart ID appended. It parses the periods and the high,
 * low and close column indexes, copies those three columns into a numeric array and hands that
 * array with the periods to StochasticOscillator. The fast or slow result pairs are then written
 * either beside a copy of the input or into a new two-column table. Each early exit returns the
 * input array itself, and debug and logError tag log lines with this class's name.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.StochasticOscillator;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * process module to return the StochasticOscillator
 */

public class NDSStochasticOscillator implements NDSPostProcessorInterface {

  public NDSStochasticOscillator() {}

  public Object[][] processNDS(Object[][] arrInData, Hashtable arrParams, int nChartID) {
    
    debug("process NDS method in the StochasticOscillator");

    // Each key is an Info constant plus the chart ID, so with chart ID 3 the high column is read
    // from NDSStochasticOscillatorhighCol3; Hashtable.get gives null for an absent key.
    String highColStr = (String)arrParams.get(NDSStochasticOscillatorInfo.highcolName+nChartID);
    String lowColStr = (String)arrParams.get(NDSStochasticOscillatorInfo.lowcolName+nChartID);
    String closeColStr = (String)arrParams.get(NDSStochasticOscillatorInfo.closecolName+nChartID);    
    String distOrigDataStr = (String)arrParams.get(NDSStochasticOscillatorInfo.includeOriginalData+nChartID);
    String kPeriodStr = (String)arrParams.get(NDSStochasticOscillatorInfo.kPeriod+nChartID);
    String dPeriodStr = (String)arrParams.get(NDSStochasticOscillatorInfo.dPeriod+nChartID);
    String typeStr = (String)arrParams.get(NDSStochasticOscillatorInfo.type+nChartID);
    String enableProcessingStr = (String)arrParams.get(NDSStochasticOscillatorInfo.enableProcessing+nChartID);


    // if enable processing is set to No then return the original data
    if (enableProcessingStr != null && enableProcessingStr.equals("No")) {
      return arrInData;
    }

    boolean distOrigData = true;
    if (distOrigDataStr != null && distOrigDataStr.equals("No"))
      distOrigData = false;

    // default period values; if parsing the user input fails the original data is returned
    int defaultKPeriodFast = 14;    
    int defaultDPeriodFast = 3;

    int myKPeriod = defaultKPeriodFast;
    int myDPeriod = defaultDPeriodFast;

    try{
      // Integer.parseInt throws NumberFormatException for null or non-numeric text, which sends
      // control to the catch below.
      myKPeriod = Integer.parseInt(kPeriodStr);
      myDPeriod = Integer.parseInt(dPeriodStr);
    }
    catch(Exception e){
      logError("Exception in parsing period values",e);      
      return arrInData;
    }


    debug("getting input values now");

    // Row 0 is the header row, so its length is the column count used to check the three indexes.
    int arrDataRowLength = arrInData[0].length;
    
    // get the column indexs; a missing or non-numeric one returns the input unchanged
    int highCol, lowCol, closeCol;
    try{
      highCol = Integer.parseInt(highColStr);
      lowCol = Integer.parseInt(lowColStr);
      closeCol = Integer.parseInt(closeColStr);
    }
    catch(Exception e){
      logError("Exception in parsing column values",e);
      return arrInData;
    }
   
   
    // if any of the selected columns are not valid return the original data
    if(!isValidColumn(highCol,arrDataRowLength) || !isValidColumn(lowCol,arrDataRowLength) ||  !isValidColumn(closeCol,arrDataRowLength) )
    {
      debug("selected column is not valid");
      return arrInData;
    }


    debug("lowcol == "+lowCol);
    debug("highcol == "+highCol);
    debug("closecol == "+closeCol);

    debug("getting input values now");    

    // row length is always one less than the arrInData length 
    // since it is the actual data length
    int arrLength = arrInData.length;
    // One row per data row, with high at index 0, low at 1 and close at 2; input row i lands in
    // row i-1 because input row 0 is the header.
    double [][] highClosePrices = new double[arrLength-1][3];
    
    for(int i=1;i<arrLength;i++){
      highClosePrices[i-1][0] = Util.getDouble(arrInData[i][highCol]);
      highClosePrices[i-1][1] = Util.getDouble(arrInData[i][lowCol]);
      highClosePrices[i-1][2] = Util.getDouble(arrInData[i][closeCol]) ;
    }

    debug("got the column values");

    // call the stochastic osciallator class and get the results
    StochasticOscillator osc = new StochasticOscillator(highClosePrices,myKPeriod,myDPeriod);

    double [][] kdValues = null;
    
    try{
      
      // Only the exact text Fast picks the fast variant, and any other value picks the slow one; a
      // null type throws here and is caught, returning the input.
      if(typeStr.equals(NDSStochasticOscillatorParameter.TYPE_FAST)){
	kdValues = osc.getFastStochasticOscillator();
      }
      else{
	kdValues = osc.getSlowStochasticOscillator();
      }

      debug("got results now");
      
    }
    catch(Exception e){
      logError("Exception in oscillator values calculation",e);      
      return arrInData;
    }
    


    // if Include Original data is set then add results to the original data set 
    // otherwise create a new arrray 
    try{
      int nNumColumns = arrInData[0].length;

      Object[][] arrOutData;

      // Every input row and column is kept and two columns are added at the right, so for a
      // 5-column input %K and %D land at indexes 5 and 6.
      if (distOrigData) {
	arrOutData = new Object[arrInData.length][nNumColumns + 2];

	for (int i=0; i < arrInData.length; i++) {
	  for (int j=0; j < nNumColumns; j++) {
	    arrOutData[i][j] = arrInData[i][j];
	  }
	}

	if(typeStr.equals(NDSStochasticOscillatorParameter.TYPE_FAST)){
	  arrOutData[0][nNumColumns] = "%K Fast";
	  arrOutData[0][nNumColumns+1] = "%D Fast";
	}
	else{
	  arrOutData[0][nNumColumns] = "%K Slow";
	  arrOutData[0][nNumColumns+1] = "%D Slow";
	}

	// Data row i goes to output row i+1 below the header. The first kPeriod-1 data rows get null,
	// so with kPeriod 14 output rows 1 to 13 are null and row 14 holds the first values;
	// kdValues[i] gives %K at index 0 and %D at index 1.
	for (int i=0; i < arrInData.length-1; i++) {
	  if (i < myKPeriod-1){
	    arrOutData[i+1][nNumColumns] = null;
	    arrOutData[i+1][nNumColumns+1] = null;
	  }
	  else{
	    arrOutData[i+1][nNumColumns] = Util.getDoubleObject(kdValues[i][0]);
	    arrOutData[i+1][nNumColumns+1]= Util.getDoubleObject(kdValues[i][1]);
	  }
	}

	debug("added values to outdata");
	return arrOutData;


      } else {
	// Only the two result columns are kept, with the same header row and the same null rows for
	// the first kPeriod-1 data rows.
	arrOutData = new Object[arrInData.length][2];

	if(typeStr.equals(NDSStochasticOscillatorParameter.TYPE_FAST)){
	  arrOutData[0][0] = "%K Fast";
	  arrOutData[0][1] = "%D Fast";
	}
	else{
	  arrOutData[0][0] = "%K Slow";
	  arrOutData[0][1] = "%D Slow";
	}

	for (int i=0; i < arrInData.length-1; i++) {
	  if (i < myKPeriod-1){
	    arrOutData[i+1][0] = null;
	    arrOutData[i+1][1] = null;
	  }
	  else{
	    arrOutData[i+1][0] = Util.getDoubleObject(kdValues[i][0]);
	    arrOutData[i+1][1]= Util.getDoubleObject(kdValues[i][1]);
	  }
	}

	return arrOutData;
      }
   
    }

    catch(Exception e){
      // A failure while building either layout, such as an index past the end of kdValues, drops
      // the partial output and returns the input.
      logError("Exception in building output array",e);      
      return arrInData;
    }

  }
 
 

  /**
   * Returns true if the column index is within the range of the row length
   */
  protected boolean isValidColumn(int index, int rowLength){
    boolean validColumn = true;

    // Valid indexes run from 0 to rowLength-1, so with a 4-column header both 4 and -1 are
    // rejected.
    if(index<0 || index>=rowLength)
    {
      validColumn = false;
      debug("column selected is invalid " + index);      
    }

    return validColumn;

  }

  /**
   * Set by whichever of debug or logError runs first, so Class.forName is not repeated once it
   * holds a value.
   */
  static Class ownClass;
  private static void debug(String message){
    Util.log((ownClass == null ? (ownClass = loadClass("com.aldelin.analytics.processmodules.NDSStochasticOscillator")) :  ownClass).getName(),message);
  }


  private static void logError(String message,Exception e){
    Util.logError((ownClass == null ? (ownClass = loadClass("com.aldelin.analytics.processmodules.NDSStochasticOscillator")) :  ownClass).getName(),message,e);
  }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * logging helpers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
  
}
