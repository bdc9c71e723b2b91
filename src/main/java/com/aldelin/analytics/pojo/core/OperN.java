/*
 * Folds a two-dimensional array across its first index: for each position j it adds or multiplies
 * sheet[0][j] through sheet[wid-1][j]. Other operations give zeros.
 */
package com.aldelin.analytics.pojo.core;

public class OperN{
	double[][] sheet; 
	int wid=0;
	int len=0;
	
	public OperN(double[][] sheet)
	{
		this.sheet=sheet;
		wid=sheet.length;
		// Needs at least one inner array, and every inner array must be at least as long as the
		// first one.
		len=sheet[0].length;
	}
	
	public double[] doOper(String operation)
	{   
	    double[] result=new double[len];
	    
	    if( operation.equals("add") )
	    {
	    	for(int j=0;j<len;j++)
	    	{
	    		result[j]=sheet[0][j];
	    		for(int i=1;i<wid;i++)
	    		{
	    			result[j]+=sheet[i][j];
	    		}
	    	}
	    }
	    else
	    if( operation.equals("multiply") )
	    {
	    	for(int j=0;j<len;j++)
	    	{
	    		result[j]=sheet[0][j];
	    		for(int i=1;i<wid;i++)
	    		{
	    			result[j]*=sheet[i][j];
	    		}
	    	}
	    }
	    
	    return result;
	}
	
	public int getLength()
	{
		return len;
	}
	
	public int getWidth()
	{
		return wid;
	}	
}
