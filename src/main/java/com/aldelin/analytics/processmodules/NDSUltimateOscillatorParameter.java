/*
 * A parameter type whose two constructors pass the name, and an optional mandatory flag, to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSUltimateOscillatorParameter extends BaseNDSParameter {

	public NDSUltimateOscillatorParameter(String name, boolean mandatory) {
	
		super(name, mandatory);
	}
	
	public NDSUltimateOscillatorParameter(String name) {	
		super(name);
	}		
}
