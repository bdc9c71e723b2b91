/*
 * Computes fast and slow stochastic oscillators from rows of high, low and close prices. Each
 * method first derives %K per row from a rolling window of the last kperiod highs and lows, then
 * smooths it with RollingMovingAverageCalculator simple averages: fast %D is a dperiod average of
 * %K, while slow %K is a 3-row average of %K and slow %D a dperiod average of that. Results are
 * size-by-2 arrays with K in column KVALUES and D in column DVALUES, and rows before enough data
 * hold 0.
 */
package com.aldelin.analytics.pojo.functional.financial;

public class StochasticOscillator {

	double[][] data;
	int kperiod = 0;
	int dperiod;

	public static final int HIGH = 0;
	public static final int LOW = 1;
	public static final int CLOSE = 2;

	public static final int KVALUES = 0;
	public static final int DVALUES = 1;

	public StochasticOscillator(double[][] hlc /* high , low , close */,
			int kperiod, int dperiod) {

		this.data = hlc;
		this.kperiod = kperiod;
		this.dperiod = dperiod;

	}

	public double[][] getFastStochasticOscillator() {

		int size = data.length;
		double[][] hlk = new double[size][2]; // column 0 - K values , column 1
		// - D values

		double maxH = 0, minL = 0;
		double[] highValues = new double[this.kperiod];
		double[] lowValues = new double[this.kperiod];

		// fast % K
		for (int i = 0; i < size; i++) {

			// Ring buffers indexed by i modulo kperiod hold the last kperiod highs and lows, each
			// write replacing the row kperiod back.
			highValues[i % this.kperiod] = this.data[i][HIGH];
			lowValues[i % this.kperiod] = this.data[i][LOW];

			// The window fills at row kperiod-1, so kperiod 14 gives the first %K at row 13.
			if (i < this.kperiod - 1) {
				// no calculation possible
				hlk[i][KVALUES] = 0;
				continue;
			}

			// calculate hlk
			double hlc_s = this.data[i][CLOSE];
			minL = getMin(lowValues);

			// Places the close within the window's range: low 10, high 20, close 15 gives 50.
			double hlk_s = ((hlc_s - minL) * 100) / (getMax(highValues) - minL);
			hlk[i][KVALUES] = hlk_s;
		}

		// fast D
		RollingMovingAverageCalculator fastD = new RollingMovingAverageCalculator(
				dperiod);
		for (int i = 0; i < size; i++) {
			// Once dperiod inputs are seen, early D rows also average in the leading zero K
			// values.
			double hlk_s = fastD.calculateSMA(hlk[i][KVALUES]);
			hlk[i][DVALUES] = hlk_s;
		}

		return hlk;
	}

	public double[][] getSlowStochasticOscillator() {

		int size = data.length;
		double[][] hlk = new double[size][2]; // column 0 - K values , column 1
		// - D values

		double maxH = 0, minL = 0;
		double[] highValues = new double[this.kperiod];
		double[] lowValues = new double[this.kperiod];

		// fast % K
		for (int i = 0; i < size; i++) {

			highValues[i % this.kperiod] = this.data[i][HIGH];
			lowValues[i % this.kperiod] = this.data[i][LOW];

			if (i < this.kperiod - 1) {
				// no calculation possible
				hlk[i][KVALUES] = 0;
				continue;
			}

			// calculate hlk
			double hlc_s = this.data[i][CLOSE];
			minL = getMin(lowValues);

			double hlk_s = ((hlc_s - minL) * 100) / (getMax(highValues) - minL);
			hlk[i][KVALUES] = hlk_s;

		}

		// Slow K
		double[][] slowHLK = new double[size][2];
		RollingMovingAverageCalculator slowMA = new RollingMovingAverageCalculator(
				3);

		for (int i = 0; i < size; i++) {
			double slowKValue = slowMA.calculateSMA(hlk[i][KVALUES]);
			slowHLK[i][KVALUES] = slowKValue;
		}

		// Slow D
		RollingMovingAverageCalculator slowD = new RollingMovingAverageCalculator(
				dperiod);
		for (int i = 0; i < size; i++) {
			double hlk_s = slowD.calculateSMA(slowHLK[i][KVALUES]);
			slowHLK[i][DVALUES] = hlk_s;
		}

		return slowHLK;
	}

	protected double getMax(double[] data) {
		int len = data.length;
		if (len == 0)
			return 0;
		double max = data[0];
		for (int i = 1; i < len; i++) {
			max = data[i] > max ? data[i] : max;
		}
		return max;
	}

	protected double getMin(double[] data) {
		int len = data.length;
		if (len == 0)
			return 0;
		double min = data[0];
		for (int i = 1; i < len; i++) {
			min = data[i] < min ? data[i] : min;
		}
		return min;
	}

}
