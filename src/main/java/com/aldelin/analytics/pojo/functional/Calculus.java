/*
 * Performs numerical calculus on curves stored as parallel rows of a 2D array, with x in one row
 * and y in another. doCalculus chooses the operation from a process string: "integration", "area"
 * and "sliver" go to trapezoidal integration, "differentiation" goes to a weighted
 * finite-difference derivative, and any other string gives cumulative arc length. The allocating
 * methods return an array shaped like the input, with x in row 0, the result in row 1 and any
 * extra rows left at zero. The six-argument doIntegration instead writes into one row of the
 * caller's array, so Fourier can integrate several rows of one working matrix.
 */
package com.aldelin.analytics.pojo.functional;

public class Calculus {

  public Calculus() {
  }

  public static double[][] doCalculus(String process, double[][] inputArray, double c) {
    if (process.equals("integration")|process.equals("area")|process.equals("sliver")) {
      return doIntegration(inputArray, c, process);
    } else if (process.equals("differentiation")) {
      return doDifferentiation(inputArray);
    } else
      return doCurveLength(inputArray);
  }

  /**
   * Needs at least two rows and one point. "integration" starts the running sum at c and "area"
   * starts it at 0. "sliver" stores each interval's own area instead of a running sum. Each
   * trapezoid is width times mean height, so x 0 to 1 with y 2 and 4 gives 1*(2+4)/2 = 3.
   */
  public static double[][] doIntegration(double[][] inputArray, double c, String process) {

    String method = "Trapezoidal";

    double[][] outputArray = new double[inputArray.length][inputArray[0].length];
    outputArray[0][0] = inputArray[0][0];
    outputArray[1][0] = 0.0;
    if (process.equals("integration")) { outputArray[1][0] = c; }
    if (method.equals("Trapezoidal")) {

      boolean flag = false;
      // flag marks a curve that starts at negative x, so that an integration can be re-anchored
      // once x reaches 0 or more.
      if (inputArray[0][0]<0.0) { flag = true; }
      for (int i=1; i<inputArray[0].length; i++){
        outputArray[0][i] = inputArray[0][i];
        double tmpint = (inputArray[0][i] - inputArray[0][i-1]) * (inputArray[1][i-1] + inputArray[1][i]) / 2;
        if (process.equals("sliver")) {
          outputArray[1][i] = tmpint;
        } else {
          outputArray[1][i] = outputArray[1][i-1] + tmpint;
        }
        // Shifts every value so far so that the value at the first non-negative x equals c.
        // Ascending j reads index i before overwriting it. With x -1,0,1, all y 1 and c 0, the
        // sums 0,1 become -1,0 and the curve ends at 1. Clearing flag limits this to one shift.
        if (i>0 && inputArray[0][i] >= 0.0 && flag && process.equals("integration")) {
          flag = false;
          for (int j=0; j<=i; j++) {
            outputArray[1][j] = outputArray[1][j] - outputArray[1][i] + c;
          }
        }
      }

    } else if (method.equals("Second Order")) {

    } else if (method.equals("Monte Carlo")) {

    }

    return outputArray;

  }

  /**
   * Works like the three-argument form, but reads x from row x and y from row y. There is no
   * separate sliver branch, so "sliver" accumulates like "area".
   */
  public static double[][] doIntegration(double[][] inputArray, double c, String process, int x, int y) {

    String method = "Trapezoidal";

    double[][] outputArray = new double[inputArray.length][inputArray[x].length];
    outputArray[0][0] = inputArray[x][0];
    outputArray[1][0] = 0.0;
    if (process.equals("integration")) { outputArray[1][0] = c; }
    if (method.equals("Trapezoidal")) {

      boolean flag = false;
      if (inputArray[x][0]<0.0) { flag = true; }
      for (int i=1; i<inputArray[x].length; i++){
        outputArray[0][i] = inputArray[x][i];
        outputArray[1][i] = outputArray[1][i-1] + (inputArray[x][i] - inputArray[x][i-1]) * (inputArray[y][i-1] + inputArray[y][i]) / 2;
        if (i>0 && inputArray[x][i] >= 0.0 && flag && process.equals("integration")) {
          flag = false;
          for (int j=0; j<=i; j++) {
            outputArray[1][j] = outputArray[1][j] - outputArray[1][i] + c;
          }
        }
      }

    } else if (method.equals("Second Order")) {

    } else if (method.equals("Monte Carlo")) {

    }

    return outputArray;

  }

