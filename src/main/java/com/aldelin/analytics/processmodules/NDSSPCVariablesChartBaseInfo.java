/*
 * Describes the SPC variables chart post-processor for one chart type. The constructor builds each
 * setting's property key from the class name, the chart type and the setting name, and
 * NDSSPCVariablesChartBase reads the same keys with the chart index appended. getParameters lists
 * the twelve settings in a fixed order. Each setting is built by reflection on the Parameter class
 * for that chart type, which supplies the option lists and takes a description, a display name and
 * a default through setters.
 */
package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSSPCVariablesChartBaseInfo implements NDSPostProcessorInterfaceInfoV2 {

  public String chartType = "";

  /**
   * Field initializers run before this body, so these values replace the empty defaults; for
   * example, chart type EWMA gives lsl = NDSSPCVariablesChartBaseInfoEWMALSL.
   */
  public NDSSPCVariablesChartBaseInfo(String chartType) {
    this.chartType = chartType;
    // parameter keys are prefixed with the info name and the chart type
    columnIndexSampleId = name + chartType + "ColumnIndexSampleId";
    columnIndexSubGroupItemValue = name + chartType + "ColumnIndexSubGroupItemValue";
    specifications = name + chartType + "Specifications";
    lsl = name + chartType + "LSL";
    usl = name + chartType + "USL";
    target = name + chartType + "Target";
    piecewise = name + chartType + "Piecewise";
    columnIndexPiecewise = name + chartType + "ColumnIndexPiecewise";
    piecewiseRange = name + chartType + "PiecewiseRange";
    resultType = name + chartType + "ResultType";
    includeOriginalData = name + chartType + "OriginalData";
    enableProcessing = name + chartType + "EnableProcessing";
  }

  public String getName() {
    return "SPC Variables Chart " + chartType;
  }

  public String getDescription() {
    return "SPC Variables Chart " + chartType;
  }

  /**
   * Always true; the base post-processor appends the chart index to every key it reads.
   */
  public boolean getIsIndexed() {
    return true;
  }

  public String getCategory() {
    return "Visual Mining Analytics";
  }

  public String getSubCategory() {
    return null;
  }

  /**
   * The order is fixed at twelve entries, and any entry is null when getParam fails; settings
   * passed true use the Boolean constructor, the rest the String-only one.
   */
  public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
    int paraCount = 12;
    NDSPostProcessorInterfaceParameterInfo[] arr = new NDSPostProcessorInterfaceParameterInfo[paraCount];
    arr[0] = getParam(columnIndexSampleId,false,"Index of the column whose data represents the sample identity","Column Index For Sample ID","","");
    arr[1] = getParam(columnIndexSubGroupItemValue,false,"Index of the column whose data represents the Item Value","Column Index For Item Value","","");
    arr[2] = getParam(specifications,true,"Include Specifications (USL, LSL and Target)","Include Specifications","specificationsOptions","No");
    arr[3] = getParam(lsl,false,"Lower Specification Limit - Value should be less than USL","LSL","","");
    arr[4] = getParam(usl,false,"Upper Specification Limit - Value should be greater than LSL","USL","","");
    arr[5] = getParam(target,false,"Process Target - Value should be between LSL and USL","Target","","");
    arr[6] = getParam(piecewise,true,"Enable Piecewise Analysis","Piecewise","yesNoOptions","No");
    arr[7] = getParam(columnIndexPiecewise,false,"Index of the column whose data represents events","Column Index For Piecewise","","");
    arr[8] = getParam(piecewiseRange,false,"Comma separated list of ranges (Examples: \"1,2,3\", \"1-2,3\", \"1,2-3\" or \"1-3\"","Piecewise Range","","");
    arr[9] = getParam(resultType,true,"Required information from the SPC Analysis - Chart Data or Dataset Metrics","Result Type","resultOptions","Chart Data");
    arr[10] = getParam(includeOriginalData,true,"Include Original Data","Include Original Data","yesNoOptions","Yes");
    arr[11] = getParam(enableProcessing,true,"If Yes, Enable Processing","Enable Processing","enableProcessingOptions","Yes");

    return arr;
  }

  /**
   * Finds NDSSPCVariablesChart<type>Parameter by name, removing only the first hyphen from the
   * type, so "A-B" gives NDSSPCVariablesChartABParameter. Any reflection failure is logged and
   * returns null.
   */
  private NDSPostProcessorInterfaceParameterInfo getParam(String nameParam, boolean isAvailable, String description, String displayName, String field, String optionSelected) {
    NDSPostProcessorInterfaceParameterInfo param = null;
    try {

      String chartTypeParam = "";
      int ind = chartType.indexOf('-');
      if (ind == -1) {
        // no hyphen - use chartType as it is
        chartTypeParam = chartType;
      } else {
        // a hyphen exists - modify the chartTypeParam by removing the hyphen
        chartTypeParam = chartType.substring(0,ind) + chartType.substring(ind+1);
      }
      Class c = Class.forName("com.aldelin.analytics.processmodules.NDSSPC" + "VariablesChart" + chartTypeParam + "Parameter");

      Class[] cArgs;
      Object[] args;

      Object paramNow = null;
      // The flag is passed as a Boolean object, so the class needs a (String, Boolean)
      // constructor; the other path needs a (String) one.
      if (isAvailable) {
        cArgs = new Class[2];
        cArgs[0] = String.class;
        cArgs[1] = Boolean.class;

        Constructor constructor1 = c.getConstructor(cArgs);

        Object[] mArgs = new Object[2];
        mArgs[0] = nameParam;
        mArgs[1] = new Boolean(isAvailable);
        paramNow = constructor1.newInstance(mArgs);
      } else {
        cArgs = new Class[1];
        cArgs[0] = String.class;

        Constructor constructor1 = c.getConstructor(cArgs);

        Object[] mArgs = new Object[1];
        mArgs[0] = nameParam;
        paramNow = constructor1.newInstance(mArgs);
      }

      cArgs = new Class[1];
      cArgs[0] = String.class;
      args = new Object[1];
      args[0] = description;
      
      // Both setters are looked up by name with a single String argument and are invoked on the
      // new instance.
      Method method = c.getMethod("setDescription",cArgs);
      method.invoke(paramNow,args);
       
      
      
      args[0] = displayName;
      method = c.getMethod("setDisplayName",cArgs);
      method.invoke(paramNow,args);
      
      // field names a public String[] on the parameter class; getField also finds inherited public
      // fields, and a name not found there goes to the exception path and returns null.
      if (!field.equals("")) {
        Field f = c.getField(field);
        String[] arrOptions = (String[]) f.get(paramNow);
        args = new Object[1];
        args[0] = arrOptions;
        cArgs = new Class[1];
        cArgs[0] = String[].class;
       
        method = c.getMethod("setOptionValues",cArgs);
        method.invoke(paramNow,args);
      }
            
      // An empty optionSelected leaves the parameter's own default untouched.
      if (!optionSelected.equals("")) {
        cArgs = new Class[1];
        cArgs[0] = String.class;
        args = new Object[1];
        args[0] = optionSelected;
        method = c.getMethod("setDefaultValue",cArgs);
        method.invoke(paramNow,args);
      }
     
      param = (NDSPostProcessorInterfaceParameterInfo) paramNow;
    }catch (ClassNotFoundException ne) {
      logError("ClassNotFoundException: " + ne.getMessage(), ne);
      return null;
    }catch (Exception e) {
      logError("Exception: " + e.getMessage(), e);
      return null;
    }
    return param;
  }

  /**
   * No settings beyond the twelve listed are offered.
   */
  public Hashtable getAdditionalParameters() {
    return null;
  }

  /**
   * The prefix of every key; as a static constant it is already set when the constructor builds
   * the keys.
   */
  public static final String name = "NDSSPCVariablesChartBaseInfo";
  /**
   * Each key is filled in by the constructor; it is empty only until then.
   */
  public String columnIndexSampleId = "";
  public String columnIndexSubGroupItemValue = "";
  public String specifications = "";
  public String lsl = "";
  public String usl = "";
  public String target = "";
  public String piecewise = "";
  public String columnIndexPiecewise = "";
  public String piecewiseRange = "";
  public String resultType = "";
  public String includeOriginalData = "";
  public String enableProcessing = "";

  private static void logError(String s, Exception e) {
    Util.logError(NDSSPCVariablesChartBaseInfo.class.getName(), s, e);
  }
}
