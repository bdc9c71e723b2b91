package com.aldelin.analytics.processmodules;

/**
 * Code to display the information for this PostProcessor.
 */
public class NDSSPCAttributeChartuInfo extends NDSSPCAttributeChartBaseInfo {

    /**
     * Uses the same type string, "u", as NDSSPCAttributeChartu.
     */
    public NDSSPCAttributeChartuInfo() {
        //Call constructor in NDSSPCAttributeChartBaseInfo
        super("u");
    }
}
