package com.aldelin.analytics.pojo.functional.spc;

/**
 * The np-chart plots number of defectives (i.e., the sum of the defectives 
 * for all the observations in the subgroup).  It is useful when assembling 
 * units into an entity is relatively expensive. Unlike the c-chart, 
 * however, the proportion of nonconformance units must be expected to be 
 * relatively large, but not so large for the approximation by 
 * the normal distribution to be invalid. The subgroup sizes must be constant.
 * <p>
 * If the proportion is very small, then you should use the c-chart instead, 
 * although the assumptions for using normal distribution will still hold, 
 * and the results from this tool may be reasonably accurate.
 * <p>
 * The underlying distribution is the binomial distribution. If the subgroup sizes
 * are greater than 10, then the binomial distribution can be approximated by
 * the normal distribution. This chart does not test for heteroscodasticity.
 * 
 */
public class SPCAttributeNPChart implements SPCChart {
	
	private String[][] indata, outdata, summary;
	private int sigma = -1;
	private SPCUtil spcUtil = new SPCUtil();
	private SPCMetrics spcm = new SPCMetrics();
	public boolean debug = false;
	
	/**
	 * CTOR 
	 */
	public SPCAttributeNPChart(int sigma) {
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
	 * On entry, data[][] is a 3 column, m row count array. Column 0 contains
	 * the sampleID for the samples, (integer), column 1 contains the sample
	 * size and column 2 contains the number of nonconformances found for
	 * the sample. The sample size of the first row is used for all samples.
	 * 
	 */
	public void runSPC() throws Exception {

		// Only slots 0 to 2 are filled. Non-numeric text makes parseInt throw
		// NumberFormatException.
		Object[][] ndata = new Object[indata.length][6];
		for (int i=0; i < indata.length; i ++) {
			ndata[i][0] = new Integer(Integer.parseInt(indata[i][0]));
			ndata[i][1] = new Integer(Integer.parseInt(indata[i][1]));
			ndata[i][2] = new Integer(Integer.parseInt(indata[i][2]));
		}

        double sump = 0.0; // <double> sum of proportions defective.
	    double pbar = 0.0; 

        // The first row's sample size is used for every sample, and the other rows' sizes are
        // ignored. Empty input fails here with ArrayIndexOutOfBoundsException. A size of 0 makes
        // the proportions infinite or NaN.
        int n = ((Integer) ndata[0][1]).intValue();
		sump = 0.0; 
	
		// Compute stats
		for (int i=0; i<ndata.length; i++) {
			// Because n is shared, pbar equals the mean count divided by n.
			sump += ((double) ((Integer) ndata[i][2]).intValue()) / n;
		}
		
		// compute subgroup stats 
		pbar = sump / ndata.length;
	
		// Compute primary control limits computation (NP chart U/LCL) and sigma
		// This is theoretical sigma.
		spcm.stddev = Math.sqrt(n * pbar * (1.0 - pbar));
	    // For example, with n = 50 and counts 5, 10 and 15, pbar is 0.2. Stddev is sqrt(50 * 0.2 *
	    // 0.8) ≈ 2.828 and CL is 10. With sigma 3, UCL ≈ 18.485 and LCL ≈ 1.515.
	    spcm.primary.CL 		= n * pbar;
	    // LCL is not clamped here, so small pbar or large sigma can put it below zero.
	    spcm.primary.LCL 		= spcm.primary.CL - (sigma * spcm.stddev);
	    spcm.primary.UCL 		= spcm.primary.CL + (sigma * spcm.stddev);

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
		/* Use the number defective as the value to check. */
		String[][] rawdata = new String[ndata.length][2];
		for (int i=0; i<ndata.length; i++) {
			rawdata[i][0] = Integer.toString(i+1);
			// Rules check the raw counts from column 2, which matches a centre of n * pbar rather
			// than the proportion pbar.
			rawdata[i][1] = ((Integer) ndata[i][2]).toString();
		}
		SPCVariableRunRules vr = new SPCVariableRunRules(rawdata, spcm.primary.CL, spcm.stddev);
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
		
		summary[0][0] = "NP Chart Limits";
		summary[0][1] = "";
		summary[1][0] = "NPBar";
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
				"SAMPLE_SIZE", //1
				"NUM_NONCONFORMANCE", //2
				"NPBAR",
				"LCL", 
				"UCL", 
				"NPBAR+3*Sigma", 
				"NPBAR-3*Sigma", 
				"NPBAR+2*Sigma", 
				"NPBAR-2*Sigma", 	
				"NPBAR+Sigma", 
				"NPBAR-Sigma",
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
		double nPbar = spcm.primary.CL;
		double nvar = spcm.stddev;
		double lcl = spcm.primary.LCL;
		double ucl = spcm.primary.UCL;

		// run rules data
		for (int i=1, j=0; i<outdataCount; i++,j++) {
			// col advances in the same order as colNames, so adding or moving a column means
			// changing both.
			int col = 0;
			outdata[i][col++] = "" + ((Integer) raw[j][0]).intValue(); // subgroup ID #
			// Shows each row's own size even though the limits used only the first row's size.
			outdata[i][col++] = "" + ((Integer) raw[j][1]).intValue(); // sample size
			outdata[i][col++] = "" + ((Integer) raw[j][2]).intValue(); // no. nonconforming
			outdata[i][col++] = "" + nPbar;		// NPbar
			outdata[i][col++] = "" + lcl;		// LCL
			outdata[i][col++] = "" + ucl;		// UCL
			outdata[i][col++] = "" + (nPbar + 3.0*nvar);	// NPbar+3*Sigma
			outdata[i][col++] = "" + (nPbar - 3.0*nvar);	// NPbar-3*Sigma
			outdata[i][col++] = "" + (nPbar + 2.0*nvar);	// NPbar+2*Sigma
			outdata[i][col++] = "" + (nPbar - 2.0*nvar);	// NPbar-2*Sigma
			outdata[i][col++] = "" + (nPbar + nvar);		// NPbar+Sigma
			outdata[i][col++] = "" + (nPbar - nvar);		// NPbar-Sigma
			// ruleValues is indexed by sample order and needs one entry per sample.
			outdata[i][col++] = "" + ruleValues[j];
		}
		/* ------------------------------------------- */
		/* ----- Compile the outdata array END --------*/
		/* ------------------------------------------- */
	}
}
