/*
 * Fits least-squares curves of several shapes by turning each into a polynomial fit. convertData
 * maps x and/or y into a linear space chosen by the fit type. doRegression builds and solves the
 * normal equations with gauss and computes R squared. setRegressionEquation then renders the
 * fitted formula, and setRegressionData evaluates the curve. Call doRegression before any getter;
 * the getters return results of the latest call, and smoothen keeps its value from any earlier
 * four-argument call.
 */
package com.aldelin.analytics.pojo.functional;

public class Regression {

    /**
     * R squared of this instance's latest doRegression, as getResidual returns it.
     */
    private double rsquared = 0d;
    private String fitType = "";

    private double[][] rawData = null;
    private double[] xorig = null;
    private int norder = 0;
    private double[] coef = null;
    private StringBuffer regressionEquation = null;
    private double[][] output = null;
    private double A = 0d;
    private double B = 0d;
    private int smoothen = 0;

    /**
     * Expects in[0] as x and in[1] as y, of equal length. xorig keeps the untransformed x for
     * plotting, while rawData holds the transformed pair; e.g. power stores ln x and ln y, so y =
     * A*x^B becomes a straight line. For hyperbola, x is replaced by y/x.
     */
    private void convertData(double in[][]) {
        int size = in[0].length;
        rawData = new double[2][size];
        xorig = new double[size];
        for (int i = 0; i < size; i++) {
            xorig[i] = in[0][i];
        }//i
        if (fitType.equals("polynomial")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = in[0][i];
                rawData[1][i] = in[1][i];
            }//i
        } else if (fitType.equals("inverse")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = 1 / in[0][i];
                rawData[1][i] = in[1][i];
            }//i
        } else if (fitType.equals("polyexp")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = Math.exp(in[0][i]);
                rawData[1][i] = in[1][i];
            }//i
        } else if (fitType.equals("logarithmic")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = Math.log(in[0][i]);
                rawData[1][i] = in[1][i];
            }//i
        } else if (fitType.equals("exponential")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = in[0][i];
                rawData[1][i] = Math.log(in[1][i]);
            }//i
        } else if (fitType.equals("power")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = Math.log(in[0][i]);
                rawData[1][i] = Math.log(in[1][i]);
            }//i
        } else if (fitType.equals("inverse_power")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = 1 / in[0][i];
                rawData[1][i] = Math.log(in[1][i]);
            }//i
        } else if (fitType.equals("hyperbola")) {
            for (int i = 0; i < size; i++) {
                rawData[0][i] = in[1][i] / in[0][i];
                rawData[1][i] = in[1][i];
            }//i
        }
    }

    /**
     * sm is the number of evenly spaced points to evaluate the curve at; 0 means one point per
     * observation.
     */
    public void doRegression(String regType, double[][] d, int norder, int sm) {
        smoothen = sm;
        doRegression(regType, d, norder);
    }

    public void doRegression(String regType, double[][] data, int norder) {
        this.norder = norder;
        // Orders of zero or below fall back to a straight-line fit.
        if (this.norder <= 0) {
            this.norder = 1;
        }
        this.fitType = regType;

        double ata[][] = new double[this.norder + 1][this.norder + 1];
        double atz[] = new double[this.norder + 1];
        double pow[] = new double[this.norder + 1];
        double sumzz = 0;
        convertData(data);
        int nobs = rawData[0].length;
        // Accumulates the normal equations over the transformed data: ata[j][k] becomes the sum of
        // x^(j+k) and atz[j] the sum of y*x^j. Row 0 of ata is filled in the first inner loop, and
        // rows 1 to norder in the second.
        for (int i = 0; i < nobs; i++) {
            atz[0] += rawData[1][i];
            sumzz += rawData[1][i] * rawData[1][i];
            double val = 1;
            for (int j = 0; j < this.norder + 1; j++) {
                pow[j] = val;
                ata[0][j] += val;
                val *= rawData[0][i];
            }//j
            for (int j = 1; j < this.norder + 1; j++) {
                atz[j] += rawData[1][i] * pow[j];
                for (int k = 0; k < atz.length; k++) {
                    ata[j][k] += pow[j] * pow[k];
                }//k
            }//j
        }//i
        // gauss works on copies, so ata and atz stay intact for the R squared sums below.
        coef = gauss(ata, atz);

        double sumr2 = 0;
        double avgz = atz[0] / nobs;
        // Sums coef[m] times the centred cross-product of each term, giving the explained sum of
        // squares. Dividing by the total sum of squares of y gives R squared in the transformed
        // space, which is then rounded to four decimals.
        for (int m = 0; m < this.norder + 1; m++) {
            double avgx = ata[0][m] / nobs;
            sumr2 += coef[m] * (atz[m] - nobs * avgx * avgz);
        }//m
        rsquared = sumr2 / (sumzz - nobs * avgz * avgz);
        rsquared = Math.round(rsquared * 10000.0) / 10000.0;

        this.setRegressionEquation();
        this.setRegressionData();
    }

    /**
     * Solves matrix * x = target by forward elimination without row swaps, then back substitution.
     * It needs a square system whose diagonal stays nonzero during elimination.
     */
    static double[] gauss(double matrix[][], double target[]) {
        double mat[][] = new double[matrix.length][matrix[0].length];
        double tar[] = new double[target.length];
        int m = tar.length;
        double x[] = new double[m];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                mat[i][j] = matrix[i][j];
            }
            tar[i] = target[i];
        }
        for (int i = 0; i < m - 1; i++) {
            double mii = mat[i][i];
            for (int im = i + 1; im < m; im++) {
                double mmi = mat[im][i];
                double ratio = mmi / mii;
                // Columns left of j are not cleared, since back substitution only reads the
                // diagonal and the entries to its right.
                for (int j = i + 1; j < m; j++) {
                    mat[im][j] = mat[im][j] - ratio * mat[i][j];
                }//j
                tar[im] = tar[im] - ratio * tar[i];
            }
        }//i
        x[m - 1] = tar[m - 1] / mat[m - 1][m - 1];
        for (int j = m - 2; j >= 0; j--) {
            double sum = tar[j];
            for (int k = j + 1; k < m; k++) {
                sum -= mat[j][k] * x[k];
            }//k
            x[j] = sum / mat[j][j];
        }//j
        return (x);
    }

    /**
     * Turns the coefficients into text rounded to four decimals; A and B are also kept for
     * setRegressionData.
     */
    private void setRegressionEquation() {
        regressionEquation = new StringBuffer(1000);
        if (fitType.equals("exponential")) {
            // Log-y fits undo the transform: ln y = c0 + c1*x gives y = e^c0 * e^(c1*x), so A =
            // e^c0 and B = c1. Power and inverse_power follow the same pattern with ln x and 1/x.
            A = Math.exp(coef[0]);
            A = Math.round(A * 10000.0) / 10000.0;
            B = coef[1];
            B = Math.round(B * 10000.0) / 10000.0;
            regressionEquation.append(A).append("*e^(").append(B).append("*x)");
        } else if (fitType.equals("power")) {
            A = Math.exp(coef[0]);
            A = Math.round(A * 10000.0) / 10000.0;
            B = coef[1];
            B = Math.round(B * 10000.0) / 10000.0;
            regressionEquation.append(A).append("*x^(").append(B).append(")");
        } else if (fitType.equals("inverse_power")) {
            A = Math.exp(coef[0]);
            A = Math.round(A * 10000.0) / 10000.0;
            B = coef[1];
            B = Math.round(B * 10000.0) / 10000.0;
            regressionEquation.append(A).append("*e^(").append(B).append("/x)");
        } else if (fitType.equals("hyperbola")) {
            // From y = c0 + c1*(y/x) it follows that y = x/(x/c0 - c1/c0), hence A = 1/c0 and B =
            // -c1/c0.
            A = 1 / coef[0];
            A = Math.round(A * 10000.0) / 10000.0;
            B = -coef[1] / coef[0];
            B = Math.round(B * 10000.0) / 10000.0;
            if (B > 0) {
                regressionEquation.append("x/(").append(A).append("*x+").append(B).append(")");
            } else {
                regressionEquation.append("x/(").append(A).append("*x-").append(Math.abs(B)).append(")");
            }
        } else {
            // Terms whose rounded coefficient is 0 are left out; e.g. polynomial coefficients 1.5,
            // -2, 0.00001 give "1.5  - 2.0*x^1".
            double tempd = Math.round(coef[0] * 10000.0) / 10000.0;
            if (tempd != 0) {
                regressionEquation.append(tempd).append(" ");
            }
            double temp2 = 0;
            for (int i = 1; i < norder + 1; i++) {
                temp2 = Math.round(coef[i] * 10000.0) / 10000.0;
                if (temp2 > 0) {
                    regressionEquation.append(" + ").append(temp2);
                } else if (temp2 < 0) {
                    regressionEquation.append(" - ").append(Math.abs(temp2));
                }
                if (temp2 != 0) {
                    if (fitType.equals("polynomial")) {
                        regressionEquation.append("*x^").append(i);
                    } else if (fitType.equals("inverse")) {
                        regressionEquation.append("/x^").append(i);
                    } else if (fitType.equals("polyexp")) {
                        regressionEquation.append("*e^(").append(i).append("*x)");
                    } else if (fitType.equals("logarithmic")) {
                        regressionEquation.append("*(ln(x)^").append(i).append(")");
                    }
                }
            }
        }
    }

    /**
     * With smoothen 0, the curve is evaluated at each input x using the already transformed
     * rawData. Otherwise, smoothen points are spread from the first to the last input x, which
     * spans the data range only when x comes in ascending order, and each point is transformed per
     * fit type.
     */
    private void setRegressionData() {
        int nobs = 0;
        if (smoothen > 0) {
            nobs = smoothen;
        } else {
            nobs = rawData[0].length;
        }
        output = new double[2][nobs];
        double xval[] = new double[nobs];
        double z = 0;
        double mnx = xorig[0];
        int nobs1 = xorig.length;
        double mxx = xorig[nobs1 - 1];
        double smooth = smoothen - 1;
        for (int i = 0; i < nobs; i++) {
            if (smoothen == 0) {
                output[0][i] = xorig[i];
                xval[i] = rawData[0][i];
            } else {
                output[0][i] = mnx + (mxx - mnx) * i / smooth;
                if (fitType.equals("polynomial")) {
                    xval[i] = output[0][i];
                } else if (fitType.equals("inverse")) {
                    xval[i] = 1 / output[0][i];
                } else if (fitType.equals("polyexp")) {
                    xval[i] = Math.exp(output[0][i]);
                } else if (fitType.equals("logarithmic")) {
                    xval[i] = Math.log(output[0][i]);
                } else if (fitType.equals("exponential")) {
                    xval[i] = output[0][i];
                } else if (fitType.equals("power")) {
                    xval[i] = Math.log(output[0][i]);
                } else if (fitType.equals("inverse_power")) {
                    xval[i] = 1 / output[0][i];
                }
            }
        }//i
        for (int i = 0; i < nobs; i++) {
            if (fitType.equals("hyperbola")) {
                // Hyperbola uses the rounded A and B directly instead of the coefficients.
                output[1][i] = output[0][i] / (A * output[0][i] + B);
            } else {
                output[1][i] = coef[0];
                for (int j = 1; j < norder + 1; j++) {
                    output[1][i] += coef[j] * Math.pow(xval[i], j);
                }//j
                // These fits were solved for ln y, so the polynomial value is exponentiated back.
                if (fitType.equals("exponential") ||
                        fitType.equals("power") ||
                        fitType.equals("inverse_power")) {
                    output[1][i] = Math.exp(output[1][i]);
                }
            }
        }
    }

    public String getResidual() {
        return ("" + rsquared);
    }

    public String getRegressionEquation() {
        return regressionEquation.toString();
    }

    public double[][] getRegressionData() {
        return output;
    }
}
