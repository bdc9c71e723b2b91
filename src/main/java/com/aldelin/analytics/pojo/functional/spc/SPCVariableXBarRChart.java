/*
 * Turns raw observations into X-bar and range chart values: doSPC stores the input and calls
 * runSPC, which gets a subgroup workspace from spcUtil, writes each subgroup's range and mean into
 * its last two columns, and averages them. Limits then come either from standard deviations of
 * those per-subgroup values, when the subgroup size exceeds SPCUtil.NCONSTANTS, or from spcUtil's
 * tabled factors. The subgroup means go to SPCVariableRunRules, and its per-point codes and
 * pass/fail summary feed the outdata table and the summary. Outdata and summary stay null until a
 * run, and every run overwrites them and the one shared spcm.
 */
package com.aldelin.analytics.pojo.functional.spc;

import java.util.Vector;

public class SPCVariableXBarRChart implements SPCChart
{
  //input and output data structure
  private String[][] indata;
  private String[][] outdata;

  //result summary
  private String[][] summary;

  //SPC calculation results
  private SPCMetrics spcm = new SPCMetrics();

  //utility class
  private SPCUtil spcUtil = new SPCUtil();

  public boolean debug = false;


  /**
   * The input must be stored before runSPC, because runSPC reads indata directly.
   */
  public void doSPC(String[][] indata) throws Exception
  {
    this.indata = indata;
    runSPC();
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
   * Runs the SPC procedure for XBarR Chart
   */
  public void runSPC() throws Exception
  {
    // These factors are assigned only in the tabled-constant branch below.
    double a2, d2, d3, d4;

    // initialize data Object associating subgroup id to their sample data.
    Object data[][] = spcUtil.initWorkspace(indata, 3);

    double sum_r = 0, sum_xbar = 0;
    double XBarBar, RBar;
    int maxSubgroupSamples = spcUtil.getMaxSubgroupSamples();
    int rows = data.length;
    // The width comes from row 0, and every row's results are written to cols-2 (range) and cols-1
    // (mean), so all rows must share that width; with no subgroups, data[0] throws.
    int cols = data[0].length;
    Vector procesdata = new Vector();

    for (int i=0; i<rows; i++)
    {
      Vector samples = new Vector();
      // Columns 1 through maxSubgroupSamples hold samples. Null cells are skipped, so a short
      // subgroup contributes only the values it has, and procesdata pools every non-null sample
      // across subgroups.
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
        double r = spcUtil.getRange(samples);
        double x = spcUtil.getXBar(samples);
        data[i][cols-2] = new Double(r);
        data[i][cols-1] = new Double(x);
        sum_r = sum_r + r;
        sum_xbar = sum_xbar + x;
      }
    }
    // These are plain averages over subgroups, not weighted by size: subgroup means 5, 6 and 7
    // give 6 whatever the sample counts.
    XBarBar = sum_xbar / rows;
    RBar = sum_r / rows;

    // Above NCONSTANTS samples, the limits are each average plus or minus 3 standard deviations of
    // the per-subgroup values. Nothing clamps the range LCL at zero here.
    if (maxSubgroupSamples > SPCUtil.NCONSTANTS)
    {
      double[] ranges = new double[rows];
      double[] XBars = new double[rows];
      for (int i=0; i<rows; i++)
      {
        ranges[i] = ((Double)data[i][cols-2]).doubleValue();
        XBars[i] = ((Double)data[i][cols-1]).doubleValue();
      }
      double stddevranges = spcUtil.stddev(ranges);
      double stddevXBars  = spcUtil.stddev(XBars);

      double[] samps = new double[procesdata.size()];
      for (int i=0; i<procesdata.size(); i++)
        samps[i] = ((Double)procesdata.elementAt(i)).doubleValue();
      spcm.stddev = stddevXBars;
      spcm.processstddev = spcUtil.stddev(samps);
      spcm.primary.CL = XBarBar;
      spcm.primary.UCL = spcm.primary.CL + (3 * stddevXBars);
      spcm.primary.LCL = spcm.primary.CL - (3 * stddevXBars);
      spcm.secondary.CL = RBar;
      spcm.secondary.UCL = spcm.secondary.CL + (3 * stddevranges);
      spcm.secondary.LCL = spcm.secondary.CL - (3 * stddevranges);
    }
    else
    {
      //Calculation D2, A2, D3, D4 parameters
      d2 = spcUtil.d2(maxSubgroupSamples);
      d3 = spcUtil.D3(maxSubgroupSamples);
      d4 = spcUtil.D4(maxSubgroupSamples);
      a2 = spcUtil.A2(maxSubgroupSamples);

      // A NaN from any factor rejects this subgroup size before any limit is computed.
      if ( Double.isNaN(d2) || Double.isNaN(d3) || Double.isNaN(d4) || Double.isNaN(a2) )
        throw new IllegalArgumentException("Number of subgroup samples must be between 1-25");

      // With RBar 4, n 4 and d2 returning 2, stddev is 4/(2*2)=1. This value drives the run rules
      // and the sigma bands in outdata, while the X-bar limits use a2*RBar.
      spcm.stddev = RBar / (d2*Math.sqrt(maxSubgroupSamples));
      spcm.processstddev =  RBar / d2;
      spcm.primary.CL = XBarBar;
      spcm.primary.UCL = spcm.primary.CL + a2 * RBar;
      spcm.primary.LCL = spcm.primary.CL - a2 * RBar;
      spcm.secondary.CL = RBar;
      spcm.secondary.UCL = d4 * RBar;
      spcm.secondary.LCL = d3 * RBar;
    }

    // The run-rule checker parses column 1 with Double.parseDouble, so means are passed as
    // strings; column 0 is the 1-based position, not the subgroup id.
    String[][] xbarresults = new String[data.length][2];
    for ( int i = 0; i < data.length; i++){
	xbarresults[i][0] = ""+(i+1);
	xbarresults[i][1] = ((Double)data[i][data[0].length - 1]).toString();
    }

    //Check for run rule violations
    SPCVariableRunRules xbrr = new SPCVariableRunRules( xbarresults, XBarBar,spcm.stddev );
    // This holds five flags, one per rule, where false means the rule was violated.
    spcm.ruleResults = xbrr.getResultSummary();

    // prepare the results data structure
    makeOutdata(spcm,data,xbrr);

    //setup summary data
    makeSummary(spcm);
  }

