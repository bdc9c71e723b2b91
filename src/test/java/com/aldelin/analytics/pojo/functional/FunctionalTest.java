/*
 * Checks three edge cases of the library classes directly: a Poisson probability deep in its tail,
 * the statistics of an empty array, and two Regression fits in a row, to show that one fit does
 * not disturb another.
 */
package com.aldelin.analytics.pojo.functional;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The library calls that no module reaches with these inputs. */
class FunctionalTest {
    @Test
    void poissonPastThirteenPoints() throws Exception {
        // The mean is 2, the average of 1, 2 and 3, so row 1 at index 14 must equal the Poisson
        // term for 14 events at that mean.
        double[][] p = new Distribution(new double[] {1, 2, 3}).doProbability("Poisson", 15);
        assertEquals(Math.pow(2, 14) * Math.exp(-2) / 87178291200.0, p[1][14], 1e-20);
    }

    @Test
    void metricsOfNothing() {
        Metrics1D m = new Metrics1D(new double[0]);
        assertEquals(1.0E30, m.getMin());
        assertTrue(Double.isNaN(m.getAvg()));
        assertTrue(Double.isNaN(m.getMedian()));
    }

    /** y = x / (x - 0.5), and each fit keeps its own R squared. */
    @Test
    void regressionEquationAndResidual() {
        Regression hyperbola = new Regression();
        hyperbola.doRegression("hyperbola", new double[][] {{1, 2, 3, 4}, {2, 4 / 3.0, 1.2, 8 / 7.0}}, 1, 4);
        assertEquals("x/(1.0*x-0.5)", hyperbola.getRegressionEquation());
        // The polynomial fit runs on a second, discarded instance, and the hyperbola's exact R
        // squared of 1 must survive it.
        new Regression().doRegression("polynomial", new double[][] {{0, 1, 2, 3}, {1, 0, 3, 1}}, 1, 4);
        assertEquals("1.0", hyperbola.getResidual());
    }
}
