package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Histogram;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/** Return Post processor handler for NDS */

public class NDSHistogram
    implements NDSPostProcessorInterface
{

	public NDSHistogram() {
    }

    /** 
	 * argument is the filtered data which NDSHistogramming method should be applied
	 * argument is a table having name value pair where the names and values are strings
	 * argument index is to differentiate same information collected corresponding to the 
	 * different charts
	 */
    public Object[][] processNDS(Object data[][], Hashtable params, int index) {
		debug("process NDS method in the NDS Histogram");
        if (data == null || data.length < 1 || data[0] == null) {
        	return data;
		}
		
		//variables from the param states
        Object outData[][] = null;
		// Each key is an NDSHistogramInfo name with the chart index appended, so index 1 gives
		// "NDSHistogrambinCol1".
		String colIndexStr = (String)params.get(NDSHistogramInfo.colIndexName + index);
		String binTypeStr = (String)params.get(NDSHistogramInfo.binTypeName + index);
		String binSizeStr = (String)params.get(NDSHistogramInfo.binSizeName + index);
		String minRangeStr = (String)params.get(NDSHistogramInfo.minRangeName + index);
		String maxRangeStr = (String)params.get(NDSHistogramInfo.maxRangeName + index);
		String histTypeStr = (String)params.get(NDSHistogramInfo.histTypeName + index);		
		// This runs before the enable check, so histType must be present even when processing is
		// disabled.
		histTypeStr = histTypeStr.trim().toLowerCase();
		String includeOriginalStr = (String)params.get(NDSHistogramInfo.includeOriginalData + index);
		String enableHistogram  = (String)params.get(NDSHistogramInfo.enableProcessing + index);
		
		boolean includeOriginal = true;
		// Only the exact string "No" disables processing.
		if(null != enableHistogram && enableHistogram.equals("No")){
			return data;
		}
		if(null !=includeOriginalStr && includeOriginalStr.equals("No")){
			includeOriginal = false;
		}
		//local variables
		int colIndex = -1;
		try{
			colIndex =Integer.parseInt(colIndexStr);
		}catch(Exception e){
			colIndex = -1;
		}
		
		double binSize = 0.0;
		try{
		  	// A missing or unparseable bin size is logged and becomes 0.
		  	binSize = Double.parseDouble(binSizeStr);
		}catch(Exception e){
			logError("exception in parsing constant string",e);
			binSize=0;
		}
        		
		// An empty string keeps the starting value; a null or unparseable string throws inside the
		// try, is logged and falls back to the same value. minRange starts above maxRange.
		double minRange = 1E30;
		try{
			if(!minRangeStr.equals("")){
				minRange = Double.parseDouble(minRangeStr);
			}
			}catch(Exception e){
				logError("exception in parsing constant string",e);
				minRange= 1E30;
		}
		double maxRange = -1E30;
		try{
			if(!maxRangeStr.equals("")){
				maxRange= Double.parseDouble(maxRangeStr);
			}
			}catch(Exception e){
				logError("exception in parsing constant string",e);
				maxRange= -1E30;
		}
				
		debug("Index === "+colIndex );
				
		//check to ensure Index is in the range if not return data
		if(colIndex < 0 || colIndex >= data[0].length){
			return data;
		}
		//store the data in an appropriate Object[] array to 
		//use it to pass it as argument for math calculations
		Object dataTemp[] = new Object[data.length];
		int numRows = data.length;
		
		//remove the header from the data to core functions
		
		for(int i = 1; i < numRows; i++){
            // Row 0 is the header and is skipped, so row i lands at i-1.
            dataTemp[i-1] = data[i][colIndex];
		}
	
		//convert the Object[] to double[] using Util functions
		double dataTempCalc[] = new double[numRows-1];
		for(int i = 0; i < (numRows -1);i++){
           dataTempCalc[i] = Util.getDouble(dataTemp[i]);
		}		
		
		debug("Calling Core Class");
		Histogram histogram = new Histogram(dataTempCalc);
		try {
		// A failure here is only logged; the ranges and distribution are still read below.
		histogram.doHistogram(binTypeStr, binSize, minRange, maxRange, histTypeStr);
		}
		catch(Exception e){
			debug("An Exception "+e+" occured");
		}
		// range[0] holds the bin minimums and range[1] the maximums, each indexed in step with
		// distribution.
		double range[][] = histogram.getRanges();
		double distribution[] = histogram.getDistribution();
		debug("Finished Calling Core Class");	
		
		//Start Constructing output Array
		//To add distribution and ranges to original data
		int distBinNo = 0;
		// Offsets of the four histogram columns, added to dataCols below.
		int distBinMin = 1;
		int distBinMax = 2;
		int distHist = 3;
		int currentSize = data.length;
		
		int sizeOfOutData = data[0].length;
		 
		int newSize = 0;
		
		if(includeOriginal){
			// Four columns are appended after the original ones.
			sizeOfOutData = data[0].length + 4;
			
			if((distribution.length + 1 ) > currentSize){
				// One header row plus one row per bin; 10 bins with 6 rows gives 11 rows, and the
				// extra rows keep null in the original columns.
				newSize = distribution.length + 1 ;
			}	
			else{
				newSize = currentSize;
			}
			outData = new Object[newSize][sizeOfOutData];
		
				int outcol = data[0].length;
				
				for(int i = 0; i < currentSize; i++){
					for(int j = 0; j < outcol; j++){
						outData[i][j] = data[i][j];
					}
				}
		}
		else{
			// Without the original data the output is the four histogram columns only.
			newSize = distribution.length + 1;
			sizeOfOutData = 4;
			outData = new Object[newSize][sizeOfOutData];
		}
		//the histogram columns follow the original data when it is included
		int dataCols = includeOriginal ? data[0].length : 0;
		outData[0][dataCols + distBinNo] = "Bin No";
		outData[0][dataCols + distBinMin]= "Bin Min";
		outData[0][dataCols + distBinMax]= "Bin Max";
		outData[0][dataCols + distHist]= "Histogram";	
		debug("defined the output headers");
		
		try{
			int histDataSize = distribution.length;
			for(int i = 0; i < histDataSize; i++){
				int  j = i+1;
				// Bin numbers count from 1 and are stored as Double objects like the other cells.
				outData[j][dataCols + distBinNo] = Util.getDoubleObject(j);
				outData[j][dataCols + distBinMin] = Util.getDoubleObject(range[0][i]);
				outData[j][dataCols + distBinMax] = Util.getDoubleObject(range[1][i]);
				outData[j][dataCols + distHist] = Util.getDoubleObject(distribution[i]);
			 }	
		}
		catch(Exception e){
			// Any failure while filling the rows, such as range being shorter than distribution,
			// returns the original data.
			logError("exception",e);
			return data;
		}			
        return outData;	
    }
	
	/*Method for logging debug information under this class's name*/
	private static void debug(String msg) {
		Util.log(getCallerClassName(), msg);
	}

	private static void logError(String msg, Exception e){
		 Util.logError(getCallerClassName(), msg, e );
	}

	/*Returns the name of this class, loading and caching the Class on first use*/
	private static String getCallerClassName() { 
		Class callerClass;
		// Concurrent first calls may each look the class up; each gets the same Class object.
		if (cachedClass == null) 
			callerClass = cachedClass = classForName("com.aldelin.analytics.processmodules.NDSHistogram");
		else
			callerClass = cachedClass;
		return callerClass.getName();
    }
	
	/**
     * Return the Class associated with the named class. Throw NoClassDefFoundError if it does not exist.
     */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException e) {
			// The checked exception becomes an Error so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	//cached Class of this module
	static Class cachedClass;
}