  private void makeSummary(SPCMetrics spcm)
  {
    int row = 0;
    // 14 rows of limits and spacers plus 5 run-rule rows make 19, so adding a line means resizing
    // this array.
    summary = new String[19][2];
    summary[row][0] = "XBar Chart Limits"; summary[row++][1] = "";
    summary[row][0] = "XDBLBar"; summary[row++][1] = ""+spcm.primary.CL;
    summary[row][0] = "UCL"; summary[row++][1] = ""+spcm.primary.UCL;
    summary[row][0] = "LCL"; summary[row++][1] = ""+spcm.primary.LCL;
    summary[row][0] = ""; summary[row++][1] = "";
    summary[row][0] = "RBar Chart Limits"; summary[row++][1] = "";
    summary[row][0] = "RBar"; summary[row++][1] = ""+spcm.secondary.CL ;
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
  private void makeOutdata(SPCMetrics spcm, Object data[][], SPCVariableRunRules xbrr)
  {
	String header[] = {"SAMPLE_ID","XBAR","XBAR-UCL", "XBAR_LCL","RANGE","R-UCL","R-LCL",
				"XDBBar","XDBBar+3*Sigma","XDBBar-3*Sigma","XDBBar+2*Sigma","XDBBar-2*Sigma",
				"XDBBar+Sigma", "XDBBar-Sigma","Rules Check"} ;
	// Row 0 holds the header and each later row is one subgroup, so rulevals[i] lines up with data
	// row i because xbarresults was built in the same order.
	outdata = new String[data.length+1][header.length];
	for(int i=0; i<header.length ;i++){
	    outdata[0][i] = header[i];
	}
	// Each decimal digit counts one rule: rule 1 adds 1, rule 2 adds 10, and so on up to rule 5,
	// which adds 10000. A value of 10010 means rules 2 and 5 flagged this point.
	int rulevals[] = xbrr.getRuleValues();
	int row=1, j;
	double xbarclit = spcm.primary.CL, xbarllim = spcm.primary.LCL, xbarulim = spcm.primary.UCL;
	double rllim = spcm.secondary.LCL, rulim = spcm.secondary.UCL;
	double sigma = spcm.stddev;
	int len =  data[0].length;
	for (int i=0 ; row<outdata.length; i++,row++)
        {
           j = 0;
	   // Column 0 must be an Integer subgroup id, or the cast throws.
	   outdata[row][j] = ""+((Integer)data[i][0]).intValue();++j;
           outdata[row][j] = ""+((Double)data[i][len - 1]).doubleValue();++j;
           outdata[row][j] = ""+xbarulim;++j;
           outdata[row][j] = ""+xbarllim;++j;
           outdata[row][j] = ""+((Double)data[i][len - 2]).doubleValue();++j;
           outdata[row][j] = ""+rulim;++j;
           outdata[row][j] = ""+rllim;++j;
           outdata[row][j] = ""+xbarclit;++j;
           // The sigma bands are derived from spcm.stddev, independently of the UCL/LCL columns
           // above.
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
