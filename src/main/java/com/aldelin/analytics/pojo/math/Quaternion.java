package com.aldelin.analytics.pojo.math;

import com.aldelin.analytics.pojo.core.Util;

  /** Quaternion Class.
* @description Quaternion Class.*/
   public class Quaternion
{
protected static boolean debug = false;
/** real part of the quaternion. */
 double re;
/** imaginary part. */
 double im;
/** jm part. */
double jm;
/** km part. */
double km;
 /**
  * All other constructors delegate here. Components are stored in the order re, im, jm, km.
  */
 public Quaternion( double re, double im, double jm , double km)
      {
      this.re = re;
      this.im = im;
      this.jm = jm;
      this.km = km;
      }
    /** Cached class reference used for logging. */
      static Class quaternionClass;
    /**
* Class constructor with two arguments.
*/
  public Quaternion( double re, double im)
       {
       // Embeds the complex number re + im*i, with the jm and km parts zero.
       this(re,im,0,0);
       }
   /**
* Class constructor with real part and vector.
*/
  public Quaternion(double re, Vector v )
      {
      this(re,v.vx(),v.vy(),v.vz());
      }
     /**
* Class constructor with complex number and the jm and km parts.
*/
   public Quaternion(Complex c, double jm, double km )
       {
       this(c.real(),c.imag(),jm,km);
       }
   /**
* Class constructor with one argument.
*/
  public Quaternion( double re )
       {
       this(re,0,0,0);
       }
      /**
* Convert quaternion to a string representation "( , , , ) " .
*/
  public String toString ()
{
String string;
string = "("+Double.toString (this.re)+ ", "+Double.toString (this.im)+", "+Double.toString (this.jm)+ ", "+Double.toString (this.km)+ ")";
return string;
}
   /**
 * qcart builds a quaternion from individual coordinates.
 */
 public Quaternion qcart(double re, double im, double jm, double km)
 {
 Quaternion q;
 if (debug) say("qcart"); q = new Quaternion(re,im,jm,km);
 return q;
 }
   /**
 * Make a real quaternion.
 */
 public Quaternion real(double re)
 {
  Quaternion q;
 if (debug) say("real"); q = new Quaternion(re,0,0,0);
 return q;
 }
   /**
 * re returns the re quaternion coordinate.
 */
public double re()
          {
          if (debug) say("re");
          return this.re;
          }
   /** im returns the im quaternion coordinate. */
public double im()
          {
          if (debug) say("im");
          return this.im;
          }
 /** jm returns the jm quaternion coordinate. */
 public double jm()
              {
              if (debug) say("jm");
              return this.jm;
              }
/** km returns the km quaternion coordinate. */
public double km()             {
              if (debug) say("km");
              return this.km;
              }
/** qmod returns the quaternion magnitude. */
public double qmod()
        {
         if (debug) say("qmod");
         return Math.sqrt(this.re*this.re + this.im*this.im + this.jm*this.jm + this.km*this.km);
          }
/** qnorm normalizes the modulus of quaternion to 1. */
public Quaternion qnorm()
{
Quaternion q;
if (debug) say("qnorm");
// A zero quaternion is returned as zero rather than divided by its zero modulus.
if (this.qmod() > 0.0)
q = new Quaternion(this.re / this.qmod(), this.im / this.qmod(), this.jm / this.qmod(), this.km / this.qmod());
else
q = new Quaternion(0.0,0.0,0.0,0.0);
return q;
}
/** qconj computes the conjugate of a quaternion. */
public Quaternion qconj()
{
Quaternion q;
if (debug) say("qconj");
q = new Quaternion(this.re, -this.im, -this.jm, -this.km);
return q;
}
/** qscale multiply a scale factor to quaternion. */
public Quaternion qscale(double s )
{
Quaternion q;
if (debug) say("qscale");
q = this.qcart( s*this.re, s*this.im, s*this.jm, s*this.km );
return q;
}
/** qadd add two quaternions. **/
public Quaternion qadd(Quaternion a)
{
Quaternion q;
if (debug) say("qadd");
q = new Quaternion(this.re + a.re, this.im + a.im, this.jm + a.jm, this.km + a.km);
return q;
}

/** qsub sub two quaternions. **/
public Quaternion qsub( Quaternion a )
{
Quaternion q;
if (debug) say("qsub");
q = new Quaternion(this.re - a.re, this.im - a.im, this.jm - a.jm,
this.km - a.km);
return q;
}

/** qmul multiply two quaternions. **/
public Quaternion qmul( Quaternion a )
{
Quaternion q;
if (debug) say("qmul");
// Hamilton product, which is not commutative. Example: (0,1,0,0) times (0,0,1,0) gives (0,0,0,1),
// while the reverse order gives (0,0,0,-1).
q = new Quaternion(this.re * a.re - this.im * a.im - this.jm * a.jm
-this.km * a.km,
this.re * a.im + this.im * a.re + this.jm * a.km - this.km * a.jm,
this.re * a.jm - this.im * a.km + this.jm * a.re + this.km * a.im,
this.re * a.km + this.im * a.jm - this.jm * a.im + this.km * a.re);
return q;
}
/** qang creates an angle-axis rotation quaternion; unit 0 means degrees. **/
public Quaternion qang(double a, int unit, Vector v)
{
Quaternion q;
double ang;
if (debug) say("qang");

ang = a;
// Converts degrees to radians. Any other unit value means a is already in radians.
if (unit == 0) ang = 0.0174533*a;
// Uses the half angle. The result is a unit quaternion only when v has length 1. Example: 90
// degrees about (0,0,1) gives about (0.7071, 0, 0, 0.7071).
q = new Quaternion(Math.cos(ang/2.0),
v.vx() * Math.sin(ang/2.0),
v.vy() * Math.sin(ang/2.0),
v.vz() * Math.sin(ang/2.0));

return q;

}
/** qrot rotates coordinate system. **/
public Vector qrot(double ang, int unit, Vector v, Coord coord)

{
Vector vt;
Quaternion q;

if (debug) say("qrot");
q =this.qang(ang,unit,v);
vt = qrot1(q,coord);
return vt;
}
/** qrot1 rotates coordinate system. **/
Vector qrot1(Quaternion q, Coord coord)
{
double ts0;
double ts1;
double ts2;
double tn0;
double tn1;
double tn2;
double tn3;
double tn4;
double tn5;
// Applies the rotation matrix of q to coord, which is a pure rotation only for a unit q. Example:
// q = (0.7071,0,0,0.7071) maps (1,0,0) to (0,1,0).
tn0 = 2 * q.im * q.im;
tn1 = 2 * q.jm * q.jm;
tn2 = 2 * q.km * q.km;
tn3 = 2 * q.re * q.im;
tn4 = 2 * q.re * q.jm;
tn5 = 2 * q.re * q.km;
ts0 = 2 * q.im * q.jm;
ts1 = 2 * q.im * q.km;
ts2 = 2 * q.jm * q.km;
 return new Vector((1-tn1-tn2)*coord.x() + (ts0-tn5)*coord.y() + (ts1 +tn4)*coord.z(),
(ts0+tn5)*coord.x() + (1-tn0-tn2)*coord.y() + (ts2-tn3)*coord.z(),
(ts1-tn4)*coord.x() + (ts2 +tn3)*coord.y() + (1-tn0-tn1)*coord.z());
}
/** qdot calculates the "dot" product of two quaternions. **/
public double qdot(Quaternion a )
{
double value;
if (debug) say("qdot");
value = this.re * a.re + this.im * a.im+ this.jm * a.jm + this.km * a.km;
return value;
}
/** quati performs quaternion interpolation; unit 0 means degrees. **/
public Quaternion quati(Quaternion b, double tv, int unit)
{
Quaternion q;
double theta;
double alpha;
double qa;
double om;
double qr;
if (debug) say("quati");
theta = tv;
// tv is an angle measured from this toward b, not a fraction. tv = 0 returns this, and tv equal to
// om returns b.
if (unit == 0) theta = 0.0174533*tv;
qa = this.qmod();
qr = b.qmod();
// om is the angle between the two quaternions. Neither may have zero modulus and om must not be 0
// or pi, since sin(om) divides every component below. Math.acos returns NaN for a ratio outside
// -1..1.
om = Math.acos(this.qdot(b)/(qa*qr));
alpha = om - theta;
q = new Quaternion((this.re*Math.sin(alpha)+b.re*Math.sin(theta))/Math.sin(om),
(this.im*Math.sin(alpha)+b.im*Math.sin(theta))/Math.sin(om),
(this.jm*Math.sin(alpha)+b.jm*Math.sin(theta))/Math.sin(om),
(this.km*Math.sin(alpha)+b.km*Math.sin(theta))/Math.sin(om));
return q;
}
   /**
 * Auxilliary logging method.
 */
protected void say( String s )
   {
  String className = (quaternionClass==null
     ? (quaternionClass=loadClass("com.aldelin.analytics.pojo.math.Quaternion")) : quaternionClass)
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
