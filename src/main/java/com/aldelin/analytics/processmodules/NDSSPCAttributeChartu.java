package com.aldelin.analytics.processmodules;

/**
 * u chart PostProcessor; the processing is done by
 * NDSSPCAttributeChartBase.
 */
public class NDSSPCAttributeChartu extends NDSSPCAttributeChartBase {
	
    public NDSSPCAttributeChartu() {
        // The type string must match an entry of chartOptions exactly.
        super("u");
    }
}
