package com.aldelin.analytics.pojo.functional.spc;

import java.util.Vector;

/** Implementation of the U Chart.  The number of nonconformities 
 *  per unit in a lot is plotted.  The center line is calculated:
 *  CL = Ubar = 
 *      c1 + c2 + c3 +...+ cm
 *      --------------------
 *      n1 + n2 + n3 +...+ nm
 *  as is the Lower and Upper Control Limits.
 */
public class SPCAttributeUChart implements SPCChart {
  private String[][] indata;
  private String[][] outdata;
  private String[][] summary;

  private int sigma = -1;  // Count of standard deviations to use for control limits

  private SPCUtil spcUtil = new SPCUtil();
  private SPCMetrics spcm = new SPCMetrics();

  public boolean debug = false;

  /** Constructor. Set # of std deviations for control limits
   */
  public SPCAttributeUChart(int sigma) {
    this.sigma = sigma;
  }

  /** Calculate the SPC chart values
   * @param indata Input data
   * @exception Exception Trouble doing that
   */
  public void doSPC(String[][] indata) throws Exception {
    this.indata = indata;
    runSPC();
  }

  /** Returns the output data.
   * @return Output data
   */
  public String[][] getOutdata() { return outdata; }

  /** Returns the summary.
   * @return Summary results
   */
  public String[][] getSummary() { return summary; }

  /** Returns the metrics.
   * @return Metrics
   */
  public SPCMetrics getMetrics() {
    return spcm;
  }

  /** Calculate the SPC chart values
   * @exception Exception Trouble doing that
   */
  public void runSPC() throws Exception {

    Object [][] data = new Object[indata.length][7];

    for(int i = 0; i < indata.length; i++) {
      // Each row needs at least three integer columns: id, size and count. parseInt throws on
      // anything else.
      data[i][0] = new Integer(Integer.parseInt(indata[i][0]));
      data[i][1] = new Integer(Integer.parseInt(indata[i][1]));
      data[i][2] = new Integer(Integer.parseInt(indata[i][2]));
    }

    double ubar = 0;
    int numUnits = 0;
    int sum = 0;

    spcm.list = new Vector();

    /**   Calculate nonconformities per unit, sums for the center line */
    for(int i = 0; i < data.length; i++) {
      int size = ((Integer)data[i][1]).intValue();
      int np = ((Integer)data[i][2]).intValue();

      SPCMetrics value = new SPCMetrics();
      spcm.list.addElement(value);
      // This is double division, so a size of zero yields Infinity or NaN rather than an
      // exception.
      value.secondary.CL = (double)np / size;

      // These are int sums, so totals past Integer.MAX_VALUE wrap without error.
      numUnits += size; // n1 + n2 + ...
      sum += np;     // c1 + c2 + ...
    }
    // Ubar weights samples by size: total nonconformities over total units. Example: 4 in 10 units
    // and 6 in 20 give 10/30, about 0.333, where averaging the two rates would give 0.35. Zero
    // total units gives NaN or Infinity.
    ubar = (double)sum / numUnits;

    /**   Control limits, nonconformities per unit */
    for(int i = 0; i < data.length; i++) {
      int size = ((Integer)data[i][1]).intValue();
      int np = ((Integer)data[i][2]).intValue();

      SPCMetrics value = (SPCMetrics)spcm.list.elementAt(i);
      // Example: ubar 0.333, size 10 and sigma 3 give a stddev of about 0.183, a UCL of about
      // 0.881 and an LCL of about -0.214. Nothing raises a negative LCL to zero.
      value.stddev = Math.sqrt(ubar / size);
      value.primary.CL = ubar;
      value.primary.UCL = ubar + sigma * value.stddev;
      value.primary.LCL = ubar - sigma * value.stddev;

    }

    /**    Setup table for Run Rules
     */
    double [] sigmaList = new double[data.length];
    String [][] rdata = new String[data.length][2];
    for(int i = 0; i < data.length; i++) {
      SPCMetrics value = (SPCMetrics)spcm.list.elementAt(i);
      rdata[i][0] = ""+(i+1);
      rdata[i][1] = ""+value.secondary.CL;
      sigmaList[i] = value.stddev;
    }

    /**    Run Rules
     */
    SPCVariableRunRules vrr = new SPCVariableRunRules(rdata, ubar, sigmaList);
    // Must be set before makeSummary, which reads it.
    spcm.ruleResults = vrr.getResultSummary();

    /**    Build output data
     */
    makeOutdata(spcm, data, vrr);

    /**    Build summary data
     */
    makeSummary(spcm);

  }

