/*
 * Builds a run chart over individual readings. runSPC takes the mean and population standard
 * deviation of column 1 across all input rows, then writes the same center line and the one-, two-
 * and three-sigma bands on each output row. It adds the run-rule code for each row from
 * SPCVariableRunRules and writes the count, mean, deviation and rule texts to the summary. outdata
 * and summary stay null until doSPC or runSPC runs, and getMetrics returns null.
 */
package com.aldelin.analytics.pojo.functional.spc;

public class SPCVariableRunChart implements SPCChart
{
    
    private String indata[][];
    private String outdata[][];
    private String summary[][];
    private SPCUtil spcUtil;
    public boolean debug;
    
    public SPCVariableRunChart()
    {
        spcUtil = new SPCUtil();
        debug = false;
    }
    
    public void doSPC(String indata[][]) throws Exception
    {
        this.indata = indata;
        runSPC();
    }

    public String[][] getOutdata()
    {
        return outdata;
    }

    public String[][] getSummary()
    {
        return summary;
    }

    public SPCMetrics getMetrics()
    {
        return null;
    }

    public void runSPC()
        throws Exception
    {
        String message = "";
        if(message != "")
            throw new Exception(message);
        double dblVariance = 0.0D;
        double dblStddev = 0.0D;
        double dblSumSigma = 0.0D;
        double dblSumX = 0.0D;
        // Each input row is one reading, with the id in column 0 and the value in column 1; empty
        // input makes size 0 and the mean NaN.
        int size = indata.length;
        for(int k = 0; k < size; k++)
        {
            dblSumX += (new Double(indata[k][1])).doubleValue();
        }
        
        double dblXbar = dblSumX / indata.length;
        for(int k = 0; k < size; k++)
        {
            double dblCurrentItem = (new Double(indata[k][1])).doubleValue();
            dblVariance += (dblCurrentItem - dblXbar) * (dblCurrentItem - dblXbar);
        }

        // Population deviation, dividing by size: values 2, 4 and 6 give a mean of 4, squared
        // deviations summing to 8 and a sigma of about 1.633, so the three-sigma bands are about
        // 8.899 and -0.899.
        double sigma = Math.sqrt(dblVariance / size);
        outdata = new String[indata.length + 1][9];
        outdata[0][0] = "SAMPLE_ID";
        outdata[0][1] = "XBar";
        outdata[0][2] = "XBar+3*Sigma";
        outdata[0][3] = "XBar-3*Sigma";
        outdata[0][4] = "XBar+2*Sigma";
        outdata[0][5] = "XBar-2*Sigma";
        outdata[0][6] = "XBar+Sigma";
        outdata[0][7] = "XBar-Sigma";
        outdata[0][8] = "Rules Check";
        for(int j = 0; j < indata.length; j++)
        {
            // The input id is copied as given rather than renumbered from 1.
            outdata[j + 1][0] = indata[j][0];
            outdata[j + 1][1] = Double.toString(dblXbar);
            outdata[j + 1][2] = Double.toString(dblXbar + 3D * sigma);
            outdata[j + 1][3] = Double.toString(dblXbar - 3D * sigma);
            outdata[j + 1][4] = Double.toString(dblXbar + 2D * sigma);
            outdata[j + 1][5] = Double.toString(dblXbar - 2D * sigma);
            outdata[j + 1][6] = Double.toString(dblXbar + sigma);
            outdata[j + 1][7] = Double.toString(dblXbar - sigma);
        }
        
        // The raw input goes straight to the rules, so its two-column id/value shape is what
        // SPCVariableRunRules reads; rc holds one code per input row.
        SPCVariableRunRules vcr = new SPCVariableRunRules(indata, dblXbar, sigma);
        int rc[] = vcr.testRules();
        String arrRulesCheck[] = vcr.getRulesCheck();
        for(int j = 0; j < indata.length; j++)
            outdata[j + 1][8] = Integer.toString(rc[j]);
        
        // Five fixed rows, then one row per rule text starting at row 5.
        summary = new String[5 + arrRulesCheck.length][2];
        summary[0][0] = "Run Chart Limits";
        summary[0][1] = "";
        summary[1][0] = "";
        summary[1][1] = "";
        summary[2][0] = "Count";
        summary[2][1] = "" + size;
        summary[3][0] = "XBar";
        summary[3][1] = "" + dblXbar;
        summary[4][0] = "Std Dev";
        summary[4][1] = "" + sigma;
        for(int j = 1; j < arrRulesCheck.length + 1; j++)
        {
            summary[4 + j][0] = "Run Rule " + j;
            summary[4 + j][1] = arrRulesCheck[j - 1];
        }
    }
}
