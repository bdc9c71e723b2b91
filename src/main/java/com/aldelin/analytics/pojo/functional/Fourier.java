/*
 * Fits a truncated Fourier series to sampled x,y data. doFourier first calls doFourierCoeff, which
 * rescales x onto [0, 2*PI], smooths y with local parabolas and integrates products with cosines
 * and sines through Calculus to fill coeffs. It then zeroes coefficients for the chosen filter.
 * Next it runs setFourierEquation, setFourierData and setResidual in that order, because the
 * residual divides sums that setFourierData leaves behind. The getters read this shared state, so
 * doFourier must run before them.
 */
package com.aldelin.analytics.pojo.functional;

public class Fourier {

  private static double TOL = 0.0001;

  /**
   * Row 0 holds x rescaled onto [0, 2*PI] and row 1 holds y. xorig keeps the unscaled x.
   */
  private double[][] rawData = null;
  private double ysum = 0;
  private double yavg = 0;
  private double SSRegression = 0;
  private double SSTotal = 0;
  private double rsquared = 0;
  private double[] xorig = null;
  private int norder = 0;
  /**
   * Row 0 holds the cosine coefficients and row 1 the sine coefficients, indexed by order from 0
   * to norder.
   */
  private double[][] coeffs = null;
  private StringBuffer fourierEquation = null;
  private double[][] output = null;
  /**
   * 0 evaluates the fit at the original x values; any other value is the number of evenly spaced
   * points.
   */
  private int smoothen = 0;

  public Fourier() {
  }

  public void doFourier(double[][] inputArray,
      int deg, int smoothen, int xin, int yin,
      String process, int threshold,
      int lp, int hp) {

    this.smoothen = smoothen;
    doFourierCoeff(inputArray, deg, xin, yin);

    // lp and hp are order numbers. With norder 6, lp 2 and hp 4, band pass keeps orders 2 to 4 and
    // band stop zeroes them. Low pass cuts orders above hp and high pass cuts orders below lp. An
    // unmatched string leaves every coefficient in place.
    if (process.equals("low pass")) {
      for (int i=hp+1; i < this.norder+1; i++) {
        coeffs[0][i] = 0.0;
        coeffs[1][i] = 0.0;
      }
    } else if (process.equals("high pass")) {
      for (int i=0; i < lp; i++) {
        coeffs[0][i] = 0.0;
        coeffs[1][i] = 0.0;
      }
    } else if (process.equals("band pass")) {
      for (int i=0; i < lp; i++) {
        coeffs[0][i] = 0.0;
        coeffs[1][i] = 0.0;
      }
      for (int i=hp+1; i < this.norder+1; i++) {
        coeffs[0][i] = 0.0;
        coeffs[1][i] = 0.0;
      }
    } else if (process.equals("band stop")) {
      for (int i=lp; i < hp+1; i++) {
        coeffs[0][i] = 0.0;
        coeffs[1][i] = 0.0;
      }
    } else if (process.equals("dominant")) {
      double[] magarray = new double[this.norder+1];
      double maxmag = 0;
      int[] order = new int[this.norder+1];
      for (int i=0; i < this.norder+1; i++) {
        double tmpmag = Math.sqrt(coeffs[0][i] * coeffs[0][i] + coeffs[1][i] * coeffs[1][i]);
        order[i] = i;
        boolean flag = false;
        if (i==0) {
          magarray[0] = tmpmag;
        } else {
          for (int j=0; j < i; j++) {
            flag = false;
            if (tmpmag > magarray[j]) {
              flag = true;
              for (int k=i; k > j; k--) {
                magarray[k] = magarray[k-1];
                order[k] = order[k-1];
              }
              order[j] = i;
              magarray[j] = tmpmag;
              break;
            }
          }
          if (flag == false) {
            order[i] = i;
            magarray[i] = tmpmag;
          }
        }
      }
      for (int i=0; i < this.norder+1; i++) {
        if (i >= threshold) {
          coeffs[0][order[i]] = 0.0;
          coeffs[1][order[i]] = 0.0;
        }
      }
    }
    setFourierEquation();
    setFourierData();
    setResidual();
  }

