/*
 * Computes a median and range chart for measurements grouped into subgroups. runSPC builds a
 * workspace through SPCUtil, computes each subgroup's range, mean and median from its non-null
 * values, and averages them over all subgroups. When the largest subgroup exceeds
 * SPCUtil.NCONSTANTS, the limits come from the standard deviations of the subgroup medians and
 * ranges; otherwise they come from the d2, D3, D4 and A6 constants for that size. The medians are
 * checked with SPCVariableRunRules, and makeOutdata and makeSummary render the metrics and
 * per-subgroup rule values as the string tables the getters return after doSPC.
 */
package com.aldelin.analytics.pojo.functional.spc;

import java.util.Vector;

public class SPCVariableMedianRChart implements SPCChart {
  private String outdata[][], summary[][], indata[][];
  private SPCUtil spcUtil = new SPCUtil();
  private SPCMetrics spcm = new SPCMetrics();
  public boolean debug = false;

  public SPCVariableMedianRChart() {
  }

/**************************************************************************
* Method : doSPC
* Notes  : Stores the input data and runs the SPC computation
**************************************************************************/
  public void doSPC(String indata[][]) throws Exception{
    this.indata = indata;
    runSPC();
 }

/**************************************************************************
* Method : getOutdata
* Notes  : getOutData returns the results of the SPC calculation
**************************************************************************/
  public String[][] getOutdata(){
    return outdata;
  }

/**************************************************************************
* Method : getSummary
* Notes  : getSummary returns a summary of the output data
**************************************************************************/
  public String[][] getSummary(){
    return summary;
  }

/**************************************************************************
* Method : getMetrics
* Notes  : getMetrics return a SPCMetrics object that describes statistics
*          and limits of the process
**************************************************************************/
  public SPCMetrics getMetrics(){
    return spcm;
  }

/**************************************************************************
* Method : runSPC
* Notes  : Computes a median and range chart of the process
**************************************************************************/
  public void runSPC() throws Exception {
    // Init the work-space, rows[sample id][<sample values> | range | x bar | median]
    Object rows[][] = spcUtil.initWorkspace(indata, 4);
    // Get the maximum sample size
    int maxSampleSize = spcUtil.getMaxSubgroupSamples();
    // get totals
    int size = rows.length;
    double dblRBar = 0;
    double dblXBar = 0;
    double dblMedianBar = 0;
    // The last three workspace columns receive range, mean and median, and the sample values start
    // at column 1.
    int cols = rows[0].length;
    // Collects every measurement across all subgroups; the large-subgroup branch uses these for
    // the process standard deviation.
    Vector v = new Vector();
    for(int i=0;i<size;i++){
      Vector subgroup = new Vector();
      // Reads maxSampleSize cells after the id in each row, whatever the subgroup's own size.
      for(int j=0;j<maxSampleSize;j++){
        Double dblObj = (Double)rows[i][j+1];
        // Empty cells of shorter subgroups are skipped, so each statistic uses only the values
        // present; a subgroup of 3 in a workspace 5 wide is treated as size 3.
        if(dblObj!=null) {
          subgroup.addElement(dblObj);
          v.addElement(dblObj);
        }
      }
      double range, xbar, median;
      if(subgroup!=null){
        // For example, subgroup 4, 7, 5 gives range 3 and mean 5.333; the median comes from
        // spcUtil and is stored beside them.
        range = spcUtil.getRange(subgroup);
        xbar = spcUtil.getXBar(subgroup);
        median = spcUtil.getMedian(subgroup, xbar);
        rows[i][cols-3] = new Double(range);
        rows[i][cols-2] = new Double(xbar);
        rows[i][cols-1] = new Double(median);
        dblXBar += xbar;
        dblMedianBar += median;
        dblRBar += range;
      }
    }
    //
    dblXBar = dblXBar/size;
    dblMedianBar = dblMedianBar/size;
    dblRBar = dblRBar/size;
    //
    if(maxSampleSize>SPCUtil.NCONSTANTS){
      // MEDIAN CHART - Higher sample sizes use the standard deviation of the medians and ranges
      double rangesdata[] = new double[size];
      double medians[] = new double[size];
      for(int i=0;i<size;i++){
        rangesdata[i] = ((Double)rows[i][cols-3]).doubleValue();
        medians[i] = ((Double)rows[i][cols-1]).doubleValue();
      }
      double dblRangeStdDev = spcUtil.stddev(rangesdata);
      double dblMedianStdDev = spcUtil.stddev(medians);
      //
      double totalmeasurements[] = new double[v.size()];
      for(int i=0; i<v.size(); i++){
        totalmeasurements[i] = ((Double)v.elementAt(i)).doubleValue();
      }
      //
      spcm.stddev = dblMedianStdDev;
      // Process spread here is the standard deviation of all individual values, while the chart
      // sigma is that of the subgroup medians.
      spcm.processstddev = spcUtil.stddev(totalmeasurements);
      spcm.primary.CL = dblMedianBar;
      spcm.primary.UCL = dblMedianBar+3*dblMedianStdDev;
      spcm.primary.LCL = dblMedianBar-3*dblMedianStdDev;
      //
      spcm.secondary.CL = dblRBar;
      spcm.secondary.UCL = dblRBar+3*dblRangeStdDev;
      spcm.secondary.LCL = dblRBar-3*dblRangeStdDev;
    }else{
      // MEDIAN CHART - Use control chart constants for this
      double dblD2 = spcUtil.d2(maxSampleSize);
      double dblD3 = spcUtil.D3(maxSampleSize);
      double dblD4 = spcUtil.D4(maxSampleSize);
      double dblA6 = spcUtil.A6(maxSampleSize);
      // spcUtil signals an unsupported size with NaN, and any NaN aborts the run before the
      // metrics are changed.
      if(Double.isNaN(dblD2)||Double.isNaN(dblD3)||Double.isNaN(dblD4)||Double.isNaN(dblA6)) {
        throw new IllegalArgumentException("Number of subgroup samples must be between 1-25");
      }

      spcm.primary.CL = dblMedianBar;
      // If spcUtil returns an A6 of 0.7, MedianBar 10 and RBar 2 give limits 11.4 and 8.6, and
      // stddev below becomes 1.4/3 = 0.467, so three sigmas reach the limits.
      spcm.primary.UCL = dblMedianBar + (dblA6*dblRBar);
      spcm.primary.LCL = dblMedianBar - (dblA6*dblRBar);
      //
      spcm.secondary.CL = dblRBar;
      spcm.secondary.UCL = dblD4*dblRBar;
      spcm.secondary.LCL = dblD3*dblRBar;
      //
      spcm.stddev = (dblA6*dblRBar)/3.0;
      // Dividing by d2 turns the mean range into an estimate of the process standard deviation.
      spcm.processstddev = dblRBar/dblD2;
    }

    // Execute run rules
    String runrulesdata[][] = new String[rows.length][2];
    for(int i=0;i<rows.length;i++){
      runrulesdata[i][0] = "" + (i+1);
      // The last workspace column is the median, so the rules test subgroup medians around
      // MedianBar.
      runrulesdata[i][1] = ((Double)rows[i][rows[0].length-1]).toString();
    }
    SPCVariableRunRules runrules = new SPCVariableRunRules(runrulesdata, dblMedianBar, spcm.stddev);
    spcm.ruleResults = runrules.getResultSummary();

    // make the out data set
    makeOutdata(spcm, rows, runrules);

    // put the process metrics in the summary
    makeSummary(spcm);
  }

