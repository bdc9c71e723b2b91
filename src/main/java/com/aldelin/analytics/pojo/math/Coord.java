package com.aldelin.analytics.pojo.math;

import com.aldelin.analytics.pojo.core.Util;

/******************************************************************************
*
*
* Coordinate system conversions.
*
*
******************************************************************************/
public class Coord
{ protected static boolean debug = false;

    /** Cached class reference used for logging. */
    static Class coordClass;

  /**
   * The constructor sets only x, y and z. r() and theta() derive their values from x and y.
   */
  double x;
   double y;
   double z;
   double r;
   double theta;
   double phi;
/** cartesian Constructor. */
public Coord( double x, double y, double z )
   {
   this.x = x;
   this.y = y;
   this.z = z;
   }
/** return a string representing of a Paramnetric point. */
public String toString()
    {
    return "("
      + Double.toString (this.x) +
      ", "+
         Double.toString (this.y) +
      ", "+
         Double.toString (this.z) + ")";
       }
/** return the x coordinate.*/
   public double x()
       {
       return this.x;
       }
/** return the y coordinate.*/
public double y()
       {
       return this.y;
       }
/** return the z coordinate.*/
    public double z()
       {
       return this.z;
       }
   /** return the polar r coordinate.*/
   public double r()
       {
       double d;
        // Radius in the xy plane; z is ignored. Example: (3,4,12) gives 5.
        d =     Math.sqrt(this.x * this.x + this.y * this.y);
       return d;
       }
/** return the polar theta coordinate.*/
   public double theta()
       {
       double d = 0.0;
       if( debug )
       say( "theta" );
       // atan2 takes the quadrant from the signs of x and y, so (1,1) gives pi/4 and (-1,-1)
       // -3pi/4, in -pi..pi. x = 0 gives plus or minus pi/2, or 0 at the origin.
       if (this.x != 0)
            d   = Math.atan2(this.y, this.x);
       else
       if (this.y < 0.0)
        d = -(Math.PI/2.0);
       else
       if (this.y > 0.0)
           d = Math.PI/2.0;
       else
          d = 0.0;
       return d;
       }
/** return the angle (theta) coordinate.*/
   public double angle()
      {
      double angle;

      if( debug )
         say( "angle" );

      // Result is in degrees. Example: (1,1,0) gives 45.
      angle   =   theta()*180.0/Math.PI;

      return angle;
      }
/** Polar to Cartesian*/
   public Coord polar( double r, double theta, double z, String unit )
      {
 	if( debug ) say( "polar" );
	// Side effect: this object's theta field is overwritten, in radians when a degree unit is
	// given.
	this.theta = theta;
	// Only these three spellings mean degrees. Any other unit, including "degrees", is taken as
	// radians. A null unit throws NullPointerException.
	if (unit.equals("degree") || unit.equals( "Degree") ||unit.equals( "DEGREE"))
		{
	this.theta   =   	(Math.PI*theta)/(180.0);
		}
    // The result is a new Coord; this object's x, y and z stay unchanged.
    return new Coord(r*Math.cos(this.theta ),r*Math.sin(this.theta),z);
    }
/** Distance is Cartesian Coordimates .*/
   public double dist( Coord a)
      {
      double d;

      if( debug )
         say( "dist" );
      d = Math.sqrt((this.x - a.x)*(this.x - a.x) + (this.y - a.y)*(this.y - a.y) + (this.z - a.z)*(this.z - a.z));

      return d;
     }
	 /**
 * Auxilliary logging method.
 */
protected void say( String s )
   {
  String className = (coordClass==null
     ? (coordClass=loadClass("com.aldelin.analytics.pojo.math.Coord")) : coordClass)
	.getName();
   Util.debug( className, s );
   }
   /**
 * The Class reference
 */
static Class loadClass(String s)
    {
    try
        {
        return Class.forName(s);
        }
    catch(ClassNotFoundException e)
        {
        throw new NoClassDefFoundError(e.getMessage());
        }
    }
  }
