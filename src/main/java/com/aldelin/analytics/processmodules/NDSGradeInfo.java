/*
 * Describes the Grade Column module through the netcharts post-processor info interface and
 * declares the four keys that NDSGrade.processNDS reads with the instance index appended.
 * getParameters builds one NDSGradeParameter for each key: the column to grade, the grading
 * option, whether to keep the original data and whether processing is enabled.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSGradeInfo implements NDSPostProcessorInterfaceInfoV2 {
    private static final String name = "NDSGrade";
    /**
     * The key text is NDSGradegradeCol. NDSGrade parses its value as a zero-based column index and
     * returns the data unchanged when it is out of range.
     */
    public static final String colIndexName = name + "gradeCol";
    public static final String optionName = name + "gradeOption";
    public static final String includeOriginalData = name + "dist" + "OrigData";
    public static final String enableProcessing = name + "EnableProcessing";

    public NDSGradeInfo() {

    }

    /**
     *
     * @return String
     */
    public String getName() {
        return "Grade Column";
    }

    /**
     *
     * @return String
     */

    public String getDescription() {
        return "The relative importance or weight of a number in a data set with reference to the whole set is " +
               "calculated by percentage of the total sum, by probability, by percentile or by rank";
    }

    /**
     *
     * @return boolean
     */

    public boolean getIsIndexed() {
        return true;
    }

    /**
     *
     * @return String
     */
    public String getCategory() {
        return "Visual Mining Analytics";
    }

    /**
     *
     * @return String
     */
    public String getSubCategory() {
        return null;
    }

    /**
     *
     * @return NDSPostProcessorInterfaceParameterInfo[]
     */
    public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        // Four slots, one per public key, in the order in which they are returned.
        NDSPostProcessorInterfaceParameterInfo[] nds = new
                NDSPostProcessorInterfaceParameterInfo[4];
        NDSGradeParameter nd = new NDSGradeParameter(colIndexName);
        nd.setDescription("Column to Grade");
        nd.setDisplayName("Column");
        nds[0] = nd;
        // The option is a radio button over the upper-case gradeOptions, and its default
        // PROBABILITY is one of them. NDSGrade lower-cases the chosen value before matching it.
        nd = new NDSGradeParameter(optionName, true);
        nd.setDescription("Options to perform include PERCENTAGE,PROBABILITY, PERCENTILE and RANK");
        nd.setDisplayName("Option");
        nd.setDefaultValue("PROBABILITY");
        nd.setOptionValues(NDSGradeParameter.gradeOptions);
        nds[1] = nd;
        nd = new NDSGradeParameter(includeOriginalData, true);
        nd.setOptionValues(NDSGradeParameter.yesNoOptions);
        nd.setDefaultValue("Yes");
        nd.setDescription("Include Original Data");
        nd.setDisplayName("Include Original Data");
        nds[2] = nd;
        // The default is the first inherited enableProcessingOptions entry; only No makes NDSGrade
        // skip processing.
        nd = new NDSGradeParameter(enableProcessing, true);
        nd.setOptionValues(NDSGradeParameter.enableProcessingOptions);
        nd.setDescription("If Yes, enable processing ");
        nd.setDisplayName("Enable Processing");
        nd.setDefaultValue(NDSGradeParameter.enableProcessingOptions[0]);
        nds[3] = nd;
        return nds;
    }

    /**
     * No additional parameters are configured for this module.
     * @return null
     */
    public Hashtable getAdditionalParameters() {
        return null;
    }

}
