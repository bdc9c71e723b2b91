/*
 * Runs the financial indicator modules through Host.run on short price tables whose results can be
 * traced by hand: moving averages, Bollinger bands, a regression channel, and the price,
 * stochastic, ultimate and Chaikin oscillators. Results are read back with values, which turns
 * empty leading cells into NaN so the warm-up rows can be asserted too. The last tests check that
 * an unusable column parameter, or disabled processing, returns the same input array.
 */
package com.aldelin.analytics.processmodules;

import static com.aldelin.analytics.processmodules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The financial modules through processNDS, with userInfo built from each Info as the chart server does. */
class FinancialModulesTest {
    /**
     * Each price doubles, so every average and fit is easy to work out.
     */
    private static final Object[][] PRICES = table("p", "1", "2", "4", "8", "16", "32");
    /** High, low, close; the last row gaps up. */
    private static final Object[][] HLC = table("h,l,c", "10,8,9", "11,9,10", "12,10,11", "11,9,10", "20,18,19");
    /**
     * The first rows close midway, at the high, at the low and at the high, giving money flow
     * multipliers of 0, 1, -1 and 1.
     */
    private static final Object[][] HLCV = table("h,l,c,v", "10,8,9,100", "11,9,11,200", "12,10,10,150",
            "13,11,13,300", "12,10,11,100", "14,12,14,250", "15,12,13,200", "16,14,15,100", "15,13,14,300",
            "17,15,17,200", "18,16,16,100");

    /** The numbers of one column from row 1 on, NaN for an empty cell. */
    private static double[] values(Object[][] out, int col) {
        // Row 0, the header, is skipped.
        return Arrays.stream(out, 1, out.length)
                .mapToDouble(r -> r[col] == null ? Double.NaN : Double.parseDouble(r[col].toString())).toArray();
    }

    @Test
    void movingAverages() throws Exception {
        // The first three rows stay empty, and row 4 holds the mean of 2, 4 and 8, the three
        // prices up to it.
        Object[][] sma = run(new NDSMovingAverage(), PRICES, "NDSMovingAveragevalCol", "0", "NDSMovingAveragemaPeriod", "3");
        assertArrayEquals(new Object[] {"p", "SMA"}, sma[0]);
        assertArrayEquals(new double[] {Double.NaN, Double.NaN, Double.NaN, 14 / 3.0, 28 / 3.0, 56 / 3.0}, values(sma, 1), 1e-3);
        // EMA over 3 (multiplier 1/2) seeded with the mean of 1, 2, 4.
        Object[][] ema = run(new NDSMovingAverage(), PRICES, "NDSMovingAveragevalCol", "0", "NDSMovingAveragemaPeriod", "3",
                "NDSMovingAveragemaType", "Exponential", "NDSMovingAveragedistOrigData", "No");
        double e3 = (8 + 7 / 3.0) / 2;
        assertArrayEquals(new double[] {Double.NaN, Double.NaN, Double.NaN, e3, (16 + e3) / 2, (32 + (16 + e3) / 2) / 2},
                values(ema, 0), 1e-3);
    }

    @Test
    void bollingerBands() throws Exception {
        // Row 4 averages 2, 4 and 8, and the bands lie two population deviations on either side.
        Object[][] out = run(new NDSBollingerBand(), PRICES, "NDSBollingerBandvalCol", "0", "NDSBollingerBandmaPeriod", "3");
        assertArrayEquals(new Object[] {"p", "Upper Band", "Middle Band", "Lower Band"}, out[0]);
        double mean = 14 / 3.0;
        double sd = Math.sqrt((Math.pow(2 - mean, 2) + Math.pow(4 - mean, 2) + Math.pow(8 - mean, 2)) / 3);
        assertArrayEquals(new double[] {mean + 2 * sd, mean, mean - 2 * sd}, Arrays.stream(out[4], 1, 4)
                .mapToDouble(c -> Double.parseDouble(c.toString())).toArray(), 1e-3);
    }

    @Test
    void linearRegressionAndItsBounds() throws Exception {
        Object[][] out = run(new NDSLinearRegression(), PRICES, "NDSLinearRegressionvalCol", "0");
        assertArrayEquals(new Object[] {"p", "Lower", "Regression Value", "Upper"}, out[0]);
        // Least squares over x = 1..6: slope 100.5 / 17.5, through (3.5, 10.5); the bounds lie the
        // largest residual (32 - 24.857) away.
        double slope = 100.5 / 17.5;
        // Row 1 is x = 1, 2.5 below the mean x, so its fit is 10.5 - 2.5·slope ≈ -3.857; the
        // largest residual is at x = 6.
        double fit1 = 10.5 - 2.5 * slope;
        double widest = 32 - (10.5 + 2.5 * slope);
        assertArrayEquals(new double[] {fit1 - widest, fit1, fit1 + widest}, Arrays.stream(out[1], 1, 4)
                .mapToDouble(c -> Double.parseDouble(c.toString())).toArray(), 1e-3);
    }

