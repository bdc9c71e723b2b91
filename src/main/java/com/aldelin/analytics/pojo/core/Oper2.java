/*
 * Combines two numeric columns element by element with add, subtract, multiply or divide, and
 * converts loose objects to doubles.
 */
package com.aldelin.analytics.pojo.core;

public class Oper2 
{
	double[] column1;
	double[] column2;
	
	public Oper2(double[] column1,double[] column2)
	{
		this.column1=column1;
		this.column2=column2;
	}
	
	public double[] doOper(String operation)
	{
		// Only the shorter length is used, so the extra rows of the longer column are dropped:
		// lengths 3 and 5 give 3 results.
		int maxCount=-1;
		int rowCount1=column1.length;	
		int rowCount2=column2.length;
		
		if(rowCount1<=rowCount2)
		{
			maxCount=rowCount1;
		}
		else
		{
			maxCount=rowCount2;
		}		
		
	    // An unknown operation returns this array of zeros.
	    double newArray[]=new double[maxCount];
	    
	    if( operation.equals("add") )
	    {
	    	for(int i=0;i<maxCount;i++)
		    {
		      newArray[i]=column1[i]+column2[i];
		    }
	    }
	    else
	    if( operation.equals("divide") )
	    {
	    	for(int i=0;i<maxCount;i++)
		    {
	    		newArray[i]=column1[i]/column2[i];
		    }
	    }	    
	    else
	    if( operation.equals("multiply") )
	    {
	    	for(int i=0;i<maxCount;i++)
		    {
		      newArray[i]=column1[i]*column2[i];
		    }
	    }
	    else
	    if( operation.equals("subtract") )
	    {
	    	for(int i=0;i<maxCount;i++)
		    {
		      newArray[i]=column1[i]-column2[i];
		    }
	    }

	    return newArray;
	}
	
	/**
	 * Numbers give their double value, and strings and other objects are parsed from their text.
	 * Anything unparseable gives 0.0, including null, whose toString call throws inside the try.
	 */
	public static double getDouble(Object object)
	{
		double res=0.0;
		
		if(object instanceof Number)
		{
			res=((Number)object).doubleValue();
		}
		else
		if(object instanceof Double)
		{
			res=((Double)object).doubleValue();
		}
		else
		if(object instanceof String)
		{
			String str=(String)object;

			try
			{
				res=Double.parseDouble(str);
			}
			catch(Exception e)
			{
			}
			
		}
		else
		{
			try
			{
				res=Double.parseDouble(object.toString());
			}
			catch(Exception e)
			{
			}
		}
		
		return res;
	}	
	
	public static Double getDoubleObject(double res)
	{
		Double doubleObject=new Double(res);
		return doubleObject;
	}	
}
