/*
 * Counts how often each distinct string occurs in a column, gathering counts in a Hashtable and
 * then copying the pairs into a two-row array with keys in row 0 and Integer counts in row 1. The
 * property chooses the output: "N0 SORT" gives one pair per input row in input order, "asc" sorts
 * by ascending count, and anything else sorts by descending count.
 */
package com.aldelin.analytics.pojo.core;

import java.util.Enumeration;
import java.util.Hashtable;

public class GroupCount
{
	String[] column;
	
	public GroupCount(String[] column)
	{
		this.column=column;
	}
	
	public Object[][] doGroupCount(String property)
	{	
		debug("In Do GroupCount");
		int rows=column.length;
		Hashtable hp=new Hashtable();
		Integer intObject;
		int intValue;
	    
		for(int i=0;i<rows;i++)
		{
			// Hashtable rejects null keys, so column must not hold null.
			if(hp.get(column[i])==null)
			{
				intValue=1;
			}
			else
			{
				intObject=(Integer) hp.get(column[i]);
				intValue=intObject.intValue();
				intValue++;
			}
			
			hp.put(column[i],new Integer(intValue));
		}
		
		int sz = hp.size();
	    Object[][] aresult = new Object[2][sz];
	    Object[][] bresult = new Object[2][sz];
		
	    int i = 0;
	    String key;
	    double[] tvalue=new double[sz];
	    Enumeration e = hp.keys();

	    while(e.hasMoreElements())
	    {
	      key = (String) e.nextElement();
	      intObject = (Integer) hp.get(key);
	      aresult[0][i] = key;
	      aresult[1][i] = intObject;
	      tvalue[i]=intObject.doubleValue();
	      i++;
	    }		
		
	    if(property.equalsIgnoreCase("N0 SORT"))
	    {
	    	// Each row repeats its string's total, so ["a","b","a"] yields counts [2,1,2].
	    	Object[][] dresult = new Object[2][rows];
	    	
	    	for(i=0;i<rows;i++)
	    	{	    			      
		        dresult[0][i] = column[i];
		        intObject = (Integer) hp.get(column[i]);
		        dresult[1][i] = intObject;			      
	    	}	    			    	
	    	
	    	return dresult;
	    }
	    
	    // The indices point into tvalue, which lines up with aresult, so keys and counts move
	    // together. Ties keep no fixed order because Hashtable enumeration order is unspecified.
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
	    
		return bresult;
	}
		
	static Class groupCountClass;
	private static void debug(String str)
	{
		Util.log(((groupCountClass==null)?
				(groupCountClass=loadClass("com.aldelin.analytics.pojo.core.GroupCount")):
					groupCountClass).getName(),str);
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
