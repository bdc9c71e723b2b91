/*
 * Runs one statistical process control chart over tabular string data and, when specification
 * limits were given, appends those limits to the chart's results. A caller builds an SPC (with or
 * without lsl/target/usl), optionally sets sigma, calls doSPC with a chart label, then reads
 * getOutdata and getSummary. doSPC picks a chart object from the label and lets it compute. It
 * then copies the chart's output and summary into fields, widening them with LSL/Target/USL when
 * limits apply. getChartTypes lists the accepted labels as numbered rows.
 */
package com.aldelin.analytics.pojo.functional;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.spc.SPCAttributeCChart;
import com.aldelin.analytics.pojo.functional.spc.SPCAttributeNPChart;
import com.aldelin.analytics.pojo.functional.spc.SPCAttributePChart;
import com.aldelin.analytics.pojo.functional.spc.SPCAttributeUChart;
import com.aldelin.analytics.pojo.functional.spc.SPCChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableEWMAChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableHistogram;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableMRChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableMedianRChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableMedianSChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableProbabilityChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableRunChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableXBarRChart;
import com.aldelin.analytics.pojo.functional.spc.SPCVariableXBarSChart;

/**
 * Performs SPC Charts for various input data.
 */
public class SPC {
	
	private String[][] indata;
	private String[][] outdata;
	private String[][] summary;
	private String[][] chartTypes;
	private boolean userLimitsApplicable = false;
	private double lsl;
	private double usl;
	private double target;	
	
	/**
	 * Given only to the four attribute chart constructors; it stays null unless a caller sets it
	 * before doSPC.
	 */
	public Integer sigma = null;
		
	private static final String[] variableChartTypes = {"Run","XBar-R","XBar-s","Median-R","Median-s","MR","EWMA","Histogram","Probability"};
	private static final String[] attributeChartTypes = {"p","np","c","u"};	
	
	static Class cachedClass;
	
	/**
	 * Only this constructor fills chartTypes; an SPC built with limits returns null from
	 * getChartTypes.
	 */
	public SPC() {
		setChartTypes();
	}
	
	/**
	 * Each text must parse as a double, otherwise new Double throws NumberFormatException before
	 * any field is set.
	 */
	public SPC(String lsl, String target, String usl) {
		this(new Double(lsl).doubleValue(), new Double(target).doubleValue(),
				new Double(usl).doubleValue());
	}
	
	public SPC(double lsl, double target, double usl) {
		userLimitsApplicable = true;
		this.lsl = lsl;
		this.target = target;
		this.usl = usl;
	}
	
	private static void debug(String message) {
		// Looks the class up once and keeps it in the static cachedClass for later log calls.
		Class cla = cachedClass == null ? (cachedClass = classForName("com.aldelin.analytics.pojo.functional.SPC")) : cachedClass;
		Util.log(cla.getName(), message);
	}
	
