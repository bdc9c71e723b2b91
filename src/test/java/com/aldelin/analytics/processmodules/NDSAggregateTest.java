/*
 * Checks NDSAggregate's running total of the sales column, kept beside the original columns under
 * a Result header, and its running share of the total given alone.
 */
package com.aldelin.analytics.processmodules;

import static com.aldelin.analytics.processmodules.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NDSAggregateTest {
    private final Object[][] data = table("name,sales", "a,1", "b,2", "c,3", "d,4");

    @Test
    void cumulativeSumAndPercentage() throws Exception {
        Object[][] sum = run(new NDSAggregate(), data, NDSAggregateInfo.colIndexName, "1");
        assertEquals("Result", sum[0][2]);
        assertArrayEquals(new double[] {1, 3, 6, 10}, column(sum, 2));

        // The running sums 1, 3, 6 and 10 are 10, 30, 60 and 100 percent of the total 10, and
        // without original data only that column is left.
        Object[][] pct = run(new NDSAggregate(), data, NDSAggregateInfo.colIndexName, "1",
                NDSAggregateInfo.optionName, "PERCENTAGE", NDSAggregateInfo.includeOriginalData, "No");
        assertEquals(1, pct[0].length);
        assertArrayEquals(new double[] {10, 30, 60, 100}, column(pct, 0), 1e-9);
    }
}
