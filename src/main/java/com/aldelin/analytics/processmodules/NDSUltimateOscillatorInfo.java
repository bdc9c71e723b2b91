/*
 * Describes the Ultimate Oscillator postprocessor to the chart server: its display name,
 * description and category, plus eight parameters with their defaults. The public key constants
 * are the names NDSUltimateOscillator uses to read settings, with a time series number appended.
 * Column defaults are 0, 1 and 2, the periods default to 7, 14 and 28, and both flags are Yes/No
 * choices.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSUltimateOscillatorInfo implements NDSPostProcessorInterfaceInfoV2 {

	/**
	 * Every key below starts with this prefix; for example, highcolName is
	 * "NDSUltimateOscillatorhighCol".
	 */
	final private static String name = "NDSUltimateOscillator";

	public static final String highcolName = name + "highCol";
	public static final String lowcolName = name + "lowCol";
	public static final String closecolName = name + "closeCol";
	public static final String smallPeriod = name + "smallPeriod";
	public static final String mediumPeriod = name + "mediumPeriod";
	public static final String longPeriod = name + "longPeriod";	
	/**
	 * The key ends in "distOrigData"; processNDS reads it as the include-original-columns flag.
	 */
	public static final String includeOriginalData = name + "distOrigData";

	public static final String enableProcessing = name +"EnableProcessing";
		
	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getName()
	 */
	public String getName() {
		return "Financial Ultimate Oscillator";
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getDescription()
	 */
	public String getDescription() {
		return "Calculate the Ultimate Oscillator values for a set of High,Low,and Close data";
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getIsIndexed()
	 */
	public boolean getIsIndexed() {
		// Returns true; processNDS looks up each key with the time series number appended.
		return true;
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getCategory()
	 */
	public String getCategory() {
		return "Visual Mining Analytics";
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getSubCategory()
	 */
	public String getSubCategory() {
		// There is no subcategory, so null is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getParameters()
	 */


	public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
		// The array size of 8 matches slots 0 to 7, which are all filled below.
		NDSPostProcessorInterfaceParameterInfo paramInfo[] = 
								new NDSPostProcessorInterfaceParameterInfo[8];

		// One variable is reused; each new parameter object is stored in the next slot before the
		// variable is reassigned.
		NDSUltimateOscillatorParameter parameter = new NDSUltimateOscillatorParameter(
				NDSUltimateOscillatorInfo.highcolName);
		parameter.setDescription("Column of High values");
		parameter.setDisplayName("High Column");
		// The column defaults are zero-based indices, the same form isValidColumn checks.
		parameter.setDefaultValue("0");
		paramInfo[0] = parameter;

		parameter = new NDSUltimateOscillatorParameter(
				NDSUltimateOscillatorInfo.lowcolName);
		parameter.setDescription("Column of Low values");
		parameter.setDisplayName("Low Column");
		parameter.setDefaultValue("1");
		paramInfo[1] = parameter;


		parameter = new NDSUltimateOscillatorParameter(
				NDSUltimateOscillatorInfo.closecolName);
		parameter.setDescription("Column of Close values");
		parameter.setDisplayName("Close Column");
		parameter.setDefaultValue("2");
		paramInfo[2] = parameter;

		parameter = new NDSUltimateOscillatorParameter(
				NDSUltimateOscillatorInfo.smallPeriod);
		parameter.setDescription("Small Period");
		parameter.setDisplayName("Small Period");
		parameter.setDefaultValue("7");
		paramInfo[3] = parameter;

		parameter = new NDSUltimateOscillatorParameter(
				NDSUltimateOscillatorInfo.mediumPeriod);
		parameter.setDescription("Medium Period");
		parameter.setDisplayName("Medium Period");
		parameter.setDefaultValue("14");
		paramInfo[4] = parameter;

		parameter = new NDSUltimateOscillatorParameter(
				NDSUltimateOscillatorInfo.longPeriod);
		parameter.setDescription("Long Period");
		parameter.setDisplayName("Long Period");
		// The long period also sets how many leading data rows get a null oscillator value in
		// processNDS.
		parameter.setDefaultValue("28");
		paramInfo[5] = parameter;


		parameter = new NDSUltimateOscillatorParameter(
			 	NDSUltimateOscillatorInfo.includeOriginalData, true);
		parameter.setOptionValues(NDSUltimateOscillatorParameter.yesNoOptions);
		parameter.setDescription("Include Original Data");
		parameter.setDisplayName("Include Original Data");
		parameter.setDefaultValue("Yes");
		paramInfo[6] = parameter;

		parameter = new NDSUltimateOscillatorParameter(
			 	NDSUltimateOscillatorInfo.enableProcessing, true);
		parameter.setOptionValues(NDSUltimateOscillatorParameter.enableProcessingOptions);
		parameter.setDescription("If Yes, enable processing ");
		parameter.setDisplayName("Enable Processing");
		// The default is the first entry of enableProcessingOptions; processNDS skips work only
		// when the value is exactly "No".
		parameter.setDefaultValue(NDSUltimateOscillatorParameter.enableProcessingOptions[0]);
		paramInfo[7] = parameter;

				

		return paramInfo;
	}

	/* (non-Javadoc)
	 * @see netcharts.server.api.NDSPostProcessorInterfaceInfoV2#getAdditionalParameters()
	 */
	public Hashtable getAdditionalParameters() {
		// No extra parameters are defined, so null is returned.
		return null;
	}

}
