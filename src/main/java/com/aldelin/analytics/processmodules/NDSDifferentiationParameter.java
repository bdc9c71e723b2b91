/*
 * Forwards a name, and optionally an options flag, to BaseNDSParameter; the option lists used with
 * it are inherited.
 */
package com.aldelin.analytics.processmodules;

public class NDSDifferentiationParameter extends BaseNDSParameter {

   public NDSDifferentiationParameter( String name ) {
        super(name);
   }
    public NDSDifferentiationParameter( String name, boolean options ) {
        super(name, options);
   }


}
