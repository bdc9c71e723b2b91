/*
 * Describes the Bollinger Band post-processor to the NetCharts server and defines the parameter
 * keys that NDSBollingerBand reads. Each public key constant, followed by the processor index, is
 * the lookup key in the parameter table passed to processNDS. getParameters offers the same five
 * keys with display text and defaults.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * This class returns the information used for calculating Bollinger Bands.
 */
public class NDSBollingerBandInfo implements NDSPostProcessorInterfaceInfoV2 {

	/**
	 * Prefix for every key.
	 */
	private static final String name = "NDSBollingerBand";
	
	public static final String colName = name + "valCol";
	/**
	 * Key for the moving-average period. NDSBollingerBand parses it with no fallback and leaves
	 * that many leading rows without band values.
	 */
	public static final String period = name + "maPeriod";
	public static final String includeOriginalData = name + "distOrigData";
	public static final String sdCount = name + "sdCount";
	public static final String enableProcessing = name + "EnableProcessing";
	
	
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getName()
	 */
	public String getName() {
		return "Financial Bollinger Band Calculator";
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getDescription()
	 */
	public String getDescription() {
		return "Calculate the Bollinger Band values for a set of selected data";    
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
	
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfo#getParameters()
	 */
	public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
		
		// Sized for exactly the five slots filled below.
		NDSPostProcessorInterfaceParameterInfo[] parameters = 
			new NDSPostProcessorInterfaceParameterInfo[5];
		
		NDSBollingerBandParameter colParameter = 
			new NDSBollingerBandParameter(colName);
		colParameter.setDescription("Column for calculating Bollinger Band");
		colParameter.setDisplayName("Column");
		parameters[0] = colParameter;
		
		NDSBollingerBandParameter smootherParameter = 
			new NDSBollingerBandParameter(period);
		smootherParameter.setDescription("Period to be used for moving average calculation");
		smootherParameter.setDisplayName("Moving Average Period");
		// This default is offered through the parameter info; NDSBollingerBand itself has no
		// fallback for a missing period.
		smootherParameter.setDefaultValue("10");
		parameters[1] = smootherParameter;
		
		NDSBollingerBandParameter sdCountParameter = 
			new NDSBollingerBandParameter(sdCount);
		sdCountParameter.setDescription("Standard Deviation Count");
		sdCountParameter.setDisplayName("Standard Deviation Count");
		// Matches the fallback of 2 that NDSBollingerBand uses when the count is empty or
		// unparseable.
		sdCountParameter.setDefaultValue("2");
		parameters[2] = sdCountParameter;
		
		
		NDSBollingerBandParameter originalDataParameter = 
			new NDSBollingerBandParameter(includeOriginalData, true);
		originalDataParameter.setOptionValues(NDSBollingerBandParameter.yesNoOptions);
		originalDataParameter.setDescription("Include Original Data");
		originalDataParameter.setDisplayName("Include Original Data");
		originalDataParameter.setDefaultValue("Yes");
		parameters[3] = originalDataParameter;
		
		NDSBollingerBandParameter enableProcessingParameter =
			new NDSBollingerBandParameter(enableProcessing,true);
		enableProcessingParameter.setOptionValues(NDSBollingerBandParameter.enableProcessingOptions);
		enableProcessingParameter.setDescription("If Yes, enable processing ");
		enableProcessingParameter.setDisplayName("Enable Processing");
		enableProcessingParameter.setDefaultValue(NDSBollingerBandParameter.enableProcessingOptions[0]);
		parameters[4] = enableProcessingParameter;	
		
		return parameters;
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getIsIndexed()
	 */
	public boolean getIsIndexed() {
		// NDSBollingerBand appends the index argument to each key it reads, consistent with this
		// indexed setting.
		return true;
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getAdditionalParameters()
	 */
	public Hashtable getAdditionalParameters() {
		return null;
	}

}
