package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.GroupSum;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/** NDSPostProcessor method for GroupSum*/

public class NDSGroupSum
    implements NDSPostProcessorInterface
{

	public NDSGroupSum() {
    }

    /**
	 * argument is the filtered data which NDSGroupSumming method should be applied
	 * argument is a table having name value pair where the names and values are strings
	 * argument index is to differentiate same information collected corresponding to the 
	 * different charts
	 */
    public Object[][] processNDS(Object data[][], Hashtable params, int index) {
		debug("process NDS method in the NDS GroupSum");
        if (data == null || data.length < 1 || data[0] == null) {
        	return data;
		}
		
		//variables from the param states
        Object outData[][] = null;
		// Each key is an NDSGroupSumInfo name with the chart index appended; index 0 gives
		// "NDSGroupSumgroupSumCol0".
		String colIndexStr = (String)params.get(NDSGroupSumInfo.colIndexName + index);
		String addColIndexStr = (String)params.get(NDSGroupSumInfo.colIndexSumName + index);
		String optionStr = (String)params.get(NDSGroupSumInfo.optionName + index);
		String includeOriginalStr = (String)params.get(NDSGroupSumInfo.includeOriginalData + index);
		String enableGroupSum  = (String)params.get(NDSGroupSumInfo.enableProcessing + index);
		
		//check for enable or disable, default is enable 
		if(null != enableGroupSum && enableGroupSum.equals("No")){
			return data; //processing disabled, return the data unchanged
		}

		boolean includeOriginal = true;
		if(null !=includeOriginalStr && includeOriginalStr.equals("No")){
			includeOriginal = false;
		}
		// The sort option must be present in params, since it is trimmed with no null check; it is
		// lower-cased before being passed on.
		String option = optionStr.trim().toLowerCase();
	
		//local variables
		int colIndex = -1;
		try{
			colIndex =Integer.parseInt(colIndexStr);
		}catch(Exception e){
			colIndex = -1;
		}
		int addColIndex = -1;
		try{
			// A missing or non-numeric index becomes -1 and leads to the data being returned
			// unchanged.
			addColIndex =Integer.parseInt(addColIndexStr);
		}catch(Exception e){
			addColIndex = -1;
		}
		debug("Index === "+colIndex );
		debug("IndexSum === "+addColIndex );
		debug("Option === "+option);
				
		//check to ensure Index is in the range if not return data
		if(colIndex < 0 || colIndex >= data[0].length){
			return data;
		}
		// Both columns must lie within the header width; either one out of range returns the data
		// unchanged. Both may name the same column.
		if(addColIndex < 0 || addColIndex >= data[0].length){
			return data;
		}
		
		//store the data in an appropriate Object[] array to 
		//use it to pass it as argument for math calculations
		Object dataTemp[][] = new Object[data.length][2];
		int numRows = data.length;
		
		//remove the header from the data to core functions
		for(int i = 1; i < numRows; i++){
            // Row 0 is the header and is skipped, so row i lands at i-1.
            dataTemp[i-1][0] = data[i][colIndex];
			dataTemp[i-1][1] = data[i][addColIndex];
		}
		
		//convert the Object[][] to String[] names and double[] values using Util functions
		String dataTempCalc[] = new String[numRows-1];
		double dataTempAdd[] = new double[numRows - 1];
		for(int i = 0; i < (numRows -1);i++){
           dataTempCalc[i] = Util.getString(dataTemp[i][0]);
		   // Names are read as strings and the values to add as doubles.
		   dataTempAdd[i] = Util.getDouble(dataTemp[i][1]);
		}		
		
		debug("Calling Core Class");
		GroupSum groupsum = new GroupSum(dataTempCalc,dataTempAdd);
		Object result[][];	
		// result[0] holds the names and result[1] the sums, read in parallel.
		result = groupsum.doGroupSum(option);
		debug("Finished Calling Core Class");	
			
		
		//To construct output based on whether the Data is included or no
		int newSizeForData = 0;		
		newSizeForData = numRows;
		//Including the original data
		if(includeOriginal){
			/* If the result needs more rows than the original data,
		     * enlarge the array to fit it; the result columns are
		     * added at the end of the existing data
		    */
			
			if((result[0].length + 1) > numRows){
				// One header row plus one row per group; rows past the data keep null in the
				// original columns.
				newSizeForData = result[0].length + 1;
			}
			  
			outData = new Object[newSizeForData][data[0].length + 2];
			
			int dataCols = data[0].length;
			
			for(int i = 0; i < numRows; i++){
				for(int j = 0; j < dataCols; j++){
					outData[i][j] = data[i][j];
				}
			}
			outData[0][dataCols] = "Name";
			outData[0][dataCols + 1]= "Sum";
			// Groups sit beside data rows by position only, group i in row i+1.
			for(int i = 0; i < result[0].length ;i++){
                outData[i + 1][dataCols] = result[0][i];
				outData[i + 1][dataCols+1] = result[1][i];
			}
		}
		//Do not add the original data
		else{
            // Without the original data the output is just the Name and Sum columns under one
            // header row.
            outData = new Object[result[0].length+ 1][2];
			
				outData[0][0] = "Name";
				outData[0][1] = "Sum";
				
				for(int i = 0; i < result[0].length ;i++){
                    outData[i+1][0] = result[0][i];
                   outData[i+1][1] = result[1][i];
                }
		}
        return outData;	
    }
	
	/*Method for logging debug information under this class's name*/
	private static void debug(String msg) {
		Util.log(getCallerClassName(), msg);
	}

	/*Returns the name of this class, loading and caching the Class on first use*/
	private static String getCallerClassName() { 
		Class callerClass;
		// Concurrent first calls may each look the class up; each gets the same Class object.
		if (cachedClass == null) 
			callerClass = cachedClass = classForName("com.aldelin.analytics.processmodules.NDSGroupSum");
		else
			callerClass = cachedClass;
		return callerClass.getName();
    }
	
	/**
     * Return the Class associated with the named class. Throw NoClassDefFoundError if it does not exist.
     */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	//cached Class of this module
	static Class cachedClass;
}
