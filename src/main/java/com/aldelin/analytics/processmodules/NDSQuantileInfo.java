/*
 * Describes the quantile post processor to the host with its name, category and four parameters.
 * NDSQuantile reads these key constants with the call index appended, so the two classes must stay
 * in step.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSQuantileInfo implements NDSPostProcessorInterfaceInfoV2{

	/**
	 * Prefix for each key; for example, the column key is NDSQuantileInfoColumnIndexItemValue
	 * before the index is appended.
	 */
	public static final String name = "NDSQuantileInfo";

	public static final String columnIndexItemValue = name + "ColumnIndexItemValue" ;
	public static final String quantileType = name + "QuantileType" ;
	public static final String includeOriginalData = name + "OriginalData" ;
	public static final String enableProcessing = name + "EnableProcessing";

	public NDSQuantileInfo() {
	}

	public String getName(){
		return "Quantile";
	}

	public String getDescription(){
		return "Quantile Analysis";
	}

	public boolean getIsIndexed(){
		return true;
	}

	public String getCategory(){
		return "Visual Mining Analytics";
	}

	public String getSubCategory(){
		return null;
	}

	public NDSPostProcessorInterfaceParameterInfo[] getParameters(){

		// Size 4 matches the four entries filled below.
		NDSPostProcessorInterfaceParameterInfo[] params = new NDSPostProcessorInterfaceParameterInfo[4];

		NDSSPCAttributeChartParameter p1 = new NDSSPCAttributeChartParameter(columnIndexItemValue);
		p1.setDescription("Column Index Of Item Values On Which Quantile Analysis Will Be Performed");
		p1.setDisplayName("Column Index Of Item Values");
		params[0] = p1;

		// The selected value is passed unchanged to Quantile.doQuantile as its type string;
		// choices come from NDSQuantileParameter.quantileOptions.
		NDSSPCAttributeChartParameter p3 = new NDSSPCAttributeChartParameter(quantileType,true);
		p3.setDescription("Quantile Type");
		p3.setDisplayName("Quantile Type");
		p3.setOptionValues(NDSQuantileParameter.quantileOptions);
		p3.setDefaultValue("Percentiles");
		params[1] = p3;

		NDSQuantileParameter p4 = new NDSQuantileParameter(includeOriginalData,true);
		p4.setDescription("Include Original Data");
		p4.setDisplayName("Include Original Data");
		p4.setOptionValues(NDSQuantileParameter.yesNoOptions);
		p4.setDefaultValue("Yes");
		params[2] = p4;

		NDSQuantileParameter p5 = new NDSQuantileParameter(enableProcessing,true);
		p5.setOptionValues(NDSQuantileParameter.enableProcessingOptions) ;
		p5.setDescription("If Yes, enable processing ") ;
		p5.setDisplayName("Enable Processing");
		// The default is the first enableProcessingOptions entry; NDSQuantile returns its input
		// untouched only when the value is exactly No.
		p5.setDefaultValue(NDSQuantileParameter.enableProcessingOptions[0]);
		params[3] = p5;

		return params;
	}

	public Hashtable getAdditionalParameters(){
		return null;
	}

}
