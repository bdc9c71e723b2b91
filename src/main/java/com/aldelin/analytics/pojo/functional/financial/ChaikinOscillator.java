package com.aldelin.analytics.pojo.functional.financial;

/**
 * Chaikin Oscillator. This is a technical analysis oscillator that is calculated by subtracting the 10 day exponential
 * moving average of the Accumulation-distribution line from the three day exponential moving average of the same line.
 */
public class ChaikinOscillator {
	
	double[][] data;
	
	int shortp;
	int longp;
	
	//Column positions of the input data
	public static final int HIGH = 0;
	public static final int LOW = 1;
	public static final int CLOSE = 2;
	public static final int VOLUME = 3;
	//Column positions of the calculated data
	public static final int CLV = 0;
	public static final int CLVVOLUME = 1;
	public static final int SIGMACLVVOLUME = 2;
	public static final int COSC = 3;
	
	/**
	 * These are the default short and long EMA periods.
	 */
	public static final int SHORTEMA_PERIOD = 3;
	public static final int LONGEMA_PERIOD = 10;
	
	public ChaikinOscillator(double[][] data) {
		this.data = data;
		this.shortp = SHORTEMA_PERIOD;
		this.longp = LONGEMA_PERIOD;
	}

	/**
	 * COSC is zero for the first longp - 1 rows.
	 */
	public ChaikinOscillator(double[][] data, int shortp, int longp) {
		this.data = data;
		this.shortp = shortp;
		this.longp = longp;
	}
	
	/**
	 * Every array must be at least as long as high. Extra trailing values are ignored.
	 */
	public ChaikinOscillator(double[] high, double[] low, double[] close, double[] volume){
		int length = high.length;
		data = new double[length][4];
		for(int i = 0; i < length; i++){
			data[i][HIGH] = high[i];
			data[i][LOW] = low[i];
			data[i][CLOSE] = close[i];
			data[i][VOLUME] = volume[i];
		}
		this.shortp = SHORTEMA_PERIOD;
		this.longp = LONGEMA_PERIOD;
	}
	
	
	/**
	 * Get the Chaikin Oscillator. The Chaikhin Oscillator is calculated using the following formula:
	 * <I>3 day EMA of Accumulation-Distribution - 10 day EMA of Accumulation-Distribution</I>
	 *											(OR)
	 * <I>Shortp day EMA of Accumulation-Distribution - Longp day EMA of Accumulation-Distribution</I>
	 * This formula accepts High, Low, Close values and the Volume.
	 * The input data holds the following columns
	 * [0] The highest price
	 * [1] The lowest price
	 * [2] The closing price
	 * [3] The volume
	 * @return Return Chaikin Oscillator. A [n,4] size array of double type. The second 
	 * dimension has the following data
	 * [0] Calculated CLV
	 * [1] Multiply CLV by the Volume
	 * [2] Accumulation-Distribution. Result of rolling sum of CLV * Volume
	 * [3] Chaikin Oscillator value. (only calculated after 10 days)
	 */
	public double[][] getOscillator() {
		
		int datalen = data.length;
		
		// Output columns are CLV, CLV * volume, the running accumulation-distribution and the
		// oscillator.
		double[][] resdata = new double[datalen][4];
		
		//Initialize the return value of the Accumulation-Distribution sum
		double acc = 0.0;
		
		// Example: high 12, low 8, close 11 gives CLV (3 - 1) / 4 = 0.5; with volume 1000, CLV
		// volume is 500. When high equals low, the division yields NaN or Infinity, and that value
		// carries into acc for every later row.
		for (int i = 0; i < datalen; i++) {
			
			// Get the input data
			double high = data[i][HIGH];
			double low = data[i][LOW];
			double close = data[i][CLOSE];
			double volume = data[i][VOLUME];
			
			//Calculate CLV
			//CLV  =  ( (CLOSE - LOW) - (HIGH - CLOSE) ) / (HIGH - LOW)
			double clv = (((close - low)-(high-close))/(high - low));
			
			//Calculate CLV * VOLUME
			//The top part of the formula for circulation-distribution values
			//CLV Volume  =  ( [(Close - Low) - (High - Close)] / (High - Low) ) * Period's Volume
			double clvvolume = clv * volume;
			
			// Generate data for rolling sum of CLV
			// SIGMA [ ( (CLOSE - LOW) - (HIGH - CLOSE) ) / (HIGH - LOW) ] * Volume
			acc = acc + clvvolume;

			//Fill in the return data
			resdata[i][CLV] = clv;
			resdata[i][CLVVOLUME] = clvvolume;
			// acc is a running total from row 0, not a windowed sum.
			resdata[i][SIGMACLVVOLUME] = acc;
			
		}
				
		// Create a sliding window array for the short moving average 
		RollingMovingAverageCalculator rmashort = new RollingMovingAverageCalculator(shortp);
		// Create a sliding window array for the long moving average 
		RollingMovingAverageCalculator rmalong = new RollingMovingAverageCalculator(longp);
		
		/*Perform chaikin oscillation on the accumulation-distribution line*/
		
		for (int i = 0; i < datalen; i++) {
			//Get the Chaikin oscillation data
			double shortvalue =	rmashort.calculateEMA(resdata[i][SIGMACLVVOLUME]);
			// Both calculators get every accumulation-distribution value in row order. The first
			// longp - 1 rows get COSC 0.
			double longvalue = rmalong.calculateEMA(resdata[i][SIGMACLVVOLUME]);
			
			// Get the OSC  = 3 day EMA of Accumulation-Distribution - 10 day EMA of Accumulation-Distribution
			// If chaikin oscillation is not yet possible, set it to zero
			if (i < (longp - 1) )
				resdata[i][COSC] = 0.0;
			else
				resdata[i][COSC] = shortvalue - longvalue;
		}
		
		return resdata;
	}

}
