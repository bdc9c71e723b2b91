package com.aldelin.analytics.processmodules;

/**
 * c chart PostProcessor; the processing is done by
 * NDSSPCAttributeChartBase.
 */
public class NDSSPCAttributeChartc extends NDSSPCAttributeChartBase {
	
    public NDSSPCAttributeChartc() {
        // The type string must match an entry of chartOptions exactly.
        super("c");
    }

}
