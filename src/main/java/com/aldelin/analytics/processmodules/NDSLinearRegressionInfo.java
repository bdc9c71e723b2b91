/*
 * Supplies the metadata for the linear regression post-processor: its name, description, category
 * and three parameters. NDSLinearRegression.processNDS reads the public key constants here with
 * the seq number appended, so both classes stay in step through them.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Implementation of the NDSPostProcessorInterfaceInfo interface.  Defines the metadata for 
 * Linear Regression
 */
public class NDSLinearRegressionInfo implements NDSPostProcessorInterfaceInfoV2
{
	/**
	 * {@inheritDoc}
	 */
    public String getName() {
        return "Financial Linear Regression";
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "Calculate the Linear Regression values for a set of selected data";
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

        // The column index is required; the two Yes/No switches are built with the optional flag
        // set, and processNDS treats them as on unless set to exactly No.
        NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[3];
        NDSLinearRegressionParameter param = null;

        param = new NDSLinearRegressionParameter(colName);
        param.setDescription("Column for calculating Linear Regression values");
        param.setDisplayName("Column");
        parameters[0] = param;
        
		  param = new NDSLinearRegressionParameter(includeOriginalData, true);
        // yesNoOptions and enableProcessingOptions are inherited rather than declared in
        // NDSLinearRegressionParameter; NDSInterpolationInfo reads the same lists through
        // NDSInterpolationParameter.
        param.setOptionValues(param.yesNoOptions);
        param.setDescription("Include Original Data");
        param.setDisplayName("Include Original Data");
        param.setDefaultValue("Yes");
        parameters[1] = param;

        param = new NDSLinearRegressionParameter(enableProcessing, true);
        param.setOptionValues(param.enableProcessingOptions);
        param.setDescription("If Yes, enable processing ");
        param.setDisplayName("Enable Processing");
        param.setDefaultValue(param.enableProcessingOptions[0]);
        parameters[2] = param;
        
        return parameters;
    }

    private final static String name = "NDSLinearRegression";
    /**
     * Public names for the parameter keys.
     */
    public final static String colName = "NDSLinearRegressionvalCol";
    public final static String includeOriginalData = "NDSLinearRegressiondistOrigData";
    public final static String enableProcessing = "NDSLinearRegressionEnableProcessing";
}
