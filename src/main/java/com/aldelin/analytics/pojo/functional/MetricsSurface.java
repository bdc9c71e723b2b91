/*
 * Computes summary figures once, in the constructor, for a polyline with x in data[0] and y in
 * data[1]: total segment length, the trapezoid-rule area under it, and a centroid.
 * doMetricsSurface reports count, length and area as a labelled 2 x 3 table. The centroid sits in
 * a public static field, so each new instance replaces it.
 */
package com.aldelin.analytics.pojo.functional;

/**
 * MetricsSurface
 **/

public class MetricsSurface {
    
    private double LENGTH = 0.0d, AREA = 0.0d ;
    private int COUNT = 0;
    public static double[] CENTROID = null ;
    private double[][] dataArray = null;
    
    /** creates a new instance of MetricsSurface */
    public MetricsSurface(double[][] data) {
        double X0 = 0 , Y0= 0, X1= 0 , Y1 = 0 ;
        double Xc = 0, Yc = 0 ;
        double  baseX1 = 0, height1= 0, baseX2=0,  height2 = 0;
        dataArray = data;
        COUNT = dataArray[0].length;
        
        for (int i=1; i<COUNT; i++) {
            X0 = dataArray[0][i-1] ;
            Y0 = dataArray[1][i-1] ;
            X1 = dataArray[0][i] ;
            Y1 = dataArray[1][i] ;
            LENGTH =  LENGTH +   (Math.sqrt (((X1 - X0)*(X1 - X0)) +  ((Y1-Y0) * (Y1 -Y0)) ) ) ;
            Xc = Xc + X1 ;
            Yc = Yc + Y1 ;
            // Signed trapezoid per segment: from (0,1) to (2,3) adds 2*4/2 = 4, and a decreasing x
            // subtracts.
            AREA = AREA +  ( ( (X1-X0) * (Y0 + Y1) )/2 ) ;
        }
        // The average skips the first point; a single point gives 0/0, which is NaN.
        CENTROID = new double[2];
        CENTROID[0] = Xc/(COUNT-1) ;
        CENTROID[1] = Yc/(COUNT-1) ;
    }
    
    public Object [][]  doMetricsSurface() throws Exception {
        Object results[][] = null ;
        
        results = new Object[2][3] ;
        
        results[0][0] = "Count";
        results[1][0] = new Integer(COUNT) ;
        
        results[0][1] = "Curve Length" ;
        results[1][1] = new Double(LENGTH) ;
        
        results[0][2] = "Surface Area" ;
        results[1][2] = new Double(AREA) ;
        
        return results;
    }          /* exit doMetricsSurface */
    
}
