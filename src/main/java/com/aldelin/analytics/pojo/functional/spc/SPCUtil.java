/*
 * Holds the statistical process control helpers: tables of chart constants indexed by subgroup
 * size, formulas that derive further constants from them, and statistics over subgroup samples.
 * initWorkspace groups raw (subgroup id, value) rows into one row per subgroup and records the
 * subgroup count and largest subgroup size in instance fields; the two getters throw until it has
 * run. Vector-based methods compute range, mean, spread and nearest-to-target values for one
 * subgroup. Static helpers cover string padding, truncated comparison, the normal CDF, log-gamma
 * and sample variance.
 */
package com.aldelin.analytics.pojo.functional.spc;

import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

public class SPCUtil {
	
	static final String pattern0 = "0";
	static final String pattern2 = "0.00";
	static final String pattern4 = "0.0000";

	static DecimalFormat Form0 = new DecimalFormat(pattern0);
	static DecimalFormat Form2 = new DecimalFormat(pattern2);
	static DecimalFormat Form4 = new DecimalFormat(pattern4);

	public static final int NCONSTANTS = 25;
	
	/**
	 * Index 0 holds NaN and index n holds the value for subgroup size n, so every table covers
	 * sizes 1 to NCONSTANTS; c4UBC is also NaN at size 1.
	 */
	public static final double d2UBC[] = { Double.NaN, 
		1.0, 1.128, 1.693, 2.059, 2.326, 2.534, 2.704, 2.847, 2.970,
		3.078, 3.173, 3.258, 3.336, 3.407, 3.472, 3.532, 3.588, 3.640,
		3.689, 3.735, 3.778, 3.819, 3.858, 3.895, 3.931 };

	public static final double d3UBC[] = { Double.NaN,
		0.820, 0.8525, 0.8884, 0.8794, 0.8641, 0.8480, 0.8332, 0.8198,
		0.8078, 0.7971, 0.7873, 0.7785, 0.7704, 0.7630, 0.7562, 0.7499,
		0.7441, 0.7386, 0.7335, 0.7287, 0.7242, 0.7199, 0.7159, 0.7121, 0.7084 };

	public static final double c4UBC[] = { Double.NaN, Double.NaN, 0.797885,
		0.886227, 0.921318, 0.939986, 0.951533, 0.959369, 0.965030, 0.969311,
		0.972659, 0.975350, 0.977559, 0.979406, 0.980971, 0.982316, 0.983484,
		0.984506, 0.985410, 0.986214, 0.986934, 0.987583, 0.988170, 0.988705,
		0.989193, 0.989640 };

	public static final double A7UBC[] = { Double.NaN, 0.000, 1.880, 1.067,
		0.796, 0.660, 0.580, 0.521, 0.477, 0.444, 0.419, 0.399, 0.382, 0.368,
		0.356, 0.346, 0.337, 0.329, 0.322, 0.315, 0.308, 0.303, 0.298, 0.292,
		0.288, 0.284 };

	public static final double A6UBC[] = { Double.NaN, 0.000, 1.880, 1.187,
		0.796, 0.691, 0.549, 0.509, 0.434, 0.412, 0.365, 0.350, 0.317, 0.306,
		0.282, 0.274, 0.257, 0.250, 0.237, 0.231, 0.218, 0.215, 0.204, 0.202,
		0.192, 0.191 };

	/**
	 * Both are -1 until initWorkspace sets them, and that sentinel is what makes the getters
	 * throw.
	 */
	private int nsubgroups = -1;
	private int maxsubgroupsamples = -1;

	// Tabulated control chart constants, indexed by subgroup size.
	
	public double d2(int n) {
		// Sizes past the table give NaN instead of an exception, and the derived constants below
		// pass that NaN on. A negative n still indexes the array and throws.
		if (n >= SPCUtil.d2UBC.length)
			return Double.NaN;
		else
			return SPCUtil.d2UBC[n];
	}

