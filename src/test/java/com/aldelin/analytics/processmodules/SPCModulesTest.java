/*
 * Drives each SPC chart module through run with small hand-built tables and checks the output
 * against figures worked by hand from the usual control-chart formulas. chart puts the prefix that
 * the module's Info expects on short parameter names, and subgroups adds the common sample-ID,
 * value and no-original-data settings on top of that. cell reads one number from a chart table by
 * column header, and metric reads one from a metrics table by row label. The general
 * NDSSPCVariablesChart and NDSSPCAttributeChart take fully prefixed names through run directly,
 * because chart only handles the two base classes.
 */
package com.aldelin.analytics.processmodules;

import static com.aldelin.analytics.processmodules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import netcharts.server.api.NDSPostProcessorInterface;

import org.junit.jupiter.api.Test;

/** The SPC charts through processNDS, with userInfo built from each Info as the chart server does. */
class SPCModulesTest {
    /** Three subgroups of three: means 3, 2, 4 (XBarBar 3), each with range 2. */
    private static final Object[][] SUBGROUPS = table("id,val", "A,2", "A,3", "A,4", "B,1", "B,2", "B,3", "C,3", "C,4", "C,5");
    private static final Object[][] ATTRIBUTES = table("sample,n,d", "S1,100,5", "S2,100,10", "S3,100,3", "S4,100,2");

    /** Runs a chart on NDSSPCVariablesChartBase or NDSSPCAttributeChartBase: names without their chart's prefix. */
    private static Object[][] chart(NDSPostProcessorInterface module, Object[][] data, String... nameValues) throws Exception {
        // For variables charts the prefix joins the base Info's name to the chart type; for
        // attribute charts it is a fixed literal plus the type. A module on neither base fails
        // this cast with ClassCastException.
        String prefix = module instanceof NDSSPCVariablesChartBase
                ? NDSSPCVariablesChartBaseInfo.name + ((NDSSPCVariablesChartBase) module).chartType
                : "NDSSPCAttributeChartBaseInfo" + ((NDSSPCAttributeChartBase) module).chartType;
        // The array is cloned so that only this call's copy gets prefixed; the tests reuse one
        // columns array across several calls, and without the copy it would pick up a second
        // prefix.
        String[] named = nameValues.clone();
        // Names sit at even indexes and get the prefix, while values at odd indexes are left as
        // given.
        for (int i = 0; i < named.length; i += 2) {
            named[i] = prefix + named[i];
        }
        return run(module, data, named);
    }

    private static Object[][] subgroups(NDSPostProcessorInterface module, String... more) throws Exception {
        // copyOf pads the six fixed entries with nulls up to the full length, and the arraycopy
        // below fills in the extra pairs; more = {ResultType, Metrics} gives eight entries.
        String[] nameValues = Arrays.copyOf(new String[] {"ColumnIndexSampleId", "0", "ColumnIndexSubGroupItemValue", "1",
                "OriginalData", "No"}, 6 + more.length);
        System.arraycopy(more, 0, nameValues, 6, more.length);
        return chart(module, SUBGROUPS, nameValues);
    }

    /** The value beside the first summary row with this label. */
    private static double metric(Object[][] summary, String label) {
        for (Object[] row : summary) {
            if (label.equals(row[0])) {
                return Double.parseDouble(row[1].toString());
            }
        }
        // If no row has the label, the test fails with the label as its message.
        throw new AssertionError(label);
    }

    /** Subgroups 1..groups of the given size, alternating m - 1 and m + 1 (mean m, population s 1). */
    private static Object[][] spread(int groups, int size) {
        String[] rows = new String[groups * size + 1];
        rows[0] = "id,v";
        for (int r = 1; r < rows.length; r++) {
            // m numbers the subgroups from 1: with size 4, rows 1 to 4 give m 1 and rows 5 to 8
            // give m 2.
            int m = (r - 1) / size + 1;
            // Odd rows take m - 1 and even rows m + 1. With an even size each subgroup starts on
            // an odd row and so holds equally many of each; spread(1, 2) gives 0 then 2.
            rows[r] = m + "," + (m + (r % 2 == 0 ? 1 : -1));
        }
        return table(rows);
    }

    private static double cell(Object[][] out, int row, String header) {
        // The column is looked up by its header in row 0, so a check doesn't depend on where the
        // module puts it. A missing header fails with the whole header row shown.
        int col = Arrays.asList(out[0]).indexOf(header);
        assertTrue(col >= 0, header + " in " + Arrays.toString(out[0]));
        return Double.parseDouble(out[row][col].toString());
    }

