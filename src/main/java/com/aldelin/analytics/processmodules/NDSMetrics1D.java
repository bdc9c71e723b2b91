/*
 * Computes summary metrics of one numeric column and lists them as Metric and Value columns.
 * processNDS reads the column index, the metric set (basic or all) and two Yes/No switches from
 * params under the NDSMetrics1DInfo keys plus seq. It packs the column's non-null values below the
 * title row into a double array for Metrics1D. The names and values are written after a copy of
 * the input or alone; an invalid setting or any exception returns inData unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Metrics1D;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSMetrics1D implements NDSPostProcessorInterface {

    public NDSMetrics1D() {
        super();
    }

    public Object[][] processNDS(Object[][] inData, Hashtable params, int seq) {
        debug("process NDS method in the NDS Metrics1D");

        if (inData == null || inData.length < 1 || inData[0] == null) {
            return inData;
        }

        debug("Am here 1");
        Object[][] outData = null;

        String colIndexStr = (String) params.get(NDSMetrics1DInfo.colIndexName + seq);
        String optionStr = (String) params.get(NDSMetrics1DInfo.optionName + seq);
        String retainOrigData = (String) params.get(NDSMetrics1DInfo.includeOriginalData + seq);
        String process = (String) params.get(NDSMetrics1DInfo.enableProcessing + seq);
        if (process != null && process.equals("No")) {
            return inData;
        }
        boolean retainData = true;
        if (retainOrigData != null && retainOrigData.equals("No")) {
            retainData = false;
        }

        // Option text is matched case-insensitively, and anything but basic or all returns the
        // input.
        String option = optionStr.trim().toLowerCase();

        if (!(option.equals("basic") || option.equals("all"))) {
            return inData;
        }

        debug("Am here 2");

        int index = -1;
        try {
            index = Integer.parseInt(colIndexStr);
        } catch (Exception ex) {
            // ignore
        }

        debug("Index === " + index);
        debug("Option === " + option);

        if (index < 0 || index >= inData[0].length) {
            return inData;
        }

        Object[] columnData = new Object[inData.length];
        double[] data = null;

        int rows = inData.length;
        for (int i = 1; i < rows; i++) {
            columnData[i - 1] = inData[i][index];
        }

        // The first pass counts the cells Util.isNull accepts so data can be sized exactly, and
        // the second converts them; empty cells are dropped, so data may be shorter than rows - 1
        // and no longer lines up with row numbers.
        int cnt = 0;
        for (int i = 0; i < rows - 1; i++) {
            if (!Util.isNull(columnData[i])) {
                cnt++;
            }
        }

        data = new double[cnt];

        cnt = 0;
        for (int i = 0; i < rows - 1; i++) {
            Object tmp = columnData[i];
            if (!Util.isNull(tmp)) {
                data[cnt++] = Util.getDouble(tmp);
            }
        }

        debug("Calling Core Class");

        Object[][] result = null;
        try {
            Metrics1D metrics1D = new Metrics1D(data);
            result = metrics1D.doMetrics1D(option);

            debug("Finished Calling Core Class");

            int outputCols = 0;
            int outputRows = rows;

            if (retainData) {
                // The output needs the title row plus one row per metric: with 3 input rows and 5
                // metrics, size is 6, so 6 rows are made and rows 3 to 5 stay empty in the copied
                // columns.
                int size = result[0].length + 1;
                if (size > rows) {
                    outputRows = size;
                }

                outData = new Object[outputRows][inData[0].length + 2];
                outputCols = inData[0].length;

                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < outputCols; j++) {
                        Object tmp = inData[i][j];
                        if (tmp != null) {
                            outData[i][j] = inData[i][j];
                        }
                    }
                }
            } else {
                // outputCols stays 0 here, so the titles and results land in columns 0 and 1.
                outData = new Object[result[0].length + 1][2];
            }

            outData[0][outputCols] = "Metric";
            outData[0][outputCols + 1] = "Value";

            int outIndex = 1;

            // result[0] holds the metric names, result[1] their values
            for (int i = 1; i < result[0].length + 1; i++) {
                outData[i][outputCols] = result[0][i - 1];
                outData[i][outputCols + 1] = result[1][i - 1];
            }

            return outData;
        } catch (Exception e) {
            return inData;
        }
    }

    static private void debug(String message) {
        Util.log(NDSMetrics1D_CLASS, message);
    }
    private final static String NDSMetrics1D_CLASS = "com.aldelin.analytics.processmodules.NDSMetrics1D";
}
