package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.SPC;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * Turns a table whose row 0 holds headers into SPC attribute chart input, runs the SPC engine and
 * returns chart data or metrics, optionally beside the source columns. On a bad column index, a
 * disabled run or any engine failure, srcData is returned unchanged.
 */
public class NDSSPCAttributeChartBase implements NDSPostProcessorInterface{

	public String chartType="";
	
	/**
	 * This is the constructor. This is required to set the chartType of the instance
	 * when it is created
	 * @param chart - chart type
	 */
	public NDSSPCAttributeChartBase(String chart) {
		chartType  = chart;
		debug("Inside constructor of NDSSPCAttributeChartBase");
	}

	/**
	 * This method is used to get user selected options from the Post processor.
	 * @param prop: Hashtable for values of the parameters
	 * @param paramName: Name of the parameter named whose values is required
	 * @return Value of the parameter
	 */
	public String getProp(Hashtable prop, String paramName) 
	{
		// A missing key yields null. Values are trimmed, so " No " still matches "No" in the
		// checks below.
		String str = (String) prop.get(paramName);
		if (str != null)
		{
			str = str.trim();
		}
		debug("Property " + paramName + " = " + str);
		return str;
	}

	/**
	 *  This method is required for classes implementing NDSPostProcessorInterface.
	 *  Nothing needs to be initialized.
	 */
	public void init() 
	{
	}
	
