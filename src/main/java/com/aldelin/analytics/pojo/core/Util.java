/*
 * Shared helpers for the core operations: logging through NFDebug under one fixed flag, lenient
 * conversion of objects to doubles and strings, rounding, a factorial, and an index quicksort that
 * Grade, GroupCount and GroupSum use to order values.
 */
package com.aldelin.analytics.pojo.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;

import netcharts.util.NFDebug;

public class Util 
{
	public static void log(String methodName,String error)
	{
		NFDebug.print(1048576L,"<"+methodName+"> "+error);
	}	
	
	public static void log(String methodName)
	{
		NFDebug.print(1048576L,methodName);
	}
	
	public static void logError(String methodName,String error)
	{
		NFDebug.print(1048576L,"<ERROR "+methodName+"> "+error);
	}
	
	/**
	 * The stack trace is printed into a string so the whole trace goes out as one message.
	 */
	public static void logError(String methodName,Throwable exc)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		exc.printStackTrace(pw);
		NFDebug.print(1048576L,"<ERROR "+methodName+"> "+sw.toString());
	}
	
	public static void logError(String methodName,String message,Throwable exc)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		exc.printStackTrace(pw);
		NFDebug.print(1048576L,"<ERROR "+methodName+"> Message "+message+"  Stack trace "+sw.toString());
	}		
	
	public static void debug(String methodName,String error)
	{
		NFDebug.print(1048576L,"<"+methodName+"> "+error);
	}	
	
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
	
	/**
	 * True for null, an empty string, or the text "null" in any case. Any non-string object gives
	 * false.
	 */
	public static boolean isNull(Object str)	
	{
		boolean res=false;
		
		if( str==null)
		{
			return true;
		}
		else
		if(str instanceof String)
		{
			String sp=(String)str;
			
			if( sp.length()==0 || sp.equalsIgnoreCase("null") )
			{
				return true;
			}
		}
		
		return res;
	}
	
	public static Double getDoubleObject(double res)
	{
		Double doubleObject=new Double(res);
		return doubleObject;
	}
	
	/**
	 * Numbers go through their double value, so Integer 5 becomes "5.0". Null and other types give
	 * an empty string.
	 */
	public static String getString(Object object)
	{
		String res="";
		
		if(object instanceof Number)
		{
			res=Double.toString(((Number)object).doubleValue());
		}
		else
		if(object instanceof Double)
		{
			res=((Double)object).toString();
		}
		else
		if(object instanceof String)
		{
			res=(String)object;
		}

		return res;
	}
	
	public static double round(int placesToRound,double value)
	{
		// BigDecimal cannot hold NaN or infinity, so these values pass through unchanged.
		if(Double.isNaN(value) || Double.isInfinite(value)  )
		{
			return value;
		}
		
		BigDecimal bi = null;
		// The exact binary value is rounded, so round(2, 2.675) gives 2.67 because the stored
		// double lies just below 2.675.
		bi=new BigDecimal(value);
		bi=bi.setScale(placesToRound,BigDecimal.ROUND_HALF_EVEN);
		
		return bi.doubleValue();
	}

	/**
	* Returns the indices of arr in ascending order of their values.
	*/
	public static int[] doQuickSort(double[] arr)
	{
		// arr itself is never reordered. An empty array gives hi=-1 and an empty index, and equal
		// values end up in no fixed order.
		int lo=0;
		int hi=arr.length-1;
		int[] index=new int[arr.length];
		
		for(int i=0;i<index.length;i++)
		{
			index[i]=i;
		}
		
		quickSort(arr,lo,hi,index);
		return index;
	}

	/**
	* QuickSort algorithm on the index array c, ordered by the values in a.
	*/
	private static void quickSort(double[] a,int lo,int hi,int[] c)
	{
		int i=lo;
		int j=hi;

		if (hi>lo)
		{
			// Partitions index positions around the middle element's value. The i<hi and j>lo
			// guards keep both scans inside the range.
			double p=a[c[(lo+hi)/2]];

			while(i<=j)
			{
				while(i<hi && a[c[i]]<p) i++;
				while(j>lo && a[c[j]]>p) j--;
				if (i<=j)
				{
					swap(c,i,j);
					i++;
					j--;
				}
			}
			if (lo<j)
			{
				quickSort(a,lo,j,c);
			}
			if (i<hi)
			{
				quickSort(a,i,hi,c);
			}
		}
	}

	protected static void swap(int[] s,int i,int j)
	{
		int t=s[j];
	 	s[j]=s[i];
		s[i]=t;
	}
	
	/**
	 * A value of zero or less returns 1.
	 */
	public static double factorial(int val)
	{
		// A double keeps growing past the long range but becomes Infinity beyond 170.
		double fact=1;
		
		for(int i=1;i<val+1;i++)
		{
			fact*=i;
		}
		
		return fact;
	}	
}
