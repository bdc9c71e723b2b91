/*
 * Sums a second column per distinct string key, holding the totals as Double in a Hashtable and
 * returning a two-row array of keys and totals. With "asc" or "desc" the pairs are sorted by
 * total. Any other property, including null, returns them in order of first appearance, which
 * keyList records.
 */
package com.aldelin.analytics.pojo.core;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class GroupSum
{
	String[] column;
	double[] value;
	/**
	 * Never cleared, so repeated calls on one instance only append keys not seen before, and the
	 * order from the first call stays.
	 */
	ArrayList keyList=new ArrayList();
	
	public GroupSum(String[] column,double[] value)
	{
		this.column=column;
		this.value=value;
	}
	
	public Object[][] doGroupSum(String property)
	{	
		debug("In Do GroupSum");
		int rows=column.length;
		Hashtable hp=new Hashtable();
		double doubleValue=0.0;
		Double doubleObject;
	    String key;
	    
		// value must be at least as long as column, and column must not hold null since Hashtable
		// rejects null keys.
		for(int i=0;i<rows;i++)
		{
			key=column[i];
			if (!keyList.contains(key))
			{
				keyList.add(key);
			}
			
			if(hp.get(key)==null)
			{
				doubleObject = new Double(value[i]);
			}
			else
			{
				doubleObject=(Double) hp.get(key);
				doubleValue=doubleObject.doubleValue();
				doubleValue+=value[i];
				doubleObject=new Double(doubleValue);
			}
			
			hp.put(key,doubleObject);
		}
		
		int sz = hp.size();
	    Object[][] aresult = new Object[2][sz];
	    Object[][] bresult = new Object[2][sz];
		
	    int i = 0;
	    double[] tvalue=new double[sz];
	    Enumeration e = hp.keys();

	    while(e.hasMoreElements())
	    {
	      key = (String) e.nextElement();
	      doubleObject = (Double) hp.get(key);
	      
	      aresult[0][i] = key;
	      aresult[1][i] = doubleObject;
	      tvalue[i]=doubleObject.doubleValue();
	      i++;
	    }		
	    
	    if(property!=null && (property.equals("asc")||property.equals("desc")) )
	    {
	    	int[] index=Util.doQuickSort(tvalue);
	    
		    for(i=0;i<sz;i++)
		    {
		    	if( property.equals("asc") )
		    	{
		    		bresult[0][i]=aresult[0][index[i]];
		    		bresult[1][i]=aresult[1][index[i]];
		    	}
		    	else
		    	{
		    		bresult[0][i]=aresult[0][index[(sz-1)-i]];
		    		bresult[1][i]=aresult[1][index[(sz-1)-i]];
		    	}
		    }
	    }
	    else
	    {
	    	// Example: keys [x,y,x] with values [1,2,3] give x=4.0 then y=2.0 here, while "asc"
	    	// gives y then x.
	    	for(i=0;i<sz;i++)
	    	{
	    		key=(String)keyList.get(i);
			    doubleObject = (Double) hp.get(key);
			    bresult[0][i]=key;
			    bresult[1][i]=doubleObject;
	    	}
	    }
	    
		return bresult;
	}
	
	static Class groupSumClass;
	private static void debug(String str)
	{
		Util.log(((groupSumClass==null)?
				(groupSumClass=loadClass("com.aldelin.analytics.pojo.core.GroupSum")):
					groupSumClass).getName(),str);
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
