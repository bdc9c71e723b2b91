/*
 * Post-processor that rewrites the header row of a table of objects whose row 0 holds the column
 * headers. It reads an action, a comma-separated list of names and an enable flag from the
 * parameter table under keys from NDSIncludeHeadersInfo plus the instance number. MODIFY replaces
 * chosen headers in place and keeps the row count. ADD puts a new header row on top and shifts
 * every original row down by one. When input is empty, processing is disabled or the name list
 * cannot be tokenized, the input array itself is returned unchanged.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;
import java.util.Vector;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSIncludeHeaders implements NDSPostProcessorInterface {

    /**
     * Main method for processing NDS object.  This NDS processor updates the column names
     * of the output objects passed in parameters.
     */

    public Object[][] processNDS(Object[][] outputObjects, Hashtable parameters, int instance) {
        debug("process NDS method in the NDS IncludeHeaders");
        // Row 0 is needed to learn the column count, so a missing or empty table is passed through
        // untouched.
        if (outputObjects == null || outputObjects.length < 1 || outputObjects[0] == null) {
            return outputObjects;
        }
        //Get input parameters 
        String columnAction = (String) parameters.get(NDSIncludeHeadersInfo.columnAction + instance);
        String columnNames = (String) parameters.get(NDSIncludeHeadersInfo.columnNames + instance);
        debug(" NDSIncludeHeadersInfo.columnNames  ==" + NDSIncludeHeadersInfo.columnNames);
        debug(" columnNames  ==" + columnNames);
        String enableProcessing = (String) parameters.get(NDSIncludeHeadersInfo.enableProcessing + instance);
        // Only the exact value "No" disables processing; a missing flag lets processing go ahead.
        if (enableProcessing != null && enableProcessing.equals("No")) return outputObjects;
        String[] arrColumnNames = null;

//tokenize the columnNames (comma separated list)
        try {
            // tokenizeString throws only for a null string, so a missing column-name parameter
            // ends processing here.
            arrColumnNames = tokenizeString(columnNames, ',');
        } catch (Exception ex) {
            debug("Exception while tokenizing column names - " + ex.getMessage());
            return outputObjects;            //if exception happens in tokenizing the string, perform no action
        }


        if (arrColumnNames.length == 0) {
            return outputObjects;   //no header column defined
        }
        debug("arrColumnNames.length ===> " + arrColumnNames.length);

        int rowCount = outputObjects.length;
        int colCount = outputObjects[0].length;
        Object[][] tempOutputData = null;
        // ADD needs one extra row for the new header; MODIFY keeps the same shape. Both use row
        // 0's length as the width for every row.
        if (columnAction.equals("ADD")) {
            tempOutputData = new Object[outputObjects.length + 1][outputObjects[0].length];
        } else if (columnAction.equals("MODIFY")) {
            tempOutputData = new Object[outputObjects.length][outputObjects[0].length];
        }

//Populate temporary array with modified objects and column headers
        String columnName = null;

        // Blank, "null" or missing names keep the original header. Example: headers [A,B,C] and
        // list " X, ,Z,W" give [X,B,Z], and the surplus W is ignored.
        if (columnAction.equals("MODIFY")) {
            for (int col = 0; col < colCount; col++) {
                columnName = null;
                if (col < arrColumnNames.length) {
                    columnName = arrColumnNames[col];
                }
                if (columnName == null) {
                    columnName = "null";
                } else {
                    columnName = columnName.trim();
                }

                if ((columnName.equals("")) || (columnName.equals("null"))) {
                    tempOutputData[0][col] = outputObjects[0][col]; //retain original column headers
                } else {
                    tempOutputData[0][col] = columnName.trim();  //populate new headers followed by original data rows
                }
            }
            // Data rows start at 1 because row 0 has just been rebuilt.
            for (int row = 1; row < rowCount; row++) {
                for (int col = 0; col < colCount; col++) {
                    tempOutputData[row][col] = outputObjects[row][col];
                }
            }
        } else if (columnAction.equals("ADD")) {
            // Every column gets a trimmed name. Missing or blank entries become the text "null",
            // so list "X" over three columns gives the new row [X,"null","null"].
            for (int col = 0; col < colCount; col++) {
                columnName = null;
                if (col < arrColumnNames.length) {
                    columnName = arrColumnNames[col];
                }
                if (null == columnName) {
                    columnName = "null";
                }
                if ((columnName.trim().equals(""))) {
                    columnName = "null";
                }
                columnName = columnName.trim();
                tempOutputData[0][col] = columnName.trim();  //set column headers
            }
            // Copies all rows, including the old header at row 0, into rows 1 onward of the new
            // array.
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < colCount; col++) {
                    tempOutputData[row + 1][col] = outputObjects[row][col];
                }
            }
        }
        debug("returning output data");
        return tempOutputData;
    }

    /**
     * Routes messages through Util.log, tagged with this class name.
     */
    private static void debug(String msg) {
        Util.log(NDSIncludeHeaders.class.getName(), msg);
    }

    /**
     * Tokenize the String input into String[]
     *
     */
    public static String[] tokenizeString(String str, char separator) throws Exception {
        // Splits on every separator without trimming and keeps empty pieces, for example "a,,b"
        // gives ["a","","b"] and "a," gives ["a",""].
        String[] element = null;

        if (str == null) {
            throw new Exception("Input should not be null");
        }
        // The vector always holds a current token at position index. A separator opens a new empty
        // token, and any other character is appended to the current one.
        Vector list = new Vector(100);
        int index = 0;
        list.addElement("");
        String el = "";
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != separator) {
                el = (String) list.elementAt(index);
                el = el + str.charAt(i);
                list.setElementAt(el, index);
            } else {
                list.addElement("");
                index++;
            }
        }
        element = new String[list.size()];
        for (int j = 0; j < list.size(); j++) {
            element[j] = list.elementAt(j).toString();
        }

        return element;
    }
}
