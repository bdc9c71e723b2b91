/*
 * Describes the Filter module through the netcharts post-processor info interface: its display
 * name, description, category and the twelve parameters it accepts. The public constants are the
 * parameter keys, each made of the NDSFilter prefix and a suffix. getParameters builds one
 * NDSFilterParameter per key and sets its description and display name. For the three choice
 * parameters (filter type, include original data and enable processing) it also sets option values
 * and a default.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSFilterInfo implements NDSPostProcessorInterfaceInfoV2 {
    /**
     * Prefix for every key below, so each key reads as NDSFilter plus a suffix, for example
     * NDSFilterCuto1. It is separate from the display name that getName returns.
     */
    private static final String name = "NDSFilter";
    public static final String column1 = name + "Column1";
    public static final String column2 = name + "Column2";
    public static final String filter = name + "Filter";
    public static final String cuto1 = name + "Cuto1";
    public static final String cuto2 = name + "Cuto2";
    public static final String order = name + "Order";
    public static final String smoothen = name + "Smoothen";
    public static final String dominant = name + "Dominant";
    public static final String resultColumn1Name = name + "ResultColumn1Name";
    public static final String resultColumn2Name = name + "ResultColumn2Name";
    /**
     * The key text is NDSFilterdistOrigData. The "dist" segment is part of the key, which follows
     * the same pattern as the include-original-data keys of the Fourier and Grade modules.
     */
    public static final String includeOriginalData = name + "dist" + "OrigData";
    public static final String enableProcessing = name + "EnableProcessing";

    public NDSFilterInfo() {

    }

    /**
     *
     * @return String
     */
    public String getName() {
        return "Filter";
    }

    /**
     *
     * @return String
     */

    public String getDescription() {
        return "The filter module fits a set of periodic data to a Fourier series of selected order and filters out unwanted orders (e.g. remove noise from a signal). The result x column returns a new set of x values (the original set or a smoothened one). The result y column returns the function f(x) evaluated at the new x points with only terms of the desired orders included.  ";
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
        // Twelve slots, one for each public key. The slot order decides the order in which
        // parameters are returned, and it differs from the declaration order of the constants:
        // dominant takes slot 5 and order takes slot 6.
        NDSPostProcessorInterfaceParameterInfo[] nds = new
                NDSPostProcessorInterfaceParameterInfo[12];
        NDSFilterParameter nd = new NDSFilterParameter(column1);
        nd.setDescription("Column X");
        nd.setDisplayName("Column X");
        nds[0] = nd;
        nd = new NDSFilterParameter(column2);
        nd.setDescription("Column Y");
        nd.setDisplayName("Column Y");
        nds[1] = nd;
        // The filter type is created as a radio button over the five filterTypes entries. Its
        // default, Low Pass, is the first of them.
        nd = new NDSFilterParameter(filter, true);
        nd.setOptionValues(NDSFilterParameter.filterTypes);
        nd.setDescription(
                "Filter type options include Low Pass, High Pass, Band Pass," +
                " Band Stop, and Dominant");
        nd.setDisplayName("Filter");
        nd.setDefaultValue("Low Pass");
        nds[2] = nd;
        // The cut-off, dominant, order, smoothen and result-name parameters get no default value.
        // Only the three choice parameters get one.
        nd = new NDSFilterParameter(cuto1);
        nd.setDescription(
                "Cut-off applicable to High Pass, Band Pass and Band Stop Filter options");
        nd.setDisplayName("First Cut-off Order");
        nds[3] = nd;
        nd = new NDSFilterParameter(cuto2);
        nd.setDescription(
                "Cut-off applicable to Low Pass , Band Pass and Band Stop Filter options");
        nd.setDisplayName("Second Cut-off Order");
        nds[4] = nd;
        nd = new NDSFilterParameter(dominant);
        nd.setDescription(
                "Number of dominant orders to be retained beginning from the most dominant to the " +
                "least. The dominant orders are the ones for which the Fourier coefficients have the greatest magnitude");
        nd.setDisplayName("Dominant Orders");
        nds[5] = nd;
        nd = new NDSFilterParameter(order);
        nd.setDescription("Order");
        nd.setDisplayName("Order");
        nds[6] = nd;
        nd = new NDSFilterParameter(smoothen);
        nd.setDescription(
                "Total number of (x,y) pairs to be returned in the result columns");
        nd.setDisplayName("Smoothen");
        nds[7] = nd;
        nd = new NDSFilterParameter(resultColumn1Name);
        nd.setDescription("Name of the result column X");
        nd.setDisplayName("Result Column X Name");
        nds[8] = nd;
        nd = new NDSFilterParameter(resultColumn2Name);
        nd.setDescription("Name of the result column Y");
        nd.setDisplayName("Result Column Y Name");
        nds[9] = nd;
        // Created with the one-argument constructor, unlike the radio-button include option in
        // NDSFourierInfo. It is still given the inherited yes/no option values and defaults to
        // Yes.
        nd = new NDSFilterParameter(includeOriginalData);
        nd.setOptionValues(NDSFilterParameter.yesNoOptions);
        nd.setDefaultValue("Yes");
        nd.setDescription("Include Original Data");
        nd.setDisplayName("Include Original Data");
        nds[10] = nd;
        // The default is whatever string sits first in the inherited enableProcessingOptions
        // array.
        nd = new NDSFilterParameter(enableProcessing, true);
        nd.setOptionValues(NDSFilterParameter.enableProcessingOptions);
        nd.setDescription("If Yes, enable processing ");
        nd.setDisplayName("Enable Processing");
        nd.setDefaultValue(NDSFilterParameter.enableProcessingOptions[0]);
        nds[11] = nd;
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
