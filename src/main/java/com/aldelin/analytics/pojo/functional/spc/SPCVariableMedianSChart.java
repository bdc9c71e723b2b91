/*
 * Builds a median chart paired with a subgroup standard-deviation chart. doSPC stores the input
 * rows and runs runSPC, which fills per-subgroup statistics into a workspace from SPCUtil. It then
 * derives the primary (median) limits and the secondary (SD) limits into the SPCMetrics instance,
 * checks the run rules over the medians, and builds the outdata table and the summary. outdata and
 * summary stay null until a run, and each run overwrites the same SPCMetrics object that
 * getMetrics returns.
 */
package com.aldelin.analytics.pojo.functional.spc;

import java.util.Vector;

public class SPCVariableMedianSChart implements SPCChart
{

    private String indata[][];
    private String outdata[][];
    private String summary[][];
    private SPCUtil spcUtil;
    /**
     * Created once per chart and changed in place by every runSPC call, so getMetrics always hands
     * out this same instance.
     */
    private SPCMetrics spcm;
    public boolean debug;

    public SPCVariableMedianSChart()
    {
        spcUtil = new SPCUtil();
        spcm = new SPCMetrics();
        debug = false;
    }

    /**
     * Stores the caller's array reference and runs the analysis immediately, so the getters
     * reflect this input once it returns.
     */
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
        return spcm;
    }

    /**
     * Each subgroup row of the workspace gets its SD, mean and median written into its last three
     * columns. Control limits come from the subgroup medians and SDs, and the run rules are then
     * checked against the medians. An empty workspace fails at rows[0].
     */
    public void runSPC()
        throws Exception
    {
        
        Object rows[][] = spcUtil.initWorkspace(indata, 4);
        // The widest subgroup, read from SPCUtil after initWorkspace. It picks the limit method
        // below and bounds the sample columns, which start at column 1 because column 0 holds the
        // sample id.
        int maxSampSize = spcUtil.getMaxSubgroupSamples();
        int nbrValues = rows.length;
        double sumMeans = 0.0D;
        double sumMeds = 0.0D;
        double sumSTDEV = 0.0D;
        int numCols = rows[0].length;
        // Collects every non-null reading across all subgroups, used only for the overall process
        // deviation in the large-subgroup branch.
        Vector valuesVector = new Vector();
        for (int i = 0; i < nbrValues; i++)
        {
            Vector subgroup = new Vector();
            for (int j = 0; j < maxSampSize; j++)
            {
                Double currValue = (Double)rows[i][j + 1];
                // Subgroups shorter than the widest one leave null cells, which are skipped so
                // each statistic uses only that subgroup's own readings.
                if (currValue == null)
                    continue;
                subgroup.addElement(currValue);
                valuesVector.addElement(currValue);
            }

            if (subgroup != null)
            {
                double currMean = spcUtil.getXBar(subgroup);
                double currSTDEV = spcUtil.getSDev(subgroup, currMean);
                double currMed = spcUtil.getMedian(subgroup, currMean);
                // makeOutdata and the run-rule input read these back at the same offsets
                // numCols-3, -2 and -1, so the order written here must match them.
                rows[i][numCols - 3] = new Double(currSTDEV);
                rows[i][numCols - 2] = new Double(currMean);
                rows[i][numCols - 1] = new Double(currMed);
                sumMeans += currMean;
                sumMeds += currMed;
                sumSTDEV += currSTDEV;
            }
        }

        // Each average is taken over all rows, one per subgroup; for example, medians 9, 10 and 11
        // give a center line of 10.
        double xdoubleMean = sumMeans / nbrValues;
        double xdoubleMed = sumMeds / nbrValues;
        double xdoubleSTDEV = sumSTDEV / nbrValues;
        // Beyond the sizes covered by SPCUtil's constant tables, the limits use three times the
        // observed spread of the subgroup medians and of the subgroup SDs.
        if (maxSampSize > SPCUtil.NCONSTANTS)
        {
            double currSTDEVs[] = new double[nbrValues];
            double currMeds[] = new double[nbrValues];
            for (int u = 0; u < nbrValues; u++)
            {
                currSTDEVs[u] = ((Double)rows[u][numCols - 3]).doubleValue();
                currMeds[u] = ((Double)rows[u][numCols - 1]).doubleValue();
            }

            double dStddevSTDEVS = spcUtil.stddev(currSTDEVs);
            double dStddevMeds = spcUtil.stddev(currMeds);
            double currentDataValues[] = new double[valuesVector.size()];
            for (int z = 0; z < valuesVector.size(); z++)
                currentDataValues[z] = ((Double)valuesVector.elementAt(z)).doubleValue();

            spcm.stddev = dStddevMeds;
            // In this branch the process sigma is the spread of all pooled readings, not an
            // estimate built from subgroup SDs.
            spcm.processstddev = spcUtil.stddev(currentDataValues);
            spcm.primary.CL = xdoubleMed;
            spcm.primary.UCL = xdoubleMed + 3D * dStddevMeds;
            spcm.primary.LCL = xdoubleMed - 3D * dStddevMeds;
            spcm.secondary.CL = xdoubleSTDEV;
            spcm.secondary.UCL = xdoubleSTDEV + 3D * dStddevSTDEVS;
            spcm.secondary.LCL = xdoubleSTDEV - 3D * dStddevSTDEVS;
        } else
        {
            double c4 = spcUtil.c4(maxSampSize);
            double B3 = spcUtil.B3(maxSampSize);
            double B4 = spcUtil.B4(maxSampSize);
            double A7 = spcUtil.A7(maxSampSize);
            // SPCUtil signals an unsupported size with NaN, which is turned here into an exception
            // before any limit is written.
            if (Double.isNaN(c4) || Double.isNaN(B3) || Double.isNaN(B4) || Double.isNaN(A7))
                throw new IllegalArgumentException("Number of subgroup samples must be between 1-25");
            spcm.primary.CL = xdoubleMed;
            // Limits are built from the average SD: with a median center of 10, an average SD of 2
            // and an A7 of 1.5, they are 13 and 7.
            spcm.primary.UCL = xdoubleMed + A7 * xdoubleSTDEV;
            spcm.primary.LCL = xdoubleMed - A7 * xdoubleSTDEV;
            spcm.secondary.CL = xdoubleSTDEV;
            spcm.secondary.UCL = B4 * xdoubleSTDEV;
            spcm.secondary.LCL = B3 * xdoubleSTDEV;
            // Dividing the A7 half-width by 3 gives the one-sigma step used by the run rules and
            // the outdata bands.
            spcm.stddev = (A7 * xdoubleSTDEV) / 3D;
            spcm.processstddev = xdoubleSTDEV / c4;
        }
        // Column 0 is a 1-based position label and column 1 the subgroup median as text, the
        // two-column shape passed to SPCVariableRunRules.
        String arrMed[][] = new String[rows.length][2];
        for (int k = 0; k < rows.length; k++)
        {
            arrMed[k][0] = "" + (k + 1);
            arrMed[k][1] = ((Double)rows[k][rows[0].length - 1]).toString();
        }

        // Rules are checked around the median center line with spcm.stddev as sigma, so the branch
        // taken above also sets the rule bands.
        SPCVariableRunRules vcr = new SPCVariableRunRules(arrMed, spcm.primary.CL, spcm.stddev);
        spcm.ruleResults = vcr.getResultSummary();
        makeOutdata(spcm, rows, vcr);
        makeSummary(spcm);
    }

    private void makeSummary(SPCMetrics m)
    {
        // Fourteen fixed rows are followed by five run-rule rows, so ruleResults must hold at
        // least five entries. The XBar and SBar blocks carry the primary and secondary limits.
        summary = new String[19][2];
        summary[0][0] = "XBar Chart Limits";
        summary[0][1] = "";
        summary[1][0] = "XDBLBar";
        summary[1][1] = "" + m.primary.CL;
        summary[2][0] = "UCL";
        summary[2][1] = "" + m.primary.UCL;
        summary[3][0] = "LCL";
        summary[3][1] = "" + m.primary.LCL;
        summary[4][0] = "";
        summary[4][1] = "";
        summary[5][0] = "SBar Chart Limits";
        summary[5][1] = "";
        summary[6][0] = "SBar";
        summary[6][1] = "" + m.secondary.CL;
        summary[7][0] = "UCL";
        summary[7][1] = "" + m.secondary.UCL;
        summary[8][0] = "LCL";
        summary[8][1] = "" + m.secondary.LCL;
        summary[9][0] = "";
        summary[9][1] = "";
        summary[10][0] = "Control Limit Std Dev.";
        summary[10][1] = "" + m.stddev;
        summary[11][0] = "";
        summary[11][1] = "";
        summary[12][0] = "Process Std Dev.";
        summary[12][1] = "" + m.processstddev;
        summary[13][0] = "";
        summary[13][1] = "";
        for (int i = 0; i < 5; i++)
        {
            summary[14 + i][0] = "Run Rule " + (i + 1);
            summary[14 + i][1] = m.ruleResults[i] ? "Pass" : "Fail";
        }

    }

    private void makeOutdata(SPCMetrics m, Object rows[][], SPCVariableRunRules vcr)
    {
        String columns[] = {
            "SAMPLE_ID", "XBAR", "XBAR-UCL", "XBAR_LCL", "MEDIAN", "SD", "SD-UCL", "SD-LCL", "XDBBar", "XDBBar+3*Sigma", 
            "XDBBar-3*Sigma", "XDBBar+2*Sigma", "XDBBar-2*Sigma", "XDBBar+Sigma", "XDBBar-Sigma", "Rules Check"
        };
        // One header row plus one row per subgroup; output row i+1 describes workspace row i.
        int max = rows.length + 1;
        outdata = new String[max][columns.length];
        for (int i = 0; i < columns.length; i++)
            outdata[0][i] = columns[i];

        int results[] = vcr.getRuleValues();
        double avgXes = m.primary.CL;
        double lcl = m.primary.LCL;
        double ucl = m.primary.UCL;
        double lclsd = m.secondary.LCL;
        double uclsd = m.secondary.UCL;
        double stddev = m.stddev;
        int len = rows[0].length;
        int row = 1;
        for (int i = 0; row < max; i++)
        {
            int col = 0;
            outdata[row][col++] = "" + ((Integer)rows[i][0]).intValue();
            // XBAR holds the subgroup mean from column len-2, and the two limit columns after it
            // repeat the primary limits on every row.
            outdata[row][col++] = "" + ((Double)rows[i][len - 2]).doubleValue();
            outdata[row][col++] = "" + ucl;
            outdata[row][col++] = "" + lcl;
            outdata[row][col++] = "" + ((Double)rows[i][len - 1]).doubleValue();
            outdata[row][col++] = "" + ((Double)rows[i][len - 3]).doubleValue();
            outdata[row][col++] = "" + uclsd;
            outdata[row][col++] = "" + lclsd;
            outdata[row][col++] = "" + avgXes;
            // The sigma bands are the center line plus or minus one, two and three times m.stddev,
            // the same on every row.
            outdata[row][col++] = "" + (avgXes + 3D * stddev);
            outdata[row][col++] = "" + (avgXes - 3D * stddev);
            outdata[row][col++] = "" + (avgXes + 2D * stddev);
            outdata[row][col++] = "" + (avgXes - 2D * stddev);
            outdata[row][col++] = "" + (avgXes + stddev);
            outdata[row][col++] = "" + (avgXes - stddev);
            // The rule outcome for this subgroup from getRuleValues, indexed in the same order as
            // the median array given to the rules.
            outdata[row][col++] = "" + results[i];
            row++;
        }

    }

}
