/*
 * Runs a piecewise interpolation over two columns of a table whose row 0 holds titles, and returns
 * the interpolated points as two new columns. processNDS reads its settings from params under the
 * NDSInterpolationInfo keys with seq appended. It gathers (x,y) pairs down to the first row
 * missing either value, hands them to Interpolation as a 2-by-n array, and writes the points
 * either after a copy of the input or on their own. Out-of-range column indexes or a negative
 * segment count return inData unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Interpolation;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSInterpolation implements NDSPostProcessorInterface {

    public NDSInterpolation() {
        super();
    }

    /**
     * Only the exact value No turns processing or the kept original data off, so a missing setting
     * counts as Yes; every early return hands back inData itself.
     */
    public Object[][] processNDS(Object[][] inData, Hashtable params, int seq) {

        if (inData == null || inData.length < 1 || inData[0] == null) {
            return inData;
        }

        Object[][] outData = null;

        String col1 = (String) params.get(NDSInterpolationInfo.column1 + seq);
        String col2 = (String) params.get(NDSInterpolationInfo.column2 + seq);
        String option = (String) params.get(NDSInterpolationInfo.operation + seq);
        String segmentStr = (String) params.get(NDSInterpolationInfo.segment + seq);
        String resultCol1Title = (String) params.get(NDSInterpolationInfo.resultColumn1Name + seq);
        String resultCol2Title = (String) params.get(NDSInterpolationInfo.resultColumn2Name + seq);
        String retainOrigData = (String) params.get(NDSInterpolationInfo.includeOriginalData + seq);
        String process = (String) params.get(NDSInterpolationInfo.enableProcessing + seq);
        if (process != null && process.equals("No")) {
            return inData;
        }
        boolean retainData = true;
        if (retainOrigData != null && retainOrigData.equals("No")) {
            retainData = false;
        }

        col1 = col1.trim();
        col2 = col2.trim();
        option = option.trim().toLowerCase();
        segmentStr = segmentStr.trim();
        resultCol1Title = resultCol1Title.trim();
        resultCol2Title = resultCol2Title.trim();

        if (segmentStr.equals("")) {
            segmentStr = "0";
        }
        if (resultCol1Title.equals("")) {
            resultCol1Title = "Int X";
        }
        if (resultCol2Title.equals("")) {
            resultCol2Title = "Int Y";
        }

        // Text that does not parse leaves the value at -1, which the range checks below turn into
        // an early return of inData.
        int x1 = -1;
        int x2 = -1;
        try {
            x1 = Integer.parseInt(col1);
        } catch (Exception ex) {
            // ignore
        }
        try {
            x2 = Integer.parseInt(col2);
        } catch (Exception ex) {
            // ignore
        }

        int segment = -1;
        try {
            segment = Integer.parseInt(segmentStr);
        } catch (Exception ex) {
            // ignore
        }

        int rowsIn = inData.length;

        debug ("Index 1 === " + x1);
        debug ("Index 2 === " + x2);
        debug ("Operation === " + option);
        debug ("Segment === " + segmentStr);
        debug ("Result Column1 Name === " + resultCol1Title);
        debug ("Result Column2 Name === " + resultCol2Title);
        


        if (x1 < 0 || x1 >= inData[0].length) {
            return inData;
        }

        if (x2 < 0 || x2 >= inData[0].length) {
            return inData;
        }

        if (segment < 0) {
            return inData;
        }
        // Segment 0 adds no points between the samples: each segment keeps only its two ends.
        if (segment == 0) {
            segment = 2;
        }

        Object[] p1 = new Object[inData.length];
        Object[] p2 = new Object[inData.length];

        // effectiveLength is the number of rows before the first incomplete one, title row
        // included, so effectiveLength - 1 points are used, stored in p1 and p2 from index 0.
        int effectiveLength = rowsIn;

        // stop at the first row where either column is missing
        for (int i = 1; i < rowsIn; i++) {
            if (inData[i][x1] != null && inData[i][x2] != null) {
                p1[i - 1] = inData[i][x1];
                p2[i - 1] = inData[i][x2];
            } else {
                effectiveLength = i;
                break;
            }
        }

        // Title row plus (n - 1) * (segment - 1) + 1 points for n input points: 4 complete data
        // rows give effectiveLength 5, and with segment 4 outRows = 2 + 3 * 3 = 11, a title row
        // and 10 points; segment 2 gives 5, matching the input.
        int outRows = 2 + (effectiveLength - 2) * (segment - 1);
        int outSize = rowsIn;
        if (outRows > rowsIn) {
            outSize = outRows;
        }

        // Keeping data makes the table as tall as the larger of input and result, and two columns
        // wider; otherwise it holds only the two result columns.
        if (retainData) {
            outData = new Object[outSize][inData[0].length + 2];
        } else {
            outData = new Object[outRows][2];
        }

        double[] x = new double[effectiveLength];
        double[] y = new double[effectiveLength];

        for (int i = 0; i < effectiveLength - 1; i++) {
            x[i] = Util.getDouble(p1[i]);
            y[i] = Util.getDouble(p2[i]);
        }

        // Row 0 carries the x values and row 1 the y values.
        double[][] data = new double[2][effectiveLength - 1];

        for (int i = 0; i < effectiveLength - 1; i++) {
            data[0][i] = x[i];
            data[1][i] = y[i];
        }
        
        // perform interpolation...
        Interpolation interpObj = new Interpolation();
        interpObj.doInterpolation(option, data, segment);
        
        double[][] interpData = interpObj.getInterpolationData();  

        int offset = 0;
        // offset places the result columns after all input columns when keeping data, otherwise at
        // column 0.
        if (retainData) {
            offset = inData[0].length;
            for (int i = 0; i < rowsIn; i++) {
                for (int j = 0; j < offset; j++) {
                    if (inData[i][j] != null) {
                        outData[i][j] = inData[i][j];
                    }
                }
            }
        }

        // Output row i takes point i - 1, so outRows - 1 points are read from each row of the
        // result; rows past the input's last row leave the copied columns null.
        for (int i = 0; i < outRows; i++) {
            if (i == 0) {
                outData[i][offset] = resultCol1Title;
                outData[i][offset + 1] = resultCol2Title;
            } else {
                outData[i][offset] = Util.getDoubleObject(interpData[0][i - 1]);
                outData[i][offset + 1] = Util.getDoubleObject(interpData[1][i - 1]);
            }
        }

        return outData;
    }

    static private void debug(String message)
    {
        Util.log(NDSInterpolation_CLASS, message);
    }

    private final static String NDSInterpolation_CLASS =  "com.aldelin.analytics.processmodules.NDSInterpolation";

}
