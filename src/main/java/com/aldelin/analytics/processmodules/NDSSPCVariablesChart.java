package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.SPC;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * This is a PostProcessor object that processes a data table by 
 * computing user-specified values and appending them as 
 * columns to the original data table.
 */
public class NDSSPCVariablesChart
                implements NDSPostProcessorInterface {

    //Computes SPC statistical values on data and adds the 
    //data in appended columns
    public Object[][] processNDS(Object[][] tabledata, 
	           Hashtable postObjPref, int index) {

        debug("process NDS method in the NDSSPCVariablesChart");

		// A null or empty table, or one with a null header row, is returned unchanged. Row 0 is
		// treated as the header.
		if (tabledata == null || tabledata.length < 1 || tabledata[0] == null)
			return tabledata;

        int origRowCount = tabledata.length;
        int origColCount = tabledata[0].length;

        // Retrieve parameters
		String columnIndexSampleId = (String)postObjPref.get(NDSSPCVariablesChartInfo.columnIndexSampleId+index);
		// Each key is an NDSSPCVariablesChartInfo name and the chart index; index 2 gives
		// "NDSSPCVariablesChartInfoLSL2". The trimmed values must be present, since trim runs
		// before any null check.
		columnIndexSampleId=columnIndexSampleId.trim();
        String columnIndexSubGroupItemValue = (String)postObjPref.get(NDSSPCVariablesChartInfo.columnIndexSubGroupItemValue+index);
		columnIndexSubGroupItemValue=columnIndexSubGroupItemValue.trim();
        String chartType = (String)postObjPref.get(NDSSPCVariablesChartInfo.chartType+index); 
        String specifications = (String)postObjPref.get(NDSSPCVariablesChartInfo.specifications+index);
		String lsl = (String)postObjPref.get(NDSSPCVariablesChartInfo.lsl+index); 
		lsl=lsl.trim();
		String usl = (String)postObjPref.get(NDSSPCVariablesChartInfo.usl+index);
		usl=usl.trim();
		String target = (String)postObjPref.get(NDSSPCVariablesChartInfo.target+index);
		target=target.trim();
		String resultType = (String)postObjPref.get(NDSSPCVariablesChartInfo.resultType+index); 
		String includeOriginalData = (String)postObjPref.get(NDSSPCVariablesChartInfo.includeOriginalData+index);
		String enableProcessing = (String)postObjPref.get(NDSSPCVariablesChartInfo.enableProcessing+index); 

        // A missing value leaves processing on; only the exact string "No" turns it off.
        if (enableProcessing != null) {
            // if processing is enabled, continue, otherwise return
            if (enableProcessing.equals("No")) return tabledata;
        }

		//Input rows for the SPC engine
		String[][] inData = null;
		//Number of descriptive Y data components
		int numOfYComponents = 2;

		// 9999 marks that no ID column was given. An empty index keeps it, and rows are then
		// numbered 1 to n-1.
		int idColumn = 9999;
		int samplesizeColumn = 9999;
		boolean useLimits = false;
		double lsl_value = 0;
		double usl_value = 0;
		double target_value = 0;

		debug("make sure if columnIndexSampleId is set, it is valid");
		//Make sure columnIndexSampleId is set, it is valid
		try {
			if (!columnIndexSampleId.equals("")) {
				idColumn = Integer.parseInt(columnIndexSampleId);
				// An index outside 0 to column count minus 1 returns the table unchanged.
				if (idColumn<0 || idColumn>origColCount-1) {
					return tabledata;
				}
			}
		}
        catch (Exception e) {
            debug("Error while validating column index - "+e.getMessage());
            return tabledata;
        }

		boolean includeOriginal = true; //default is to always keep the original data
		// Only the exact string "No" drops the original columns; null keeps them.
		if (includeOriginalData != null && includeOriginalData.equals("No")) {
			includeOriginal = false;
		}

		debug("make sure columnIndexSubGroupItemValue is valid");
		//Make sure columnIndexSubGroupItemValue is valid
		int subGroupItemColumn = 0;
		try { 
			//This value will always be set
			subGroupItemColumn = Integer.parseInt(columnIndexSubGroupItemValue);

			//Either of these conditions results in failure
			if (subGroupItemColumn<0 || subGroupItemColumn>origColCount-1) {
				return tabledata;
			}
		}
        catch (Exception e) {
            debug("Error while validating value column index - "+e.getMessage());
            return tabledata;
        }

		debug("make sure lsl, usl, target are valid, if applicable");
		//Make sure lsl, usl, target are valid, if applicable
		try {
			// A missing specifications value throws inside this try, so the table comes back
			// unchanged.
			if (specifications.equals("Yes")) {
				useLimits = true;
			}

			if (useLimits) {
				//Use these values
				lsl_value = (new Double(lsl)).doubleValue();
				usl_value = (new Double(usl)).doubleValue();
				target_value = (new Double(target)).doubleValue();

				//Either of these conditions results in failure
				if (!(lsl_value < target_value) || !(target_value < usl_value)) {
					return tabledata;
				}
			}
		}
        catch (Exception e) {
            debug("Error while validating user limits - "+e.getMessage());
            return tabledata;
        }

		debug("prepare data for SPC engine");
		//Prepare the data for the SPC engine
		inData = new String[origRowCount-1][numOfYComponents];

		for (int i = 1 ; i < origRowCount ; i++) {
			//Get the ID, always start from 1 if not from column,
			//First data row is 1 not the table column header row, plus offset
			if (idColumn == 9999)
				inData[i-1][0] = String.valueOf(i);
			else {
				//Going into our analysis Engine 
				//guaranteed to be string
				inData[i-1][0] = (String)tabledata[i][idColumn];
			}

			//Get the group item value, guaranteed to be String
			inData[i-1][1] = (String)tabledata[i][subGroupItemColumn];
		}

		Object[][] results = null;  //Output of the SPC engine
		Object[][] outputData = null;

		debug("call SPC engine");
		//This is the main processing logic
		try {
			SPC spcEngine=null;

			if (useLimits)
				spcEngine = new SPC(lsl_value,target_value,usl_value);
			else
				spcEngine = new SPC();

			String procmsg = "";

			//Process whether Variable or Attribute
			procmsg = "Variable: "+chartType;

			//Process depending on type of SPC analysis required
			spcEngine.doSPC(inData,procmsg);
			// Any other result type leaves results null. With original data included, the length
			// check below then throws and the table is returned unchanged.
			if (resultType.equals("Chart Data")) {
				results = spcEngine.getOutdata();
			}
			else if (resultType.equals("Metrics")) {
				results = spcEngine.getSummary();
			}

			//Prepare the data based on request for original and/or results data
			if (includeOriginal) {
				int origDataOffset = 0;	//No offset for original data (set to zero).
				int newDataOffset = 0;

				//Make the final table large enough for original data and new data side by side
				int newtabledatalen = (tabledata.length != results.length ? (tabledata.length > results.length ? tabledata.length: results.length): tabledata.length);
				Object[][] newTableData = new Object[newtabledatalen][tabledata[0].length+results[0].length];

				//Copy over the original data first 
				for (int i = 0; i < tabledata.length; i++)
					for (int j = 0; j < tabledata[0].length; j++)
						newTableData[i+origDataOffset][j] = tabledata[i][j];

				//Copy over the new data next to it
				for (int i = 0; i < results.length; i++) 
					for (int j = 0; j < results[0].length; j++)
						newTableData[i+newDataOffset][j+tabledata[0].length] = results[i][j];

				outputData = newTableData;
			}
            else {
				outputData = results;	
			}

		}
		catch (Exception e) {
			//Encountered an exception failed running a post processor module
			//Do nothing, just grab original data and return to the user
			debug("Error while using SPC Engine - "+e.getMessage());
			return tabledata;
		}

		//This processor is adding some data columns so this method may update a column header
		//Only do this if the resulting Chart is not a Histogram, resultType is not Metric
		//and a sample ID column was given
		if (chartType.equals("Histogram") != true && resultType.equals("Metrics") != true && idColumn != 9999) {	

			//Get the original column header and assign as data header (first column, first row)
			String colHeader = (String)tabledata[0][idColumn];
			// Names the SPC output's sample column, which follows the original columns when
			// they are included.
			outputData[0][includeOriginal ? tabledata[0].length : 0] = colHeader;
		}

        debug("returning output data");
        return outputData;
    }

    private static Class thisClass;
	private static void debug(String message) {
		// The class is looked up once, on the first log call.
		if (thisClass == null)
			thisClass = loadClass("com.aldelin.analytics.processmodules.NDSSPCVariablesChart");
		Util.log(thisClass.getName(), message);
	}

    static Class loadClass(String arg) {
        Class cls = null;
        try {
            cls = Class.forName(arg);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError, an Error rather than a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return(cls);
    }
}