    @Test
    void xBarRChart() throws Exception {
        // The means 3, 2 and 4 give XDBBar 3, and every range is 2. For subgroups of three the
        // limits use A2 = 1.023 and D4 = 2.574, so XBAR-UCL is 5.046 and R-UCL is 5.148.
        Object[][] out = subgroups(new NDSSPCVariablesChartXBarR());
        assertArrayEquals(new Object[] {"A", "B", "C"}, new Object[] {out[1][0], out[2][0], out[3][0]});
        assertEquals(3.0, cell(out, 1, "XDBBar"), 1e-9);
        assertEquals(2.0, cell(out, 1, "RANGE"), 1e-9);
        assertEquals(3 + 1.023 * 2, cell(out, 1, "XBAR-UCL"), 1e-3);
        assertEquals(2.574 * 2, cell(out, 1, "R-UCL"), 1e-2);
    }

    @Test
    void otherVariablesCharts() throws Exception {
        // Row 2 is subgroup B, whose mean is 2. With weight 0.2 against the previous 3 this gives
        // 0.2 × 2 + 0.8 × 3 = 2.8.
        assertEquals(0.2 * 2 + 0.8 * 3, cell(subgroups(new NDSSPCVariablesChartEWMA()), 2, "XHAT"), 1e-9);
        Object[][] mr = subgroups(new NDSSPCVariablesChartMR());
        // MR treats the nine values 2,3,4,1,2,3,3,4,5 one by one. Their eight moving ranges
        // 1,1,3,1,1,0,1,1 sum to 9, so MR-bar is 9/8, and the individuals' UCL is their mean 3
        // plus 2.66 MR-bar.
        assertEquals(9 / 8.0, cell(mr, 1, "MRBAR"), 1e-9);
        assertEquals(3 + 2.66 * 9 / 8.0, cell(mr, 1, "UCL"), 1e-9);
        // The first UCL row of the metrics is the moving-range limit, D4 = 3.267 times MR-bar.
        assertEquals(3.267 * 9 / 8.0, metric(subgroups(new NDSSPCVariablesChartMR(), "ResultType", "Metrics"), "UCL"), 1e-9);
        assertEquals(3 + 1.187 * 2, cell(subgroups(new NDSSPCVariablesChartMedianR()), 1, "XBAR-UCL"), 1e-9);
        assertEquals(3.0, cell(subgroups(new NDSSPCVariablesChartMedians()), 2, "XDBBar"), 1e-9);
        // Subgroup A's values 2, 3 and 4 have squared deviations summing to 2. Dividing by n = 3
        // gives the population SD.
        assertEquals(Math.sqrt(2 / 3.0), cell(subgroups(new NDSSPCVariablesChartXBars()), 1, "SD"), 1e-9);
        // Subgroup A's mean equals the grand mean 3, so its probability is the normal curve's
        // midpoint, 0.5.
        assertEquals(0.5, cell(subgroups(new NDSSPCVariablesChartProbability()), 1, "PROBABILITY"), 1e-9);
    }

    @Test
    void blankSampleIdChartsRowNumbers() throws Exception {
        // No sample-ID column is named, so each value is a sample of its own, numbered from 1,
        // with one output row per input row.
        Object[][] run = chart(new NDSSPCVariablesChartRun(), SUBGROUPS, "ColumnIndexSubGroupItemValue", "1");
        assertEquals(SUBGROUPS.length, run.length);
        // OriginalData is not set here and the input columns stay in front, so SAMPLE_ID comes
        // third.
        assertEquals("val", run[0][1]);
        assertEquals("SAMPLE_ID", run[0][2]);
        assertEquals("9", run[9][2]);
        // On row 9 the fourth column holds 3, the mean of all nine values, and not that row's own
        // value 5.
        assertEquals(3.0, Double.parseDouble(run[9][3].toString()), 1e-9);

        // Sizes of 100 with non-conformances 5, 10, 3 and 2 give p-bar = 20 / 400 = 0.05. With no
        // sample-ID column the rows are numbered instead.
        Object[][] p = chart(new NDSSPCAttributeChartp(), ATTRIBUTES, "ColumnIndexSampleSize", "1", "ColumnIndexNCSize", "2",
                "OriginalData", "No");
        assertEquals("4", p[4][0]);
        assertEquals(0.05, cell(p, 4, "PBAR"), 1e-12);
        // Given no chart type, the general attribute chart gives the same numbering and PBAR as
        // the p module.
        Object[][] any = run(new NDSSPCAttributeChart(), ATTRIBUTES, "NDSSPCAttributeChartInfoColumnIndexSampleSize", "1",
                "NDSSPCAttributeChartInfoColumnIndexNCSize", "2", "NDSSPCAttributeChartInfoOriginalData", "No");
        assertEquals("4", any[4][0]);
        assertEquals(0.05, cell(any, 4, "PBAR"), 1e-12);
    }

