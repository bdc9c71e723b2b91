/*
 * Adds a column computed element by element from two numeric columns of a table whose row 0 holds
 * titles. processNDS reads the two column indexes, the operation, the result title and the output
 * options. It converts both columns to double arrays and passes them to Oper2, whose doOper values
 * are written under the title, either as an extra column or as a one-column table. Any setting it
 * cannot use makes it return the input unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Oper2;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * A simple calculations between two columns
 */
public class NDSOper2 implements NDSPostProcessorInterface 
{
	/**
	 * Set on the first debug call and used only for the logger name.
	 */
	static Class thisClass;

	/**
	 * One result column is computed row by row from two input columns by Oper2. Parameter keys are
	 * the NDSOper2Info names plus the index.
	 */
	public Object[][] processNDS(Object[][] dRefData, Hashtable htParams,
			int index) 
	{
		Object[][] inData = dRefData ;
		
		// An empty table or a missing title row leaves nothing to compute, so the input is passed
		// through.
		if( inData == null || inData.length < 1 || inData[0] == null )            	
			return inData ;
	    
		Object[][] dOutData     = null ;
		String strCol1          = (String) htParams.get
            ( NDSOper2Info.col1IndexName + index );
		String strCol2          = (String) htParams.get
            ( NDSOper2Info.col2IndexName + index );
		String strOperation     = (String) htParams.get
            ( NDSOper2Info.operationName + index );
		String strColName       = (String) htParams.get
            ( NDSOper2Info.resultColumnName + index );
		String strOrigData      = (String) htParams.get
            ( NDSOper2Info.includeOriginalData + index );
        String strEnableProc    = (String) htParams.get
            ( NDSOper2Info.enableProcessing + index );
		
		if (strEnableProc != null && strEnableProc.equals("No") ) 
        	return inData;
        
        int originalDataRetained = 1;

		if ( strOrigData != null && strOrigData.equals( "No")) 
        	originalDataRetained = 0;

		// Trimming and lowercasing make " Add " and "ADD" match the checks below; the lowercased
		// form is also what Oper2 receives.
		String operation  = strOperation.trim().toLowerCase();
		String strColTitle  = strColName.trim();
		// A blank or whitespace-only title falls back to "Result".
		if( strColTitle.equals("") )
			strColTitle = "Result";
		
		final int invldIndex = -1, intrlErr = -2;
		// -1 stays in place when parsing fails, and the range checks below then reject it and
		// return the input.
		int colIndex1 = invldIndex, colIndex2 = invldIndex; 

		try
		{
			colIndex1 = Integer.parseInt(strCol1);
		}
		catch(Exception ignore)
		{
		}

		try
		{
			colIndex2 = Integer.parseInt(strCol2);
		}
		catch(Exception ignore)
		{
		}
		
		// Only these four names are accepted; any other operation returns the input before any
		// data is read.
		if( ! ( operation.equals( "add" )		||
				operation.equals( "divide" )	||
				operation.equals( "multiply" )	||
				operation.equals( "subtract" ))
		  )
			return inData ;				
		
		debug( "Index 1 === " + colIndex1 );
		debug( "Index 2 === " + colIndex2 );
		debug( "Operation === " + operation );
		debug( "Result Column Name === " + strColTitle );

		// Both indexes must lie within the width of row 0.
		if( colIndex1 < 0 || colIndex1 >= inData[0].length )
			return inData ;				
		
		if( colIndex2 < 0 || colIndex2 >= inData[0].length )
			return inData ;				

		// get the data
		int intTempRows = inData.length;
		// Data rows are gathered first as objects, then converted by Util.getDouble in a second
		// pass.
		Object[] obaarColData1 = new Object[ inData.length - 1 ];
		Object[] obaarColData2 = new Object[ inData.length - 1 ];

		for ( int i = 1; i < intTempRows; ++ i )
		{
			// set the value for the column
			obaarColData1[ i - 1 ] = inData[ i ][ colIndex1 ];
			obaarColData2[ i - 1 ] = inData[ i ][ colIndex2 ];
		}
		
		// Converting Object Arrays to Double Arrays
		double[] daarDblColData1 = new double[ intTempRows - 1 ];
		double[] daarDblColData2 = new double[ intTempRows - 1 ];
		 
		for ( int i = 0; i < intTempRows - 1; ++ i )
		{
			// set the value for the column
			daarDblColData1[ i ] = Util.getDouble( obaarColData1[ i ] );
			daarDblColData2[ i ] = Util.getDouble( obaarColData2[ i ] );
		}

		double[] dRet = new Oper2( daarDblColData1, daarDblColData2 ).doOper( operation );
		
		int opCount = dRet.length ;
					
		int intNumberOfColumns = 0 ;
		// With original data, every input column is kept and the result takes the next index;
		// otherwise column 0 of a one-column table holds it.
		if( originalDataRetained != 0 )
		{
			intNumberOfColumns = inData[0].length;
			dOutData = new Object[ inData.length ][intNumberOfColumns + 1];
			for( int i = 0; i < intTempRows; i++)
			{ 
				for (int j = 0; j < intNumberOfColumns; j++) 
				{
					dOutData[i][j] =  inData[i][j];
				}
			}
		}	
		else
        {
			intNumberOfColumns = 0;         
			dOutData = new Object[intTempRows][1];
		}
			
		// store the result		
		int opColumnIndex = intNumberOfColumns ;
		dOutData[0][ opColumnIndex ] = strColTitle ;
		// Result i goes to row i+1 under the title; if doOper returns fewer values than there are
		// data rows, the remaining cells stay null.
		for( int i = 1; i < opCount+1 ; i++)
			dOutData[i][ opColumnIndex ] = Util.getDoubleObject( dRet[i-1] );
		
		return dOutData;                	
	}

	private static void debug( String msg )
	{		
		Util.log( (thisClass==null?
				(thisClass = classForName( "com.aldelin.analytics.processmodules.NDSOper2" )):
					thisClass).getName(), msg );
	}
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so debug needs no checked exception.
     */
    static Class classForName( String s )
	{
		try 
		{
			return Class.forName( s );
		} 
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
