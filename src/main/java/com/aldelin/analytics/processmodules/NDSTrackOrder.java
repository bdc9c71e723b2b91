package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Fourier;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * Fits two columns to a Fourier series and returns the order-track values as two new columns.
 */
public class NDSTrackOrder implements NDSPostProcessorInterface { 

	/**
	 * process module to return the TrackOrder values
	 */
	public NDSTrackOrder() {
	}

	/**
	 * Row 0 is the header. Null or empty input, "No" for enable processing, or an invalid column
	 * or order returns the input unchanged.
	 */
	public Object[][] processNDS(Object[][] arrInData, Hashtable arrParams, int nChartID) {	
		if (arrInData == null || arrInData.length < 1 || arrInData[0] == null)
			return arrInData;

		//---Parameters
		Object[][] arrOutData = null;

		String column1 = (String) arrParams.get(NDSTrackOrderInfo.column1 + nChartID);
		String column2 = (String) arrParams.get(NDSTrackOrderInfo.column2 + nChartID);			
		String sOrder = (String) arrParams.get(NDSTrackOrderInfo.order + nChartID);
		String sResultsName1 = (String) arrParams.get(NDSTrackOrderInfo.resultColumn1Name + nChartID);
		String sResultsName2 = (String) arrParams.get(NDSTrackOrderInfo.resultColumn2Name + nChartID);
		String sDistOrig = (String) arrParams.get(NDSTrackOrderInfo.includeOriginalData + nChartID);
		String sEnable = (String) arrParams.get(NDSTrackOrderInfo.enableProcessing + nChartID);

		//-- if enable processing is set to No then return the original
		if (sEnable != null && sEnable.equals("No"))
			return arrInData;

		boolean distOrigData = true;
		if (sDistOrig != null && sDistOrig.equals("No"))
			distOrigData = false;


		//-- Make sure there are some safe checks
		column1 = column1.trim();
		column2 = column2.trim();
		sOrder = sOrder.trim();
		sResultsName1 = sResultsName1.trim();
		sResultsName2 = sResultsName2.trim();

		// An empty order defaults to 1, and empty result names default to "Reg X" and "Reg Y".
		if (sOrder.equals(""))
			sOrder = "1";
		if (sResultsName1.equals(""))
			sResultsName1 = "Reg X";
		if (sResultsName2.equals(""))
			sResultsName2 = "Reg Y";

		// Unparseable values stay -1 and are rejected by the range checks below.
		int nIndex1 = -1, nIndex2 = -1, nIndex3 = -1, order = -1;		
		try {
			nIndex1 = Integer.parseInt(column1);
		} catch (Exception e) {
		}

		try {
			nIndex2 = Integer.parseInt(column2);
		} catch (Exception e) {
		}

		try {
			order = Integer.parseInt(sOrder);
		} catch (Exception e) {
		}

		int nArrLength = arrInData.length;
		int nNumArrlen = 0;
		int nNumIndexlen = 0;
		// Result rows are the header plus 3*(order+1) values. For order 2 that is 10 rows, and
		// output grows past the input length when needed.
		int nDesiredArrLen = nArrLength;
		if (3 * order + 4 > nDesiredArrLen)
			nDesiredArrLen = 3 * order + 4;

		debug("Length of array = " + nDesiredArrLen);
		debug("Index 1 === " + nIndex1);
		debug("Index 2 === " + nIndex2);
		debug("Order === " + sOrder);
		debug("Result Column1 Name === " + sResultsName1);
		debug("Result Column2 Name === " + sResultsName2);

		//-- Do the check on indices of the column
		if (nIndex1 < 0 || nIndex1 >= arrInData[0].length)
			return arrInData;
		if (nIndex2 < 0 || nIndex2 >= arrInData[0].length)
			return arrInData;
		// Order 0 is accepted and yields the header plus three value rows.
		if (order < 0)
			return arrInData;

		Object[] xData = new Object[arrInData.length];
		Object[] yData = new Object[arrInData.length];
		// Data ends at the first row with a null in either column. With a null in row 6,
		// actualRowLength is 6 and rows 1..5 are used.
		int actualRowLength = nArrLength; //-- assume atleast the length is the actual length of the array with data i.e. no extra rows with double null value in them
		for (int i = 1; i < nArrLength; i++) {
			if (arrInData[i][nIndex1] != null && arrInData[i][nIndex2] != null) {
				xData[i - 1] = arrInData[i][nIndex1];
				yData[i - 1] = arrInData[i][nIndex2];
			} else {
				actualRowLength = i;
				break;
			}
		}

		double[] tempInput1 = new double[actualRowLength];
		double[] tempInput2 = new double[actualRowLength];

		for (int i = 0; i < (actualRowLength - 1); i++) {
			tempInput1[i] = Util.getDouble(xData[i]);
			tempInput2[i] = Util.getDouble(yData[i]);
		}

		// Row 0 holds X values and row 1 holds Y values, actualRowLength-1 points each.
		double data[][] = new double[2][actualRowLength - 1];
		for (int i = 0; i < actualRowLength - 1; i++) {
			data[0][i] = tempInput1[i];
			data[1][i] = tempInput2[i];
		}

		Fourier fftObject = new Fourier();

		//-- Fit the selected data to a fourier series of the desired order, then do the track-order calculation
		fftObject.doFourier(data, order, 0, 0, 1, "None", 0, 0, 0);
		// The loop below reads 3*(order+1) entries from each of the two rows returned here.
		double[][] trackOrderData = fftObject.getOrderTrack();

		//-- Now update the outData with the new track-order columns
		//-- Check if the original data needs to be included
		int nNumColumns = 0;
		// Rows past the input length keep null original cells, and rows past 3*order+4 keep null
		// result cells.
		if (distOrigData) {
			nNumColumns = arrInData[0].length;
			arrOutData = new Object[nDesiredArrLen][arrInData[0].length + 2];

			for (int i = 0; i < nArrLength; i++) {
				for (int j = 0; j < nNumColumns; j++) {
					if (arrInData[i][j] != null)
						arrOutData[i][j] = arrInData[i][j];
				}
			}

		} else {
			// Without original data the output has exactly 3*order+4 rows, whatever the input
			// length.
			arrOutData = new Object[3*order+4][2];
		}
		
		//-- First add the names for the result columns
		if (distOrigData) {
			arrOutData[0][nNumColumns] = sResultsName1;
			arrOutData[0][nNumColumns + 1] = sResultsName2;
		} else {
			arrOutData[0][0] = sResultsName1;
			arrOutData[0][1] = sResultsName2;
		}


		//-- Now append the track order data to the outData
		int nOffset = 0;
		int nTrackOrderSize  = 3*order+4;
		for (int j = 0; j < nTrackOrderSize; j++) {
			// Row 0 already holds the result names, so track value j-1 goes into row j.
			if (j != 0) {
				arrOutData[j][nOffset + nNumColumns] = Util.getDoubleObject(trackOrderData[0][j - 1]);
				arrOutData[j][nOffset + 1 + nNumColumns] = Util.getDoubleObject(trackOrderData[1][j - 1]);
			}
		}

		//-- Return this as the results
		return arrOutData;
	}

	/**
	 * The Class is loaded lazily for the logger name. A race only repeats the lookup of the same
	 * class.
	 */
	static Class ownClass;
	private static void debug(String message) {
		Util.log((ownClass == null ? (ownClass = loadClass("com.aldelin.analytics.processmodules.NDSTrackOrder")) : ownClass).getName(), message);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so debug needs no throws clause.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
