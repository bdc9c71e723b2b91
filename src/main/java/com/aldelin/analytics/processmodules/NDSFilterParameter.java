/*
 * Parameter descriptor for the Filter module; it adds only the list of five selectable filter
 * types to the inherited base.
 */
package com.aldelin.analytics.processmodules;

public class NDSFilterParameter extends BaseNDSParameter {

    public static final String[] filterTypes = {
        "Low Pass", "High Pass", "Band Pass", "Band Stop", "Dominant"};

    public NDSFilterParameter(String name) {
        super(name);
    }

    public NDSFilterParameter(String name, boolean isRadioButton) {
        super(name, isRadioButton);
    }

}
