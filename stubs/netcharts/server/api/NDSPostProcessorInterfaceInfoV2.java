// Stand-in for the chart server's API (the chart server can't be had here): a module's description.
package netcharts.server.api;

import java.util.Hashtable;

public interface NDSPostProcessorInterfaceInfoV2 {
    String getName();

    String getDescription();

    boolean getIsIndexed();

    String getCategory();

    String getSubCategory();

    NDSPostProcessorInterfaceParameterInfo[] getParameters();

    Hashtable getAdditionalParameters();
}
