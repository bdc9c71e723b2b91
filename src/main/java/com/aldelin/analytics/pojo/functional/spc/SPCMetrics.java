/*
 * Holds the control-limit factors, standard deviations, capability indices and run-rule outcomes
 * for one chart, plus an optional list of per-point metrics. compare matches two metrics field by
 * field and logs each mismatch through Util.debug. When both have a list, it hands off to
 * compareList, which calls compare back on each pair of entries; listCompare suppresses the banner
 * lines during that nested pass. Doubles are checked with SPCUtil.rcompare, passing 8 as
 * MAX_SIG_DIGITS.
 */
package com.aldelin.analytics.pojo.functional.spc;

import com.aldelin.analytics.pojo.core.Util;

import java.util.Vector;

/** Information about a specific chart.  Not every chart needs
 *  every factor.
 */
public class SPCMetrics {
  SPCFactors primary = new SPCFactors();
  SPCFactors secondary = new SPCFactors();
  Vector list = null;
  double stddev,processstddev;
  double Cp = Double.NaN;
  double Cpk = Double.NaN;
  double Cpr = Double.NaN;
  /**
   * Six slots; the P and U charts fill it from the run rules and print only indices 0 to 4.
   */
  boolean [] ruleResults = new boolean[6];

  public boolean listCompare = false; // true while comparing list entries

  public SPCMetrics() {
  }

  /** Compares the list entries of two metrics and logs the differences.
   */
  public void compareList(SPCMetrics s1, SPCMetrics s2) {

    // Entries are paired by index, so a size mismatch ends the comparison before any entry is
    // checked.
    if(s1.list.size() != s2.list.size()) {
      debug("List sizes are NOT equal: "+s1.list.size()+" != "+s2.list.size());
      return;
    }

    for(int p = 0; p < s1.list.size(); p++) {
      debug("Check Item "+(p+1));
      SPCMetrics v1 = (SPCMetrics)s1.list.elementAt(p);
      SPCMetrics v2 = (SPCMetrics)s2.list.elementAt(p);
      compare(v1,v2);
    }

  }

  /** Compares two metrics and logs the differences.
   */
  public void compare(SPCMetrics s1, SPCMetrics s2) {

    if(!listCompare) {
      debug("=============Metric Compare===========");
    }

    // With both lists present, only the entries are compared, not this object's own factors or
    // deviations; ruleResults are still compared below.
    if(s1.list != null && s2.list != null) {
      listCompare = true;
      compareList(s1,s2);
      listCompare = false;
    } else {

      StringBuffer buf = SPCFactors.compare(s1.primary, s2.primary);
      if(buf != null) {
        debug("Primary:");
        debug(buf.toString());
      }

      buf = SPCFactors.compare(s1.secondary, s2.secondary);
      if(buf != null) {
        debug("Secondary:");
        debug(buf.toString());
      }

      int MAX_SIG_DIGITS = 8;

      if(!SPCUtil.rcompare(s1.stddev,s2.stddev,MAX_SIG_DIGITS)) { debug("Stddev is different: "+s1.stddev+" != "+s2.stddev+"\n"); }
      if(!SPCUtil.rcompare(s1.processstddev,s2.processstddev,MAX_SIG_DIGITS)) { debug("Process stddev is different: "+s1.processstddev+" != "+s2.processstddev+"\n"); }
    } // else

    // s2.ruleResults must be at least as long as s1's.
    for(int i = 0; i < s1.ruleResults.length; i++) {
      if(s1.ruleResults[i] != s2.ruleResults[i]) { debug("Rule "+(i+1)+" is different: "+s1.ruleResults[i]+" != "+s2.ruleResults[i]+"\n"); }
    }

    if(!listCompare) {
      debug("=============   Done   ===========");
    }

  }

  /**
   * Looked up on the first debug call and then cached.
   */
  static Class spcMetricsClass;
  private static void debug(String msg) {
    Util.debug(((spcMetricsClass == null) ? (spcMetricsClass = classForName("com.aldelin.analytics.pojo.functional.spc.SPCMetrics")) : spcMetricsClass).getName(), msg);
  }

  static Class classForName(String oName) {
    try {
      return Class.forName(oName);
    } catch(ClassNotFoundException e) {
      // Rethrown as an Error, so callers need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }

  }

}
