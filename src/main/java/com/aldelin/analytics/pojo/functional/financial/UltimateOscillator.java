package com.aldelin.analytics.pojo.functional.financial;

import com.aldelin.analytics.pojo.core.Util;

public class UltimateOscillator {

	int period1, period2, period3;
	double[][] data;

	public static final int BPCOL = 0;
	public static final int TRCOL = 1;

	public static final int HIGH = 0;
	public static final int LOW = 1;
	public static final int CLOSE = 2;

	protected final int ROUNDSCALE = 3;

	/**
	 * Each row is ordered as the HIGH, LOW and CLOSE indexes give. All three periods must be above
	 * 0 because each is used as a modulus.
	 */
	public UltimateOscillator(double[][] highLowClose, int period1,
			int period2, int period3) {
		this.period1 = period1;
		this.period2 = period2;
		this.period3 = period3;
		this.data = highLowClose;
	}

	public double[] getOscillator() {

		double[][] buffer1 = new double[this.period1][2]; // column 0-BP, column
		// 1-TR
		double[][] buffer2 = new double[this.period2][2]; // column 0-BP, column
		// 1-TR
		double[][] buffer3 = new double[this.period3][2]; // column 0-BP, column
		// 1-TR

		int size = data.length;
		double[] oscData = new double[size]; // oscillator data calculated value

		double bp = 0, tr = 0;
		double trueLow = 0;

		double avg1 = 0, avg2 = 0, avg3 = 0;

		for (int i = 0; i < size; i++) {
			int p1 = i % this.period1;
			int p2 = i % this.period2;
			int p3 = i % this.period3;

			// The first row has no previous close, so its true low is just its own low.
			if (i == 0) {
				trueLow = data[i][LOW];
			} else {

				trueLow = getMin(data[i][LOW], data[i - 1][CLOSE]);
			}

			// Buying pressure is the close minus the true low.
			bp = data[i][CLOSE] - trueLow;
			buffer1[p1][BPCOL] = bp;
			buffer2[p2][BPCOL] = bp;
			buffer3[p3][BPCOL] = bp;

			// True range is max(high, previous close) - min(low, previous close): the largest of
			// high - low, high - previous close and previous close - low. On the first row the
			// latter two are taken as 0.
			tr = getMax(data[i][HIGH] - data[i][LOW], i > 0 ? data[i][HIGH]
					- data[i - 1][CLOSE] : 0, i > 0 ? data[i - 1][CLOSE] - data[i][LOW]
							: 0);

			buffer1[p1][TRCOL] = tr;
			buffer2[p2][TRCOL] = tr;
			buffer3[p3][TRCOL] = tr;

			// Only period3 gates the start. The other buffers are summed as they stand, including
			// any slots that are still zero. A zero TR sum gives NaN or infinity.
			if (i > (this.period3 - 1)) { // Start when there is sufficient data
				// in the array
				double bpSum1 = getSum(buffer1, BPCOL);
				double bpSum2 = getSum(buffer2, BPCOL);
				double bpSum3 = getSum(buffer3, BPCOL);

				avg1 = bpSum1 / getSum(buffer1, TRCOL);
				avg2 = bpSum2 / getSum(buffer2, TRCOL);
				avg3 = bpSum3 / getSum(buffer3, TRCOL);

				// Weights are 4:2:1 over 7. For example, averages of 0.5, 0.4 and 0.3 give 3.1 / 7
				// * 100 ≈ 44.2857.
				oscData[i] = (((4 * avg1) + (2 * avg2) + avg3) / 7) * 100;

			} else {

				oscData[i] = 0;
			}

		}

		// Rounding runs only after every value is computed, so the unrounded values are what the
		// weighting uses.
		for (int i = 0; i < size; i++) {
			oscData[i] = Util.round(ROUNDSCALE, oscData[i]);
		}

		return oscData;
	}

	/*
	 * ---------------------------------------- helper methods to keep
	 * this class self contained -------------------------------
	 */

	protected double getMin(double d1, double d2) {
		return d1 < d2 ? d1 : d2;
	}

	protected double getMax(double d1, double d2, double d3) {
		double maxV = d1;
		maxV = d2 > maxV ? d2 : maxV;
		maxV = d3 > maxV ? d3 : maxV;
		return maxV;
	}

	protected double getSum(double[][] data, int col) {
		double sum = 0;
		for (double[] row : data) {
			sum += row[col];
		}
		return sum;
	}

}
