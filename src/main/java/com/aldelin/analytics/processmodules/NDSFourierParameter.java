/*
 * Parameter descriptor for the Fourier module; both constructors only pass through to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSFourierParameter extends BaseNDSParameter {

    public NDSFourierParameter(String name) {
        super(name);
    }

    public NDSFourierParameter(String name, boolean isRadioButton) {
        super(name, isRadioButton);
    }

}