  public void doFourierCoeff(double[][] inputArray,
      int deg, int xin, int yin) {

    this.norder = deg;
    this.coeffs = new double[2][2*this.norder+1];

    // Copies row xin and row yin and sums y to get the mean that the R-squared sums use.
    this.rawData = new double[2][inputArray[xin].length];
    this.ysum = 0;
    this.yavg = 0;
    this.xorig = new double[inputArray[xin].length];
    for (int i=0; i<inputArray[xin].length; i++) {
      this.rawData[0][i] = inputArray[xin][i];
      this.rawData[1][i] = inputArray[yin][i];
      this.ysum += inputArray[yin][i];
      this.xorig[i] = this.rawData[0][i];
    }
    this.yavg = this.ysum / inputArray[xin].length;
    // map the x values onto [0, 2*PI]
    for (int i=0; i<rawData[0].length; i++) {
      // Example: x running from 10 to 20 maps 15 to PI. The first and last x must differ. xorig
      // keeps the first x, which this loop overwrites with 0.
      this.rawData[0][i] = (this.xorig[i]-this.xorig[0]) * 2 * Math.PI / (this.xorig[xorig.length-1]-this.xorig[0]);
    }

    // After rescaling, the span is 2*PI, so norf is 1/PI.
    double period = rawData[0][rawData[0].length-1] - rawData[0][0];
    double norf = 1 / (period / 2);
    double B4PI = 0;
    double B5PI = 0;
    double B6PI = 0;
    double B8PI = 0;

    // Each input interval is resampled at sf2 points. Rows of mag: 0 is x, 1 is smoothed y, 2 is
    // the running area and later the cosine product, 3 is the sine product, and 4 and 5 are their
    // running integrals.
    int sf2 = 10;
    double[][] A2 = new double[3][3];
    double coef1 = 0;
    double coef2 = 0;
    double coef3 = 0;
    double acoef1 = 0.0;
    double acoef2 = 0.0;
    double acoef3 = 0.0;
    double bcoef1 = 0.0;
    double bcoef2 = 0.0;
    double bcoef3 = 0.0;
    double ccoef1 = 0.0;
    double ccoef3 = 0.0;

    double xp1 = 0;
    double yp1 = 0;
    double xm1 = 0;
    double ym1 = 0;
    double[][] mag = new double[6][sf2*inputArray[xin].length];
    double atmp = 0.0;
    double btmp = 0.0;
    double ctmp = 0.0;
    int count = 0;
    double pfitp = 0.0;

    // At the first and last points, the missing neighbour is made by repeating the step in x and y
    // of the last or first interval. Needs at least two points.
    for (int i=0; i<rawData[0].length; i++) {

      if (i == 0) {
        xm1 = rawData[0][0]-(rawData[0][rawData[0].length-1]-rawData[0][rawData[0].length-2]);
        ym1 = rawData[1][0]-(rawData[1][rawData[0].length-1]-rawData[1][rawData[0].length-2]);
      } else {
        xm1 = rawData[0][i-1];
        ym1 = rawData[1][i-1];
      }
      if (i == rawData[0].length-1) {
        xp1 = rawData[0][rawData[0].length-1]+(rawData[0][1]-rawData[0][0]);
        yp1 = rawData[1][rawData[0].length-1]+(rawData[1][1]-rawData[1][0]);
      } else {
        xp1 = rawData[0][i+1];
        yp1 = rawData[1][i+1];
      }

      // fit a parabola through the three neighbouring points (Cramer's rule)
      A2[0][0] = Math.pow(xm1,2);
      A2[0][1] = Math.pow(rawData[0][i],2);
      A2[0][2] = Math.pow(xp1,2);
      A2[1][0] = xm1;
      A2[1][1] = rawData[0][i];
      A2[1][2] = xp1;
      A2[2][0] = 1;
      A2[2][1] = 1;
      A2[2][2] = 1;

      // coef1 is the determinant of the x system. coef2, coef3 and coef4 each replace one row with
      // y, giving a, b and c of y = a*x*x + b*x + c. The points (-1,1), (0,0), (1,1) give a 1, b
      // 0, c 0.
      coef1 = evalDet3x3(A2);

      A2[0][0] = ym1;
      A2[0][1] = rawData[1][i];
      A2[0][2] = yp1;
      A2[1][0] = xm1;
      A2[1][1] = rawData[0][i];
      A2[1][2] = xp1;
      A2[2][0] = 1;
      A2[2][1] = 1;
      A2[2][2] = 1;

      coef2 = evalDet3x3(A2);

      A2[0][0] = Math.pow(xm1,2);
      A2[0][1] = Math.pow(rawData[0][i],2);
      A2[0][2] = Math.pow(xp1,2);
      A2[1][0] = ym1;
      A2[1][1] = rawData[1][i];
      A2[1][2] = yp1;
      A2[2][0] = 1;
      A2[2][1] = 1;
      A2[2][2] = 1;

      coef3 = evalDet3x3(A2);

      A2[0][0] = Math.pow(xm1,2);
      A2[0][1] = Math.pow(rawData[0][i],2);
      A2[0][2] = Math.pow(xp1,2);
      A2[1][0] = xm1;
      A2[1][1] = rawData[0][i];
      A2[1][2] = xp1;
      A2[2][0] = ym1;
      A2[2][1] = rawData[1][i];
      A2[2][2] = yp1;

      double coef4 = evalDet3x3(A2);

      // A zero determinant, for example when two of the three x values coincide, sets the parabola
      // to zero.
      if (coef1 == 0.0) {
        atmp = 0.0;
        btmp = 0.0;
        ctmp = 0.0;
      } else {
        atmp = coef2 / coef1;
        btmp = coef3 / coef1;
        ctmp = coef4 / coef1;
      }

      // Nothing is sampled at the first point. Each later point averages its parabola with the
      // previous one and samples from the previous x up to, but not including, the current x. With
      // sf2 10, an interval from 0 to 1 gets 0, 0.1, ..., 0.9.
      if (i != 0) {
        // sample the averaged parabola between the previous and the current point
        for (int j=0; j<sf2; j++) {

          acoef1 = (acoef3 + atmp) / 2;
          bcoef1 = (bcoef3 + btmp) / 2;
          ccoef1 = (ccoef3 + ctmp) / 2;

          pfitp = xm1 + (rawData[0][i]-xm1) * j / sf2;
          mag[0][count+j] = pfitp;
          mag[1][count+j] = acoef1 * Math.pow(pfitp,2) + bcoef1 * pfitp + ccoef1;

        }
        count = count + sf2;
      }

      acoef3 = atmp;
      bcoef3 = btmp;
      ccoef3 = ctmp;

    }

    // Appending the last raw point leaves count at sf2*(n-1)+1 samples for n input points.
    mag[0][count] = rawData[0][rawData[0].length-1];
    mag[1][count] = rawData[1][rawData[0].length-1];
    count++;

    // Row 2 becomes the running area, and a0 is half of norf times its total. A constant y of 3
    // over 2*PI gives 6*PI/PI/2 = 3. a0 is read before the loop below reuses row 2.
    mag = Calculus.doIntegration(mag, 0.0, "area", 0, 1, 2);

    coeffs[0][0] = norf * mag[2][count-1] / 2;
    coeffs[1][0] = 0.0;

    for (int i=1; i<this.norder+1; i++) {
      for (int j=0; j<count; j++) {
        // Because period/2 is PI, this is i*x. Removing whole turns of 2*PI leaves cos and sin
        // unchanged.
        double tmpf = i * Math.PI * mag[0][j] / (period/2);
        if (tmpf > 2 * Math.PI) {
          double tmpmult = Math.round(tmpf/(2*Math.PI));
          tmpf = tmpf - tmpmult * 2 * Math.PI;
        }
        mag[2][j] = mag[1][j] * Math.cos(tmpf);
        mag[3][j] = mag[1][j] * Math.sin(tmpf);
      }
      // The last values of the running integrals, times norf, are the order-i cosine and sine
      // coefficients.
      mag = Calculus.doIntegration(mag, 0.0, "area", 0, 2, 4);
      coeffs[0][i] = norf * mag[4][count-1];
      mag = Calculus.doIntegration(mag, 0.0, "area", 0, 3, 5);
      coeffs[1][i] = norf * mag[5][count-1];
    }

  }

