/*
 * Fits a named probability curve to one data column and samples it. doProbability stores the mean,
 * standard deviation, min and max from Metrics1D in the fields, then evaluates the density at ind
 * evenly spaced points. doCumulative integrates that curve through Calculus starting from 0, and
 * doInverse swaps the rows of the cumulative curve.
 */
package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Util;

public class Distribution {

  private double[] column;
  private String[] colstring;
  private double[] values;
  private double mean;
  private double sdev;
  private double cmin;
  private double cmax;
  private static double PI = Math.PI;

  public Distribution(double[] column) {
    this.column = column;
  }


  private static void debug(String text) {
		Util.log(Distribution.class.getName(), text);
	}

  public double[][] doProbability(String distribution, int ind)
    throws Exception {


    debug("getting metrics");
    Metrics1D metrics = new Metrics1D(this.column);
    mean = metrics.getAvg();
    sdev = metrics.getSdev();
    cmin = metrics.getMin();
    cmax = metrics.getMax();

    // calculate the distribution
    double[][] p = new double[3][ind];
    double x = 0.0;
    double y = 0.0;
    double z = 0.0;

    debug("calculating points");
    for (int i=0; i < ind; i++) {
      // Spaces the points from cmin to cmax inclusive, so cmin 0, cmax 10 and ind 5 give 0, 2.5,
      // 5, 7.5, 10. ind must be at least 2.
      x = cmin + (cmax - cmin) * i / (ind-1);
      // An unknown distribution name leaves y at 0.0. Poisson uses the point index i as its count,
      // not x.
      if (distribution.equals("Normal")) {
        debug("mean: " + mean);
        debug("x: " + x);
        debug("sdev: " + sdev);
        z = (x - mean) / sdev;
        y = 1 / (sdev * Math.sqrt(2*PI)) * Math.exp(-1 * (x - mean) * (x - mean) / (2 * sdev * sdev));
      } else if (distribution.equals("Cauchy")){
        y = 1 / (sdev * PI * (1 + Math.pow((x - mean) / sdev, 2.0)));
      } else if (distribution.equals("Poisson")) {
        y = Math.pow(mean, i) * Math.exp(-1 * mean) / Util.factorial(i);
      } else if (distribution.equals("Log Normal")) {
        y = 1 / (sdev * Math.sqrt(2*PI) * x) * Math.exp(-1 * Math.pow(Math.log(x) - mean, 2.0) / (2 * sdev * sdev));
      }
      p[0][i] = x;
      p[1][i] = y;
    }
    return p;
  }

  public double[][] doCumulative(String distribution, int ind)
    throws Exception {

      double[][] inputArray = doProbability(distribution, ind);

      // When cmin is negative, Calculus shifts the running sum so that it is 0 at the first
      // non-negative x.
      return Calculus.doCalculus("integration", inputArray, 0.0);

    }

  public double[][] doInverse(String distribution, int ind)
    throws Exception {

      double xtmp;
      double ytmp;

      double[][] tmparray = doCumulative(distribution, ind);

      double[][] outputarray = new double[2][tmparray[0].length];

      // Row 0 receives the cumulative values and row 1 the x values they came from.
      for (int i=0; i < tmparray[0].length; i++) {
        xtmp = tmparray[1][i];
        ytmp = tmparray[0][i];
        outputarray[0][i] = xtmp;
        outputarray[1][i] = ytmp;
      }

      return outputarray;

    }

}
