package com.aldelin.analytics.processmodules;

/**
 * Defines the meta data for parameters associated with the Linear Regression metric.
 */
public class NDSLinearRegressionParameter extends BaseNDSParameter
{
    /**
     * optional is passed as true only for the yes/no switches.
     */
    public NDSLinearRegressionParameter(String name, boolean optional) {
        super(name, optional);
    }

    public NDSLinearRegressionParameter(String name) {
        super(name);
    }

}
