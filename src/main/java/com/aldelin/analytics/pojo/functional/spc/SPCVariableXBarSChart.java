/*
 * Turns raw observations into X-bar and standard deviation chart values: doSPC stores the input
 * and calls runSPC, which gets a subgroup workspace from spcUtil, fills each subgroup's deviation
 * and mean into its last two columns, and averages them. When the subgroup size exceeds
 * SPCUtil.NCONSTANTS, limits are three standard deviations of those per-subgroup values around
 * their averages; otherwise they use spcUtil's tabled factors. Subgroup means are checked by
 * SPCVariableRunRules, and its per-point codes and rule results fill outdata and summary. Results
 * remain null until a run, and the shared spcm is overwritten each time.
 */
package com.aldelin.analytics.pojo.functional.spc;

import java.util.Vector;

public class SPCVariableXBarSChart implements SPCChart
{
  //input and output data structure
  private String[][] indata;
  private String[][] outdata;

  //result summary
  private String[][] summary;

  //utility class
  private SPCUtil spcUtil = new SPCUtil();

  //SPC results
  private SPCMetrics spcm = new SPCMetrics();

  public boolean debug = false;

  //specification limits
  private double USL = 0.0;
  private double Target = 0.0;
  private double LSL = 0.0;
  private boolean useSpecs = false;

  public SPCVariableXBarSChart()
  {
  }

  /**
   * runSPC works on indata, so it has to be assigned first.
   */
  public void doSPC(String[][] indata) throws Exception
  {
    this.indata = indata;
    runSPC();
  }

  /**
    * Method sets the specification limits for the SPC chart
    */
  public void setSpecifications(double lsl, double target, double usl)
  {
     useSpecs = true;
     this.USL = usl;
     this.LSL = lsl;
     this.Target = target;
  }

  public String[][] getOutdata()
  {
    return outdata;
  }

  /**
    * Method retrieves the summary computed by the SPC routines
    */
  public String[][] getSummary()
  {
    return summary;
  }

  public SPCMetrics getMetrics()
  {
    return spcm;
  }

  /**
   * Runs the SPC procedure for XBarS Chart
   */
  public void runSPC() throws Exception
  {
    // initialize data Object associating subgroup id to their sample data.
    Object data[][] = spcUtil.initWorkspace(indata, 3);

    int maxSubgroupSamples = spcUtil.getMaxSubgroupSamples();
    int rows = data.length;
    // cols is read from row 0, and cols-2 and cols-1 receive each subgroup's deviation and mean,
    // so rows must be equally wide; an empty workspace fails on data[0].
    int cols = data[0].length;
    Vector procesdata = new Vector();
    double XBarBar, SBar, a3, b3, b4, c4, sum_s = 0.0, sum_xbar = 0.0;

    for (int i=0; i<rows; i++)
    {
      Vector samples = new Vector();

      // Null sample cells are skipped, so uneven subgroups use only their present values, and
      // procesdata gathers all of them for the pooled process deviation.
      for (int j=0; j<maxSubgroupSamples; j++ )
      {
        Double x = (Double)data[i][j+1];
        if (x != null)
        {
          samples.addElement(x);
          procesdata.addElement(x);
        }
      }
      if (samples != null)
      {
        double xbar = spcUtil.getXBar(samples);
        // The deviation is computed from this subgroup's own mean, so the mean must be computed
        // first.
        double s = spcUtil.getSDev(samples, xbar);
        data[i][cols-2] = new Double(s);
        data[i][cols-1] = new Double(xbar);
        sum_xbar = sum_xbar + xbar;
        sum_s    = sum_s + s;
      }
    }
    // Each subgroup counts once here: deviations 1, 2 and 3 average to 2 whatever the subgroup
    // sizes.
    XBarBar = sum_xbar / rows;
    SBar = sum_s / rows;

    // For large subgroups, the empirical limits can give a negative deviation LCL, since nothing
    // clamps it.
    if (maxSubgroupSamples > SPCUtil.NCONSTANTS)
    {
      double[] sdeviations = new double[rows];
      double[] XBars = new double[rows];
      for (int i=0; i<rows; i++)
      {
        sdeviations[i] = ((Double)data[i][cols-2]).doubleValue();
        XBars[i] = ((Double)data[i][cols-1]).doubleValue();
      }
      double stddevsigmas = spcUtil.stddev(sdeviations);
      double stddevXBars  = spcUtil.stddev(XBars);

      double[] samps = new double[procesdata.size()];
      for (int i=0; i<procesdata.size(); i++)
        samps[i] = ((Double)procesdata.elementAt(i)).doubleValue();
      spcm.stddev = stddevXBars;
      // Process deviation comes from every pooled individual sample, not from the subgroup means.
      spcm.processstddev = spcUtil.stddev(samps);
      spcm.primary.CL = XBarBar;
      spcm.primary.UCL = XBarBar + 3*stddevXBars;
      spcm.primary.LCL = XBarBar - 3*stddevXBars;
      spcm.secondary.CL = SBar;
      spcm.secondary.UCL = spcm.secondary.CL + (3 * stddevsigmas);
      spcm.secondary.LCL = spcm.secondary.CL - (3 * stddevsigmas);
    }
    else
    {
        c4 = spcUtil.c4(maxSubgroupSamples);
        b3 = spcUtil.B3(maxSubgroupSamples);
        b4 = spcUtil.B4(maxSubgroupSamples);
        a3 = spcUtil.A3(maxSubgroupSamples);

        // Any NaN factor rejects this subgroup size with an exception.
        if ( Double.isNaN(c4) || Double.isNaN(b3) || Double.isNaN(b4) || Double.isNaN(a3) )
          throw new IllegalArgumentException("Number of subgroup samples must be between 2-25");

        // With SBar 3, n 9 and c4 returning 1, stddev is 3/(1*3)=1. That figure drives the run
        // rules and the outdata sigma bands, while the X-bar limits use a3*SBar.
        spcm.stddev = SBar / (c4*Math.sqrt(maxSubgroupSamples));
        spcm.processstddev =  SBar / c4;
        spcm.primary.CL = XBarBar;
        spcm.primary.UCL = spcm.primary.CL + a3 * SBar;
        spcm.primary.LCL = spcm.primary.CL - a3 * SBar;
        spcm.secondary.CL = SBar;
        spcm.secondary.UCL = b4 * SBar;
        spcm.secondary.LCL = b3 * SBar;
    }

    //Check for run rule violations
    String[][] xbarresults = new String[data.length][2];
    for ( int i = 0; i < data.length; i++){
	xbarresults[i][0] = ""+(i+1);
	xbarresults[i][1] = ((Double)data[i][cols - 1]).toString();
    }
    SPCVariableRunRules xbsrr = new SPCVariableRunRules(xbarresults, XBarBar, spcm.stddev);
    // Five flags, one per rule; a false entry marks a violated rule.
    spcm.ruleResults = xbsrr.getResultSummary();

    // prepare the results data structure
    makeOutdata(spcm, data, xbsrr);

    //setup summary data
    makeSummary(spcm);
  }

