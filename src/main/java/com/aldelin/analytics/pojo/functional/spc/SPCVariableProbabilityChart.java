package com.aldelin.analytics.pojo.functional.spc;

import com.aldelin.analytics.pojo.core.Util;

public class SPCVariableProbabilityChart implements SPCChart
{

    private String indata[][];
    private String outdata[][];
    private String summary[][];
    private SPCUtil spcUtil;
    public boolean debug;

    public SPCVariableProbabilityChart()
    {
        spcUtil = new SPCUtil();
        debug = false;
    }

    public void doSPC(String indata[][])
        throws Exception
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

    /**
     * Input rows are (sample id, value), grouped into subgroups by id. Each subgroup mean is
     * turned into a normal-probability score. Limits come from the table factors for the largest
     * subgroup size.
     */
    public void runSPC()
        throws Exception
    {
        String message = "";
        if (message != "")
            throw new Exception(message);
        int dataColCount = spcUtil.findMaxSampleSize(indata);
        int dataRowCount = spcUtil.findNoOfSamples(indata);
        double xBarValues[] = new double[dataRowCount];
        Object obj[][] = new Object[dataRowCount][dataColCount + 3];
        int m = 1;
        int o = Integer.parseInt(indata[0][0]);
        int currentSampleId = 1;
        obj[0][0] = new Integer(1);
        obj[0][1] = new Double(indata[0][1]);
        // A subgroup is a run of consecutive rows with the same id, so equal ids must be adjacent.
        // A repeat after another id opens a new subgroup. Subgroups are renumbered 1..m, and no
        // subgroup may exceed dataColCount values.
        for (int i = 1; i < indata.length; i++)
        {
            int n = Integer.parseInt(indata[i][0]);
            if (n != o)
            {
                currentSampleId = 1;
                m++;
                o = n;
            } else
            {
                currentSampleId++;
            }
            obj[m - 1][0] = new Integer(m);
            obj[m - 1][currentSampleId] = new Double(indata[i][1]);
        }

        double dblSumSigma = 0.0D;
        double dblSumX = 0.0D;
        for (int j = 0; j < obj.length; j++)
        {
            int dblSize = 0;
            double dblLowestItem = 9.99999999999E07D;
            double dblHighestItem = -9.99999999999E07D;
            double dblSumXi = 0.0D;
            // Scans the value columns 1..dataColCount and leaves the last two for results.
            for (int l = 1; l < obj[j].length - 2; l++)
            {
                Double objValue = (Double)obj[j][l];
                if (objValue == null)
                    continue;
                dblSize++;
                double dblCurrentItem = objValue.doubleValue();
                if (dblCurrentItem < dblLowestItem)
                    dblLowestItem = dblCurrentItem;
                if (dblCurrentItem > dblHighestItem)
                    dblHighestItem = dblCurrentItem;
                dblSumXi += dblCurrentItem;
            }

            // A subgroup with no values gives a NaN mean.
            double xdouble = dblSumXi / dblSize;
            xBarValues[j] = xdouble;
            double dblXdiff = 0.0D;
            for (int l = 1; l < obj[j].length - 2; l++)
            {
                Double objValue = (Double)obj[j][l];
                if (objValue == null)
                    continue;
                double dblCurrentItem = objValue.doubleValue();
                dblXdiff += (dblCurrentItem - xdouble) * (dblCurrentItem - xdouble);
            }

            // Divides by n, not n - 1.
            double dblSigma = Math.sqrt(dblXdiff / dblSize);
            // The last column holds the mean only until the probability replaces it below.
            obj[j][obj[j].length - 1] = new Double(xdouble);
            dblSumSigma += dblSigma;
            obj[j][obj[j].length - 2] = new Double(xdouble);
            dblSumX += xdouble;
        }

        int WE2 = 1;
        // The bias factor c4 is for the number of subgroup means, not of rows.
        int i1 = obj.length;
        double d2[] = {
            0.0D, 0.0D, 0.7979D, 0.8862D, 0.9213D, 0.94D, 0.9515D, 0.95939999999999992D, 0.96499999999999997D, 0.96930000000000005D, 
            0.97270000000000001D, 0.97540000000000004D, 0.97760000000000002D, 0.9794D, 0.98099999999999998D, 0.98229999999999995D, 
            0.98350000000000004D, 0.98450000000000004D, 0.98540000000000005D, 0.98620000000000008D, 0.98690000000000011D, 
            0.98760000000000003D, 0.98819999999999997D, 0.98870000000000002D, 0.98919999999999997D, 0.98960000000000004D
        };
        double oC4;
        // The table covers counts 0-25; from 26 on, the gamma expression is used. Zero entries at
        // 0 and 1 make the divisor below zero, so at least two subgroups are needed.
        if (i1 < 26)
            oC4 = d2[i1];
        else
            oC4 = java.lang.Math.sqrt(2D / (i1 - 1D)) * spcUtil.gamma(i1 / 2D) / spcUtil.gamma((i1 - 1) / 2D);
        double dblXbarXbar = spcUtil.stddev(xBarValues);
        double dblSigmahatLong = dblXbarXbar / oC4;
        dblSumX = dblSumX / obj.length;
        for (int k = 0; k < obj.length; k++)
        {
            double dblZ = ((Double)obj[k][obj[k].length - 2]).doubleValue();
            // For example, a mean of 12, a grand mean of 10 and a sigmahat of 2 give z = 1.
            dblZ = (dblZ - dblSumX) / dblSigmahatLong;
            double dblProb = spcUtil.pnorm(dblZ);
            obj[k][obj[k].length - 1] = new Double(dblProb);
        }

        dblSumSigma /= obj.length;
        double c3[] = {
            0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.03D, 0.11799999999999999D, 0.185D, 0.23899999999999999D,
            0.284D, 0.321D, 0.354D, 0.382D, 0.406D, 0.428D, 0.448D, 0.466D, 0.482D, 0.497D, 0.510D, 0.523D, 0.534D,
            0.545D, 0.555D, 0.565D
        };
        double b4[] = {
            0.0D, 0.0D, 3.2669999999999999D, 2.5680000000000001D, 2.266D, 2.089D, 1.97D, 1.8819999999999999D, 1.8149999999999999D, 1.7609999999999999D,
            1.716D, 1.679D, 1.646D, 1.618D, 1.594D, 1.572D, 1.552D, 1.534D, 1.518D, 1.503D, 1.490D, 1.477D, 1.466D,
            1.455D, 1.445D, 1.435D
        };
        // These tables cover subgroup sizes 0-25, so dataColCount must be at most 25. Sizes 0 and 1
        // give zero factors, and a zero d4 entry divides by zero.
        double uclSigma = b4[dataColCount] * dblSumSigma;
        double lclSigma = c3[dataColCount] * dblSumSigma;
        double d4[] = {
            0.0D, 0.0D, 0.7979D, 0.8862D, 0.9213D, 0.94D, 0.9515D, 0.95939999999999992D, 0.96499999999999997D, 0.96930000000000005D,
            0.9727D, 0.9754D, 0.9776D, 0.9794D, 0.9810D, 0.9823D, 0.9835D, 0.9845D, 0.9854D, 0.9862D, 0.9869D, 0.9876D,
            0.9882D, 0.9887D, 0.9892D, 0.9896D
        };
        // The process sigma is S-bar over c4: an S-bar of 1.0 with d4[4] = 0.9213 gives about 1.085.
        double siggmah = dblSumSigma / d4[dataColCount];
        double a3[] = {
            0.0D, 0.0D, 2.6590000000000003D, 1.954D, 1.6280000000000001D, 1.427D, 1.2869999999999999D, 1.1819999999999999D, 1.0990000000000001D, 1.032D,
            0.975D, 0.927D, 0.886D, 0.850D, 0.817D, 0.789D, 0.763D, 0.739D, 0.718D, 0.698D, 0.680D, 0.663D, 0.647D,
            0.633D, 0.619D, 0.606D
        };
        // dblSumX already holds the mean of the subgroup averages
        double dblXdoubleBar = dblSumX;
        double uclXbar = dblXdoubleBar + a3[dataColCount] * dblSumSigma;
        double lclXbar = dblXdoubleBar - a3[dataColCount] * dblSumSigma;
        if (debug)
        {
            Util.debug(SPCVariableProbabilityChart.class.getName(), " dblSigmahatLong: " + dblSigmahatLong);
            for (int j = 0; j < obj.length; j++)
            {
                String s = "";
                for (int l = 0; l < obj[0].length; l++)
                    if (l == 0)
                        s = s + obj[j][0] + "  ";
                    else
                        s = s + obj[j][l] + "  ";

                Util.debug(SPCVariableProbabilityChart.class.getName(), s);
            }

        }
        String arrInput[][] = new String[obj.length][2];
        String arrValues[] = null;
        String header = null;
        for (int j = 0; j < obj.length; j++)
        {
            arrInput[j][0] = "" + (j + 1);
            arrInput[j][1] = ((Double)obj[j][obj[0].length - 2]).toString();
        }

        // The rules are centred on the grand mean with siggmah as sigma, the same bands written to
        // columns 4-9.
        SPCVariableRunRules vcr = new SPCVariableRunRules(arrInput, dblXdoubleBar, siggmah);
        int[] rc = vcr.testRules();
        String arrRulesCheck[] = vcr.getRulesCheck();
        outdata = new String[obj.length + 1][11];
        outdata[0][0] = "SAMPLE_ID";
        outdata[0][1] = "XBAR";
        outdata[0][2] = "PROBABILITY";
        outdata[0][3] = "XDBBar";
        outdata[0][4] = "XDBBar+3*Sigma";
        outdata[0][5] = "XDBBar-3*Sigma";
        outdata[0][6] = "XDBBar+2*Sigma";
        outdata[0][7] = "XDBBar-2*Sigma";
        outdata[0][8] = "XDBBar+Sigma";
        outdata[0][9] = "XDBBar-Sigma";
        outdata[0][10] = "Rules Check";
        int len = obj[0].length;
        for (int j = 0; j < obj.length; j++)
        {
            outdata[j + 1][0] = "" + ((Integer)obj[j][0]).intValue();
            outdata[j + 1][1] = "" + ((Double)obj[j][len - 2]).doubleValue();
            outdata[j + 1][2] = "" + ((Double)obj[j][len - 1]).doubleValue();
            outdata[j + 1][3] = Double.toString(dblXdoubleBar);
            outdata[j + 1][4] = Double.toString(dblXdoubleBar + 3D * siggmah);
            outdata[j + 1][5] = Double.toString(dblXdoubleBar - 3D * siggmah);
            outdata[j + 1][6] = Double.toString(dblXdoubleBar + 2D * siggmah);
            outdata[j + 1][7] = Double.toString(dblXdoubleBar - 2D * siggmah);
            outdata[j + 1][8] = Double.toString(dblXdoubleBar + siggmah);
            outdata[j + 1][9] = Double.toString(dblXdoubleBar - siggmah);
        }

        for (int j = 0; j < arrInput.length; j++)
            outdata[j + 1][10] = java.lang.Integer.toString(rc[j]);

        // 11 fixed rows plus one row per rule result.
        summary = new String[11 + arrRulesCheck.length][2];
        summary[0][0] = "Probability Chart Limits";
        summary[0][1] = "";
        summary[1][0] = "SBar";
        summary[1][1] = "" + dblSumSigma;
        summary[2][0] = "UCL";
        summary[2][1] = "" + uclSigma;
        summary[3][0] = "LCL";
        summary[3][1] = "" + lclSigma;
        summary[4][0] = "Process Std Dev";
        summary[4][1] = "" + siggmah;
        summary[5][0] = "";
        summary[5][1] = "";
        summary[6][0] = "XBar Chart Limits";
        summary[6][1] = "";
        summary[7][0] = "XDBLBar";
        summary[7][1] = "" + dblXdoubleBar;
        summary[8][0] = "UCL";
        summary[8][1] = "" + uclXbar;
        summary[9][0] = "LCL";
        summary[9][1] = "" + lclXbar;
        summary[10][0] = "";
        summary[10][1] = "";
        for (int j = 1; j < arrRulesCheck.length + 1; j++)
        {
            summary[10 + j][0] = "Run Rule " + j;
            summary[10 + j][1] = arrRulesCheck[j - 1];
        }

    }

}
