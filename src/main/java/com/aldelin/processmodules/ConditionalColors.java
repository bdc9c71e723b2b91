/*
 * Adds a color column to a NetCharts data table: each row's value in a chosen column is checked
 * against an ordered list of comparison expressions, and the color of the first expression that
 * holds goes into the new column. processNDS gathers the settings from the parameter table,
 * preferring keys suffixed with the call's nth index over plain keys, and passes them to
 * generateColorData. generateColorData copies the table one column wider, parses each expression
 * with ConditionalColorsExpression and fills the new cells. Comparisons try numbers first, then
 * dates, and for some operators plain strings. A value written as VALCOL followed by a column
 * number is read from that column of the same row instead of being used as literal text.
 */
package com.aldelin.processmodules;

import chartworks.es.util.StringUtil;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import netcharts.server.api.NDSPostProcessorInterface;
import netcharts.util.NFDebug;

/**
 * Implements the NetCharts post-processor interface, so the server calls processNDS with the
 * table, its parameters and this processor's index nth. No instance state is kept between calls.
 */
public class ConditionalColors implements NDSPostProcessorInterface {
    /**
     * Parameter keys read by processNDS. Each key may also appear with the nth index appended, and
     * that form wins over the plain key.
     */
    public static final String PARAMETER_COLUMN_INDEX = "conditionalColorsColumnIndex";
    public static final String PARAMETER_DATA_COLUMN = "conditionalColorsDataColumn";
    public static final String PARAMETER_DEFAULT_COLOR = "conditionalColorsDefaultColor";
    public static final String PARAMETER_EXPRESSIONS = "conditionalColorsExpressions";

    /**
     * Key of the flag that says whether row 0 holds column names. When the key is absent, row 0 is
     * treated as a header.
     */
    protected static final String INCLUDECOLUMNNAMES = "includeColumnNames";

    /**
     * An expression value that starts with this prefix names a column. For example, VALCOL2
     * compares against the cell in input column 2 of the same row rather than the literal text.
     */
    public static final String AGAINST_COLUMN_PREFIX = "VALCOL";


