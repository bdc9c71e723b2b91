// Stand-in for the chart server's API (the chart server can't be had here): what a module implements.
package netcharts.server.api;

import java.util.Hashtable;

public interface NDSPostProcessorInterface {
    Object[][] processNDS(Object[][] data, Hashtable userInfo, int index);
}
