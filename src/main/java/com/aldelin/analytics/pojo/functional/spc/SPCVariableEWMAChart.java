package com.aldelin.analytics.pojo.functional.spc;

import java.util.Vector;

public class SPCVariableEWMAChart implements SPCChart {

	private String indata[][], outdata[][], summary[][];
	private SPCUtil spcUtil = new SPCUtil();
	private SPCMetrics spcm = new SPCMetrics();
	public boolean debug = false;

	public void doSPC(String[][] indata) throws Exception {
		this.indata = indata;
		runSPC();
	}

	public String[][] getOutdata() {
		return this.outdata;
	}

	public String[][] getSummary() {
		return this.summary;
	}

	public SPCMetrics getMetrics() {
		return this.spcm;
	}

	public void runSPC() throws Exception {
		double lambda = 0.2; // EWMA smoothing weight
		double rho = 1 - lambda;
		// One extra column is taken by the subgroup id. R lands at column max+1 and XBar at max+2.
		Object[][] workindata = spcUtil.initWorkspace(indata, 4);
		int n_max_samples = spcUtil.getMaxSubgroupSamples();
		// --------------------------------------------------
		// Calculate subgroup values (Xbar and R)
		// --------------------------------------------------
		int nsubgroups = workindata.length;
		double xdblbar_sum = 0.0;
		double range_sum = 0.0;
		// R and XBar are stored in the trailing extra columns
		int R_index = workindata[0].length - 3;
		int xbar_index = R_index + 1;

		for (int i = 0; i < nsubgroups; i++) {
			Vector subgroup_values = new Vector();
			for (int q = 0; q < n_max_samples; ++q) {
				// Shorter subgroups leave null cells up to n_max_samples, and these are skipped.
				// Every subgroup came from at least one row, so getRange never sees an empty
				// vector.
				Double data_point = (Double) workindata[i][q + 1];
				// Only process non-null measurements
				if (data_point != null) {
					subgroup_values.addElement(data_point);
				}
			}
			if (subgroup_values != null) {
				double subgroup_range_value = spcUtil.getRange(subgroup_values);
				double subgroup_mean_value = spcUtil.getXBar(subgroup_values);
				// R and XBar for the Subgroup
				workindata[i][R_index] = new Double(subgroup_range_value);
				workindata[i][xbar_index] = new Double(subgroup_mean_value);
				// Sums for X-double-bar and R-bar
				xdblbar_sum = xdblbar_sum + subgroup_mean_value;
				range_sum = range_sum + subgroup_range_value;
			}
		}
		double xdblbar = xdblbar_sum / nsubgroups;
		double rbar = range_sum / nsubgroups;
		double ewma = xdblbar;
		double prev_ewma = xdblbar;
		// Calculate Secondary Control Limits for limit checks and RRC
		spcm.list = new Vector();
		for (int i = 0; i < nsubgroups; ++i) {
			// The recursion is seeded with X-double-bar. With xdblbar 10 and first XBar 12, ewma =
			// 0.2*12 + 0.8*10 = 10.4. Each per-subgroup secondary.CL holds the EWMA point; the
			// top-level secondary.CL holds X-double-bar.
			ewma = lambda * (Double) workindata[i][xbar_index]
			                                       + (1 - lambda) * prev_ewma;
			prev_ewma = ewma;
			SPCMetrics spcmg = new SPCMetrics();
			spcm.list.addElement(spcmg);
			spcmg.secondary.CL = ewma;
		}
		// Calculate stddev or sigma.
		double stddev;
		// Past the table, sigma is the n-1 standard deviation of the subgroup means, and the
		// process sigma that times the root of the subgroup size. That needs at least two
		// subgroups, or variance() throws.
		if (n_max_samples > SPCUtil.NCONSTANTS) {
			// 25 max
			double[] subgroup_means = new double[nsubgroups];
			for (int i = 0; i < nsubgroups; ++i) {
				subgroup_means[i] = (Double) workindata[i][xbar_index];
			}
			stddev = SPCUtil.stddev(subgroup_means);
			spcm.stddev = stddev;
			spcm.processstddev = stddev * Math.sqrt(n_max_samples);
			// Primary values used for plotting
			spcm.primary.CL = rbar;
			spcm.secondary.CL = xdblbar;
		} else {
			double d2 = spcUtil.d2(n_max_samples);
			if (Double.isNaN(d2)) {
				throw new IllegalArgumentException(
						"Number of subgroup samples must be between 1-"
						+ SPCUtil.NCONSTANTS);
			}
			// stddev is the sigma of a subgroup mean and processstddev the process sigma. With
			// rbar 2.326 and 5 samples they are 0.447 and 1.0. The largest subgroup size is used
			// even when some subgroups are smaller.
			spcm.stddev = rbar / (d2 * Math.sqrt(n_max_samples));
			spcm.processstddev = rbar / d2;
			// Primary values used for plotting
			spcm.primary.CL = rbar;
			spcm.secondary.CL = xdblbar;
		}
		// Calculate time varying Center and Control Limits
		for (int i = 0; i < workindata.length; ++i) {
			// The exponent uses the subgroup id as the time index, not the row position, so limits
			// widen with 1 - 0.8^(2*id). For id 1, sqrt(0.2/1.8 * 0.36) = 0.2, giving ±0.6 sigma.
			// Large ids approach sqrt(1/9), giving ±1 sigma.
			double rhol = Math.pow(rho, (2 * ((Integer) workindata[i][0])
					.intValue()));
			double ewma_sigma = spcm.stddev
			* Math.sqrt((lambda / (2 - lambda)) * (1 - rhol));
			SPCMetrics spcms = (SPCMetrics) spcm.list.elementAt(i);
			spcms.primary.CL = xdblbar;
			spcms.primary.UCL = xdblbar + 3 * ewma_sigma;
			spcms.primary.LCL = xdblbar - 3 * ewma_sigma;
			spcms.stddev = ewma_sigma;
		}
		// Calculate underlying plotting metrics
		double[] subgroup_sigmas = new double[workindata.length];
		// -- EWMA values and their sigmas passed to the Run Rules
		String[][] rr_indata = new String[workindata.length][2];
		for (int i = 0; i < workindata.length; ++i) {
			SPCMetrics spcms = (SPCMetrics) spcm.list.elementAt(i);
			// Run rules get row positions from 1 and EWMA points as strings. They are centered on
			// X-double-bar, with each point's own sigma.
			rr_indata[i][0] = "" + (i + 1);
			rr_indata[i][1] = "" + spcms.secondary.CL;
			subgroup_sigmas[i] = spcms.stddev;
		}
		SPCVariableRunRules rr = new SPCVariableRunRules(rr_indata, xdblbar,
				subgroup_sigmas);
		spcm.ruleResults = rr.getResultSummary();
		// -- Build the EWMA Metrics outdata for writing graph
		this.makeOutdata(spcm, workindata, rr);
		// -- Build the summary outdata for the UI
		this.makeSummary(spcm);
	}