	public double d3(int n) {
		if (n >= SPCUtil.d3UBC.length)
			return Double.NaN;
		else
			return SPCUtil.d3UBC[n];
	}

	public double c4(int n) {
		if (n >= SPCUtil.c4UBC.length)
			return Double.NaN;
		else
			return SPCUtil.c4UBC[n];
	}

	public double A6(int n) {
		if (n >= SPCUtil.A6UBC.length)
			return Double.NaN;
		else
			return SPCUtil.A6UBC[n];
	}

	public double A7(int n) {
		if (n >= SPCUtil.A7UBC.length)
			return Double.NaN;
		else
			return SPCUtil.A7UBC[n];
	}

	public double A2(int n) {
		double d2;
		// Worked example: n = 5 gives d2 = 2.326, and 3 / (2.326 * sqrt 5) is about 0.577.
		if (Double.isNaN(d2 = this.d2(n)))
			return Double.NaN;
		else
			return 3.0 / (d2 * java.lang.Math.sqrt(n));
	}

	public double A3(int n) {
		double c4;
		if (Double.isNaN(c4 = this.c4(n)))
			return Double.NaN;
		else
			return 3.0 / (c4 * java.lang.Math.sqrt(n));
	}

	public double D3(int n) {
		double d2;
		double d3;
		if (Double.isNaN(d3 = this.d3(n)) || Double.isNaN(d2 = this.d2(n)))
			return Double.NaN;

		else {
			// For n = 5 this is 1 - 3 * 0.8641 / 2.326, about -0.11, so the clamp returns 0. D4
			// for the same n is about 2.11.
			double d = 1.0 - (3.0 * (d3 / d2));
			return (d < 0.0) ? 0.0 : d;
		}
	}

	public double D4(int n) {
		double d2;
		double d3;
		if (Double.isNaN(d3 = this.d3(n)) || Double.isNaN(d2 = this.d2(n)))
			return Double.NaN;
		else {
			return 1.0 + 3.0 * (d3 / d2);
		}
	}

	public double B3(int n) {
		double c4;
		if (Double.isNaN(c4 = this.c4(n)))
			return Double.NaN;
		else {
			// For n = 5, c4 = 0.939986 gives 1 - 3.1915 * 0.3412, about -0.089, so the clamp
			// returns 0. B4 gives about 2.089.
			double d = 1.0 - (3.0 / c4) * java.lang.Math.sqrt(1 - (c4 * c4));
			return (d < 0.0) ? 0.0 : d;
		}
	}

	public double B4(int n) {
		double c4;
		return (Double.isNaN(c4 = this.c4(n))) ? Double.NaN : 1.0 + (3.0 / c4)
		* java.lang.Math.sqrt(1 - (c4 * c4));
	}

	/**
	 * Compare two real numbers to a fixed number of digits of precision after
	 * the(.).
	 * 
	 * @param a -
	 *            the first floating point number to be compared.
	 * @param b -
	 *            the second floating point number to be compared.
	 * @param digits -
	 *            the number of digits to the right of the decimal point.
	 * @return -
	 *         true if the first <digits> digits are equal.
	 */
	public static boolean rcompare(double a, double b, int digits) {
		// Both values are scaled and then truncated toward zero, not rounded. With digits = 3,
		// 1.2341 and 1.2349 both become 1234 and compare equal, and so do -0.5 and 0.5 at digits =
		// 0.
		return ((int) (a * java.lang.Math.pow(10.0, digits)) == (int) (b * java.lang.Math
				.pow(10.0, digits)));
	}

	public static String fixedWidthDoubletoString(double v, int width, int prec) {
        DecimalFormat dblFormat = new DecimalFormat();
        dblFormat.setMaximumFractionDigits(prec);
        dblFormat.setMinimumFractionDigits(prec);
        dblFormat.setGroupingUsed(false);
        // The number always has exactly prec fraction digits and no grouping. The loop only pads
        // on the left, so a longer result is returned whole: 3.14159 with width 8 and prec 2 gives
        // four spaces then "3.14".
        String s = dblFormat.format(v);
        while(s.length() < width) {
            s = " " + s;
        }
        return s;
	 }

