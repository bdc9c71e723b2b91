/*
 * Samples a normal density curve over the data's range. doNormal takes the mean, standard
 * deviation, minimum and maximum from Metrics1D, then evaluates the density at evenly spaced x
 * values; getDistribution returns row 0 as x and row 1 as density, and returns null until doNormal
 * runs.
 */
package com.aldelin.analytics.pojo.functional;

public class Normal {

    private double[] column;

    private String[] colstring;

    private double[] values;

    private double mean;

    private double sdev;

    private double cmin;

    private double cmax;

    private static double PI = Math.PI;

    private double[][] output;

    public Normal(double[] column) {
        this.column = column;
    }

    public void doNormal(int numInterval) throws Exception {
        int nobs = column.length;
        Metrics1D m1d = new Metrics1D(column);
        this.mean = m1d.getAvg();
        this.sdev = m1d.getSdev();
        this.cmin = m1d.getMin();
        this.cmax = m1d.getMax();
        output = new double[2][numInterval];
        double xinterval = 0;
        double yinterval = 0;
        for (int i = 0; i < numInterval; i++) {
            // Spaces numInterval points from cmin to cmax inclusive; e.g. cmin 0, cmax 8 and
            // numInterval 5 give x = 0, 2, 4, 6, 8.
            xinterval = cmin + (cmax - cmin) * i / (numInterval - 1);
            yinterval = 1 / (sdev * Math.sqrt(2 * PI)) *
                    Math.exp(-1 * (xinterval - mean) * (xinterval - mean) / (2 * sdev * sdev));
            output[0][i] = xinterval;
            output[1][i] = yinterval;
        }
    }
    
    public double[][] getDistribution() {
        return output;
    }

}
