package com.aldelin.analytics.processmodules;

/**
 * This class is created to handle the parameters to the Bollinger Band Calculator Module
 */

public class NDSBollingerBandParameter extends BaseNDSParameter {
    
    /**
     * The flag is passed straight to BaseNDSParameter, as the same argument NDSBinParameter calls
     * required.
     */
    public NDSBollingerBandParameter(String parameterName, boolean selectable) {
        super(parameterName, selectable);        
    }    
    
    public NDSBollingerBandParameter(String parameterName) {
    	super(parameterName);
    }
       
}
