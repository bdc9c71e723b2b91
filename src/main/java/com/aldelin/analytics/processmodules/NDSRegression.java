package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Regression;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * This class does data fitting to the user selected regression type. The X,Y pairs representing
 * the original data are fit to the user selected equation.
 * The number of x,y pairs returned are determined by the "Smoothen" field; for n>0, n+1 pairs will
 * be returned.
 */
public class NDSRegression implements NDSPostProcessorInterface
{
    /**
     * Row 0 of data holds the column headers and every later row is a data row. The input is
     * returned unchanged when it is empty, when processing is turned off, or when any column
     * index, degree or smoothen value is missing, non-numeric or negative.
     */
    public Object[][] processNDS(Object[][] data, Hashtable parameters, int NDSIndex)
    {
        // check if there is data or not
        if (data == null || data.length < 1 || data[0] == null)
        {
            // Return original data array since there is
            // nothing to process.
            return data;
        }

        Object results[][] = null;
        String column1Str = (String)parameters.get(NDSRegressionInfo.column1 + NDSIndex);
        String column2Str = (String)parameters.get(NDSRegressionInfo.column2 + NDSIndex);
        String operation = (String)parameters.get(NDSRegressionInfo.operation + NDSIndex);
        String degreeStr = (String)parameters.get(NDSRegressionInfo.degree + NDSIndex);
        String smoothenStr = (String)parameters.get(NDSRegressionInfo.smoothen + NDSIndex);
        String resultColumn1Name = (String)parameters.get(NDSRegressionInfo.resultColumn1Name+NDSIndex);
        String resultColumn2Name = (String)parameters.get(NDSRegressionInfo.resultColumn2Name+NDSIndex);
        String includeOriginalDataStr = (String)parameters.get(NDSRegressionInfo.includeOriginalData + NDSIndex);
        String enableProcessingStr = (String)parameters.get(NDSRegressionInfo.enableProcessing + NDSIndex);

        // if processing is not enabled, return original data without processing
        if (enableProcessingStr != null && enableProcessingStr.equals("No"))
            return data;

        // options[0] is true unless the include-original-data setting is exactly "No".
        boolean options[] = new boolean[1];

        options[0] = true;
        if (includeOriginalDataStr != null && includeOriginalDataStr.equals("No"))
        {
            options[0] = false;
        }

        // trim parameters
        column1Str = column1Str.trim();
        column2Str = column2Str.trim();
        operation = operation.trim();
        operation = operation.toLowerCase();
        degreeStr = degreeStr.trim();
        smoothenStr = smoothenStr.trim();
        resultColumn1Name = resultColumn1Name.trim();
        resultColumn2Name = resultColumn2Name.trim();

        // set default parameters if any empty arg passed in
        if (degreeStr.equals(""))
        {
            // A blank degree means a first-degree fit.
            degreeStr = "1";
        }

        if (smoothenStr.equals(""))
        {
            // A blank smoothen means 0, which returns one regressed point per input data row.
            smoothenStr = "0";
        }

        if (resultColumn1Name.equals(""))
        {
            resultColumn1Name = "Reg X";
        }

        if (resultColumn2Name.equals(""))
        {
            resultColumn2Name = "Reg Y";
        }

        // convert to integers for the ones that are supposed to be
        int index1 = -1;
        int index2 = -1;
        int degree = -1;
        int smoothen = -1;

        try
        {
            index1 = Integer.parseInt(column1Str);
        }
        catch (Exception ex)
        {
            // ignore
        }

        try
        {
            index2 = Integer.parseInt(column2Str);
        }
        catch (Exception ex)
        {
            // ignore
        }

        try
        {
            degree = Integer.parseInt(degreeStr);
        }
        catch (Exception ex)
        {
            // ignore
        }

        try
        {
            smoothen = Integer.parseInt(smoothenStr);
        }
        catch (Exception ex)
        {
            // ignore
        }

        int rowCount = data.length;
        int resultRowCount = rowCount;
        // Result rows must also fit smoothen+1 rows, which is the header plus smoothen points. For
        // example, 5 input rows with smoothen 9 give 10 result rows.
        if (smoothen+1 > rowCount)
        {
            // if smoothen is indicated to be
            // more than thedata size then
            // the result dimension should
            // rather be that so that
            // it can store the resultant
            // data correctly.
            resultRowCount = smoothen+1;
        }

        debug("Index 1 === " + index1);
        debug("Index 2 === " + index2);
        debug("Operation === " + operation);
        debug("Degree === " +  degreeStr);
        debug("Smoothen === " + smoothenStr);
        debug("Result Column1 Name === " + resultColumn1Name);
        debug("Result Column2 Name === " + resultColumn2Name);

        // validate parameters
        if (index1 < 0 || index1 >= data[0].length)
        {
            return data;
        }

        if (index2 < 0 || index2 >= data[0].length)
        {
            return data;
        }

        if (degree < 0)
        {
            return data;
        }

        if (smoothen < 0)
        {
            return data;
        }

        Object res[][] = null;

        // only returning one column pair if not to include original data
        if (options[0])
            res = new Object[resultRowCount][data[0].length + 2];
        else
            res = new Object[smoothen+1][2];

        // populate the source columns
        Object xArray[] = new Object[data.length];
        Object yArray[] = new Object[data.length];

        // find number of rows using at least one null value as the stopper characteristic
        int numRows = rowCount;
        // Starts at 1 to skip the header row. The first row with a null in either chosen column
        // ends the input, and later rows are ignored. numRows counts the header, so there are
        // numRows-1 pairs. For example, a header and 4 full rows give numRows 5 and 4 pairs.
        for (int i = 1; i < rowCount; i++)
        {
            if (data[i][index1] == null || data[i][index2] == null)
            {
                numRows = i;
                break;
            }
            else
            {
                xArray[i-1] = data[i][index1];
                yArray[i-1] = data[i][index2];
            }
        }

        // convert to doubles
        double xValues[] = new double[numRows];
        double yValues[] = new double[numRows];
        // Only the first numRows-1 slots are filled, one for each data pair.
        for (int i = 0; i < numRows-1; i++)
        {
            xValues[i] = Util.getDouble(xArray[i]);
            yValues[i] = Util.getDouble(yArray[i]);
        }

        // Row 0 holds the x values and row 1 the y values, in input order.
        double altXYValues[][] = new double[2][numRows-1];
        for (int i = 0; i < numRows-1; i++)
        {
            altXYValues[0][i] = xValues[i];
            altXYValues[1][i] = yValues[i];
        }

        // regression calculation
        Regression regression = new Regression();
        // The operation name is passed in lower case, because it was lowercased after trimming.
        regression.doRegression(operation, altXYValues, degree, smoothen);
        double xyRegressedPoints[][] = regression.getRegressionData();

        int index = 0;

        // The original columns keep their positions. The two regression columns are appended at
        // index and index+1. Null source cells stay null.
        if (options[0])
        {
            // reset array to proper num of rows
            res = new Object[resultRowCount][data[0].length + 2];

            index = data[0].length;

            for (int i = 0; i < rowCount; i++)
            {
                for (int j = 0; j < index; j++)
                {
                    if (data[i][j] != null)
                    {
                        res[i][j] = data[i][j];
                    }
                }
            }
        }
        else
        {
            if (smoothen == 0)
            {
                res = new Object[numRows][2];
            }
            else
            {
                res = new Object[smoothen+1][2];
            }
        }

        // loop adding the union of the regressed columns
        int size;
        // Row 0 is the header and row i holds regressed point i-1, so the regression must yield at
        // least size-1 points. If original data is kept and smoothen is 0, any rows after size
        // leave the two new columns null.
        if (smoothen == 0)
        {
            size = numRows;
        }
        else
        {
            size = smoothen+1;
        }

        for (int i = 0; i < size; i++)
        {
            if (i == 0)
            {
                // header row
                res[i][index] = resultColumn1Name;     // col header for regression col 1
                res[i][index+1] = resultColumn2Name;   // col header for regression col 2
            }
            else
            {
                res[i][index] = Util.getDoubleObject(xyRegressedPoints[0][i-1]);
                res[i][index+1] = Util.getDoubleObject(xyRegressedPoints[1][i-1]);
            }
        }

        return res;
    }

/**
 * Cached by debug on its first call.
 */
private static Class ownClass = null;

private static void debug(String msg)
{
    String className = ownClass == null ? (ownClass = classForName("com.aldelin.analytics.processmodules.NDSRegression")).getName() : ownClass.getName();
    Util.log(className, msg);
}
static Class classForName(String s)
{
    try
    {
        return Class.forName(s);
    }
    catch (ClassNotFoundException cnfe)
    {
        // Rethrown as an unchecked Error, so debug needs no checked exception.
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
}
}
