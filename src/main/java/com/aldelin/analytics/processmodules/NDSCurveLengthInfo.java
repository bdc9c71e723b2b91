package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Describes the curve length module to the host: display name, category and its six parameters.
 */
public class NDSCurveLengthInfo implements NDSPostProcessorInterfaceInfoV2
{
    public static final String name = "NDSCurveLength";

    /**
     * Key prefixes; NDSCurveLength appends the module's chain index to each before looking it up.
     */
    public static final String column1 = "NDSCurveLengthColumn1";
    public static final String column2 = "NDSCurveLengthColumn2";
    public static final String resultColumn1Name = "NDSCurveLengthResultColumn1Name";
    public static final String resultColumn2Name = "NDSCurveLengthResultColumn2Name";
    public static final String includeOriginalData = "NDSCurveLengthdistOrigData";
    public static final String enableProcessing = "NDSCurveLengthEnableProcessing";

    public String getName()
    {
        return "Curve Length";
    }

    public String getDescription()
    {
        return "Perform cumulative computation of the length of a 2 dimensional curve assuming that the x and y points respectively are provided in two columns of " +
               "equal length. ";
    }

    /**
     * Matches processNDS, which reads every parameter under its key plus the index.
     */
    public boolean getIsIndexed()
    {
        return true;
    }

    public String getCategory()
    {
        return "Visual Mining Analytics";
    }

    public String getSubCategory()
    {
        return null;
    }

    public NDSPostProcessorInterfaceParameterInfo[] getParameters()
    {
        int count = 0;
        // Six slots, filled exactly by the six parameters added below.
        NDSPostProcessorInterfaceParameterInfo ainterface[] = new NDSPostProcessorInterfaceParameterInfo[6];

        // index in the data set where to find the data for the first coordinate

        NDSCurveLengthParameter info1 = new NDSCurveLengthParameter(NDSCurveLengthInfo.column1);
        // Expects a zero-based column index as text, parsed with Integer.parseInt in processNDS.
        info1.setDescription("Column X");
        info1.setDisplayName("Column X");

        ainterface[count++] = info1;

        // index in the data set where to find the data for the second coordinate, this assumes a simple x,y co-ordinate

        NDSCurveLengthParameter info2 = new NDSCurveLengthParameter(NDSCurveLengthInfo.column2);
        info2.setDescription("Column Y");
        info2.setDisplayName("Column Y");

        ainterface[count++] = info2;

        // name of column in output where the result from this post process is stored

        NDSCurveLengthParameter info3 = new NDSCurveLengthParameter(resultColumn1Name);
        info3.setDescription("Name of the result column X");
        info3.setDisplayName("Result Column X Name");

        ainterface[count++] = info3;

        // name of column in output where the result from this post process is stored

        NDSCurveLengthParameter info4 = new NDSCurveLengthParameter(resultColumn2Name);
        info4.setDescription("Name of the result column Y");
        info4.setDisplayName("Result Column Y Name");

        ainterface[count++] = info4;

        // if set to no, original data is not distributed to output

        NDSCurveLengthParameter info5 = new NDSCurveLengthParameter(NDSCurveLengthInfo.includeOriginalData, true);
        info5.setOptionValues(NDSCurveLengthParameter.yesNoOptions);
        info5.setDescription("Include Original Data");
        info5.setDisplayName("Include Original Data");
        // The first option becomes the default; processNDS only reacts to the exact value "No".
        info5.setDefaultValue(NDSCurveLengthParameter.yesNoOptions[0]);

        ainterface[count++] = info5;

        // if set to no, data in module is not processed.

        NDSCurveLengthParameter info6 = new NDSCurveLengthParameter(NDSCurveLengthInfo.enableProcessing, true);
        info6.setOptionValues(NDSCurveLengthParameter.enableProcessingOptions);
        info6.setDescription("If Yes, enable processing ");
        info6.setDisplayName("Enable Processing");
        info6.setDefaultValue(NDSCurveLengthParameter.enableProcessingOptions[0]);

        ainterface[count++] = info6;

        return ainterface;
    }

    public java.util.Hashtable getAdditionalParameters()
    {
		return null;
	}

}
