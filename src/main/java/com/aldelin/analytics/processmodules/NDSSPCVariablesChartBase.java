/*
 * Runs a table through the SPC engine as a chart post-processor. processNDS reads this chart's
 * properties and checks the column indexes and the optional spec limits. It then drops the header
 * row, can split the rows into pieces by range, and relabels sample IDs within each piece. Each
 * piece goes through the engine, and its chart rows or summary metrics are collected and returned
 * either beside the original columns or alone. Any step that fails returns the input table
 * unchanged. Property keys come from an NDSSPCVariablesChartBaseInfo built with the same chart
 * type, with the chart index appended.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.SPC;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import netcharts.server.api.NDSPostProcessorInterface;

public class NDSSPCVariablesChartBase implements NDSPostProcessorInterface {
    
    /**
     * Fixed by the subclass constructor; it prefixes the property keys, forms the chart title, and
     * when it is Histogram (any case) it stops sample IDs being restored and the header being
     * stamped.
     */
    public String chartType = "";
    
    public NDSSPCVariablesChartBase(String chartType) {
        this.chartType = chartType;
        debug("Inside constructor of NDSSPCVariablesChartBase");
    }
    
    /**
     * Returns the value trimmed, or null when the key is absent; callers handle null by explicit
     * checks or by catching the exception its use throws.
     */
    public String getProp(Hashtable props, String prop) {
        String s = (String) props.get(prop);
        if (s != null) {
            s = s.trim();
        }
        debug("Property " + prop + " = " + s);
        return s;
    }
    
    /**
     * Has no setup to do; processNDS builds all its state per call.
     */
    public void init() {
    }
    
    /**
     * data is a 2D array - each element is the value of a row,column. data[0] is row 0, data[1] is row 1...
     * data[][0] is column 0, data[][1] is column 1...
     * The first row always contains the column headers (which in this case are strings).
     * Thus, skip the first row if you want an array of all the data.
     */
    public Object[][] processNDS(Object data[][], Hashtable props, int index) {
        
        debug("process NDS method in the NDSSPCVariablesChart");
        
        debug("attempting to create base info object");
        // Built on every call only to supply the key names for this chart type; it holds no data.
        NDSSPCVariablesChartBaseInfo baseinfo = new NDSSPCVariablesChartBaseInfo(chartType);
        
        debug("verifying input data");
        // Always true, so getData always treats row 0 as the header and drops it.
        boolean includeColumnHeaders = true;
        // With no table or no header row there is nothing to read, so the input is passed through.
        if (data == null) {
            return data;
        }
        if (data.length < 1) {
            return data;
        }
        if (data[0] == null) {
            return data;
        }
        
        // The header row's length is the column count that bounds every column index checked
        // below.
        Object[] columnArr = data[0];
        
        // Each key is the info key plus the chart index; for example, chart type EWMA with index 2
        // reads NDSSPCVariablesChartBaseInfoEWMAColumnIndexSampleId2.
        debug("getting sampleid/subgroupitem value items");
        // sampleid field
        String columnIndexSampleID = getProp(props,baseinfo.columnIndexSampleId + index);
        // subgroupitem value field
        String columnIndexSubGroupItemValue = getProp(props,baseinfo.columnIndexSubGroupItemValue + index);
        
        debug("getting specifications");
        String specs = getProp(props,baseinfo.specifications + index);
        
        debug("getting lsl/usl/target");
        String lsl = getProp(props,baseinfo.lsl + index);
        String usl = getProp(props,baseinfo.usl + index);
        String target = getProp(props,baseinfo.target + index);
        
        debug("getting piecewise option");
        String piecewiseOption = "";
        piecewiseOption = getProp(props,baseinfo.piecewise + index);
        String indexPiecewise = getProp(props,baseinfo.columnIndexPiecewise + index);
        String rangePiecewise = getProp(props,baseinfo.piecewiseRange + index);
        String resultType = getProp(props,baseinfo.resultType + index);
        String includeOriginalData = getProp(props,baseinfo.includeOriginalData + index);
        
        // Only an explicit No, in any case, skips processing; an absent value counts as enabled.
        String enableProcessing = getProp(props,baseinfo.enableProcessing + index);
        if (enableProcessing != null && enableProcessing.equalsIgnoreCase("No")) {
            return data;
        }
        
        // 9999 marks "no sample ID column"; the labelling loop and the header stamp both test for
        // it.
        int indSampleID = 9999;
        int indSubgroupValue = 9999;
        boolean userspecs = false;
        double userlsl = 0;
        double userusl = 0;
        double usertarget = 0;
        boolean enaPiecewiseAnalysis = false;
        // -1 selects row-number ranges in getPieceWiseData.
        int indPiecewise = -1;
        
        debug("make sure if columnIndexSampleId is set, it is valid");
        // find out index of sampleID and subgroupitem values
        try {
            // An empty value keeps the 9999 marker, while an absent key makes equals throw, which
            // returns the input, so the key must be present even if blank.
            if (!columnIndexSampleID.equals("")) {
                indSampleID = Integer.parseInt(columnIndexSampleID);
                if (indSampleID < 0 || indSampleID > columnArr.length-1) {
                    // invalid id
                    return data;
                }
            }
        } catch (Exception e) {
            debug("Error while validating column index - " + e.getMessage());
            return data;
        }
        
        // Only an explicit No leaves the original columns out of the output.
        boolean addOriginalData = true;
        if (includeOriginalData != null && includeOriginalData.equalsIgnoreCase("No")) {
            addOriginalData = false;
        }
        
        debug("make sure columnIndexSubGroupItemValue is valid");
        try {
            // The value column is required: an absent, non-numeric or out-of-range index returns
            // the input unchanged.
            indSubgroupValue = Integer.parseInt(columnIndexSubGroupItemValue);
            if (indSubgroupValue < 0 || indSubgroupValue > columnArr.length-1) {
                // invalid subgroupitemvalue index
                return data;
            }
        } catch (Exception e) {
            debug("Error while validating value column index - " + e.getMessage());
            return data;
        }
        
        debug("make sure lsl, usl, target are valid, if applicable");
        try {
            // Limits are used only when all three parse and LSL < Target < USL holds strictly, so
            // 1, 5, 10 passes but 1, 10, 10 does not; any failure, including an absent
            // Specifications key, runs the engine without limits instead of aborting.
            if (specs.equalsIgnoreCase("Yes")) {
                userspecs = true;
            }
            if (userspecs) {
                userlsl = new Double(lsl).doubleValue();
                userusl = new Double(usl).doubleValue();
                usertarget = new Double(target).doubleValue();
                if (userlsl < usertarget && usertarget < userusl) {
                    //ok
                } else {
                    debug("Invalid values for user limits");
                    throw new Exception("bad values");
                }
            }
        } catch (Exception e) {
            debug("Error while validating user specified limits. Please ensure valid LSL/Target/USL limits are defined.");
            userlsl = 0;
            userusl = 0;
            usertarget = 0;
            userspecs = false;
        }
        
        Object[][] dataWithoutColumnHeaders = null;
        Object[] piecewiseDataSet = null;
        if (piecewiseOption != null && piecewiseOption.equalsIgnoreCase("Yes")) {
            enaPiecewiseAnalysis = true;
        }
        // The body rows are the input's own row arrays, not copies.
        dataWithoutColumnHeaders = getData(includeColumnHeaders,data);
        // Without piecewise analysis the whole body is a single piece.
        if (!enaPiecewiseAnalysis) {
            piecewiseDataSet = new Object[1];
            piecewiseDataSet[0] = dataWithoutColumnHeaders;
        } else {
            try {
                // An index that does not parse becomes -1, so the ranges are then matched against
                // row numbers.
                indPiecewise = Integer.parseInt(indexPiecewise);
            } catch (Exception e) {
                debug("Cannot parse piecewise column index - using row indexes");
                indPiecewise = -1;
            }
            piecewiseDataSet = getPieceWiseData(dataWithoutColumnHeaders,rangePiecewise,indPiecewise);
        }
        
        debug("prepare data for SPC engine");
        // pass the data to SPC model now
        SPC objSPC = null;
        
        Object[][] outputArr = null;
        try {
            // Collects the output rows of every piece in order; the merge step below turns them
            // into one array.
            Vector totalPieceData = new Vector();
            for (int x=0;x<piecewiseDataSet.length;x++) {
                Object[][] pieceData = (Object[][]) piecewiseDataSet[x];
                int numDataPoints = pieceData.length;
                // Two columns per row, label then value, which is the shape passed to doSPC.
                String[][] outdata = new String[numDataPoints][2];
                // Both maps are rebuilt for each piece, so labels restart at 1 in every piece.
                Hashtable sampleIdToLabel = new Hashtable();
                Hashtable labelToSampleId = new Hashtable();
                int roundRobinCounter = 0;
                String dataPointLabel = "";
                // A new sample ID gets the next label "1", "2", ..., and a repeated one keeps its
                // own label, so rows with one ID form one subgroup. For example, A,B,A gives
                // 1,2,1. Without a sample ID column the row number is the sample ID.
                // labelToSampleId maps labels back after SPC. The sample ID and value cells must be Strings or the
                // cast throws and the input is returned.
                for (int i = 0; i < numDataPoints; i++) {
                    Object[] dataPointObjectArr = pieceData[i];
                    // Without a sample ID column the 1-based row number within the piece is the
                    // ID, so each row becomes its own subgroup.
                    String sampleIDNow = indSampleID == 9999 ? String.valueOf(i + 1) : (String) dataPointObjectArr[indSampleID];
                    if (sampleIdToLabel.get(sampleIDNow) == null) {
                        roundRobinCounter++;
                        // create a new dataPointLabel for this one
                        dataPointLabel = String.valueOf(roundRobinCounter);
                        sampleIdToLabel.put(sampleIDNow,dataPointLabel);
                        labelToSampleId.put(dataPointLabel,sampleIDNow);
                    }
                    outdata[i][0] = (String) sampleIdToLabel.get(sampleIDNow);
                    outdata[i][1] = (String) dataPointObjectArr[indSubgroupValue];
                }
                
                debug("call SPC engine");
                // A fresh engine for each piece, given the limits only when they passed the check
                // above.
                if(userspecs){
                    objSPC = new SPC(userlsl,usertarget,userusl);
                }
                else{
                    objSPC = new SPC();
                }
                String chartTitle = "Variable: " + chartType;
                objSPC.doSPC(outdata, chartTitle);
                debug("SPC function succeeded");
                
                // An absent Result Type key makes this throw, which returns the input; a value
                // other than Chart Data or Metrics adds no rows, so building the output below
                // throws and the input is returned.
                if (resultType.equalsIgnoreCase("Chart Data")) {
                    outdata = objSPC.getOutdata();
                    // ensure sample labels are back to original
                    for (int i=0;i<outdata.length;i++) {
                        // Row 0 of every piece after the first is skipped, so the merged rows hold
                        // only the first piece's row 0.
                        if ((x > 0) && (i == 0)) {
                            // skip because it is already a super-imposed obs
                            continue;
                        }
                        String[] outdatarow = outdata[i];
                        String labelnow = outdatarow[0];
                        // Restores the original sample ID on data rows; the header row keeps the
                        // engine's header. The histogram's first column holds bin numbers, not samples.
                        if (i > 0 && !chartType.equalsIgnoreCase("Histogram"))
                            outdatarow[0] = (String) labelToSampleId.get(labelnow);
                        totalPieceData.add(outdatarow);
                    }
                } else if (resultType.equalsIgnoreCase("Metrics")){
                    // returning dataset metrics
                    String[][] datasetmetrics = objSPC.getSummary();
                    // Every summary row of each piece is appended with none skipped, so
                    // multi-piece metrics repeat any heading rows the summary has.
                    for (int i=0;i<datasetmetrics.length;i++) {
                        totalPieceData.add(datasetmetrics[i]);
                    }
                }
            }
            
            debug("Merge original data set");
            // The width comes from the first collected row, and whole rows are then assigned, so
            // each row keeps its own length; with no rows get(0) throws and the input is returned.
            Object[][] outdatanow = new Object[totalPieceData.size()][((Object[])totalPieceData.get(0)).length];
            for (int i=0;i<totalPieceData.size();i++) {
                Object[] totalDataNow = (Object[]) totalPieceData.get(i);
                outdatanow[i] = totalDataNow;
            }
            if (addOriginalData) {
                // the merged array is as tall as the longer of the two
                int numRows;
                if (data.length != outdatanow.length && data.length <= outdatanow.length) {
                    numRows = outdatanow.length;
                } else {
                    numRows = data.length;
                }
                // Original columns go on the left and SPC columns on the right. For example, a
                // 5-row, 3-column input with 8 SPC rows of 4 columns gives 8 rows of 7, and cells
                // below the shorter block stay null.
                outputArr = new Object[numRows][data[0].length + (outdatanow[0]).length];
                // copy original data to outputArr
                for (int i=0;i<(data.length);i++) {
                    int oldLengthY = data[0].length;
                    for (int j=0;j<oldLengthY;j++) {
                        outputArr[i][j] = data[i][j];
                    }
                }
                // now copy the new data to outputArr
                for (int i=0;i<outdatanow.length;i++) {
                    int oldLengthY = data[0].length;
                    for (int j=0;j<outdatanow[0].length;j++) {
                        // SPC row 0 lands beside the input header row, so the headers of both
                        // blocks share row 0 of the output.
                        outputArr[i][oldLengthY+j] = outdatanow[i][j];
                    }
                }
            } else {
                // copy the new data to outputArr
                outputArr = outdatanow;
            }
        } catch (Exception e) {
            // Any exception here, including cast and index errors from the input cells, is logged
            // and the input is returned.
            Util.logError(NDSSPCVariablesChartBase.class.getName(), "Error while using SPC Engine",e);
            return data;
        }
        
        // stamp the sample ID column header, when there is one, onto the first row of the SPC output
        if (!chartType.equalsIgnoreCase("Histogram") && !resultType.equalsIgnoreCase("Metrics") && indSampleID != 9999) {
            String staticSeriesForDisplay = (String) data[0][indSampleID];
            // The target is the first SPC column in the merged array, or column 0 when the SPC
            // rows stand alone.
            if (addOriginalData) {
                outputArr[0][data[0].length] = staticSeriesForDisplay;
            } else {
                outputArr[0][0] = staticSeriesForDisplay;
            }
        }
        
        debug("returning output data");
        return outputArr;
    }
    
    
    /**
     * Logs every cell with its row and column, reading each row's own width, so ragged tables
     * print fully.
     */
    protected void dump2D(Object[][] data) {
        int depth = data.length;
        debug("depth == " + depth);
        
        for (int x=0;x<depth;x++) {
            int width = data[x].length;
            debug("width == " + width);
            
            for (int y=0;y<width;y++) {
                debug("["+x+"]"+"["+y+"]="+data[x][y]);
            }
        }
    }
    
    
    /**
     * Splits the rows into one piece per comma-separated range, matching a numeric column value,
     * or the zero-based row index of the headerless data when col is -1. For example, "1-2,5" on
     * row indexes gives two pieces: rows 1 and 2, then row 5. A row that falls in several ranges
     * appears in each, and rows in no range are dropped. An invalid column or any parse or cast
     * failure gives one piece holding all rows.
     */
    private Object[] getPieceWiseData(Object[][] data, String rangelist, int col) {
        boolean invalidColumn = false;
        // A header-only table leaves no rows here, and so no width to read from row 0.
        int datawidth = data.length > 0 ? data[0].length : 0;
        Object[] rangeWiseDataSet = null;
        // -1 is allowed as the row-number mode; any other index outside the table width means no
        // split.
        if (col < -1 || col > datawidth-1) {
            // invalid index of col
            invalidColumn = true;
            debug("Invalid Piecewise Column Index.  If defined, the piecewise column index must be between 0 and (numColumns-1)");
        }
        if (invalidColumn) {
            rangeWiseDataSet = new Object[1];
            rangeWiseDataSet[0] = data;
        } else {
            boolean colValue = true;
            // special case... we are using row ordinality rather than col ordinality...
            if (col == -1) {
                colValue = false;
            }
            
            try {
                // A null range list throws here and falls back to a single piece.
                StringTokenizer st = new StringTokenizer(rangelist,",");
                rangeWiseDataSet = new Object[st.countTokens()];
                int counterPoint = -1;
                double min = 0;
                double max = 0;
                while (st.hasMoreTokens()) {
                    String nextToken = st.nextToken();
                    nextToken = nextToken.trim();
                    // each nexttoken should be a number, or a range
                    counterPoint++;
                    Vector vRangeWiseDataSet = new Vector();
                    
                    // Splitting on '-' reads each token as one number or a low-high pair; any part
                    // after the second is ignored.
                    StringTokenizer st1 = new StringTokenizer(nextToken,"-");
                    if (st1.countTokens() == 0) {
                        throw new Exception("Invalid Range Definition");
                    }
                    min = new Double(st1.nextToken()).doubleValue();
                    if (st1.countTokens() > 0) {
                        max = new Double(st1.nextToken()).doubleValue();
                    } else {
                        // A single number is a range of width zero, so "3" matches only the value
                        // 3.
                        max = min;
                    }
                    
                    // ensure min and max are in non-decreasing order
                    if (min > max) {
                        double temp = max;
                        max = min;
                        min = temp;
                    }
                    // get the data within the bounds of min and max in this array
                    
                    
                    for (int i=0;i<data.length;i++) {
                        double valueNow = 0;
                        if (colValue) {
                            // Column cells must be numeric Strings; for example, 2.5 falls in the
                            // range 2-3, since both ends are inclusive.
                            String strValueNow = (String) data[i][col];
                            valueNow = new Double(strValueNow).doubleValue();
                        }else {
                            valueNow = i;
                        }
                        if (valueNow >= min && valueNow <= max) {
                            // include this data
                            vRangeWiseDataSet.addElement(data[i]);
                        }
                    }
                    // Empty when no row matched; the piece is still kept in its slot.
                    Object[][] rangedata = new Object[vRangeWiseDataSet.size()][datawidth]; // rows falling within this range
                    for (int x=0;x<vRangeWiseDataSet.size();x++) {
                        rangedata[x] = (Object[]) vRangeWiseDataSet.elementAt(x);
                    }
                    rangeWiseDataSet[counterPoint] = rangedata;
                }
            } catch (Exception e) {
                rangeWiseDataSet = new Object[1];
                rangeWiseDataSet[0] = data;
            }
        }
        return rangeWiseDataSet;
    }
    
    /**
     * Copies row references rather than cells, so the result shares the input's row arrays; for
     * example, 5 input rows give 4.
     */
    private Object[][] getData(boolean includeColumnHeaders, Object[][] data ) {
        int height = data.length;
        int width = data[0].length;
        int startIndex = 0;
        if (includeColumnHeaders) {
            height--;
            startIndex = 1;
        }
        Object[][] dataWithoutColumnHeaders = new Object[height][width];
        System.arraycopy(data,startIndex,dataWithoutColumnHeaders,0,height);
        return dataWithoutColumnHeaders;
    }
    
    private static void debug(String s) {
        Util.log(NDSSPCVariablesChartBase.class.getName(), s);
    }
}
