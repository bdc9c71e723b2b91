/*
 * Fits two x/y columns of a table whose first row is a header to a Fourier series, and appends the
 * fitted points as two new columns. processNDS reads its settings under the NDSFourierInfo keys
 * with indexNum appended and fills blank values with defaults. It returns the input unchanged when
 * processing is off or when a column index, order or smoothen value is invalid. Otherwise it
 * collects numeric points up to the first incomplete row, runs Fourier, and places the results
 * after the original table unless that table is excluded.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Fourier;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSFourier implements NDSPostProcessorInterface {

    public Object[][] processNDS(Object[][] data, Hashtable parameters,
                                 int indexNum) {
        int index1, index2, order, smoothen;
        Object[][] outputData = null;

        if (data == null)
        return data;
        if (data.length < 1)
        return data;
        if (data[0] == null)
        return data;

        String index1Str = (String) parameters.get(
                NDSFourierInfo.column1 + indexNum);
        String index2Str = (String) parameters.get(
                NDSFourierInfo.column2 + indexNum);
        String orderStr = (String) parameters.get(
                NDSFourierInfo.order + indexNum);
        String smoothenStr = (String) parameters.get(
                NDSFourierInfo.smoothen + indexNum);
        String resultColumn1Name = (String) parameters.get(
                NDSFourierInfo.resultColumn1Name + indexNum);
        String resultColumn2Name = (String) parameters.get(NDSFourierInfo.
                resultColumn2Name + indexNum);
        String distOrigDataStr = (String) parameters.get(
                NDSFourierInfo.includeOriginalData + indexNum);
        String enableProcessingStr = (String) parameters.get(
                NDSFourierInfo.enableProcessing + indexNum);
        // Only the exact string No disables processing; a missing entry or any other value lets
        // processing run.
        if (enableProcessingStr != null) {
        	if (enableProcessingStr.equals("No")) return data;
        }
        boolean disOrigData = true;
        if (distOrigDataStr != null) {
            if (distOrigDataStr.equals("No"))
            disOrigData = false;
        }
        // Precondition: all six of these values must be present in the parameter table, because
        // each one is trimmed without a null check.
        index1Str = index1Str.trim();
        index2Str = index2Str.trim();
        orderStr = orderStr.trim();
        smoothenStr = smoothenStr.trim();
        resultColumn1Name = resultColumn1Name.trim();
        resultColumn2Name = resultColumn2Name.trim();
        // A blank order becomes 1 and a blank smoothen becomes 0. A non-numeric value becomes -1
        // below, and the method then returns the data unchanged.
        if (orderStr.equals(""))
        orderStr = "1";
        if (smoothenStr.equals(""))
        smoothenStr = "0";
		if (resultColumn1Name.equals(""))
		resultColumn1Name = "Reg X";
		if (resultColumn2Name.equals(""))
		resultColumn2Name = "Reg Y";		
        index1 = -1;
        index2 = -1;
        try {
            index1 = Integer.parseInt(index1Str);
        } catch (Exception e) {
            index1 = -1;
        }
        try {
            index2 = Integer.parseInt(index2Str);
        } catch (Exception e) {
            index2 = -1;
        }
        order = -1;
        try {
            order = Integer.parseInt(orderStr);
        } catch (Exception e) {
            order = -1;
        }
        smoothen = -1;
        try {
            smoothen = Integer.parseInt(smoothenStr);
        } catch (Exception e) {
            smoothen = -1;
        }

        int outputRows = 0;
        int nRows = 0;

        /*  STEP 1 :  Get the original Data  */
        Object[] indexData2;
        Object[] indexData1;
        int dataRows = data.length;
        // Sizing example: 11 input rows (a header plus 10) with smoothen 50 give 51 rows of
        // data[0].length + 2 columns, so rows 11 to 50 hold only result values. With smoothen 0
        // the row count stays at 11.
        if (disOrigData) {
            outputRows = data.length;
            if ((smoothen + 1) > outputRows) {
                outputRows = smoothen + 1;
            }
            debug("Length of array = " + outputRows);
            outputData = new Object[outputRows][data[0].length + 2];
        } else
            outputData = new Object[smoothen <= 0 ? data.length : smoothen + 1][2];
        debug("Index 1 === " + index1);
        debug("Index 2 === " + index2);
        debug("Order === " + orderStr);
        debug("Smoothen === " + smoothenStr);
        debug("Result Column1 Name === " + resultColumn1Name);
        debug("Result Column2 Name === " + resultColumn2Name);
        // Validation runs after outputData is allocated, so an invalid setting still returns the
        // untouched input rather than the new array.
        if (index1 < 0 || index1 >= data[0].length)
        return data;
        if (index2 < 0 || index2 >= data[0].length)
        return data;
        if (order < 0)
        return data;
        if (smoothen < 0)
        return data;
        indexData2 = new Object[data.length];
        indexData1 = new Object[data.length];
        nRows = data.length;
        // Collect x/y values until the first row with a missing value
        for (int i = 1; i < data.length; i++) {
            // Row 0 is the header, so point i - 1 comes from row i. Stopping at row i sets nRows
            // to i, so nRows - 1 is the number of collected points whether or not the loop stops
            // early.
            if (data[i][index1] == null || data[i][index2] == null) {
                nRows = i;
                break;
            } else {
                indexData1[i - 1] = data[i][index1];
                indexData2[i - 1] = data[i][index2];
            }
        }
        /*  STEP 2 :  Calculate Fourier and get the Results */
        double[] doubleValues1 = new double[nRows];
        double[] doubleValues2 = new double[nRows];
        // The arrays have length nRows, which is the header plus the points. That length is
        // exactly the result row count used below when smoothen is 0.
        for (int i = 0; i < nRows - 1; i++) {
            doubleValues1[i] = Util.getDouble(indexData1[i]);
            doubleValues2[i] = Util.getDouble(indexData2[i]);
        }
        // Row 0 of xy holds the x values and row 1 the y values; this is the layout passed to
        // Fourier.
        double[][] xy = new double[2][nRows - 1];
        for (int i = 0; i < nRows - 1; i++) {
            xy[0][i] = doubleValues1[i];
            xy[1][i] = doubleValues2[i];
        }
        Fourier fourier = new Fourier();
        // Only the parsed order and smoothen values vary between calls; the other arguments are
        // fixed constants, and the fitted points are read back through getFourierData.
        fourier.doFourier(xy, order, smoothen, 0, 1, "None", 0, 0, 0);
        double[][] fourierData = fourier.getFourierData();
        /*  STEP 3 :  Add the results in the new columns  */
        int offset = 0;
        if (disOrigData) {
            offset = data[0].length;
            // Copies every input row, header included, into the first offset columns. Rows past
            // dataRows stay null in those columns.
            for (int i = 0; i < dataRows; i++) {
                for (int j = 0; j < offset; j++) {
                    if (data[i][j] != null)
                    outputData[i][j] = data[i][j];
                }
            }
        }
        int resultRows = 0;
        // With smoothen 0 the result has one row per collected point plus the header, so 10 points
        // give 11 rows. Otherwise it has smoothen + 1 rows, header included.
        if (smoothen == 0)
        resultRows = doubleValues1.length;
        else
        resultRows = smoothen + 1;

        for (int i = 0; i < resultRows; i++) {
            if (i == 0) {
                // Row 0 receives the result column names, in line with the header row of the
                // input.
                outputData[i][offset] = resultColumn1Name;
            	outputData[i][offset+1] = resultColumn2Name;
            }
            else {
                // fourierData row 0 becomes the result x column and row 1 the result y column.
                // Output row i takes fitted point i - 1.
                outputData[i][offset] = Util.getDoubleObject(fourierData[0][i - 1]);
                outputData[i][offset + 1] = Util.getDoubleObject(fourierData[1][i - 1]);
            }
        }
        return outputData;
    }

    /**
     * Cached Class object for NDSFourier, filled on the first debug call.
     */
    private static Class ndsFourierClass;

    private static void debug(String msg) {
        // Loads the class by name on first use and keeps it in ndsFourierClass. Its name then
        // labels the message passed to Util.log.
        Class theClass = ndsFourierClass == null ?
                         (ndsFourierClass = loadClass(
                                 "com.aldelin.analytics.processmodules.NDSFourier")) :
                         ndsFourierClass;

        Util.log(theClass.getName(), msg);

    }

    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so debug needs no throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