	public static String fixedWidthIntegertoString(int x, int width) {
		String s = Integer.toString(x);
		while (s.length() < width) {
			s = " " + s;
		}
		return s;
	}

	public int findMaxSampleSize(String[][] indata) {
		return (this.analyzeIndata(indata, "MaxSampleSize"));
	}

	public int findNoOfSamples(String[][] indata) {
		return (this.analyzeIndata(indata, "NoOfSamples"));
	}

	public int getSubgroupCnt() throws Exception {
		if (this.nsubgroups < 0) {
			throw new Exception("Subgroup count not set.  "
					+ "Ensure initWorkspace() was called before "
					+ "calling this method.");
		}
		return this.nsubgroups;
	}

	private void setSubgroupCnt(int nsubgrp) {
		this.nsubgroups = nsubgrp;
	}

	public int getMaxSubgroupSamples() throws Exception {
		if (this.maxsubgroupsamples < 0) {
			throw new Exception("Max subgroup samples not set.  "
					+ "Ensure initWorkspace() was called before "
					+ "calling this method.");
		}
		return this.maxsubgroupsamples;
	}

	private void setMaxSubgroupSamples(int maxss) {
		this.maxsubgroupsamples = maxss;
	}

	// normalize the input array to dimensions [nsubgroups]x[maxsamples]
	public Object[][] initWorkspace(String[][] indata, int extra_columns) {
		// Values are merged by subgroup id even when rows for one id are not adjacent, and
		// of_subids keeps the order of first appearance.
		Hashtable workhash = new Hashtable();
		Vector of_subids = new Vector();
		int max_subgroup_samples = 0;
		for (int i = 0; i < indata.length; i++) {
			int sub_id = new Integer(indata[i][0]).intValue();

			Vector work = (Vector) workhash.get(new Integer(sub_id));

			if (work == null) {
				of_subids.addElement(new Integer(sub_id));
				work = new Vector();
			}
			work.addElement(new Double(indata[i][1]));
			if (work.size() > max_subgroup_samples) {
				max_subgroup_samples = work.size();
			}

			workhash.put(new Integer(sub_id), work);
		}
		// Column 0 holds the id and values fill columns 1 to the subgroup's size, so extra_columns
		// must be at least 1. Cells past a short subgroup's values stay null.
		Object[][] workindata = new Object[of_subids.size()][max_subgroup_samples
		                                                     + extra_columns];
		for (int i = 0; i < of_subids.size(); i++) {
			Integer sub_id = (Integer) of_subids.elementAt(i);
			Vector work = (Vector) workhash.get(sub_id);
			workindata[i][0] = sub_id;
			for (int j = 0; j < work.size(); j++) {
				workindata[i][j + 1] = work.elementAt(j);
			}

		}
		this.setMaxSubgroupSamples(max_subgroup_samples);
		this.setSubgroupCnt(of_subids.size());

		return workindata;
	}

	public double getRange(Vector vA) {
		// Element 0 seeds both min and max, so an empty vector throws rather than returning 0.
		double work = ((Double) vA.elementAt(0)).doubleValue();
		double min = work;
		double max = work;
		for (int i = 1; i < vA.size(); i++) {
			work = ((Double) vA.elementAt(i)).doubleValue();
			if (work < min) {
				min = work;
			}
			if (work > max) {
				max = work;
			}
		}
		return max - min;
	}

	public double getXBar(Vector vA) {
		double work = 0.0;
		for (int i = 0; i < vA.size(); i++) {
			work += ((Double) vA.elementAt(i)).doubleValue();
		}
		// An empty vector gives 0/0, which is NaN.
		return (work / vA.size());
	}

