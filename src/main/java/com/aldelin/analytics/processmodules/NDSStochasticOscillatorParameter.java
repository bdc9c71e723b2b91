package com.aldelin.analytics.processmodules;

/** Parameter description for the NDSStochasticOscillator process module.
*/
public class NDSStochasticOscillatorParameter extends BaseNDSParameter{


  /**
   * processNDS compares these strings with equals, so changing the text changes which oscillator
   * runs.
   */
  public static final String TYPE_FAST = "Fast";
  public static final String TYPE_SLOW = "Slow";

  /**
   * Option list for the type parameter. TYPE_FAST is the default set in the Info class.
   */
  public static final String[] types = {TYPE_FAST,TYPE_SLOW};

  /** Constructs a NDSStochasticOscillatorParameter with an optional field.
   *  @param name The name of the parameter, the name of the parameter is also the 
   *         key that will be passed into the NDS implementation.
   *  @param optional If the parameter is optional.
   */
  public NDSStochasticOscillatorParameter(String name, boolean optional)
    {
            super(name,optional);
    }


  /** Constructs a NDSStochasticOscillatorParameter.
   *  @param name  The name of the parameter, the name of the parameter is also the 
   *         key that will be passed into the NDS implementation.
   */
  public NDSStochasticOscillatorParameter(String name)
    {
            super(name);
    }

}
