// Stand-in for the chart server's API (the chart server can't be had here): a parameter that the
// designer may edit with a custom configuration component.
package netcharts.server.api;

public interface NDSPostProcessorInterfaceParameterInfoV2 extends NDSPostProcessorInterfaceParameterInfo {
    /** The full name of the component class the designer opens for this parameter, or null. */
    String getCustomConfigurationClass(String displayType);
}
