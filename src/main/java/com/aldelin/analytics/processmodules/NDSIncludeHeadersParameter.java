/*
 * Parameter type for the Include Headers module that adds the action choices and passes its
 * constructors straight to BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSIncludeHeadersParameter extends BaseNDSParameter {

    /**
     * These strings must match the literals "MODIFY" and "ADD" that NDSIncludeHeaders compares
     * against.
     */
    public static final String[] actionOptions = new String[]{"MODIFY", "ADD"};

    public NDSIncludeHeadersParameter(String n) {
        super(n);
    }

    public NDSIncludeHeadersParameter(String n, int type) {
        super(n, type);
    }

    public NDSIncludeHeadersParameter(String n, boolean multi) {
        super(n, multi);
    }
}
