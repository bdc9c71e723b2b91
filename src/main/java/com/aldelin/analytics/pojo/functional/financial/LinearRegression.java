package com.aldelin.analytics.pojo.functional.financial;

import com.aldelin.analytics.pojo.core.Util;

/**
 * Performs a Least-Squares linear regression on the given dataset.
 */
public class LinearRegression {
	
	double[] data;
	
	double[][] outputdata;
	
	/**
	 * Round off endpoint for calculation
	 */
	protected final int ROUNDSCALE = 3;	
				
	static Class cachedClass;		
	
	/**
	 * Constructor taking in the input dataset
	 * @param data Dataset on which the regression is performed
	 */
	public LinearRegression(double[] data) {
		this.data = data;
	}
	
	/**
	 * Perform linear regression.
	 * @return The Regression Linear Line data along with the input data.
	 * 4 1D arrays of the 2D array contain the following data
	 * [0] The input data itself
	 * [1] The lower bounds (regression value - maximum error)
	 * [2] The regression value
	 * [3] The upper bounds (regression value + maximum error)
	 */
	public double[][] doLinearRegression() {
		
		double sigmaY = 0.0;
		double sigmaX = 0.0;
		double sigmaXY = 0.0;
		double sigmaXSqr = 0.0;
		double a, b;

		
		int datalen = data.length;
		
		//calculate the values of the various parameters
		//sumof X, Y, XY, X squared
		for (int i = 0; i < datalen; i++) {
			double y = data[i];
			// x is the 1-based position, so data [2,4,6] uses x = 1, 2, 3.
			double x = i + 1;
			sigmaY = sigmaY + y;
			sigmaX = sigmaX + x;
			sigmaXY = sigmaXY +  x * y;
			sigmaXSqr = sigmaXSqr +  x * x;
		}
		
		debug("sum y ==" + sigmaY);
		
		
		//calculate the parameters a, b. for the regression equation y = a + bX
		
		b = ( (  datalen * sigmaXY )  - ( sigmaX * sigmaY )   ) / (  ( datalen * sigmaXSqr ) - ( Math.pow( sigmaX, 2.0 ) ) );
	    // For [2,4,6]: n = 3, sum x = 6, sum y = 12, sum xy = 28, sum x^2 = 14. So b = (84 - 72) /
	    // (42 - 36) = 2 and a = (12 - 12) / 3 = 0, giving y = 2x. A single value makes both parts
	    // of b zero, so b is NaN.
	    a = ( ( sigmaY ) - (  b  *  (sigmaX) )   ) / datalen  ;
	    
	    //print the values of a,b
	    debug("a ==" + a);
	    debug("b ==" + b);
		
	    outputdata = new double[data.length][4];
		initOutputArray(outputdata);
		
		//calculate the value of y, i.e y_bar for each x, using the value of a, b
		
		for (int i = 0; i < datalen; i++){

			double x = i + 1;
			double y_bar = a + b * x;
			
			//set the value into the 2nd column of the outputdata 
			outputdata[i][2] = y_bar;
		
		}
	
		// calculate the error for each y, y_bar pair, and keep the max of the errors
		
		double maxError = 0.0;
		
		double node, nodeUpper, nodeLower;
		
		for (int i = 0 ; i < datalen; i++) {
			// The band width is the largest absolute residual, the same width for every row.
			node = Math.abs(outputdata[i][2] - outputdata[i][0]) ;
			if ( node > maxError ) {
				maxError = node;
			}
		}

		
		//maxError now gives us the band around the regression line, i.e the values of y lie within + or - the band
		
		
		for (int i = 0; i < datalen; i++) {
			nodeUpper = outputdata[i][2] + (maxError);
			nodeLower = outputdata[i][2] - (maxError);
			
			// Column 1 is the lower bound and column 3 the upper bound.
			outputdata[i][1] = nodeLower;
			outputdata[i][3] = nodeUpper;			
		}
		
		//Round off value
		for (int i = 0; i < datalen; i++) {
			// Column 0 keeps the raw input unrounded.
			for (int j = 1; j < 4; j++) {
				outputdata[i][j] = Util.round(ROUNDSCALE, outputdata[i][j]);
			}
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
		Util.debug(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.financial.LinearRegression"))).getName(),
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
