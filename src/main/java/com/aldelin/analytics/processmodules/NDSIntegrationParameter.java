/*
 * Parameter type for the Integration module that passes its constructors straight to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSIntegrationParameter extends BaseNDSParameter {

    public NDSIntegrationParameter(String n) {
        super(n);
    }

    public NDSIntegrationParameter(String n, boolean multi) {
        super(n, multi);
    }
}
