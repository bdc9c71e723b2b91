package com.aldelin.analytics.processmodules;

/**
 * Code to display the information for this PostProcessor.
 */
public class NDSSPCAttributeChartcInfo extends NDSSPCAttributeChartBaseInfo {

    /**
     * Uses the same type string, "c", as NDSSPCAttributeChartc.
     */
    public NDSSPCAttributeChartcInfo() {
        //Call constructor in NDSSPCAttributeChartBaseInfo
        super("c");
    }
}
