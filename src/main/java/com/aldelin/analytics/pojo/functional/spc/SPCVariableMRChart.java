/*
 * Computes an individuals and moving-range chart from rows that each hold a sample id and a single
 * measurement. runSPC parses the rows into a workspace holding each measurement and its absolute
 * difference from the next one, and averages both. It then writes the centre lines, three-sigma
 * limits and standard deviations into the shared SPCMetrics object and passes the measurements to
 * SPCVariableRunRules. makeOutdata and makeSummary turn the metrics and per-sample rule values
 * into string tables; getOutdata and getSummary return null until doSPC has run.
 */
package com.aldelin.analytics.pojo.functional.spc;

public class SPCVariableMRChart implements SPCChart{
  private String outdata[][], summary[][], indata[][];
  public boolean debug = false;
  private SPCUtil spcUtil = new SPCUtil();
  /**
   * A single instance is reused, and every run overwrites its fields instead of creating a new
   * object.
   */
  private SPCMetrics spcm = new SPCMetrics();

  public SPCVariableMRChart() {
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
* Notes  : Computes an individuals and moving range chart of the process
**************************************************************************/
  public void runSPC() throws Exception {
    // Init the work-space, rows[sample id][measurement | moving range]
    Object rows[][] = new Object[indata.length][3];
    // Stops one short of the end because row i stores |x(i) - x(i+1)|; the last row is filled
    // below and keeps a null moving range.
    for(int i=0;i<indata.length-1;i++){
      int iSampleId = Integer.parseInt(indata[i][0]);
      rows[i][0] = new Integer(iSampleId);
      rows[i][1] = new Double(indata[i][1]);
      double mr = Math.abs(new Double(indata[i][1]).doubleValue()-new Double(indata[i+1][1]).doubleValue());
      rows[i][2] = new Double(mr);
    }
    // Needs at least one input row; with an empty array, rows.length-1 is -1 and
    // ArrayIndexOutOfBoundsException is thrown.
    rows[rows.length-1][0] = new Integer(Integer.parseInt(indata[indata.length-1][0]));
    rows[rows.length-1][1] = new Double(indata[indata.length-1][1]);
    // get totals
    double dblX = 0;
    double dblR = 0;
    double dblX2 = 0;
    double dblR2 = 0;
      for(int i=0;i<rows.length;i++) {
        double xbar = ((Double)rows[i][1]).doubleValue();
        Double mr = ((Double)rows[i][2]);
        // Skips the last row's null moving range, so n measurements contribute n-1 ranges.
        if(mr!=null) dblR += mr.doubleValue();
        dblX += xbar;
      }

    // Averages over the n-1 ranges, so a single row gives 0/0 and NaN. For example, 10, 12, 11, 15
    // give ranges 2, 1 and 4, MRBar 7/3 = 2.333 and XBar 12.
    dblR = dblR/(rows.length-1);
    dblX = dblX/rows.length;


    // Three of these sigmas equal 2.66*MRBar, which matches the individuals limits below; 1.128 is
    // the d2 constant for ranges of two points.
    spcm.stddev = (2.66*dblR)/3.0;
    spcm.processstddev = dblR/1.128;

    spcm.primary.CL = dblX;
    // In the example, 12 +/- 2.66*2.333 gives UCL 18.207 and LCL 5.793, and the MR chart UCL is
    // 3.267*2.333 = 7.623.
    spcm.primary.UCL = dblX+2.66*dblR;
    spcm.primary.LCL = dblX-2.66*dblR;
    spcm.secondary.CL = dblR;
    // Moving ranges of two points: D4 = 3.267 and D3 = 0.
    spcm.secondary.UCL = 3.267*dblR;
    spcm.secondary.LCL = 0;
    // Execute run rules
    String runrulesdata[][] = new String[rows.length][2];
    for(int i=0;i<rows.length;i++){
      runrulesdata[i][0] = "" + (i+1);
      // rows[0].length-2 is column 1, so the rules check the measurements, not the moving ranges,
      // against XBar and the control-limit sigma.
      runrulesdata[i][1] = ((Double)rows[i][rows[0].length-2]).toString();
    }
    SPCVariableRunRules runrules = new SPCVariableRunRules(runrulesdata, dblX, spcm.stddev);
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
      // Rows 0 to 11 hold labelled metrics separated by blank rows, and rows 12 to 16 report the
      // first five rule results, which must exist in ruleResults.
      summary = new String[17][2];
      summary[0][0] = "XBar Chart Limits";
      summary[0][1] = "";
      summary[1][0] = "XBar";
      summary[1][1] = "" + spcm.primary.CL;
      summary[2][0] = "";
      summary[2][1] = "";
      summary[3][0] = "MR Chart Limits";
      summary[3][1] = "";
      summary[4][0] = "MRBar";
      summary[4][1] = "" + spcm.secondary.CL;
      summary[5][0] = "UCL";
      summary[5][1] = "" + spcm.secondary.UCL;
      summary[6][0] = "LCL";
      summary[6][1] = "" + spcm.secondary.LCL;
      summary[7][0] = "";
      summary[7][1] = "";
      summary[8][0] = "Control Limit Std Dev.";
      summary[8][1] = "" + spcm.stddev;
      summary[9][0] = "";
      summary[9][1] = "";
      summary[10][0] = "Process Std Dev.";
      summary[10][1] = "" + spcm.processstddev;
      summary[11][0] = "";
      summary[11][1] = "";
      for(int i=0;i<5;i++){
        summary[12+i][0] = "Run Rule " + (i+1);
        summary[12+i][1] = spcm.ruleResults[i] ? "Pass" : "Fail";
      }
  }

  /**
  * Method that builds the out data set
  */
  private void makeOutdata(SPCMetrics spcm, Object data[][], SPCVariableRunRules runrules){
    String columns[] = new String[]{
      "SAMPLE_ID",
      "MEASUREMENT",
      "XBAR",
      "MRBAR",
      "MOVING_RANGE",
      "UCL",
      "LCL",
      "XBar",
      "XBar+3*Sigma",
      "XBar-3*Sigma",
      "XBar+2*Sigma",
      "XBar-2*Sigma",
      "XBar+Sigma",
      "XBar-Sigma",
      "Rules Check"
    };

    // One header row plus one row per sample; runrulesdata must hold an entry for each sample,
    // indexed by position j.
    int rows = data.length+1;

    outdata = new String[rows][columns.length];
    for(int j=0;j<columns.length;j++){
      outdata[0][j]=columns[j];
    }

    int runrulesdata[] = runrules.getRuleValues();
    double XBAR = spcm.primary.CL;
    double LCL = spcm.primary.LCL;
    double UCL = spcm.primary.UCL;
    double MRBAR = spcm.secondary.CL;
    double STDDEV = spcm.stddev;

    int cols = data[0].length;
    for(int i=1,j=0;i<rows;i++,j++){
      int k=0;
      outdata[i][k++] = "" + ((Integer)data[j][0]).intValue();
      // With three workspace columns, cols-2 is the measurement and cols-1 is the moving range.
      outdata[i][k++] = "" + ((Double)data[j][cols-2]).doubleValue();
      outdata[i][k++] = "" + XBAR;
      outdata[i][k++] = "" + MRBAR;
      Double mr = (Double)data[j][cols-1];
      // The last sample has no moving range and is written as the text null.
      outdata[i][k++] = "" + (mr!=null ? "" + mr.doubleValue() : "null");
      outdata[i][k++] = "" + UCL;
      outdata[i][k++] = "" + LCL;
      outdata[i][k++] = "" + XBAR;
      // The sigma bands use the control-limit sigma, so the 3-sigma lines equal UCL and LCL.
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
