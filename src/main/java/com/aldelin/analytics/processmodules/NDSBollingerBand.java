/*
 * Reads one numeric column from a NetCharts table whose first row holds headers and computes
 * Bollinger Bands over it with BollingerBands. It returns the upper, middle and lower bands as
 * three new columns. Settings come from the parameter table under the NDSBollingerBandInfo keys
 * plus the processor index. The input array is returned as is when the switch is off, the column
 * is out of range, or calculation or output building throws.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.BollingerBands;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSBollingerBand implements NDSPostProcessorInterface {
	
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterface#processNDS(java.lang.Object[][], java.util.Hashtable, int)
	 * 
	 * This method requires that the first row contains headers
	 */

	/**
	 * Calculates the upper, middle and lower Bollinger Bands for the column
	 * selected by the column parameter.
	 */
	public Object[][] processNDS(Object[][] indata, Hashtable parameters, int index) {
		debug("process NDS method in the NDSBollingerBand");

		// Get the column and the band settings from the parameters
		String columnString = (String) parameters.get(NDSBollingerBandInfo.colName + index);
		// Each key is an NDSBollingerBandInfo name with the processor index appended.
		String maPeriod = (String) parameters.get(NDSBollingerBandInfo.period + index);
		String distOrigDataString = (String) parameters.get(NDSBollingerBandInfo.includeOriginalData + index);	
		String sdCountString = (String) parameters.get(NDSBollingerBandInfo.sdCount + index);	
		
		debug("Column " + columnString);
		
		String processingMode = (String) parameters.get(NDSBollingerBandInfo.enableProcessing + index);	
		
		// Only the exact value "No" disables processing; a missing switch counts as enabled.
		if((processingMode!=null)&&(processingMode.equals("No")))
			return indata;
		
		boolean mergeOriginal = true;
		if (distOrigDataString != null && distOrigDataString.equals("No"))
			mergeOriginal = false;
		
		debug("getting input values now");
		
		// Column and period must be integer strings. These parses sit outside any try block, so a
		// missing or non-numeric value throws to the caller.
		int index1 = Integer.parseInt(columnString);
		int period = Integer.parseInt(maPeriod);
		
		if (index1<0||index1>=indata[0].length) {
			debug("column selected is invalid "+index1);
			return indata;
		};
		
		// Stays at two standard deviations when the setting is empty, absent or not an integer.
		int sdCount = 2;
		if (sdCountString != null && sdCountString.length()>0) {
			try {
				sdCount = Integer.parseInt(sdCountString);
			} catch (Exception e) {		
			}
		}
		
		debug("got the input parameters");
		
		debug("getting input values now");
		
		int length = indata.length;

		// Row 0 is the header, so data row i lands in values[i-1]; for example, an 11-row table
		// yields 10 values.
		double[] values = new double[length-1];		

		for (int i=1; i<length; i++) {
			Object obval = indata[i][index1];
			debug("got the column value == for i==" + i + " value = " + obval);
			values[i-1] = Util.getDouble(obval);
		}			

		debug("got the column values");
		
		BollingerBands bollingerBand = 
			new BollingerBands(values, period, sdCount);
		double[][] bandValues = null;

		try {
			bandValues = bollingerBand.getBollingerBands();			
		} catch (Exception ex) {
			logError("Exception in moving average calculation", ex);
			return indata;
		}
		
		debug("got the dist values now");
		
		Object outdata[][] = null;
		
		try {
			
			// New columns start right after the last original one, e.g. at index 4 for a 4-column
			// table.
			int columnInd = indata[0].length;
			
			if (mergeOriginal) {
				
				outdata = new Object[indata.length][columnInd + 3];
								
				for (int i=0; i<length; i++) {
					for (int j=0; j<columnInd; j++) {
						outdata[i][j] = indata[i][j];						
					}
				}
				
				outdata[0][columnInd] = "Upper Band";
				outdata[0][columnInd + 1] = "Middle Band";
				outdata[0][columnInd + 2] = "Lower Band";
				
				// The first period data rows get no band values. With period 10, values 0 to 9
				// (output rows 1 to 10) stay null and row 11 takes bandValues[10]. Only entries 1,
				// 2 and 3 of each bandValues row are read, as upper, middle and lower.
				for (int i = 0; i<length - 1; i++) {
					if(i<period) {
						outdata[i + 1][columnInd] = null;
						outdata[i + 1][columnInd + 1] = null;
						outdata[i + 1][columnInd + 2] = null;
					} else {
						outdata[i + 1][columnInd] = Util.getDoubleObject(bandValues[i][1]);
						outdata[i + 1][columnInd + 1] = Util.getDoubleObject(bandValues[i][2]);
						outdata[i + 1][columnInd + 2] = Util.getDoubleObject(bandValues[i][3]);
					}
				}
				
				debug("added values to outdata");
								
			} else {
			
				// Without the original data, the output keeps the same row count but holds only
				// the three band columns.
				outdata = new Object[length][3];
			
				outdata[0][0] = "Upper Band";
				outdata[0][1] = "Middle Band";
				outdata[0][2] = "Lower Band";
				
				for (int i = 0; i<length - 1; i++) {
					if(i<period) {
						outdata[i + 1][0] = null;
						outdata[i + 1][1] = null;
						outdata[i + 1][2] = null;
					} else {
						outdata[i + 1][0] = Util.getDoubleObject(bandValues[i][1]);
						outdata[i + 1][1] = Util.getDoubleObject(bandValues[i][2]);
						outdata[i + 1][2] = Util.getDoubleObject(bandValues[i][3]);
					}
				}
			}
		} catch (Exception e) {
			logError("Exception in building output array", e);
			return indata;
		}

		return outdata;
	}

	/**
	 * Both helpers log under this class's name.
	 */
	private static void debug(String message) {
		Util.log(NDSBollingerBand.class.getName(), message);
	}
	
	private static void logError(String message, Exception exception) {
		Util.logError(NDSBollingerBand.class.getName(), message, exception);
	}
}
