/*
 * Removes columns from a two-dimensional data set in the post-processor chain: the first column,
 * the last column, or a comma-separated list of zero-based indexes. processNDS reads its settings
 * from the parameter hashtable under keys suffixed with indexVal. It turns the choice into an
 * array of indexes to drop, sizes the output, then copies every row while skipping those indexes.
 * When processing is disabled, or the list does not parse or holds an out-of-range index, the
 * method returns the input array itself. tokenizeString does the comma splitting, and debug with
 * classForName supplies the log source name.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;
import java.util.Vector;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSDeleteColumns implements NDSPostProcessorInterface
{

	    /**
	     * Log source class, filled in by the first debug call and reused after that.
	     */
	    static Class thisClass;
	    
	    public Object[][] processNDS(Object[][] data, Hashtable paramHash, int indexVal) 
	    {
	    	
		    debug("process NDS method in the NDS IncludeHeaders");
		    
		    if (data == null || data.length < 1 || data[0] == null) 
		    {
				return data;
		    }
		    
	 	    String columnAction = (String)paramHash.get(NDSDeleteColumnsInfo.columnAction + indexVal);
		    // Only the whole list is trimmed. Tokens inside it are not trimmed, so "1, 2" fails to
		    // parse at " 2".
		    String columnOther = ((String)paramHash.get(NDSDeleteColumnsInfo.columnOther + indexVal)).trim();                             
		    int[] columnIndexes = null;         
	 	    
		    debug(" columnAction  == " + columnAction);
		    debug(" columnOther  == " + columnOther);

	        String enableProcessingStr = (String)paramHash.get(NDSDeleteColumnsInfo.enableProcessing + indexVal);
	        if (enableProcessingStr != null && enableProcessingStr.equals("No")) 
			{
	        	return data;
			}
	       
		    // Only OTHER reads the list. FIRST and LAST get a one-slot array that is filled in
		    // below, once the column count is known.
		    if(columnAction.equals(NDSDeleteColumnsParameter.actionOptions[2])) 
		    {
			    try
			    {
			    	// Any token that does not parse, including the empty one from a trailing
			    	// comma, ends up in the catch and leaves the data untouched.
			    	String[] colArr = tokenizeString(columnOther, ',');
			    	columnIndexes = new int[colArr.length];
			    	for(int i=0; i<colArr.length; i++) columnIndexes[i] = Integer.parseInt(colArr[i]);
			    }
			    catch(Exception e)
			    {
			    	debug("Error while retrieving column indexes - " +  e.getMessage());
			    	return data;
			    }
		    }
		    else
		    {
		    	columnIndexes = new int[1];
		    }
	
		    int rowsCount = data.length;
		    int columnsCount = data[0].length;
		    
		    Object [][] outdata = null;
	    
		    debug(" if columnAction is OTHER, then make sure that columnOther is valid");
		    
		    if(columnAction.equals(NDSDeleteColumnsParameter.actionOptions[2])) 
		    {
		    	
				// Every listed index must fall in 0..columnsCount-1. A single bad entry cancels
				// the whole deletion instead of being skipped.
				for(int j=0; j<columnIndexes.length; j++)
				{
					int columnIndex = columnIndexes[j];
					/* simple check */
					if(columnIndex < 0 || columnIndex > (columnsCount-1)) 
					{
					    return data;
					}
				}
				debug(" set outdata for other");
				// Output width is the input width minus the number of distinct listed indexes.
				outdata = new Object[data.length][data[0].length - (int) java.util.Arrays.stream(columnIndexes).distinct().count()];
		    }  
		    else if(columnAction.equals(NDSDeleteColumnsParameter.actionOptions[0])) 
		    {
				columnIndexes[0] = 0;
				outdata = new Object[data.length][data[0].length-1];
		    } 
		    
		    else if(columnAction.equals(NDSDeleteColumnsParameter.actionOptions[1])) 
		    {
				columnIndexes[0] = columnsCount-1; 
				outdata = new Object[data.length][data[0].length-1];
		    }
	
		    debug( " add data minus columns indicated - outdata[0].length: " + outdata[0].length);
		    
		    // With 5 columns and the list "1,3,1", the width is 5 - 2 = 3 and every row keeps
		    // columns 0, 2 and 4. The repeated 1 does no harm because this loop only asks whether
		    // a column is listed at all.
		    for(int rindex=0; rindex<rowsCount; rindex++) 
		    {
		    	
				// cIndex is the next free output column and moves on only when a column is kept.
				int cIndex = 0; 			
				for(int mindex=0; mindex<columnsCount; mindex++) 
				{
					
					boolean isColumnToDelete = false;
					for(int j=0; j<columnIndexes.length; j++)
					{
						int columnIndex = columnIndexes[j];
						if(mindex == columnIndex) isColumnToDelete = true;
					}

					if(!isColumnToDelete) 
				    {
						outdata[rindex][cIndex] = data[rindex][mindex]; 
						cIndex++; 
				    }
				}
		    }
		    
		    debug("returning output data");
		    
		    return outdata;
	    }
	    
	    private static void debug(String message)
	    {
	    	Util.log((thisClass == null ? (thisClass = classForName("com.aldelin.analytics.processmodules.NDSDeleteColumns")) : thisClass).getName(), message);
	    }   
	    
	    /**
	     * Splits at every delimiter without trimming and keeps empty tokens. "" gives one empty
	     * token, and "2,,5" gives "2", "" and "5". Null input throws.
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
	     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the logging
	     * helpers need no throws clause.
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
