/*
 * Runs each data module through processNDS on small tables whose answers can be worked by hand,
 * and checks the cells that come back. Every call goes through Host.run, so the userInfo keys are
 * the module's own parameter names and every input cell is a String; output cells are compared as
 * strings or parsed with Host.column. When distOrigData is left at its default, the result columns
 * follow the input columns; "No" makes the results the only columns. Several tests check that bad
 * or missing parameters hand back the very same input array.
 */
package com.aldelin.analytics.processmodules;

import static com.aldelin.analytics.processmodules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** The data modules through processNDS, with userInfo built from each Info as the chart server does. */
class DataModulesTest {
    /**
     * x runs from 0 to 4 with y = x², so the exact integral, the derivative and a quadratic fit
     * are all known.
     */
    private static final Object[][] SQUARES = table("x,y", "0,0", "1,1", "2,4", "3,9", "4,16");
    /**
     * The values sum to 31 with mean 3.875; sorted, they are 1, 1, 2, 3, 4, 5, 6, 9, and the
     * repeated 1 exercises ties and the mode.
     */
    private static final Object[][] VALUES = table("name,v", "a,3", "b,1", "c,4", "d,1", "e,5", "f,9", "g,2", "h,6");
    /**
     * Keys in first-seen order are b, a, c: b and a appear twice, c once.
     */
    private static final Object[][] GROUPS = table("k,v", "b,2", "a,1", "b,3", "c,7", "a,4");

    /** y = 5 + 2 sin(2 pi x / 12), x = 0..12. */
    private static Object[][] sine() {
        // A header plus 13 samples covers exactly one period, so the sines sum to zero and the
        // sample mean is exactly 5.
        String[] rows = new String[14];
        rows[0] = "x,y";
        for (int x = 0; x <= 12; x++) {
            rows[x + 1] = x + "," + (5 + 2 * Math.sin(2 * Math.PI * x / 12));
        }
        return table(rows);
    }

    private static Object[] row(Object[][] out, int r) {
        // Cells are compared as strings, and null cells stay null.
        return Arrays.stream(out[r]).map(c -> c == null ? null : c.toString()).toArray();
    }

    @Test
    void calculusFamily() throws Exception {
        // Cumulative trapezoids: 0, (0+1)/2 = 0.5, then +(1+4)/2 = 3, +(4+9)/2 = 9.5, +(9+16)/2 =
        // 22. With the original data kept, the results start at column 2, so Cal Y is column 3.
        Object[][] area = run(new NDSArea(), SQUARES, "NDSAreaColumn1", "0", "NDSAreaColumn2", "1");
        assertEquals("Cal Y", area[0][3]);
        assertArrayEquals(new double[] {0, 0.5, 3, 9.5, 22}, column(area, 3));
        // INDIVIDUAL gives each trapezoid on its own: a 0 for the first point, then 0.5, 2.5, 6.5
        // and 12.5.
        Object[][] single = run(new NDSArea(), SQUARES, "NDSAreaColumn1", "0", "NDSAreaColumn2", "1",
                "NDSAreaoptionInfo", "INDIVIDUAL", "NDSAreadistOrigData", "No");
        assertArrayEquals(new double[] {0, 0.5, 2.5, 6.5, 12.5}, column(single, 1));

        // NDSCalculus integrates when no operation is given, so it matches NDSArea.
        assertArrayEquals(new double[] {0, 0.5, 3, 9.5, 22}, column(run(new NDSCalculus(), SQUARES,
                "NDSCalculusColumn1", "0", "NDSCalculusColumn2", "1", "NDSCalculusdistOrigData", "No"), 1));
        // The ends use one-sided differences (1 - 0 and 16 - 9) and the inner points use central
        // ones: (4 - 0)/2 = 2, (9 - 1)/2 = 4, (16 - 4)/2 = 6.
        assertArrayEquals(new double[] {1, 2, 4, 6, 7}, column(run(new NDSCalculus(), SQUARES, "NDSCalculusColumn1", "0",
                "NDSCalculusColumn2", "1", "NDSCalculusOperation", "DIFFERENTIATION", "NDSCalculusdistOrigData", "No"), 1));
        assertArrayEquals(new double[] {1, 2, 4, 6, 7}, column(run(new NDSDifferentiation(), SQUARES,
                "NDSDifferentiationColumn1", "0", "NDSDifferentiationColumn2", "1", "NDSDifferentiationdistOrigData", "No"), 1));
        // The constant 1 is added to every cumulative area, so 0.5 becomes 1.5, 3 becomes 4, and
        // so on.
        assertArrayEquals(new double[] {1, 1.5, 4, 10.5, 23}, column(run(new NDSIntegration(), SQUARES,
                "NDSIntegrationColumn1", "0", "NDSIntegrationColumn2", "1", "NDSIntegrationConstant", "1",
                "NDSIntegrationdistOrigData", "No"), 1));
        // Each step has dx = 1 and dy = 1, 3, 5 or 7, so its length is sqrt(1 + dy²), and the last
        // row holds the total.
        double[] len = column(run(new NDSCurveLength(), SQUARES, "NDSCurveLengthColumn1", "0", "NDSCurveLengthColumn2", "1",
                "NDSCurveLengthdistOrigData", "No"), 1);
        assertEquals(Math.sqrt(2) + Math.sqrt(10) + Math.sqrt(26) + Math.sqrt(50), len[4], 1e-9);
    }