    /**
     * Returns the input array unchanged when expressions are missing, and otherwise the widened
     * array built by generateColorData. For nth = 1 the expressions come from
     * conditionalColorsExpressions1 if that key is present, and from conditionalColorsExpressions
     * if not.
     */
    public Object[][] processNDS(Object[][] data, Hashtable parameters, int nth) {
        // A null table or parameter map, or a null or empty first row, leaves the table as it is.
        if (data == null || data[0] == null || data.length == 0 || data[0].length == 0 || parameters == null) {
            return data;
        }


        //grab the parameters
        String modifier = nth + "";
        //expressions -
        String exps = (String) parameters.get(PARAMETER_EXPRESSIONS + modifier);
        if (exps == null) {
            exps = (String) parameters.get(PARAMETER_EXPRESSIONS);
        }
        // Without any expressions there is nothing to compare, so the table passes through
        // untouched.
        if (exps == null) {
            debug("Invalid parameter values.");
            return data;
        }
        // StringUtil.parseVector turns the single parameter string into the Vector of expression
        // strings. The array form then gives one ConditionalColorsExpression per element.
        Vector expsV = StringUtil.parseVector(exps, false, true);
        String[] theExpressions = (String[]) expsV.toArray(new String[expsV.size()]);

        //index - where to put the new data
        int theIndex = data[0].length;
        // The default position, data[0].length, puts the new column after all existing ones.
        String index = (String) parameters.get(PARAMETER_COLUMN_INDEX + modifier);
        if (index == null) {
            index = (String) parameters.get(PARAMETER_COLUMN_INDEX);
        }
        if (index != null) {
            try {
                theIndex = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                // On a non-numeric value, theIndex keeps data[0].length, so the column is still
                // appended at the end.
                debug("An unknown number value exists within the conditionalColorsColumnIndex[n] property.  Processing will continue.  Using value 0.");
            }
        }

        //check its size for being out of bounds
        if (theIndex < 0 || theIndex > data[0].length) {
            // Indexes below 0 or past the last column fall back to appending. With 3 columns, an
            // index of 5 or -1 becomes 3, while 3 itself is allowed and also appends.
            theIndex = data[0].length;
        }

        //datacolumn - what column holds the data for comparison
        int theDataColumn = 0;
        // The compared column defaults to 0 and stays 0 when its value is not a number. It indexes
        // the input rows, before the new column is inserted.
        String dataColumn = (String) parameters.get(PARAMETER_DATA_COLUMN + modifier);
        if (dataColumn == null) {
            dataColumn = (String) parameters.get(PARAMETER_DATA_COLUMN);
        }
        if (dataColumn != null) {
            try {
                theDataColumn = Integer.parseInt(dataColumn);
            } catch (NumberFormatException e) {
                debug("An unknown number value exists within the conditionalColorsDataColumn[n] property.  Processing will continue.  Using value 0.");
            }
        }

        //default color - what to put if all other conditions are false
        String defaultColor = null;
        // containsKey decides which key is used, so an indexed key shadows the plain one. With
        // neither key present, defaultColor stays null and unmatched rows get null.
        if (parameters.containsKey(PARAMETER_DEFAULT_COLOR + modifier)) {
            defaultColor = (String) parameters.get(PARAMETER_DEFAULT_COLOR + modifier);
        } else if (parameters.containsKey(PARAMETER_DEFAULT_COLOR)) {
            defaultColor = (String) parameters.get(PARAMETER_DEFAULT_COLOR);
        }

        //include column names - are column names included in the row 0 of the array?
        boolean includedColumnNames = true;
        if (parameters.containsKey(INCLUDECOLUMNNAMES + modifier)) {
            // Boolean.valueOf gives true only for "true" in any letter case. Any other text, such
            // as "yes", turns the header row off.
            includedColumnNames = Boolean.valueOf((String) parameters.get(INCLUDECOLUMNNAMES + modifier)).
                    booleanValue();
        } else if (parameters.containsKey(INCLUDECOLUMNNAMES)) {
            includedColumnNames = Boolean.valueOf((String) parameters.get(INCLUDECOLUMNNAMES)).booleanValue();
        }

        return generateColorData(data, theIndex, theDataColumn, theExpressions, defaultColor,
                includedColumnNames);
    }


