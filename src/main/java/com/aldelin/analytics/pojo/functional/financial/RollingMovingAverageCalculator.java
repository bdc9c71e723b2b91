/*
 * Computes exponential and simple moving averages of values fed one per call; each method keeps
 * its own count and running sum, sharing only the period.
 */
package com.aldelin.analytics.pojo.functional.financial;

public class RollingMovingAverageCalculator {
	int period = 0;
	double multiplier = 0;

	double emaSum = 0;
	double smaSum = 0;

	double lastEma = 0;
	int valueCount = 0;
	int smaCount = 0;
	double[] data;

	public RollingMovingAverageCalculator(int period) {
		this.period = period;

		if (this.period == 0)
			throw new RuntimeException(
					"Can not calculate moving average with 0 period");

		data = new double[this.period];

		initMultiplier();

	}

	protected void initMultiplier() {
		// Smoothing weight 2/(period+1); period 9 gives 0.2.
		multiplier = 2.0 / (period + 1);
	}

	public synchronized double calculateEMA(double newValue) {
		valueCount++;
		// Returns 0 until period values arrive, then seeds the EMA with their plain mean.
		if (valueCount < period) {
			emaSum += newValue;
			return 0;
		} else if (valueCount == period) {
			emaSum += newValue;
			lastEma = emaSum / valueCount;
			return lastEma;
		}

		lastEma = ((newValue - lastEma) * multiplier) + lastEma;
		return lastEma;

	}

	public synchronized double calculateSMA(double newValue) {
		// Circular buffer: the overwritten slot holds the value from period calls ago (0 at
		// first), which is dropped from the running sum.
		int idx = smaCount % period;
		double removedValue = data[idx];
		data[idx] = newValue;

		smaSum = smaSum + newValue - removedValue;
		smaCount++;
		if (smaCount < period) {
			return 0;
		} else {
			return smaSum / (double) period;
		}
	}

}
