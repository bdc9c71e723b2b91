/*
 * Differentiates one numeric column of an NDS against another and returns two named result
 * columns, either appended after the original columns or on their own. processNDS reads its
 * settings from the parameter table using the NDSDifferentiationInfo key constants plus the
 * processor index. It copies the data rows of the chosen columns into a two-row double array,
 * hands that to Calculus, and writes the returned X and Y series below a header row. Row 0 of
 * every NDS holds column names. When processing is disabled, a column index is bad, or Calculus
 * throws, the input array is returned unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Calculus;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSDifferentiation implements NDSPostProcessorInterface {

   public Object[][] processNDS( Object[][] data, Hashtable parameters, int index ) {
      debug( "process NDS method in the NDS Differentiation" );
      if(	data == null ||
			    data.length < 1 ||
			    data[0] == null
		 ) {
	    // return original data
	    return data;
		}

      Object[][] result = null;
		// Each key is a constant with the index appended, so for index 2 the first column is read
		// from "NDSDifferentiationColumn12".
		String columnStr1 = (String) parameters.get( NDSDifferentiationInfo.column1 + index );
		String columnStr2 = (String) parameters.get( NDSDifferentiationInfo.column2 + index );
		String rcn1 = (String) parameters.get( NDSDifferentiationInfo.resultColumn1Name + index );
		String rcn2 = (String) parameters.get( NDSDifferentiationInfo.resultColumn2Name + index );
      String includeOrigDataStr = (String) parameters.get( NDSDifferentiationInfo.includeOriginalData + index );
      String enableProcessingStr = (String) parameters.get( NDSDifferentiationInfo.enableProcessing + index );
      // Only the exact string "No" disables processing; a missing value or any other value lets it
      // run.
      if( ( enableProcessingStr != null ) && ( enableProcessingStr.equals( "No" ) ) ) {
         // don't do anything !!
         return data;
      }
      // In the same way, only "No" drops the original columns from the output.
      int addDataBool = 1; // default is to add
      if( ( includeOrigDataStr != null ) && ( includeOrigDataStr.equals( "No" ) ) ) {
         // don't add original data
         addDataBool = 0;
      }
      
      // A missing result name counts as blank and takes the default below.
      rcn1 = rcn1 == null ? "" : rcn1.trim();
      rcn2 = rcn2 == null ? "" : rcn2.trim();
		int iCol1 = -1;
		int iCol2 = -1;
		
		try {
			// A missing or non-numeric string throws here and is logged, leaving -1 so the range
			// check below returns the input unchanged.
			iCol1 = Integer.parseInt( columnStr1 );
		} 
		catch( Exception e ) {
			logError( "exception in parsing index1 string", e );
		}

		try {
			iCol2 = Integer.parseInt( columnStr2 );
		} 
		catch( Exception e ) {
			logError( "exception in parsing index2 string", e );
		}


		// Names were trimmed above, so whitespace-only names also get these defaults.
		if ( rcn1.equals("")) 
			rcn1 = "Cal X";
		if ( rcn2.equals("") )
			rcn2 = "Cal Y";

		
		debug( "Index1 ===> " + iCol1 );
		debug( "Index2 ===> " + iCol2 );
		debug( "Result Column1 Name === " + rcn1 );
		debug( "Result Column2 Name === " + rcn2 );
			
		// check if columns have valid index
		if( iCol1 < 0 || iCol1 >= data[0].length ) {
		   // invalid index, return original data
         return data;
      }

		if( iCol2 < 0 || iCol2 >= data[0].length ) {
		   // invalid index, return original data
         return data;
      }



		// copy columns into separate array
		int len = data.length;
		// Row 0 holds names, so only rows 1 to len-1 are copied. A header-only NDS gives
		// zero-length arrays.
		Object[] dCol1 = new Object[data.length - 1];
		Object[] dCol2 = new Object[data.length - 1];
		
		for( int jj = 1; jj < len; jj++ ) {
			dCol1[jj-1] = data[jj][iCol1];
			dCol2[jj-1] = data[jj][iCol2];
		}

		// convert data to double
		double[] dblCol1 = new double[len-1];
		double[] dblCol2 = new double[len-1];
		
		for( int jj = 0; jj < len - 1; jj++ ) {
			dblCol1[jj] = Util.getDouble( dCol1[jj] );
			dblCol2[jj] = Util.getDouble( dCol2[jj] );
		}
		
		// pack double into double[][]
		double[][] input = new double[2][len - 1];
		// input[0] is the X series and input[1] the Y series, one entry per data row; for example,
		// 5 data rows give double[2][5].
		for( int jj = 0; jj < len-1; jj++ ) {
			input[0][jj] = dblCol1[jj];
			input[1][jj] = dblCol2[jj];
			debug( "Input X = " +input[0][jj] + " Y=" + input[1][jj] );
		}
					
      // do calculus
		Calculus cal = new Calculus();
		double[][] difData = null;

      // get differentiation result
      result = null;
		try {
			// Any exception from the calculation abandons the whole step and hands back the
			// original data.
			difData = cal.doCalculus( "differentiation", input, 0D );
			debug( "differentiation done" );
		}
		catch( Exception e ) {
			logError( "exception in doCalculus", e );
			return data;
		}


      int offset = 0;
      if( addDataBool == 1 ) {
         // need to add original data back
         offset = data[0].length;
         // Two extra columns follow the originals. With 3 input columns, the results land in
         // columns 3 and 4.
         result = new Object[data.length][data[0].length+2];
         for( int jj = 0; jj < len; jj++ ) {
            for( int kk = 0; kk < offset; kk++ ) {
               result[jj][kk] = data[jj][kk];
            }
         }
      }
      else {
         // Without the original data, offset stays 0 and the results fill columns 0 and 1.
         result = new Object[data.length][2];
      }

		// copy result data into return data array
		int dLen = difData[0].length;
		
      // set column names
		result[0][offset] = rcn1;
      result[0][offset+1] = rcn2;

		debug( "Adding differentiation data to output array" );
		// Output row jj takes result entry jj-1 because row 0 carries the names. Any rows past
		// dLen keep null cells in the result columns.
		for( int jj = 1; jj < dLen + 1; jj++ ) {
			debug( " X= " + difData[0][jj-1] + "," + " Y = " + difData[1][jj-1] );
			result[jj][offset] = Util.getDoubleObject( difData[0][jj-1] );
			result[jj][offset+1] = Util.getDoubleObject( difData[1][jj-1] );
		}

      debug( "returning output data" );
      return result;
   }
   
   /**
    * Both logging helpers tag messages with this class name before passing them to Util.
    */
   private static void debug( String message ) {
      Util.log( NDSDifferentiation.class.getName(), message );
   }
   
   private static void logError( String message, Exception e ) {
      Util.logError( NDSDifferentiation.class.getName(), message, e );
   }
}