	/**
	 * This is the core method which is executed.
	 * @param srcData 2-dimensional which contains the entries for the chart
	 * @param prop Hashtable for values of the parameters
	 * @param index index appended to the parameter names
	 */
	public Object[][] processNDS(Object[][] srcData, Hashtable prop, int index) 
	{
		debug("process NDS method in the NDSSPCAttributeChartBase");

		// The info object supplies the parameter base names. Each lookup below appends index, e.g.
		// index 0 reads "...ColumnIndexSampleId0".
		NDSSPCAttributeChartBaseInfo info = new  NDSSPCAttributeChartBaseInfo(chartType);
		debug("Created attribute chart info");

		// Row 0 is read as the header row, so at least that row is required.
		if ((srcData == null) || (srcData.length < 1) || (srcData[0] == null))  
		{
			return srcData;
		}

		//get dimension of data set
		int rows = srcData.length;
		int cols = srcData[0].length;

		//Initialize parameters with default values
		debug("Getting column parameters");
		String columnIndexForSampleId		= "";
		String columnIndexForSampleSize		= "";
		String columnIndexForNCSize 		= "";
		
		//get the parameters provided by the user
		
		columnIndexForSampleId		= getProp(prop, info.columnIndexSampleId + index);
		//columnIndexForSampleSize is not required for chartType c
		if ( chartType.equalsIgnoreCase("p") || chartType.equalsIgnoreCase("np") || chartType.equalsIgnoreCase("u") )
			columnIndexForSampleSize	= getProp(prop, info.columnIndexSampleSize + index);
		columnIndexForNCSize	= getProp(prop, info.columnIndexNCSize + index);
		
		debug ("Getting specifications for " + info.specifications);
		String specifications = getProp(prop, info.specifications + index);
		debug ("Specifications set to " + specifications);
		String lsl = getProp(prop, info.lsl + index);
		String usl = getProp(prop, info.usl + index);
		String target = getProp(prop, info.target + index);
		String sigma = getProp(prop, info.sigmaType + index);
		String requiredInfo = getProp(prop, info.resultType + index);
		String includeOriginalData = getProp(prop, info.includeOriginalData + index);
		String enableProcessing = getProp(prop, info.enableProcessing + index);
		debug ("Enable processing set to " + enableProcessing);
		// Only "No", in any case, disables processing. A null or any other value proceeds.
		if ( enableProcessing != null && enableProcessing.equalsIgnoreCase("No"))
		{
			return srcData;
		}
		
		boolean flgSpecifications = false; //initial default
		double lslVal = 0;
		double uslVal = 0;
		double targetVal = 0;

		boolean flgOriginalData = true; //initial default
		if (includeOriginalData != null )
			if  (includeOriginalData.equalsIgnoreCase("No"))
				flgOriginalData = false;
					
		debug( " chartType  == "  + chartType);
		
		// verify column indexes
		int iColSampleId = 9999;
		int iColSampleSize = 9999;
		int iColNCSize = 9999;

		debug("Verify column indexes");
		try
		{
			String [] colAttr = {columnIndexForSampleId, columnIndexForSampleSize, columnIndexForNCSize};
			// 9999 marks a column that was not given. Chart type c never reads a sample size
			// column, so that slot stays "" and becomes 9999. A null column parameter throws here
			// and is caught, which returns srcData.
			int[] indices = {iColSampleId, iColSampleSize, iColNCSize};

			for (int j = 0; j< colAttr.length; j++)
			{
				String strColIndex = colAttr[j];
				
				if (!(strColIndex.equals("")))
				{
					int iColIndex = Integer.parseInt(strColIndex);
					if ((iColIndex < 0) || (iColIndex > cols - 1)) 
					{
						return srcData;
					}
					indices[j] = iColIndex;
				} else indices[j] = 9999;
			}
			
			iColSampleId = indices[0];
			iColSampleSize = indices[1];
			iColNCSize = indices[2];
			// The non-conformance column, and for p, np and u the sample size column, must be given.
			if (iColNCSize == 9999 || (iColSampleSize == 9999 && !chartType.equalsIgnoreCase("c")))
			{
				return srcData;
			}
			
		} //end of try block
		
		
		catch (Exception e)
		{
			debug("Error while validating column index - "  + e.getMessage());
			return srcData;
		}

		//verify user specified LSL, USL and Target 
		debug("Verify specifications");
		try
		{
			// A null specifications value throws and is caught, so processing continues without
			// limits.
			if (specifications.equalsIgnoreCase("Yes"))
			{
				flgSpecifications=true;
			}
			if (flgSpecifications)
			{
				lslVal = new Double(lsl).doubleValue();
				uslVal = new Double(usl).doubleValue();
				targetVal = new Double(target).doubleValue();

				// The limits must be strictly ordered. For example, LSL 1, Target 1, USL 5 is
				// rejected, and processing falls back to running without specifications.
				if ( (lslVal < targetVal) && (targetVal < uslVal) )
				{ 
					//values are valid; do nothing
				}
				else
				{
					//not valid, throw exception
					debug("Invalid values for user limits");
					throw (new Exception("bad values"));
				}
			}
		
		} //end of try block
		
		
		catch (Exception e)
		{
			//invalid values, display an error message and continue
			debug("Error while validating user specified limits. Please ensure valid LSL/Target/USL limits are defined.");
			flgSpecifications=false;
		}


		// prepare data for SPC engine
		debug("prepare data for SPC engine");
		String[][] spcInput = null;
		// There is one entry per data row (rows - 1), because the header row is excluded.
		String[][] distinctSamples = new String[rows -1][2]; // array to hold distinct sample ids and unique counter
		
		if (chartType.equalsIgnoreCase("c") )
		{
			spcInput = new String[rows-1][2]; //Sample_Id and number of non conformance
		}
		else if (chartType.equalsIgnoreCase("p") || chartType.equalsIgnoreCase("np") || chartType.equalsIgnoreCase("u") )
		{
			spcInput = new String[rows-1][3]; //Sample_Id, sample size and number of non conformance
		}
		int counter=0;
		String prevSampleId="";

		// The counter advances only when the id differs from the previous row. Rows with equal ids
		// must therefore be adjacent: A,A,B,A gives counters 1,1,2,3. Without a sample id column,
		// the row number serves as the counter.
		for (int i = 1; i<rows; i++)
		{
			if (iColSampleId == 9999) { //no sample id column
				distinctSamples[i - 1][0] = String.valueOf(i); //replace sample id with counter
				distinctSamples[i - 1][1] = String.valueOf(i);
				spcInput[i - 1][0] = String.valueOf(i); 
			}
			else
			{	
				//sample id column given
				String sampID = (String)srcData[i][iColSampleId];
			
				if (!java.util.Objects.equals(prevSampleId, sampID))
				{ // unique sample id
					counter++;
				}	
				distinctSamples[i - 1][0] = String.valueOf(counter); //replace sample id with counter
				distinctSamples[i - 1][1] = (String)srcData[i][iColSampleId];
				spcInput[i-1][0] = String.valueOf(counter); //replace sample id with counter
				prevSampleId = sampID;
			} 
			if ( chartType.equalsIgnoreCase("c") )
			{
				spcInput[i-1][1] = (String)srcData[i][iColNCSize];
			}
			else if (chartType.equalsIgnoreCase("p") || chartType.equalsIgnoreCase("np") || chartType.equalsIgnoreCase("u"))
			{
				spcInput[i-1][1] = (String)srcData[i][iColSampleSize];
				spcInput[i-1][2] = (String)srcData[i][iColNCSize];
			}


		}

		//Object to hold the resulting data
		Object[][] opData = null; 
		
		// call the SPC engine
		debug("call  SPC engine");
		try
		{
			Object[][] out = null;
			SPC spc = null;
	 	
			if (flgSpecifications)
			{
				spc = new SPC(lslVal,targetVal,uslVal);
			}
			else
			{
				spc = new SPC();
			}
			// A non-integer sigma throws, and the catch below returns srcData.
			spc.sigma=(new Integer(sigma).intValue());
			
			spc.doSPC(spcInput, "Attribute: " + this.chartType);
			
			
			
			if (requiredInfo.equalsIgnoreCase("Chart Data"))
			{
				out = spc.getOutdata();
				if (iColSampleId != 9999) //the header of the sample id column, when one is given
					out[0][0] = srcData[0][iColSampleId];
				
				// Each counter is mapped back to the first source id stored with it. With A,A,B,A,
				// counter 3 maps back to "A".
				for (int i=1; i < out.length; i++)
				{
					String sampleCounter = (String)out[i][0]; //replace counter with actual sample id
					String sampID="";
					for (int k=0; k<distinctSamples.length; k++)
					{
						if (distinctSamples[k][0].equals(sampleCounter))
						{
							sampID = distinctSamples[k][1];
							break;
						}
					}
					out[i][0] = sampID;
				}
				
				
				// Restores the source header in place of the engine's column name.
				for (int i=0; i< out[0].length; i++)
				{
					String strName = (String) out[0][i];
					if (strName.equals("NUM_NONCONFORMANCE"))
						out[0][i] =srcData[0][iColNCSize]; 
				}
					
			}
			else if (requiredInfo.equalsIgnoreCase("Metrics"))
			{
				out = spc.getSummary();
			}

			if ( flgOriginalData )
			{
				// Output width is source columns plus result columns, and height is the larger row
				// count. With 11x4 source data and a 2x6 result, the output is 11x10 and rows
				// 2..10 of the right six columns stay null.
				int totCols = srcData[0].length + out[0].length;
				int totRows = -1;
				if ( srcData.length != out.length )
				{
					totRows = (srcData.length > out.length?srcData.length:out.length);
				}
				else totRows = srcData.length;
				
				opData = new Object[totRows][totCols];
				for (int i=0; i<srcData.length; i++)
				{
					for (int j=0; j < srcData[0].length; j++)
					{
						opData[i][j] = srcData[i][j];
					}
				}
				
				for (int i=0; i<out.length; i++)
				{
					for (int j=0; j<out[0].length; j++)
					{
						opData[i][j+srcData[0].length] = out[i][j];
					}
				}	
			}
			else
			{
				opData=out;
			}
				
			
		}
		catch (Exception e)
		{
			Util.logError(NDSSPCAttributeChartBase.class.getName(), "Error while using SPC Engine", e);
			return srcData;
		}
	
		//return the resulting array
		debug("returning output data");
		return opData;
	}

	private static void debug(String str) 
	{
		Util.log(NDSSPCAttributeChartBase.class.getName(), str);
	}

}
