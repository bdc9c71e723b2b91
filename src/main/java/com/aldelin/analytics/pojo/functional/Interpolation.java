/*
 * Densifies a curve given as two parallel arrays, x in data[0] and y in data[1], by inserting
 * npoints-1 steps between each pair of neighbouring samples. doInterpolation picks a linear,
 * quadratic or cubic fit, and any other type string gets straight-line steps. Each fit allocates a
 * fresh 2 x (1+(n-1)(npoints-1)) output, which stays in the instance until getInterpolationData
 * reads it. The quadratic and cubic fits slide a window of three or four samples along the data.
 * They average the overlapping curve pieces into shared output slots through separate running
 * indexes. npoints, fitType and output are shared fields, so calls on one instance must not
 * overlap.
 */
package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Util;

/**
 * Interpolation.java
 * curve routines to handle interpolation .
 */

public class Interpolation {
    
    private String fitType = "";
    private double[][] rawData = null;
    private double[][] output = null;
    /**
     * Both doInterpolation overloads assign this before any fit runs, so no fit ever reads the
     * initial 25.
     */
    private int npoints = 25; // default npoints
    
    /**
     * doInterpolation.
     * paramaters = Interpolation parameters typically these are
     * type= linear,quadratic,cubic
     * npoints= number of points to be fitted to increase the
     * number of data points to display curve
     */
    public void doInterpolation(String type, double[][] data) {
        // Twenty-five points per segment means 24 new steps between each pair of samples.
        doInterpolation(type, data, 25);
    } //  end of doInterpolation method
    
    public void doInterpolation(String type, double[][] data, int numpoints) {
        
        npoints = numpoints;
        fitType = type;
        
        // Matching is exact and case-sensitive, so "Linear" or any unknown string falls to
        // fitPolynomial; a null type throws NullPointerException here.
        if (fitType.equals("linear"))
            fitLinear(data);
        else if (fitType.equals("quadratic"))
            fitQuadratic(data);
        else if (fitType.equals("cubic"))
            fitCubic(data);
        else
            fitPolynomial(data);
    } //  end of doInterpolation method
    
    /**
     * fitLinear
     **/
    private void fitLinear(double[][] data) {
        int rows = 0 ; int size = 0; int pointno = 0;
        int maxRows = data[0].length;
        // Each of the maxRows-1 segments adds npoints-1 slots, and its start is the previous
        // segment's end: 3 samples at 25 points give 1+2*24 = 49 slots.
        size = 1 + (maxRows - 1) * (npoints - 1);
        pointno = 0;
        debug("SIZE = "+size);
        output = new double[2][size];
        output[0][pointno] = data[0][0];
        output[1][pointno] = data[1][0];
        // j stops at npoints-1, so the last step of each segment lands exactly on sample i: from
        // x=0 to x=4 with npoints=5 the steps are 1, 2, 3, 4.
        for (int i = 1; i < maxRows; i++) {
            for (int j = 1; j < npoints; j++) {
                pointno = pointno + 1;
                output[0][pointno] = data[0][i-1] + (j * (data[0][i] - data[0][i-1])/(npoints-1));
                output[1][pointno] = data[1][i-1] + (j * (data[1][i] - data[1][i-1])/(npoints-1));
            }
        }
    }
    
    /**
     * fitQuadratic
     **/
    
