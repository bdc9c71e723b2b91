/*
 * Describes the track order module to the chart server: its name, description, category and seven
 * settings. The key constants are read by NDSTrackOrder, which appends the chart ID to each before
 * looking it up in its parameter table. getParameters builds a new array on each call. Only the
 * two Yes/No style choices get option lists and defaults here.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSTrackOrderInfo implements NDSPostProcessorInterfaceInfoV2 {

	/**
	 * Prefix for every key below, so column1 is NDSTrackOrderColumn1.
	 */
	private static final String name = "NDSTrackOrder";

	public static final String column1 = name + "Column1";
	public static final String column2 = name + "Column2";
	public static final String order = name + "Order";
	public static final String resultColumn1Name = name + "ResultColumn1Name";
	public static final String resultColumn2Name = name + "ResultColumn2Name";	
	public static final String includeOriginalData = name + "distOrigData";
	public static final String enableProcessing = name + "EnableProcessing";

	public NDSTrackOrderInfo() {	}    

	public String getName() {
		return "TrackOrder";
	}

	public String getDescription() {
		return "The Track Order module fits a set of periodic data to a Fourier series of selected order and calculates the magnitude of each order using the coefficients of the Fourier fit. ";
	}

	public boolean getIsIndexed() {
		return true;
	}

	public String getCategory() {
		return "Visual Mining Analytics";
	}

	public String getSubCategory() {
		return null;
	}

	public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
		// Seven slots filled at indexes 0 to 6.
		NDSPostProcessorInterfaceParameterInfo[] ret = new NDSPostProcessorInterfaceParameterInfo[7];

		// X column
		NDSTrackOrderParameter pColumn = new NDSTrackOrderParameter(column1);
		// No default is set for either column; NDSTrackOrder returns its input when the text is
		// non-numeric or the index is outside the header row.
		pColumn.setDescription("Column X");
		pColumn.setDisplayName("Column X");
		ret[0] = pColumn;

		// Y column
		NDSTrackOrderParameter pColumn2 = new NDSTrackOrderParameter(column2);
		pColumn2.setDescription("Column Y");
		pColumn2.setDisplayName("Column Y");
		ret[1] = pColumn2;

		//-- Order
		NDSTrackOrderParameter pOrder = new NDSTrackOrderParameter(order);
		// No default is set here; NDSTrackOrder uses 1 for a blank value and returns its input for
		// a negative order.
		pOrder.setDescription("Order of Fourier series for fit");
		pOrder.setDisplayName("Order");		
		ret[2] = pOrder;

		//-- Result Column1 Name
		NDSTrackOrderParameter pResultColumn1Name = new NDSTrackOrderParameter(resultColumn1Name);
		// Blank names fall back to Reg X and Reg Y in NDSTrackOrder.
		pResultColumn1Name.setDescription("Name of the result column X");
		pResultColumn1Name.setDisplayName("Result Column X Name");
		ret[3] = pResultColumn1Name;

		//-- Result Column2 Name
		NDSTrackOrderParameter pResultColumn2Name = new NDSTrackOrderParameter(resultColumn2Name);
		pResultColumn2Name.setDescription("Name of the result column Y");
		pResultColumn2Name.setDisplayName("Result Column Y Name");
		ret[4] = pResultColumn2Name;

		//-- Include Original Data
		NDSTrackOrderParameter pIncludeOrig = new NDSTrackOrderParameter(includeOriginalData,true);
		// Only the exact value No makes NDSTrackOrder write just the two result columns.
		pIncludeOrig.setDescription("Include Original Data");
		pIncludeOrig.setDisplayName("Include Original Data");
		pIncludeOrig.setOptionValues(NDSTrackOrderParameter.yesNoOptions);
		pIncludeOrig.setDefaultValue("Yes");
		ret[5] = pIncludeOrig;

		//-- Enable Processing		
		NDSTrackOrderParameter pDoProcessing = new NDSTrackOrderParameter(enableProcessing,true);
		// Only the exact value No makes NDSTrackOrder return its input unchanged.
		pDoProcessing.setOptionValues(NDSTrackOrderParameter.enableProcessingOptions);
		pDoProcessing.setDescription("If Yes, enable processing ");
		pDoProcessing.setDisplayName("Enable Processing");
		pDoProcessing.setDefaultValue(NDSTrackOrderParameter.enableProcessingOptions[0]);
		ret[6] = pDoProcessing;

		return ret;
	}

	public Hashtable getAdditionalParameters() {
		// No settings beyond the seven from getParameters.
		return null;
	}

}