    @Test
    void priceOscillator() throws Exception {
        Object[][] apo = run(new NDSPriceOscillator(), PRICES, "NDSPriceOscillatorvalCol", "0",
                "NDSPriceOscillatorshortPeriod", "2", "NDSPriceOscillatorlongPeriod", "3");
        assertEquals("APO", apo[0][1]);
        // EMA(2) 6.389 less EMA(3) 5.167 on the fourth price.
        double short4 = 2 / 3.0 * 8 + 1 / 3.0 * (2 / 3.0 * 4 + 1 / 3.0 * 1.5);
        // EMA(2) puts 2/3 weight on the new price and starts from 1.5, the mean of 1 and 2; the
        // long EMA repeats e3 from the moving average test.
        double long4 = (8 + 7 / 3.0) / 2;
        assertEquals(short4 - long4, values(apo, 1)[3], 1e-3);
        Object[][] ppo = run(new NDSPriceOscillator(), PRICES, "NDSPriceOscillatorvalCol", "0",
                "NDSPriceOscillatorshortPeriod", "2", "NDSPriceOscillatorlongPeriod", "3",
                "NDSPriceOscillatoroscType", "Percentage", "NDSPriceOscillatordistOrigData", "No");
        // Percentage divides the difference by the short EMA and multiplies by 100.
        assertEquals((short4 - long4) * 100 / short4, values(ppo, 0)[3], 1e-2);
    }

    @Test
    void stochasticOscillator() throws Exception {
        // Worked %K: row 3 has low 8, high 12 and close 11, so 3/4; row 4 has 9, 12 and 10, so
        // 1/3; row 5 has 9, 20 and 19, so 10/11. %D Fast averages the last two.
        Object[][] fast = run(new NDSStochasticOscillator(), HLC, "NDSStochasticOscillatorkPeriod", "3",
                "NDSStochasticOscillatordPeriod", "2");
        assertArrayEquals(new Object[] {"h", "l", "c", "%K Fast", "%D Fast"}, fast[0]);
        // %K = (close - lowest low) / (highest high - lowest low) over 3 rows.
        assertArrayEquals(new double[] {Double.NaN, Double.NaN, 75, 100 / 3.0, 1000 / 11.0}, values(fast, 3), 1e-9);
        assertEquals((100 / 3.0 + 1000 / 11.0) / 2, values(fast, 4)[4], 1e-9);
        Object[][] slow = run(new NDSStochasticOscillator(), HLC, "NDSStochasticOscillatorkPeriod", "3",
                "NDSStochasticOscillatordPeriod", "2", "NDSStochasticOscillatoroscType", "Slow",
                "NDSStochasticOscillatordistOrigData", "No");
        assertArrayEquals(new Object[] {"%K Slow", "%D Slow"}, slow[0]);
        // %K Slow averages the three fast %K values ending at row 5.
        assertEquals((75 + 100 / 3.0 + 1000 / 11.0) / 3, values(slow, 0)[4], 1e-9);
    }

    /** After a gap up the true range runs from the previous close, so the oscillator stays within 0..100. */
    @Test
    void ultimateOscillatorUsesTheTrueRange() throws Exception {
        // Periods 1, 2 and 3 are weighted 4, 2 and 1. On row 4 every window's buying pressure is
        // half its true range, giving 50. On row 5 the previous close, 10, is below the low of 18,
        // so the pressure is 19 - 10 = 9 over a range of 20 - 10 = 10.
        Object[][] out = run(new NDSUltimateOscillator(), HLC, "NDSUltimateOscillatorsmallPeriod", "1",
                "NDSUltimateOscillatormediumPeriod", "2", "NDSUltimateOscillatorlongPeriod", "3");
        assertEquals("ULT", out[0][3]);
        assertEquals(50.0, values(out, 3)[3], 1e-9);
        assertEquals((4 * 0.9 + 2 * 10 / 12.0 + 11 / 14.0) / 7 * 100, values(out, 3)[4], 1e-3);
    }

    @Test
    void chaikinOscillatorWithACustomLongPeriod() throws Exception {
        // Column 6 is the accumulation-distribution line: multipliers 0, 1, -1 and 1 times volumes
        // 100, 200, 150 and 300 accumulate to 0, 200, 50 and 350.
        Object[][] out = run(new NDSChaikinOscillator(), HLCV, "NDSChaikinOscillatorshortPeriod", "2",
                "NDSChaikinOscillatorlongPeriod", "4");
        assertEquals("OSC", out[0][7]);
        assertArrayEquals(new double[] {0, 200, 50, 350}, Arrays.copyOf(values(out, 6), 4), 1e-9);
        double[] osc = values(out, 7);
        // EMA(2) of the accumulation-distribution line (seeded 100, then 66.67, 255.56) less EMA(4) (seeded 150).
        assertEquals(255.5556 - 150, osc[3], 1e-3);
        // Every later row must carry a real oscillator value, not a zero.
        for (int i = 4; i < 10; i++) {
            assertNotEquals(0.0, osc[i], "row " + (i + 1));
        }
    }

    /** A column left empty or given by name returns the input, as a bad period does. */
    @Test
    void unparsableColumnReturnsTheInput() throws Exception {
        // No valCol is given at all.
        assertSame(PRICES, run(new NDSPriceOscillator(), PRICES));
        // A header name is given instead of an index.
        assertSame(HLC, run(new NDSStochasticOscillator(), HLC, "NDSStochasticOscillatorhighCol", "h"));
        assertSame(HLC, run(new NDSUltimateOscillator(), HLC, "NDSUltimateOscillatorlowCol", ""));
        assertSame(HLCV, run(new NDSChaikinOscillator(), HLCV, "NDSChaikinOscillatorvolCol", "v"));
    }

    @Test
    void disabledProcessingReturnsTheInput() throws Exception {
        // The input array itself comes back even though valCol is valid.
        assertSame(PRICES, run(new NDSMovingAverage(), PRICES, "NDSMovingAveragevalCol", "0",
                "NDSMovingAverageEnableProcessing", "No"));
    }
}
