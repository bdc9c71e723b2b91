package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Calculus;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * Post-processor that appends two result columns to a table whose first row holds headers. The
 * results come from the "curvelength" calculus over two selected input columns.
 */
public class NDSCurveLength implements NDSPostProcessorInterface
{

 	 /**
 	  * Filled on the first debug or logError call, so the class lookup runs only once.
 	  */
 	 static Class thisClass;



    public Object[][] processNDS(Object[][] data, Hashtable paramHash, int indexVal)
    {
	    debug("process NDS method in the NDS CurveLength");

	    // A null or empty table, or one with no header row, is returned unchanged.
	    if (data == null || data.length < 1 || data[0] == null)
		{
			return data;
		}

	    Object [][] outData = null;

	    // get values from hashtable; every parameter is qualified with its index value when passed into the hash tabel
	    // so that it doesnt interfere with the same parameter used in another process module in the chain

	    String column1Val = (String)paramHash.get(NDSCurveLengthInfo.column1 + indexVal);
	    String column2Val = (String)paramHash.get(NDSCurveLengthInfo.column2 + indexVal);
	    String resultColumn1NameStr = (String)paramHash.get(NDSCurveLengthInfo.resultColumn1Name + indexVal);
	    String resultColumn2NameStr = (String)paramHash.get(NDSCurveLengthInfo.resultColumn2Name + indexVal);
        String includeOriginalDataStr = (String)paramHash.get(NDSCurveLengthInfo.includeOriginalData + indexVal);
        String enableProcessingStr = (String)paramHash.get(NDSCurveLengthInfo.enableProcessing + indexVal);

        // Only the exact string "No" disables processing; a missing value or any other text leaves
        // it on.
        if (enableProcessingStr != null && enableProcessingStr.equals("No"))
		{
            return data;
		}

        boolean distributeOriginalData = true;

        // Same rule: the original columns are kept unless the value is exactly "No".
        if (includeOriginalDataStr != null && includeOriginalDataStr.equals("No"))
		{
			distributeOriginalData = false;
		}

	    String colNameStr1 =  resultColumn1NameStr.trim();
		String colNameStr2 =  resultColumn2NameStr.trim();

	    // NOTE: The index is zero-based, so 0 means the first column etc.
	    
	    int location1Index = -1;
	    
	    // A missing or non-numeric index becomes -1, which the bounds check below turns into
	    // returning the input unchanged.
	    try {
	    	location1Index = Integer.parseInt(column1Val);
	   
	    } catch (Exception ex) {
	    	logError("exception in parsing index1 string", ex);
	    	location1Index = -1;
	    }
	    int location2Index = -1;

	    try {
	    	location2Index = Integer.parseInt(column2Val);
	    } catch (Exception ex) {
	    	logError("exception in parsing index2 string", ex);
	    	location2Index = -1;
	    }

		// some default names for columns
		if (colNameStr1.equals("")) colNameStr1 = "Cal X";
		if (colNameStr2.equals("")) colNameStr2 = "Cal Y";

	    debug("Index1 ===> " + location1Index);
	    debug("Index2 ===> " + location2Index);
	    debug("Result Column1 Name === " + colNameStr1);
	    debug("Result Column2 Name === " + colNameStr2);

		// Check for out of bounds globally ...

	    if (location1Index < 0 || location1Index >= data[0].length) return data;

	    if (location2Index < 0 || location2Index >= data[0].length) return data;

		// now generate curve length data

	    // collect the two selected columns row by row

	    int rowLengths = data.length;

	    // One slot per data row; a table holding only a header row gives zero-length arrays.
	    Object [] x = new Object[data.length - 1];
	    Object [] y = new Object[data.length - 1];

	    for (int i = 1; i < rowLengths; i++)
		{
			// the first row holds the headers, so the data starts at the second row
			x[i-1] = data[i][location1Index];
			y[i-1] = data[i][location2Index];
		}


	    double [] xInput = new double[rowLengths - 1];
		double [] yInput = new double[rowLengths - 1];

	    for (int i = 0; i < rowLengths - 1; i++)
	    {
			xInput[i] = Util.getDouble(x[i]);
			yInput[i] = Util.getDouble(y[i]);
	    }


	    double[][] inputArray = new double[2][rowLengths - 1];

		for (int i = 0; i < rowLengths - 1; i++)
		{
		    inputArray[0][i] = xInput[i];
		    inputArray[1][i] = yInput[i];

		    debug("Input X = " + inputArray[0][i] + " Y=" + inputArray[1][i]);
		}


		new Calculus();
		double[][] outputArray = null;

		try {
			// Any exception from the calculation returns the input unchanged rather than a partial
			// result.
			outputArray = Calculus.doCalculus("curvelength", inputArray, 0);

			debug("curveLength done");

		} catch (Exception ex) {
	    	logError("exception in doCalculus", ex);
	        return data;
	    }

		// colLength is where the two result columns start. With 3 input columns kept, results go
		// in columns 3 and 4; without them, in columns 0 and 1.
		int colLength = 0;   // default is 0, change to length of array if distributing original data

		if (distributeOriginalData)
		{
			colLength = data[0].length;
			outData = new Object[data.length][data[0].length + 2];

			// copy the original data, the results are added at the end
		    for (int row = 0; row < rowLengths; row++)
		    {
	            for (int col = 0; col < colLength; col++)
				{
		            outData[row][col] = data[row][col];
				}

		    }
		}
		else
		{
	        outData = new Object[data.length][2];
		}

		// Output element i goes to row i+1, because row 0 holds the two result headers.
		int outRowLen = outputArray[0].length;
		
		outData[0][colLength] = colNameStr1;
		outData[0][colLength + 1] = colNameStr2;

	    debug("Adding curveLength data to output array");

		for(int i= 1; i<=outRowLen; i++)
	 	{
			debug(" X= " + outputArray[0][i-1] + "," + " Y = " + outputArray[1][i-1]);
			
			outData[i][colLength] = Util.getDoubleObject(outputArray[0][i-1]);
			outData[i][colLength + 1] = Util.getDoubleObject(outputArray[1][i-1]);
	    }

	    debug("returning output data");

	    return outData;
	}

	private static void debug(String message)
	{
		Util.log((thisClass == null ? (thisClass = classForName("com.aldelin.analytics.processmodules.NDSCurveLength")) : thisClass).getName(), message);
	}

	private static void logError(String message, Exception ex)
	{
		Util.logError((thisClass == null ? (thisClass = classForName("com.aldelin.analytics.processmodules.NDSCurveLength")) : thisClass).getName(), message, ex);
	}

    /**
     * Rethrows as the unchecked NoClassDefFoundError, so callers need no throws clause.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	
    
}