  private void makeSummary(SPCMetrics spcm)
  {
    int row = 0;
    // 14 rows of limit text and spacers plus the 5 run-rule lines fill exactly 19 rows.
    summary = new String[19][2];
    summary[row][0] = "XBar Chart Limits"; summary[row++][1] = "";
    summary[row][0] = "XDBLBar"; summary[row++][1] = ""+spcm.primary.CL;
    summary[row][0] = "UCL"; summary[row++][1] = ""+spcm.primary.UCL;
    summary[row][0] = "LCL"; summary[row++][1] = ""+spcm.primary.LCL;
    summary[row][0] = ""; summary[row++][1] = "";
    summary[row][0] = "SBar Chart Limits"; summary[row++][1] = "";
    summary[row][0] = "SBar"; summary[row++][1] = ""+spcm.secondary.CL ;
    summary[row][0] = "UCL"; summary[row++][1] = ""+spcm.secondary.UCL;
    summary[row][0] = "LCL"; summary[row++][1] = ""+spcm.secondary.LCL;
    summary[row][0] = ""; summary[row++][1] = "";
    summary[row][0] = "Control Limit Std Dev."; summary[row++][1] = ""+spcm.stddev;
    summary[row][0] = ""; summary[row++][1] = "";
    summary[row][0] = "Process Std Dev."; summary[row++][1] = ""+spcm.processstddev;
    summary[row][0] = ""; summary[row++][1] = "";
    for (int i=0; i<5; i++, row++){
	summary[row][0] = "Run Rule " +(i+1) ; summary[row][1] = spcm.ruleResults[i]?"Pass":"Fail";
    }
  }

  private void makeOutdata(SPCMetrics spcm, Object data[][], SPCVariableRunRules xbsrr){
	String header[] = {"SAMPLE_ID","XBAR","XBAR-UCL", "XBAR_LCL", "SD","SD-UCL","SD-LCL",
				"XDBBar","XDBBar+3*Sigma","XDBBar-3*Sigma","XDBBar+2*Sigma","XDBBar-2*Sigma",
				"XDBBar+Sigma", "XDBBar-Sigma","Rules Check"} ;
	outdata = new String[data.length+1][header.length];
	for(int i=0; i<header.length ;i++){
	    outdata[0][i] = header[i];
	}
	// The checker saw subgroups in data order, so rulevals[i] belongs to data row i. Its digits
	// encode the rules, so 101 means rules 1 and 3.
	int rulevals[] = xbsrr.getRuleValues();
	int row=1, j;
	double xbarclit = spcm.primary.CL, xbarllim = spcm.primary.LCL, xbarulim = spcm.primary.UCL;
	double rllim = spcm.secondary.LCL, rulim = spcm.secondary.UCL;
	double sigma = spcm.stddev;
	int len =  data[0].length;
	for (int i=0 ; row<outdata.length; i++,row++)
        {
           j = 0;
	   // This cast throws unless column 0 holds an Integer subgroup id.
	   outdata[row][j] = ""+((Integer)data[i][0]).intValue();++j;
           outdata[row][j] = ""+((Double)data[i][len - 1]).doubleValue();++j;
           outdata[row][j] = ""+xbarulim;++j;
           outdata[row][j] = ""+xbarllim;++j;
           outdata[row][j] = ""+((Double)data[i][len - 2]).doubleValue();++j;
           outdata[row][j] = ""+rulim;++j;
           outdata[row][j] = ""+rllim;++j;
           outdata[row][j] = ""+xbarclit;++j;
           // These bands come from spcm.stddev, apart from the SD and X-bar limit columns.
           outdata[row][j] = ""+(xbarclit+3*sigma);++j;
           outdata[row][j] = ""+(xbarclit-3*sigma);++j;
           outdata[row][j] = ""+(xbarclit+2*sigma);++j;
           outdata[row][j] = ""+(xbarclit-2*sigma);++j;
           outdata[row][j] = ""+(xbarclit+sigma);++j;
           outdata[row][j] = ""+(xbarclit-sigma);++j;
           outdata[row][j] = ""+rulevals[i];++j;
         }
  }



}
