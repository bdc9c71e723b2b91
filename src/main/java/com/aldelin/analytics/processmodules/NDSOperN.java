/*
 * Adds or multiplies any number of chosen columns, row by row, in a table whose row 0 holds
 * headers, and returns the table with one result column. processNDS reads its settings from
 * customInfo under NDSOperNInfo's keys plus the index. It splits the column list with
 * tokenizeString, gathers the chosen columns into a column-major matrix, converts that matrix to
 * doubles with Util.getDouble, and lets OperN compute the result. For several of the settings it
 * cannot use, it returns the input array unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.OperN;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;
import java.util.Vector;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSOperN implements NDSPostProcessorInterface {
	
	/**
	 * Constructor for the NDSOperN object
	 */
	public NDSOperN()
	{
	}
	
	/**
	 * The index is appended to every settings key, so several instances of this module in one
	 * chain keep separate settings.
	 */
	public Object[][] processNDS(Object[][] in, Hashtable customInfo, int index)
	{
		
		
		if ((in == null) || (in.length < 1) || (in[0] == null))
		{
			return (in);
		}
		
		Object[][] newValMatrix = null;
		String strCols = (String) customInfo.get(NDSOperNInfo.colsName + index);	
		String strOperation = (String) customInfo.get(NDSOperNInfo.operationName + index);
		String strResultColName = (String) customInfo.get(NDSOperNInfo.resultColumnName + index);
		String strDistOrigData = (String) customInfo.get(NDSOperNInfo.includeOriginalData + index);
		String strEnable = (String) customInfo.get(NDSOperNInfo.enableProcessing + index);
		// Only the exact string "No" disables processing; null or any other value lets it run.
		if (strEnable != null && strEnable.equals("No") ){ return in ; }
		boolean boolDistOrigData = true;
		// The original columns are kept unless this setting is exactly "No".
		if (strDistOrigData != null && strDistOrigData.equals("No")) { boolDistOrigData = false; }
		
		strCols = strCols.trim();
		strOperation = strOperation.trim().toLowerCase();
		strResultColName = strResultColName.trim();	
		// A blank name, including one made only of spaces before the trim, falls back to "Result".
		if (strResultColName.equals("")) strResultColName = "Result";
		
		 String[] sCols = null;
		 int[] iCols = null;
		 try {
			 // For "0, 2" the tokens are "0" and " 2", which become 0 and 2 after trimming; an
			 // empty token, as in "0,,2" or a trailing comma, makes parseInt throw, and the input
			 // is returned.
			 sCols = tokenizeString(strCols, ',');
			 iCols = new int [sCols.length];
			 for (int i = 0; i < sCols.length ; i++) { 
				iCols[i] = Integer.parseInt(sCols[i].trim());   
			 } 
		 } catch (Exception e) {
			 debug("Error while retrieving column indexes - " + e.getMessage());
			 return in;
		 }
		 
	 
		// Only the lowercased names add and multiply get past this check; any other operation
		// leaves the table untouched.
		if (!strOperation.equals("add") && !strOperation.equals("multiply"))	
		{
			
			return in;
		}
		
		debug("Cols === " + strCols);
		debug("Operation === " + strOperation);	
		debug("Result Column Name === " + strResultColName);

		int intNumberOfRows = in.length;
		int intNumberOfCols = in[0].length;	
		
		 for (int i = 0; i < iCols.length ; i++) {
			 int j = iCols[i];
			 // Indexes are checked only against the header row's width, so each data row must be
			 // at least that wide.
			 if (j < 0 || j > intNumberOfCols-1 ) { 
				 return in;				 
			 }
		 }
		 
		 // Column-major copy without the header row: choosing 3 columns from 5 input rows gives a
		 // 3 by 4 array, where data2[i][r] holds row r+1 of column iCols[i].
		 Object[][] data2 = new Object[sCols.length][in.length - 1];		
		int row = 1;		
		while (row < intNumberOfRows)
		{
			 for (int i = 0; i < sCols.length ; i++) {
				 data2[i][row - 1] = in[row][(iCols[i])];				 
			 }
			row++;
		}
		
		double[][] valueMatrix = new double[sCols.length][in.length - 1];
		
		row = 0;
		
		while (row < intNumberOfRows - 1)
		{
			 for (int i = 0; i < sCols.length ; i++) {
				 Object data = data2[i][row];
				 valueMatrix[i][row] = Util.getDouble(data);				 
			 }
			
			row++;
		}
		
		OperN oper = new OperN(valueMatrix);

		double[] result = oper.doOper(strOperation);	
		
		int intActCols;
		
		if (boolDistOrigData) { 
			intActCols = in[0].length;
			// Each row gets one slot beyond the copied original columns, and the result goes in
			// that slot.
			newValMatrix = new Object[intNumberOfRows][intActCols + 1];
			for (int i = 0; i < intNumberOfRows; i++) {
				for (int j = 0; j < intActCols; j++) {
					newValMatrix[i][j] = in[i][j];
				}
			}
		}
		else { 
			// With the originals dropped, the result goes in column 0 of a one-column table.
			intActCols = 0;
			newValMatrix = new Object[intNumberOfRows][1];			
		}
				
		int resultLength = result.length;
		
		// Row 0 gets the result column name and result[k] goes in row k+1, so a result shorter
		// than the data leaves the later rows null.
		newValMatrix[0][intActCols] = strResultColName;
		
		int j = 1;
		while (j < resultLength + 1)
		{
			newValMatrix[j][intActCols] = Util.getDoubleObject(result[j - 1]);
			j++;
		}
		
		return (newValMatrix);
	}
	
	/**
	 * Set on the first log call by debug and reused after that.
	 */
	static Class selfClass;
	
	private static void debug(String string)
	{
		Util.log((selfClass == null ? (selfClass = loadClass("com.aldelin.analytics.processmodules.NDSOperN")) : selfClass).getName(), string);
	}
	
	
	/**
	 * Splits the input on the separator character, keeping empty tokens.
	 */
	 public static String[] tokenizeString(String pstrInput, char pctrSeperator) throws Exception {
		    if (pstrInput == null) {
		      throw (new Exception("Input should not be null"));
		    }

		    String[] strArray;
		    String strTemp;
		    int intEleCount;
		    intEleCount = 0;
		    Vector vctArray = new Vector(100);
		    // Because the list starts with one empty token, empty input yields [""] and "a,,b"
		    // yields "a", "", "b"; every separator opens a new token, so a trailing separator adds
		    // a final empty one.
		    vctArray.addElement("");

		    for (int i = 0; i < pstrInput.length(); i++) {
		      if (pstrInput.charAt(i) != pctrSeperator) {
		        strTemp = (String) vctArray.elementAt(intEleCount);
		        vctArray.setElementAt(strTemp + pstrInput.charAt(i),
		                                               intEleCount);
		      } else {
		        vctArray.addElement("");
		        intEleCount ++;
		      }
		    }
		    strArray = new String[vctArray.size()];

		    for (int j = 0; j < vctArray.size(); j++) {
		      strArray[j] = (vctArray.elementAt(j)).toString();
		    }
		    return (strArray);
		  }	
	

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class loadClass(String by)
	{
		try
		{
			return Class.forName(by);
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked exception into an Error, so callers such as debug need no try
			// block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
}
