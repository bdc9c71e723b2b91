/*
 * Takes two numeric columns of a chart's table, passes them to MetricsSurface, and returns its
 * metric name/value pairs, optionally appended to the right of the original table. Settings come
 * from the parameter table under NDSMetricsSurfaceInfo keys suffixed with the chart ID. A missing
 * table, the disable switch, a bad column index or an exception from the calculation returns the
 * input unchanged. Row 0 is treated as a header in both input and output.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.MetricsSurface;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSMetricsSurface implements NDSPostProcessorInterface
{
  public Object[][] processNDS(Object[][] data,Hashtable parameters, int chartID)
  {
	debug("process NDS method in the NDS MetricsSurface");
    // A null table, no rows or a null first row leaves nothing to process; data[0] is also used
    // below to bound both column indexes.
    if(data == null || data.length < 1|| data[0] == null) return data;

    debug("Am here 1");

    Object[][] processedArr = null;
    String columnIndexItemValueX = (String)parameters.get(NDSMetricsSurfaceInfo.colIndexXName + chartID);  
    String columnIndexItemValueY = (String)parameters.get(NDSMetricsSurfaceInfo.colIndexYName + chartID);  
    String originalData = (String)parameters.get(NDSMetricsSurfaceInfo.includeOriginalData + chartID);
    String enableProcessing = (String)parameters.get(NDSMetricsSurfaceInfo.enableProcessing + chartID);
    // Only the exact value "No" disables processing; null or any other value continues.
    if(enableProcessing != null && enableProcessing.equals("No"))
    	return data;

    boolean distOrigData = true;
    
    if(originalData != null)
    	if(originalData.equals("No"))
    		distOrigData = false;

    // len counts the header row, so there are len-1 data rows.
    int len = data.length;

    debug("Am here 2");

    int colIndexX = -1;
    try{
    	// A null or non-numeric value makes parseInt throw, and the resulting -1 then fails the
    	// range check below.
    	colIndexX = Integer.parseInt(columnIndexItemValueX);
    }catch(Exception irr){
    	colIndexX = -1;
    }
    
    int colIndexY = -1;
    try{
    	colIndexY = Integer.parseInt(columnIndexItemValueY);
    }catch(Exception irr){
    	colIndexY = -1;
    }
   
    debug("IndexX === "+colIndexX);
    debug("IndexY === "+colIndexY);

    if(colIndexX < 0 || colIndexX >= data[0].length)
      return data;

    if(colIndexY < 0 || colIndexY >= data[0].length)
        return data;


   //remove the header row
   Object[][] actualArr = new Object[data.length][2];
   // Data row m is copied to row m-1, dropping the header; the loop below reads only the first
   // len-1 rows.
   for(int m=1;m<len;++m){
	   actualArr[m-1][0] = data[m][colIndexX];
	   actualArr[m-1][1] = data[m][colIndexY];

   }
   //remove header
   //---------------------------------

   //convert to double array

   double[][] newarray = new double[2][len-1];
   for(int m=0;m<len-1;++m){
	   // Row 0 of newarray holds X and row 1 holds Y, one entry per data row. For example, a 4-row
	   // table with a header gives two arrays of 3.
	   newarray[0][m] = Util.getDouble(actualArr[m][0]);
	   newarray[1][m] = Util.getDouble(actualArr[m][1]);
   }
   //---------------------------------


   //calculate the surface metrics

   debug("Calling Core Class");

   Object[][] out = null;
   try{

	   MetricsSurface metSurface  = new MetricsSurface(newarray);
	   // out is read as two parallel rows: out[0] holds metric names and out[1] holds values, one
	   // pair per column.
	   out = metSurface.doMetricsSurface();

	   debug("Finished Calling Core Class");

	   //now combine the arrrays
	   int colIndexStart = 0;

	   // One output row per metric plus the header row.
	   int neededLen = out[0].length + 1;
	   if(distOrigData){
		   // The combined table gets the larger of len and metric count plus one. For example, 11
		   // input rows and 3 metrics give 11 rows, while 2 input rows and 3 metrics give 4.
		   if(neededLen > len) neededLen = out[0].length + 1;
		   else
			   neededLen = len;
		   // Two extra columns on the right hold the metric/value pairs, and colIndexStart points
		   // at the first of them.
		   processedArr = new Object[neededLen][data[0].length + 2];
		   colIndexStart = data[0].length;
		   for(int x=0;x<len;++x)
			   for(int y=0;y<colIndexStart;++y)
				   processedArr[x][y] = data[x][y];
	   }
	   else{
		   // Without original data the result is only the pair columns, so colIndexStart stays 0.
		   processedArr = new Object[(out[0].length + 1)][2];
	   }

	   //add the columns

	   processedArr[0][colIndexStart] = "Metric";
	   processedArr[0][colIndexStart+1] = "Value";

	   int counter = 1;
	   // Metric i-1 lands in row i, below the header written above. Cells that neither the
	   // original table nor the metrics fill stay null.
	   for(int i=1;i<(out[0].length+1);++i){
		   processedArr[i][colIndexStart] = out[0][i-1];
		   processedArr[i][colIndexStart+1] = out[1][i-1];
	   }
	   //---------------------------------

	   return processedArr;
   }
   catch(Exception e){
	   // Any exception from the calculation or the copy returns the unprocessed input.
	   return data;
   }
  }

	/**
	 * Loaded on the first debug call and reused for every later log message.
	 */
	private static Class cachedClass;
	 private static void debug(String message){
		 	if(cachedClass==null)
		 		cachedClass = loadClass("com.aldelin.analytics.processmodules.NDSMetricsSurface");
		 	Util.log(cachedClass.getName(),message);
	 }
	 
	 /**
	  * A missing class is rethrown as an Error, which the Exception handler in processNDS does not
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