    /** A sample ID that comes back after another keeps its own subgroup. */
    @Test
    void repeatedSampleIdsGroupTogether() throws Exception {
        // A and B alternate, yet only two subgroups come out: A holds 1 and 3 (mean 2), and B
        // holds 10 and 12 (mean 11, range 2).
        Object[][] out = chart(new NDSSPCVariablesChartXBarR(), table("id,val", "A,1", "B,10", "A,3", "B,12"),
                "ColumnIndexSampleId", "0", "ColumnIndexSubGroupItemValue", "1", "OriginalData", "No");
        assertEquals(3, out.length);
        assertEquals("A", out[1][0]);
        assertEquals(2.0, cell(out, 1, "XBAR"), 1e-9);
        assertEquals(11.0, cell(out, 2, "XBAR"), 1e-9);
        assertEquals(2.0, cell(out, 2, "RANGE"), 1e-9);
    }

    /** Values 0..10: bins numbered 1..10, limits the mean 5 plus or minus 3 s (s = sqrt(10)). */
    @Test
    void histogram() throws Exception {
        String[] rows = new String[12];
        rows[0] = "v";
        for (int i = 0; i <= 10; i++) {
            rows[i + 1] = String.valueOf(i);
        }
        Object[][] base = chart(new NDSSPCVariablesChartHistogram(), table(rows), "ColumnIndexSubGroupItemValue", "0",
                "OriginalData", "No");
        Object[][] any = run(new NDSSPCVariablesChart(), table(rows), "NDSSPCVariablesChartInfoColumnIndexSubGroupItemValue", "0",
                "NDSSPCVariablesChartInfoChartType", "Histogram", "NDSSPCVariablesChartInfoOriginalData", "No");
        // The base histogram and the general chart with ChartType Histogram must give the same
        // table.
        for (Object[][] out : new Object[][][] {base, any}) {
            assertEquals("BIN_NO", out[0][0]);
            assertEquals(11, out.length);
            assertEquals("10", out[10][0]);
            // Eleven values spread over bins 1 to 10, and bin 1 counts two of them.
            assertEquals(2.0, cell(out, 1, "X_FREQ"), 1e-9);
            // The squared deviations from 5 sum to 110. Over the 11 values that is 10, so s is the
            // population sqrt(10) and not sqrt(11).
            assertEquals(5 + 3 * Math.sqrt(10), cell(out, 1, "UCL"), 1e-9);
            assertEquals(5 - 3 * Math.sqrt(10), cell(out, 1, "LCL"), 1e-9);
        }
    }

    @Test
    void variablesChartWithItsOwnTypeParameter() throws Exception {
        // The sample ID is in column 1 and original data is kept, so val and id come first, then
        // the sample ID again, then XBAR.
        Object[][] out = run(new NDSSPCVariablesChart(), table("val,id", "1,1", "10,2", "3,1", "12,2"),
                "NDSSPCVariablesChartInfoColumnIndexSampleId", "1", "NDSSPCVariablesChartInfoColumnIndexSubGroupItemValue", "0",
                "NDSSPCVariablesChartInfoChartType", "XBar-R");
        assertArrayEquals(new Object[] {"val", "id", "id", "XBAR"}, Arrays.copyOf(out[0], 4));
        assertEquals(2.0, Double.parseDouble(out[1][3].toString()), 1e-9);
        assertEquals(11.0, Double.parseDouble(out[2][3].toString()), 1e-9);
        // The grand mean is (2 + 11) / 2 = 6.5 and R-bar is 2. With A2 = 1.88 for pairs, the fifth
        // column is about 10.26.
        assertEquals(6.5 + 1.88 * 2, Double.parseDouble(out[1][4].toString()), 1e-2);
    }