    @Test
    void metricsSurface() throws Exception {
        // The surface area is the trapezoid integral of y = x² from 0 to 4, which is 22, reported
        // in row 3 of the result.
        Object[][] out = run(new NDSMetricsSurface(), SQUARES, "MetricsSurfacemetricsSurfaceColX", "0",
                "MetricsSurfacemetricsSurfaceColY", "1", "MetricsSurfacedistOrigData", "No");
        assertEquals("Surface Area", out[3][0]);
        assertEquals(22.0, Double.parseDouble(out[3][1].toString()), 1e-9);
    }

    /** Lines, and parabolas through y = x^2 + 1, are exact from the first sample on. */
    @Test
    void interpolation() throws Exception {
        // Segment 3 puts one midpoint in each interval: (10 + 14)/2 = 12 and (14 + 12)/2 = 13.
        Object[][] out = run(new NDSInterpolation(), table("month,temp", "1,10", "2,14", "3,12"), "NDSInterpolationColumn1", "0",
                "NDSInterpolationColumn2", "1", "NDSInterpolationSegment", "3", "NDSInterpolationOperation", "LINEAR",
                "NDSInterpolationdistOrigData", "No");
        assertArrayEquals(new double[] {10, 12, 14, 13, 12}, column(out, 1));
        // The midpoints of x² + 1 are 1.25 at 0.5, 3.25 at 1.5 and 7.25 at 2.5.
        Object[][] quadratic = run(new NDSInterpolation(), table("x,y", "0,1", "1,2", "2,5", "3,10"), "NDSInterpolationColumn1",
                "0", "NDSInterpolationColumn2", "1", "NDSInterpolationSegment", "3", "NDSInterpolationOperation", "QUADRATIC",
                "NDSInterpolationdistOrigData", "No");
        assertArrayEquals(new double[] {1, 1.25, 2, 3.25, 5, 7.25, 10}, column(quadratic, 1), 1e-9);
        // With no segment given, the samples come back unchanged, one row per point.
        Object[][] blankSegment = run(new NDSInterpolation(), table("month,temp", "1,10", "2,14", "3,12"),
                "NDSInterpolationColumn1", "0", "NDSInterpolationColumn2", "1", "NDSInterpolationOperation", "LINEAR",
                "NDSInterpolationdistOrigData", "No");
        assertArrayEquals(new double[] {10, 14, 12}, column(blankSegment, 1), 1e-9);
    }

