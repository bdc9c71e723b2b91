/*
 * Sorts one numeric column of a table whose first row is a header, and returns the sorted values
 * as a new "Result" column, either appended after a copy of the input or on its own. Parameter
 * values are read under the NDSSort1Info keys with the OLAP image index appended. A null or empty
 * table, a "No" processing flag, an option other than asc or desc, or an out-of-range column index
 * each return the input unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Sort1;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSSort1 implements NDSPostProcessorInterface{
	
	public Object [][]  processNDS(Object [][] input, Hashtable parameterValues, int indexInOLAPImage){
		debug("process NDS method in the NDS Sort1");
		if (input == null){
			return input;			
		}		
		
		if (input.length < 1){
			return input;
		}				
		
		if(input[0] == null){
			return input;						
		}
		
		Object [][] output = null;		
		
		// Each key is the info constant plus the image index; for example, index 2 reads
		// "NDSSortsort1Col2".
		String indexStr = (String)parameterValues.get(NDSSort1Info.colIndexName + indexInOLAPImage);
		String option = (String)parameterValues.get(NDSSort1Info.optionName + indexInOLAPImage);
		String includeOriginalData = (String)parameterValues.get(NDSSort1Info.includeOriginalData+indexInOLAPImage);
		String enableProcessing = (String) parameterValues.get(NDSSort1Info.enableProcessing + indexInOLAPImage);
		
		
		if(enableProcessing != null && enableProcessing.equals("No")){
			return input;
		}
		
		boolean includeOriginal = true;
		if(includeOriginalData != null && includeOriginalData.equals("No")){
			includeOriginal = false;
		}
		
		// Lower-casing lets the offered values ASC and DESC pass the asc/desc check below.
		option = option.trim().toLowerCase();
		
		int index=-1;
		// A non-numeric or absent index becomes -1, which fails the range check and returns the
		// input.
		try{
			index = Integer.parseInt(indexStr);
		}catch (Exception e){
			index = -1;			
		}
		
		boolean isOptionValid = true;
		if( !(option.equals("asc") || option.equals("desc"))){
			isOptionValid = false;
		}
		
		if(!isOptionValid){
			return input;
		}
		
		debug("Index === " + index);
		debug("Option === " + option);
		
		// Row 0 is the header, so only rows 1 to length-1 are collected, and each cell goes
		// through Util.getDouble before sorting.
		if (index >= 0 && index < input[0].length){
			int len = input.length;
			int inputLen = len-1;
			Object [] inputvalues=new Object [input.length-1];
			for (int i=1; i<len; i++){
				inputvalues[i-1]=input[i][index];
			}						
			double [] values=new  double [inputLen];
			for (int i=0; i< inputLen; i++){
				values[i]=Util.getDouble(inputvalues[i]);			
			}
			Sort1 sort1 = new Sort1(values);		
			double [] result = sort1.doSort1(option);
			
			int startOfOriginalArray=0;
			
			// With original data kept, a 5x3 input becomes 5x4 with the result in column 3.
			// Otherwise the output is a 5x1 table.
			if(includeOriginal){
				output = new Object[input.length][input[0].length+1];
				
				// add input to the output
				startOfOriginalArray=input[0].length; 		
				for(int i=0; i < input.length; i++){
					for (int j=0; j< startOfOriginalArray; j++){
						output[i][j]=input[i][j];
					}			
				}				
			}else{
				output = new Object[input.length][1];
			}						
			
			len = result.length;
			String header = "Result";
			output[0][startOfOriginalArray]=header;			
			// Row i receives result[i-1], which keeps row 0 for the header.
			for (int i=1; i< len+1; i++) {
				debug("Index = " + i + " Value = " + result[i-1]);
				output[i][startOfOriginalArray] = Util.getDoubleObject(result[i-1]);
			}					
		}else{
			return input;
		}		
		return output;		
	}
	
	/**
	 * Sends messages to Util.log, tagged with this class name.
	 */
	private static void debug(String msg) {
		Util.log(NDSSort1.class.getName(), msg);
	}
	
	
}
