package com.aldelin.analytics.pojo.functional.spc;

/**
 * The c-chart plots number of nonconformances. It is useful when events occur 
 * independently over time and space (e.g. one event does not cause the 
 * following event to occur). Unlike the p- and np-charts, 
 * the subgroup size must be constant; i.e., the number of opportunities for 
 * nonconformance (either number of units inspected or number of inspection 
 * units) must be constant.
 * <p>
 * The assumption is that the distribution of the statistic follows the 
 * Poisson: 
 * <br>
 * <i>p(x) = exp(-c) (c<sup>x</sup> / x!)</i>
 * <p>
 * where c is the population mean, and x is the actual number of nonconformances.
 * <p>
 * The m-sigma control limits are given by the equations:
 * <p>
 *    UCL = CBar + m sigma<BR>
 *    LCL = CBar - m sigma<BR>
 * <p>
 * where m is the sigma to compute the control limits, CBar is the 
 * mean number of nonconformances, and sigma = sqrt(CBar). 
 * 
 */
public class SPCAttributeCChart implements SPCChart {
	
	/**
	 * All three arrays stay null until doSPC or runSPC has run. Each run replaces them.
	 */
	private String[][] indata, outdata, summary;
	private int sigma = -1;
	private SPCUtil spcUtil = new SPCUtil();
	private SPCMetrics spcm = new SPCMetrics();
	public boolean debug = false;
	
	/**
	 * CTOR 
	 */
	public SPCAttributeCChart(int sigma) {
		// sigma is the multiplier m for UCL and LCL. It does not change the fixed 1, 2 and 3 sigma
		// bands in outdata.
		this.sigma = sigma;
	}
	
	public void doSPC(String[][] rawdata) throws Exception {
		
		this.indata = rawdata;
		runSPC();
	}
	
	public String[][] getOutdata() {
		return this.outdata;
	}
	
	public String[][] getSummary() {
		return this.summary;
	}
	
	/**
	 * Get metrics for this solution.
	 * @return metrics
	 */
	public SPCMetrics getMetrics() {
		return spcm;
	}
	
	/**
	 * On entry, data[][] is a 2 column, m row count array. Column 0 contains
	 * the sampleID for the samples, (integer) and column 1 contains the 
	 * number of nonconformances found for the sample.
	 * 
	 */
	public void runSPC() throws Exception {

		// Only slots 0 and 1 are filled. Non-numeric text makes parseInt throw
		// NumberFormatException before any state changes.
		Object[][] ndata = new Object[indata.length][5];
		for (int i=0; i < indata.length; i ++) {
			ndata[i][0] = new Integer(Integer.parseInt(indata[i][0]));
			ndata[i][1] = new Integer(Integer.parseInt(indata[i][1]));
		}

		int sum = 0;	// <int> sum of nonconformances.
		double cbar = 0.0;
	
		// Sum the nonconformances
		for (int i=0; i<ndata.length; i++) {
			// This is an int sum, so a very large total wraps around.
			sum += ((Integer) ndata[i][1]).intValue();
		}
		
		// compute subgroup stats 
		cbar = (double) sum / ndata.length;
	
		/* ----------------------------------------------------------------*/
		/* -------------------- control limits computations: START------- --*/
		/* ----------------------------------------------------------------*/
	    
	    // Primary control limits computation (C chart U/LCL) and sigma
	    spcm.stddev = Math.sqrt(cbar);
	    spcm.primary.CL 		= cbar;
	    spcm.primary.UCL 		= cbar + (sigma * spcm.stddev);
	    spcm.primary.LCL 		= cbar - (sigma * spcm.stddev);
	    
	    // Set LCL to 0 if it's less than that.
	    if (spcm.primary.LCL < 0.0) spcm.primary.LCL = 0.0;
	    
		/* ----------------------------------------------------------------*/
		/* -------------------- control limits computations: END --------- -*/
		/* ----------------------------------------------------------------*/	   
	    
	    
		/* ----------------------------------------------------------------*/
		/* -------------------- Check run rules      :START ------------  -*/
		/* ---------------------------------------------------------------- */
	    /* 
	     * Run special rule check. If any are violated, the series does 
	     * not conform and the individual measurements for which the rules 
	     * were violated are flagged.
	     */
		String[][] rawdata = new String[ndata.length][2];
		// The rule check gets sequential IDs 1..n instead of the sample IDs from column 0.
		for (int i=0; i<ndata.length; i++) {
			rawdata[i][0] = Integer.toString(i+1);
			rawdata[i][1] = ((Integer) ndata[i][1]).toString();
		}
		// Rules are judged against CBar and the Poisson stddev, not a spread estimated from the
		// data.
		SPCVariableRunRules vr = new SPCVariableRunRules(rawdata, cbar, spcm.stddev);
		spcm.ruleResults = vr.getResultSummary();
		
		/* ----------------------------------------------------------------*/
		/* -------------------- Check run rules      :END   ----------	-*/
		/* ----------------------------------------------------------------*/

		makeOutdata(spcm, ndata, vr);
		makeSummary(spcm);
	}	
	