  /**
   * Builds text such as "3.0 + 1.5*cos(1*x) - 0.2*sin(1*x) ". Coefficients are rounded to four
   * decimals, and any that round to 0 are left out.
   */
  private void setFourierEquation() {
    int dpoints = this.rawData[0].length;

    fourierEquation = new StringBuffer(1000);

    double C = Math.round(this.coeffs[0][0] * 10000.0) / 10000.0;
    if (C!=0) {
      fourierEquation.append(C + " ");
    }

    String tmpcos = "";
    String tmpsin = "";
    double[][] d = new double[2][this.norder+1];
    // For x from 10 to 20, fcoeff becomes "(x-10.0)*" followed by 2*PI/10. Plain "x" is kept only
    // when the range starts within TOL of 0 and spans 2*PI.
    double fctr = 2 * Math.PI / (this.xorig[dpoints-1]-this.xorig[0]);
    String fcoeff = "x";
    if (Math.abs(fctr-1) > 0.0001 || Math.abs(this.xorig[0]) > Fourier.TOL) {
      if (Math.abs(this.xorig[0]) > Fourier.TOL) {
        if (this.xorig[0] > 0) {
          fcoeff = "(x-" + this.xorig[0] + ")";
        } else {
          fcoeff = "(x+" + Math.abs(this.xorig[0]) + ")";
        }
      }
      if (Math.abs(fctr-1) > 0.0001) {
        fcoeff = fcoeff + "*" + fctr;
      }
    }

    for (int i=1; i<this.norder+1; i++) {
      d[0][i] = Math.round(this.coeffs[0][i] * 10000.0) / 10000.0;
      d[1][i] = Math.round(this.coeffs[1][i] * 10000.0) / 10000.0;
      if (d[0][i] == 0) {
        tmpcos = "";
      } else if (d[0][i] > 0) {
        tmpcos = "+ " + d[0][i] + "*cos(" + i + "*" + fcoeff + ") ";
      } else if (d[0][i] < 0) {
        tmpcos = "- " + Math.abs(d[0][i]) + "*cos(" + i + "*" + fcoeff + ") ";
      }
      if (d[1][i] == 0) {
        tmpsin = "";
      } else if (d[1][i] > 0) {
        tmpsin = "+ " + d[1][i] + "*sin(" + i + "*" + fcoeff + ") ";
      } else if (d[1][i] < 0) {
        tmpsin = "- " + Math.abs(d[1][i]) + "*sin(" + i + "*" + fcoeff + ") ";
      }
      fourierEquation.append(tmpcos+tmpsin);
    }

  }

