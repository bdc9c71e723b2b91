/*
 * Runs mode analysis on one column of a chart's table. It reads the column index, mode type, bin
 * size, original-data and enable settings under NDSModeInfo keys suffixed with the chart ID. It
 * then strips the header row, hands the column to Mode, and returns Mode's output table. When
 * original data is kept, that output is placed to the right of the input columns. Invalid settings
 * or exceptions from Mode return the input unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Mode;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**Performs mode analysis on a column of the data.
 * 
 */
public class NDSMode implements NDSPostProcessorInterface
{
  public NDSMode()
  {
  }

  public Object[][] processNDS(Object inputData[][], Hashtable parameters, int chartID)
  {
	  debug("process NDS method in the NDSMode");
	    // data[0] bounds the column index and gives the input width for the combined table.
	    if(inputData != null && inputData.length >= 1 && inputData[0] != null)
	    { 
	    	int rowCount = inputData.length;
	    	int columnCount = inputData[0].length;
		    	    	

	    	String columnIndexItemValue = (String)parameters.get(NDSModeInfo.columnIndexItemValue + chartID);
	    	// A missing index stays null, fails parsing below and returns the input.
	    	if(columnIndexItemValue != null)
	    		columnIndexItemValue = columnIndexItemValue.trim();
	    	
	    	String modeType = (String)parameters.get(NDSModeInfo.modeType + chartID);
	    	
	    	String binSize = (String)parameters.get(NDSModeInfo.binSize + chartID);
	    	
	    	String originalData = (String)parameters.get(NDSModeInfo.includeOriginalData + chartID);
	    	debug(" columnIndexItemValue  == "+ columnIndexItemValue);
	    	debug(" modeType  == "+ modeType);
	    	debug(" binSize  == "+ binSize);
	    	String enableProcessing = (String)parameters.get(NDSModeInfo.enableProcessing + chartID);
		    // Only exact "No" disables processing; null or any other value continues.
		    if(enableProcessing != null && enableProcessing.equals("No"))
		    	return inputData;
	    	
	    	// This initial value is either replaced by the parse below or the method returns
	    	// first.
	    	int columnIndexToOperateOn = 9999;
	    	double binSizeValue = 0;
	    	try
	    	{
	    		columnIndexToOperateOn = Integer.parseInt(columnIndexItemValue);
	    		// Valid indexes run from 0 to columnCount-1, for example 0 to 4 for five columns.
	    		if(columnIndexToOperateOn < 0 || columnIndexToOperateOn > columnCount-1)
	    			return inputData;
	    	}
	    	catch(Exception e)
	    	{
	    		debug("Error while validating column index - "+e.getMessage());
	    		return inputData;
	    	}
	    	try 
	    	{
	    		// A missing mode type throws inside this try and returns the input. The comparison
	    		// ignores case, so "grouped" also counts.
	    		if(modeType.toUpperCase().equals("GROUPED"))
	    		{
	    			// A bin size is needed only in grouped mode, where a missing, non-numeric,
	    			// zero or negative size returns the input. Ungrouped mode passes 0.
	    			binSizeValue = new Double(binSize).doubleValue();
	    			if(binSizeValue > 0)
	    			{}else throw new Exception("Bin size should be greater than 0");
	    		}
			} catch (Exception e) {
				debug("Error while validating bin size - "+e.getMessage());
	    		return inputData;
			}
	    	
	    	
	    	
	    	boolean distOrigData = true;
		    
		    // Only exact "No" drops the original data.
		    if(originalData != null)
		    	if(originalData.equals("No"))
		    		distOrigData = false;
	    	
	    	    	
	    	
	    	debug("prepare data for Mode");
		    //remove header
		    //---------------------------------
		    
		    String actualArr[][] = new String[rowCount-1][1];
		    // Each data cell is cast to String, so the column must hold strings. Header row 0 is
		    // skipped, giving rowCount-1 entries.
		    for(int i=1;i<rowCount;++i)
		    	actualArr[i-1][0] = (String)inputData[i][columnIndexToOperateOn];
		    
	    	Object[][] processedArr = null;
	    	
		    debug("call Mode");
		    Object[][] out = null;
		    
		    try {
		    	out = processedArr;
		    	Mode singleMode = new Mode();
		        // The results are read back through getOutdata after doMode runs, so these two
		        // calls must stay in this order.
		        singleMode.doMode(actualArr, modeType, binSizeValue);
		        out = singleMode.getOutdata();
		        
				    if(distOrigData)
				    {
					    int cnt = 0;
						int colCnt = 0;
						// the output has as many rows as the longer of the two tables
						int neededArrayLen = 0;
						if ((inputData.length != out.length)	&& (inputData.length <= out.length)) {
							neededArrayLen = out.length;
						} else
							neededArrayLen = inputData.length;
	
						// Input columns come first, then out's columns. For example, a 3-column
						// input with a 2-column out gives 5 columns.
						processedArr = new Object[neededArrayLen][inputData[0].length + out[0].length];
						for (int x = 0; x < inputData.length; ++x)
							for (int y = 0; y < inputData[0].length; ++y)
								processedArr[x][y] = inputData[x][y];
						// combine inputData with out table
						for(int k = 0; k < out.length; ++k)
							for(int z = 0; z < out[0].length; ++z)
							{
								// Output row k sits beside input row k, so out's first row lines
								// up with the input header. Cells outside either table stay null.
								processedArr[k][inputData[0].length + z] = out[k][z];
							}
						
				    }
				    else
				    {
				    	// Without original data, Mode's table is returned as is.
				    	processedArr = out;
				    }
			        
			} catch (Exception e1) {
				 // Any failure inside Mode or the combine step returns the unprocessed input.
				 debug("Error while using Quantile - "+e1.getMessage());
		    	return inputData;
			}
		    
		    
		    
	       debug("returning output data");
	       return processedArr;
	    }
	    else
	    	return inputData;
  }

  /**
   * Loaded on the first debug call and reused for every later log message.
   */
  private static Class cachedClass;
  private static void debug(String message){
	 	if(cachedClass==null)
	 		cachedClass = loadClass("com.aldelin.analytics.processmodules.NDSMode");
	 	Util.log(cachedClass.getName(),message);
  }
  
  /**
   * A missing class is rethrown as an Error, which the Exception handlers in processNDS do not
   * catch.
   */
  static Class loadClass(String className)
  {
	  try {
		  return Class.forName(className);
	  } catch (ClassNotFoundException e) {
	     throw new NoClassDefFoundError(e.getMessage());
	  }
  }

}