  /**
   * Writes the running integral of row y over row x into row z of inputArray itself and returns
   * that same array. Row z must be as long as row x.
   */
  public static double[][] doIntegration(double[][] inputArray, double c, String process, int x, int y, int z) {

    String method = "Trapezoidal";

    inputArray[z][0] = 0.0;
    if (process.equals("integration")) { inputArray[z][0] = c; }
    if (method.equals("Trapezoidal")) {

      boolean flag = false;
      if (inputArray[x][0]<0.0) { flag = true; }
      for (int i=1; i<inputArray[x].length; i++){
        inputArray[z][i] = inputArray[z][i-1] + (inputArray[x][i] - inputArray[x][i-1]) * (inputArray[y][i-1] + inputArray[y][i]) / 2;
        if (i>0 && inputArray[x][i] >= 0.0 && flag && process.equals("integration")) {
          flag = false;
          for (int j=0; j<=i; j++) {
            inputArray[z][j] = inputArray[z][j] - inputArray[z][i] + c;
          }
        }
      }

    } else if (method.equals("Second Order")) {

    } else if (method.equals("Monte Carlo")) {

    }

    return inputArray;

  }

  /**
   * Each interior point weights the backward slope y2 and the forward slope y3 by the opposite
   * interval's width. For x 0,1,3 and y 0,1,5 this gives (2*1+1*2)/3 = 4/3 at x 1. Needs at least
   * two points, and neighbouring x values must differ.
   */
  public static double[][] doDifferentiation(double[][] inputArray) {
    double[][] outputArray = new double[inputArray.length][inputArray[0].length];
    double y1 = inputArray[1][0];
    double d1 = inputArray[0][1]-inputArray[0][0];
    double y2 = (inputArray[1][1]-inputArray[1][0])/d1;
    double d2 = 0;
    double y3 = 0;
    outputArray[0][0] = inputArray[0][0];
    outputArray[1][0] = y2;
    for (int i=1; i<inputArray[0].length-1; i++) {
      d2 = inputArray[0][i+1]-inputArray[0][i];
      y3 = (inputArray[1][i+1]-inputArray[1][i])/d2;
      outputArray[0][i] = inputArray[0][i];
      outputArray[1][i] = (d2*y2+d1*y3)/(d1+d2);
      y2 = y3;
      d1 = d2;
    }
    outputArray[0][inputArray[0].length-1] = inputArray[0][inputArray[0].length-1];
    outputArray[1][inputArray[0].length-1] = y3;
    return outputArray;
  }

  /**
   * Adds the straight-line distance between consecutive points, so (0,0) followed by (3,4) gives
   * lengths 0 and 5.
   */
  public static double[][] doCurveLength(double[][] inputArray) {
    double[][] outputArray = new double[inputArray.length][inputArray[0].length];
    double x1 = 0.0;
    double y1 = 0.0;
    double x2 = 0.0;
    double y2 = 0.0;
    double l = 0.0;
    outputArray[0][0] = inputArray[0][0];
    outputArray[1][0] = 0.0;
    for (int i=1; i<inputArray[0].length; i++) {
      x1 = inputArray[0][i-1];
      y1 = inputArray[1][i-1];
      x2 = inputArray[0][i];
      y2 = inputArray[1][i];
      l = l + Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
      outputArray[0][i] = inputArray[0][i];
      outputArray[1][i] = l;
    }
    return outputArray;
  }

}
