package com.aldelin.analytics.processmodules;

/**
 * np chart PostProcessor; the processing is done by
 * NDSSPCAttributeChartBase.
 */
public class NDSSPCAttributeChartnp extends NDSSPCAttributeChartBase {

    public NDSSPCAttributeChartnp() {
        // The type string must match an entry of chartOptions exactly.
        super("np");
    }
}