    @Test
    void specifications() throws Exception {
        // With LSL 0 ≤ Target 3 ≤ USL 6, the rows carry USL and Target columns holding the given
        // values.
        Object[][] specs = subgroups(new NDSSPCVariablesChartXBarR(), "Specifications", "Yes", "LSL", "0", "Target", "3", "USL", "6");
        assertEquals(6.0, cell(specs, 1, "USL"), 1e-9);
        assertEquals(3.0, cell(specs, 3, "Target"), 1e-9);
        Object[][] badlyOrdered = subgroups(new NDSSPCVariablesChartXBarR(), "Specifications", "Yes", "LSL", "0",
                "Target", "7", "USL", "6");
        // With Target 7 above USL 6 the header matches a run without specifications, so no
        // specification columns are added.
        assertArrayEquals(subgroups(new NDSSPCVariablesChartXBarR())[0], badlyOrdered[0]);
    }

    /** Means 1..5 spread by s(means) / c4(5); the process sigma is S-bar over c4 of the subgroup size. */
    @Test
    void probabilityChartSigmas() throws Exception {
        String[] columns = {"ColumnIndexSampleId", "0", "ColumnIndexSubGroupItemValue", "1", "OriginalData", "No"};
        // Subgroup 5's mean 5 lies 2 above the grand mean 3. The means 1 to 5 have s = sqrt(2.5),
        // and over c4(5) = 0.9400 that is about 1.682, so z ≈ 1.19 and the probability ≈ 0.883.
        assertEquals(0.88283, cell(chart(new NDSSPCVariablesChartProbability(), spread(5, 4), columns), 5, "PROBABILITY"), 1e-4);
        String[] metrics = Arrays.copyOf(columns, 8);
        metrics[6] = "ResultType";
        metrics[7] = "Metrics";
        // Every subgroup has population s 1, so S-bar is 1 and sigma is 1 / c4(4), or 1 / c4(12)
        // for twelve. In the EWMA case the means 1 and 2 have sample variance 0.5, which times 26
        // gives 13; its label ends with a full stop.
        assertEquals(1 / 0.9213, metric(chart(new NDSSPCVariablesChartProbability(), spread(5, 4), metrics), "Process Std Dev"), 1e-9);
        assertEquals(1 / 0.9776, metric(chart(new NDSSPCVariablesChartProbability(), spread(5, 12), metrics), "Process Std Dev"), 1e-9);
        // Past the table, EWMA's process sigma is that of the subgroup means times the root of the size.
        assertEquals(Math.sqrt(0.5 * 26), metric(chart(new NDSSPCVariablesChartEWMA(), spread(2, 26), metrics), "Process Std Dev."), 1e-9);
    }

    @Test
    void metricsAndRunRules() throws Exception {
        // Eight 4s then eight 6s: the mean is 5, and every point lies off it in a run of eight on
        // one side.
        Object[][] onOneSide = table("v", "4", "4", "4", "4", "4", "4", "4", "4", "6", "6", "6", "6", "6", "6", "6", "6");
        Object[][] metrics = chart(new NDSSPCVariablesChartRun(), onOneSide, "ColumnIndexSubGroupItemValue", "0",
                "ResultType", "Metrics", "OriginalData", "No");
        // Metric values come back as text, such as 16 for the count and 5.0 for the mean.
        assertArrayEquals(new Object[] {"Count", "16"}, metrics[2]);
        assertArrayEquals(new Object[] {"XBar", "5.0"}, metrics[3]);
        assertArrayEquals(new Object[] {"Run Rule 1", "Pass"}, metrics[5]);
        assertArrayEquals(new Object[] {"Run Rule 2", "Fail"}, metrics[6]);
        Object[][] chart = chart(new NDSSPCVariablesChartRun(), onOneSide, "ColumnIndexSubGroupItemValue", "0", "OriginalData", "No");
        assertEquals("10", chart[8][8]);

        // Six points rising (rows 4 to 9), then a fall.
        Object[][] rising = chart(new NDSSPCVariablesChartRun(), table("v", "5", "4", "5", "1", "2", "3", "4", "5", "6", "2", "5"),
                "ColumnIndexSubGroupItemValue", "0", "OriginalData", "No");
        assertEquals("0", rising[3][8]);
        assertEquals("100", rising[4][8]);
        assertEquals("100", rising[9][8]);
        assertEquals("0", rising[10][8]);
    }

