/*
 * Parameter type for Sort 1 Column, offering the ASC and DESC choices that NDSSort1 lower-cases
 * before checking them.
 */
package com.aldelin.analytics.processmodules;

public class NDSSort1Parameter extends BaseNDSParameter {
	public static final String [] sortOptions = {"ASC","DESC"};
	public NDSSort1Parameter(String name) {
		super(name);	
	}

	public NDSSort1Parameter(String name, boolean isRequired) {
		super(name, isRequired);
	}
}
