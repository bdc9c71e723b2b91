/*
 * Supplies the oscillator type choices Absolute and Percentage; NDSPriceOscillator compares
 * against TYPE_PERCENTAGE by exact string, so both must stay in step.
 */
package com.aldelin.analytics.processmodules;

public class NDSPriceOscillatorParameter extends BaseNDSParameter{

	public static String TYPE_ABSOLUTE = "Absolute";
	public static String TYPE_PERCENTAGE = "Percentage";
	
	public static String[] TYPES = new String[]{
		TYPE_ABSOLUTE,
		TYPE_PERCENTAGE
	};

	public NDSPriceOscillatorParameter(String name, boolean showObject){
		super(name, showObject);
	}

	public NDSPriceOscillatorParameter(String name){
		super(name);
	}

}