    private void fitQuadratic(double[][] data) {
        int i = 0; int j = 0; int rows = 0 ; int size= 0; int pointno = 0; int pointno2 = 0;
        int pointno3 = 0;
        double a = 0.0d; double b = 0.0d;double c = 0.0d;
        int maxRows = data[0].length;
        size = 1 + (maxRows - 1) * (npoints - 1);
        pointno = 0;
        // pointno2 starts at the slot of sample 1, so it walks one segment ahead of pointno.
        pointno2 = npoints - 1;
        output = new double[2][size];
        double x = 0.0d; double y = 0.0d; double t = 0.0d; double z = 0.0d; double I = 0.0d;
        double J = 0.0d; double K= 0.0d;  double D = 0.0d;
        output[0][0] = data[0][0];
        output[1][0] = data[1][0];
        // With fewer than three samples this loop does not run, and every slot but the first stays
        // zero.
        for (i = 2; i < maxRows; i++) {
            // calculate a,b,c
            I = data[0][i-2] * (data[1][i-1]-data[1][i]) + data[1][i-2] * (data[0][i] - data[0][i-1])
            + data[0][i-1] * data[1][i] - data[0][i] * data[1][i-1];
            J = (data[0][i-1] - data[0][i-2]) * (data[0][i] - data[0][i-2]) * (data[0][i] - data[0][i-1]);
            if (I != 0.0d && J != 0.0d)
                a = I/J;
            else
                a = 0.0;
            // K is the chord slope between the outer samples, and b and c then make the parabola
            // pass through sample i-2.
            K = (data[1][i] - data[1][i-2]) / (data[0][i] - data[0][i-2]);
            D = a * (data[0][i] + data[0][i-2]);
            b = K - D;
            c = data[1][i-2]-a*data[0][i-2]*data[0][i-2]-b*data[0][i-2];
            //calculate the first half of this section
            for (j = 1; j < npoints; j++) {
                x = data[0][i-2] + (j*(data[0][i-1] - data[0][i-2])/(npoints-1));
                y = a*x*x + b*x + c;
                pointno++;
                // Segment i-2 already holds half of the previous window's parabola, so only the
                // first window writes it outright; later windows add their half to form a
                // two-parabola average.
                if (i == 2) {
                    output[0][pointno] = x;
                    output[1][pointno] = y;
                } else {
                    output[0][pointno] = output[0][pointno] + 0.5 * x;
                    output[1][pointno] = output[1][pointno] + 0.5 * y;
                }
            }
            // calculate the second half of this section
            for (j = 1; j < npoints; j++) {
                x = data[0][i-1] + (j*(data[0][i] - data[0][i-1])/(npoints-1));
                y = a*x*x + b*x + c;
                pointno2 = pointno2+1;
                // No later window reaches the last segment, so it gets the full value; elsewhere
                // half is stored and the next window's first half adds the other half.
                if (i == maxRows-1) {
                    output[0][pointno2] = x;
                    output[1][pointno2] = y;
                } else {
                    output[0][pointno2] = 0.5 * x;
                    output[1][pointno2] = 0.5 * y;
                }
            }
        }
    }
    
    /**
     * fitCubic
     **/
    