	public void doSPC(String[][] indata, String type) throws Exception {
		this.indata = indata;
		String err ="";
		boolean hasErr = false;
		// These checks only log the problems; the chart still runs, so empty data or an inverted
		// lsl/target/usl still goes on to chart selection and output.
		if (indata.length < 1){
			hasErr = true;
			err +="Insufficient Data\n";
		}
		if (userLimitsApplicable && (lsl > target || lsl > usl || target > usl)){
			hasErr = true;
			err += "lsl < target < usl is not true\n";
		}
		if (hasErr){
			debug(err);			
		}
	
		try{
			SPCChart chart = null;
			
			// The label must match a chartTypes entry exactly, case and spacing included; an
			// unmatched label leaves chart null, so outdata and summary keep their previous
			// values.
			if (type.equals("Variable: Run")) {
				chart = new SPCVariableRunChart();
			}
			else if (type.equals("Variable: XBar-R")) {
				chart = new SPCVariableXBarRChart();
			}
			else if (type.equals("Variable: XBar-s")) {
				chart = new SPCVariableXBarSChart();
			}
			else if (type.equals("Variable: Median-R")) {
				chart = new SPCVariableMedianRChart();
			}
			else if (type.equals("Variable: Median-s")) {
				chart = new SPCVariableMedianSChart();
			}
			else if (type.equals("Variable: MR")) {
				chart = new SPCVariableMRChart();
			}
			else if (type.equals("Variable: EWMA")) {
				chart = new SPCVariableEWMAChart();
			}
			else if (type.equals("Variable: Histogram")) {
				chart = null;
				if (userLimitsApplicable) {
					chart = new SPCVariableHistogram(lsl, target, usl);
				}
				else {
					chart = new SPCVariableHistogram();
				}
			}
			else if (type.equals("Variable: Probability")) {
				chart = new SPCVariableProbabilityChart();
			}
			else if (type.equals("Attribute: p")) {
				chart = new SPCAttributePChart(sigma);
			}
			else if (type.equals("Attribute: np")) {
				chart = new SPCAttributeNPChart(sigma);
			}
			else if (type.equals("Attribute: c")) {
				chart = new SPCAttributeCChart(sigma);
			}
			else if (type.equals("Attribute: u")) {
				chart = new SPCAttributeUChart(sigma);
			}
			
			if (chart != null) {
				chart.doSPC(indata);
				String[][] chartData = chart.getOutdata();
				if (!userLimitsApplicable) {
					outdata = chartData;
				}
				else {
					// Each row gets three extra columns after the chart's own; for a 3-column
					// chart, index 3 holds LSL, 4 Target and 5 USL. Row 0 gets the header names
					// and every later row repeats the limit values. An empty chartData fails on
					// chartData[0] and lands in the catch below.
					String[][] outdata = new String[chartData.length][chartData[0].length+3];
					for (int i = 0; i < outdata.length; i++) {
						for (int j = 0; j < chartData[0].length; j++) {
							outdata[i][j] = chartData[i][j];
						}
					}
					outdata[0][chartData[0].length] = "LSL";
					outdata[0][chartData[0].length+1] = "Target";
					outdata[0][chartData[0].length+2] = "USL";
					for (int k = 1; k < outdata.length; k++) {
						outdata[k][chartData[0].length] = ""+lsl;
						outdata[k][chartData[0].length+1] = ""+target;
						outdata[k][chartData[0].length+2] = ""+usl;
					}
					// The loops filled a local array that shadows the field, so it is stored in
					// the field here.
					this.outdata = outdata;
				}
				
				String[][] summaryData = chart.getSummary();
				if (!userLimitsApplicable) {
					summary = summaryData;
				}
				else{
					// Limits become three extra name/value rows written to columns 0 and 1, so
					// summaryData needs at least two columns.
					String[][] summary = new String[summaryData.length + 3][summaryData[0].length];
					for (int i = 0; i < summaryData.length; i++) {
						for (int j = 0; j < summaryData[0].length; j++) {
							summary[i][j] = summaryData[i][j];
						}
					}
					summary[summaryData.length][0] = "LSL";
					summary[summaryData.length][1] = ""+lsl;
					summary[summaryData.length + 1][0] = "Target";
					summary[summaryData.length + 1][1] = ""+target;
					summary[summaryData.length + 2][0] = "USL";
					summary[summaryData.length + 2][1] = ""+usl;
					this.summary = summary;
				}
				
			}
		}catch(Exception e){
			// Any exception from chart creation, computation or copying is logged and outdata
			// becomes a single row of "Error" and the exception message; summary is left as it
			// was.
			Util.logError(((cachedClass != null) ? cachedClass : (cachedClass = classForName("com.aldelin.analytics.pojo.functional.SPC"))).getName(), e);
			outdata = new String[1][2];
			outdata[0][0] = "Error";
			outdata[0][1] = e.getMessage();
		}
		
	}
	
	public String[][] getOutdata() {
		return outdata;
	}

	public String[][] getSummary() {
		return summary;
	}

	public double getLSL() {
		return lsl;
	}
	
	public double getUSL() {
		return usl;
	}
	
	public double getTarget() {
		return target;
	}

	public String[][] getChartTypes() {
		return chartTypes;
	}
		
	private String[][] setChartTypes() {
		// Numbers rows from 1 across both lists, so the 9 variable labels get ids 1 to 9 and the 4
		// attribute labels 10 to 13, e.g. "Attribute: p" is id 10.
		chartTypes = new String[variableChartTypes.length+attributeChartTypes.length][2];
		int id = 0;
		for (int k = 0; k < variableChartTypes.length; k++) {
			chartTypes[id][0] = String.valueOf(id+1);
			chartTypes[id][1] = "Variable: "+variableChartTypes[k];
			id++;
		}
		for (int k = 0; k < attributeChartTypes.length; k++) {
			chartTypes[id][0] = String.valueOf(id+1);
			chartTypes[id][1] = "Attribute: "+attributeChartTypes[k];
			id++;
		}
		return chartTypes;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
	 * need no try block.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
