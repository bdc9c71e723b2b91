/*
 * Runs Calculus.doCalculus on an X and a Y column of a table whose row 0 is a header, and appends
 * the two returned series as new columns. Settings come from userInfo under the NDSAreaInfo keys
 * with grafixIndex appended. processNDS checks the enable flag, then the option, then both column
 * indexes, and returns the input unchanged if any check fails or the calculation throws. The debug
 * and logError helpers share a lazily cached Class object as the logger name.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Calculus;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSArea implements NDSPostProcessorInterface{
	private static Class areaClass = null;

	public NDSArea() {
		super();
	}

	public Object[][] processNDS(Object[][] data, Hashtable userInfo, int grafixIndex) {
		debug( "process NDS method in the NDS Area" );
				
		if( data == null || data.length < 1 || data[0] == null ) return data;
		Object[][] processedData = null;
		
		String column1 = (String)userInfo.get(NDSAreaInfo.column1+grafixIndex);
		String column2 = (String)userInfo.get(NDSAreaInfo.column2+grafixIndex);
		String option = (String)userInfo.get(NDSAreaInfo.optionInfo+grafixIndex);
		String resCol1Name = (String)userInfo.get(NDSAreaInfo.resultColumn1Name+grafixIndex);
		String resCol2Name = (String)userInfo.get(NDSAreaInfo.resultColumn2Name+grafixIndex);
		String distOrigDataStr = (String)userInfo.get(NDSAreaInfo.includeOriginalData+grafixIndex);
		
		String enableProcessingStr = (String)userInfo.get(NDSAreaInfo.enableProcessing+grafixIndex);
		
		if(enableProcessingStr != null && enableProcessingStr.equals("No")){
			return data; //return the original data back as no processing is to be done
		}
		
		boolean distOrigData = true;
		
		if(distOrigDataStr != null && distOrigDataStr.equals("No")){
			distOrigData = false;
		}


		// Lowercasing lets the upper-case choices in NDSAreaParameter.arrayOptions, such as
		// "AGGREGATE", match the tests below.
		option = option.trim().toLowerCase(); // to avoid whitespaces and case sensitivity
		resCol1Name = resCol1Name.trim(); // to avoid whitespaces
		resCol2Name = resCol2Name.trim(); // to avoid whitespaces

		
		int index1 = -1;
		try{
			// A null or non-numeric column string leaves the index at -1, which the range checks
			// later reject.
			index1 = Integer.parseInt(column1);
		}catch(Exception e){
			logError( "exception in parsing index1 string" , e);
		}
		
		int index2 = -1;
		try{
			index2 = Integer.parseInt(column2);
		}catch(Exception e){
			logError( "exception in parsing index2 string" , e);
		}
		
		if( !option.equals("aggregate") && !option.equals("individual") ) {
			return data;			
		}
		
		
		// The user-facing choice is translated to the mode name doCalculus takes: aggregate
		// becomes "area" and individual becomes "sliver". The null branch cannot be reached after
		// the check above.
		option = option.equals( "aggregate" ) ? "area" :
			option.equals( "individual" ) ? "sliver" : null;
		
		// Blank result names fall back to "Cal X" and "Cal Y", which become the headers of the new
		// columns.
		if(resCol1Name.equals("")){
			resCol1Name = "Cal X";
		}
		
		if(resCol2Name.equals("")){
			resCol2Name = "Cal Y";
		}
		
		debug( "Index1 ===> " + index1);
		debug( "Index2 ===> " + index2);
		debug( "Result Column1 Name === " + resCol1Name );
		debug( "Result Column2 Name === " + resCol2Name );
		
		if(index1 < 0 || index1 >= data[0].length){
			return data;
		}
		if(index2 < 0 || index2 >= data[0].length){
			return data;
		}

		int noOfRows = data.length;
		Object[] columnData1 = null;
		columnData1 = new Object[data.length-1];

		Object[] columnData2 = null;
		columnData2 = new Object[data.length-1];

		
		// Row 0 is the header, so data starts at row 1: a 5-row table yields 4 X and 4 Y values.
		for(int j=1 ; j<noOfRows ; j++){
			columnData1[j-1] = data[j][index1];
			columnData2[j-1] = data[j][index2];
		}
		
		double[] xArray = new double[noOfRows-1];
		double[] yArray = new double[noOfRows-1];
		
		for(int j=0 ; j < noOfRows-1 ; j++){
			xArray[j] = Util.getDouble(columnData1[j]);
			yArray[j] = Util.getDouble(columnData2[j]);
		}
		
		
		// doCalculus takes the points as a 2-row array, with X values in row 0 and Y values in row
		// 1, and its output is read back the same way below.
		double[][] inputPoints = new double[2][noOfRows-1];
		
		for(int j=0 ; j<noOfRows-1 ; j++){
			inputPoints[0][j] = xArray[j];
			inputPoints[1][j] = yArray[j];
			
			debug( "Input X = " + inputPoints[0][j] + " Y=" + inputPoints[1][j] );
		}

		Calculus obj = new Calculus();
		double outputPoints[][] = null;

		try{
			outputPoints = Calculus.doCalculus( option, inputPoints, 0.00 );
			debug( "area done");
		}catch(Exception e){
			logError("exception in doCalculus", e);
			return data;
		}
		
		//assignment of the output to the data array..
		

		// Create the result array..
		int oldLength = 0;
		processedData = null;

		// Keeping original data copies every cell and adds two columns, e.g. 5x3 becomes 5x5 with
		// the results at columns 3 and 4. Otherwise oldLength stays 0 and the output is just the
		// two result columns.
		if(distOrigData){
			oldLength = data[0].length;
			processedData = new Object[data.length][data[0].length+2];
			for( int i=0; i<noOfRows; i++ )
				for( int j=0; j<oldLength; j++)
					processedData[i][j] = data[i][j];
		}else{
			processedData = new Object[data.length][2];
		}
		
		//now assign result to the columns added in the processData array.
		int rLen = outputPoints[0].length;
		
		processedData[0][oldLength] = resCol1Name; //headers of the newly added columns
		processedData[0][oldLength+1] = resCol2Name;
		
		debug( "Adding area data to output array");
		// Output point i-1 goes to row i, below the header row.
		for(int i=1 ; i<rLen+1 ; i++){
			debug( " X= " + outputPoints[0][i-1] + "," + " Y = " + outputPoints[1][i-1]);
			processedData[i][oldLength] = Util.getDoubleObject(outputPoints[0][i-1]);
			processedData[i][oldLength+1] = Util.getDoubleObject(outputPoints[1][i-1]);
		}

		debug( "returning output data");
		return processedData;
	}
	
	
	/////////////////////// Logging methods /////////////////////////////////////
	
	private static void debug( String message ) {
		Util.log(((areaClass == null) ? (areaClass = loadClass("com.aldelin.analytics.processmodules.NDSArea")) : areaClass).getName(), message);
	}

	private static void logError( String message, Exception e ) {
		Util.logError(((areaClass == null) ? (areaClass = loadClass("com.aldelin.analytics.processmodules.NDSArea")) : areaClass).getName(), message, e);
	}

	static Class loadClass( String className ) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
