package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

/**
 * Metrics1D class
 **/

public class Metrics1D {
    
    /**
     * MIN and MAX start at plus and minus 1.0E30. An empty array leaves them there, and AVG and
     * MEDIAN become NaN.
     */
    private double SUM = 0, MIN = 1.0E30, MAX = -1.0E30, AVG = 0;
    private double MEDIAN = 0;
    private int COUNT = 0;
    private double[] dataArray = null;
    
    /** creates a new instance of Metrics1D */
    public Metrics1D(double[] data) {
        dataArray = data;
        COUNT = dataArray.length;
        
        for (int i=0; i<COUNT; i++) {
            if (dataArray[i] < MIN)
                MIN = dataArray[i];
            if (dataArray[i] > MAX)
                MAX = dataArray[i];
            SUM = SUM + dataArray[i];
        }
        
        AVG = SUM/COUNT;
        // Get median value
        double remainder = COUNT%2;
        // The median reads dataArray through the returned index order. Four values average sorted
        // positions 1 and 2; five values take position 2.
        int[] sortedIndex = Util.doQuickSort(dataArray);
        
        if (COUNT == 0)
            MEDIAN = Double.NaN;
        else if (remainder == 0)
            MEDIAN = (dataArray[sortedIndex[(COUNT/2)-1]] + dataArray[sortedIndex[COUNT/2]])/2.0;
        else
            MEDIAN = dataArray[sortedIndex[COUNT/2]];
    }
    
    /**
     * "basic" gives 8 columns. Any other type gives 11, but only "all" fills the last three, so
     * they stay null otherwise. Throws for fewer than two values, through getSdev.
     */
    public Object [][]  doMetrics1D(String type) throws Exception{
        Object results[][] = null ;
        
        if (type.equals("basic"))
            results = new Object[2][8] ;
        else
            results = new Object[2][11] ;
        
        results[0][0] = "Count";
        results[1][0] = new Double(getCount()) ;
        
        results[0][1] = "Sum" ;
        results[1][1] = new Double(getSum()) ;
        
        results[0][2] = "Average" ;
        results[1][2] = new Double(getAvg()) ;
        
        results[0][3] = "Min" ;
        results[1][3] = new Double(getMin()) ;
        
        results[0][4] = "Max" ;
        results[1][4] = new Double(getMax()) ;
        
        results[0][5] = "Median" ;
        results[1][5] = new Double(getMedian()) ;
        
        results[0][6] = "Variance" ;
        results[1][6] = new Double(getVariance()) ;
        
        results[0][7] = "SDev" ;
        results[1][7] = new Double(getSdev()) ;
        
        if (type.equals("all") ) {
            results[0][8] = "Kurtosis" ;
            results[1][8] = new Double(getKurtosis()) ;
            
            results[0][9] = "Skewness" ;
            results[1][9] = new Double(getSkewness()) ;
            
            results[0][10] = "Standard Error" ;
            results[1][10] = new Double(getSe()) ;
        }
        return results;
    }          /* exit doMetrics */
    
    
    /*
     * getCount
     * -- return the count of elements in the array
     **/
    public int getCount() {
        return COUNT;
    } /* exit getCount */
    
    /*
     * getMin
     *  -- get the minimum value of the array of values
     **/
    public double getMin() {
        
        return MIN;
    } /* exit getMin */
    
    /*
     * getMax
     * -- get the maximum value of results
     **/
    public double getMax() {
        return MAX;
    } /* exit getMax */
    
    /*
     * getAvg
     * -- get the avergae of the value
     **/
    public double getAvg() {
        return AVG;
    } /* exit the getAvg */
    
    /*
     * getMedian
     * -- get the mid point of the values
     **/
    
    public double getMedian() {
        return MEDIAN;
    } /* exit getMedian */
    
    /**
     * getSum
     * -- get the sum of the value
     **/
    public double getSum() {
        return SUM;
    } /* exit the getSum */
    
    /**
     * getVariance
     * -- get the variance
     **/
    public double getVariance() {
        // Divides by COUNT, which gives the population variance.
        double sum = 0.0d;
        for (int i=0; i<COUNT; i++)
            sum = sum +  (dataArray[i] - AVG) * (dataArray[i] - AVG);
        return (sum)/COUNT;
    } /* exit getVariance */
    
    /**
     * getSdev
     * -- get the standard deviation
     **/
    public double getSdev() throws Exception {
        double dev = 0.0d;
        // A COUNT of 0 or 1 is rejected, so every metric built on getSdev throws for it.
        if (COUNT < 2)
            throw  new Exception ("Invalid Standard Deviation calculation, data items should be greater than 2");
        
        return Math.sqrt(getVariance());
    } /* exit getSdev */
    
    /**
     * getSem
     ** -- get the standard error of the dev
     **/
    
    public double getSem() throws Exception{
        double dev = 0.0d;
        dev = getSdev();
        return dev/Math.sqrt(getCount() );
    } /* exit getSem */
    
    /**
     * Standard Error
     **/
    public double getSe() throws Exception {
        // Gives the same value as getSem.
        return getSdev()/Math.sqrt(COUNT);
    }
    /**
     * getSkewness
     * -- get the skewness of the values
     **/
    public double getSkewness() throws Exception {
        double dev = getSdev();
        double sum = 0.0d;
        for (int i=0; i<COUNT; i++)
            sum = sum + ((dataArray[i]-AVG) * (dataArray[i]-AVG) * (dataArray[i]-AVG));
        
        // Divides by COUNT-1, while the deviation it uses divides by COUNT.
        return sum/((COUNT-1)*(Math.pow(dev, 3.0d)));
    } /* exit getSkewness */
    
    /**
     * getKurtosis
     * -- get the kurtosis of the values
     **/
    public double getKurtosis() throws Exception {
        double dev = getSdev();
        double sum = 0.0d;
        for (int i=0; i<COUNT; i++)
            sum = sum + ((dataArray[i]-AVG) * (dataArray[i]-AVG) * (dataArray[i]-AVG) * (dataArray[i]-AVG));
        
        // Subtracting 3 gives excess kurtosis, which is about 0 for normally distributed data.
        return (sum/((COUNT-1)*(Math.pow(dev, 4.0d))))-3.0;
    } /* exit getKurtosis */
    
    /**
     * calculateMetrics
     * -- calculates the named metric and returns it as a string keyed by its name
     **/
    public Hashtable calculateMetrics(String metric) throws Exception {
        // The key is the name as passed, and matching ignores case. Values are stored as strings.
        // An unknown name returns an empty table.
        Hashtable htmetric = new Hashtable() ;
        
        if (metric.equalsIgnoreCase("sum")) {
            htmetric.put(metric, getSum()+"");
        } else if (metric.equalsIgnoreCase("avg")) {
            htmetric.put(metric, getAvg()+"");
        } else if (metric.equalsIgnoreCase("count")) {
            htmetric.put(metric, getCount()+"");
        } else if (metric.equalsIgnoreCase("min")) {
            htmetric.put(metric, getMin()+"");
        } else if (metric.equalsIgnoreCase("max")) {
            htmetric.put(metric, getMax()+"");
        } else if (metric.equalsIgnoreCase("sdev")) {
            htmetric.put(metric, getSdev()+"");
        } else if (metric.equalsIgnoreCase("sem")) {
            htmetric.put(metric, getSem()+"");
        }
        return htmetric;
    } /* exit calculateMetrics */
    
} // end of Metrics1D class
