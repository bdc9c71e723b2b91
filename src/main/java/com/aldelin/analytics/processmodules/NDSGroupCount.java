package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.GroupCount;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/** NDSPostProcessor method for group count */

public class NDSGroupCount
    implements NDSPostProcessorInterface
{

	public NDSGroupCount() {
    }

    /** 
	 * argument is the filtered data which NDSGroupCounting method should be applied
	 * argument is a table having name value pair where the names and values are strings
	 * argument index is to differentiate same information collected corresponding to the 
	 * different charts
	 */
    public Object[][] processNDS(Object data[][], Hashtable params, int index) {
		debug("process NDS method in the NDS GroupCount");
        // Input that is null, empty or has a null header row is returned as is, since later steps
        // read the width of row 0.
        if (data == null || data.length < 1 || data[0] == null) {
        	return data;
		}
		debug("Am here 1");
		//variables from the param states
        Object outData[][] = null;
		// Each key is an NDSGroupCountInfo name with the chart index appended; index 2 gives
		// "GroupCountgroupCountCol2".
		String colIndexStr = (String)params.get(NDSGroupCountInfo.colIndexName + index);
		String optionStr = (String)params.get(NDSGroupCountInfo.optionName + index);
		String includeOriginalStr = (String)params.get(NDSGroupCountInfo.includeOriginalData + index);
		String countEnableStr  = (String)params.get(NDSGroupCountInfo.enableProcessing + index);	
	
		//check for enable or disable -default is enable
		if(null != countEnableStr && countEnableStr.equals("No")){
			return data; //processing disabled, return the data unchanged
		}
		boolean includeOriginal = true;
		if(null !=includeOriginalStr && includeOriginalStr.equals("No")){
			includeOriginal = false;
		}
		// The sort option must be present in params, since it is trimmed with no null check; "ASC"
		// reaches doGroupCount as "asc".
		String option = optionStr.trim().toLowerCase();
		debug("Am here 2");
	
		
		//local variables
		int colIndex = -1;
		try{
			// A missing or non-numeric column index becomes -1, which the range check below turns
			// into returning the data unchanged.
			colIndex =Integer.parseInt(colIndexStr);
		}catch(Exception e){
			colIndex = -1;
		}
		debug("Index === "+colIndex );
		debug("Option === "+option);
		
		//check to ensure Index is in the range if not return data
		if(colIndex < 0 || colIndex >= data[0].length){
			// The column index counts from 0 and must lie within the width of the header row.
			return data;
		}
		//store the data in an appropriate Object[] array to 
		//use it to pass it as argument for math calculations
		Object dataTemp[] = new Object[data.length];
		int numRows = data.length;
		
		//remove the header from the data to core functions
		
		for(int i = 1; i < numRows; i++){
            // Row 0 is the header and is skipped, so row i lands at i-1; 5 rows give 4 values.
            dataTemp[i-1] = data[i][colIndex];
		}
	
		//convert the Object[] to String[] using Util functions
		String dataTempCalc[] = new String[numRows-1];
		for(int i = 0; i < (numRows -1);i++){
           dataTempCalc[i] = Util.getString(dataTemp[i]);
		}		
		
		debug("Calling Core Class");
		GroupCount groupCount = new GroupCount(dataTempCalc);
		//result is a two dimensional array
		Object result[][];	
		// result[0] holds the names and result[1] the counts, read in parallel, so both must have
		// the same length.
		result = groupCount.doGroupCount(option);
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
				// One header row plus one row per group; 4 rows with 6 groups gives 7 rows, and
				// the extra rows keep null in the original columns.
				newSizeForData = result[0].length + 1;
			}
			  
			outData = new Object[newSizeForData][data[0].length + 2];
			
			int dataCols = data[0].length;
			
			// Groups sit beside data rows by position only: group i goes in row i+1 whichever data
			// row it came from.
			for(int i = 0; i < numRows; i++){
				for(int j = 0; j < dataCols; j++){
					outData[i][j] = data[i][j];
				}
			}
			outData[0][dataCols] = "Name";
			outData[0][dataCols + 1]= "Count";
			for(int i = 0; i < result[0].length ;i++){
                outData[i + 1][dataCols] = result[0][i];
				outData[i + 1][dataCols+1] = result[1][i];
			}
		}
		//Do not add the original data
		else{
            // Without the original data the output is just the Name and Count columns under one
            // header row.
            outData = new Object[result[0].length+ 1][2];
			
				outData[0][0] = "Name";
				outData[0][1] = "Count";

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
			callerClass = cachedClass = classForName("com.aldelin.analytics.processmodules.NDSGroupCount");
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
			// The checked exception becomes an Error so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	//cached Class of this module
	static Class cachedClass;
}
