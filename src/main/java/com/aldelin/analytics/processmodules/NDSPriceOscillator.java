/*
 * Adds a price oscillator column to a table whose first row holds headers and whose other rows
 * hold data. processNDS reads its settings from the parameter table, using the
 * NDSPriceOscillatorInfo keys with the index appended. It turns the chosen column into doubles and
 * hands them to PriceOscillator. Column 1 of the result becomes one new column headed APO or PPO.
 * Each parse or calculation failure is logged and the input table is returned unchanged. debug and
 * logError share one cached class whose name serves as the logger name.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.PriceOscillator;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * NDS Post Processor Interface for price oscillator
 */
public class NDSPriceOscillator implements NDSPostProcessorInterface{

	public Object[][] processNDS(Object[][] indata, Hashtable additionalParameters, int index) {

		debug("process NDS method in the NDSPriceOscillator");

		// Keys are the Info constants with the index appended, so each index is configured
		// separately; for example, index 2 reads NDSPriceOscillatorvalCol2.
		String valCol = (String) additionalParameters.get(NDSPriceOscillatorInfo.colName+index);
		String distOrigData= (String) additionalParameters.get(NDSPriceOscillatorInfo.includeOriginalData+index);
		String sPeriod = (String) additionalParameters.get(NDSPriceOscillatorInfo.shortPeriod + index);
		String lPeriod = (String) additionalParameters.get(NDSPriceOscillatorInfo.longPeriod + index);
		String oscType = (String) additionalParameters.get(NDSPriceOscillatorInfo.type + index);

		debug("Column "+valCol);
		String enableProcStr = (String) additionalParameters.get(NDSPriceOscillatorInfo.enableProcessing + index);

		//if enable processing is No, then return the indata data without any processing
		if(enableProcStr != null && enableProcStr.equals("No"))
			return indata;

		// Only the exact string No drops the input columns; null or any other value keeps them.
		boolean showOriginalData = true;
		if((distOrigData !=null) && ( distOrigData.equals("No")) ) {
			showOriginalData = false;
		}

		int shortPeriod = 0 ;
		int longPeriod = 0 ;

		// A missing or non-numeric period throws here, since parseInt rejects null, and the table
		// comes back unchanged.
		try{
			shortPeriod = Integer.parseInt(sPeriod);
			longPeriod = Integer.parseInt(lPeriod);
		}catch(Exception e){
			logError("Exception in parsing period values",e);
			return indata;
		}

		// Percentage mode is chosen only on an exact match with TYPE_PERCENTAGE; an absent or
		// different value gives the absolute form.
		boolean percentage = false;
		if(oscType != null && oscType.equals(NDSPriceOscillatorParameter.TYPE_PERCENTAGE))
			percentage = true;

		int col = -1;
		double[] vals = null;
		Object val = null;
		debug("getting input values now");
		try{
			col = Integer.parseInt(valCol);
		}catch(Exception e){
			logError("Exception in parsing column value",e);
			return indata;
		}

		// A column outside the header row's width returns the input unchanged.
		if(col >= 0 && col < indata[0].length){
			debug("got the input parameters");
			debug("getting input values now");
			// Row 0 is the header, so vals has one entry per data row: vals[k] comes from
			// indata[k+1].
			vals = new double[indata.length - 1];
			for(int i = 1; i< indata.length; i++){
				val = indata[i][col];
				debug("got the column value == for i=="+i+" value = "+val);
				vals[i-1] = Util.getDouble(val);
			}
			debug("got the column values");

			PriceOscillator oscObj = new PriceOscillator(vals, shortPeriod,longPeriod);
			double[][] results = null;

			try {
				results = oscObj.getOscillator(percentage);
				debug("got results now");
			} catch(Exception e){
				logError("Exception in oscillator values calculation", e);
				return indata;
			}

			try {

				if (showOriginalData) {

					// One extra column goes after all input columns, headed APO for absolute and
					// PPO for percentage.
					Object[][] outData = new Object[indata.length][indata[0].length + 1];

					for(int i = 0; i< indata.length; i++){
						for(int j =0; j< indata[0].length; j++){
							outData[i][j] = indata[i][j];
						}
					}
					if (percentage == false)
						outData[0][indata[0].length] = "APO";
					else
						outData[0][indata[0].length] = "PPO";

					// Output row i+1 takes results[i][1], and the first longPeriod data rows stay
					// null; with long period 10 and 15 data rows, rows 1 to 10 are empty and rows
					// 11 to 15 hold values.
					for(int i = 0; i< indata.length - 1; i++){
						if(i<longPeriod)
							outData[i+1][indata[0].length] = null;
						else
							outData[i+1][indata[0].length] = Util.getDoubleObject(results[i][1]);
					}
					debug("added values to outdata");
					return outData;
				}
				else {
					// Without the original data the result is one column with the same row count
					// and the same null rule.
					Object[][] outData = new Object[indata.length][1];
					if (percentage == false)
						outData[0][0] = "APO";
					else
						outData[0][0] = "PPO";

					for (int i = 0; i < indata.length - 1; i++) {
						if (i < longPeriod)
							outData[i + 1][0] = null;
						else
							outData[i + 1][0] = Util.getDoubleObject(results[i][1]);
					}
					return outData;
				}
			}
			catch (Exception e){
				logError("Exception in building output array",e); 
				return indata;
			}    
		}else{
			debug("column selected is invalid "+col);
			return indata;
		}
	}
	
	// lazily resolved class whose name is used as the logger name
	private static Class cachedNDSPriceOscillatorClass;
	/**
	 * The class is resolved by name on first use and cached in the shared field, which both
	 * logging methods reuse.
	 */
	private static void debug(String message) {
		Class thisClass = (cachedNDSPriceOscillatorClass == null) ? (cachedNDSPriceOscillatorClass = classForName("com.aldelin.analytics.processmodules.NDSPriceOscillator"))
				: cachedNDSPriceOscillatorClass;
		Util.log(thisClass.getName(), message);
	}
	
	private static void logError(String message, Exception e) {
		Class thisClass = (cachedNDSPriceOscillatorClass == null) ? (cachedNDSPriceOscillatorClass = classForName("com.aldelin.analytics.processmodules.NDSPriceOscillator"))
				: cachedNDSPriceOscillatorClass;
		Util.logError(thisClass.getName(), message, e);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so callers need no try
	 * block.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