    private void fitCubic(double[][] data) {
        
        int i = 0; int j = 0; int rows = 0; int size = 0; int pointno = 0;
        int pointno2 = 0; int pointno3 = 0;
        double t = 0.0d; double t1 = 0.0d; double t2 = 0.0d; double t3 = 0.0d;
        double a = 0.0d; double b = 0.0d; double c = 0.0d; double d = 0.0d;
        double e = 0.0d; double f = 0.0d; double g = 0.0d; double h = 0.0d;
        double x = 0.0d; double y = 0.0d; double z = 0.0d; double I = 0.0d;
        double J = 0.0d; double K= 0.0d; double U = 0.0d; double V = 0.0d;
        
        pointno = 0;
        pointno2 = npoints - 1;
        // The three indexes start at samples 0, 1 and 2 and each advances npoints-1 per window, so
        // window i writes segments i-3, i-2 and i-1.
        pointno3 = 2 * npoints - 2;
        int maxRows = data[0].length;
        
        size = 1 + (maxRows - 1) * (npoints - 1);
        output = new double[2][size];
        output[0][0] = data[0][0];
        output[1][0] = data[1][0];
        
        // With fewer than four samples no window runs and only slot 0 is set.
        for (i = 3; i < (maxRows); i++) {
            // These coefficients define, in parameter t, the cubic through the four samples at
            // t=-2, -1, 0, 1; d is the sample at t=0, and -a+b-c+d works out to data[0][i-2].
            a = ((data[0][i] - data[0][i-3]) / 6 ) + ((data[0][i-2] - data[0][i-1]) / 2);
            b = ( data[0][i-2] + data[0][i] ) / 2 - data[0][i-1] ;
            c = ( data[0][i-3] - 6 * data[0][i-2] + 3 * data[0][i-1] + 2 * data[0][i]) / 6;
            d = data[0][i-1];
            
            e = ((data[1][i] - data[1][i-3]) / 6) + ((data[1][i-2] - data[1][i-1]) / 2);
            f = (data[1][i-2] + data[1][i])/2 - data[1][i-1] ;
            g = ( data[1][i-3] - 6 * data[1][i-2] + 3 * data[1][i-1] + 2 * data[1][i]) / 6;
            h = data[1][i-1];
            
            for (j = 1; j < npoints; j++) {
                // t1 steps through (-2,-1], the window's first segment, and ends exactly on sample
                // i-2.
                t1 = -2 + ((double) j) / ((double) npoints - 1);
                x = a * t1 * t1 * t1 + b * t1 * t1 + c * t1 + d;
                y = e * t1 * t1 * t1 + f * t1 * t1 + g * t1 + h;
                pointno++;
                debug(" t1 = "+t1+",x = "+x+" , y = "+y);
                debug("pointno1 = "+pointno);
                // Segment 0 lies only in window 3 and segment 1 only in windows 3 and 4, so their
                // weights are 1 and one half; deeper segments lie in three windows, and each
                // window adds a third.
                if (i == 3) {
                    output[0][pointno] = x;
                    output[1][pointno] = y;
                } else if (i == 4) {
                    output[0][pointno] = output[0][pointno] + 0.5 * x;
                    output[1][pointno] = output[1][pointno] + 0.5 * y;
                } else {
                    output[0][pointno] = output[0][pointno] + (x/3);
                    output[1][pointno] = output[1][pointno] + (y/3);
                }
            }
            for (j = 1; j < npoints; j++) {
                t2 = -1 + ((double) j) / ((double) npoints - 1);
                x = a * t2 * t2 * t2 + b * t2 * t2 + c * t2 + d ;
                y = e * t2 * t2 * t2 + f * t2 * t2 + g * t2 + h ;
                pointno2 = pointno2 + 1;
                debug("t2 = "+t2+",x = "+x+" , y = "+y);
                debug("pointno2 = "+pointno2);
                if (i == 3) {
                    // With four samples this run is the only one over the middle segment.
                    output[0][pointno2] = (maxRows == 4 ? x : 0.5 * x);
                    output[1][pointno2] = (maxRows == 4 ? y : 0.5 * y);
                } else if (i == maxRows - 1) {
                    output[0][pointno2] = output[0][pointno2] + 0.5 * x;
                    output[1][pointno2] = output[1][pointno2] + 0.5 * y;
                } else {
                    output[0][pointno2] = output[0][pointno2] + (x/3);
                    output[1][pointno2] = output[1][pointno2] + (y/3);
                }
            }
            for (j = 1; j < npoints; j++) {
                t3 = 0 + ((double) j) / ((double) npoints - 1);
                x = a * t3 * t3 * t3 + b * t3 * t3 + c * t3 + d ;
                y = e * t3 * t3 * t3 + f * t3 * t3 + g * t3 + h ;
                pointno3 = pointno3 + 1;
                debug("t3 = "+t3+",x = "+x+" , y = "+y);
                debug("pointno3 = "+pointno3);
                // Third-run slots are still zero when this runs; the window one before the last
                // stores half, the last window alone writes the final segment in full, and others
                // store a third. With five samples, segment 2 gets half here from window 3 and
                // half from window 4's middle run.
                if (i == maxRows - 2) {
                    output[0][pointno3] = output[0][pointno3] + (0.5*x);
                    output[1][pointno3] = output[1][pointno3] + (0.5*y);
                } else if (i == maxRows - 1) {
                    output[0][pointno3] = (x);
                    output[1][pointno3] = (y);
                } else {
                    output[0][pointno3] = (x/3);
                    output[1][pointno3] = (y/3);
                }
            }
        }
    }
    
    /**
     * fitPolynomial
     **/
    
    private void fitPolynomial(double[][] data) {
        int i = 0; int j = 0; int rows = 0; int size = 0; int pointno = 0;
        int polyDegree = 10 ;
        pointno = 0;
        int maxRows = data[0].length;
        size = 1 + (maxRows - 1) * (npoints - 1);
        output = new double[2][size];
        if (this.fitType.equals("cubic"))
            polyDegree = 3;
        else if (polyDegree > maxRows -1)
            polyDegree = maxRows - 1;
        output[0][pointno] = data[0][0];
        output[1][pointno] = data[1][0];
        // The output uses the same straight-line steps as fitLinear.
        for (i = 1; i < maxRows; i++) {
            for (j = 1; j < npoints; j++) {
                pointno = pointno + 1;
                output[0][pointno] = data[0][i-1] + (j * (data[0][i] - data[0][i-1])/(npoints-1));
                output[1][pointno] = data[1][i-1] + (j * (data[1][i] - data[1][i-1])/(npoints-1));
            }
        }
    }
    
    /**
     * Returns null before any fit; each fit allocates a new array, so an array already handed out
     * is not changed by later fits.
     */
    public double[][] getInterpolationData() {
        return output;
    } // end of getInterpolationData
    
    private static Class interpolationClass;
    
    /**
     * Resolves this class once, caches it in the static field, then tags each message with the
     * class name through Util.debug.
     */
    private static void debug(String message) {
        Class interpolationClass = Interpolation.interpolationClass;
        if (interpolationClass == null) {
            interpolationClass =
                    Interpolation.interpolationClass =
                    classForName("com.aldelin.analytics.pojo.functional.Interpolation");
        }
        Util.debug(interpolationClass.getName(), message);
    } // end of debug
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so debug
     * needs no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} //end of Interpolation class
