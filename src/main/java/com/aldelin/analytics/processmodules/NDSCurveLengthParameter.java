/*
 * Adds no behaviour of its own; both constructors pass their arguments straight to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSCurveLengthParameter extends BaseNDSParameter
{

    public NDSCurveLengthParameter(String name)
    {
        super(name);
    }

    public NDSCurveLengthParameter(String name, boolean ro)
    {
        super(name, ro);
    }
}
