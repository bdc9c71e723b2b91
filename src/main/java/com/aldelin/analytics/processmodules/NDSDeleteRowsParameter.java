/*
 * Adds only a fixed three-value action option list to BaseNDSParameter, and three constructors
 * that pass their arguments straight to the base class unchanged.
 */
package com.aldelin.analytics.processmodules;

public class NDSDeleteRowsParameter extends BaseNDSParameter {

   public static final String actionOptions[] = { "FIRST", "LAST", "OTHER" };

   public NDSDeleteRowsParameter( String name ) {
       super( name );
   }

   public NDSDeleteRowsParameter( String name, int type ) {
      super( name, type );
   }

   public NDSDeleteRowsParameter( String name, boolean options ) {
      super( name, options );
   }

}
