/*
 * Returns a sorted copy of a numeric column in "asc" or "desc" order using cocktail shaker sort,
 * leaving the input untouched.
 */
package com.aldelin.analytics.pojo.core;

public class Sort1
{
	double[] column;
	
	public Sort1(double[] column)
	{
		this.column=column;
	}
	
	public double[]	doSort1(String operation)
	{
		int rowCount=column.length;		
		double temp;
		boolean sorted=false;
		int first = -1;
		int last = rowCount;
		double[] result=new double[rowCount];
		
		for(int i=0;i<rowCount;i++)
		{
			result[i]=column[i];
		}
		
		// cocktail shaker sort: forward pass, then backward pass
		while(first<last)
		{
			sorted=true;
			// Each forward pass settles the extreme value at last and each backward pass the one
			// at first, so the window shrinks from both ends.
			first++;
			last--;        

			for(int i=first;i<last;i++) 
			{
				// Any other operation never swaps, so the first pass breaks out and the copy comes
				// back unsorted.
				if(operation.equals("asc") && result[i]>result[i+1] || 
				   operation.equals("desc") && result[i]<result[i+1] )
				{
					temp = result[i];
					result[i]=result[i+1];
					result[i+1]=temp;
					sorted=false;
				}
			}
			
			if(sorted)
			{
				break;
			}

			for(int i=last-1;i>=first;i--) 
			{
				if(operation.equals("asc") && result[i]>result[i+1] || 
				   operation.equals("desc") && result[i]<result[i+1] )
				{
					temp = result[i];
					result[i]=result[i+1];
					result[i+1]=temp;
					sorted=false;
				}
			}
			
			if(sorted)
			{
				break;
			}
		}
		
		return result;
	}
}
