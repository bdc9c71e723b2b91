package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Bin;
import com.aldelin.analytics.pojo.core.Util;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * This class serves the Bin Manipulation needs of NDS Module. It
 * also handles the parameter setup for the Manipulator Module.
 */
public class NDSBin implements NDSPostProcessorInterface {
	
    
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterface#processNDS(java.lang.Object[][], java.util.Hashtable, int)
	 * 
	 * This method requires that the first row contains headers
	 */
	public Object[][] processNDS(Object[][] indata, Hashtable parameters, int index) {
		debug("process NDS method in the NDS Bin");
		// Returns the input unchanged when there is no data or no header row, so callers always
		// get a non-null result for non-null input.
		if(indata==null||indata.length<1||indata[0]==null)
			return indata;
		Object[][] outdata = null;

		// Get the column numbers to bin here from the parameters
		String columnString = (String) parameters.get(NDSBinInfo.colIndexName + index);
		// Each key is an NDSBinInfo name with the processor index appended; for index 2 this reads
		// "NDSBinInfobinType2".
		String binType = (String) parameters.get(NDSBinInfo.binTypeName + index);
		String binSizeString = (String) parameters.get(NDSBinInfo.binSizeName + index);
		String minRangeString = (String) parameters.get(NDSBinInfo.minRangeName + index);
		String maxRangeString = (String) parameters.get(NDSBinInfo.maxRangeName + index);
		String distOrigDataString = (String) parameters.get(NDSBinInfo.includeOriginalData + index);
		String processingMode = (String) parameters.get(NDSBinInfo.enableProcessing + index);
	
		// Only the exact string "No" disables processing; a missing or any other value processes.
		if ((processingMode != null)
				&& (processingMode.equals("No")))
			return indata;
		
		boolean mergeOriginal = true;
		if ((distOrigDataString != null) && (distOrigDataString.equals("No")))
			mergeOriginal = false;

		// Check for the Index parameters
		int index1 = -1;
		
		try {
			// A missing or non-numeric column value makes parseInt throw, which leaves -1 and
			// makes the method return the input unchanged.
			index1 = Integer.parseInt(columnString);
		} catch (Exception ex) {
			// Assumption here is if it is a string it can not be an index
			index1 = -1;
		}
		
		double binSize = 0.0;

		try {
			// A missing size string makes parseDouble throw; the size then falls back to 0.0.
			binSize = Double.parseDouble(binSizeString);
		} catch (Exception e) {
			logError("exception in parsing constant string", e);
			binSize = 0.0;
		}

		// The default 10e29, that is 1e30, lies above the max default, so an unset or unparsable
		// pair leaves min greater than max.
		double minRange = 10e29;

		try {
			// A missing string throws here and is caught, keeping the default.
			if (!minRangeString.equals(""))
				minRange = Double.parseDouble(minRangeString);
		} catch (Exception e) {
			logError("exception in parsing constant string", e);
			minRange = 10e29;
		}
		
		double maxRange = -10e29;

		try {
			if (!maxRangeString.equals(""))
				maxRange = Double.parseDouble(maxRangeString);
		} catch (Exception e) {
			logError("exception in parsing constant string", e);
			maxRange = -10e29;
		}

		debug("Index === " + index1);
		if (index1 >= 0 && index1 < indata[0].length) {

			//get the array of the columns to analyze here
			int length = indata.length;
			// One slot longer than needed; the last slot stays null and is never read.
			Object[] newIn = new Object[indata.length];

			// Extract the value of the column from the array
			for (int i = 1; i < length; i++) {
				// Row 0 is the header, so data starts at row 1. Every data row must have a cell at
				// index1, or this throws out of the method.
				newIn[i - 1] = indata[i][index1];
			}
				
			double[] inputColumn = new double[length - 1];

			for (int i = 0; i < length - 1; i++) {
				inputColumn[i] = Util.getDouble(newIn[i]);
			}

			debug("Calling Core Class");
			Bin binner = new Bin(inputColumn);
			
			try {
				// A failure here is only logged; the getters below are still read.
				binner.doBin(binType, binSize, minRange, maxRange);
			} catch(Exception e) {
				debug("An Exception " + e + " occured");
			}
			
			String[] binNames = binner.getName();
			double[][] binRanges = binner.getRanges();
			int[] binFreq = binner.getFrequency();

			debug("Finished Calling Core Class");
			// Check for the distort original data option
			int outdataColumnIndex = 0;
			if (mergeOriginal == true) {

				// Total Number of Columns = original + Bin Name, Bin Min, Bin Max and Bin Frequency
				outdataColumnIndex = indata[0].length;
				int size = indata.length;

				// Rows are the larger of input rows and bins plus a header, e.g. 5 input rows and
				// 10 bins give 11 rows, with null original cells in rows 5 to 10.
				if (binFreq.length + 1 > size)
					size = binFreq.length + 1;
				outdata = new Object[size][indata[0].length + 4];

				// Populating the original data
				for (int i = 0; i < length; i++) {
					for (int j = 0; j < outdataColumnIndex; j++) {
						outdata[i][j] = indata[i][j];
					}
				}
			} else {

				outdata = new Object[binFreq.length + 1][4];
			}

			// Now adding column headers
			outdata[0][outdataColumnIndex] = "Bin Name";
			outdata[0][outdataColumnIndex + 1] = "Bin Min";
			outdata[0][outdataColumnIndex + 2] = "Bin Max";
			outdata[0][outdataColumnIndex + 3] = "Bin Frequency";

			debug("defined the output headers");
			
			try {
				// Any failure while filling, such as null or too short result arrays, returns the
				// input unchanged.
				int sizeNames = binNames.length;
				// Adding the bin names and ranges
				for (int i = 1; i < sizeNames + 1; i++) {
					outdata[i][outdataColumnIndex] = binNames[i - 1];
					outdata[i][outdataColumnIndex + 1] = Util.getDoubleObject(binRanges[0][i - 1]);
					outdata[i][outdataColumnIndex + 2] = Util.getDoubleObject(binRanges[1][i - 1]);
					// Frequency is stored as a String, while min and max come from
					// Util.getDoubleObject.
					outdata[i][outdataColumnIndex + 3] = new Integer(binFreq[i - 1]).toString();
				}
			} catch (Exception ex1) {
				logError("exception", ex1);
				outdata = indata;
			}
		} else
			 outdata = indata; 
		
		return outdata;
	}

	private static Class ndsBinClass;
	private static void debug(String message) {
         if ( ndsBinClass == null) ndsBinClass = classForName("com.aldelin.analytics.processmodules.NDSBin");
         Util.log(ndsBinClass.getName(), message);
	}
	private static void logError(String message, Exception exception) {
         if ( ndsBinClass == null) ndsBinClass = classForName("com.aldelin.analytics.processmodules.NDSBin");
         Util.logError(ndsBinClass.getName(), message, exception);
	} static Class classForName(String className) {
         // Turns the checked ClassNotFoundException into an Error so the log helpers need no
         // throws clause.
         try {      return Class.forName(className);
         } catch (ClassNotFoundException ex) {      throw new NoClassDefFoundError(ex.getMessage());
         }
    }
	
}
