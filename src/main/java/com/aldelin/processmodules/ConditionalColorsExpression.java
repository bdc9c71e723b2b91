package com.aldelin.processmodules;

import java.util.Vector;

/**
 * One parsed rule of the form "operator value [and second] = color".
 */
public class ConditionalColorsExpression {
    public static final String OPERATOR_EQUALS = "=";
    public static final String OPERATOR_GREATER_THAN = ">";
    public static final String OPERATOR_GREATER_THAN_OR_EQUALS = ">=";
    public static final String OPERATOR_LESSER_THAN = "<";
    public static final String OPERATOR_LESSER_THAN_OR_EQUALS = "<=";
    public static final String OPERATOR_NOT_EQUALS = "!=";
    public static final String OPERATOR_BETWEEN = "between";
    public static final String OPERATOR_STARTS_WITH = "startswith";
    public static final String OPERATOR_ENDS_WITH = "endswith";

    public static final String AND = "and";

    /**
     * The operators loadExpression accepts. contains() is an exact, case-sensitive match, so
     * "BETWEEN" is rejected.
     */
    public static Vector EXPRESSIONS = null;

    static {
        EXPRESSIONS = new Vector();
        EXPRESSIONS.add(OPERATOR_EQUALS);
        EXPRESSIONS.add(OPERATOR_GREATER_THAN);
        EXPRESSIONS.add(OPERATOR_GREATER_THAN_OR_EQUALS);
        EXPRESSIONS.add(OPERATOR_LESSER_THAN);
        EXPRESSIONS.add(OPERATOR_LESSER_THAN_OR_EQUALS);
        EXPRESSIONS.add(OPERATOR_NOT_EQUALS);
        EXPRESSIONS.add(OPERATOR_BETWEEN);
        EXPRESSIONS.add(OPERATOR_STARTS_WITH);
        EXPRESSIONS.add(OPERATOR_ENDS_WITH);
    }

    protected String operator = null;
    protected String value = null;
    protected String secondValue = null;
    protected String color = null;


    public ConditionalColorsExpression() {
    }

    public ConditionalColorsExpression(String expression) throws IllegalArgumentException {
        loadExpression(expression);
    }

    /**
     * Sample expressions:
     * <p/>
     * > 45 = COLOR
     * = "something with a space" = COLOR
     * = test = COLOR
     * between "something 45" and 67 = COLOR
     *
     * @param expression the expression to parse
     * @throws IllegalArgumentException if the expression is null, has no color or value, uses an
     *         unknown operator, leaves a quote open or is a between without its second value
     */
    public void loadExpression(String expression) throws IllegalArgumentException {
        // Resets parsed fields so a reused instance carries no value from an earlier expression.
        // The color is replaced once the " = " separator is found.
        operator = null;
        value = null;
        secondValue = null;

        //find the color
        if (expression == null) {
            throw new IllegalArgumentException("Invalid expression (null).");
        }

        if (expression.indexOf(" = ") == -1) {
            throw new IllegalArgumentException("Invalid expression (no color).");
        }
        // The color is everything after the last " = ", e.g. "> 45 = COLOR" gives "COLOR", so a
        // quoted value may hold " = " itself. A leading "=" operator has no space before it, so
        // "= 6 = EQ" splits at the second "=".
        color = expression.substring(expression.lastIndexOf(" = ") + 3);
        if (color.length() == 0) {
            throw new IllegalArgumentException("Invalid expression (empty color).");
        }

        //remove remaining expression
        expression = expression.substring(0, expression.lastIndexOf(" = "));

        //find the operator
        if (expression.indexOf(" ") == -1) {
            throw new IllegalArgumentException("Invalid expression (no value).");
        }
        operator = expression.substring(0, expression.indexOf(" "));
        // The operator is the text up to the first space, so ">=" is read whole and never as ">".
        if(! EXPRESSIONS.contains(operator)) {
            throw new IllegalArgumentException("Invalid expression (unknown operator).");
        }

        //find the first value
        String rest = expression.substring(expression.indexOf(" ") + 1);
        // A quoted value runs to the next quote and may hold spaces. For example, "\"a b\" and 67"
        // gives the value "a b" and leaves "and 67".
        if (rest.startsWith("\"")) {
            if (rest.indexOf("\"", 1) == -1) {
                throw new IllegalArgumentException("Invalid expression (unmatched quote).");
            }
            //grab what's in the quotes
            value = rest.substring(1, rest.indexOf("\"", 1));
            //now remove what we just read
            rest = rest.substring(rest.indexOf("\"", 1)).trim();
            if(rest.startsWith("\"")) {
                rest = rest.substring(1).trim();
            }
        } else if (rest.indexOf(" ") > -1) {
            //grab to that space
            value = rest.substring(0, rest.indexOf(" "));
            //remove up to and including the space
            rest = rest.substring(rest.indexOf(" ")).trim();
        } else {
            // A single unquoted token, with no second value after it.
            value = rest;
            rest = "";
        }

        //find the second value
        if(rest.length() > 0 && rest.startsWith(AND)) {
            //find it
            secondValue = rest.substring(AND.length() + 1);
            // The second value is read after "and" for any operator, though only between uses it.
            // A quoted second value loses its first and last characters, e.g. "\"c d\"" becomes "c
            // d".
            if(secondValue.startsWith("\"")) {
                secondValue = secondValue.substring(1, secondValue.length() - 1);
            }
        }
        // between compares against two values, e.g. "between 5 and 10 = COLOR".
        if (OPERATOR_BETWEEN.equals(operator) && secondValue == null) {
            throw new IllegalArgumentException("Invalid expression (no second value).");
        }
    }


    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Writes the rule back in the form loadExpression reads; the second value is printed only for
     * between.
     */
    public String toString() {
        return operator + " " +
               getOutputString(value) +
               ((OPERATOR_BETWEEN.equals(operator)) ? (" " + AND + " " + getOutputString(secondValue)) : "") +
               " = " + color;
    }

    /**
     * Quotes values containing a space or comma, so they stay one token and one item of a
     * comma-delimited expression list.
     */
    protected String getOutputString(String input) {
        if(input.indexOf(" ") > -1 || input.indexOf(",") > -1) {
            return "\"" + input + "\"";
        }
        return input;
    }

    public static void main(String[] args) {
        ConditionalColorsExpression cd = new ConditionalColorsExpression("> 45 = COLOR");
        System.out.println(cd.toString());

        cd.loadExpression("!= 45 = COLOR");
        System.out.println(cd.toString());
        
        cd.loadExpression("= \"test\" = COLOR");
        System.out.println(cd.toString());

        cd.loadExpression("= \"test space\" = COLOR");
        System.out.println(cd.toString());

        cd.loadExpression("between 45 and 67 = COLOR");
        System.out.println(cd.toString());

        cd.loadExpression("between \"crap out\" and 67 = COLOR");
        System.out.println(cd.toString());

        cd.loadExpression("between \"crap out\" and \"cap in\" = COLOR");
        System.out.println(cd.toString());

        System.out.println("Done!");

    }

}
