/*
 * Builds a frequency histogram of individual measurements, where each input row's first cell is
 * parsed as an integer sample id and its second as a double value. doSPC stores the rows and calls
 * runSPC, which computes the mean, the population standard deviation and three-sigma limits.
 * runSPC then lays out ten equal bins between the lower and upper limits, plus extra bins for
 * values outside them, counts the values in each bin, and fills the outdata and summary tables
 * that the getters return. The limits come from the three-argument constructors, or from the
 * data's minimum and maximum when the no-argument constructor is used.
 */
package com.aldelin.analytics.pojo.functional.spc;

import com.aldelin.analytics.pojo.core.Util;

public class SPCVariableHistogram implements SPCChart {
  private String outdata[][], summary[][], indata[][];
  /**
   * Set only by the limit constructors; when false, runSPC overwrites lsl and usl with the data
   * minimum and maximum on every run.
   */
  private boolean userLimitsApplicable = false;
  private double lsl, usl, target;
  private SPCUtil spcUtil = new SPCUtil();
  public boolean debug = false;

  public SPCVariableHistogram() {
  }

  /**
   * Parses each limit with Double, so text that is not a number throws NumberFormatException
   * before any field is set.
   */
  public SPCVariableHistogram(String strLSL, String strTarget, String strUSL) {
    this(new Double(strLSL).doubleValue(), new Double(strTarget).doubleValue(),
              new Double(strUSL).doubleValue());
  }

  public SPCVariableHistogram(double inLSL, double inTarget, double inUSL) {
    userLimitsApplicable = true;
    lsl=inLSL;
    target=inTarget;
    usl=inUSL;
  }

/**************************************************************************
* Method : doSPC
* Notes  : Stores the input data and runs the SPC computation
**************************************************************************/
  public void doSPC(String indata[][]) throws Exception{
    // Keeps a reference to the caller's array; outdata and summary stay null until this first run
    // finishes.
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
* Notes  : No metrics are computed for a histogram
**************************************************************************/
  public SPCMetrics getMetrics(){
    return null;
  }


/**************************************************************************
* Method : runSPC
* Notes  : Builds the histogram bins, their frequencies and the limits
**************************************************************************/
  public void runSPC() throws Exception {
    String sCmd = "";
    boolean error = false;
    if(error) throw new Exception(sCmd);

    double dblMin = 1E8;
    double dblMax = -1E8;
    double dblX = 0;
    double dblS = 0;
    // Init the work-space, rows[sample id][value]
    Object rows[][] = new Object[indata.length][2];
    for(int i=0;i<indata.length;i++){
      // Column 0 must parse as an int and column 1 as a double, or NumberFormatException ends the
      // run with no output.
      rows[i][0] = new Integer(indata[i][0]);
      rows[i][1] = new Double(indata[i][1]);
    }
    //
    double dblSum = 0;
    double dblSum2 = 0;
    for(int i=0;i<rows.length;i++) {
      double dbl = ((Double)rows[i][1]).doubleValue();
      if(dbl<dblMin) dblMin = dbl;
      if(dbl>dblMax) dblMax = dbl;
      dblSum += dbl;
    }
    dblX = dblSum/rows.length;

    for(int i=0;i<rows.length;i++) {
      double dbl = ((Double)rows[i][1]).doubleValue();
      dblSum2 += (dbl-dblX)*(dbl-dblX);
    }
    // Divides by n, not n-1. Values 2,4,4,4,5,5,7,9 give mean 5 and squared deviations summing to
    // 32, so S = sqrt(32/8) = 2, LCL = -1 and UCL = 11.
    dblS = Math.sqrt(dblSum2/rows.length);

    double dblLCL = dblX - 3*dblS;
    double dblUCL = dblX + 3*dblS;

    if(debug) {
      for(int i=0;i<rows.length;i++){
        String s = "";
        for(int j=0;j<rows[0].length;j++) {
          if(j==0){
            s += ((Integer)rows[i][j]).intValue() + "  ";
          }else{
            s += ((Double)rows[i][j]).doubleValue() + "  ";
          }
        }
        Util.debug(SPCVariableHistogram.class.getName(), s);
      }
    }

    // Calculate the inspection bins
    if(!userLimitsApplicable){
      lsl = dblMin;
      usl = dblMax;
    }

    // Ten bins span the limits. With data-derived limits of min 0 and max 20, each bin is 2 wide,
    // and no extra bins are added because no value lies outside.
    double dblBinWidth = (usl-lsl)/10;
    Util.log(SPCVariableHistogram.class.getName(), "dblBinWidth =" + dblBinWidth);

    int iLowerBins = 0;
    int iUpperBins = 0;
    // Extra bins cover values beyond the limits. With lsl 0, width 1 and min -2.5, (int)2.5 + 1
    // gives 3 lower bins, so the first edge is -3.
    if(lsl>dblMin) iLowerBins = ((int)((lsl-dblMin)/dblBinWidth))+1;
    if(usl<dblMax) iUpperBins = ((int)((dblMax-usl)/dblBinWidth))+1;
    int iNoOfBins = 10+iLowerBins+iUpperBins;
    double dblStart = lsl-iLowerBins*dblBinWidth;
    if((lsl+iNoOfBins*dblBinWidth) < usl) {
      Util.log("Increasing bin width by 10%");
      dblBinWidth *= 1.10;
    }

    // create the bins
    double dbl[] = new double[iNoOfBins+1];
    double dblFreq[] = new double[iNoOfBins+1];
    for(int i=0;i<dbl.length;i++){
      dbl[i] = dblStart + i*dblBinWidth;
      dblFreq[i] = 0;
    }

    for(int i=0;i<rows.length;i++){
      double dblValue = ((Double)rows[i][1]).doubleValue();
      // find bin for current value
      int iFoundBin = -1;
      // Both ends are inclusive and the search stops at the first match, so a value on a shared
      // edge counts in the lower bin; a value outside every bin is not counted.
      for(int j=0;j<iNoOfBins & iFoundBin==-1;j++){
        double dblBinStart = dbl[j];
        double dblBinEnd = dbl[j+1];
        if((dblBinStart<=dblValue) && (dblValue<=dblBinEnd)) iFoundBin=j;
      }
      if(iFoundBin!=-1) dblFreq[iFoundBin]++;
    }

    // gather
    outdata = new String[iNoOfBins+1][7];
    outdata[0][0] = "BIN_NO";
    outdata[0][1] = "BIN_X_START";
    outdata[0][2] = "BIN_X_END";
    outdata[0][3] = "BIN_X_MID";
    outdata[0][4] = "X_FREQ";
    outdata[0][5] = "UCL";
    outdata[0][6] = "LCL";
    for(int i=0;i<iNoOfBins;i++){
      outdata[i+1][0] = "" + (i+1);
      outdata[i+1][1] = ""+dbl[i];
      outdata[i+1][2] = ""+dbl[i+1];
      outdata[i+1][3] = ""+(dbl[i]+((dbl[i+1]-dbl[i])/2));
      outdata[i+1][4] = ""+dblFreq[i];
      outdata[i+1][5] = ""+dblUCL;
      outdata[i+1][6] = ""+dblLCL;
    }
    //
    summary = new String[5][2];
    summary[0][0] = "Histogram Limits";
    summary[0][1] = "";
    summary[1][0] = "XBar";
    summary[1][1] = ""+dblX;
    summary[2][0] = "UCL";
    summary[2][1] = ""+dblUCL;
    summary[3][0] = "LCL";
    summary[3][1] = ""+dblLCL;
    summary[4][0] = "Process Std Dev";
    summary[4][1] = ""+dblS;
  }

}