	/**
	 * Create the summary output for this chart run.
	 */
	private void makeSummary(SPCMetrics spcm) {
		summary = new String[11][2];
		
		summary[0][0] = "C Chart Limits";
		summary[0][1] = "";
		summary[1][0] = "CBar";
		summary[1][1] = "" + spcm.primary.CL;
		summary[2][0] = "UCL";
		summary[2][1] = "" + spcm.primary.UCL;
		summary[3][0] = "LCL";
		summary[3][1] = "" + spcm.primary.LCL;
		summary[4][0] = "Control Limit Std Dev.";
		summary[4][1] = "" + spcm.stddev;
		summary[5][0] = "";
		summary[5][1] = "";
		// Expects ruleResults to hold at least 5 entries.
		for (int i=0; i<5; i++) {
			summary[6+i][0] = "Run Rule "+(i+1);
			summary[6+i][1] = spcm.ruleResults[i] ? "Pass" : "Fail";
		}
	}
	
	/**
	 * Create the array of output data from this chart. The contents of this 
	 * aray can be  used to draw the chart and view the results.
	 */
	private void makeOutdata(SPCMetrics spcm, Object[][] raw, SPCVariableRunRules vr) {

		String[] colNames = new String[] {
				"SAMPLE_ID", //0
				"NUM_NONCONFORMANCE", //1
				"CBAR",
				"LCL", "UCL", 
				"CBAR+3*Sigma", "CBAR-3*Sigma", 
				"CBAR+2*Sigma", "CBAR-2*Sigma", 	
				"CBAR+Sigma", "CBAR-Sigma",
				"Rules Check"
				};

		// One header row plus one row per sample.
		int outdataCount = raw.length+1;

		/* ------------------------------------------- */
		/* ----- Compile the outdata array START ------*/
		/* ------------------------------------------- */
		outdata = new String[outdataCount][colNames.length];
		
		// col names
		for (int j=0; j<colNames.length; j++) {
			outdata[0][j] = colNames [j];
		}
		
		int ruleValues[] = vr.getRuleValues();
		double cbar = spcm.primary.CL;
		double lcl = spcm.primary.LCL;
		double ucl = spcm.primary.UCL;
		// The ±1, 2 and 3 sigma bands are not clamped at 0, unlike LCL.
		double sigma = spcm.stddev;
		
		// run rules data
		for (int i=1, j=0; i<outdataCount; i++,j++) {
			outdata[i][0] = "" + ((Integer) raw[j][0]).intValue(); // subgroup ID #
			outdata[i][1] = "" + ((Integer) raw[j][1]).intValue(); // no. nonconformances
			outdata[i][2] = "" + cbar;		// CBAR
			outdata[i][3] = "" + lcl;		// LCL
			outdata[i][4] = "" + ucl;		// UCL
			outdata[i][5] = "" + (cbar + 3.0*sigma);	// CBAR+3*Sigma
			outdata[i][6] = "" + (cbar - 3.0*sigma);	// CBAR-3*Sigma
			outdata[i][7] = "" + (cbar + 2.0*sigma);	// CBAR+2*Sigma
			outdata[i][8] = "" + (cbar - 2.0*sigma);	// CBAR-2*Sigma
			outdata[i][9] = "" + (cbar + sigma);		// CBAR+Sigma
			outdata[i][10] = "" + (cbar - sigma);		// CBAR-Sigma
			// ruleValues is indexed by sample order and needs one entry per sample.
			outdata[i][11] = "" + ruleValues[j];
		}
		/* ------------------------------------------- */
		/* ----- Compile the outdata array END --------*/
		/* ------------------------------------------- */
	}	
}
