package com.aldelin.analytics.pojo.functional.financial;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.Metrics1D;

/**
 * A Bollinger Band is a chart pattern developed by analyst John Bollinger. The Bands represent a
 * time evolving envelope around the instrument's price. The envelopes bounds typically include
 * a moving average of prices, plus and minus N standard deviations. It can be represented in a 
 * channel-chart format. The bands widen or contract corresponding to a certain measure of
 * volatility, and also reflect short-term, and longer term trends. They also provide some
 * consensus of the meaning of recent price moves relative to other recent price moves.
 * 
 * <p>This class computes the return the Bollinger Bands</p>
 */
public class BollingerBands {
	
	/**
	 * Sliding window length
	 */
	int period = 0;
	/**
	 * Multiplier for standard deviation above/below moving average
	 */
	int sdcount = 2;
	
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
	 * @param sdcount Multiplier for the standard deviation
	 */
	public BollingerBands(double[] data, int period, int sdcount) {
		this.data = data;
		this.period = period;
		this.sdcount = sdcount;
	}
	
	/**
	 * Get the Bollinger Bands data
	 * @return the Bollinger Bands data along with the input data. If the calculation could not be
	 * performed the input data is returned in the first dimension of the returned two dimensional array.
	 * 4 1D arrays of the 2D array contain the following data if the result could be 
	 * calculated successfully
	 * [0] The input data itself
	 * [1] The upper bounds (Average + sdcount x SD)
	 * [2] The Moving average for the moving range
	 * [3] the value (Average - sdcount x SD)
	 */
	public double[][] getBollingerBands() {
		
		//Collect the returned number of values and append them to the 1st array
		//of the two dimensional array
		int datalen = data.length;
		// Rows that come before the first full window keep 0 in columns 1 to 3.
		outputdata = new double[data.length][4];
		initOutputArray(outputdata);
		
		// With fewer values than period, only column 0 holds data.
		if (datalen < period) {
			Util.debug(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.BollingerBands"))).getName(),
					"Not enough values to compute moving average");
			return outputdata;
		}
		
		// Create a sliding window array for the time period 
		// configured.
		double[] slide = new double[period];
		// slide is a ring buffer. With period 3, i = 3 overwrites slot 0, the oldest value.
		// Average and deviation do not depend on slot order. A period of 0 makes i % period throw
		// ArithmeticException.
		for (int i = 0; i < datalen; i++) {
			//Add the data to the sliding window
			slide[i % period] = data[i];
			//Once the sliding window has enough data, start calculating
			//the Moving Average
			if (i == (period - 1) || i > (period - 1)) {
				// Each step rebuilds the metrics over the whole window rather than updating them
				// incrementally.
				Metrics1D metricslide = new Metrics1D(slide);
				try{
					double avg = metricslide.getAvg();
					// For avg 10, sdev 1.5 and sdcount 2, dev is 3, so the band runs from 7 to 13.
					double dev = sdcount * metricslide.getSdev();
					double low = avg - dev;
					double high = avg + dev;
					// Column 3 is the lower band and column 1 the upper band, which is the reverse
					// of LinearRegression.
					outputdata[i][3] = low;
					outputdata[i][2] = avg;
					outputdata[i][1] = high;
				} catch (Exception e) {
					// On failure the row keeps its zeros and the loop continues.
					Util.logError(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.BollingerBands"))).getName(), e);
				}
			} 
		}
		
		//Round off value
		for (int i = 0; i < datalen; i++) {
			// Column 0 holds the raw input and is left unrounded.
			outputdata[i][1] = Util.round(ROUNDSCALE, outputdata[i][1]);
			outputdata[i][2] = Util.round(ROUNDSCALE, outputdata[i][2]);
			outputdata[i][3] = Util.round(ROUNDSCALE, outputdata[i][3]);
		}
		
		return outputdata;
	}
	
	protected void initOutputArray(double[][] outputdata) {
		int datalen = data.length;
		for (int i = 0; i < datalen; i++) {
			outputdata[i][0] = data[i];
		}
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