	public double getSDev(Vector vA, double xbar) {
		double work = 0.0;
		double sqrsum = 0.0;

		for (int i = 0; i < vA.size(); i++) {
			work = ((Double) vA.elementAt(i)).doubleValue();
			sqrsum += java.lang.Math.pow(work - xbar, 2.0);
		}
		// Divides by the count, not count - 1, so this differs from stddev() on the same values.
		return java.lang.Math.sqrt(sqrsum / vA.size());
	}

	public double getMedian(Vector vA, double target) {
		double val = 0.0;
		double med = 0.0;
		double work = 0.0;
		// Since distances are never negative, -1 marks that no element has been seen yet, so the
		// first element is always taken.
		double diff = -1.0;
		for (int i = 0; i < vA.size(); i++) {
			val = ((Double) vA.elementAt(i)).doubleValue();
			work = java.lang.Math.abs(val - target);
			// The strict less-than keeps the earlier value on ties: for {1, 4, 6} with target 5,
			// both 4 and 6 are 1 away and 4 is returned.
			if (diff == -1.0 || work < diff) {
				diff = work;
				med = val;
			}
		}
		return med;
	}

	public double getCp(double stddev, double ubl, double lbl) {
		// Example: stddev 1 with limits 16 and 7 gives 9 / 6 = 1.5.
		return (ubl - lbl) / (6 * stddev);
	}

	public double getCpk(double stddev, double xbar, double ubl, double lbl) {
		double tmp1 = (ubl - xbar) / (3 * stddev);
		double tmp2 = (xbar - lbl) / (3 * stddev);
		// The smaller distance to either limit wins: xbar 10, stddev 1, limits 16 and 7 give 2 and
		// 1, so 1.
		return (tmp1 < tmp2) ? tmp1 : tmp2;
	}

	public int analyzeIndata(String[][] indata, String findWhat) {
		int currRow = 1;
		int maxSampleSize = -999999;
		// Only consecutive rows with the same id form a group, unlike initWorkspace. Ids
		// 1,1,2,2,2,1 count as 3 groups here with a largest size of 3, while initWorkspace finds 2
		// groups. An empty array throws on this line.
		int currSampleGroup = Integer.parseInt(indata[currRow - 1][0]);
		int cntSamplesInGroup = 1;
		int nSampleGroups = 1;

		while (currRow < indata.length) {
			int nextSampleGroup = Integer.parseInt(indata[currRow][0]);
			if (nextSampleGroup == currSampleGroup) {
				cntSamplesInGroup++;
			} else {
				if (cntSamplesInGroup > maxSampleSize) {
					maxSampleSize = cntSamplesInGroup;
				}
				cntSamplesInGroup = 1;
				nSampleGroups++;
				currSampleGroup = nextSampleGroup;
			}
			currRow++;
		}
		// account for the last sample group
		if (cntSamplesInGroup > maxSampleSize) {
			maxSampleSize = cntSamplesInGroup;
		}

		if (findWhat.equals("MaxSampleSize")) {
			return maxSampleSize;
		} else if (findWhat.equals("NoOfSamples")) {
			return nSampleGroups;
		} else {
			// Any other findWhat string gives 0.
			return 0;
		}
	}