  /**   Build summary data
   */
  private void makeSummary(SPCMetrics spcm) {

    double ucl = 0,lcl = 0;
    double cl = 0;
    double std = 0;
    for(int i = 0; i < spcm.list.size(); i++) {
      SPCMetrics value = (SPCMetrics)spcm.list.elementAt(i);
      // Every entry holds the same ubar, so the last one is enough. UCL, LCL and stddev vary by
      // sample and are averaged, hence the "~". An empty list gives NaN averages.
      cl = value.primary.CL;
      ucl += value.primary.UCL;
      lcl += value.primary.LCL;
      std += value.stddev;
    }
    ucl = ucl / spcm.list.size();
    lcl = lcl / spcm.list.size();
    std = std / spcm.list.size();

    // Six label rows plus five run-rule rows, so ruleResults must hold at least five entries.
    summary = new String[6 + 5][2];  // 5 Run Rules
    summary[0][0] = "U Chart Limits";
    summary[0][1] = "";
    summary[1][0] = "UBar";
    summary[1][1] = ""+cl;
    summary[2][0] = "UCL";
    summary[2][1] = "~"+ucl;
    summary[3][0] = "LCL";
    summary[3][1] = "~"+lcl;
    summary[4][0] = "Control Limit Std Dev.";
    summary[4][1] = "~"+std;
    summary[5][0] = "";
    summary[5][1] = "";
    for(int i = 0; i < 5; i++) {
      summary[6+i][0] = "Run Rule "+(i+1);
      summary[6+i][1] = spcm.ruleResults[i] ? "Pass" : "Fail"; // Run Rules
    } // for

  }

  /**   Build Output Data
   */
  private void makeOutdata(SPCMetrics spcm, Object [][] data, SPCVariableRunRules vrr) {

    String [] oHeader = {"SAMPLE_ID","SAMPLE_SIZE","NUM_NONCONFORMANCE",
                    "UBAR","LCL","UCL",
                    "Non-Conf/Unit",
                    "UBAR+3*Sigma",
                    "UBAR-3*Sigma",
                    "UBAR+2*Sigma",
                    "UBAR-2*Sigma",
                    "UBAR+Sigma",
                    "UBAR-Sigma",
                    "Rules Check"};

    int max = data.length+1;
    int dlen = oHeader.length;
    int p = 0,ip;
    double ucl,lcl,var;
    outdata = new String[max][dlen];
    for(int i = 0; i < dlen; i++) {
      outdata[0][i] = oHeader[i];
    }

    int [] rcheck = vrr.getRuleValues();
    // Row 0 is the header, so output row j holds sample p = j-1.
    for(int j = 1; j < max; j++,p++) {
      SPCMetrics value = (SPCMetrics)spcm.list.elementAt(p);

      double sample_mean = value.primary.CL;
      lcl = value.primary.LCL;
      ucl = value.primary.UCL;
      double stats = value.stddev;
      double psample = value.secondary.CL;

      ip = 0;
      outdata[j][ip++] = ""+((Integer)data[p][0]).intValue();
      outdata[j][ip++] = ""+((Integer)data[p][1]).intValue();
      outdata[j][ip++] = ""+((Integer)data[p][2]).intValue();
      outdata[j][ip++] = ""+sample_mean; // UBAR
      outdata[j][ip++] = ""+lcl; // LCL
      outdata[j][ip++] = ""+ucl; // UCL

      outdata[j][ip++] = ""+psample; // Non-Conf/Unit

      // The bands always use 3, 2 and 1 deviations whatever sigma the constructor got. The LCL and
      // UCL columns match the ±3 columns only when sigma is 3.
      var = sample_mean + (3 * stats);
      outdata[j][ip++] = ""+var; // UBAR+3*Sigma
      var = sample_mean - (3 * stats);
      outdata[j][ip++] = ""+var; // UBAR-3*Sigma
      var = sample_mean + (2 * stats);
      outdata[j][ip++] = ""+var; // UBAR+2*Sigma
      var = sample_mean - (2 * stats);
      outdata[j][ip++] = ""+var; // UBAR-2*Sigma
      var = sample_mean + (1 * stats);
      outdata[j][ip++] = ""+var; // UBAR+Sigma
      var = sample_mean - (1 * stats);
      outdata[j][ip++] = ""+var; // UBAR-Sigma

      // getRuleValues must return one value per sample.
      outdata[j][ip++] = ""+rcheck[p]; // Rules Check

    } // for

  }

}
