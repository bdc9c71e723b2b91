package com.aldelin.analytics.processmodules;

/**
 * p chart PostProcessor; the processing is done by
 * NDSSPCAttributeChartBase.
 */
public class NDSSPCAttributeChartp extends NDSSPCAttributeChartBase {

    public NDSSPCAttributeChartp() {
        // The type string must match an entry of chartOptions exactly.
        super("p");
    }

}
