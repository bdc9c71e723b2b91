/*
 * Runs a linear regression over one column of a table whose row 0 holds titles, and adds lower
 * band, regression value and upper band columns. processNDS reads the column index and two Yes/No
 * switches from params under the NDSLinearRegressionInfo keys plus seq, and converts rows 1 onward
 * to doubles for LinearRegression. Results go one per data row, either after a copy of the input
 * or alone in a three-column table. A failure in the calculation or while building the output
 * returns inData unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.financial.LinearRegression;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSLinearRegression implements NDSPostProcessorInterface {

    public NDSLinearRegression() {
        super();
    }

    public Object[][] processNDS(Object[][] inData, Hashtable params, int seq) {
    	
    	debug("process NDS method in the NDSLinearRegression");
        String colName = (String) params.get(NDSLinearRegressionInfo.colName + seq);
        String includeOriginalData = (String) params.get(NDSLinearRegressionInfo.includeOriginalData + seq);
        debug("Column "+colName);
        String process = (String) params.get(NDSLinearRegressionInfo.enableProcessing + seq);
        // Only the exact value No disables processing or drops the original data; a missing
        // setting counts as Yes.
        if (process != null && process.equals("No")) {
            return inData;
        }
        boolean retainData = true;
        if (includeOriginalData != null && includeOriginalData.equals("No")) {
        	retainData = false;
        }
        debug("getting input values now");
        int column = Integer.parseInt(colName);

        // An index outside the first row's width returns the input as is.
        if (column < 0 || column >= inData[0].length) {
            debug("column selected is invalid "+column);
            return inData;
        }
        debug("got the input parameters");

        //getting column values
        debug("getting input values now");
        int rowCount = inData.length;
        // One double per data row, in row order; row 0 is skipped because it holds titles, and
        // each value goes through Util.getDouble.
        double columnValue[] = new double[rowCount - 1];
        for (int i = 1; i < rowCount; i++) {
            Object obj = inData[i][column];
            debug("got the column value == for i=="+i+" value = "+obj);
            columnValue[i - 1] = Util.getDouble(obj);
        }
        debug("got the column values");
        double[][] lrData = null;
        LinearRegression linearRegressionObj = new LinearRegression(columnValue);
        try {
            // Columns 1 to 3 of each result row are read as lower band, regression value and upper
            // band, one result row per data row; column 0 is not copied out.
            lrData = linearRegressionObj.doLinearRegression();
            debug("got the dist values now");
        } catch (Exception e) {
            logError("Exception in moving average calculation", e);
            return inData;
        }

        //creating and moving the output values to out array
        Object[][] outData = null;
        try {
            if (retainData) {
                int rlength = inData[0].length;
                // Same row count as the input and three columns wider; every input cell is copied
                // to the same position, nulls included.
                outData = new Object[inData.length][rlength + 3];
                for (int i = 0; i < rowCount; i++) {
                    for (int j = 0; j < rlength; j++) {
                        outData[i][j] = inData[i][j];
                    }
                }
            // indexed results, with 3 additional columns
            // Column values for regression. Column 1 = lower band, column 2 = regression, column 3 = upper band.
                outData[0][rlength] = "Lower";
                outData[0][rlength+1] = "Regression Value";
                outData[0][rlength+2] = "Upper";
              
                for (int i = 0; i < rowCount - 1; i++) {
                    // row 0 holds the titles, so results start at row 1
                    outData[i + 1][rlength] = Util.getDoubleObject(lrData[i][1]);
                    outData[i + 1][rlength+1] = Util.getDoubleObject(lrData[i][2]);
                    outData[i + 1][rlength+2] = Util.getDoubleObject(lrData[i][3]);
                }
                
                debug("added values to outdata");
            } else {
                // only put values in output
                outData = new Object[rowCount][3];
                // Lower Band, Linear Regression Values and Upper Band
                outData[0][0] = "Lower";
                outData[0][1] = "Regression Value";
                outData[0][2] = "Upper";
                
                // For a 4-row input, data rows 1 to 3 take result rows 0 to 2.
                for (int i = 0; i < rowCount - 1; i++) {
                    // row 0 holds the titles, so results start at row 1
                    outData[i + 1][0] = Util.getDoubleObject(lrData[i][1]);
                    outData[i + 1][1] = Util.getDoubleObject(lrData[i][2]);
                    outData[i + 1][2] = Util.getDoubleObject(lrData[i][3]);
                }
            }
        } catch (Exception ex) {
            // on exception return original values
            logError("Exception in building output array", ex);
            return inData;
        }
        return outData;
    }


    static private void debug(String message)
    {
        Util.log(NDSLinearRegression_CLASS, message);
    }

    /**
     * Passes the message and exception to Util.logError under this class's name.
     */
    private static void logError(String message, Exception ex)
    {
        Util.logError(NDSLinearRegression_CLASS, message, ex);
    }
    
    private final static String NDSLinearRegression_CLASS =  "com.aldelin.analytics.processmodules.NDSLinearRegression";

}
