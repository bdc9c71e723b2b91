package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

/**
 * Describes the SPC attribute chart post processor for one chart type. It builds the parameter
 * names and the parameter list shown for that type.
 */
public class NDSSPCAttributeChartBaseInfo implements NDSPostProcessorInterfaceInfoV2
{

	/**
	 * Name of the post processor. Used as prefix of the parameter names.
	 */		
	public String name="NDSSPCAttributeChartBaseInfo";

	/**
	 * Type of the attribute chart - p, np, u, c.
	 */						
	public String chartType="";

	/**
	 * Column Index for Sample ID.
	 */		
	public String columnIndexSampleId="";

	/**
	 *  Column Index for Sample Size. Only for chart types p, np and u.
	 */		
	public String columnIndexSampleSize="";

	/**
	 * Column Index for Non-Conformance Size.
	 */		
	public String columnIndexNCSize="";

	/**
	 * Options for determining whether to include specifications
	 */		
	public String specifications="";

	/**
	 * Lower spec limit
	 */		
	public String lsl="";

	/**
	 * Upper spec limit
	 */		
	public String usl="";

	/**
	 *  Target value
	 */		
	public String target="";

	/**
	 *  Sigma type
	 */		
	public String sigmaType="";

	/**
	 * Result type
	 */		
	public String resultType="";

	/**
	 * Flag to determine whether to return the original data
	 */		
	public String includeOriginalData="";
	
	/**
	 * Flag to enable/disable processing through SPC post processor
	 */		
	public String enableProcessing="";

	
	/**
	 * Parameter names are name + chartType + suffix. For type "p" this gives
	 * "NDSSPCAttributeChartBaseInfopColumnIndexSampleId", to which the processor appends depth.
	 */
	public NDSSPCAttributeChartBaseInfo(String type) {
		chartType = type;
		columnIndexSampleId = this.name + chartType + "ColumnIndexSampleId";
		columnIndexSampleSize = this.name + chartType + "ColumnIndexSampleSize";
		columnIndexNCSize = this.name + chartType + "ColumnIndexNCSize";
		specifications = this.name + chartType + "Specifications";
		lsl = this.name + chartType + "LSL";
		usl = this.name + chartType + "USL";
		target = this.name + chartType + "Target";
		sigmaType = this.name + chartType + "SigmaType";
		resultType = this.name + chartType + "ResultType";
		includeOriginalData = this.name + chartType + "OriginalData";
		enableProcessing = this.name + chartType + "EnableProcessing";
	}
	
	/**
	 * This method overrides the method of the implemented interface. It
	 * returns the name of the post processor.
	 */
	public String getName() 
	{
		return "SPC Attribute Chart " + this.chartType;
	}

	/**
	 * This method overrides the method of the implemented interface. We just
	 * return the same description that is returned from getName.
	 */
	public String getDescription() 
	{
		return "SPC Attribute Chart " + this.chartType;
	}

	/**
	 * This method overrides the method of the implemented interface. It
	 * returns true.
	 */
	public boolean getIsIndexed() 
	{
		return true;
	}

	/**
	 * This method overrides the method of the implemented interface. It
	 * returns the category of the post processor.
	 */	
	public String getCategory()  
	{
		return "Visual Mining Analytics"; 
	}
	
	/**
	 * This method overrides the method of the implemented interface. It
	 * returns null to indicate there is no sub category.
	 */
	public String getSubCategory() 
	{
		return null;
	}

	/**
	 * This method overrides the method of the implemented interface. It
	 * returns the parameters of the post processor for the current chart type.
	 * The sample size parameter is left out for chart type c.
	 */
	public NDSPostProcessorInterfaceParameterInfo[] getParameters() 
	{

		NDSPostProcessorInterfaceParameterInfo[] allParams = null;
		NDSPostProcessorInterfaceParameterInfo[] params = null;
		
		// All eleven parameters are built for every type. Their slot order is relied on by the
		// chart type c copy below.
		allParams = new NDSPostProcessorInterfaceParameterInfo[11];
		
		/* Column Index for Sample ID - p, np, u, c */	
		allParams[0] = getParam(columnIndexSampleId, false
				, "Index of the column whose data represents the sample identity"
				, "Column Index For Sample ID"
				, ""
				, "");

		/* Column Index for Sample Size - p, np, u */	
		allParams[1] = getParam(columnIndexSampleSize, false
				, "Index of the column whose data represents the sample size"
				, "Column Index For Sample Size"
				, ""
				, "");

		/* Column Index for Non Conformance Size - p, np, u, c */	
		allParams[2] = getParam(columnIndexNCSize, false
				, "Index of the column whose data represents number of nonconformance"
				, "Column Index For Non-Conformance Size"
				, ""
				, "");

		/* Include Specifications - p, np, u, c */	
		allParams[3] = getParam(specifications, true
				, "Include Specifications (USL, LSL and Target)"
				, "Include Specifications"
				, "specificationsOptions"
				, "No");

		/* Lower Specification Limit - p, np, u, c */	
		allParams[4] = getParam(lsl, false
				, "Lower Specification Limit - Value should be less than USL"
				, "LSL"
				, ""
				, "");
		/* Upper Specification Limit - p, np, u, c */	
		allParams[5] = getParam(usl, false
				, "Upper Specification Limit - Value should be greater than LSL"
				, "USL"
				, ""
				, "");
		/* Target between LSL and USL - p, np, u, c */	
		allParams[6] = getParam(target, false
				, "Process Target - Value should be between LSL and USL"
				, "Target"
				, ""
				, "");
		/* p, np, u, c */	
		allParams[7] = getParam(sigmaType, true
				, "Sigma To Apply"
				, "Sigma To Apply"
				, "sigmaOptions"
				, "3");

		/* p, np, u, c */	
		allParams[8] = getParam(resultType, true
				, "Required information from the SPC Analysis - Chart Data or Dataset Metrics"
				, "Result Type"
				, "resultOptions"
				, "Chart Data");
		
		/* p, np, u, c */	
		allParams[9] = getParam(includeOriginalData, true
				, "Include Original Data"
				, "Include Original Data"
				, "yesNoOptions"
				, "Yes");
				
		/* p, np, u, c */	
		allParams[10] = getParam(enableProcessing, true
				, "If Yes, Enable Processing"
				, "Enable Processing"
				, "enableProcessingOptions"
				, "Yes");
				
		// This comparison is case-sensitive, so any other chartType string, including upper case,
		// makes this method return null.
		if ((this.chartType.equals("p")) || (this.chartType.equals("np")) || (this.chartType.equals("u")) )
		{
			debug("Initializing o for chartType p, np, u");
			params = allParams;
		}
		else if ((this.chartType.equals("c")))
		{
			debug("Initializing o for chartType c");
			// Type c omits slot 1 (sample size) and keeps the remaining parameters in their
			// original order.
			params = new NDSPostProcessorInterfaceParameterInfo[10];
			params[0] = allParams[0];
			params[1] = allParams[2];
			params[2] = allParams[3];
			params[3] = allParams[4];
			params[4] = allParams[5];
			params[5] = allParams[6];
			params[6] = allParams[7];
			params[7] = allParams[8];
			params[8] = allParams[9];
			params[9] = allParams[10];
		}				
		
		return params;
	}

