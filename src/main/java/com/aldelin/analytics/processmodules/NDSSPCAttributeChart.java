package com.aldelin.analytics.processmodules;

import com.aldelin.analytics.pojo.core.Util;
import com.aldelin.analytics.pojo.functional.SPC;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterface;

/**
 * Post processor that builds an attribute SPC chart of type c, p, np or u from chosen columns. It
 * returns the input unchanged whenever a setting or a cell cannot be used.
 */
public class NDSSPCAttributeChart implements NDSPostProcessorInterface
{
    public Object[][] processNDS(Object[][] data, Hashtable parameters, int NDSIndex)
    {
        /*
        "data" is the input data, with the column headers in the first row.
        "parameters" contains the module's settings, keyed by parameter name plus NDSIndex.
        "NDSIndex" is the index number for the current post-processing step.
        */

        debug("process NDS method in the NDSSPCAttributeChart");

        // check if there is data or not
        if (data == null || data.length < 1 || data[0] == null)
        {
            // Return original data array since there is
            // nothing to process.
            return data;
        }

        // determine number of rows and columns in the data array
        int rowCount = data.length;         // include header
        int columnCount = data[0].length;
        
        // extract parameters' values specific to the chart
        
        String columnIndexSampleId = 
            ((String)parameters.get(NDSSPCAttributeChartInfo.columnIndexSampleId + NDSIndex)).trim();
        
        String columnIndexSampleSize =
            ((String)parameters.get(NDSSPCAttributeChartInfo.columnIndexSampleSize + NDSIndex)).trim();
        String columnIndexNCSize =
            ((String)parameters.get(NDSSPCAttributeChartInfo.columnIndexNCSize + NDSIndex)).trim();
        String chartType = 
            (String)parameters.get(NDSSPCAttributeChartInfo.chartType + NDSIndex);        
        String specifications = (String)parameters.get(NDSSPCAttributeChartInfo.specifications + NDSIndex);
        String lslStr = ((String)parameters.get(NDSSPCAttributeChartInfo.lsl + NDSIndex)).trim();
        String uslStr = ((String)parameters.get(NDSSPCAttributeChartInfo.usl + NDSIndex)).trim();
        String targetStr = ((String)parameters.get(NDSSPCAttributeChartInfo.target + NDSIndex)).trim();
        String sigmaType = (String)parameters.get(NDSSPCAttributeChartInfo.sigmaType + NDSIndex);
        String resultType = (String)parameters.get(NDSSPCAttributeChartInfo.resultType + NDSIndex);
        String includeOriginalData = (String)parameters.get(NDSSPCAttributeChartInfo.includeOriginalData + NDSIndex);
        String enableProcessing = (String)parameters.get(NDSSPCAttributeChartInfo.enableProcessing + NDSIndex);

        // check for enable processing
        if (enableProcessing != null && enableProcessing.equals("No"))
        {
            // return original data without processing
            return data;
        }

        // user limit defaults
        boolean userLimits = false;
        double lsl = 0.0, usl = 0.0, target = 0.0;

        // original data
        boolean originalData = true;
        if (includeOriginalData != null && includeOriginalData.equals("No"))
        {
            originalData = false;
        }

        // debug log
        debug(" chartType  == " + chartType);

        // column indexes into the data array; 9999 marks an unset index
        int sampleIdIndex = 9999;
        int sampleSizeIndex = 9999;
        int numNonConformancesIndex = 9999;
        
		// return original data if column index is not valid
        try
        {
            // validate
            String[] inputs = new String[] {columnIndexSampleId, columnIndexSampleSize, columnIndexNCSize};
            // outputs runs parallel to inputs. A blank entry stays 9999, and an index outside
            // 0..columnCount-1 returns the data. Non-numeric text throws and is caught below,
            // which also returns the data.
            int[] outputs = new int[] {9999, 9999, 9999};
            for ( int i=0; i< inputs.length;  i++)
            {
	            String spareValue = inputs[i];
	            if (!spareValue.equals(""))
	            {
	                 int spareInt = Integer.parseInt(spareValue);
	                 if(spareInt < 0 || spareInt > columnCount-1)
	                    return data ;
	                 outputs[i] = spareInt;
				}
	            else
	                outputs[i] = 9999;
            }
            
            sampleIdIndex = outputs[0];
            sampleSizeIndex = outputs[1];
            numNonConformancesIndex = outputs[2];
            // The non-conformance column, and for p, np and u the sample size column, must be given.
            if (numNonConformancesIndex == 9999 || (sampleSizeIndex == 9999 && !"c".equals(chartType)))
                return data;
        }
        catch (Exception e)
        {
            // return original data if column index is not valid
            debug("Error while validating column index - " + e.getMessage());
            return data;
        }

        debug("make sure lsl, usl, target are valid, if applicable");
        try
        {
            // User limits apply only when the setting is exactly "Yes". All three must parse and
            // satisfy lsl < target < usl strictly, so 1, 5, 10 passes and 1, 1, 10 returns the
            // data.
            userLimits = specifications.equals("Yes") ? true : false;
            if (userLimits)
            {
                lsl = (new Double(lslStr)).doubleValue();
                usl = (new Double(uslStr)).doubleValue();
                target = (new Double(targetStr)).doubleValue();
                if (!(lsl < target && target < usl))
                {
                    // invalid user limits
                    return data;
                }
            }
        }
        catch (Exception e)
        {
            debug("Error while validating user limits - " + e.getMessage());
            return data;
        }

        debug("prepare data for SPC engine");
        
        String[][] inputData = null;
        // A c chart needs sample id and count. A p, np or u chart also needs the sample size, in
        // column 1.
        if (chartType.equals("c"))
        {  
            // skip column header row, therefore, use rowCount-1
            inputData = new String[rowCount-1][2];
        }
        else if(chartType.equals("p") || chartType.equals("np") || chartType.equals("u"))
        	inputData = new String[rowCount-1][3];       
                      
        // Starts at 1 to skip the header, so data row i fills inputData[i-1]. The cells are cast
        // to String, so a cell of another type throws here, outside the try.
        for(int i=1; i<rowCount; i++)
        {        	
        	// use the row number as sample id when no sample id column is given
        	if(sampleIdIndex == 9999)
        		inputData[i-1][0] = String.valueOf(i);
        	else
        		inputData[i-1][0] = (String)data[i][sampleIdIndex];
        	
        	if(chartType.equals("c"))  
            {                           	 		
                  inputData[i-1][1] = (String)data[i][numNonConformancesIndex];
            }        	        		                                                                       
        	else if(chartType.equals("p") || chartType.equals("np") || chartType.equals("u"))
        	{
               inputData[i-1][1] = (String)data[i][sampleSizeIndex];
               inputData[i-1][2] = (String)data[i][numNonConformancesIndex];
        	}	        		
        }//for i ends        
        
        // call SPC engine
        debug("call SPC engine");
        Object res[][] = null;
        try
        {        	
            Object outputs[][] = null;
            SPC spc = null;
            
            // pass 3 user limits
            if (userLimits)
            {
                spc = new SPC(lsl, target, usl);
            }            
            else
            {
                spc = new SPC();
            }                        
                                 					       
            // set the sigma for lcl, ucl. 
            spc.sigma = new Integer(sigmaType);
            							
			spc.doSPC(inputData, "Attribute: " + chartType);
				
            if (resultType.equals("Chart Data"))
            {
                outputs = spc.getOutdata();

                // header row                
                // change header row to Set on X-axis. use the sample id column header from the input,
                // when a sample id column is given
                if (sampleIdIndex != 9999)
                    outputs[0][0] = data[0][sampleIdIndex];
                // replace the non-conformance column header with the one from the input
                for(int i=0;i< outputs[0].length;i++)                
    				if(((String)outputs[0][i]).equals("NUM_NONCONFORMANCE"))
    				{
    					//change header name from the input
    					outputs[0][i] = data[0][numNonConformancesIndex];
    				}                          			               
            }
            else if (resultType.equals("Metrics"))
            {
                outputs = spc.getSummary();
            }
            
            if (originalData)
            {
                int index = 0;
                int index1 = 0;
                
                int r = 0;
                // This is the larger of the two row counts, because the test reduces to
                // data.length < outputs.length.
                if (data.length != outputs.length && data.length <= outputs.length)
                {
                    r = outputs.length;
                }
                else
                {
                    r = data.length;
                }

                // The width is the input columns followed by the SPC columns. For example, 10×3
                // input with 12×4 output gives 12×7, and rows 10 and 11 keep null in the first 3
                // columns.
                res = new Object[r][data[0].length + outputs[0].length];                
                
                for (int i = 0; i < data.length; i++)
                {
                    for (int j = 0; j < data[0].length; j++)
                    {
                        res[i][j] = data[i][j];
                    }
                }
                
                for (int k = 0; k < outputs.length; k++)
                {
                    // Every output row is taken to be as wide as its header row.
                    for (int m = 0; m < outputs[0].length; m++)
                    {
                        res[k][data[0].length + m] = outputs[k][m];
                    }
                }
            }
            else
            {
                res = outputs;
            }
        }
        catch (Exception e)
        {
            debug("Error while using SPC Engine - " + e.getMessage());
            return data;
        }

        debug("returning output data");
        return res;
    }

    private static Class ownClass = null;

    private static void debug(String msg)
    {
        String className = ownClass == null ? (ownClass = classForName("com.aldelin.analytics.processmodules.NDSSPCAttributeChart")).getName() : ownClass.getName();
        Util.log(className, msg);
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
