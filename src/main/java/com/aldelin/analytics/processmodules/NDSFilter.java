/*
 * Filters two columns of an NDS with Fourier and adds the filtered X and Y series as two named
 * columns, after the originals or on their own. processNDS first reads every setting as a string
 * keyed by an NDSFilterInfo constant plus the processor index. It then applies defaults and parses
 * integers, sizes the output from the smoothing count, and copies data rows until the first
 * missing value. The Fourier object must run doFourier before getFourierData is read. Row 0
 * carries column names throughout.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Fourier;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/** 
 * NDS post processor that runs a Fourier filter over two columns of the
 * input NDS and adds the filtered X and Y values as two result columns.
 * The first row of the NDS holds the column names.
 */

public class NDSFilter implements NDSPostProcessorInterface
{
    public NDSFilter() { }


    public Object[][] processNDS( Object[][] inNDS, Hashtable parameters, int index )
    {

        if (inNDS == null  ||  inNDS.length < 1  ||  inNDS[0]==null )
        {
            // if NDS null, return NDS that is passed
            return inNDS;
        }
        Object[][] newNDS = null;

        // Every one of these parameters must be present in the table, because each value is
        // trimmed below without a null check.
        String strCol1     = (String) parameters.get(NDSFilterInfo.column1 +index);
        String strCol2     = (String) parameters.get(NDSFilterInfo.column2 +index);
        String strFil      = (String) parameters.get(NDSFilterInfo.filter +index);
        String strCuto1 = (String) parameters.get(NDSFilterInfo.cuto1 + index);
        String strCuto2 = (String) parameters.get(NDSFilterInfo.cuto2 + index);
        String strDominant    = (String) parameters.get(NDSFilterInfo.dominant +index);
        String strOrder    = (String) parameters.get(NDSFilterInfo.order +index);
        String strSmoothen = (String) parameters.get(NDSFilterInfo.smoothen +index);
        String strRCN1     = (String) parameters.get(NDSFilterInfo.resultColumn1Name + index);
        String strRCN2= (String) parameters.get(NDSFilterInfo.resultColumn2Name + index);

        String includeOrigDataStr = (String) parameters.get(NDSFilterInfo.includeOriginalData + index);
        String enableProcessingStr = (String) parameters.get(NDSFilterInfo.enableProcessing + index);
        if( ( enableProcessingStr != null ) && ( enableProcessingStr.equals( "No" ) ) ) {
           // don't do anything !!
           return inNDS;
        }
        int addDataBool = 1; // default is to add
        if( ( includeOrigDataStr != null ) && ( includeOrigDataStr.equals( "No" ) ) ) {
           // don't add original data
           addDataBool = 0;
        }


        String strRC1=strRCN1.trim();
        String strRC2=strRCN2.trim();
        String strC1=strCol1.trim();
        String strC2=strCol2.trim();
        String strFlt=strFil.trim().toLowerCase();
        String strC1O=strCuto1.trim();
        String strC2O=strCuto2.trim();
        String strDF=strDominant.trim();
        String strOr=strOrder.trim();
        String strSm=strSmoothen.trim();

        // set up defaults
        if( strC1O.equals( "" ) ) strC1O = "25";
        if( strC2O.equals( "" ) ) strC2O = "0";
        if( strDF.equals( "" ) ) strDF = "5";
        if( strOr.equals( "" ) ) strOr = "25";
        if( strSm.equals( "" ) ) strSm = "0";
        if( strRC1.equals( "" ) ) strRC1 = "Reg X";
        if( strRC2.equals( "" ) ) strRC2 = "Reg Y";

        int C1          = -1;
        int C2          = -1;
        int C1Olo       = -1;
        int C2Ohi       = -1;
        int DomF= -1;
        int Ord         = -1;
        int Smooth      = -1;
        // A parse failure silently leaves -1. For C1, C2, Ord and Smooth, the checks below then
        // return the input unchanged, while C1Olo, C2Ohi and DomF pass -1 on to doFourier.
        try { C1  = Integer.parseInt(strC1); }         catch (Exception nume) {}
        try { C2  = Integer.parseInt(strC2); }	         catch (Exception nume) {}
        try { C1Olo= Integer.parseInt(strC1O); }	         catch (Exception nume) {}
        try { C2Ohi= Integer.parseInt(strC2O); }	         catch (Exception nume) {}
        try { DomF= Integer.parseInt(strDF); }	         catch (Exception nume) {}
        try { Ord= Integer.parseInt(strOr); }	         catch (Exception nume) {}
        try { Smooth= Integer.parseInt(strSm); }	         catch (Exception nume) {}

        int len;
        int outLen;
        if( addDataBool == 1 )
        {
            // keep the original columns; output must also fit the smoothed result
            len = inNDS.length;
            outLen = len;
            // With the original data kept, the output grows only if the smoothed result needs more
            // rows. For example, len 10 with Smooth 20 gives 21 rows, while Smooth 5 keeps 10.
            if( Smooth + 1 > len ) outLen = Smooth + 1;
        }
        else {
            len = inNDS.length;
            // Without the original data, Smooth 0 keeps the input height. Otherwise the height is
            // a header row plus Smooth rows, so Smooth 5 gives 6.
            outLen = Smooth == 0 ? len : Smooth + 1;
        }

        debug( "Length of array = "+ outLen );
        debug ( "Index 1 === "+ C1 );
        debug ( "Index 2 === "+ C2 );
        debug ( "Filter ==== "+ strFlt );
        debug ( "Cuto1 === "+ strC1O );
        debug ( "Cuto2 === "+ strC2O );
        debug ( "Dominant === "+ strDF );
        debug ( "Order === "+ strOr );
        debug ( "Smoothen === "+ strSm );
        debug ( "Result Column1 Name === "+ strRC1 );
        debug ( "Result Column2 Name === "+ strRC2 );

        // check if columns have valid index
        if( C1 < 0 || C1 >= inNDS[0].length ) return inNDS;
        if( C2 < 0 || C2 >= inNDS[0].length ) return inNDS;
        if( Ord < 0 ) return inNDS;
        if( Smooth < 0 || outLen < 0 ) return inNDS;

        // The two result columns sit after the originals, or alone.
        if( addDataBool == 1 ) newNDS = new Object[outLen][ inNDS[0].length + 2 ];
        else newNDS = new Object[outLen][2];

        // copy columns, stopping at the first row with a missing value
        Object[] aobj= new Object[inNDS.length];
        Object[] bobj= new Object[inNDS.length];
        int nRows = len;
        for( int k = 1; k < len; k++ )
        {
            // nRows becomes the index of the first row with a null in either column. For example,
            // a null in row 6 gives nRows 6, and only rows 1 to 5 are used; with no nulls, nRows
            // stays len.
            if( (inNDS[k][C1] == null) || (inNDS[k][C2] == null) ) { nRows = k; break; }
            aobj[k-1] = inNDS[k][C1];
            bobj[k-1] = inNDS[k][C2];
        }

        // convert data to double
        double[] inXArr = new double[nRows];
        double[] inYArr = new double[nRows];
        for( int k = 0; k < nRows - 1; k++ )
        {
            inXArr[k] = Util.getDouble( aobj[k] );
            inYArr[k] = Util.getDouble( bobj[k] );
        }

        // Exactly nRows-1 pairs are passed on, with X in row 0 and Y in row 1.
        double[][] dataArr = new double[2][nRows - 1];
        for( int k = 0; k < nRows - 1; k++ )
        {
            dataArr[0][k] = inXArr[k];
            dataArr[1][k] = inYArr[k];
        }

        Fourier fourier = new Fourier();
        debug( "params " + Ord + " " + Smooth + " " + strFlt + " " + C1Olo + " " + C2Ohi );
        // The filtered series are read back only afterwards through getFourierData, so this call
        // has to come first.
        fourier.doFourier( dataArr, Ord, Smooth, 0, 1, strFlt, DomF, C1Olo, C2Ohi );
        double[][] fourierData = fourier.getFourierData();

        int offset = 0;
        if( addDataBool == 1 )
        {
            // copy original data back
            offset = inNDS[0].length;
            // Null input cells are skipped and stay null. When outLen exceeds len, the extra rows
            // carry only result values.
            for( int k = 0; k < len; k++ )
            {
                for( int c = 0; c < offset; c++ )
                {
                    if( inNDS[k][c] != null ) newNDS[k][c] = inNDS[k][c];
                }
            }
        }

        int outRows;
        // With Smooth 0, the output has a header plus nRows-1 values. Otherwise it has Smooth
        // values, so Smooth 5 reads fourierData entries 0 to 4 into rows 1 to 5.
        if( Smooth == 0 ) outRows = nRows;
        else outRows = Smooth + 1;

        for( int k = 0; k < outRows; k++ )
        {
            if( k == 0 )
            {
                // column names
                newNDS[k][offset] = strRC1;
                newNDS[k][offset+1] = strRC2;
            }
            else
            {
                // Row k takes entry k-1 because row 0 holds the names.
                newNDS[k][offset] = Util.getDoubleObject( fourierData[0][k-1] );
                newNDS[k][offset+1] = Util.getDoubleObject( fourierData[1][k-1] );
            }
        }

        return newNDS;
    }


 /**
  * Tags each message with this class name before passing it to Util.
  */
 private static void debug(String message) {
        Util.log(NDSFilter.class.getName(), message);
}

}
