/*
 * Computes cut points of a one-column data set. doQuantile matches the requested type
 * case-insensitively to a divisor q, then parses column 0 and sorts it ascending. For each k from
 * 1 to q-1 it picks the value at rank k*n/q. outdata holds a header row plus one row per cut point
 * and is read back with getOutdata.
 */
package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Sort1;

public class Quantile {

    private String[][] indata;
    private String[][] outdata; //header + results

    public final static String quantileTypes[] = {
        "Percentiles",
        "Deciles",
        "Quintiles",
        "Quartile",
        "Median"
    };

    /**
     * Divisors line up by position with quantileTypes, so both arrays must keep the same order and
     * length.
     */
    private final static int qValues[] = {
        100,
        10,
        5,
        4,
        2
    };

    public void doQuantile(String[][] indata, String quantileType)
            throws Exception {
        //assign incoming args to local attributes
        this.indata = indata;

        //-----------------------------------------------------
        //validation code here
        //-----------------------------------------------------
        int qControl = 0;
        String errMsg = "";
        boolean isValid = true;

        if (this.indata.length < 1) {
            isValid = false;
            errMsg += "Insufficient Data\n";
        }

        for (int i = 0; i < this.quantileTypes.length; i++) {
            if (quantileType.toUpperCase().equals(this.quantileTypes[i].toUpperCase())) {
                // qControl stays 0 when no name matches, which the check below relies on to reject
                // the type.
                qControl = this.qValues[i];
            }
        }
        if (qControl == 0) {
            isValid = false;
            errMsg += "Quantile type does not exist\n";
        }

        if (!isValid) {
            throw new Exception(errMsg);
        }
        //-----------------------------------------------------
        //perform the desired function and store results in output assignment
        //-----------------------------------------------------
        double dataval[] = new double[this.indata.length];
        double dataval2[] = new double[this.indata.length];
        // Holds q-1 cut points, each row keeping k and later its value; Median gives one row,
        // Percentiles 99.
        Object[][] quantiles = new Object[qControl - 1][2];
        for (int i = 0; i < quantiles.length; i++) {
            quantiles[i][0] = new Integer(i + 1);
        }
        for (int i = 0; i < this.indata.length; i++) {
            dataval[i] = new Double(this.indata[i][0]).doubleValue();
        }//i
        //sort the data from lowest to highest to setup for the quantile calc
        Sort1 s1 = new Sort1(dataval);
        double sorted[] = s1.doSort1("asc");

        for (int j = 0; j < quantiles.length; j++) {
            // Rank target is k*n/q; e.g. n 10 with Quartile gives 2.5, 5 and 7.5.
            double desiredQuant = ((Integer) quantiles[j][0]).intValue() *
                    this.indata.length * 1.0 / qControl;
            double quantRes = 0;
            boolean grabbed = false;
            for (int i = 0; i < sorted.length; i++) {
                // The first rank at or above the target decides. An exact hit averages that
                // element with the next; otherwise the element at that rank is taken. For n 10 and
                // Quartile, k 1 takes sorted[2], k 2 averages sorted[4] and sorted[5], and k 3
                // takes sorted[7].
                if ((i + 1 == desiredQuant || i + 1 > desiredQuant) && grabbed == false) {
                    if (i + 1 == desiredQuant) {
                        if (i + 1 != sorted.length) {
                            quantRes = 0.5 * (sorted[i] + sorted[i + 1]);
                        } else if (i + 1 != sorted.length) {
                            quantRes = sorted[i] + 1;

                        }
                    } else if (i + 1 > desiredQuant) {
                        quantRes = sorted[i];
                    }
                    // grabbed keeps later ranks from overwriting the chosen point.
                    grabbed = true;
                }
            }//i
            quantiles[j][1] = new Double(quantRes);
        }//j
        //create outdata
        this.outdata = new String[quantiles.length + 1][2];
        // Header names come from the type as given, upper-cased, e.g. DECILES and DECILES_POINT.
        this.outdata[0][0] = quantileType.toUpperCase();
        this.outdata[0][1] = quantileType.toUpperCase() + "_POINT";

        //add results to outdata
        for (int i = 0; i < quantiles.length; i++) {
            this.outdata[i + 1][0] = "" + ((Integer) quantiles[i][0]).intValue();
            this.outdata[i + 1][1] = "" + ((Double) quantiles[i][1]).doubleValue();
        }
    }

    /**
     * Get output data from doQuantile() method [0 to n][0 to n]
     */
    public String[][] getOutdata() {
        return outdata;
    }
} //-----------------------------------------------------
