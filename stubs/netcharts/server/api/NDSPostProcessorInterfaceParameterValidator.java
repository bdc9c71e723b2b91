// Stand-in for the chart server's API (the chart server can't be had here): checks a parameter's value.
package netcharts.server.api;

import java.util.Hashtable;

public interface NDSPostProcessorInterfaceParameterValidator {
    boolean validate(String value, Hashtable parameters);

    boolean enable(String value, Hashtable parameters);
}