    /** Cubic pieces of x^2 + 1 are exact, so every segment's average must be x^2 + 1 too (6 and 4 samples). */
    @Test
    void cubicInterpolationAveragesTheOverlappingPieces() throws Exception {
        for (int n : new int[] {6, 4}) {
            String[] rows = new String[n + 1];
            rows[0] = "x,y";
            for (int x = 0; x < n; x++) {
                rows[x + 1] = x + "," + (x * x + 1);
            }
            // No operation is passed, so the module's default applies; n samples must give 2n - 1
            // rows at steps of 0.5, for example 11 rows for n = 6.
            Object[][] out = run(new NDSInterpolation(), table(rows), "NDSInterpolationColumn1", "0",
                    "NDSInterpolationColumn2", "1", "NDSInterpolationSegment", "3", "NDSInterpolationdistOrigData", "No");
            double[] x = column(out, 0);
            double[] y = column(out, 1);
            assertEquals(2 * n - 1, x.length);
            for (int i = 0; i < x.length; i++) {
                assertEquals(i * 0.5, x[i], 1e-9, "n=" + n);
                assertEquals(x[i] * x[i] + 1, y[i], 1e-9, "n=" + n);
            }
        }
    }

    @Test
    void fourierFamily() throws Exception {
        // Smoothen 4 gives fewer fitted rows than the 13 samples, so the fitted columns end before
        // row 6 and their cells there are null.
        Object[][] fit = run(new NDSFourier(), sine(), "NDSFourierColumn1", "0", "NDSFourierColumn2", "1",
                "NDSFourierSmoothen", "4");
        assertEquals("Reg Y", fit[0][3]);
        assertEquals(6.7300, Double.parseDouble(fit[2][3].toString()), 1e-3);
        assertNull(fit[6][2]);

        // A low pass of order 2 at cutoff 1 must leave only the mean, 5, of this curve.
        Object[][] low = run(new NDSFilter(), sine(), "NDSFilterColumn1", "0", "NDSFilterColumn2", "1",
                "NDSFilterOrder", "2", "NDSFilterCuto1", "1", "NDSFilterSmoothen", "4");
        assertEquals(5.0, Double.parseDouble(low[3][3].toString()), 1e-9);
        Object[][] high = run(new NDSFilter(), sine(), "NDSFilterColumn1", "0", "NDSFilterColumn2", "1",
                "NDSFilterOrder", "2", "NDSFilterCuto1", "1", "NDSFilterSmoothen", "4", "NDSFilterFilter", "High Pass");
        assertEquals(-1.73, Double.parseDouble(high[3][3].toString()), 1e-2);

        // The same curve over x = 10..22 is fitted as well.
        String[] shifted = new String[14];
        shifted[0] = "x,y";
        for (int x = 0; x <= 12; x++) {
            shifted[x + 1] = (x + 10) + "," + (5 + 2 * Math.sin(2 * Math.PI * x / 12));
        }
        Object[][] later = run(new NDSFourier(), table(shifted), "NDSFourierColumn1", "0", "NDSFourierColumn2", "1",
                "NDSFourierdistOrigData", "No");
        // Sample 9 falls where the sine is -1, so the curve there is 3; the fit must give the same
        // 3.0024 as over x = 0..12, so the fit does not depend on where x starts.
        assertEquals(3.0024, column(later, 1)[9], 1e-3);
    }

    /** Without the original data, a blank smoothen (0) gives one row per input point. */
    @Test
    void fourierAndFilterWithoutOriginalData() throws Exception {
        Object[][] fit = run(new NDSFourier(), sine(), "NDSFourierColumn1", "0", "NDSFourierColumn2", "1",
                "NDSFourierdistOrigData", "No");
        // 13 fitted rows plus the header.
        assertEquals(14, fit.length);
        assertEquals(3.0024, column(fit, 1)[9], 1e-3);
        // A negative smoothen is rejected, and the input array itself is returned.
        assertSame(SQUARES, run(new NDSFourier(), SQUARES, "NDSFourierColumn1", "0", "NDSFourierColumn2", "1",
                "NDSFourierSmoothen", "-5", "NDSFourierdistOrigData", "No"));

        // Without the original data, every one of the 13 low-passed rows must be the mean, 5.
        Object[][] low = run(new NDSFilter(), sine(), "NDSFilterColumn1", "0", "NDSFilterColumn2", "1",
                "NDSFilterOrder", "2", "NDSFilterCuto1", "1", "NDSFilterdistOrigData", "No");
        assertEquals(14, low.length);
        for (double y : column(low, 1)) {
            assertEquals(5.0, y, 1e-9);
        }
    }

