/*
 * Describes the Fourier module through the netcharts post-processor info interface: its display
 * name, description, category and the eight parameters it accepts. The public key constants are
 * the names that NDSFourier.processNDS reads from its parameter table, each with the instance
 * index appended, so the two classes must agree on them. getParameters builds one
 * NDSFourierParameter per key, with option values and defaults only for the two choice parameters.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSFourierInfo implements NDSPostProcessorInterfaceInfoV2 {
    /**
     * Prefix shared by all keys, so the column-X key reads NDSFourierColumn1.
     */
    private static final String name = "NDSFourier";
    public static final String column1 = name + "Column1";
    public static final String column2 = name + "Column2";
    public static final String order = name + "Order";
    public static final String smoothen = name + "Smoothen";
    public static final String resultColumn1Name = name + "ResultColumn1Name";
    public static final String resultColumn2Name = name + "ResultColumn2Name";
    /**
     * The key text is NDSFourierdistOrigData. NDSFourier looks it up with the index suffix and
     * treats only No as a request to drop the original columns.
     */
    public static final String includeOriginalData = name + "dist" + "OrigData";
    public static final String enableProcessing = name + "EnableProcessing";

    public NDSFourierInfo() {

    }

    /**
     *
     * @return String
     */
    public String getName() {
        return "Fourier";
    }

    /**
     *
     * @return String
     */

    public String getDescription() {
        return "A set of paired (x,y) data in two columns is fit to a Fourier series equation of selected order. The function represented by y is assumed to be periodic in x ";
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
        // Eight slots, one per public key; the array order is the order in which the parameters
        // are returned.
        NDSPostProcessorInterfaceParameterInfo[] nds = new
                NDSPostProcessorInterfaceParameterInfo[8];
        NDSFourierParameter nd = new NDSFourierParameter(column1);
        nd.setDescription("Column X");
        nd.setDisplayName("Column X");
        nds[0] = nd;
        nd = new NDSFourierParameter(column2);
        nd.setDescription("Column Y");
        nd.setDisplayName("Column Y");
        nds[1] = nd;
        // Order and smoothen get no defaults here; NDSFourier substitutes 1 and 0 when the trimmed
        // value is blank.
        nd = new NDSFourierParameter(order);
        nd.setDescription("Order of Fourier series");
        nd.setDisplayName("Order");
        nds[2] = nd;
        nd = new NDSFourierParameter(smoothen);
        nd.setDescription(
                "Total number of (x,y) pairs to be returned in the result columns");
        nd.setDisplayName("Smoothen");
        nds[3] = nd;

        nd = new NDSFourierParameter(resultColumn1Name);
        nd.setDescription("Name of the result column X");
        nd.setDisplayName("Result Column X Name");
        nds[4] = nd;

        nd = new NDSFourierParameter(resultColumn2Name);
        nd.setDescription("Name of the result column Y");
        nd.setDisplayName("Result Column Y Name");
        nds[5] = nd;
        // Created as a radio button over the inherited yes/no options. The default Yes keeps the
        // original columns in the output.
        nd = new NDSFourierParameter(includeOriginalData, true);
        nd.setOptionValues(NDSFourierParameter.yesNoOptions);
        nd.setDescription("Include Original Data");
        nd.setDisplayName("Include Original Data");
        nd.setDefaultValue("Yes");
        nds[6] = nd;
        nd = new NDSFourierParameter(enableProcessing, true);
        nd.setOptionValues(NDSFourierParameter.enableProcessingOptions);
        nd.setDescription("If Yes, enable processing ");
        nd.setDisplayName("Enable Processing");
        // The default is the first inherited enableProcessingOptions entry; NDSFourier skips
        // processing only for the value No.
        nd.setDefaultValue(NDSFourierParameter.enableProcessingOptions[0]);
        nds[7] = nd;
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
