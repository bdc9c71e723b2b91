// Stand-in for the chart server's API (the chart server can't be had here): one parameter of a module.
package netcharts.server.api;

public interface NDSPostProcessorInterfaceParameterInfo {
    int getType();

    String getParameter();

    String getDisplayName();

    String getDescription();

    String getDefaultValue();

    String[] getOptionValues();

    boolean removeParameterIfEmpty();

    NDSPostProcessorInterfaceParameterValidator getValidator();
}
