/*
 * Supplies the metadata for the interpolation post-processor: its display name, description,
 * category and the eight parameters a user configures. getParameters describes each setting, and
 * the public key constants name them. NDSInterpolation.processNDS reads the same constants with
 * the seq number appended, so a key changed here changes where that method looks. The methods
 * build their values on each call and keep no state.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Implementation of the NDSPostProcessorInterfaceInfo interface.  Defines the metadata for 
 * the Interpolation processor.
 */
public class NDSInterpolationInfo implements NDSPostProcessorInterfaceInfoV2
{
	  /**
	   * {@inheritDoc}
	   */
    public String getName() {
        return "Interpolation";
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "Interpolation on a set of scattered (x,y) data is performed in order to estimate y values at intermediate x points. A piecewise fit on subsets of data points is performed with a spline or piecewise polynomial of selected degree. The result (x,y) pairs include the original data plus (x,y) pairs evaluated at the number of intermediate points specified by the smoothen parameter. ";
    }

    /**
	   * {@inheritDoc}
	   */
    public boolean getIsIndexed() {
        return true;
    }
    
    /**
	   * {@inheritDoc}
	   */
    public String getCategory() {
        
        return "Visual Mining Analytics";
    }
    
    /**
	   * {@inheritDoc}
	   */
    public String getSubCategory() {
        
        return null;
    }
    
    /**
	   * {@inheritDoc}
	   */
    public Hashtable getAdditionalParameters(){
  	return null;
    }

    /**
     * {@inheritDoc}
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {

        // Each slot is filled once in a fixed order, so adding a parameter means raising the size
        // 8 as well.
        NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[8];
        NDSInterpolationParameter param = null;

        param = new NDSInterpolationParameter(column1);
        param.setDescription("Column X");
        param.setDisplayName("Column X");

        parameters[0] = param;

        param = new NDSInterpolationParameter(column2);
        param.setDescription("Column Y");
        param.setDisplayName("Column Y");
        parameters[1] = param;

        // Offers LINEAR, QUADRATIC and CUBIC from NDSInterpolationParameter.types, defaulting to
        // CUBIC; processNDS trims and lowercases the chosen text before passing it to
        // Interpolation.
        param = new NDSInterpolationParameter(operation);
        param.setDescription("Operation To Perform includes options LINEAR, QUADRATIC or CUBIC indicating spline of degree 1, 2 or 3 respectively ");
        param.setDisplayName("Operation");
        param.setOptionValues(NDSInterpolationParameter.types);
        param.setDefaultValue("CUBIC");
        parameters[2] = param;

        // A count of points per segment including both ends: processNDS treats a blank or 0 as 2,
        // adding no points in between, and returns its input unchanged for a negative or
        // non-numeric value.
        param = new NDSInterpolationParameter(segment);
        param.setDescription("No of points per segment (includes both end points)");
        param.setDisplayName("Segment");
        parameters[3] = param;
        
        // When these titles are left blank, processNDS names the result columns Int X and Int Y.
        param = new NDSInterpolationParameter(resultColumn1Name);
        param.setDescription("Name of the result column X");
        param.setDisplayName("Result Column X Name");
        parameters[4] = param;

        param = new NDSInterpolationParameter(resultColumn2Name);
        param.setDescription("Name of the result column Y");
        param.setDisplayName("Result Column Y Name");
        parameters[5] = param;

        // The true argument goes to the optional-flag constructor for this parameter and the next;
        // processNDS acts only on the exact value No, so leaving them unset keeps the original
        // data and processing on.
        param = new NDSInterpolationParameter(includeOriginalData, true);
        param.setDescription("Include Original Data");
        param.setDisplayName("Include Original Data");
        param.setOptionValues(NDSInterpolationParameter.yesNoOptions);
        param.setDefaultValue("Yes");
        parameters[6] = param;
        
        param = new NDSInterpolationParameter(enableProcessing, true);
        param.setOptionValues(NDSInterpolationParameter.enableProcessingOptions);
        param.setDescription("If Yes, enable processing ");
        param.setDisplayName("Enable Processing");
        param.setDefaultValue(NDSInterpolationParameter.enableProcessingOptions[0]);
        parameters[7] = param;

        return parameters;
    }


    private final static String name = "NDSInterpolation";
    /**
     * Public names for the parameter keys.
     */
    public final static String column1 = "NDSInterpolationColumn1";
    public final static String column2 = "NDSInterpolationColumn2";
    public final static String operation = "NDSInterpolationOperation";
    public final static String segment = "NDSInterpolationSegment";
    public final static String resultColumn1Name = "NDSInterpolationResultColumn1Name";
    public final static String resultColumn2Name = "NDSInterpolationResultColumn2Name";
    /**
     * processNDS reads this setting through the constant, so the key text and the field name need
     * not match.
     */
    public final static String includeOriginalData = "NDSInterpolationdistOrigData";
    public final static String enableProcessing = "NDSInterpolationEnableProcessing";

}