    @Test
    void attributeCharts() throws Exception {
        String[] columns = {"ColumnIndexSampleId", "0", "ColumnIndexSampleSize", "1", "ColumnIndexNCSize", "2", "OriginalData", "No"};
        // With sample IDs named, the first column is the sample column, headed sample, instead of
        // row numbers.
        Object[][] p = chart(new NDSSPCAttributeChartp(), ATTRIBUTES, columns);
        assertEquals("sample", p[0][0]);
        assertEquals("S2", p[2][0]);
        // S2 has 10 of 100 non-conforming, so PHAT is 0.1. The UCL is 0.05 + 3 sqrt(0.0475 / 100)
        // ≈ 0.115.
        assertEquals(0.1, cell(p, 2, "PHAT"), 1e-12);
        assertEquals(0.05 + 3 * Math.sqrt(0.05 * 0.95 / 100), cell(p, 2, "UCL"), 1e-9);
        // For the np chart, n p-bar = 5, so the UCL is 5 + 3 sqrt(4.75) ≈ 11.54. For the u chart
        // the UCL is 0.05 + 3 sqrt(0.0005) ≈ 0.117.
        assertEquals(5 + 3 * Math.sqrt(5 * 0.95), cell(chart(new NDSSPCAttributeChartnp(), ATTRIBUTES, columns), 1, "UCL"), 1e-9);
        assertEquals(0.05 + 3 * Math.sqrt(0.05 / 100), cell(chart(new NDSSPCAttributeChartu(), ATTRIBUTES, columns), 1, "UCL"), 1e-9);

        // The c chart takes no sample sizes: c-bar is 20 / 4 = 5 and the UCL is about 11.71, while
        // 5 - 3 sqrt 5 ≈ -1.71 shows as an LCL of 0.0.
        Object[][] c = chart(new NDSSPCAttributeChartc(), ATTRIBUTES, "ColumnIndexSampleId", "0", "ColumnIndexNCSize", "2",
                "ResultType", "Metrics", "OriginalData", "No");
        assertArrayEquals(new Object[] {"CBar", "5.0"}, c[1]);
        assertEquals(5 + 3 * Math.sqrt(5), Double.parseDouble(c[2][1].toString()), 1e-9);
        assertArrayEquals(new Object[] {"LCL", "0.0"}, c[3]);
    }

    /** An empty sample ID cell is a sample of its own. */
    @Test
    void emptySampleId() throws Exception {
        Object[][] c = chart(new NDSSPCAttributeChartc(), new Object[][] {{"sample", "d"}, {null, "5"}, {"S2", "10"}, {"S3", "3"}},
                "ColumnIndexSampleId", "0", "ColumnIndexNCSize", "1", "OriginalData", "No");
        // The null cell still forms a sample, so three rows come out, and CBAR is (5 + 10 + 3) / 3
        // = 6.
        assertEquals(4, c.length);
        assertEquals("S3", c[3][0]);
        assertEquals(6.0, cell(c, 3, "CBAR"), 1e-9);
    }

    @Test
    void columnOutOfRangeReturnsTheInput() throws Exception {
        // Column 2 is past the end of this two-column table, and assertSame demands that the very
        // input array comes back.
        assertSame(SUBGROUPS, chart(new NDSSPCVariablesChartXBarR(), SUBGROUPS, "ColumnIndexSubGroupItemValue", "2"));
        // Without the column of sample sizes or of non-conformances, a chart can't be made.
        assertSame(ATTRIBUTES, chart(new NDSSPCAttributeChartp(), ATTRIBUTES, "ColumnIndexNCSize", "2"));
        // The general attribute chart given only sample sizes also returns its input.
        assertSame(ATTRIBUTES, run(new NDSSPCAttributeChart(), ATTRIBUTES, "NDSSPCAttributeChartInfoColumnIndexSampleSize", "1"));
    }

    /** A header-only table, piecewise or not, gives the chart's header. */
    @Test
    void headerOnly() throws Exception {
        Object[][] whole = chart(new NDSSPCVariablesChartRun(), table("v"), "ColumnIndexSubGroupItemValue", "0");
        Object[][] pieces = chart(new NDSSPCVariablesChartRun(), table("v"), "ColumnIndexSubGroupItemValue", "0",
                "Piecewise", "Yes", "PiecewiseRange", "0-3");
        assertArrayEquals(whole, pieces);
    }
}