    @Test
    void trackOrderShowsEveryOrder() throws Exception {
        // Each order appears with points 0.2 on either side. Order 0 carries the mean, 5, order 1
        // carries the amplitude, 2, of the single cycle, and the point past it is 0.
        Object[][] out = run(new NDSTrackOrder(), sine(), "NDSTrackOrderColumn1", "0", "NDSTrackOrderColumn2", "1",
                "NDSTrackOrderdistOrigData", "No");
        assertArrayEquals(new double[] {-0.2, 0, 0.2, 0.8, 1, 1.2}, column(out, 0), 1e-9);
        double[] magnitude = column(out, 1);
        assertEquals(5.0, magnitude[1], 1e-9);
        assertEquals(2.0, magnitude[4], 0.01);
        assertEquals(0.0, magnitude[5]);
    }

    @Test
    void regression() throws Exception {
        // The option strings come from parameter 7 of the Info, so the test passes the same values
        // the chart server would offer.
        String[] yesNo = new NDSRegressionInfo().getParameters()[7].getOptionValues();
        assertArrayEquals(new String[] {"Yes", "No"}, yesNo);
        // Degree 2 fits y = x² exactly, and smoothen 3 spreads three points over x = 0..4, giving
        // x = 0, 2, 4 and y = 0, 4, 16.
        Object[][] out = run(new NDSRegression(), SQUARES, "NDSRegressionColumn1", "0", "NDSRegressionColumn2", "1",
                "NDSRegressionDegree", "2", "NDSRegressionSmoothen", "3", NDSRegressionInfo.includeOriginalData, yesNo[1]);
        assertArrayEquals(new Object[] {"Reg X", "Reg Y"}, out[0]);
        assertArrayEquals(new double[] {0, 2, 4}, column(out, 0), 1e-9);
        assertArrayEquals(new double[] {0, 4, 16}, column(out, 1), 1e-9);
    }

    @Test
    void binAndHistogram() throws Exception {
        // Width 2 from the minimum 1 makes Bin1 cover 1 to 3, holding 3, 1, 1 and 2, so a value on
        // the upper edge is counted in the lower bin.
        Object[][] bins = run(new NDSBin(), VALUES, "NDSBinInfobinCol", "1", "NDSBinInfobinType", "By Width",
                "NDSBinInfobinSize", "2", "NDSBinInfodistOrigData", "No");
        assertArrayEquals(new Object[] {"Bin1", "1.0", "3.0", "4"}, row(bins, 2));
        // The last row, More, runs from the maximum 9 up to 1.0E30 and holds nothing here.
        assertArrayEquals(new Object[] {"More", "9.0", "1.0E30", "0"}, row(bins, 6));

        // Counts per bin of width 2: 1..3 holds 4 values, then 4 and 5, then 6, then 9.
        Object[][] byNumber = run(new NDSHistogram(), VALUES, "NDSHistogrambinCol", "1", "NDSHistogrambinType", "By Width",
                "NDSHistogrambinSize", "2", "NDSHistogramhistType", "By Number", "NDSHistogramdistOrigData", "No");
        assertArrayEquals(new double[] {4, 2, 1, 1}, column(byNumber, 3));
        // Without a histType, each count is divided by 8, the number of values.
        Object[][] probability = run(new NDSHistogram(), VALUES, "NDSHistogrambinCol", "1", "NDSHistogrambinType",
                "By Width", "NDSHistogrambinSize", "2", "NDSHistogramdistOrigData", "No");
        assertArrayEquals(new double[] {0.5, 0.25, 0.125, 0.125}, column(probability, 3));

        // Equal values have no spread: one bin holds them all.
        Object[][] equal = table("v", "5", "5", "5");
        assertArrayEquals(new Object[] {"Bin1", "5.0", "5.0", "3"}, row(run(new NDSBin(), equal, "NDSBinInfobinCol", "0",
                "NDSBinInfodistOrigData", "No"), 2));
        // A width past the limits gives one bin, which keeps the values above the high limit too.
        assertArrayEquals(new double[] {8}, column(run(new NDSHistogram(), VALUES, "NDSHistogrambinCol", "1",
                "NDSHistogrambinType", "By Width", "NDSHistogrambinSize", "10", "NDSHistogramminRange", "1",
                "NDSHistogrammaxRange", "3", "NDSHistogramhistType", "By Number", "NDSHistogramdistOrigData", "No"), 3));
    }

