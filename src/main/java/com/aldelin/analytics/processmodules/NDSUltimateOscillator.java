/*
 * Computes the Ultimate Oscillator for one time series of chart data and returns the result as a
 * table. Settings come from the params table, under NDSUltimateOscillatorInfo keys with the series
 * number appended: the high, low and close column indices, the small, medium and long periods, and
 * two Yes/No flags. Row 0 of inData is a header, so only the rows below it are converted to
 * doubles and passed to UltimateOscillator. The result is either the input with one extra "ULT"
 * column or the "ULT" column alone. Any parse, range or calculation failure returns inData
 * unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.UltimateOscillator;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSUltimateOscillator implements NDSPostProcessorInterface {

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterface#processNDS(java.lang.Object[][], java.util.Hashtable, int)
	 */
	public Object[][] processNDS(Object[][] inData, Hashtable params, int timeSeriesNumber) {
		debug("process NDS method in the UltimateOscillator");
		
		// Each key is an NDSUltimateOscillatorInfo name followed by the time series number.
		String highColStr =     (String)params.get(NDSUltimateOscillatorInfo.highcolName + timeSeriesNumber);
		String lowColStr =      (String)params.get(NDSUltimateOscillatorInfo.lowcolName + timeSeriesNumber);		
		String closeColStr =    (String)params.get(NDSUltimateOscillatorInfo.closecolName + timeSeriesNumber);				
		String incOrigDataStr = (String)params.get(NDSUltimateOscillatorInfo.includeOriginalData + timeSeriesNumber);
		
		String small =          (String)params.get(NDSUltimateOscillatorInfo.smallPeriod + timeSeriesNumber);
		String medium =          (String)params.get(NDSUltimateOscillatorInfo.mediumPeriod + timeSeriesNumber);
		String large =          (String)params.get(NDSUltimateOscillatorInfo.longPeriod + timeSeriesNumber);

		String enableprocessing = (String)params.get(NDSUltimateOscillatorInfo.enableProcessing + timeSeriesNumber);

		// Only the exact string "No" disables processing; null or any other value, including "no",
		// lets it run.
		if(enableprocessing != null && enableprocessing.equals("No"))
			return inData;
					

		boolean includeOriginal = true;
		
		// The flag follows the same rule as above, so the original columns are kept unless the
		// value is exactly "No".
		if(incOrigDataStr != null && incOrigDataStr.equals("No")) {
			includeOriginal = false;
		}

		int nSmallDefault 		= 3;
		int nMediumDefault 	= 7;
		int nLargeDefault 		= 14;

		int smallPeriod = 0, mediumPeriod = 0, largePeriod = 0;

		/* read the small, medium and long periods */ 
		try {
			// parseInt throws on null, so a missing period key also ends processing here; the
			// parsed values get no range check.
			smallPeriod = Integer.parseInt(small);
			mediumPeriod = Integer.parseInt(medium);
			largePeriod = Integer.parseInt(large);
		}
		catch(Exception e) {
			logError("Exception in parsing period values", e);
			return inData;
		}
		
		
		debug("getting input values now");

		// The column count is taken from row 0, the header row.
		int noOfColumnsInt = inData[0].length;
		int highcol, lowcol, closecol;
		try {
			// A missing or non-numeric column returns the input unchanged, as for the periods.
			highcol = Integer.parseInt(highColStr);
			lowcol = Integer.parseInt(lowColStr);
			closecol = Integer.parseInt(closeColStr);
		}
		catch(Exception e) {
			logError("Exception in parsing column values", e);
			return inData;
		}
				
		// Valid indices run from 0 to the column count minus one; with 4 columns, index 4 is
		// rejected.
		if(!isValidColumn(highcol, noOfColumnsInt) 
				|| !isValidColumn(lowcol, noOfColumnsInt)
				|| !isValidColumn(closecol, noOfColumnsInt)) {
			debug("selected column is not valid");
			return inData;
		}

		debug("lowcol == " + lowcol);
		debug("highcol == " +highcol);
		debug("closecol == " +closecol);		
		debug("getting input values now");
		
		int noOfRows = inData.length;
		// There is one row per data row, with the header left out: inData row ii goes to
		// inArray[ii-1], in the column order high, low, close.
		double[][] inArray = new double[noOfRows - 1][3];
		for(int ii=1; ii<noOfRows; ii++) {
			int jj = ii - 1;
				
			inArray[jj][0] = Util.getDouble(inData[ii][highcol]);
			inArray[jj][1] = Util.getDouble(inData[ii][lowcol]);
			inArray[jj][2] = Util.getDouble(inData[ii][closecol]);
		}
		
		debug("got the column values");

		// The periods are passed in small, medium, large order.
		UltimateOscillator uo = new UltimateOscillator(inArray, smallPeriod,mediumPeriod,largePeriod);

		double results[] = null;
		Object outData[][] = null;			
		
		try {		
			// results is indexed like inArray, so results[i] lines up with inData row i+1.
			results =  uo.getOscillator();
			debug("got results now");
		}
		catch(Exception e) {
			logError("Exception in oscillator values calculation", e);
			return inData;
		}
		
		// Any exception while the output is built falls through to the catch below and returns
		// inData unchanged.
		try {
			int noOfColumns = inData[0].length;
				if(includeOriginal) {
					// The output has the same row count as the input and one more column, and the
					// header cells are copied as they are.
					outData = new Object[inData.length][noOfColumns+1];

					for(int i = 0; i < noOfRows; i++) {
						for(int j = 0; j < noOfColumns; j++) {                 
							outData[i][j] = inData[i][j];
						}
					}
					outData[0][noOfColumns] = "ULT";
					

					// results[i] belongs to data row i+1 and the first largePeriod data rows stay
					// null. With largePeriod = 14 and 20 data rows, rows 1 to 14 are null and rows 15
					// to 20 take results[14] to results[19].
					for(int i=0; i< noOfRows-1; i++) {
						if(i<largePeriod) {
							outData[i+1][noOfColumns] = null;
							continue;
						}
						
						outData[i+1][noOfColumns] = Util.getDoubleObject(results[i]);
					}
					debug("added values to outdata");					
				} // includeOriginal

				else {
					// This output is a single column: the header row plus one row per data row.
					outData = new Object[noOfRows][1];
					outData[0][0] = "ULT";
				
					for(int i=0; i< noOfRows-1; i++) {
						if(i<largePeriod) {
							outData[i+1][0] = null;
							continue;						
						}
						outData[i+1][0] = Util.getDoubleObject(results[i]);
					}
				}
				return outData;
			} // try
			
			catch(Exception e) {
				logError("Exception in building output array", e);
				return inData;
			}			
		}

	/**
	 * Returns false, and logs the index, when col is outside 0 to noOfColumns-1.
	 */
	protected boolean isValidColumn(final int col, final int noOfColumns) {
		boolean isValid = true;
		if(col < 0 || col >= noOfColumns) {
			isValid = false;
			debug("column selected is invalid " + col);
		}
		return isValid;
	}

	/**
	 * The debug and error messages go through Util, tagged with this class's name.
	 */
	private static void debug(String message) {
		Util.log(NDSUltimateOscillator.class.getName(), message);
	}
	
	private static void logError(String message, Exception e) {
		Util.logError(NDSUltimateOscillator.class.getName(), message, e);
	}

}
