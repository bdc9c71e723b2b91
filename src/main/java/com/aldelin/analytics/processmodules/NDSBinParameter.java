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
    
    public NDSBinParameter(String arg0) {
        super(arg0);
        
    }
    
    public NDSBinParameter(String arg0, boolean required) {
        super(arg0, required);
    }
    
    public NDSBinParameter(String arg0, int type) {
        super(arg0, type);
    }
    
}
