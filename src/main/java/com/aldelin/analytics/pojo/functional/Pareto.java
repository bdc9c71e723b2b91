/*
 * Prepares the series for a Pareto chart. doPareto walks the values in the index order from
 * Util.doQuickSort and keeps numrec of them as bars. It adds each bar's running share of the grand
 * total as a cumulative percentage line. It also builds two guide lines: a horizontal one at 80
 * and a vertical one near a fifth of the record count. The getters return those arrays, and
 * getLHSMax sums the kept bars.
 */
package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Util;

public class Pareto {

    String[] column;

    double[] value;

    String[] names;  //bar names
    double[] barval; //left scale value
    double[] lineval; //right scale value (cumulative)
    double[][] line80; //80% line
    double[][] line20; //20% line

    public Pareto(String[] column, double[] value) {
        this.column = column;
        this.value = value;
    }

    //-----------------------------------------------------
    /**
     * Compute values required to create a pareto graph
     * @param numrec number of records to include in the pareto graph
     */
    public void doPareto(int numrec) {
        int size = column.length;
        //-----------------------------------------------------
        //preliminary computations here
        //-----------------------------------------------------
        int index[] = Util.doQuickSort(value);
        // A zero, negative or too large numrec means every record is shown.
        if (numrec <= 0 || numrec > size) {
            numrec = size;
        }
        //setup output arrays
        names = new String[numrec];
        barval = new double[numrec];
        lineval = new double[numrec];
        line80 = new double[numrec][2];
        line20 = new double[numrec][2];

        double line20x[] = new double[numrec];
        double line20y[] = new double[numrec];
        Metrics1D m1d = new Metrics1D(value);
        double total = m1d.getSum();
        double cumlative = 0;
        double stepsize = 100.0 / numrec;

        // The vertical guide sits at x = size/5 + 0.5, with y climbing from 0 to 100; e.g. size 10
        // and numrec 5 give x 2.5 and y 0, 20, 40, 60, 100.
        double linestep = size / 5.0 + 0.5;
        for (int i = 0; i < numrec; i++) {
            line20x[i] = linestep;
        }//i
        line20y[0] = 0;
        if (numrec > 1) {
            line20y[numrec - 1] = 100;
        }
        for (int i = 1; i < numrec - 1; i++) {
            line20y[i] = stepsize * i;
        }//i
        //-----------------------------------------------------
        //perform the desired function and store results in output assignment
        //-----------------------------------------------------
        for (int i = 0; i < numrec; i++) {
            // Reads the doQuickSort order from its end backwards, so bar i takes entry size-1-i of
            // index.
            names[i] = column[index[size - 1 - i]];
            barval[i] = value[index[size - 1 - i]];
            // The percentage is of the total over all values, not only the kept bars; e.g. values
            // 50, 30, 20 give a line of 50, 80, 100.
            cumlative += barval[i] * 100 / total;
            lineval[i] = cumlative;
            line80[i][0] = i;
            line80[i][1] = 80;
            line20[i][0] = line20x[i];
            line20[i][1] = line20y[i];
        }//i
    }

    /**
     * Return bar names
     * @return bar names
     */
    public String[] getNames() {
        return names;
    }

    public double[] getBarValues() {
        return barval;
    }

    public double[] getLineValues() {
        return lineval;
    }

    public double[][] getLine80Values() {
        return line80;
    }

    public double[][] getLine20Values() {
        return line20;
    }

    public double getLHSMax() {
        double ret = 0;
        int size = barval.length;
        for (int i = 0; i < size; i++) {
            ret += barval[i];
        }
        return ret;
    }

    public double getRHSMax() {
        return 100;
    }

    public double getRHSMin() {
        return 0;
    }

    public double getLHSMin() {
        return 0;
    }
}
