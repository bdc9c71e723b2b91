/*
 * Appends the output of Aggregate.doAggregate over one chosen column of a table whose row 0 is a
 * header. Settings are read from userInfo under the NDSAggregateInfo key names with grafixIndex
 * appended. processNDS checks the enable flag, then the option, then the column index, and returns
 * the input unchanged if any check fails or the aggregation throws; otherwise it builds a new
 * table with a "Result" column. The debug and logError helpers share a lazily cached Class object
 * for the logger name.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Aggregate;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSAggregate implements NDSPostProcessorInterface{
	private static Class aggregateClass = null;

	public NDSAggregate() {
		super();
	}

	public Object[][] processNDS(Object[][] data, Hashtable userInfo, int grafixIndex) {
		debug( "process NDS method in the NDS Aggregate" );
		if( data == null || data.length < 1 || data[0] == null ) return data;
		Object[][] processedData = null;
		
		// Each key is the constant plus the index, e.g. grafixIndex 2 reads
		// "AggregateaggregateCol2"; a missing key gives null.
		String indexStr = (String)userInfo.get(NDSAggregateInfo.colIndexName+grafixIndex);
		String optionStr = (String) userInfo.get(NDSAggregateInfo.optionName+grafixIndex);
		String distOrigDataStr = (String) userInfo.get(NDSAggregateInfo.includeOriginalData+grafixIndex);
		String enableProcessingStr = (String)userInfo.get(NDSAggregateInfo.enableProcessing+grafixIndex);
		
		// Only the exact value "No" disables processing; null or any other text lets it continue.
		if(enableProcessingStr != null && enableProcessingStr.equals("No")){
			return data; //return the original data back as no processing is to be done
		}
		
		boolean distOrigData = true;
		
		if(distOrigDataStr != null && distOrigDataStr.equals("No")){
			distOrigData = false;
		}
		
		debug( "getting option string now" );
		debug( " Option strrng  ==" + optionStr );
		int index = -1;
		try{
			// A null or non-numeric string leaves index at -1, which the range check below turns
			// into an unchanged return.
			index = Integer.parseInt(indexStr);
		}catch(Exception e){
			logError( "exception in parsing index string" , e);
		}
		
		// Only the exact, case-sensitive SUM or PERCENTAGE proceed. Any other value, or none,
		// returns the input unchanged.
		if(!NDSAggregateParameter.OPTION_SUM.equals(optionStr) && !NDSAggregateParameter.OPTION_PERCENTAGE.equals(optionStr)){
			return data;			
		}
		debug( "Index ===> " + index);
		debug( "Option ===> " + optionStr);
		
		if(index < 0 || index >= data[0].length){
			return data;
		}
		

		// Row 0 is the header, so only rows 1..n-1 are read: with 4 rows, columnData and xArray
		// hold 3 values.
		int noOfRows = data.length;
		Object[] columnData = null;
		columnData = new Object[data.length-1];
		for(int j=1 ; j<noOfRows ; j++){
			columnData[j-1] = data[j][index];
		}
		
		double[] xArray = new double[noOfRows-1];
		
		for(int j=0 ; j < noOfRows-1 ; j++){
			xArray[j] = Util.getDouble(columnData[j]);
		}
		
		Aggregate obj = new Aggregate(xArray);
		double result[] = null;
		
		try{
			result = obj.doAggregate(optionStr);
			debug( "aggregate done");
		}catch(Exception e){
			logError("exception in  doAggreate", e);
			return data;
		}
		
		int oldLength = data[0].length;
		
		processedData = null;



		// When original data is kept, the result goes in a new last column (a 4x3 table becomes
		// 4x4, with the result in column 3); otherwise the output is one column wide.
		if(distOrigData){
			processedData = new Object[data.length][data[0].length+1];
			for( int i=0; i<noOfRows; i++ )
				for( int j=0; j<oldLength; j++)
					processedData[i][j] = data[i][j];
		}else{
			processedData = new Object[data.length][1];
			oldLength = 0; //the result goes into the only column
		}
		
		int rLen = result.length;
		
		//now assign result to the column added in the processData array.
		processedData[0][oldLength] = "Result"; //hardcoded header of the newly added column

		debug( "Adding aggregate data to output array");
		// Result values fill rows 1 onward in order, with row i taking result[i-1].
		for(int i=1 ; i<rLen+1 ; i++){
			processedData[i][oldLength] = Util.getDoubleObject(result[i-1]);
		}

		debug( "returning output data");
		return processedData;
	}
	
	/////////////////////// Logging methods /////////////////////////////////////
	
	private static void debug( String message ) {
		// The Class is looked up on first use and cached in aggregateClass for later calls.
		Util.log(((aggregateClass == null) ? (aggregateClass = loadClass("com.aldelin.analytics.processmodules.NDSAggregate")) : aggregateClass).getName(), message);
	}

	private static void logError( String message, Exception e ) {
		Util.logError(((aggregateClass == null) ? (aggregateClass = loadClass("com.aldelin.analytics.processmodules.NDSAggregate")) : aggregateClass).getName(), message, e);
	}

	static Class loadClass( String className ) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
