/*
 * Post-processor that numerically integrates one column of y values against another column of x
 * values and appends the result as two new columns. Row 0 of the input is treated as headers. The
 * data rows are converted to doubles, packed into a two-row x/y array and passed to
 * Calculus.doCalculus with the operation name "integration" and a user constant. Depending on a
 * flag, the output holds either the original columns followed by the two result columns, or only
 * the result columns. Bad column indexes, disabled processing or an integration failure return the
 * input unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Calculus;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSIntegration implements NDSPostProcessorInterface {


    /**
     * Parameters are read under the NDSIntegrationInfo keys with the instance number appended.
     */
    public Object[][] processNDS(Object[][] data, Hashtable parameters, int instance) {
        debug("process NDS method in the NDS Integration");
        if (data == null || data.length < 1 || data[0] == null) {
            return data;
        }
        Object[][] outputData = null;

        //Get input parameters
        String column1 = (String) parameters.get(NDSIntegrationInfo.column1 + instance);
        String column2 = (String) parameters.get(NDSIntegrationInfo.column2 + instance);
        String constant = (String) parameters.get(NDSIntegrationInfo.constant + instance);
        String resultColumn1Name = (String) parameters.get(NDSIntegrationInfo.resultColumn1Name + instance);
        String resultColumn2Name = (String) parameters.get(NDSIntegrationInfo.resultColumn2Name + instance);
        String includeOriginalData = (String) parameters.get(NDSIntegrationInfo.includeOriginalData + instance);
        String enableProcessing = (String) parameters.get(NDSIntegrationInfo.enableProcessing + instance);

        //If enableProcessing parameter says No, then return original data
        if (enableProcessing != null && enableProcessing.equals("No")) return data;

        // Original columns are kept unless the flag is exactly "No".
        boolean showOriginalData = true;
        if (includeOriginalData != null && includeOriginalData.equals("No")) {
            showOriginalData = false;
        }

        //trim inputs and set defaults
        constant = constant.trim();
        resultColumn1Name = resultColumn1Name.trim();
        resultColumn2Name = resultColumn2Name.trim();
        int index1 = -1;
        try {
            // A column that fails to parse stays at -1, which the range checks below turn into
            // returning the input unchanged.
            index1 = Integer.parseInt(column1);
        } catch (Exception ex) {
            logError("exception in parsing index1 string", ex);
        }

        int index2 = -1;
        try {
            index2 = Integer.parseInt(column2);
        } catch (Exception ex) {
            logError("exception in parsing index2 string", ex);
        }

        double dConstant = 0;
        try {
            // A constant that fails to parse falls back to 0.
            dConstant = Double.parseDouble(constant);
        } catch (Exception ex) {
            logError("exception in paring constant string", ex);
        }
        if (resultColumn1Name.equals("")) {
            resultColumn1Name = "Cal X";
        }
        if (resultColumn2Name.equals("")) {
            resultColumn2Name = "Cal Y";
        }

        debug("Index1 ===> " + index1);
        debug("Index2 ===> " + index2);
        debug("Constant ===> " + dConstant);
        debug("Result Column1 Name === " + resultColumn1Name);
        debug("Result Column2 Name === " + resultColumn2Name);

        // Both indexes must lie within row 0's width. For 3 columns, only 0, 1 and 2 are accepted.
        if (index1 < 0 || index1 >= data[0].length) {
            return data;  // return original data if index1 is not a valid column index
        }

        if (index2 < 0 || index2 >= data[0].length) {
            return data;  // return original data if index2 is not a valid column index
        }
        // Determine rowCount and create xValues and yValues arrays
        int rowCount = data.length;
        // Arrays hold one entry per data row: a table of 5 rows, header included, gives 4 x/y
        // pairs.
        Object[] xValues = new Object[data.length - 1]; //exclude header
        Object[] yValues = new Object[data.length - 1]; //exclude header
        for (int i = 1; i < rowCount; i++) {  //start at 1 to exclude column header
            xValues[i - 1] = data[i][index1];
            yValues[i - 1] = data[i][index2];
        }

        //convert the column values to double arrays
        double[] dxArray = new double[rowCount - 1];
        double[] dyArray = new double[rowCount - 1];
        for (int j = 0; j < rowCount - 1; j++) {
            dxArray[j] = Util.getDouble(xValues[j]);
            dyArray[j] = Util.getDouble(yValues[j]);

        }

        // Row 0 of calX holds the x values and row 1 the y values, which is the layout passed to
        // doCalculus.
        double calX[][] = new double[2][rowCount - 1];
        for (int i = 0; i < rowCount - 1; i++) {
            calX[0][i] = dxArray[i];
            calX[1][i] = dyArray[i];
            debug("Input X = " + calX[0][i] + " Y=" + calX[1][i]);
        }

        Calculus calculus = new Calculus();
        double[][] result = null;
        try {
            result = calculus.doCalculus("integration", calX, dConstant);
            debug("integration done");
        } catch (Exception e) {
            logError("exception in doCalculus", e);
            return data;             //return original data if error occurs during integration
        }

        // headerOffset is the first output column for the result. It is the original width when
        // original data is kept and 0 otherwise, so with 3 input columns the result goes in
        // columns 3 and 4.
        int headerOffset = 0;
        if (showOriginalData) {
            headerOffset = data[0].length;
            outputData = new Object[data.length][data[0].length + 2];
// Add original data to output array
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < (headerOffset); col++) {
                    outputData[row][col] = data[row][col];
                }
            }
        } else {
            outputData = new Object[data.length][2];
        }
// Add integration data to output array

        int rows = result[0].length;   //number of rows returned in the result array

        outputData[0][headerOffset] = resultColumn1Name;   //set new column header
        outputData[0][headerOffset + 1] = resultColumn2Name;

        debug("Adding integration data to output array");
        for (int row = 1; row < rows + 1; row++) {
            debug(" X= " + result[0][row - 1] + "," + " Y = " + result[1][row - 1]);
            outputData[row][headerOffset] = Util.getDoubleObject(result[0][row - 1]); //add new columns of result
            outputData[row][headerOffset + 1] = Util.getDoubleObject(result[1][row - 1]);


        }
        debug("returning output data");
        return outputData;
    }

    /**
     * Routes messages through Util.log, tagged with this class name.
     */
    private static void debug(String msg) {
        Util.log(NDSIntegration.class.getName(), msg);
    }

    /**
     * Routes errors and their exceptions through Util.logError, tagged with this class name.
     */
    private static void logError(String msg, Exception ex) {
        Util.logError(NDSIntegration.class.getName(), msg, ex);
    }
}