  private void setFourierData() {
    double term = 0.0;
    int ii = 0;
    double[][] fitData = null;
    int dsize = 0;

    // With smoothen set, output row 0 takes evenly spaced original x and fitData row 0 takes the
    // matching rescaled x.
    if (this.smoothen == 0) {
      dsize = this.rawData[0].length;
    } else {
      dsize = this.smoothen;
    }

	  this.output = new double[2][dsize];
    fitData = new double[2][dsize];

    this.SSRegression = 0;
    this.SSTotal = 0;

    for (int j=0; j<dsize; j++) {
      if (this.smoothen == 0) {
        this.output[0][j] = this.xorig[j];
        fitData[0][j] = rawData[0][j];
        fitData[1][j] = rawData[1][j];
      } else {
        this.output[0][j] = this.xorig[0] + ((this.xorig[this.xorig.length-1]-this.xorig[0])*(j/(dsize-1.0)));
        fitData[0][j] = rawData[0][0] + ((rawData[0][rawData[0].length-1]-rawData[0][0])*(j/(dsize-1.0)));
        fitData[1][j] = rawData[1][0] + ((rawData[1][rawData[1].length-1]-rawData[1][0])*(j/(dsize-1.0)));
      }
    }

    for (int j=0; j<dsize; j++) {
      this.output[1][j] = 0.0;
      double tmpterm = fitData[0][j];
      for (int m=0; m < this.norder+1; m++)	{
        // Sums a_m*cos(m*t) + b_m*sin(m*t). At m 0 only a0 remains, since cos 0 is 1 and sin 0 is
        // 0.
        this.output[1][j] = this.output[1][j] + this.coeffs[0][m] * Math.cos(m*tmpterm) + this.coeffs[1][m] * Math.sin(m*tmpterm);
      }
      this.SSRegression = this.SSRegression + (this.output[1][j]-this.yavg)*(this.output[1][j]-this.yavg);
      this.SSTotal = this.SSTotal + (fitData[1][j]-this.yavg)*(fitData[1][j]-this.yavg);
    }
  }

  private void setResidual() {
    // Constant y makes SSTotal zero, so the ratio becomes NaN or infinite under double division.
    this.rsquared = this.SSRegression/this.SSTotal;
  }

  public String getFourierEquation() {
    return this.fourierEquation.toString();
  }

  public double[][] getFourierData() {
    return this.output;
  }

  public String getResidual() {
    return this.rsquared + "";
  }

  /**
   * Produces three points per order: zero at i-0.2 and i+0.2 and the magnitude at i. a 3 and b 4
   * at order 2 give (1.8,0), (2,5), (2.2,0).
   */
  public double[][] getOrderTrack() {
    double[][] ordertrack = new double[2][3*(this.norder+1)];
    double a = 0.0;
    for (int i=0; i<this.norder+1; i++) {
      ordertrack[0][3*i] = i-0.2;
      ordertrack[1][3*i] = 0.0;
      ordertrack[0][3*i+1] = i;
      ordertrack[1][3*i+1] = Math.sqrt(this.coeffs[0][i]*this.coeffs[0][i]+this.coeffs[1][i]*this.coeffs[1][i]);
      ordertrack[0][3*i+2] = i+0.2;
      ordertrack[1][3*i+2] = 0.0;
    }
    return ordertrack;
  }

  /**
   * Expands the determinant by cofactors along the first column.
   */
  public static double evalDet3x3(double[][] A2) {
    double evaldet = A2[0][0] * (A2[1][1] * A2[2][2] - A2[1][2] * A2[2][1]) +
      A2[1][0] * (A2[2][1] * A2[0][2] - A2[0][1] * A2[2][2]) +
      A2[2][0] * (A2[1][2] * A2[0][1] - A2[0][2] * A2[1][1]);
    return evaldet;
  }

}
