/*
 * Builds a probability chart for subgrouped data. runSPC groups consecutive input rows by sample
 * id into subgroups and computes each subgroup's mean and standard deviation. It turns each mean
 * into a normal probability, using a long-term sigma taken from the spread of the means. It also
 * derives S-bar and X-bar limits from constant tables indexed by subgroup size. The subgroup means
 * then go through SPCVariableRunRules, and the results fill outdata and summary, which stay null
 * until a run. getMetrics returns null, so results come only from the two string tables.
 */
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

    public void runSPC()
        throws Exception
    {
        String message = "";
        if (message != "")
            throw new Exception(message);
        // Input rows are id/value pairs. dataColCount is the widest subgroup and dataRowCount the
        // number of subgroups, both from SPCUtil. Column 0 holds the subgroup number, columns 1 to
        // dataColCount the readings, and the last two columns the mean and the probability.
        int dataColCount = spcUtil.findMaxSampleSize(indata);
        int dataRowCount = spcUtil.findNoOfSamples(indata);
        double xBarValues[] = new double[dataRowCount];
        Object rows[][] = new Object[dataRowCount][dataColCount + 3];
        int m = 1;
        // The first input row is placed before the loop, so indata must not be empty and its ids
        // must parse as integers.
        int lastId = Integer.parseInt(indata[0][0]);
        int currentSampleId = 1;
        rows[0][0] = new Integer(1);
        rows[0][1] = new Double(indata[0][1]);
        for (int i = 1; i < indata.length; i++)
        {
            int id = Integer.parseInt(indata[i][0]);
            // A new subgroup starts whenever the id differs from the previous row, so only
            // consecutive equal ids form one subgroup: ids 7, 7, 9 give rows {1, v1, v2} and {2,
            // v3}. The stored id is the running count m, not the input id.
            if (id != lastId)
            {
                currentSampleId = 1;
                m++;
                lastId = id;
            } else
            {
                currentSampleId++;
            }
            rows[m - 1][0] = new Integer(m);
            rows[m - 1][currentSampleId] = new Double(indata[i][1]);
        }

        double dblSumSigma = 0.0D;
        double dblSumX = 0.0D;
        for (int j = 0; j < rows.length; j++)
        {
            int size = 0;
            double dblLowestItem = 9.99999999999E07D;
            double dblHighestItem = -9.99999999999E07D;
            double dblSumXi = 0.0D;
            // Stops before the two trailing result columns and skips nulls left by shorter
            // subgroups.
            for (int l = 1; l < rows[j].length - 2; l++)
            {
                Double objValue = (Double)rows[j][l];
                if (objValue == null)
                    continue;
                size++;
                double dblCurrentItem = objValue.doubleValue();
                if (dblCurrentItem < dblLowestItem)
                    dblLowestItem = dblCurrentItem;
                if (dblCurrentItem > dblHighestItem)
                    dblHighestItem = dblCurrentItem;
                dblSumXi += dblCurrentItem;
            }

            // A subgroup with no readings has size 0 and gives a NaN mean.
            double xdouble = dblSumXi / size;
            xBarValues[j] = xdouble;
            double dblXdiff = 0.0D;
            for (int l = 1; l < rows[j].length - 2; l++)
            {
                Double objValue = (Double)rows[j][l];
                if (objValue == null)
                    continue;
                double dblCurrentItem = objValue.doubleValue();
                dblXdiff += (dblCurrentItem - xdouble) * (dblCurrentItem - xdouble);
            }

            // Dividing by size rather than size-1 makes each sigma the population standard
            // deviation of its subgroup; for readings 2 and 4 it is 1.
            double dblSigma = Math.sqrt(dblXdiff / size);
            // The mean goes into both trailing columns for now. The last one is replaced by the
            // probability further down, while column len-2 keeps the mean.
            rows[j][rows[j].length - 1] = new Double(xdouble);
            dblSumSigma += dblSigma;
            rows[j][rows[j].length - 2] = new Double(xdouble);
            dblSumX += xdouble;
        }

        // The bias factor c4 is for the number of subgroup means, not of rows.
        int subgroupCount = rows.length;
        double c4BySubgroupCount[] = {
            0.0D, 0.0D, 0.7979D, 0.8862D, 0.9213D, 0.94D, 0.9515D, 0.95939999999999992D, 0.96499999999999997D, 0.96930000000000005D, 
            0.97270000000000001D, 0.97540000000000004D, 0.97760000000000002D, 0.9794D, 0.98099999999999998D, 0.98229999999999995D, 
            0.98350000000000004D, 0.98450000000000004D, 0.98540000000000005D, 0.98620000000000008D, 0.98690000000000011D, 
            0.98760000000000003D, 0.98819999999999997D, 0.98870000000000002D, 0.98919999999999997D, 0.98960000000000004D
        };
        double oC4;
        // The table covers counts 0-25; from 26 on, the gamma expression is used. Zero entries at
        // 0 and 1 make the divisor below zero, so at least two subgroups are needed.
        if (subgroupCount < 26)
            oC4 = c4BySubgroupCount[subgroupCount];
        else
            oC4 = java.lang.Math.sqrt(2D / (subgroupCount - 1D)) * spcUtil.gamma(subgroupCount / 2D) / spcUtil.gamma((subgroupCount - 1) / 2D);
        // The long-term sigma is the spread of the subgroup means divided by the c4 factor chosen
        // for the subgroup count.
        double dblXbarXbar = spcUtil.stddev(xBarValues);
        double dblSigmahatLong = dblXbarXbar / oC4;
        dblSumX = dblSumX / rows.length;
        for (int k = 0; k < rows.length; k++)
        {
            double dblZ = ((Double)rows[k][rows[k].length - 2]).doubleValue();
            // Each mean becomes a z score against the grand mean. A mean of 12 with a grand mean
            // of 10 and a long-term sigma of 2 gives z = 1, and spcUtil.pnorm of that is stored as
            // the probability.
            dblZ = (dblZ - dblSumX) / dblSigmahatLong;
            double dblProb = spcUtil.pnorm(dblZ);
            rows[k][rows[k].length - 1] = new Double(dblProb);
        }

        // From here on, dblSumSigma is S-bar, the average of the subgroup sigmas.
        dblSumSigma /= rows.length;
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
        // give zero factors, and a zero c4BySubgroupSize entry divides by zero.
        double uclSigma = b4[dataColCount] * dblSumSigma;
        // With five readings per subgroup and an S-bar of 1.0, b4[5] = 2.089 and c3[5] = 0 give S
        // limits of 2.089 and 0.
        double lclSigma = c3[dataColCount] * dblSumSigma;
        double c4BySubgroupSize[] = {
            0.0D, 0.0D, 0.7979D, 0.8862D, 0.9213D, 0.94D, 0.9515D, 0.95939999999999992D, 0.96499999999999997D, 0.96930000000000005D,
            0.9727D, 0.9754D, 0.9776D, 0.9794D, 0.9810D, 0.9823D, 0.9835D, 0.9845D, 0.9854D, 0.9862D, 0.9869D, 0.9876D,
            0.9882D, 0.9887D, 0.9892D, 0.9896D
        };
        // The process sigma is S-bar over c4: an S-bar of 1.0 with c4BySubgroupSize[4] = 0.9213
        // gives about 1.085.
        double sigmahat = dblSumSigma / c4BySubgroupSize[dataColCount];
        double a3[] = {
            0.0D, 0.0D, 2.6590000000000003D, 1.954D, 1.6280000000000001D, 1.427D, 1.2869999999999999D, 1.1819999999999999D, 1.0990000000000001D, 1.032D,
            0.975D, 0.927D, 0.886D, 0.850D, 0.817D, 0.789D, 0.763D, 0.739D, 0.718D, 0.698D, 0.680D, 0.663D, 0.647D,
            0.633D, 0.619D, 0.606D
        };
        // dblSumX already holds the mean of the subgroup averages
        double dblXdoubleBar = dblSumX;
        // X-bar limits use the same S-bar: a grand mean of 10, an S-bar of 1.0 and a3[5] = 1.427
        // give 11.427 and 8.573.
        double uclXbar = dblXdoubleBar + a3[dataColCount] * dblSumSigma;
        double lclXbar = dblXdoubleBar - a3[dataColCount] * dblSumSigma;
        // Logs the long-term sigma and then each workspace row, including the trailing mean and
        // probability columns.
        if (debug)
        {
            Util.debug(SPCVariableProbabilityChart.class.getName(), " dblSigmahatLong: " + dblSigmahatLong);
            for (int j = 0; j < rows.length; j++)
            {
                String s = "";
                for (int l = 0; l < rows[0].length; l++)
                    if (l == 0)
                        s = s + rows[j][0] + "  ";
                    else
                        s = s + rows[j][l] + "  ";

                Util.debug(SPCVariableProbabilityChart.class.getName(), s);
            }

        }
        // The rules see one point per subgroup: a 1-based label and the subgroup mean, read from
        // column len-2 because the last column now holds the probability.
        String arrInput[][] = new String[rows.length][2];
        for (int j = 0; j < rows.length; j++)
        {
            arrInput[j][0] = "" + (j + 1);
            arrInput[j][1] = ((Double)rows[j][rows[0].length - 2]).toString();
        }

        // The rules are centred on the grand mean with sigmahat as sigma, the same bands written to
        // columns 4-9.
        SPCVariableRunRules vcr = new SPCVariableRunRules(arrInput, dblXdoubleBar, sigmahat);
        // testRules gives one code per subgroup, written to the Rules Check column, and
        // getRulesCheck gives the texts listed as run rules in the summary.
        int[] rc = vcr.testRules();
        String arrRulesCheck[] = vcr.getRulesCheck();
        // Eleven columns: id, mean, probability, center, the six sigma bands and the rule code.
        outdata = new String[rows.length + 1][11];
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
        int len = rows[0].length;
        for (int j = 0; j < rows.length; j++)
        {
            outdata[j + 1][0] = "" + ((Integer)rows[j][0]).intValue();
            outdata[j + 1][1] = "" + ((Double)rows[j][len - 2]).doubleValue();
            // PROBABILITY is the pnorm result, while the bands use sigmahat from S-bar rather than
            // the long-term sigma behind the probability.
            outdata[j + 1][2] = "" + ((Double)rows[j][len - 1]).doubleValue();
            outdata[j + 1][3] = Double.toString(dblXdoubleBar);
            outdata[j + 1][4] = Double.toString(dblXdoubleBar + 3D * sigmahat);
            outdata[j + 1][5] = Double.toString(dblXdoubleBar - 3D * sigmahat);
            outdata[j + 1][6] = Double.toString(dblXdoubleBar + 2D * sigmahat);
            outdata[j + 1][7] = Double.toString(dblXdoubleBar - 2D * sigmahat);
            outdata[j + 1][8] = Double.toString(dblXdoubleBar + sigmahat);
            outdata[j + 1][9] = Double.toString(dblXdoubleBar - sigmahat);
        }

        for (int j = 0; j < arrInput.length; j++)
            outdata[j + 1][10] = java.lang.Integer.toString(rc[j]);

        // Eleven fixed rows for the S-bar block, the X-bar block and separators, plus one row per
        // rule text starting at row 11.
        summary = new String[11 + arrRulesCheck.length][2];
        summary[0][0] = "Probability Chart Limits";
        summary[0][1] = "";
        summary[1][0] = "SBar";
        // The S-bar block shows the b4 and c3 limits and sigmahat; the X-bar block further down
        // shows the a3 limits.
        summary[1][1] = "" + dblSumSigma;
        summary[2][0] = "UCL";
        summary[2][1] = "" + uclSigma;
        summary[3][0] = "LCL";
        summary[3][1] = "" + lclSigma;
        summary[4][0] = "Process Std Dev";
        summary[4][1] = "" + sigmahat;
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
