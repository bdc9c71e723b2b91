package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Bin;
import com.aldelin.analytics.pojo.core.Grade;

/** Histogram.java
 ** uses the bin Class
 ** produces the frequency histogram for any independent data array.
 ** Optional parameters include lbin , ubin and binwidth. and output type
 ** of percentage or probability
 **/
public class Histogram {
  
  private double[] column, output, values;
  private String[] colstring, binName;
  double [][] binRanges;
  
  /**
   * Holds the array as passed; nothing is computed until doHistogram runs.
   */
  public Histogram (double[] c) {
    column = c;
  } // end of constructor
  
  /**
   ** doHistogram :
   ** using Bin class - to get data binned into histogram
   ** graduated into grades
   **/
  public void doHistogram(String type, double lbin, double ubin, double binwidth,
  String outtype) throws Exception {
    
    int[] binFrequency;
    int i ;
    double grades[];
    int rowCount = 0;
    
    rowCount = column.length;
    
    Bin  bin = new Bin(column) ;
    Metrics1D metrics = new Metrics1D(column) ;
    
    bin.doBin(type, lbin, ubin, binwidth);
    
    binName = bin.getName();
    binFrequency = bin.getFrequency();
    binRanges = bin.getRanges();
    
    output  = new double[binFrequency.length];
    for ( i=0 ; i <binFrequency.length ; i++) {
      output[i] = binFrequency[i];
    }
    // Only these two outtype values rescale the counts through Grade; any other value leaves
    // output as the raw bin counts.
    if (outtype.equals("percentage") || outtype.equals("probability")) {
      double data[] = new double[binFrequency.length];
      Grade grade = new Grade(output);
      grades = grade.doGrade(outtype);
      
      for ( i = 0 ; i < binFrequency.length ; i++) {
        data[i] = grades[i];
      }
      output = data;
    }
  }
  
  /**
   * Drops the first and last bin names so the result lines up with getRanges and getDistribution.
   * doHistogram must have run first, or binName is null.
   */
  public String[] getName() {
    String[] name = new String[binName.length-2];
    for (int i=0; i<name.length; i++) {
      name[i] = binName[i+1];
    }
    return name ;
  }          /* end of getName */
  
  public double[][] getRanges() {
    
    // Sized from binName, not binRanges, so both getters return the same number of entries.
    double[][] ranges = new double[2][binName.length-2];
    for (int i=0; i<ranges[0].length; i++) {
      ranges[0][i] = binRanges[0][i+1];
      ranges[1][i] = binRanges[1][i+1];
    }
    return ranges;
  }  /* end of getRanges */
  
  public double[] getDistribution() {
    // The first and last counts are kept by adding them to their neighbours. Output [1,2,3,4,5]
    // gives [3,3,9], and [1,2,3] gives [6]. Fewer than two bins throws NegativeArraySizeException.
    double[] dist = new double[output.length-2];
    
    // the outer bins are folded into their neighbours
    for (int i=0; i<dist.length; i++) {
      if (i == 0) {
        dist[0] = output[0] + output[1] + (dist.length == 1 ? output[2] : 0);
      } else if (i == dist.length-1) {
        dist[i] = output[i+1] + output[i+2];
      } else {
        dist[i] = output[i+1];
      }
    }
    return dist ;
  }          /* exit getDistribution */
  
} // end of Histogram Class
