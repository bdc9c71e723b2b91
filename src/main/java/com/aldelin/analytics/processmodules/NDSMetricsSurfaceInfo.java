/*
 * Describes the surface-metrics post-processor to its host and declares its four parameters: X
 * column, Y column, include-original-data and enable switch. The constants are the key prefixes
 * that NDSMetricsSurface appends the chart ID to when reading values. Renaming a constant here
 * therefore changes what the processor finds.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSMetricsSurfaceInfo implements NDSPostProcessorInterfaceInfoV2
{
  public static final String name = "MetricsSurface";
  /**
   * With chart 2, the X column key is "MetricsSurfacemetricsSurfaceColX2".
   */
  public static final String colIndexXName = name+"metricsSurfaceColX";
  public static final String colIndexYName = name+"metricsSurfaceColY";
  public static final String includeOriginalData = name+"distOrigData";
  public static final String enableProcessing = name+"EnableProcessing";

  public NDSMetricsSurfaceInfo()
  {
  }

  public String getName()
  {
    return "Surface Metrics";
  }
  public String getDescription()
  {
    return "Compute data point count, curve length and surface area of a 2 dimensional curve assuming that the x and y points are provided in two columns of equal length. ";
  }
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
    // The size is fixed at four, matching the slots filled below.
    NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[4];

    // The column parameters carry no option list, so their values arrive as strings that
    // NDSMetricsSurface parses as integers. That class returns the input when parsing or the range
    // check fails.
    NDSMetricsSurfaceParameter colx = new NDSMetricsSurfaceParameter(colIndexXName);
    colx.setDescription("Column for X");
    colx.setDisplayName("Column for X");
    parameters[0] = colx;
    
    NDSMetricsSurfaceParameter coly = new NDSMetricsSurfaceParameter(colIndexYName);
    coly.setDescription("Column for Y");
    coly.setDisplayName("Column for Y");
    parameters[1] = coly;
    
    //add a parameter to signify whether the original data is included in the output or not.
    NDSMetricsSurfaceParameter distOrigData = new NDSMetricsSurfaceParameter(includeOriginalData);
    distOrigData.setDescription("Include Original Data");
    distOrigData.setDisplayName("Include Original Data");
    // NDSMetricsSurface keeps the original data for any value other than exact "No", so this
    // default and a missing value behave alike.
    distOrigData.setDefaultValue("Yes");
    distOrigData.setOptionValues(NDSMetricsSurfaceParameter.yesNoOptions);
    parameters[2] = distOrigData;
    
    
    NDSMetricsSurfaceParameter enable_processing = new NDSMetricsSurfaceParameter(enableProcessing,true);
    enable_processing.setOptionValues(NDSMetricsSurfaceParameter.enableProcessingOptions);
    enable_processing.setDescription("If Yes, enable processing ");
    enable_processing.setDisplayName("Enable Processing");
    // Only exact "No" turns processing off in NDSMetricsSurface; anything else, including no
    // value, leaves it on.
    enable_processing.setDefaultValue(NDSMetricsSurfaceParameter.enableProcessingOptions[0]);
    parameters[3] = enable_processing;
  
    return parameters;
  }
  
  public Hashtable getAdditionalParameters()
  {
	  return null;
  }
}
