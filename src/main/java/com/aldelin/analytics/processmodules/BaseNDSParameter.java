/*
 * Base for the parameter descriptors that the info classes hand to the charting server. Each
 * instance carries a key name, display text, a numeric type, an optional default and an optional
 * option list, and it acts as its own validator. Subclasses only add constructors and option
 * constants. The info classes construct one, fill it through the setters, and return it in their
 * parameter arrays.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;
import netcharts.server.api.NDSPostProcessorInterfaceParameterValidator;

public abstract class BaseNDSParameter implements NDSPostProcessorInterfaceParameterInfo, NDSPostProcessorInterfaceParameterValidator {
	
	protected String name;
	protected String displayName;
	protected String description;
	protected int type;
	protected String defaultValue = null;
	protected String[] optionValues = null;
	
	/**
	 * Both option arrays are "Yes"/"No". The processors test the chosen value against the literal
	 * "No", and the info classes use index 0 as the enabled default.
	 */
	public static final String[] yesNoOptions = {"Yes", "No"};

	public static final String[] enableProcessingOptions = {"Yes", "No"};
	public BaseNDSParameter(String parameterName){
		// Defaults the type to 0, the same value the boolean constructor gives for false.
		this(parameterName, 0);
	}
	/**
	 * constructor for parameters
	 * @param parameterName
	 * @param paramType
	 */
	public BaseNDSParameter(String parameterName, int paramType){
		name = parameterName;
		type = paramType;
	}


	/**
	 * constructor for yes no parameter
	 * @param parameterName
	 * @param flag
	 */
	public BaseNDSParameter(String parameterName, boolean flag){
		name = parameterName;

		//set the type for the yes/no parameter
		if(flag){
			type = 1;
		}else{
			type = 0;	
		}
	}

	
	public int getType(){
		return type;
	}
	public String getParameter(){
		return name;
	}
	public String getDisplayName(){
		return displayName;
	}
	public String getDescription(){
		return description;
	}
	public String getDefaultValue(){
		return defaultValue;
	}
	public String[] getOptionValues(){
		return optionValues;
	}
	public boolean removeParameterIfEmpty(){
		return false;
	}
	/**
	 * The parameter validates itself, and validate and enable below accept every input, so no
	 * check here blocks a value.
	 */
	public NDSPostProcessorInterfaceParameterValidator getValidator() {
				return this;
	}
	public boolean validate(String jobID, Hashtable parameters) {
				return true;
	}
	public boolean enable(String jobID, Hashtable parameters) {
				return true;
	}
	
	public void setDescription(String string) {
	  description = string;
  }
	public void setDisplayName(String string) {
	  displayName = string;
  }
	public void setType(int i) {
	  type = i;
  }
	public void setOptionValues(String[] strings) {
		optionValues = strings;
  }
	public void setDefaultValue(String string) {
	  defaultValue = string;
  }
	
}
