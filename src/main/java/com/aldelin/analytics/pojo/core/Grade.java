/*
 * Rescales a numeric column by operation: share of the column sum (times 100 for "percentage"),
 * position between min and max on a 0 to 100 scale, or rank. Any other operation returns zeros.
 */
package com.aldelin.analytics.pojo.core;

import com.aldelin.analytics.pojo.functional.Metrics1D;

public class Grade
{
	double[] column;
	
	public Grade(double[] column)
	{
		this.column=column;
	}
	
	public double[]	doGrade(String operation)
	{	
		Metrics1D m=new Metrics1D(column);
		double runningTotal=m.getSum();
		double min=m.getMin();
		double max=m.getMax();
		int totalCount=column.length;
		double[] result=new double[totalCount];
		
		if(operation.equals("percentage") ||
		   operation.equals("probability") )
		{
			for(int i=0;i<totalCount;i++)
			{
				result[i]=column[i]/runningTotal;

				if(operation.equals("percentage") )
				{
					result[i]=result[i]*100.0;
				}
			}
		}		
		else
		if(operation.equals("percentile"))
		{
			for(int i=0;i<totalCount;i++)
			{
				result[i]=((column[i]-min)*100.0)/(max-min);
			}
		}
		else
		if(operation.equals("rank"))
		{
			int[] index=Util.doQuickSort(column);
			for(int i=0;i<totalCount;i++)
			{
				// The sort order is ascending, so the largest value gets rank 1: [5,1,9] gives
				// ranks [2,3,1].
				result[index[i]]=totalCount-i;
			}
		}		
		
		return result;
	}
}
