package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Pareto;

import java.util.Hashtable;
import java.util.StringTokenizer;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * Runs Pareto analysis on one value column, reorders rows by the result, and appends eight
 * columns: cumulative percentage, the 80% line x/y, the 20% line x/y, and Axis/Min/Max.
 */
public class NDSPareto implements NDSPostProcessorInterface {
	/**
	 * Constructor for the NDSPareto object
	 */
	public NDSPareto()
	{
	}
	
	public Object[][] processNDS(Object[][] in, Hashtable customInfo, int intSarchIndex)
	{
		// Null, empty or headerless input is returned unchanged.
		if ((in == null) || (in.length < 1) || (in[0] == null))
		{
			return in;
		}
		
		Object[][] out = null;		
		 
		//Process all user settable parameters
		String strColIndexNames = (String) customInfo.get(NDSParetoInfo.colIndexNames + intSarchIndex);		
		String strColIndexValues = (String) customInfo.get(NDSParetoInfo.colIndexValues + intSarchIndex);		
		String strTopExtent = (String) customInfo.get(NDSParetoInfo.topExtent + intSarchIndex);		
		String	strSortColumns = (String) customInfo.get(NDSParetoInfo.sortColumns + intSarchIndex);
        String strEnable = (String) customInfo.get(NDSParetoInfo.enableProcessing + intSarchIndex);

		if (strEnable != null && strEnable.equals("No") ){ return in ; }
				
		//The sort columns string must be "all", empty, or comma separated indexes of columns that exist in the current pivot table
		strSortColumns = strSortColumns.trim();
		strSortColumns = strSortColumns.toLowerCase();
		boolean isValidSortString = false;
		// "all" in any case, or an empty string, is accepted without parsing.
		if (strSortColumns.equals("all") || strSortColumns.equals("") ) {		
			isValidSortString = true;
		}
		else { 
			//Make sure all the comma separated column indexes actually exist in the current pivot table. If not, return unmodified pivot table 
			StringTokenizer strTokens = new StringTokenizer(strSortColumns, ",");			 
			try {
				while (strTokens.hasMoreTokens())
				{
					String strTemp	 = strTokens.nextToken().trim();				
					// Every token must be an integer within the header row; one bad token rejects
					// the whole string and the input is returned.
					if (Integer.parseInt(strTemp) > -1 && Integer.parseInt(strTemp) < in[0].length) {
						isValidSortString = true;
					}
					else { 	
						isValidSortString = false;
						break;
					}
				}		
			} catch (Exception e)
			{	
				//Invalid string in the sort columns parameter. The output from this process module will hence fail so just return the unmodified pivot table
				isValidSortString = false;
			}		
		}
		
		if (isValidSortString == false) { return in; }

		int intColIndexNames = -1;
		int intColIndexValues = -1;
		int intTopExtent = -1;
		
		try { 
			// Unparseable name or value indexes become -1 and are rejected by the range checks
			// below.
			intColIndexNames = Integer.parseInt(strColIndexNames);
		}catch (Exception e) { intColIndexNames = -1; }
		
		try { 
			intColIndexValues = Integer.parseInt(strColIndexValues);
		}catch (Exception e) { intColIndexValues = -1; }	
		
		try { 
			intTopExtent = Integer.parseInt(strTopExtent);
		}catch (Exception e) { intTopExtent = -1; }
		// A missing or unparseable value, or a literal -1, means all data rows. For example, 11
		// input rows give 10.
		if (intTopExtent == -1) {
			intTopExtent = in.length - 1;
		}
		
		debug("intColIndexNames === " + intColIndexNames); 
		debug("intColIndexValues === " + intColIndexValues);
		debug("intTopExtent === " + intTopExtent);
			
		//Return the input array if column indexes are unreasonable

		if (intColIndexNames < 0 || intColIndexNames >= in[0].length) return in;
		if (intColIndexValues < 0 || intColIndexValues >= in[0].length) return in;
		if (intTopExtent < 0) return in;
		
		// Capped at the number of data rows.
		if (intTopExtent >= in.length) intTopExtent = in.length - 1;
								
		String[] colNames = new String[in.length - 1];
		Object[] colValues = new Object[in.length - 1];
	
		int intNumberOfRows = in.length;
		int row = 1;
		
		while (row < intNumberOfRows) {
			// Pareto receives 1-based row numbers as names, not the label cells. The sorted names
			// are parsed back as indexes into in, so if "3" comes first, output row 1 copies input
			// row 3.
			colNames[row - 1] = Integer.toString(row);
			colValues[row - 1] = in[row][intColIndexValues];
			row++;
		}
		
		double[] colValueDbl = new double[in.length - 1];

		row = 0;
		
		while (row < intNumberOfRows - 1) {
			Object obj = colValues[row];
			colValueDbl[row] = Util.getDouble(obj);
			row++;
		}
		debug("CALLING ANALYTICS NOW");
		

		Pareto pareto = new Pareto(colNames, colValueDbl); 
				
		  pareto.doPareto(intTopExtent);
		  
		  String[] colIndexNames = pareto.getNames();
		  
		  pareto.getBarValues();	
		  double[] cumulativePercentage = pareto.getLineValues();
		  
		  double[][] line80 = pareto.getLine80Values();
		  double[][] line20 = pareto.getLine20Values();
		 
		 debug("DONE CALLING ANALYTICS");
		 
		 try {
			 // Now we have the sorted and top arrays of column to process and return the newly sorted table to the pivot table handler
			
			int intNumberOfCols = in[0].length;		
						
		    String strPercCatColLabel = "Cumulative Percentage";  
		   		    
		    String strLine80ColNameX = "Line 80 X";
		    String strLine80ColNameY = "Line 80 Y";
		    
		    String strLine20ColNameX = "Line 20 X";
		    String strLine20ColNameY = "Line 20 Y"; 
		    
		    // The number of output rows follows the names array Pareto returns.
		    intNumberOfRows = colIndexNames.length;		    
		    
		    int intNumberOfCols1 = 8;
		    int i = 0;
			
			//Remove the name and value columns from the sort column list. We are sure that they will exist in the current pivot table.
			String strSortColumns2 = "";
				// For an index list, the name and value columns are dropped, because they are
				// always taken from the sorted row. An empty list rebuilds to "", so then only
				// those two columns move.
				if (strSortColumns.equals("all")) { 
					//Value is set to "all" so do not use the rest of the sort column string parameter
				}
				else { //sort columsn string parameter is a list of comma separated column indexes				
					StringTokenizer strTokens = new StringTokenizer(strSortColumns, ",");
					while (strTokens.hasMoreTokens())
					{
						String strTemp	 = strTokens.nextToken().trim();	
						if (Integer.parseInt(strTemp) != intColIndexNames && Integer.parseInt(strTemp) != intColIndexValues ) {
							if (strSortColumns2.equals(""))
								strSortColumns2 = strTemp;
							else 
								strSortColumns2 = strSortColumns2 + "," + strTemp;
						}		
					}	
					strSortColumns = strSortColumns2;	
				}
							
			
			// One header row plus one row per returned name, and eight columns after the
			// originals.
			out = new Object[intNumberOfRows+1][intNumberOfCols+intNumberOfCols1];
		
			
			//Generate column header names in the newly formed array
			i = 0;			
			while (i < in[0].length) {
				out[0][i] = in[0][i];
				i++;
			}			
			
			int z = in[0].length;	
			
			out[0][z] = strPercCatColLabel;	
			out[0][z+1] = strLine80ColNameX;
			out[0][z+2] = strLine80ColNameY;
			out[0][z+3] = strLine20ColNameX;
			out[0][z+4] = strLine20ColNameY;
			
			out[0][z+5] = "Axis";
			out[0][z+6] = "Min";
			out[0][z+7] = "Max";
															
			int row2 = 1;			
			while (row2 <= intNumberOfRows) 
			{				
				String strColIndexNamesSorted = colIndexNames[row2-1];
				i = 0;
				z = in[0].length;
				while (i < in[0].length) 
				{
					String tempStr = "";				
					if (strSortColumns.equals("all")) 
					{
						// Cells are cast to String. A non-String cell throws, and the catch below
						// returns the input unchanged.
						tempStr = (String)in[Integer.parseInt(strColIndexNamesSorted)][i];
					} 
					else 
					{ //sort columsn string parameter is a list of comma separated column indexes
						boolean boolColumnInList = false;
						if (i == intColIndexNames || i == intColIndexValues) { boolColumnInList = true; }
						else 
						{
							//Determine if the column number i belongs to the list of user provided sort column indexes
							StringTokenizer strTokens = new StringTokenizer(strSortColumns, ",");
							while (strTokens.hasMoreTokens())
							{
								String strTemp	 = strTokens.nextToken();				
								// Tokens were trimmed when rebuilt above, so comparing exact text
								// with the column number works.
								if ( strTemp.equals(Integer.toString(i)) ) { 
									boolColumnInList = true;
									break; 
									}
							}	
						}							
						if (boolColumnInList == true) {
							// The column index i is a member of the list of sorted column indexes
							tempStr = (String)in[Integer.parseInt(strColIndexNamesSorted)][i];
						} else {
							// The column index i is NOT a member of the list of sorted column indexes.
							tempStr = (String)in[row2][i];
						}
					}
					out[row2][i] = tempStr;
					
										
					
					i++;
				} //While i<in[0].length adding existing values
				
				
				
				out[row2][z] = Util.getDoubleObject(cumulativePercentage[row2-1]);
				
				
				
				out[row2][z+1] = Util.getDoubleObject(line80[row2-1][0]);
				out[row2][z+2] = Util.getDoubleObject(line80[row2-1][1]);
				
				out[row2][z+3] = Util.getDoubleObject(line20[row2-1][0]);
				out[row2][z+4] = Util.getDoubleObject(line20[row2-1][1]);
				
				// Only data rows 1 and 2 carry Axis/Min/Max: LHS first, then RHS. The cells in
				// later rows stay null.
				if (row2 == 1) 								
				{
					out[row2][z+5] = "LHS";
					out[row2][z+6] = Util.getDoubleObject(pareto.getLHSMin());
					out[row2][z+7] = Util.getDoubleObject(pareto.getLHSMax());
				}
				else if (row2 == 2)
				{
					out[row2][z+5] = "RHS";
					out[row2][z+6] = Util.getDoubleObject(pareto.getRHSMin());
					out[row2][z+7] = Util.getDoubleObject(pareto.getRHSMax());
				}
							
				
				row2++;				
			}	
	
			return out;
			
		} catch (Exception e)
		{
			// Any failure while building the output returns the input unchanged.
			logError("Exception in building output array", e);
			return in;
		}
	}
	
	static Class selfClass;
	
	private static void debug(String string)
	{
		Util.log((selfClass == null ? (selfClass = loadClass("com.aldelin.analytics.processmodules.NDSPareto")) : selfClass).getName(), string);
	}
	
	private static void logError(String string, Exception e2)
	{
		// Shares the cached selfClass with debug.
		Util.logError((selfClass == null ? (selfClass = loadClass("com.aldelin.analytics.processmodules.NDSPareto")) : selfClass).getName(), string, e2);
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
			throw new NoClassDefFoundError(e.getMessage());
		}
	} 
	
	
}
