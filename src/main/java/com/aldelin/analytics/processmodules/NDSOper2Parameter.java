/*
 * Supplies the operation choices ADD, SUBTRACT, MULTIPLY and DIVIDE, and passes both constructors
 * to BaseNDSParameter.
 */
package com.aldelin.analytics.processmodules;

public class NDSOper2Parameter extends BaseNDSParameter {
    
	public static String[] opTypes = new String[] {"ADD", "SUBTRACT", "MULTIPLY", "DIVIDE" };
	
	public NDSOper2Parameter(String param) {
	super( param) ;
	}
	public NDSOper2Parameter(String param,boolean isIndexed) { 
		super ( param,isIndexed); 
		} 
}
