/*
 * Describes the Bin Data post-processor to the NetCharts server and defines the parameter keys
 * that NDSBin reads. NDSBin looks up each setting under one of these public key constants followed
 * by the processor index. Renaming a constant therefore changes the key NDSBin asks for.
 * getParameters offers the same seven keys, each as an NDSBinParameter with display text and, for
 * the choice fields, an option list and default.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * This class configures the information used in Bin Data functionality
 * for Visual-Mining
 *
 */
public class NDSBinInfo implements NDSPostProcessorInterfaceInfoV2 {

    /**
     * Prefix for every key.
     */
    public static final String name="NDSBinInfo";
	/**
	 * Key for the column to bin. NDSBin parses the value as an integer; if it does not parse or
	 * lies outside the header row, NDSBin returns the input table unchanged.
	 */
	public static final String colIndexName = name + "bin" + "Col";
	public static final String binTypeName = name + "bin" + "Type";
	/**
	 * Key for the bin size. A value that does not parse as a double is logged by NDSBin and
	 * replaced with 0.0.
	 */
	public static final String binSizeName = name + "bin" + "Size";
	/**
	 * Range keys. A blank value leaves NDSBin's defaults of 10e29 for the minimum and -10e29 for
	 * the maximum.
	 */
	public static final String minRangeName = name + "minRange";
	public static final String maxRangeName = name + "maxRange";
	/**
	 * Key for the merge option. Only the exact value "No" makes NDSBin emit the four bin columns
	 * on their own instead of after the original columns.
	 */
	public static final String includeOriginalData = name + "distOrigData";
	/**
	 * Key for the on/off switch. Only the exact value "No" makes NDSBin return its input
	 * untouched, and a missing value counts as enabled.
	 */
	public static final String enableProcessing = name + "EnableProcessing";
	
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getName()
	 */
	public String getName() {
		return "Bin Data";
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getDescription()
	 */
	public String getDescription() {
		return "Bin column numbers to obtain frequency of numbers in a certain range. If a column of data contains numbers that range from 1 to 1000 for instance, create bins of a certain width (eg.100) and count how many column items fall into each range (i.e. 1-100, 101-200 and so on).  ";    
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getCategory()
	 */
	public String getCategory() {
		return "Visual Mining Analytics";    
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getSubCategory()
	 */
	public String getSubCategory() {
		return null;
	}

	/**
	 * @return Returns the parameters required for this feature 
     * The parameter names are prefixed with the Module Name.
	 * 
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getParameters()
	 */
	public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
		
		// The length must match the seven slots filled below, so adding a parameter means growing
		// the array.
		NDSPostProcessorInterfaceParameterInfo[] parameters = 
			new NDSPostProcessorInterfaceParameterInfo[7];
		
		NDSBinParameter colIndexParameter = new NDSBinParameter(colIndexName);
		colIndexParameter.setDescription("Column on which to perform the bin operation");
		colIndexParameter.setDisplayName("Column");
		parameters[0] = colIndexParameter;
		
		// The two-argument constructor with true is used only for parameters that also get an
		// option list. The bin type choices come from NDSBinParameter.binningOptions.
		NDSBinParameter binTypeParameter = new NDSBinParameter(binTypeName, true);
		binTypeParameter.setDescription("This parameter determines how the bins will be set up. The options are Automatic, By Number, By Width");
		binTypeParameter.setDisplayName("Bin Type");
		binTypeParameter.setOptionValues(NDSBinParameter.binningOptions);
		binTypeParameter.setDefaultValue("Automatic");
		parameters[1] = binTypeParameter;
		
		NDSBinParameter binSizeParameter = new NDSBinParameter(binSizeName);
		binSizeParameter.setDescription("If Bin type is Automatic, a bin size will be calculated automatically and need not be specified by the user. If Bin type is By Number, bin size is the number of bins into which to the total data range is divided. If Bin type is By Width, bin size refers to the width of the data range into which each column item will be binned");
		binSizeParameter.setDisplayName("Bin Size");
		parameters[2] = binSizeParameter;

		NDSBinParameter minRangeParameter = new NDSBinParameter(minRangeName);
		minRangeParameter.setDescription("Beginning point of first data range. Will be calculated if not provided by user.");
		minRangeParameter.setDisplayName("Min Range");
		parameters[3] = minRangeParameter;    
		
		NDSBinParameter maxRangeParameter = new NDSBinParameter(maxRangeName);
		maxRangeParameter.setDescription("End point of last data range. Will be calculated if not provided by user.");
		maxRangeParameter.setDisplayName("Max Range");
		parameters[4] = maxRangeParameter;

		NDSBinParameter originalDataParameter = new NDSBinParameter(includeOriginalData, true);
		originalDataParameter.setOptionValues(NDSBinParameter.yesNoOptions);
		originalDataParameter.setDescription("Include Original Data");
		originalDataParameter.setDisplayName("Include Original Data");
		// "Yes" matches NDSBin's handling of an absent key, since any value but "No" keeps the
		// original columns.
		originalDataParameter.setDefaultValue("Yes");
		parameters[5] = originalDataParameter;
		
		NDSBinParameter enableProcessingParameter = new NDSBinParameter(enableProcessing, true);
		enableProcessingParameter.setOptionValues(NDSBinParameter.enableProcessingOptions);
		enableProcessingParameter.setDescription("If Yes, enable processing ");
		enableProcessingParameter.setDisplayName("Enable Processing");
		enableProcessingParameter.setDefaultValue(NDSBinParameter.enableProcessingOptions[0]);
		parameters[6] = enableProcessingParameter;
		
		return parameters;
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getIsIndexed()
	 */
	public boolean getIsIndexed() {
		// NDSBin appends the index argument to every key it reads, consistent with this indexed
		// setting.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getAdditionalParameters()
	 */
	public Hashtable getAdditionalParameters() {
		return null;
	}

	
}
