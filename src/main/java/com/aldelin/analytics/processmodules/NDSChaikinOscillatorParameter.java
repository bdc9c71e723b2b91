/*
 * Parameter type for the Chaikin oscillator module, passing its arguments straight to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSChaikinOscillatorParameter extends BaseNDSParameter {
    public NDSChaikinOscillatorParameter(String name, boolean fix) {
        super(name, fix);
    }

    public NDSChaikinOscillatorParameter(String name) {
    	super(name);
    }
}
