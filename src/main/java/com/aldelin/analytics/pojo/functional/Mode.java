package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Bin;
import com.aldelin.analytics.pojo.core.Sort1;

import java.util.ArrayList;

//-----------------------------------------------------
/**
 * Find the item in a list of items with the highest number of occurrences. If
 * there is a tie, then show all items in the tie.
 *
 */
public class Mode
{
    //input params
    private String indata[][];
    //output params
    private String[][] outdata = null;

    /**
     * Accepted mode names, compared case-insensitively. Only these two have a branch below, so a
     * new name needs its own branch and header.
     */
    public final static String modeTypes[] =
    {
        "Grouped",
        "Ungrouped"
    };
    //-----------------------------------------------------
    /**
     * Search through the data and find the item(s) with
     * the highest number of occurrences.
     *
     * @param  indata[][] the data, one value in each row (column 0)
     * @param  modeType type of partition method
     * @param binSize bin size
     */
    //-----------------------------------------------------
    public void doMode(String indata[][], String modeType, double binSize)
    throws Exception
    {
        //assign incoming args to local attributes
        this.indata = indata;
        //-----------------------------------------------------
        //validation code here
        //-----------------------------------------------------
        String errMsg = "";
        boolean isValid = true;

        // Problems are collected rather than thrown at once, so one exception can report an empty
        // input, an unknown mode and a bad bin size together.
        if (this.indata.length < 1)
        {
            isValid = false;
            errMsg += "Insufficient Data\n";
        }

        boolean pass = false;
        for (int i = 0; i < this.modeTypes.length; i++)
        {
            if (modeType.toUpperCase().equals(this.modeTypes[i].toUpperCase()))
            {
                pass = true;
            }
        }
        if (pass == false)
        {
            isValid = false;
            errMsg += "Mode type does not exist\n";
        }

        if (modeType.toUpperCase().equals("GROUPED"))
        {
            // Written as a negation so that a NaN bin size is rejected along with zero and
            // negatives.
            if (!(binSize > 0))
            {
                isValid = false;
                errMsg += "Bin Size must be greater than 0\n";
            }
        }

        if (!isValid)
        {
            throw new Exception(errMsg);
        }
        //-----------------------------------------------------
        //perform the desired function and store results in outdata
        //outdata array should include labels in row 0
        //-----------------------------------------------------
        String ungrouped[][] = null;
        String grouped[][] = null;

        double dataval[] = new double[this.indata.length];
        double dataval2[] = new double[this.indata.length];
        for (int i = 0; i < this.indata.length; i++)
        {
            // Only column 0 of each row is read. Text that is not a number makes the Double
            // constructor throw NumberFormatException.
            dataval[i] = new Double(this.indata[i][0]).doubleValue();
        }

        //sort the data from lowest to highest to setup for the bin calc
        Sort1 s1 = new Sort1(dataval);
        // Ascending order puts equal values next to each other, so the ungrouped count is one pass
        // over runs, and min and max sit at the two ends.
        double sorted[] = s1.doSort1("asc");

        if (modeType.toUpperCase().equals("UNGROUPED"))
        {
            //group the items and count them
            Object counts[][] = new Object[this.indata.length][2];
            // There is at most one row per distinct value, so sizing to the input length always
            // fits. Rows past the last distinct value stay null and are skipped below.
            counts[0][0] = new Double(sorted[0]);
            counts[0][1] = new Integer(1);
            double test = sorted[0];
            int current = 1;
            int row = 0;   //pointer to row of counts array
            for (int i = 1; i < sorted.length; i++)
            {
                double val = sorted[i];

                // This is exact double equality, so values that differ only in a low digit count
                // as different items. Example: 1,2,2,3,3 gives (1,1),(2,2),(3,2), the max is 2,
                // and both 2.0 and 3.0 are reported.
                if (val == test)
                {
                    //count the value in the current grouped item
                    current += 1;
                    counts[row][1] = new Integer(current);
                }
                else
                {
                    //if a new item, do not count the item in the new counts record
                    row += 1;
                    counts[row][0] = new Double(val);
                    counts[row][1] = new Integer(1);
                    current = 1;
                    test = val;
                }//if
            }//i
            //determine max count in the group to find the ties
            int maxFound = -1;
            // Every count is at least 1, so starting at -1 lets the first non-null count become
            // the maximum.
            for (int i = 0; i < counts.length; i++)
            {
                if (counts[i][1] != null)
                {
                    Integer val = (Integer) counts[i][1];
                    int val1 = val.intValue();
                    if (val1 > maxFound)
                    {
                        maxFound = val1;
                    }
                }
            }//i
            //output any counts equal to the max number of occurrences found
            ArrayList alist = new ArrayList();
            for (int i = 0; i < counts.length; i++)
            {
                if (counts[i][1] != null)
                {
                    Integer val = (Integer) counts[i][1];
                    int val1 = val.intValue();
                    if (val1 == maxFound)
                    {
                        String outstuff[] = new String[2];
                        // This concatenates a Double, so an item of 2 is shown as "2.0".
                        outstuff[0] = "" + counts[i][0];
                        outstuff[1] = "" + val1;
                        alist.add(outstuff);
                    }
                }
            }//i
            ungrouped = new String[alist.size()][2];
            for (int i = 0; i < alist.size(); i++)
            {
                ungrouped[i] = (String[]) alist.get(i);
            }
        }
        else if (modeType.toUpperCase().equals("GROUPED"))
        {
            double min = sorted[0];               //min of data
            double max = sorted[sorted.length - 1];   //max of data
            double binWidth = binSize;      //desired bin width
            Bin b = new Bin(sorted);
            // The bin range spans the sorted data from its smallest to its largest value.
            b.doBin("By Width", binWidth, min, max);
            String[] name = b.getName();
            double dim[][] = b.getRanges();
            int freq[] = b.getFrequency();
            //determine max freq to find multiple bins with max counts
            int maxFound = -1;
            // maxFound stays -1 when freq is empty, and then no bin is reported.
            for (int i = 0; i < freq.length; i++)
            {
                int val1 = freq[i];
                if (val1 > maxFound)
                {
                    maxFound = val1;
                }
            }//i
            //find the rows with max freq and store in arraylist
            ArrayList alist = new ArrayList();
            for (int i = 0; i < freq.length; i++)
            {
                int val1 = freq[i];
                if (val1 == maxFound)
                {
                    String outstuff[] = new String[5];
                    // Class numbers are 1-based bin positions, not positions among the reported
                    // rows.
                    outstuff[0] = "" + (i + 1);
                    outstuff[1] = "" + dim[0][i];
                    outstuff[2] = "" + dim[1][i];
                    // This is the bin midpoint; bounds 10 and 20 give 15.
                    double mid = 0.5 * (dim[0][i] + dim[1][i]);
                    outstuff[3] = "" + mid;
                    outstuff[4] = "" + val1;
                    alist.add(outstuff);
                }
            }//i
            grouped = new String[alist.size()][5];
            for (int i = 0; i < alist.size(); i++)
            {
                grouped[i] = (String[]) alist.get(i);
            }
        }

        // Row 0 holds column labels and each tied item follows, so a tie of k items yields k + 1
        // rows.
        if (modeType.toUpperCase().equals("UNGROUPED"))
        {
            //create outdata
            this.outdata = new String[ungrouped.length + 1][2];
            this.outdata[0][0] = "ITEM";
            this.outdata[0][1] = "COUNT";

            //add results to outdata
            for (int i = 0; i < ungrouped.length; i++)
            {
                this.outdata[i + 1][0] = ungrouped[i][0];
                this.outdata[i + 1][1] = ungrouped[i][1];
            }//i
        }
        else if (modeType.toUpperCase().equals("GROUPED"))
        {
            //create outdata
            this.outdata = new String[grouped.length + 1][5];
            this.outdata[0][0] = "CLASS";
            this.outdata[0][1] = "MIN";
            this.outdata[0][2] = "MAX";
            this.outdata[0][3] = "MID";
            this.outdata[0][4] = "COUNT";

            //add results to outdata
            for (int i = 0; i < grouped.length; i++)
            {
                this.outdata[i + 1][0] = grouped[i][0];
                this.outdata[i + 1][1] = grouped[i][1];
                this.outdata[i + 1][2] = grouped[i][2];
                this.outdata[i + 1][3] = grouped[i][3];
                this.outdata[i + 1][4] = grouped[i][4];
            }//i
        }
    }
    //-----------------------------------------------------
    /**
     * Get output data from doMode() method [0 to n][0 to n]
     *
     * @return data
     */
    //-----------------------------------------------------
    public String[][] getOutdata()
    {
        // This is null until doMode completes without throwing. Each call replaces the previous
        // result.
        return this.outdata;
    }
}
//-----------------------------------------------------
