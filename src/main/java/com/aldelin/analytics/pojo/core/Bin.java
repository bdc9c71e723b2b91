/*
 * Sorts a numeric column into a histogram. doBin picks a bin width from Scott's rule, a requested
 * bin count or a given width, and each path ends in setBin(double,...), which fills binName,
 * binRanges and binFrequency for the getters. Slot 0 collects values below the low limit and the
 * last slot values above the high limit. A low limit above the high limit means the column's own
 * min and max are used.
 */
package com.aldelin.analytics.pojo.core;

import com.aldelin.analytics.pojo.functional.Metrics1D;

import java.math.BigDecimal;

public class Bin
{
	double[] column;
	String[] binName;
	double[][] binRanges;
	int[] binFrequency;
	
	public Bin(double[] column)
	{
		this.column=column;
	}
	
	/**
	 * An unrecognised operation leaves the result arrays as they were, which is null before any
	 * successful call.
	 */
	public void doBin(String operation,double binSize,double lowLimit,double highLimit)
	throws Exception
	{
		if( operation.equals("Automatic"))
		{
			setBin(lowLimit,highLimit);
		}
		else
		if( operation.equals("By Number") )
		{
			// The count is rounded up and passed as an int, which selects the overload that turns
			// a count into a width.
			setBin(roundUP(binSize),lowLimit,highLimit);
		}
		else
		if( operation.equals("By Width") )
		{
			setBin(binSize,lowLimit,highLimit);
		}
	}

	private void setBin(double lowLimit,double highLimit)
	throws Exception
	{	
		Metrics1D m=new Metrics1D(column);		
		double sdev=m.getSdev();
		
		// Scott's rule: 3.49 * sdev * n^(-1/3)
		double bandwidth=((3.49)*sdev)*Math.pow(m.getCount(),-0.3333333333333333);
		
		debug("BIN SIZE = "+bandwidth+" SDEV "+sdev+" COUNT "+m.getCount());
		setBin(bandwidth,lowLimit,highLimit);
	}
	
	
	private void setBin(int binNo,double lowLimit,double highLimit)
	{
		double binWidth=0;
		double lowerValue=0;
		double upperValue=0;
		
		if( lowLimit > highLimit)
		{
			Metrics1D m=new Metrics1D(column);
			lowerValue=m.getMin();
			upperValue=m.getMax();
		}
		else
		{
			lowerValue=lowLimit;
			upperValue=highLimit;
		}

		binWidth=(upperValue-lowerValue)/binNo;
		setBin(binWidth,lowLimit,highLimit);
	}
	
	private void setBin(double binWidth,double lowLimit,double highLimit)
	{
		debug("In Do Bin");
		
		int rowCount=column.length;
		double lowerValue=0;
		double upperValue=0;
		
		if( lowLimit > highLimit)
		{
			Metrics1D m=new Metrics1D(column);
			lowerValue=m.getMin();
			upperValue=m.getMax();
		}
		else
		{
			lowerValue=lowLimit;
			upperValue=highLimit;
		}

		// Values that are all equal give a zero width: one bin then spans the whole range, or holds
		// the single value when the range is empty too.
		if( binWidth==0 )
		{
			binWidth=upperValue-lowerValue;
		}
		// Example: range 0 to 10 with width 3 gives roundUP(3.33)+1 = 5, so six slots: Less (up to
		// 0), upper bounds 3, 6, 9 and 12, then More. The extra slot keeps the top in-range value
		// out of More.
		int binNo=(binWidth==0)?2:roundUP((upperValue-lowerValue)/binWidth)+1;
		
		double X[]=new double[binNo+1];
		binFrequency=new int[X.length];
		double prev=-1E30;
		double curr=lowerValue;
		binRanges=new double[2][binNo+1];
		binName=new String[binNo+1];

		for(int i=0;i<binNo+1;i++)
		{
			X[i]=i;
			binFrequency[i]=0;
			binRanges[0][i]=prev;
			binRanges[1][i]=curr;
			prev=curr;
			curr=prev+binWidth;
			binName[i]="Bin"+i;
		}
		
		
		for(int i=0;i<rowCount;i++)
		{
			int bin;
			if( column[i]<lowerValue )
			{
				bin=0;
			}
			else
			if( column[i]>upperValue )
			{
				bin=binNo;
			}
			else
			if( column[i]==lowerValue )
			{
				// The ceiling of a zero offset would put the low value in slot 0 with the
				// outliers, so it is forced into the first real bin.
				bin=1;
			}
			else
			{
				bin=roundUP((column[i]-lowerValue)/binWidth);
			}
			
			binFrequency[bin]++;
		}			
		
		// The last range gets an open top so it covers every value above the high limit.
		binRanges[1][binNo]=1E30;
		binName[0]="Less";
		binName[binNo]="More";
	}
	
    public String[] getName()
    {
    	return binName;
    }
	
    public int[] getFrequency()
    {
    	return binFrequency;
    }
    
    public double[][] getRanges()
    {
    	return binRanges;
    }
    
	/**
	 * BigDecimal ROUND_UP rounds away from zero, so 2.1 gives 3 and -2.1 gives -3.
	 */
	public static int roundUP(double d)
	{
		BigDecimal b=new BigDecimal(d);
		b=b.setScale(0, BigDecimal.ROUND_UP);
		return b.intValue();
	}
	
	static Class binClass;
	/**
	 * Resolves the class once, caches it in binClass and tags each message with its name.
	 */
	private static void debug(String str)
	{
		Util.log(((binClass==null)?
				(binClass=loadClass("com.aldelin.analytics.pojo.core.Bin")):
					binClass).getName(),str);
	}
	
	static Class loadClass(String className) 
	{
	    try 
	    {
	      Class cls = Class.forName(className);
	      return(cls);
	    } 
	    catch(ClassNotFoundException e) 
	    {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	}	
}
