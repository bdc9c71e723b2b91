package com.aldelin.analytics.pojo.functional.financial;

import com.aldelin.analytics.pojo.core.Util;

/**
 * An object capable of calculating various kinds of moving averages.<br>
 * Moving average is a trend-following or lagging indicator. It is used to produce 
 * buy or sell signals based on crossovers and divergences from the historical average. 
 * Moving averages are also used to identify support and resistance levels. <br>
 * 
 * <p>Simple Moving Average (Arithmetic, not weighted) and period based Exponential
 * Moving Average are provided.
 * </p>
 *
 */
public class MovingAverage {
	
	/**
	 * Sliding window length
	 */
	int period = 0;
	
	double[] data;
	
	double[][] outputdata;
	
	/**
	 * Round off endpoint for calculation
	 */
	protected final int ROUNDSCALE = 3;	
				
	static Class cachedClass;		
	
	/**
	 * Constructor taking in the input dataset and the sliding window
	 * @param data Dataset. Create the Sliding window and perform Moving Average
	 * @param period The Sliding window length
	 */
	public MovingAverage(double[] data, int period) {
		this.data = data;
		this.period = period;
	}
	
	/**
	 * Get Simple Moving Average for the entire time period set in the
	 * sliding window for the dataset
	 * @return return the Moving Average
	 */
	public double[][] getSimpleMovingAverage() {
		
		//Collect the returned number of values and append them to the 1st array
		//of the two dimensional array
		int datalen = data.length;
		// Rows before index period - 1 keep 0 in column 1. Each call replaces the outputdata
		// field.
		outputdata = new double[data.length][2];
		initOutputArray(outputdata);
		
		// With fewer values than period, only the input column is filled.
		if (datalen < period) {
			Util.debug(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.MovingAverage"))).getName(),
					"Not enough values to compute moving average");
			return outputdata;
		}
		
		//Initialize the return value of the moving average method call
		double movav = 0;
		double moveValue = 0.0;
		// Running sum: each step adds the newest value and, once the window is full, drops the
		// value leaving it. With period 3 and data 1,2,3,4: at i = 2 the sum is 6, giving 2; at i
		// = 3 it is 10 - 1 = 9, giving 3.
		for (int i = 0; i < datalen; i++) {
			
			// Adding new input value
			movav = movav + data[i];
			
			//Once the sliding window is filled for the first time
			if (i == period - 1) {
				//Calculate the Moving average
				moveValue = movav / period;
				// Set this moving average 
				outputdata[i][1] = moveValue;
			}
			// for data values beyond period elements
			else if (i > period - 1) {
				// Remove the value that left the sliding window
				movav = movav - data[i - period];
				// Calculate Moving Average
				moveValue = movav / period;
				// Set this moving average in the correct position in the outputdata array
				outputdata[i][1] = moveValue;
			}
		}
		
		//Round off value
		for (int i = 0; i < datalen; i++) {
			outputdata[i][1] = Util.round(ROUNDSCALE, outputdata[i][1]);
		}
		
		return outputdata;
	}
	
	/**
	 * Get Exponential Moving Average. This method calculates exponential moving average based on the following formula:
	 * <pre>
	 * 		if i == period - 1
	 * 			Exponetial Moving Average = Simple Moving Average
	 * 		elseif i > period - 1
	 * 			<i>multiplier = 2 / (period + 1) </i>
	 * 			Exponential Moving Average = (Last element value - Previous Exponential Moving Average) <i>X</i> multiplier + Previous exponential Moving Average
	 * </pre>
	 * The Result is a period-based Exponential Moving Average completely dependant on the period size. If the period size were smaller, the graph
	 * will look more like the Last element value Figure. If the period size were bigger, it will make the graph look smoother.
	 * The Exponential rolling average is calculated over the data array and can be visualized for the entire time period set in the
	 * sliding window of the dataset
	 * @return return the Exponential Moving Average
	 */
	public double[][] getPeriodBasedExponentialMovingAverage() {
		
		//Collect the returned number of values and append them to the 1st array
		//of the two dimensional array
		int datalen = data.length;
		outputdata = new double[data.length][2];
		initOutputArray(outputdata);
		
		if (datalen < period) {
			Util.debug(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.MovingAverage"))).getName(),
					"Not enough values to compute moving average");
			return outputdata;
		}
		
		//Initialize the return value of the moving average method call
		double movav = 0;
		double moveValue = 0.0;
		// With period 9 the multiplier is 2 / 10 = 0.2.
		double multiplier = 2.0 / (period + 1);
		debug("multiplier == " + multiplier);
		double past = 0.0;
		double exp = 0.0;
		for (int i = 0; i < datalen; i++) {
			
			// Adding new input value
			movav = movav + data[i];
			//Once the sliding window is filled for the first time
			if (i == period - 1) {
				//Calculate the Moving average
				moveValue = movav / period;
				// Set this moving average 
				outputdata[i][1] = moveValue;
				// The EMA is seeded with the simple average of the first period values.
				past = moveValue;
			}
			// for data values beyond period elements
			else if (i > period - 1) {
				// With past 10, data 15 and multiplier 0.2: (15 - 10) * 0.2 + 10 = 11.
				exp = ((data[i] - past)*multiplier) + past;
				past = exp;
				// Set this moving average in the correct position in the outputdata array
				outputdata[i][1] = exp;
			}
		}
		
		//Round off value
		for (int i = 0; i < datalen; i++) {
			// Column 0 keeps the raw input unrounded.
			outputdata[i][1] = Util.round(ROUNDSCALE, outputdata[i][1]);
		}
		
		return outputdata;
	}
	
	protected void initOutputArray(double[][] outputdata) {
		int datalen = data.length;
		for (int i = 0; i < datalen; i++) {
			outputdata[i][0] = data[i];
		}
	}
	
	protected void debug(String msg) {
		Util.debug(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.MovingAverage"))).getName(),
				msg);
	}	
	
	/**
	 * This method should be used when the Class class is not statically available
	 * @param name The symbolic name of the class
	 * @return Instance of {@Class class}
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}	

}
