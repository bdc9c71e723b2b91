package com.aldelin.analytics.processmodules;

/**
 * This class is created to handle the parameters to
 * the Bin Module.
 *
 */
public class NDSBinParameter extends BaseNDSParameter {
    
    
    /**
     * These strings reach Bin.doBin through NDSBin unchanged, so renaming one changes what Bin
     * receives.
     */
    public static final String[] binningOptions = {"Automatic", "By Number", "By Width"};
    
    public NDSBinParameter(String parameterName) {
        super(parameterName);
        
    }
    
    public NDSBinParameter(String parameterName, boolean required) {
        super(parameterName, required);
    }
    
    public NDSBinParameter(String parameterName, int type) {
        super(parameterName, type);
    }
    
}
