/*
 * Describes the stochastic oscillator module to the chart server: its display name, description,
 * category and the eight settings a user can supply. The public key constants are shared with
 * NDSStochasticOscillator, which appends the chart ID to each before looking up its value, so a
 * key changed here changes what that reader finds. getParameters builds a new array on each call.
 * Each entry pairs a key with a label, a description and a default, and the choice settings also
 * get a list of allowed values.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Information Object for the Stochastic Oscillator process module
 */
public class NDSStochasticOscillatorInfo implements NDSPostProcessorInterfaceInfoV2
{	
  /**
   * Prefix giving each key below the module's name, so highcolName is
   * NDSStochasticOscillatorhighCol.
   */
  private static final String name = "NDSStochasticOscillator";
  
  public static final String highcolName = name + "highCol";
  public static final String lowcolName = name + "lowCol";
  public static final String closecolName = name + "closeCol";
  public static final String kPeriod = name + "kPeriod";
  public static final String dPeriod = name + "dPeriod";
  public static final String type = name + "oscType";
  /**
   * Only the exact value No drops the input columns from the output; any other value or a missing
   * one keeps them.
   */
  public static final String includeOriginalData = name + "distOrigData";
  /**
   * Only the exact value No makes processNDS return its input unchanged; any other value or a
   * missing one lets processing run.
   */
  public static final String enableProcessing = name + "EnableProcessing";

  
  public String getName()
  {
    return "Financial Stochastic Oscillator";
  }

  public String getDescription()
  {
    return "Calculate the Stochastic Oscillator values for a set of High,Low,and Close data";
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
    // Eight slots filled at indexes 0 to 7, so a new setting needs a larger array.
    NDSPostProcessorInterfaceParameterInfo ret[] = new NDSPostProcessorInterfaceParameterInfo[8];

    NDSStochasticOscillatorParameter pHighCol = new NDSStochasticOscillatorParameter(highcolName);
    pHighCol.setDescription("Column of High values");
    pHighCol.setDisplayName("High Column");
    // Column defaults 0, 1 and 2 expect high, low and close as the first three columns; processNDS
    // returns its input for an index outside the header row.
    pHighCol.setDefaultValue("0");
    ret[0] = pHighCol;

    NDSStochasticOscillatorParameter pLowCol = new NDSStochasticOscillatorParameter(lowcolName);
    pLowCol.setDescription("Column of Low values");
    pLowCol.setDisplayName("Low Column");
    pLowCol.setDefaultValue("1");
    ret[1] = pLowCol;   

    NDSStochasticOscillatorParameter pCloseCol = new NDSStochasticOscillatorParameter(closecolName);
    pCloseCol.setDescription("Column of Close values");
    pCloseCol.setDisplayName("Close Column");
    pCloseCol.setDefaultValue("2");
    ret[2] = pCloseCol;

    NDSStochasticOscillatorParameter kPeriodParam = new NDSStochasticOscillatorParameter(kPeriod);
    kPeriodParam.setDescription("Period for calculating %k line");
    kPeriodParam.setDisplayName("K Period");
    // These defaults match the 14 and 3 that processNDS sets before parsing.
    kPeriodParam.setDefaultValue("14");
    ret[3] = kPeriodParam;

    NDSStochasticOscillatorParameter dPeriodParam = new NDSStochasticOscillatorParameter(dPeriod);
    dPeriodParam.setDescription("Period for calculating %d line");
    dPeriodParam.setDisplayName("D Period");
    dPeriodParam.setDefaultValue("3");
    ret[4] = dPeriodParam;

    // The true flag marks this setting optional, as the two-argument constructor documents, and
    // its allowed values come from types, Fast then Slow.
    NDSStochasticOscillatorParameter typeParam = new NDSStochasticOscillatorParameter(type,true);
    typeParam.setOptionValues(NDSStochasticOscillatorParameter.types);
    typeParam.setDescription("Type");
    typeParam.setDisplayName("Type");
    // processNDS treats every value other than Fast as the slow variant.
    typeParam.setDefaultValue(NDSStochasticOscillatorParameter.TYPE_FAST);
    ret[5] = typeParam;   

    // returns the input data  with the calculated values appended to it
    NDSStochasticOscillatorParameter includeOrigDataParam = new NDSStochasticOscillatorParameter(includeOriginalData,true);
    includeOrigDataParam.setOptionValues(NDSStochasticOscillatorParameter.yesNoOptions);
    includeOrigDataParam.setDescription("Include Original Data");
    includeOrigDataParam.setDisplayName("Include Original Data");
    includeOrigDataParam.setDefaultValue("Yes");
    ret[6] = includeOrigDataParam;
    
    // enable processing
    NDSStochasticOscillatorParameter enableProcessingParam = new NDSStochasticOscillatorParameter(enableProcessing,true);
    enableProcessingParam.setOptionValues(NDSStochasticOscillatorParameter.enableProcessingOptions);
    enableProcessingParam.setDescription("If Yes, enable processing ");
    enableProcessingParam.setDisplayName("Enable Processing");
    enableProcessingParam.setDefaultValue(NDSStochasticOscillatorParameter.enableProcessingOptions[0]);
    ret[7] = enableProcessingParam;
    

    return ret;
  }

  public Hashtable getAdditionalParameters()
  {
    // No settings beyond the eight from getParameters.
    return null;
  }

}
