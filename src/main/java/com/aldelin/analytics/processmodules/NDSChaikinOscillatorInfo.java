/*
 * Describes the Chaikin oscillator post-processor to the host server: its name, description,
 * category and the eight parameters NDSChaikinOscillator reads. Each public constant is a key
 * prefix to which the processor appends the query index. The column defaults, 0 to 3, put high,
 * low, close and volume in the first four columns, the order the processor reads them.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * This is the Info of the ChaikinOscillator Module
 * This returns the description and the list of all the required parameters
 */


public class NDSChaikinOscillatorInfo implements NDSPostProcessorInterfaceInfoV2 {
	public static final String name = "NDSChaikinOscillator";
	public static final String highcolName = "NDSChaikinOscillatorhighCol";
	public static final String lowcolName = "NDSChaikinOscillatorlowCol";
	public static final String closecolName = "NDSChaikinOscillatorcloseCol";
	public static final String volcolName = "NDSChaikinOscillatorvolCol";
	public static final String shortPeriod = "NDSChaikinOscillatorshortPeriod";
    public static final String longPeriod = "NDSChaikinOscillatorlongPeriod";
	public static final String includeOriginalData = "NDSChaikinOscillatordistOrigData";
	public static final String enableProcessing = "NDSChaikinOscillatorEnableProcessing";

	public String getName() {
		return "Financial Chaikin Oscillator";
	}

	public String getDescription() {
	    return "Calculate the Chaikin Oscillator values for a set of High,Low,Close and Volume data";
	}

	public boolean getIsIndexed() {
        return true;
    }

	public String getCategory() {
        return "Visual Mining Analytics";
    }

	public String getSubCategory() {
        return null;
    }

	public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
		// Sized for exactly the eight assignments below; adding a parameter without enlarging it
		// throws ArrayIndexOutOfBoundsException.
		NDSPostProcessorInterfaceParameterInfo[] opt = new NDSPostProcessorInterfaceParameterInfo[8];
		int i = 0;



		NDSChaikinOscillatorParameter p = new NDSChaikinOscillatorParameter(highcolName);
		p.setDescription("Column of High values");
		p.setDisplayName("High Column");
		p.setDefaultValue("0");
		opt[i++] = p;

		p = new NDSChaikinOscillatorParameter(lowcolName);
		p.setDescription("Column of Low values");
		p.setDisplayName("Low Column");
		p.setDefaultValue("1");
		opt[i++] = p;

		p = new NDSChaikinOscillatorParameter(closecolName);
		p.setDescription("Column of Close values");
		p.setDisplayName("Close Column");
		p.setDefaultValue("2");
		opt[i++] = p;

		p = new NDSChaikinOscillatorParameter(volcolName);
		p.setDescription("Column of Volume values");
		p.setDisplayName("Volume Column");
		p.setDefaultValue("3");
		opt[i++] = p;

		// The processor parses both periods together; if either is missing or not an integer, it
		// returns the data unchanged instead of falling back to a value.
		p = new NDSChaikinOscillatorParameter(shortPeriod);
		p.setDescription("Short Period for calculating Moving Average");
		p.setDisplayName("Short Period");
		p.setDefaultValue("3");
		opt[i++] = p;

		// With a long period of 10, output rows 1 to 9 hold null in the oscillator column and row
		// 10 holds its first value.
		p = new NDSChaikinOscillatorParameter(longPeriod);
		p.setDescription("Long Period for calculating Moving Average");
		p.setDisplayName("Long Period");
		p.setDefaultValue("10");
		opt[i++] = p;

		// Given as the literal Yes; the processor drops the original columns only for the exact
		// string No.
		p = new NDSChaikinOscillatorParameter(includeOriginalData, true);
		p.setOptionValues(NDSChaikinOscillatorParameter.yesNoOptions);
		p.setDescription("Include Original Data");
		p.setDisplayName("Include Original Data");
		p.setDefaultValue("Yes");
		opt[i++] = p;

		// Only the exact string No disables processing, returning the input as is.
		p = new NDSChaikinOscillatorParameter(enableProcessing, true);
		p.setOptionValues(NDSChaikinOscillatorParameter.enableProcessingOptions);
		p.setDescription("If Yes, enable processing ");
		p.setDisplayName("Enable Processing");
		p.setDefaultValue(NDSChaikinOscillatorParameter.enableProcessingOptions[0]);
		opt[i++] = p;




		return opt;
	}

    public java.util.Hashtable getAdditionalParameters(){
       return null;
    }
}
