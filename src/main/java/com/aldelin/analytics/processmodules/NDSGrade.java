/*
 * Grades one numeric column of a table whose first row is a header, by probability, percentage,
 * percentile or rank, and appends the graded values as a column named Result. processNDS reads its
 * settings under the NDSGradeInfo keys with indexNum appended and passes the column's values to
 * Grade. It returns the input unchanged when processing is off, the option is unknown, the column
 * index is out of range or grading throws. debug and logError share one cached class object whose
 * name labels each log entry.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Grade;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSGrade implements NDSPostProcessorInterface {

    public Object[][] processNDS(Object[][] data, Hashtable parameters,
                                 int indexNum) {
      debug("process NDS method in the NDS Grade");
        if (data == null)
            return data;
        if (data.length < 1)
            return data;
        if (data[0] == null)
            return data;
        Object[][] outputData = null;
        String colIndexStr = (String) parameters.get(NDSGradeInfo.colIndexName +
                indexNum);
        String optionStr = (String) parameters.get(NDSGradeInfo.optionName +
                indexNum);
        String distOrigDataStr = (String) parameters.get(NDSGradeInfo.
                includeOriginalData + indexNum);
        String enableProcessingStr = (String) parameters.get(NDSGradeInfo.enableProcessing +
                                        indexNum);
        // Only the exact value No disables processing or drops the original columns; a missing key
        // keeps the default.
        if (enableProcessingStr != null) {
            if (enableProcessingStr.equals("No"))
                return data;
        }

        boolean disOrigData = true;
        if (distOrigDataStr != null) {
            if (distOrigDataStr.equals("No"))
                disOrigData = false;
        }
        int colIndex;
        String option;
debug("getting option string now");
        // Lower-casing lets the upper-case option values from NDSGradeParameter match the checks
        // below. The option must be present in the table, because it is trimmed without a null
        // check.
        option = optionStr.trim().toLowerCase();
debug(" Option strrng  ==" + option);
        colIndex = -1;
        // A missing or non-numeric index is logged and becomes -1, which the range check below
        // turns into an unchanged return.
        try {
            colIndex = Integer.parseInt(colIndexStr);
        } catch (Exception e) {
logError("exception in parsing index string",e);
            colIndex = -1;
        }
        if (!option.equals("probability") && !option.equals("percentage") &&
            !option.equals("percentile") && !option.equals("rank"))
            return data;
        debug("Index ===> " + colIndex);
        debug("Option ===> " + option);
        if (colIndex < 0 || colIndex >= data[0].length)
            return data;
        int numRows = data.length;
        // Row 0 is the header, so value j comes from row j + 1. A table with only a header row
        // gives empty arrays.
        Object columnData[] = new Object[data.length - 1];
        for (int i = 1; i < numRows; i++)
            columnData[i - 1] = data[i][colIndex];
        double values[] = new double[numRows - 1];
        for (int j = 0; j < numRows - 1; j++)
            values[j] = Util.getDouble(columnData[j]);
        Grade grade = new Grade(values);
        double gradedValue[] = null;
        try {
            // Any exception from grading is logged, and the untouched input is returned.
            gradedValue = grade.doGrade(option);
debug("grade done");
        } catch (Exception e) {
logError("exception in  doAggreate",e);
            return data;
        }
        int offset = 0;
        // offset is the result column index: the original column count, or 0 when only the result
        // column is returned.
        if (disOrigData) {
            offset = data[0].length;
            // Example: 5 rows (a header plus 4) of 3 columns give a 5 by 4 table with offset 3,
            // and the graded values land in rows 1 to 4 of column 3.
            outputData = new Object[data.length][data[0].length + 1];
            for (int i = 0; i < numRows; i++) {
                for (int j = 0; j < offset; j++) {
                    outputData[i][j] = data[i][j];
                }
            }
        } else
            outputData = new Object[data.length][1];

        int resultCount = gradedValue.length;

            outputData[0][offset] = "Result";
debug("Adding grade data to output array");
        // Output row i takes graded value i - 1, so outputData needs at least gradedValue.length +
        // 1 rows.
        for (int i = 1; i < resultCount + 1; i++) {
debug("Index = " + i + " Value = " + gradedValue[i - 1]);
            outputData[i][offset] = Util.getDoubleObject(gradedValue[i - 1]);
        }
debug("returning output data");
        return outputData;
    }
     
    /**
     * Cached Class object for NDSGrade, filled by whichever of debug or logError runs first.
     */
    private static Class ndsGradeClass;
      
    private static void debug(String msg)
    {      
        Class theClass = ndsGradeClass==null?(ndsGradeClass=loadClass("com.aldelin.analytics.processmodules.NDSGrade")):ndsGradeClass;

        Util.log(theClass.getName(), msg);
        
    }   
    
    private static void logError(String msg, Exception e)
    {      
        Class theClass = ndsGradeClass==null?(ndsGradeClass=loadClass("com.aldelin.analytics.processmodules.NDSGrade")):ndsGradeClass;
        
        Util.logError(theClass.getName(), msg, e);
        
    }     
    
    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so the logging helpers need no throws clause.
     */
    static Class loadClass(String name)
    {
    try{
      return Class.forName(name);
    }
    catch(ClassNotFoundException x){
      throw new NoClassDefFoundError(x.getMessage());
    }
    }
}
