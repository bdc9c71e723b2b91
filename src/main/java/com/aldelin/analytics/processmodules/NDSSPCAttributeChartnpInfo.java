package com.aldelin.analytics.processmodules;

/**
 * Code to display the information for this PostProcessor.
 */
public class NDSSPCAttributeChartnpInfo extends NDSSPCAttributeChartBaseInfo {

    /**
     * Uses the same type string, "np", as NDSSPCAttributeChartnp.
     */
    public NDSSPCAttributeChartnpInfo() {
        //Call constructor in NDSSPCAttributeChartBaseInfo
        super("np");
    }
}
