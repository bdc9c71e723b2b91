/*
 * Describes the price oscillator post processor to the host: its display name, description,
 * category and the six parameters it accepts. The key constants are shared with
 * NDSPriceOscillator, which appends the call index to each one when reading values. Renaming a
 * constant here therefore changes what the processor reads. getIsIndexed returning true matches
 * that indexed lookup.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSPriceOscillatorInfo implements NDSPostProcessorInterfaceInfoV2{

	/**
	 * Prefix for every parameter key, keeping this processor's keys apart from other processors'
	 * keys in the same table.
	 */
	private static final String name ="NDSPriceOscillator";

	public static final String colName = name + "valCol";
	public static final String shortPeriod = name + "shortPeriod";
	public static final String longPeriod = name + "longPeriod";
	public static final String type = name + "oscType";
	public static final String includeOriginalData = name+"distOrigData";
	public static final String enableProcessing = name + "EnableProcessing";

	public NDSPriceOscillatorInfo(){

	}

	public String getName(){
		return "Financial Price Oscillator";
	}

	public String getDescription(){
		return "Calculate the Price Oscillator values for a set of selected data";
	}

	public boolean getIsIndexed(){
		return true;
	}

	public String getCategory(){
		return "Visual Mining Analytics";
	}

	public String getSubCategory(){
		return null;
	}

	public NDSPostProcessorInterfaceParameterInfo[] getParameters(){

		// The array size must match the parameters filled in below; entries 0 to 5 are all set.
		NDSPostProcessorInterfaceParameterInfo[] params = new NDSPostProcessorInterfaceParameterInfo[6];
		//first parameter
		NDSPriceOscillatorParameter p1 = new NDSPriceOscillatorParameter(colName);
		p1.setDescription("Column for calculating Price Oscillator Values");
		p1.setDisplayName("Column");
		params[0] = p1;

		//second parameter
		NDSPriceOscillatorParameter p2 = new NDSPriceOscillatorParameter(shortPeriod);
		p2.setDescription("Short Period for calculating Moving Average");
		p2.setDisplayName("Short Period");
		p2.setDefaultValue("5");
		params[1] = p2;

		//third parameter
		NDSPriceOscillatorParameter p3 = new NDSPriceOscillatorParameter(longPeriod);
		p3.setDescription("Long Period for calculating Moving Average");
		p3.setDisplayName("Long Period");
		p3.setDefaultValue("10");
		params[2] = p3;
		
		// fourth parameter
		NDSPriceOscillatorParameter p4 = new NDSPriceOscillatorParameter(type,true);
		p4.setOptionValues(NDSPriceOscillatorParameter.TYPES);
		p4.setDescription("Oscillator Type (Absolute/Percentage");
		p4.setDisplayName("Oscillator Type");
		p4.setDefaultValue(NDSPriceOscillatorParameter.TYPE_ABSOLUTE);
		params[3] = p4;
		
		NDSPriceOscillatorParameter p6 = new NDSPriceOscillatorParameter(includeOriginalData,true);
		p6.setOptionValues(NDSPriceOscillatorParameter.yesNoOptions) ;
		p6.setDescription("Include Original Data") ;
		p6.setDisplayName("Include Original Data") ;
		p6.setDefaultValue("Yes");
		params[4] = p6;

		NDSPriceOscillatorParameter p7 = new NDSPriceOscillatorParameter(enableProcessing,true);
		p7.setOptionValues(NDSPriceOscillatorParameter.enableProcessingOptions);
		p7.setDescription("If Yes, enable processing ");
		p7.setDisplayName("Enable Processing");
		// The default is the first entry of enableProcessingOptions; NDSPriceOscillator skips all
		// work only when the value is exactly No.
		p7.setDefaultValue(NDSPriceOscillatorParameter.enableProcessingOptions[0]);
		params[5] = p7;

		return params;

	}

	/**
	 * No extra parameters beyond those returned by getParameters.
	 */
	public Hashtable getAdditionalParameters(){
		return null;
	}

}