	/**
	 * Instantiates the parameter class "NDSSPCAttributeChart" + chartType + "Parameter" through
	 * reflection. Dropdowns use its (String, Boolean) constructor and others use (String). An
	 * empty options or defaultVal skips that setter. Any reflection failure is logged and yields
	 * null, so the returned array can hold null entries.
	 */
	private NDSPostProcessorInterfaceParameterInfo getParam(
			String varName, boolean dropdown, String desc, String disp, String options, String defaultVal) 
	{
		NDSPostProcessorInterfaceParameterInfo newParam = null;
		Class paramClass;
		try
		{
			paramClass = Class.forName("com.aldelin.analytics.processmodules.NDSSPCAttributeChart" + chartType + "Parameter");
			Constructor objectConstructor = null;
			Object classObject = null;
			if (dropdown)
			{
				Class partypes[] = new Class[2];
				partypes[0] = Class.forName("java.lang.String");
				partypes[1] = Class.forName("java.lang.Boolean");
				objectConstructor = paramClass.getConstructor(partypes);
				Object arglist[] = new Object[2];
				arglist[0] = varName;
				arglist[1] = new Boolean(dropdown);
				classObject = objectConstructor.newInstance(arglist);
			}
			else
			{
				Class partypes[] = new Class[1];
				partypes[0] = Class.forName("java.lang.String");
				objectConstructor = paramClass.getConstructor(partypes);
				Object arglist[] = new Object[1];
				arglist[0] = varName;
				classObject = objectConstructor.newInstance(arglist);
			}
			Object arglist[] = new Object[1];
			Class[] MtypesStringClass ={ Class.forName("java.lang.String") };
			arglist[0] = desc;
			Method obj = paramClass.getMethod("setDescription", MtypesStringClass);
			obj.invoke(classObject, arglist);
	
			arglist[0] = disp;
			obj = paramClass.getMethod("setDisplayName", MtypesStringClass);
			obj.invoke(classObject, arglist);
	
			if (!options.equals("")) 
			{
				// options names a public field on the parameter class that holds the choices as a
				// String array.
				Field fld = paramClass.getField(options);
				arglist[0] = (String[])(fld.get(classObject));
				// "[Ljava.lang.String;" is the JVM class name for String[].
				obj = paramClass.getMethod("setOptionValues", new Class[]{Class.forName("[Ljava.lang.String;")});
				obj.invoke(classObject, arglist);
			}
	
			if (!defaultVal.equals("")) 
			{
				arglist[0] = defaultVal;
				obj = paramClass.getMethod("setDefaultValue", MtypesStringClass);
				obj.invoke(classObject, arglist);	
			}

			newParam = (NDSPostProcessorInterfaceParameterInfo)classObject; 
		}
		catch (ClassNotFoundException e) {
			logError("ClassNotFoundException: "+ e.getMessage(), e);
		}
		catch (Exception e) {
			logError("Exception: "+ e.getMessage(), e);
		}
		return newParam;
	}
	
	/**
	 * This method overrides the method of the implemented interface. It
	 * returns null since no additional parameters are used.
	 */
	public Hashtable getAdditionalParameters() 
	{
		return null; 
	}


	private static void debug(String msg)
	{
		Util.log(NDSSPCAttributeChartBaseInfo.class.getName(), msg);
	}
	
	private static void logError(String msg, Exception e) {
		Util.logError(NDSSPCAttributeChartBaseInfo.class.getName(), msg, e);
	}


}