    /**
     * Builds a copy of data with one extra column at index and fills that column row by row.
     * Values are read from data and written to outData, so theDataColumn and every VALCOL number
     * refer to input column positions. Returns data itself if the first row is empty or any
     * expression fails to parse.
     */
    protected Object[][] generateColorData(Object[][] data, int index, int theDataColumn, String[] theExpressions,
                                           String defaultColor, boolean includeColumnNames) {
        debug("Entering generateColorData.");

        if (data == null || data[0] == null || data.length == 0 || data[0].length == 0) {
            return data;
        }

        //copy the data into the new array accounting for the index
        Object[][] outData = new Object[data.length][data[0].length + 1];
        // Every output row has data[0].length + 1 cells, sized by the first input row.
        for (int row = 0; row < data.length; row++) {
            for (int col = 0; col < data[row].length; col++) {
                // Columns before index keep their place and the rest move right by one, which
                // leaves outData[row][index] null. With 3 columns and index 1, input 0 goes to 0,
                // 1 goes to 2 and 2 goes to 3.
                outData[row][col < index ? col : col + 1] = data[row][col];
            }
        }

        //create the expressions
        ConditionalColorsExpression[] exps = new ConditionalColorsExpression[theExpressions.length];
        // One bad expression stops the whole run: the caller gets the original table with no color
        // column, and the log shows the reason given by ConditionalColorsExpression.
        try {
            for (int i = 0; i < theExpressions.length; i++) {
                exps[i] = new ConditionalColorsExpression(theExpressions[i]);
            }
        } catch (IllegalArgumentException iae) {
            debug("Illegal expression: " + iae.getMessage());
            // Returning here drops outData, even though it already holds the shifted copy.
            return data;
        }

        //process the array for colors
        for (int row = includeColumnNames ? 1 : 0; row < data.length; row++) {
            // Expressions are tried in list order and break stops at the first match, so the order
            // of the list sets priority. An empty (null) cell matches none and takes the default.
            for (int i = 0; data[row][theDataColumn] != null && i < exps.length; i++) {
                // theValue and theValue2 start as the literal text from the expression and are
                // replaced below when they name a column.
                Object theValue = exps[i].getValue(); //just initializing...
                Object theValue2 = exps[i].getSecondValue(); //just initializing...
                // For "VALCOL2" the text after the prefix is "2", so theValue becomes this row's
                // cell in input column 2. The comparisons then use that cell's toString().
                if (exps[i].getValue().startsWith(AGAINST_COLUMN_PREFIX)) {
                    String theCol = exps[i].getValue().substring(AGAINST_COLUMN_PREFIX.length());
                    theValue = data[row][Integer.parseInt(theCol)];
                }
                // The second value is set only when the expression text had an "and" part, so it
                // may be null here.
                if ((exps[i].getSecondValue() != null) && exps[i].getSecondValue().startsWith(AGAINST_COLUMN_PREFIX)) {
                    String theCol = exps[i].getSecondValue()
                            .substring(AGAINST_COLUMN_PREFIX.length());
                    theValue2 = data[row][Integer.parseInt(theCol)];
                }

                //check for equality (numerically and by string)
                if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_EQUALS)) {
                    //numerically
                    try {
                        // The numeric test runs first. With value "6" and a cell holding Integer
                        // 6, both parse to 6.0 and the color is taken. A failed parse falls
                        // through to the date test, and so does an unequal pair of numbers.
                        double against = Double.parseDouble(theValue.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (tryer == against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates and strings
                    }
                    //numerically (dates)
                    try {
                        // Date.parse returns epoch milliseconds and throws
                        // IllegalArgumentException on text it cannot read, which moves control on
                        // to the string test.
                        long against = Date.parse(theValue.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (tryer == against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                    //by string
                    if (theValue.toString().equals(data[row][theDataColumn])) {
                        outData[row][index] = exps[i].getColor();
                        break;
                    }
                }
                //check for greater-than
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_GREATER_THAN)) {
                    //numerically
                    try {
                        // Ordering operators have no string fallback. If neither number nor date
                        // parsing succeeds, this expression cannot match and the next one is
                        // tried.
                        double against = Double.parseDouble(theValue.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (tryer > against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates
                    }
                    //numerically (dates)
                    try {
                        long against = Date.parse(theValue.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (tryer > against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                }
                //check for greater-than-or-equals
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_GREATER_THAN_OR_EQUALS)) {
                    //numerically
                    try {
                        // Same two-step test as greater-than, but the bound is inclusive: a cell
                        // of 15 meets ">= 15".
                        double against = Double.parseDouble(theValue.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (tryer >= against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates
                    }
                    //numerically (dates)
                    try {
                        long against = Date.parse(theValue.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (tryer >= against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                }
                //check for less-than
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_LESSER_THAN)) {
                    //numerically
                    try {
                        double against = Double.parseDouble(theValue.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (tryer < against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates
                    }
                    //numerically (dates)
                    try {
                        // Strictly below the bound: a cell of 0 meets "< 1", while a cell of 1
                        // does not.
                        long against = Date.parse(theValue.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (tryer < against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                }
                //check for less-than-or-equals
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_LESSER_THAN_OR_EQUALS)) {
                    //numerically
                    try {
                        // Inclusive bound: "<= VALCOL2" matches when this row's compared cell is
                        // at most its cell in column 2.
                        double against = Double.parseDouble(theValue.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (tryer <= against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates
                    }
                    //numerically (dates)
                    try {
                        long against = Date.parse(theValue.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (tryer <= against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                }
                //check for not equals (numerically and by string)
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_NOT_EQUALS)) {
                    //numerically
                    try {
                        double against = Double.parseDouble(theValue.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (tryer != against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                        continue; // equal as numbers, so the strings may not decide
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates and strings
                    }
                    //numerically (dates)
                    try {
                        // Once the numeric parse has failed, two readable dates decide the result
                        // on their own.
                        long against = Date.parse(theValue.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (tryer != against) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                        continue; // equal as dates
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                    //by string
                    if (!theValue.toString().equals(data[row][theDataColumn])) {
                        outData[row][index] = exps[i].getColor();
                        break;
                    }
                }
                //is this between two values (numerically and as dates)
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_BETWEEN)) {
                    //numerically
                    try {
                        // Both bounds are exclusive: for "between 8 and 10", 9 matches while 8 and
                        // 10 do not. theValue2 is set here because the parser rejects a between
                        // without its second value.
                        double against1 = Double.parseDouble(theValue.toString());
                        double against2 = Double.parseDouble(theValue2.toString());
                        double tryer = Double.parseDouble(data[row][theDataColumn].toString());
                        if (against1 < tryer && tryer < against2) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (NumberFormatException nfe) {
                        //swallow this, they probably weren't numbers so let's try dates
                    }
                    //numerically (dates)
                    try {
                        // Date bounds follow the same exclusive rule, applied to the milliseconds
                        // from Date.parse.
                        long against1 = Date.parse(theValue.toString());
                        long against2 = Date.parse(theValue2.toString());
                        long tryer = Date.parse(data[row][theDataColumn].toString());
                        if (against1 < tryer && tryer < against2) {
                            outData[row][index] = exps[i].getColor();
                            break;
                        }
                    } catch (IllegalArgumentException iae) {
                        //IAE means they're not dates
                    }
                    //comparison by string is not supported
                }
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_STARTS_WITH)) {
                    // startswith and endswith compare toString() texts case-sensitively and never
                    // parse numbers or dates. For example, a cell of 1234 starts with "12".
                    if (data[row][theDataColumn].toString().startsWith(theValue.toString())) {
                        outData[row][index] = exps[i].getColor();
                        break;
                    }
                }
                else if (exps[i].getOperator().equals(ConditionalColorsExpression.OPERATOR_ENDS_WITH)) {
                    if (data[row][theDataColumn].toString().endsWith(theValue.toString())) {
                        outData[row][index] = exps[i].getColor();
                        break;
                    }
                }
            }

            // Rows where no expression matched, or whose compared cell is null, get the default
            // color, which may itself be null.
            if (outData[row][index] == null) {
                outData[row][index] = defaultColor;
            }
        }

        if(includeColumnNames) {
            // The loop above skips the header row, so its new cell is given the column name here.
            outData[0][index] = "Colors";
        }

        debug("Leaving generateColorData.");
        return outData;
    }


    /**
     * A method to send debug strings to netcharts' NFDebug object.
     *
     * @param msg String to send to netcharts' NFDebug object.
     */
    protected void debug(String msg) {
        // Every message is tagged with the class name before it goes to NFDebug.
        NFDebug.print(2097152L, "ConditionalColors: " + msg);
    }

    public static void main(String[] args) {
        int rows = 7;
        int cols = 3;
        int cnt = 0;

        // Builds a 7 by 3 grid holding 0 to 20 in row order. Column 0 holds 0, 3, 6 and so on up
        // to 18, and column 2 is always two more than column 0 in the same row.
        Object[][] fakedata = new Object[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                fakedata[i][j] = new Integer(cnt);
                cnt++;
            }
        }

        String[] exps = {
            "= 6 = EQ", "> 16 = GT", ">= 15 = GTOE", "< 1 = LT", "<= VALCOL2 = LTOE",
            "between 8 and 10 = BET"
        };

        ConditionalColors cg = new ConditionalColors();

        // Appends the color column after the three input columns, compares column 0, treats row 0
        // as data and uses BLAH when nothing matches. For example, the row 6, 7, 8 meets "= 6 =
        // EQ" first through the numeric test.
        cg.generateColorData(fakedata, fakedata[0].length, 0, exps, "BLAH", false);


        System.out.println("DONE!");
    }
}
