package com.aldelin.analytics.pojo.functional.financial;

import com.aldelin.analytics.pojo.core.Util;

/**
 * Price Oscillator is a Technical indicator that is plotted as the difference between two moving averages (Exponential). It is used to identify trend direction. 
 * A positive value indicates an upward trend while a negative value indicates a downward trend. The higher the value the greater the trend.
 */
public class PriceOscillator {
	
	/*Period to calculate the smaller exponential average */
	int speriod = 0;
	
	/*Period to calculate the larger exponential average */
	int lperiod = 0;

	double[] data;
	
	double[][] outputdata;
	
	/**
	 * Round off endpoint for calculation
	 */
	protected final int ROUNDSCALE = 3;	

	protected double smallmultiplier = 0.0;
	protected double largemultiplier = 0.0;
				
	static Class cachedClass;		
	
	/**
	 * Constructor taking in the input dataset and the two periods
	 * @param data Dataset
	 * @param speriod Period of the smaller exponential average
	 * @param lperiod Period of the larger exponential average
	 */
	public PriceOscillator(double[] data, int speriod, int lperiod) {
		this.data = data;
		this.speriod = speriod;
		this.lperiod = lperiod;
		init();
	}
	
	protected void init(){
		// speriod 3 gives 0.5 and lperiod 9 gives 0.2. Changing a period after construction does
		// not update these multipliers.
		smallmultiplier = 2.0 / (speriod + 1);
		largemultiplier = 2.0 / (lperiod + 1);		
	}
	
	/**
	 * Calculate the price oscillation based on the percentage oscillation flag passed in the method
	 * @param percentage If percentage is set as true, percentage based oscillation is returned
	 * @return The Oscillation Array
	 */
	public double[][] getOscillator(boolean percentage) {
		
		//Collect the returned number of values and append them to the 1st array
		//of the two dimensional array
		int datalen = data.length;
		outputdata = new double[data.length][2];
		initOutputArray(outputdata);
		
		// Both windows must fit in the data, or only the input column is returned.
		if (!(datalen >= speriod && datalen >= lperiod)) {
			debug("Not enough values to compute Volume osciallation values");
			return outputdata;
		}

		double smallsum = 0.0;
		double largesum = 0.0;
		double smallexp = 0.0;
		double largeexp = 0.0;
		double past = 0.0;
		double past2 = 0.0;
		for (int i = 0; i < datalen; i++) {
			// Reset each row, so in the row where the short SMA is seeded, smallexp is 0 and only
			// past2 holds the SMA.
			smallexp = 0.0;
			/*Calculate Smaller exponential average*/
			//Adding last element value
			smallsum = smallsum + data[i];
			largesum = largesum + data[i];
			//Once the sliding window is filled for the first time, get the moving average	
			if( i == (speriod - 1)){
				//Calculate the Moving average
				past2 = smallsum / speriod;
			}
			//Now calculate the exponential moving average
			else if( i > (speriod - 1)){
				smallexp = ((data[i] - past2)*smallmultiplier) + past2;
				//Store the value to be used for calculation in next step
				past2 = smallexp;
			}

			/*Calculate Larger exponential average*/
			if( i == (lperiod - 1)){
				// The long EMA is seeded with the simple average of the first lperiod values. This
				// row's output stays 0.
				largeexp = largesum / lperiod;
				past = largeexp;				
			}
			else if( i > (lperiod - 1)){
				// Output starts at index lperiod. With lperiod 5, rows 0 to 4 stay 0.
				try{
					largeexp = ((data[i] - past)*largemultiplier) + past;
					//Store the values for next calculation
					past2 = smallexp;
					past = largeexp;

					double outval = 0.0;
					//Calculate the oscillation values
					outval = smallexp - largeexp;
					// Example: small 105 and large 100 give 5, and in percent 5 * 100 / 105 is
					// about 4.762. If smallexp is 0 the result is Infinity or NaN, and no
					// exception is thrown.
					if(percentage)
						outval = (outval * 100.0) / smallexp;
					//Set the value in the return array
					outputdata[i][1] = outval;
					// Logs once per output row.
					debug("calculating aveages now OSC ==" + outval);					
				} catch (Exception e) {
					Util.logError(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.PriceOscillator"))).getName(), e);
				}
			}
		}
		
		//Round off value
		for (int i = 0; i < datalen; i++) {
			// Column 0 keeps the raw input unrounded.
			outputdata[i][1] = Util.round(ROUNDSCALE, outputdata[i][1]);
		}
		
		return outputdata;
	}

	/**
	 * Calculate the absolute price oscillation
	 * @return The Absolute Oscillation Array
	 */
	public double[][] getAbsoluteOscillator() {
		return getOscillator(false); 
	}
	
	/**
	 * Calculate the percentage price oscillation
	 * @return The Percentage Oscillation Array
	 */
	public double[][] getPercentageOscillator() {
		return getOscillator(true); 
	}
	
	protected void initOutputArray(double[][] outputdata) {
		int datalen = data.length;
		for (int i = 0; i < datalen; i++) {
			outputdata[i][0] = data[i];
		}
	}
	
	protected void debug(String msg) {
		Util.debug(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.PriceOscillator"))).getName(),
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