    @Test
    void gradeOptions() throws Exception {
        // The default option divides each value by the total, 31, so a = 3 gives 3/31.
        Object[][] probability = run(new NDSGrade(), VALUES, "NDSGradegradeCol", "1");
        assertEquals(3.0 / 31, Double.parseDouble(probability[1][2].toString()), 1e-12);
        // RANK counts from the largest: 9 is 1 and 6 is 2, and the two 1s take ranks 7 and 8 in
        // input order.
        assertArrayEquals(new double[] {5, 7, 4, 8, 3, 1, 6, 2}, column(run(new NDSGrade(), VALUES,
                "NDSGradegradeCol", "1", "NDSGradegradeOption", "RANK", "NDSGradedistOrigData", "No"), 0));
        // PERCENTILE gives both 1s a 0 and the largest value, 9, a 100; equal values share one
        // percentile.
        assertArrayEquals(new double[] {25, 0, 37.5, 0, 50, 100, 12.5, 62.5}, column(run(new NDSGrade(), VALUES,
                "NDSGradegradeCol", "1", "NDSGradegradeOption", "PERCENTILE", "NDSGradedistOrigData", "No"), 0));
    }

    @Test
    void groupCountAndSum() throws Exception {
        // DESC orders the groups by count, so the header plus three groups makes four rows, and c,
        // seen once, comes last.
        Object[][] count = run(new NDSGroupCount(), GROUPS, "GroupCountgroupCountCol", "0",
                "GroupCountgroupCountOption", "DESC", "GroupCountdistOrigData", "No");
        assertEquals(4, count.length);
        assertArrayEquals(new Object[] {"c", "1"}, row(count, 3));
        // Group keys and sums sit beside the original rows: a sums 1 + 4 = 5 in row 1, and c sums
        // 7 in row 3.
        Object[][] sum = run(new NDSGroupSum(), GROUPS, "NDSGroupSumgroupSumCol", "0", "NDSGroupSumgroupSumAddCol", "1");
        assertArrayEquals(new Object[] {"b", "2", "a", "5.0"}, row(sum, 1));
        assertArrayEquals(new Object[] {"b", "3", "c", "7.0"}, row(sum, 3));
    }

