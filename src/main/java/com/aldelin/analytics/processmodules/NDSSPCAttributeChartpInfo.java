package com.aldelin.analytics.processmodules;

/**
 * Code to display the information for this PostProcessor.
 */
public class NDSSPCAttributeChartpInfo extends NDSSPCAttributeChartBaseInfo {

    /**
     * Uses the same type string, "p", as NDSSPCAttributeChartp.
     */
    public NDSSPCAttributeChartpInfo() {
        //Call constructor in NDSSPCAttributeChartBaseInfo
        super("p");
    }
}
