/*
 * Runs quantile analysis on one column of a table whose first row is a header. processNDS reads
 * the column index, quantile type and options from the parameter table, using NDSQuantileInfo keys
 * with the index appended. It passes the column's data rows as strings to Quantile. Quantile's
 * output columns are then either appended to the right of the input or returned alone. Invalid
 * settings or a failure inside Quantile return the input unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Quantile;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSQuantile implements NDSPostProcessorInterface{

	public Object[][] processNDS(Object[][] indata, Hashtable additionalParameters, int index) {

		String methodName = "process NDS method in the NDSSPCAttributeChart";

		debug(methodName);

		// A null or empty table, or a null header row, is returned as is, because the column count
		// comes from row 0.
		if(indata == null || indata.length < 1 || indata[0] == null){
			return indata;
		}

		int numberOfRows = indata.length;
		int numberOfColumns = indata[0].length;

		String colIndexStr = (String)additionalParameters.get(NDSQuantileInfo.columnIndexItemValue+index);
		// A missing index stays null, fails parsing below and returns the input.
		if(colIndexStr != null)
			colIndexStr = colIndexStr.trim();
		String quantileType  = (String)additionalParameters.get(NDSQuantileInfo.quantileType+index);
		String originalData  = (String)additionalParameters.get(NDSQuantileInfo.includeOriginalData+index);
		debug(" quantileType  == "+quantileType);

		String enableProcStr = (String) additionalParameters.get(NDSQuantileInfo.enableProcessing + index);

		//if enable processing is No, then return the indata data without any processing
		if(enableProcStr != null && enableProcStr.equals("No"))
			return indata;

		int defaultQuantileColumn = 9999;
		int colIndex = defaultQuantileColumn;

		try{
			// The index must lie in 0 to numberOfColumns-1; with 4 columns, both 4 and -1 return
			// the input.
			colIndex = Integer.parseInt(colIndexStr);
			if(colIndex < 0 || colIndex > numberOfColumns - 1)
				return indata;
		} catch(Exception e){
			debug("Error while validating column index - "+e.getMessage());
			return indata;
		}

		boolean showOriginalData = true;
		if((originalData !=null) && ( originalData.equals("No")) ) {
			showOriginalData= false;
		}

		debug("prepare data for Quantile");
		// Each data row becomes a one-element row; the cast requires the chosen column to hold
		// Strings or nulls.
		String[][] inputData2Quantile = new String[numberOfRows -1][1];

		for (int j=1; j < numberOfRows; j++) {
			inputData2Quantile[j-1][0] = (String)indata[j][colIndex];
		}

		Object[][] outData = null;
		debug("call Quantile");
		try{

			Quantile qObj = null;
			String[][] quantilePercentiles = null;
			qObj = new Quantile();
			qObj.doQuantile(inputData2Quantile, quantileType);
			quantilePercentiles = qObj.getOutdata();
			int index1 = 0;
			int index2 = 0;

			if (showOriginalData) {
				int newTableRowSize = 0;

				// The combined table takes the larger row count of the input and the Quantile
				// output, so cells with no source stay null.
				if (indata.length == quantilePercentiles.length) {
					newTableRowSize = indata.length;
				} else if (indata.length > quantilePercentiles.length) {
					newTableRowSize = indata.length;
				} else if (indata.length < quantilePercentiles.length) {
					newTableRowSize = quantilePercentiles.length;
				}

				// Width is the input width plus the width of Quantile's first row; 3 input columns
				// and 2 output columns give 5.
				Object[][] resultArray = new Object[newTableRowSize][indata[0].length + quantilePercentiles[0].length];

				for (index1 = 0; index1 < indata.length; index1++) {
					for (index2 = 0; index2 < indata[0].length; index2++) {
						resultArray[index1][index2] = indata[index1][index2];

					}
				}

				// Output row k fills result row k just after the last input column, so row 0 of
				// both sits side by side.
				for (index1 = 0; index1 < quantilePercentiles.length; index1++) {
					for (index2 = 0; index2 < quantilePercentiles[0].length; index2++) {
						resultArray[index1][indata[0].length + index2] = quantilePercentiles[index1][index2];

					}
				}
				outData = resultArray;
			}
			else {
				outData = quantilePercentiles;
			}
		}catch(Exception e){
			debug("Error while using Quantile - "+e.getMessage());
			return indata;
		}
		debug("returning output data");
		return outData;
	}
	
	// lazily resolved class whose name is used as the logger name
	private static Class cachedNDSQuantileClass;
	/**
	 * Resolves this class by name once and caches it, so later calls reuse its name as the logger
	 * name.
	 */
	private static void debug(String message) {
		Class thisClass = (cachedNDSQuantileClass == null) ? (cachedNDSQuantileClass = classForName("com.aldelin.analytics.processmodules.NDSQuantile"))
				: cachedNDSQuantileClass;
		Util.log(thisClass.getName(), message);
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
