/*
 * Runs ConditionalColors.processNDS on small tables and checks the colour column it adds, which
 * holds one colour per data row. It also round-trips ConditionalColorsExpression text through
 * StringUtil.parseVector.
 */
package com.aldelin.processmodules;

import static org.junit.jupiter.api.Assertions.*;

import chartworks.es.util.StringUtil;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ConditionalColorsTest {
    private static Object[][] colors(Object[][] data, String expressions, String dataColumn, String columnIndex) {
        // Parameter names carry the index 0 that processNDS is given last; rows that match no
        // expression get DEF.
        Hashtable p = new Hashtable();
        p.put(ConditionalColors.PARAMETER_EXPRESSIONS + 0, expressions);
        p.put(ConditionalColors.PARAMETER_DATA_COLUMN + 0, dataColumn);
        p.put(ConditionalColors.PARAMETER_DEFAULT_COLOR + 0, "DEF");
        if (columnIndex != null) {
            p.put(ConditionalColors.PARAMETER_COLUMN_INDEX + 0, columnIndex);
        }
        return new ConditionalColors().processNDS(data, p, 0);
    }

    private static Object[] column(Object[][] out, int col) {
        Object[] v = new Object[out.length];
        for (int r = 0; r < out.length; r++) {
            v[r] = out[r][col];
        }
        return v;
    }

    @Test
    void numbersWithOutputColumnIndex() {
        Object[][] data = {{"v", "x", "limit"}, {"150", "a", "0"}, {"7", "b", "0"}, {"3", "c", "4"}, {"50", "d", "10"}};
        // 150 > 100 gives GT, and 7 lies between 5 and 10. 3 <= 4, the value in its own column 2
        // (VALCOL2), gives LE, and 50 meets none of them, so it gets DEF.
        Object[][] out = colors(data, "> 100 = GT,between 5 and 10 = BET,<= VALCOL2 = LE", "0", "1");
        // Output column 1 puts Colors second and shifts x and limit to the right.
        assertArrayEquals(new Object[] {"v", "Colors", "x", "limit"}, out[0]);
        assertArrayEquals(new Object[] {"Colors", "GT", "BET", "LE", "DEF"}, column(out, 1));
        assertArrayEquals(new Object[] {"150", "GT", "a", "0"}, out[1]);
    }

    @Test
    void strings() {
        Object[][] data = {{"city"}, {"New York"}, {"Boston"}, {"San Francisco"}, {"Paris"}};
        Object[][] out = colors(data, "= \"New York\" = NY,startswith Bos = B,endswith co = CO", "0", null);
        assertArrayEquals(new Object[] {"Colors", "NY", "B", "CO", "DEF"}, column(out, 1));
    }

    @Test
    void notEqualsComparesNumbersAsNumbers() {
        // "6.0" and Integer 6 both equal 6 as numbers, so they take DEF. 7 differs, and abc, which
        // is not a number, counts as not equal.
        Object[][] data = {{"v"}, {"6.0"}, {Integer.valueOf(6)}, {"7"}, {"abc"}};
        Object[][] out = colors(data, "!= 6 = NE", "0", null);
        assertArrayEquals(new Object[] {"Colors", "DEF", "DEF", "NE", "NE"}, column(out, 1));
    }

    @Test
    void unparsableExpressionLeavesTableUnchanged() {
        Object[][] data = {{"v"}, {"1"}};
        // A single bad expression, such as the ?? operator or a between with no second value,
        // returns the same array even beside valid expressions.
        assertSame(data, colors(data, "> 0 = OK,?? 1 = BAD", "0", null));
        assertSame(data, colors(data, "between 0 = NO_SECOND", "0", null));
    }

    @Test
    void emptyCellTakesTheDefault() {
        Object[][] data = {{"v"}, {"7"}, {null}, {"1"}};
        // A null cell takes DEF, and so does 1, which is not above 5.
        assertArrayEquals(new Object[] {"Colors", "GT", "DEF", "DEF"}, column(colors(data, "> 5 = GT", "0", null), 1));
    }

    @Test
    void quotedValueSurvivesTheList() {
        ConditionalColorsExpression e = new ConditionalColorsExpression("between \"a, b\" and 9 = red");
        assertEquals("a, b", e.getValue());
        // toString keeps the quotes round a, b, so with quotes kept the comma stays inside the
        // first item and the split gives two items.
        Vector items = StringUtil.parseVector(e.toString() + ",> 5 = blue", false, true);
        assertEquals(2, items.size());
        ConditionalColorsExpression again = new ConditionalColorsExpression((String) items.get(0));
        assertEquals("a, b", again.getValue());
        assertEquals("9", again.getSecondValue());
        assertEquals("red", again.getColor());

        ConditionalColorsExpression equation = new ConditionalColorsExpression(
                new ConditionalColorsExpression("= \"x = 1\" = blue").toString());
        assertEquals("x = 1", equation.getValue());
        assertEquals("blue", equation.getColor());
    }
}