    @Test
    void metrics1DModeQuantileNormal() throws Exception {
        // Population variance: the squares sum to 173, and 173/8 - 3.875² = 6.609375. The median
        // averages the middle values 3 and 4, and the last value is the standard deviation over
        // sqrt(8).
        Object[][] metrics = run(new NDSMetrics1D(), VALUES, "Metrics1Dmetrics1DCol", "1",
                "Metrics1Dmetrics1DOption", "ALL", "Metrics1DdistOrigData", "No");
        assertArrayEquals(new double[] {8, 31, 3.875, 1, 9, 3.5, 6.609375, Math.sqrt(6.609375), -0.1828, 0.7638,
                Math.sqrt(6.609375 / 8)}, column(metrics, 1), 1e-4);

        // 1 is the only value seen twice.
        assertArrayEquals(new Object[] {"1.0", "2"}, row(run(new NDSMode(), VALUES, "NDSModeInfoColumnIndexItemValue", "1",
                "NDSModeInfoOriginalData", "No"), 1));
        // Grouped with bin size 3, the bin from 1 to 4, midpoint 2.5, holds five values (3, 1, 4,
        // 1, 2), so 4 counts in it.
        assertArrayEquals(new Object[] {"2", "1.0", "4.0", "2.5", "5"}, row(run(new NDSMode(), VALUES,
                "NDSModeInfoColumnIndexItemValue", "1", "NDSModeInfoModeType", "Grouped", "NDSModeInfoBinSize", "3",
                "NDSModeInfoOriginalData", "No"), 1));

        // The quartiles of 1, 1, 2, 3, 4, 5, 6, 9 are taken as medians: (1+2)/2, (3+4)/2 and
        // (5+6)/2.
        assertArrayEquals(new double[] {1.5, 3.5, 5.5}, column(run(new NDSQuantile(), VALUES,
                "NDSQuantileInfoColumnIndexItemValue", "1", "NDSQuantileInfoQuantileType", "Quartile",
                "NDSQuantileInfoOriginalData", "No"), 1));

        // Five points run from the minimum 1 to the maximum 9, and the density uses the mean 3.875
        // with the population deviation.
        Object[][] normal = run(new NDSNormal(), VALUES, "NDSNormaldistCol", "1", "NDSNormaldistPointCount", "5",
                "NDSNormaldistOrigData", "No");
        double sd = Math.sqrt(6.609375);
        double z = (1 - 3.875) / sd;
        assertArrayEquals(new double[] {1, 3, 5, 7, 9}, column(normal, 0), 1e-9);
        assertEquals(Math.exp(-z * z / 2) / (sd * Math.sqrt(2 * Math.PI)), column(normal, 1)[0], 1e-4);
    }

    @Test
    void operatorsAndSort() throws Exception {
        Object[][] abc = table("a,b,c", "1,2,3", "4,5,6", "8,2,1");
        // Column 0 plus column 1 is appended as column 3 under the given name.
        Object[][] sum = run(new NDSOper2(), abc, "NDSOper2oper2Col1", "0", "NDSOper2oper2Col2", "1",
                "NDSOper2oper2ResultColumnName", "S");
        assertEquals("S", sum[0][3]);
        assertArrayEquals(new double[] {3, 9, 10}, column(sum, 3));
        // DIVIDE is column 0 over column 1: 1/2, 4/5 and 8/2.
        assertArrayEquals(new double[] {0.5, 0.8, 4}, column(run(new NDSOper2(), abc, "NDSOper2oper2Col1", "0",
                "NDSOper2oper2Col2", "1", "NDSOper2oper2Operation", "DIVIDE", "NDSOper2distOrigData", "No"), 0));
        // NDSOperN sums the listed columns: 1+2+3, 4+5+6 and 8+2+1.
        assertArrayEquals(new double[] {6, 15, 11}, column(run(new NDSOperN(), abc, "NDSOperNOperNCols", "0,1,2"), 3));
        // MULTIPLY of columns 0 and 2 gives 1·3, 4·6 and 8·1.
        assertArrayEquals(new double[] {3, 24, 8}, column(run(new NDSOperN(), abc, "NDSOperNOperNCols", "0,2",
                "NDSOperNOperNOperation", "MULTIPLY", "NDSOperNdistOrigData", "No"), 0));

        // The key prefix here is NDSSort, not NDSSort1.
        assertArrayEquals(new double[] {9, 6, 5, 4, 3, 2, 1, 1}, column(run(new NDSSort1(), VALUES, "NDSSortsort1Col", "1",
                "NDSSortsort1Option", "DESC", "NDSSortdistOrigData", "No"), 0));
    }

    @Test
    void pareto() throws Exception {
        // Sorted by value, the rows are B 20, C 10, A 5 and D 2 out of a total of 37, so B is
        // 54.05 percent and D reaches 100.
        Object[][] out = run(new NDSPareto(), table("cat,n", "A,5", "B,20", "C,10", "D,2"),
                "NDSParetoColIndexNames", "0", "NDSParetoColIndexValues", "1");
        assertEquals("Cumulative Percentage", out[0][2]);
        assertArrayEquals(new Object[] {"B", "20", "54.054054054054056"}, Arrays.copyOf(row(out, 1), 3));
        assertArrayEquals(new double[] {20 / .37, 30 / .37, 35 / .37, 100}, column(out, 2), 1e-9);
    }

