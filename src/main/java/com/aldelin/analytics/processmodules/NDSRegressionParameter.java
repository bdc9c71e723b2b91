/*
 * Parameter descriptor type for the regression module; both constructors pass their arguments
 * straight to BaseNDSParameter, and the class adds only the list of regression names.
 */
package com.aldelin.analytics.processmodules;

public class NDSRegressionParameter extends BaseNDSParameter
{
    // Constructors
    public NDSRegressionParameter(String fieldName)
    {
        super(fieldName);
    }

    public NDSRegressionParameter(String fieldName, boolean hasOptionValues)
    {
        super(fieldName, hasOptionValues);
    }

    /**
     * Offered as the Operation choices in NDSRegressionInfo, where POLYNOMIAL is the default.
     */
    public static final String[] regressionTypes = { "EXPONENTIAL",
                                                     "HYPERBOLA",
                                                     "LOGARITHMIC",
                                                     "INVERSE",
                                                     "INVERSE_POWER",
                                                     "POLYEXP",
                                                     "POLYNOMIAL",
                                                     "POWER" };
}
