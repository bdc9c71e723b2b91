/*
 * Describes the ConditionalColors post-processor to the NetCharts server: its display name,
 * description, category and one descriptor per setting. getParameters returns four anonymous
 * descriptors, one each for the compared column, the output column index, the default color and
 * the expression list. Each descriptor names the key that ConditionalColors reads. getIsIndexed
 * returns true, in line with processNDS looking up each key with the nth suffix before the plain
 * key.
 */
package com.aldelin.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterValidator;

/**
 * Holds no state: every method returns a fixed value or a freshly built object.
 */
public class ConditionalColorsInfo implements NDSPostProcessorInterfaceInfoV2 {

    public String getName() {
        return "Conditional Colors";
    }


    public String getDescription() {
        // The text mentions VALCOL[n], which matches ConditionalColors.AGAINST_COLUMN_PREFIX. It
        // also gives the "operator value = color" form that ConditionalColorsExpression parses.
        return "Provides a utility to create a new column of data containing colors based upon a comparison of the data within another column.  The data that can be compared can consist of numbers, dates, strings or another column value.  To specify another column to compare against, use VALCOL[n] as the comparison value.  The comparison expressions are specified as a comma-delimited set of expressions in the following format:\nOPERATOR value (AND secondvalue) = color";
    }


    public String getCategory() {
        return "Visual Mining";
    }


    public String getSubCategory() {
        return null;
    }


    public boolean getIsIndexed() {
        return true;
    }


    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        // Java array covariance lets this V2-typed array be returned where the base parameter-info
        // array type is declared.
        NDSPostProcessorInterfaceParameterInfoV2[] parameters = new NDSPostProcessorInterfaceParameterInfoV2[4];


        parameters[0] = new NDSPostProcessorInterfaceParameterInfoV2() {
            public int getType() {
                // getType returns 0 for the three single-value settings and 2 for the expression
                // list. The numbers are handed to the server as they are.
                return 0;
            }


            public String getParameter() {
                return ConditionalColors.PARAMETER_DATA_COLUMN;
            }


            public String getDescription() {
                return "The column to use as the base value.";
            }


            public String getDefaultValue() {
                return null;
            }


            public String[] getOptionValues() {
                return null;
            }


            public NDSPostProcessorInterfaceParameterValidator getValidator() {
                return new NDSPostProcessorInterfaceParameterValidator() {
                    // Accepts only a non-empty value. enable returns true whatever the other
                    // values are.
                    public boolean validate(String currentValue, Hashtable otherValues) {
                        return currentValue.length() > 0;
                    }

                    public boolean enable(String currentValue, Hashtable otherValues) {
                        return true;
                    }
                };
            }


            public boolean removeParameterIfEmpty() {
                // Unlike the other three settings, this key is kept when empty. An empty value
                // then fails Integer.parseInt in ConditionalColors, and column 0 is compared.
                return false;
            }


            public String getDisplayName() {
                return "Base Value Column";
            }

            public String getCustomConfigurationClass(String displayType) {
                return null;
            }
        };


        parameters[1] = new NDSPostProcessorInterfaceParameterInfoV2() {
            public int getType() {
                return 0;
            }


            public String getParameter() {
                return ConditionalColors.PARAMETER_COLUMN_INDEX;
            }


            public String getDescription() {
                return "The index of the newly created column.  If not specified, then 0 is used.";
            }


            public String getDefaultValue() {
                return null;
            }


            public String[] getOptionValues() {
                return null;
            }


            public NDSPostProcessorInterfaceParameterValidator getValidator() {
                // There is no validator. ConditionalColors itself appends the column at the end
                // when the index is missing, non-numeric or out of range.
                return null;
            }


            public boolean removeParameterIfEmpty() {
                return true;
            }


            public String getDisplayName() {
                return "Output Column Index";
            }

            public String getCustomConfigurationClass(String displayType) {
                return null;
            }
        };


        parameters[2] = new NDSPostProcessorInterfaceParameterInfoV2() {
            public int getType() {
                return 0;
            }


            public String getParameter() {
                return ConditionalColors.PARAMETER_DEFAULT_COLOR;
            }


            public String getDescription() {
                return "The default value to use if no matching expression is found.  If not specified, then null is used.";
            }


            public String getDefaultValue() {
                return null;
            }


            public String[] getOptionValues() {
                return null;
            }


            public NDSPostProcessorInterfaceParameterValidator getValidator() {
                // Any text is accepted. ConditionalColors writes it into unmatched rows unchanged.
                return null;
            }


            public boolean removeParameterIfEmpty() {
                return true;
            }


            public String getDisplayName() {
                return "Default Value";
            }

            public String getCustomConfigurationClass(String displayType) {
                return null;
            }
        };


        parameters[3] = new NDSPostProcessorInterfaceParameterInfoV2() {
            public int getType() {
                return 2;
            }


            public String getParameter() {
                return ConditionalColors.PARAMETER_EXPRESSIONS;
            }


            public String getDescription() {
                return "The comma-delimited set of expression to match the data against.";
            }


            public String getDefaultValue() {
                return null;
            }


            public String[] getOptionValues() {
                return null;
            }


            public NDSPostProcessorInterfaceParameterValidator getValidator() {
                return new NDSPostProcessorInterfaceParameterValidator() {
                    public boolean validate(String currentValue, Hashtable otherValues) {
                        // An empty expression list is rejected here. At run time, a missing list
                        // makes processNDS return the table unchanged.
                        return currentValue.length() > 0;
                    }

                    public boolean enable(String currentValue, Hashtable otherValues) {
                        return true;
                    }
                };
            }


            public boolean removeParameterIfEmpty() {
                return true;
            }


            public String getDisplayName() {
                return "Expressions";
            }

            public String getCustomConfigurationClass(String displayType) {
                // The only descriptor that names a custom configuration class. It does so by a
                // string, so nothing here refers to that class at compile time.
                return "com.aldelin.processmodules.ConditionalColorsExpressionConfigurationComponent";
            }
        };


        return parameters;
    }


    public Hashtable getAdditionalParameters() {
        // Declares no parameters beyond the four returned by getParameters.
        return null;
    }
}
