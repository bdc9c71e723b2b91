/*
 * Parameter type for the histogram module that adds the choice lists for bin type and result type,
 * and passes its constructors straight to BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSHistogramParameter extends BaseNDSParameter {

    /**
     * Option strings are compared as plain text, so renaming an entry changes the values users can
     * pick.
     */
    public static final String[] binningOptions = new String[]{"Automatic", "By Number", "By Width"};
    public static final String[] histogramOptions = new String[]{"By Number", "Percentage", "Probability"};

    public NDSHistogramParameter(String n) {
        super(n);
    }

    public NDSHistogramParameter(String n, int type) {
        super(n, type);
    }

    public NDSHistogramParameter(String n, boolean multi) {
        super(n, multi);
    }
}