	/**
	 * Standard normal cumulative distribution function.
	 */
	public static double pnorm(double x) {

		int upper = 0;
		double ltone = 7.0;
		double utzero = 18.66;

		double con = 1.28;
		double a1 = 5.75885480458, a2 = 2.62433121679, a3 = 5.92885724438;
		double b1 = 29.8213557808, b2 = 48.6959930692;
		double c1 = 3.8052E-8, c2 = 0.000398064794;
		double c3 = 0.151679116635, c4 = 4.8385912808, c5 = 0.742380924027;
		double c6 = 3.99019417011;
		double d1 = 1.00000615302, d2 = 1.986153813664, d3 = 5.29330324926;
		double d4 = 15.1508972451, d5 = 30.789933034;
		double half = 0.5;
		double zero = 0.0, one = 1.0, z, q, y;

		/* Evaluates cases separately for speed */
		q = x;
		if (q < 0.0) {
			// When upper is set, z is computed as the upper tail of |x|, which equals the lower
			// tail of a negative x. It is then returned without the final 1 - z step.
			upper = (upper == 0) ? 1 : 0;
			q = -q;
		}
		// Past 7 for non-negative x, or past 18.66 for negative x, the tail is treated as exactly
		// zero, so the result is 1 or 0.
		if (!(q <= ltone) && (upper == 0 || !(q <= utzero))) {
			z = zero;
		} else {
			y = half * q * q;
			// Above 1.28 a continued fraction gives the upper tail. At or below it, a rational
			// expression in y = q*q/2 is subtracted from one half.
			if (q > con) {
				z = .398942280385
						* Math.exp(-y)
						/ (q - c1 + d1 / (q + c2 + d2 / (q - c3 + d3 / (q + c4
								- d4 / (q + c5 + d5 / (q + c6))))));
			} else {
				z = half - q * (.398942280444 - .399903438504 * y
						/ (y + a1 - b1 / (y + a2 + b2 / (y + a3))));
			}
		}
		if (upper == 0) {
			z = one - z;
		}
		return (z);
	}

	/**
	 * Natural logarithm of the gamma function.
	 */

	public static double lgamma(double x) {
		double[] cof = { 76.18009172947146, -86.50532032941678, 24.01409824083091,
				-1.231739572450155, .1208650973866179E-2,
				-.5395239384953E-5 };
		double y = x;
		// A fixed six-term series is added up while y steps through x+1 to x+6. The result is only
		// meaningful for positive x, because of the log of x + 5.5 and the division by x.
		double tmp = x + 5.5 - (x + 0.5) * Math.log(x + 5.5);
		double ser = 1.000000000190015;
		for (int j = 0; j <= 5; j++) {
			ser += cof[j] / (y += 1.0);
		}
		return Math.log(2.5066282746310007 * ser / x) - tmp;
	}

	/**
	 * The gamma function.
	 */

	public static double gamma(double x) {
		// Exponentiating the log form means large x overflows to infinity.
		return Math.exp(lgamma(x));
	}

	/**
	 * @param v
	 *            The array of values.
	 * @return The sum of the array of values.
	 */
	public static double sum(double[] v) {
		double work = 0;
		for (int i = 0; i < v.length; i++) {
			work += v[i];
		}
		return (work);
	}

	/**
	 * Sum of squares of a list of values.
	 * 
	 * @param v
	 *            The array of values.
	 * @return The sum of the squares of the array of values.
	 */
	public static double sumsq(double[] v) {
		double work = 0;
		for (int i = 0; i < v.length; i++) {
			work += (v[i] * v[i]);
		}
		return (work);
	}

	/**
	 * The <b>variance</b> function. The unbiased estimate of the variance.
	 * 
	 * @param v
	 *            The array of values
	 * @return The variance.
	 */
	public static double variance(double[] v) throws Exception {
		double ssq = 0;
		double sum = 0;
		if (v.length < 2) {
			throw new Exception("Illegal variance");
		}
		sum = sum(v);
		ssq = sumsq(v);
		// Uses sum of squares minus squared sum over n, divided by n - 1. For {1, 2, 3}: 14 - 36/3
		// = 2, then 2 / 2 = 1.
		return ((ssq - ((sum * sum) / v.length)) / (v.length - 1));
	}

	/**
	 * Standard Deviation is the square root of the variance.
	 * 
	 * @param v
	 *            The array of values.
	 * @return The standard deviation of the array of values.
	 */
	public static double stddev(double[] v) throws Exception {
		return java.lang.Math.sqrt(variance(v));
	}

}
