package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Calculus;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * This module is used to implement differentiation, integration , area
 * under a curve
 */

public class NDSCalculus implements NDSPostProcessorInterface {
	/**
	 * Row 0 of data is the header row and rows 1 onward are values. Two result columns are
	 * produced. The input comes back unchanged when it is empty, when processing is off, when a
	 * column index is out of range, or when doCalculus throws.
	 */
	public Object[][] processNDS(Object data[][], Hashtable parameters, int queryIndex) {
    	debug("process NDS method in the NDS Calculus");
		
		// The null check on data[0] matters because the header row's width is used as the column
		// count for every index check and copy below.
		if (data == null || data.length < 1 || data[0] == null) 
		{ 
			return data; 
		}

		Object[][] outdata = null;

		// get the required parameters according to the queryIndex and retrieve their values

		String index1Str = (String)parameters.get(NDSCalculusInfo.column1 + queryIndex);
		String index2Str = (String)parameters.get(NDSCalculusInfo.column2 + queryIndex);
		String optionStr = (String)parameters.get(NDSCalculusInfo.operation + queryIndex);
		String constantStr = (String)parameters.get(NDSCalculusInfo.constant + queryIndex);
		String resultColumn1Name = (String)parameters.get(NDSCalculusInfo.resultColumn1Name + queryIndex);
		String resultColumn2Name = (String)parameters.get(NDSCalculusInfo.resultColumn2Name + queryIndex);
		String distOrigDataStr = (String)parameters.get(NDSCalculusInfo.includeOriginalData + queryIndex);
		
		// Check the enableProcessing parameter value, 
		// if processing is disabled then return the input data unchanged
		
		String strEnableProcessing = (String)parameters.get(NDSCalculusInfo.enableProcessing + queryIndex);
		// Only the exact string "No" disables processing. A null or any other value lets
		// processing run.
		if(strEnableProcessing != null && strEnableProcessing.equals("No"))
		{
			return data;
		}
		
		boolean distOrigData = true;
		// Only the exact string "No" drops the original columns from the result.
		if(distOrigDataStr!=null && distOrigDataStr.equals("No"))
		{
			distOrigData = false;
		}
		
		// get the operation string required to perform the calculus

		String operationString =optionStr.trim().toLowerCase();
		debug("getting operation string now" + operationString);

		// A missing constant or result name counts as blank and takes the fallback below.
		constantStr = constantStr == null ? "" : constantStr.trim();

		resultColumn1Name = resultColumn1Name == null ? "" : resultColumn1Name.trim();
		resultColumn2Name = resultColumn2Name == null ? "" : resultColumn2Name.trim();

		debug(" Option string  ==" + operationString);

    	//convert from string to appropriate values
		
    	int index1   = -1;
    	// If parsing fails, the index stays -1, and the range check further down then returns the
    	// data unchanged.
    	try{
    		index1 = Integer.parseInt(index1Str);
    	  }catch (Exception ex)
    	  {
    		  logError("exception in parsing index1 string", ex);
    	  }

    	int index2   = -1;
        try{
            index2 = Integer.parseInt(index2Str);
          }catch (Exception ex)
          {
              logError("exception in parsing index2 string",ex);
          }


    	// A constant that cannot be parsed leaves option at 0.0, and processing still continues.
    	double option = 0.0;
        try{
		  option = Double.parseDouble(constantStr);
             }catch (Exception ex)
             {
                 logError("exception in paring constant string", ex);
            }

        // Empty result names fall back to "Cal X" and "Cal Y".
        if(resultColumn1Name.equals(""))
        {
        	resultColumn1Name = "Cal X";
        }
       
        if(resultColumn2Name.equals(""))
        {
        	resultColumn2Name = "Cal Y";
        }


    	debug("Index1 ===> " + index1);
    	debug("Index2 ===> " + index2);
    	debug("Operation ===> " + operationString);
    	debug("Constant ===> " + option);
        debug("Result Column1 Name === " + resultColumn1Name);
        debug("Result Column2 Name === " + resultColumn2Name);


    	// Both indices must lie in 0 to data[0].length-1, measured against the header row.
    	if(index1<0 || index1>=data[0].length)
    	{
    		return data;
    	}
    	if(index2<0 || index2>=data[0].length)
    	{
    		return data;
    	}
		// creating the x and y arrays form the given columns

    	int numRows = data.length;
    	// These arrays have one slot fewer than data because the header row is skipped. A
    	// header-only table gives zero-length arrays.
    	Object tempCol1[] = new Object[data.length-1];
    	Object tempCol2[] = new Object[data.length-1];

    	for(int i= 1; i<numRows; i++)
    	{
    		tempCol1[i-1] = data[i][index1];
    		tempCol2[i-1] = data[i][index2];
    	}

        double tempArray1[] = new double[numRows-1];
        double tempArray2[] = new double[numRows-1];

        for(int i=0;i<numRows-1; i++)
        {
        	tempArray1[i] = Util.getDouble(tempCol1[i]);
        	tempArray2[i] = Util.getDouble(tempCol2[i]);
        }
        
        // creating input for the calculus function
        
        double input[][] = new double[2][numRows-1];
        // input[0] holds the x values and input[1] the y values. For example, 5 table rows give 4
        // points.
        for(int i=0; i<numRows-1; i++)
        {
        	input[0][i] = tempArray1[i];
        	input[1][i] = tempArray2[i];
        	debug("Input X = "+input[0][i] + " Y="+  input[1][i] );
        }

        /* call the calculus function   */


		Calculus calculusClass = new Calculus();


        double output[][] = null;


        try
        {
       	     // The operation is passed in lowercase, so the option "AREA" arrives as "area". Any
       	     // exception returns the original data.
       	     output = calculusClass.doCalculus(operationString, input, option);
        	 debug("calculus done");
        } catch (Exception e)
           {
             logError("exception in  doCalculus", e);
             return data;
           }




        // construct the output matrix depending on whether or not to include the original data
        Object[][] outData;
        // When the original data is left out, numColumns stays 0, so the results land in columns 0
        // and 1.
        int numColumns=0;

	    if (distOrigData)
	    {
          // adding result to the end of the current data, keeping the old columns
          numColumns = data[0].length;
          // Two extra columns hold the results. For example, 3 input columns give width 5, with
          // results in columns 3 and 4.
          outData = new Object[data.length][data[0].length+2];
          //Add the olddata to out data
          for (int x = 0; x < numRows; x++) {
            for (int y = 0; y < numColumns; y++) {
              outData[x][y] = data[x][y];
            }
          }
        }
        else
		{
			//result columns are the only columns
			outData = new Object[data.length][2];
		}
		//adding calculus data to output matrix
		numRows = output[0].length;


		outData[0][numColumns] = resultColumn1Name;
		outData[0][numColumns+1] = resultColumn2Name;
		debug("Adding calculus data to output array");
		// Output point i-1 goes to table row i. output may have at most data.length-1 points. Any
		// rows it does not reach keep null result cells.
		for(int i=1; i<numRows+1; i++)
		{
		  debug(" X= "+output[0][i-1] + ","+ " Y = "+ output[1][i-1]);
		  outData[i][numColumns] =  Util.getDoubleObject(output[0][i-1]);
		  outData[i][numColumns+1] =  Util.getDoubleObject(output[1][i-1]);
		}
        debug("returning output data");
		return outData;

	}
	
	private static void debug(String s) {
        Util.log(CLASS_NAME,s);
    }

    private static void logError(String s, Exception e) {
        Util.logError(CLASS_NAME, s, e);
    }
    
    /**
     * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError.
     */
    static Class classForName(String s) 
    {
        try 
        {
            return Class.forName(s);
        } catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
 	static Class cachedClass;
    /**
     * The Class is resolved once and stored in the static field. Its name is used as the log tag.
     */
    private static final String CLASS_NAME = (cachedClass != null ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.processmodules.NDSCalculus"))).getName();

}
