/*
 * Describes the regression post processor through the NDSPostProcessorInterfaceInfoV2 methods: its
 * name, description, category and the nine settings it accepts. The public key constants are
 * shared with NDSRegression, which appends the step index to each one before looking it up in its
 * parameters table, so a key changed here must still match there. getParameters builds one
 * NDSRegressionParameter per key in a fixed order, and sets option lists and defaults only where a
 * choice list applies. The fallbacks for empty degree, smoothen and result names are applied in
 * NDSRegression, not here.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * This class conforms to NetChartServer Post Processor API. It provides information about this
 * particular post processor module (Regression) to the NetChartServer. NetChartServer uses the
 * information provided by teh module to display additional UI controls.
 */

public class NDSRegressionInfo implements NDSPostProcessorInterfaceInfoV2 {

    /**
     * Prefix for every key below; for example, column1 read for step index 2 becomes
     * NDSRegressionColumn12.
     */
    private static final String name = "NDSRegression";
    public static final String column1 = NDSRegressionInfo.name + "Column1";
    public static final String column2 = NDSRegressionInfo.name + "Column2";
    public static final String operation = NDSRegressionInfo.name + "Operation";
    public static final String degree = NDSRegressionInfo.name + "Degree";
    public static final String smoothen = NDSRegressionInfo.name + "Smoothen";
    public static final String resultColumn1Name = NDSRegressionInfo.name + "ResultColumn1Name";
    public static final String resultColumn2Name = NDSRegressionInfo.name + "ResultColumn2Name";
    /**
     * The key text ends in distOrigData rather than the field name; NDSRegression turns the
     * setting off only when its value is exactly No.
     */
    public static final String includeOriginalData = NDSRegressionInfo.name + "distOrigData";
    /**
     * Processing is skipped, and the input returned untouched, only when this value is exactly No;
     * a missing value leaves it on.
     */
    public static final String enableProcessing = NDSRegressionInfo.name + "EnableProcessing";

    public String getName()
    {
        return "Regression";
    }

    public String getDescription()
    {
        return "This module fits two columns of related data (x,y pairs) to an equation of the " +
               "form y = f(x), where the function f(x) is determined by the type and order " +
               "of regression selected. The result x column returns a new set of x values " +
               "(the original set or a smoothened one). The result y column returns the function " +
               "f(x) evaluated at the new x points. The new (x,y) pairs need not include the original ones";
    }

    public boolean getIsIndexed()
    {
        // Returning true matches how NDSRegression reads its settings, with the step index
        // appended to each key.
        return true;
    }

    public String getCategory()
    {
        // Custom category for Visual Mining Analytics
        return "Visual Mining Analytics";
    }

    public String getSubCategory()
    {
        return null;
    }

    public NDSPostProcessorInterfaceParameterInfo[] getParameters()
    {
        // One slot per key constant, so the size must grow if a parameter is added.
        NDSPostProcessorInterfaceParameterInfo[] parameters =
          new NDSPostProcessorInterfaceParameterInfo[9]; // 9 parameters implementation

        // Column X
        NDSRegressionParameter parameter;
        // The value must parse as a zero-based column index below the first row's width, or
        // NDSRegression returns the data unchanged.
        parameter = new NDSRegressionParameter(NDSRegressionInfo.column1);
        parameter.setDescription("Column X");
        parameter.setDisplayName("Column X");
        parameters[0] = parameter;

        // Column Y
        parameter = new NDSRegressionParameter(NDSRegressionInfo.column2);
        parameter.setDescription("Column Y");
        parameter.setDisplayName("Column Y");
        parameters[1] = parameter;

        // Operation
        parameter = new NDSRegressionParameter(NDSRegressionInfo.operation, true);
        parameter.setDescription("Type of regression equation to which " +
                                 "the data will be fit. The options are " +
                                 "POLYNOMIAL, EXPONENTIAL , HYPERBOLA , " +
                                 "LOGARITHMIC, INVERSE, INVERSE_POWER, " +
                                 "POLYEXP, and POWER. ");
        parameter.setDisplayName("Operation");
        // The option names are upper case; NDSRegression trims and lowercases the chosen value
        // before passing it to Regression.
        parameter.setOptionValues(NDSRegressionParameter.regressionTypes);
        parameter.setDefaultValue("POLYNOMIAL");
        parameters[2] = parameter;

        // Degree parameter
        parameter = new NDSRegressionParameter(NDSRegressionInfo.degree);
        parameter.setDescription("Polynomial degree applicable only to those " +
                                 "regression equations that are expressed " +
                                 "as a polynomial series (POLYNOMIAL, INVERSE, LOGARITHMIC, POLYEXP)");
        parameter.setDisplayName("Degree");
        // No default is set here; NDSRegression treats an empty value as 1 and returns the data
        // unchanged for a negative or non-numeric one.
        parameters[3] = parameter;

        // Smoothen
        parameter = new NDSRegressionParameter(NDSRegressionInfo.smoothen);
        parameter.setDescription("Total number of (x,y) pairs to be returned " +
                                 "in the result columns. ");
        parameter.setDisplayName("Smoothen");
        // Empty means 0, which keeps one output row per input row up to the first null x or y; for
        // n above 0 NDSRegression writes n+1 rows, with row 0 holding the two result column names.
        parameters[4] = parameter;

        // Result Column1 Name
        parameter = new NDSRegressionParameter(NDSRegressionInfo.resultColumn1Name);
        parameter.setDescription("Name of the result column X");
        parameter.setDisplayName("Result Column X Name");
        // Empty names fall back to Reg X and Reg Y in NDSRegression.
        parameters[5] = parameter;

        // Result Column2 Name
        parameter = new NDSRegressionParameter(NDSRegressionInfo.resultColumn2Name);
        parameter.setDescription("Name of the result column Y");
        parameter.setDisplayName("Result Column Y Name");
        parameters[6] = parameter;

        // Include Original Data
        parameter = new NDSRegressionParameter(NDSRegressionInfo.includeOriginalData, true);
        parameter.setDescription("Include Original Data");
        parameter.setDisplayName("Include Original Data");
        // With No, NDSRegression returns only the two result columns instead of appending them
        // after the input columns.
        parameter.setDefaultValue("Yes");
        parameter.setOptionValues(NDSRegressionParameter.yesNoOptions);
        parameters[7] = parameter;

        // Enable Processing
        parameter = new NDSRegressionParameter(NDSRegressionInfo.enableProcessing, true);
        parameter.setOptionValues(NDSRegressionParameter.enableProcessingOptions);
        parameter.setDescription("If Yes, enable processing ");
        parameter.setDisplayName("Enable Processing");
        parameter.setDefaultValue(NDSRegressionParameter.enableProcessingOptions[0]);
        parameters[8] = parameter;

        return parameters;
    }

    public Hashtable getAdditionalParameters()
    {
        // No settings are added beyond the nine from getParameters.
        return null;
    }

}
