/*
 * Removes rows from a two-dimensional data set in the post-processor chain: the first row, the
 * last row, or a comma-separated list of zero-based row indexes. Row indexes count data[0] as row
 * 0. processNDS reads its settings from the parameter hashtable under keys suffixed with indexVal,
 * builds the array of rows to drop, sizes the result, and copies the remaining rows in order. When
 * processing is disabled, or the list fails to parse or names a row outside the data, the method
 * returns the input array unchanged. tokenizeString splits the list and debug logs under this
 * class's name.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;
import java.util.Vector;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSDeleteRows implements NDSPostProcessorInterface
{

	    /**
	     * Log source class, filled in by the first debug call.
	     */
	    static Class thisClass;
	    
	    public Object[][] processNDS(Object[][] data, Hashtable paramHash, int indexVal) 
	    {
	    	
		    debug("process NDS method in the NDSDeleteRows");
		    
		    if (data == null || data.length < 1 || data[0] == null) 
		    {
				return data;
		    }
		    
	 	    String rowAction = (String)paramHash.get(NDSDeleteRowsInfo.rowAction + indexVal);
		    // Trimmed as a whole only, so spaces after commas leave tokens that parseInt rejects.
		    String rowOther = ((String)paramHash.get(NDSDeleteRowsInfo.rowOther + indexVal)).trim();                             
		    int[] rowIndexes = null;         
	 	    
		    debug(" rowAction  == " + rowAction);
		    debug(" rowOther  == " + rowOther);

	        String enableProcessingStr = (String)paramHash.get(NDSDeleteRowsInfo.enableProcessing + indexVal);
	        if (enableProcessingStr != null && enableProcessingStr.equals("No")) 
			{
	        	return data;
			}
	       
		    // Any other action uses a one-slot array that gets the first or last row index below.
		    if(rowAction.equals(NDSDeleteRowsParameter.actionOptions[2])) 
		    {
			    try
			    {
			    	String[] rowArr = tokenizeString(rowOther, ',');
			    	rowIndexes = new int[rowArr.length];
			    	// One unparseable token, including an empty one from ",," or a trailing comma,
			    	// sends the method back to returning the data unchanged.
			    	for(int i=0; i<rowArr.length; i++) rowIndexes[i] = Integer.parseInt(rowArr[i]);
			    }
			    catch(Exception e)
			    {
			    	debug("Error while retrieving row indexes - " +  e.getMessage());
			    	return data;
			    }
		    }
		    else
		    {
		    	rowIndexes = new int[1];
		    }
	
		    int rowsCount = data.length;
		    int columnsCount = data[0].length;
		    
		    Object [][] outdata = null;
	    
		    // FIRST and LAST delete one row; OTHER resizes this below for the rows it deletes.
		    Object [][] outDataRows = new Object[data.length-1][data[0].length];
		    
		    
		    if(rowAction.equals(NDSDeleteRowsParameter.actionOptions[2])) 
		    {
		    	// Each index must lie in 0..rowsCount-1. One entry outside that range cancels the
		    	// whole deletion.
		    	for(int j=0; j<rowIndexes.length; j++)
		    	{
		    		int rowIndex = rowIndexes[j];
		    		/* simple check */
		    		if(rowIndex < 0 || rowIndex > (rowsCount-1)) 
					{
						return data;
					}
	    		}
		    	// The new height is the row count minus the number of distinct indexes. For 6 rows
		    	// and "0,2,2" that is 6 - 2 = 4 rows, keeping rows 1, 3, 4 and 5.
		    	outDataRows = new Object[rowsCount - (int) java.util.Arrays.stream(rowIndexes).distinct().count()][columnsCount];
		    }
			/*  else assume FIRST or LAST in which case there is only 1 entry */
		    else if (rowAction.equals(NDSDeleteRowsParameter.actionOptions[0]))
		    {
		    	rowIndexes[0] = 0;
		    	outDataRows = new Object[data.length-1][data[0].length];
		    }
		    else if (rowAction.equals(NDSDeleteRowsParameter.actionOptions[1]))
		    {
		    	rowIndexes[0] = rowsCount-1;
		    	outDataRows = new Object[data.length - 1][data[0].length];
		    }
	
			// Next free slot in the output. It moves on only when a row is kept, so the kept rows
			// stay in their original order.
			int outRowIndex = 0;
		
		    for(int rindex=0; rindex<rowsCount; rindex++) 
		    {
		    	
		    	// A listed row is dropped whether it appears once or several times, which keeps
		    	// the copy consistent with the distinct count used for sizing.
		    	boolean isRowToDelete = false;
		    	for(int j=0; j<rowIndexes.length; j++)
		    	{
		    		int rowIndex = rowIndexes[j];

		    		if(rindex == rowIndex) isRowToDelete = true;
		    	}
		    	
				if (!isRowToDelete) {
					for (int mindex = 0; mindex < columnsCount; mindex++) {
						outDataRows[outRowIndex][mindex] = data[rindex][mindex];

					}

					outRowIndex++;
				}
				
		    }
	
		    outdata = outDataRows;
		    
		    debug("returning output data");
		    
		    return outdata;
	    }
	    
	    private static void debug(String message)
	    {
	    	Util.log((thisClass == null ? (thisClass = classForName("com.aldelin.analytics.processmodules.NDSDeleteRows")) : thisClass).getName(), message);
	    }   
	    
	    /**
	     * Splits at each delimiter with no trimming and keeps empty tokens. "3" gives one token,
	     * "3,," gives "3", "" and "". Null input throws.
	     */
	    public static String[] tokenizeString(String theString, char delim) throws Exception
	    {
			if(theString == null)
	    	{
	    		throw new Exception("Input should not be null");
	    	}
			
			int index = 0;
		
			Vector tokens = new Vector(100);
			String token = "";
		
			tokens.addElement(token);
			for(int i = 0; i < theString.length(); i++)
			{
			    char theChar = theString.charAt(i);
			    if(theChar != delim)
			    {
					token = (String)tokens.elementAt(index);
					tokens.setElementAt(token + theString.charAt(i), index);
			    }
			    else
			    {
					tokens.addElement("");
					index++;
				}
			}
			
			String tokenArray[] = new String[tokens.size()];
			for (int k=0; k<tokens.size(); k++)
				tokenArray[k] = tokens.elementAt(k).toString();
			
			return tokenArray;
	    }
	    
	    /**
	     * Converts the checked ClassNotFoundException into a NoClassDefFoundError for the logging
	     * helper.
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
