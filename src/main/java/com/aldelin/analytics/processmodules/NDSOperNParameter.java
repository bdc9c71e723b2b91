/*
 * Supplies the operation choices ADD and MULTIPLY, and passes both constructors to
 * BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSOperNParameter extends BaseNDSParameter {
    
	public static String[] opTypes = new String[] {"ADD", "MULTIPLY" };
	
	public NDSOperNParameter(String param) {
	super( param) ;
	}
	public NDSOperNParameter(String param,boolean isIndexed) { 
		super ( param,isIndexed); 
		} 
}
