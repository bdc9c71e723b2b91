package com.aldelin.analytics.pojo.functional.spc;

/** Information used by every chart.  Most of this data is common
 *  to many charts.
 */
class SPCFactors {
  double CL = 0.;
  double UCL = 0.;
  double LCL = 0.;
  double USL = 0.;
  double LSL = 0.;
  double Target = 0.;

  /** Describes how the control limits of two factor sets differ;
   *  returns null if they match.
   */
  public static StringBuffer compare(SPCFactors f1, SPCFactors f2) {

    StringBuffer buf = new StringBuffer();

    // Passed to SPCUtil.rcompare as its digit count.
    int MAX_SIG_DIGITS = 8;

    if(!SPCUtil.rcompare(f1.CL, f2.CL, MAX_SIG_DIGITS)) { buf.append("\tCL is different: "+f1.CL+" != "+f2.CL+"\n"); }
    if(!SPCUtil.rcompare(f1.UCL,f2.UCL,MAX_SIG_DIGITS)) { buf.append("\tUCL is different: "+f1.UCL+" != "+f2.UCL+"\n"); }
    if(!SPCUtil.rcompare(f1.LCL,f2.LCL,MAX_SIG_DIGITS)) { buf.append("\tLCL is different: "+f1.LCL+" != "+f2.LCL+"\n"); }

    // Returns null, not an empty buffer, when CL, UCL and LCL all match. USL, LSL and Target are
    // never compared.
    if(buf.length() < 1) buf = null; return buf;
  }

}
