/*
 * Describes the mode-analysis post-processor to its host and declares its five parameters: item
 * column, mode type, bin size, include-original-data and enable switch. Each constant is a key
 * prefix that NDSMode appends the chart ID to when reading values. The option lists and defaults
 * set here feed the checks in NDSMode.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSModeInfo implements NDSPostProcessorInterfaceInfoV2
{
  public static final String name = "NDSModeInfo";
  /**
   * For example, chart 7 reads its column index from "NDSModeInfoColumnIndexItemValue7".
   */
  public static final String columnIndexItemValue = name+"ColumnIndexItemValue";
  public static final String modeType = name+"ModeType";
  public static final String binSize = name+"BinSize";
  /**
   * The suffix "OriginalData" differs from the "distOrigData" used by the metrics modules, so the
   * keys are not shared.
   */
  public static final String includeOriginalData = name+"OriginalData";
  public static final String enableProcessing = name+"EnableProcessing";
  

  public NDSModeInfo()
  {
  }

  public String getName()
  {
    return "Mode";
  }
  public String getDescription()
  {
    return "Mode Analysis";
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
    // Five slots, matching the indexes 0 to 4 filled below.
    NDSPostProcessorInterfaceParameterInfo[] parameters = new NDSPostProcessorInterfaceParameterInfo[5];

    //first parameter is a selected column number.
    NDSSPCAttributeChartParameter colIndexItemValue = new NDSSPCAttributeChartParameter(columnIndexItemValue);
    colIndexItemValue.setDescription("Column Index Of Item Values On Which Mode Analysis Will Be Performed");
    colIndexItemValue.setDisplayName("Column Index Of Item Values");
    parameters[0] = colIndexItemValue;
    
    //parameter for mode type
    NDSSPCAttributeChartParameter modeTypeParm = new NDSSPCAttributeChartParameter(modeType,true);
    modeTypeParm.setDescription("Mode Type");
    modeTypeParm.setDisplayName("Mode Type");
    // Of modeOptions, only "Grouped" matches NDSMode's case-insensitive test for "GROUPED". The
    // default "Ungrouped" therefore skips the bin size check.
    modeTypeParm.setOptionValues(NDSModeParameter.modeOptions);
    modeTypeParm.setDefaultValue("Ungrouped");
    parameters[1] = modeTypeParm;
    
    //parameter for bin size
    NDSSPCAttributeChartParameter binSizeParam = new NDSSPCAttributeChartParameter(binSize);
    binSizeParam.setDescription("Bin Size For Mode Analysis - Required If Mode Type Is Grouped");
    binSizeParam.setDisplayName("Bin Size");
    // No default is set. NDSMode ignores the bin size in ungrouped mode and returns the input for
    // a missing, non-numeric or non-positive size in grouped mode.
    parameters[2] = binSizeParam;
    
    //parameters for original data
    NDSModeParameter originalDataParm = new NDSModeParameter(includeOriginalData,true);
    originalDataParm.setDescription("Include Original Data");
    originalDataParm.setDisplayName("Include Original Data");
    originalDataParm.setOptionValues(NDSModeParameter.yesNoOptions);
    // Only exact "No" drops the original data in NDSMode, so this default and a missing value act
    // alike.
    originalDataParm.setDefaultValue("Yes");
    parameters[3] = originalDataParm;
    
    //add a parameter to signify whether processing is enabled for this chart or not
    NDSModeParameter enableChartProcessingParam = new NDSModeParameter(enableProcessing,true);
    enableChartProcessingParam.setOptionValues(NDSModeParameter.enableProcessingOptions);
    enableChartProcessingParam.setDescription("If Yes, enable processing ");
    enableChartProcessingParam.setDisplayName("Enable Processing");
    // The default is the first entry of the inherited list. NDSMode disables processing only for
    // the exact value "No".
    enableChartProcessingParam.setDefaultValue(NDSModeParameter.enableProcessingOptions[0]);
    
    parameters[4] = enableChartProcessingParam;
  
    return parameters;
  }
  
  public Hashtable getAdditionalParameters()
  {
	  return null;
  }
}
