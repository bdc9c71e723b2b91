/*
 * Declares a parameter type for Pareto options that only forwards its name and display flag to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

/**
 * Pareto parameter (extends BaseNDSParameter).
 */
public class NDSParetoParameter extends BaseNDSParameter {

    public NDSParetoParameter(String name, boolean showObject){
    	
        super(name, showObject);
    }

    public NDSParetoParameter(String name){
        
        super(name);
    }
}