  /**
  * Method that builds the summary table of the process metrics
  */
  private void makeSummary(SPCMetrics spcm){
      // Rows 1 to 3 hold the median centre line and limits, rows 6 to 8 the range chart, rows 10
      // and 12 the two sigmas, and rows 14 to 18 the first five rule results, with blank rows
      // between sections.
      summary = new String[19][2];
      summary[0][0] = "XBar Chart Limits";
      summary[0][1] = "";
      summary[1][0] = "XDBLBar";
      summary[1][1] = "" + spcm.primary.CL;
      summary[2][0] = "UCL";
      summary[2][1] = "" + spcm.primary.UCL;
      summary[3][0] = "LCL";
      summary[3][1] = "" + spcm.primary.LCL;
      summary[4][0] = "";
      summary[4][1] = "";
      summary[5][0] = "RBar Chart Limits";
      summary[5][1] = "";
      summary[6][0] = "RBar";
      summary[6][1] = "" + spcm.secondary.CL;
      summary[7][0] = "UCL";
      summary[7][1] = "" + spcm.secondary.UCL;
      summary[8][0] = "LCL";
      summary[8][1] = "" + spcm.secondary.LCL;
      summary[9][0] = "";
      summary[9][1] = "";
      summary[10][0] = "Control Limit Std Dev.";
      summary[10][1] = "" + spcm.stddev;
      summary[11][0] = "";
      summary[11][1] = "";
      summary[12][0] = "Process Std Dev.";
      summary[12][1] = "" + spcm.processstddev;
      summary[13][0] = "";
      summary[13][1] = "";
      for(int i=0;i<5;i++){
        summary[14+i][0] = "Run Rule " + (i+1);
        summary[14+i][1] = spcm.ruleResults[i] ? "Pass" : "Fail";
      }
  }

