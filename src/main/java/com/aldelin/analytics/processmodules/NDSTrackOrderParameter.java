package com.aldelin.analytics.processmodules;

/** Parameter description for the NDSTrackOrder process module.
*/
public class NDSTrackOrderParameter extends BaseNDSParameter
{
  /** Constructs a NDSTrackOrderParameter with an optional field.
   *  @param name The name of the parameter, the name of the parameter is also the 
   *         key that will be passed into the NDS implementation.
   *  @param optional If the parameter is optional.
   */
  public NDSTrackOrderParameter(String name, boolean optional)
  {
    // The name doubles as the key prefix. processNDS appends the chart ID when reading the value.
    super(name,optional);
  }


  /** Constructs a NDSTrackOrderParameter.
   *  @param name  The name of the parameter, the name of the parameter is also the 
   *         key that will be passed into the NDS implementation.
   */
  public NDSTrackOrderParameter(String name)
  {
    super(name);
  }

}
