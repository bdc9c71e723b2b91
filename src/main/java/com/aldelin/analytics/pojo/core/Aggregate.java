/*
 * Builds the running total of a numeric column, e.g. [1,3] gives [1,4]; with property "percentage"
 * each entry becomes a percent of the grand total, giving [25,100].
 */
package com.aldelin.analytics.pojo.core;

public class Aggregate
{
	double[] column;
	
	public Aggregate(double[] column)
	{
		this.column=column;
	}
	
	public double[]	doAggregate(String property)
	{	
		int totalCount=column.length;
		double[] result=new double[totalCount];
		double runningTotal=0;
		
		for(int i=0;i<totalCount;i++)
		{
			runningTotal+=column[i];
			result[i]=runningTotal;
		}
		
		if(property.equalsIgnoreCase("percentage"))
		{
			for(int i=0;i<totalCount;i++)
			{
				result[i]=(result[i]*100)/runningTotal;
			}	
		}
		
		return result;
	}
}
