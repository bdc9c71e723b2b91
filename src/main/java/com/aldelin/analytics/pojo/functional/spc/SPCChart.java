package com.aldelin.analytics.pojo.functional.spc;

/** Interface defining how to generate a single chart.  Classes that
 *  implement this interface run the analysis on a given set of data
 *  and store the output and a summary of the data internally.  These
 *  quantities, as well as some basic metrics reflecting the analysis,
 *  may then be accessed via the interface's public methods.
 */
public interface SPCChart {
  /** Calculate the SPC chart values
   * @param indata Input data
   * @exception Exception Trouble doing that
   */
  public void doSPC(String[][] indata) throws Exception;

  /** Returns the output data.
   * @return Output data
   */
  public String[][] getOutdata();

  /** Returns the summary.
   * @return Summary results
   */
  public String[][] getSummary();

  /** Returns the metrics.
   * @return Metrics
   */
  public SPCMetrics getMetrics();
}