  /**
  * Method that builds the out data set
  */
  private void makeOutdata(SPCMetrics spcm, Object rows[][],  SPCVariableRunRules runrules){
    String columns[] = new String[]{
      "SAMPLE_ID",
      "XBAR",
      "XBAR-UCL",
      "XBAR_LCL",
      "MEDIAN",
      "RANGE",
      "R-UCL",
      "R-LCL",
      "XDBBar",
      "XDBBar+3*Sigma",
      "XDBBar-3*Sigma",
      "XDBBar+2*Sigma",
      "XDBBar-2*Sigma",
      "XDBBar+Sigma",
      "XDBBar-Sigma",
      "Rules Check"
    };

    int rowsize = rows.length+1;
    outdata = new String[rowsize][columns.length];
    for(int j=0;j<columns.length;j++){
      outdata[0][j]=columns[j];
    }

    // Holds one value per subgroup, indexed by position j, so it must be at least as long as rows.
    int runrulesdata[] = runrules.getRuleValues();
    // Holds spcm.primary.CL, the average of the subgroup medians, and the sigma bands below are
    // centred on it.
    double XBAR = spcm.primary.CL;
    double LCL = spcm.primary.LCL;
    double UCL = spcm.primary.UCL;
    double RLCL = spcm.secondary.LCL;
    double RUCL = spcm.secondary.UCL;
    double STDDEV = spcm.stddev;

    int cols = rows[0].length;
    for(int i=1,j=0;i<rowsize;i++,j++){
      int k=0;
      outdata[i][k++] = "" + ((Integer)rows[j][0]).intValue();
      // cols-2 is the subgroup mean, cols-1 the median and cols-3 the range.
      outdata[i][k++] = "" + ((Double)rows[j][cols-2]).doubleValue();
      outdata[i][k++] = "" + UCL;
      outdata[i][k++] = "" + LCL;
      outdata[i][k++] = "" + ((Double)rows[j][cols-1]).doubleValue();
      outdata[i][k++] = "" + ((Double)rows[j][cols-3]).doubleValue();
      outdata[i][k++] = "" + RUCL;
      outdata[i][k++] = "" + RLCL;
      outdata[i][k++] = "" + XBAR;
      // In the constants branch, 3*STDDEV equals A6*RBar; in the other branch, STDDEV is the
      // medians' standard deviation. In both cases these lines coincide with UCL and LCL.
      outdata[i][k++] = "" + (XBAR + 3*STDDEV);
      outdata[i][k++] = "" + (XBAR - 3*STDDEV);
      outdata[i][k++] = "" + (XBAR + 2*STDDEV);
      outdata[i][k++] = "" + (XBAR - 2*STDDEV);
      outdata[i][k++] = "" + (XBAR + STDDEV);
      outdata[i][k++] = "" + (XBAR - STDDEV);
      outdata[i][k++] = "" + runrulesdata[j];
    }
  }
}
