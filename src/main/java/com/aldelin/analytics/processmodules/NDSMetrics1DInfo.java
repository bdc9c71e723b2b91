/*
 * Describes a univariate-metrics post-processor to its host: a display name, a description, a
 * category and four user parameters. The parameters are a column picker, a BASIC/ALL option list,
 * an include-original-data choice and an enable switch. Each parameter is keyed by a constant that
 * starts with the "Metrics1D" prefix. The surface and mode processors in this package look up such
 * keys with the chart ID appended.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/** This class provide information about the basic metrics for 1 dimension NDS function.
*
*/
public class NDSMetrics1DInfo implements NDSPostProcessorInterfaceInfoV2
{
  public static final String name = "Metrics1D";
  /**
   * Every key repeats the prefix, so "Metrics1D" plus "metrics1DCol" gives
   * "Metrics1Dmetrics1DCol". A processor reading chart 3 in the sibling style would look for that
   * key with "3" appended.
   */
  public static final String colIndexName = name+"metrics1DCol";
  public static final String optionName = name+"metrics1DOption";
  /**
   * The suffix "distOrigData" also appears in the surface info class; the different prefixes keep
   * the two keys distinct.
   */
  public static final String includeOriginalData = name+"distOrigData";
  public static final String enableProcessing = name+"EnableProcessing";


  public NDSMetrics1DInfo()
  {
  }

  public String getName()
  {
    return "Univariate Metrics";
  }
  public String getDescription()
  {
    return "Calculate basic metrics such as count, sum, average, minimum, maximum, variance and standard deviation for a column of numbers. " +
            " The above metrics are calculated when the option BASIC is selected. The user may also select the option ALL to calculate kurtosis, skewness and standard error of the mean in addition to the above metrics.";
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
    // The array size must match the four slots filled below, so adding a parameter needs both a
    // larger size and a new index.
    NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[4];

    //first parameter is a single selected column number.

    NDSMetrics1DParameter col = new NDSMetrics1DParameter(colIndexName);
    col.setDescription("Column for which to calculate univariate metrics");
    col.setDisplayName("Input Column");
    parameters[0] = col;

    // The second constructor argument is passed as true for each parameter given a fixed option
    // list, and left out for the free column index above.
    NDSMetrics1DParameter option = new NDSMetrics1DParameter(optionName,true);
    option.setDescription("Option To Perform, BASIC or ALL");
    option.setDisplayName("Option");
    option.setOptionValues(NDSMetrics1DParameter.options1D);
    // The default is spelled exactly as the first entry of options1D.
    option.setDefaultValue("BASIC");
    
    parameters[1] = option;
    
    //add a parameter to signify whether the original data is included in the output or not.
    NDSMetrics1DParameter distOrigData = new NDSMetrics1DParameter(includeOriginalData,true);
    distOrigData.setDescription("Include Original Data");
    distOrigData.setDisplayName("Include Original Data");
    distOrigData.setDefaultValue("Yes");
    distOrigData.setOptionValues(NDSMetrics1DParameter.yesNoOptions);
    parameters[2] = distOrigData;
    
    
    NDSMetrics1DParameter enable_processing = new NDSMetrics1DParameter(enableProcessing,true);
    enable_processing.setOptionValues(NDSMetrics1DParameter.enableProcessingOptions);
    enable_processing.setDescription("If Yes, enable processing ");
    enable_processing.setDisplayName("Enable Processing");
    // The default is taken from the first entry of the inherited option list rather than written
    // as a literal, so it follows whatever that list holds.
    enable_processing.setDefaultValue(NDSMetrics1DParameter.enableProcessingOptions[0]);
    parameters[3] = enable_processing;
  
    return parameters;
  }
  
  public Hashtable getAdditionalParameters()
  {
	  // No parameters are offered beyond the four from getParameters.
	  return null;
  }
}