    @Test
    void headersColumnsAndRows() throws Exception {
        // By default the given names replace the header row.
        assertArrayEquals(new Object[] {"K", "V"}, run(new NDSIncludeHeaders(), GROUPS, "NDSIncludeHeadersInfoColumnNames", "K,V")[0]);
        // ADD puts the names on top, and the old header becomes data row 1.
        Object[][] added = run(new NDSIncludeHeaders(), GROUPS, "NDSIncludeHeadersInfoColumnAction", "ADD",
                "NDSIncludeHeadersInfoColumnNames", "K,V");
        assertEquals(GROUPS.length + 1, added.length);
        assertArrayEquals(new Object[] {"k", "v"}, added[1]);

        // With no parameters, the first column is deleted.
        Object[][] noFirst = run(new NDSDeleteColumns(), GROUPS);
        assertArrayEquals(new Object[] {"v"}, noFirst[0]);
        // noLast[4] is the c row, the last one left after the final a row is removed.
        Object[][] noLast = run(new NDSDeleteRows(), GROUPS, "NDSDeleteRowsInfoRowAction", "LAST");
        assertEquals(GROUPS.length - 1, noLast.length);
        assertArrayEquals(new Object[] {"c", "7"}, noLast[4]);
    }

    @Test
    void deleteSeveralRows() throws Exception {
        // OTHER counts data rows from 1, so "1,3" drops a and c while the header stays.
        Object[][] out = run(new NDSDeleteRows(), table("k,v", "a,1", "b,2", "c,3", "d,4"),
                "NDSDeleteRowsInfoRowAction", "OTHER", "NDSDeleteRowsInfoRowOther", "1,3");
        assertEquals(3, out.length);
        assertArrayEquals(new Object[] {"b", "2"}, out[1]);
        assertArrayEquals(new Object[] {"d", "4"}, out[2]);
        // Listing column 1 twice drops it only once.
        Object[][] columns = run(new NDSDeleteColumns(), table("a,b,c", "1,2,3"), "NDSDeleteColumnsInfoColumnAction", "OTHER",
                "NDSDeleteColumnsInfoColumnOther", "1,1");
        assertArrayEquals(new Object[] {"1", "3"}, columns[1]);
    }

    @Test
    void columnOutOfRangeReturnsTheInput() throws Exception {
        // VALUES has only columns 0 and 1, so index 2 returns the input array unchanged.
        assertSame(VALUES, run(new NDSSort1(), VALUES, "NDSSortsort1Col", "2"));
    }

    /** A userInfo that lacks a parameter: the input comes back, or the default names are used. */
    @Test
    void missingParameters() throws Exception {
        // Hand-built keys end in the module index 0, matching the index passed to processNDS.
        Hashtable aggregate = new Hashtable();
        aggregate.put("AggregateaggregateCol0", "1");
        // A single aggregate key is not enough, so the input array comes back.
        assertSame(VALUES, new NDSAggregate().processNDS(VALUES, aggregate, 0));
        assertSame(VALUES, new NDSMode().processNDS(VALUES, new Hashtable(), 0));
        assertSame(VALUES, new NDSQuantile().processNDS(VALUES, new Hashtable(), 0));

        Hashtable columns = new Hashtable();
        columns.put("NDSCalculusColumn10", "0");
        columns.put("NDSCalculusColumn20", "1");
        columns.put("NDSCalculusOperation0", "DIFFERENTIATION");
        // No result column names are given, so Cal X and Cal Y are used even for differentiation.
        assertArrayEquals(new Object[] {"x", "y", "Cal X", "Cal Y"}, new NDSCalculus().processNDS(SQUARES, columns, 0)[0]);
        // NDSDifferentiation falls back to the same default names.
        columns.put("NDSDifferentiationColumn10", "0");
        columns.put("NDSDifferentiationColumn20", "1");
        assertArrayEquals(new Object[] {"x", "y", "Cal X", "Cal Y"},
                new NDSDifferentiation().processNDS(SQUARES, columns, 0)[0]);
    }
}