	private void makeSummary(SPCMetrics spcm) {
		double cL;
		// Ten rows: header, RBar, process sigma, X-double-bar, a blank row, then five rule
		// results. ruleResults must hold at least five entries.
		summary = new String[10][2];
		// RBar Chart Values
		summary[0][0] = "EWMA Chart Limits";
		summary[0][1] = "";
		cL = spcm.primary.CL;
		summary[1][0] = "RBar";
		summary[1][1] = "" + cL;
		// Calculated Standard Deviation
		summary[2][0] = "Process Std Dev.";
		summary[2][1] = "" + spcm.processstddev;
		// Primary Center Line Value (based on RBar Chart) is XDblBar
		summary[3][0] = "XDBLBar";
		summary[3][1] = "" + spcm.secondary.CL;
		// Blank separator row
		summary[4][0] = "";
		summary[4][1] = "";
		// Run Rules Pass/Fail
		for (int i = 0; i < 5; ++i) {
			summary[5 + i][0] = "Run Rule " + (i + 1);
			summary[5 + i][1] = (spcm.ruleResults[i]) ? "Pass" : "Fail";
		}
	}

	private void makeOutdata(SPCMetrics spcm, Object[][] data,
			SPCVariableRunRules rr) {

		final String colHeads[] = {
				"SAMPLE_ID",// 0
				"XDBBAR",// 1
				"LCL",// 2
				"UCL",// 3
				"XHAT",// 4 (these are the array values
				// used for plotting)
				"XDBBar",// 5 center line
				"XDBBar+3*Sigma", // 6
				"XDBBar-3*Sigma", // 7
				"XDBBar+2*Sigma",// 8
				"XDBBar-2*Sigma",// 9
				"XDBBar+Sigma",// 10
				"XDBBar-Sigma",// 11
				"Rules Check" // 12
		};

		// Row 0 is headers, so data row ndtrow = ele - 1 lines up with spcm.list and the run rule
		// values.
		outdata = new String[1 + data.length][colHeads.length];

		for (int c = 0; c < colHeads.length; c++) { // populate header row
			outdata[0][c] = colHeads[c];
		}

		double CL, LCL, UCL, ewma, ewma_stdev;
		int run_rule_value;
		int run_rule_results[] = rr.getRuleValues();

		int ndatacols = data[0].length;

		for (int ndtrow = 0, i, ele = 1; ele < outdata.length; ++ndtrow, ++ele) {

			SPCMetrics spcmg = (SPCMetrics) spcm.list.elementAt(ele - 1);
			CL = spcmg.primary.CL;
			LCL = spcmg.primary.LCL;
			UCL = spcmg.primary.UCL;
			ewma_stdev = spcmg.stddev;
			ewma = spcmg.secondary.CL;
			run_rule_value = run_rule_results[ele - 1];

			i = 0;
			outdata[ele][i++] = "" + (((Integer) data[ndtrow][0]).intValue());
			// Columns 1 and 5 both carry X-double-bar, and UCL/LCL equal the ±3 sigma bands in
			// columns 6 and 7. Values print via Double.toString, so locale does not affect them.
			outdata[ele][i++] = "" + CL;
			outdata[ele][i++] = "" + LCL;
			outdata[ele][i++] = "" + UCL;
			outdata[ele][i++] = "" + ewma;
			outdata[ele][i++] = "" + CL;
			outdata[ele][i++] = "" + (CL + 3 * ewma_stdev);
			outdata[ele][i++] = "" + (CL - 3 * ewma_stdev);
			outdata[ele][i++] = "" + (CL + 2 * ewma_stdev);
			outdata[ele][i++] = "" + (CL - 2 * ewma_stdev);
			outdata[ele][i++] = "" + (CL + ewma_stdev);
			outdata[ele][i++] = "" + (CL - ewma_stdev);
			outdata[ele][i++] = "" + run_rule_value;
		}
	}

}
