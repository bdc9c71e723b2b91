package com.aldelin.analytics.pojo.math;

import com.aldelin.analytics.pojo.core.Util;

/** Vector Class.
* @description Vector Class. */
   public class Vector
{
 /**To diplay debuging statements */
        protected static boolean debug = false;
        /** x component of the the Vector. */
        public double vx;
        /** y component of the the Vector. */
        public double vy;
        /** z component of the the Vector. */
        public double vz;
        /** Cached class reference used for logging. */
        static Class vectorClass;
        /**
* Constructor with three arguments.
*/
    public Vector(double x, double y, double z)
             {
             // Components are public fields. The accessors return the same values and only add
             // debug logging.
             this.vx = x;
             this.vy = y;
             this.vz = z;
             }
    /**
* Convert vector to a string representation "( , , ) " .
*/
        public String toString ()
              {
              String string;
              string = "("+Double.toString (this.vx)+", "+Double.toString (this.vy)+", "+Double.toString (this.vz)+ ")";
       return string;
              }
     /**
 * cart() construct vector from cartesian coordinates.
 */
          public Vector cart(double x, double y, double z)
              {
              Vector v;
              if (this.debug) say("cart"); v = new Vector(x,y,z);
              return v;
              }
     /**
 * vx() returns the x vector coordinate.
 */
          public double vx()
              {
              if (this.debug) say("vx");
              return this.vx;
              }
    /**
 * vy() returns the y vector coordinate.
 */
       public double vy()
              {
              if (this.debug) say("vy");
              return this.vy;
              }
    /**
 * vz() returns the z vector coordinate.
 */
       public double vz()
              {
              if (this.debug) say("vz");
              return this.vz;
              }
     /**
 * vmag() calculates the vector magnitude.
 */
       public double vmag()
              {
               if (this.debug) say("vmag");
               return Math.sqrt(this.vx*this.vx + this.vy*this.vy + this.vz*this.vz);
                }
      /**
 * vnorm() normalizes the length of a vector.
 */
       public Vector vnorm()
                  {
                  Vector v;
                  if (this.debug) say("vnorm");
                  // A zero vector is returned as zero rather than divided by its zero length.
                  if (this.vmag() > 0.0)
                  v = new Vector(this.vx / this.vmag(), this.vy / this.vmag(), this.vz /  this.vmag());
                  else
                      v = new Vector(0.0,0.0,0.0);
                  return v;
                  }
    /**
 * vscale() scales a vector with a scalar.
 */
       public Vector vscale(double s )
       {
       Vector v;
        if (this.debug) say("vscale");
       // Built through cart, which adds only a debug log entry before constructing.
       v = this.cart(s*this.vx, s*this.vy, s*this.vz );
       return v;
       }
        /**
 * vadd() adds two vectors.
 */
       public Vector vadd(Vector a)
                 {
                 Vector v;
                 if (this.debug) say("vadd");
                 v = new Vector(this.vx + a.vx, this.vy + a.vy, this.vz + a.vz);
                 return v;
                 }
            /**
 * vsub() subtracts two vectors.
 */
      public  Vector vsub(Vector a )
                {
                Vector v;
                if (this.debug) say("vsub");
                v = new Vector(this.vx - a.vx, this.vy - a.vy, this.vz - a.vz);
               return v;
               }
           /**
 * dot() performs a vector dot product.
 */
public double dot(Vector a)
        {
        double value;
        if (this.debug) say("dot");
        // Example: (1,2,3) dot (4,5,6) = 4 + 10 + 18 = 32.
        value = this.vx * a.vx + this.vy * a.vy + this.vz * a.vz;
        return value;
        }
        /**
 * cross() performs a vector cross product.
 */
    public Vector cross(Vector a )
        {
        Vector v;
        if (this.debug) say("cross");
        // Right-handed cross product. Example: (1,0,0) x (0,1,0) = (0,0,1); swapping the operands
        // flips the sign.
        v = new Vector(this.vy * a.vz - this.vz * a.vy, this.vz * a.vx - this.vx * a.vz, this.vx * a.vy - this.vy * a.vx );
        return v;
        }
/**
 * vcopy() returns a copy of this vector.
 */
    public Vector vcopy()
        {
        Vector v;
        if (this.debug) say("copy");
        v = new Vector(this.vx, this.vy,this.vz);
        return v;
        }
        /**
 * vecti performs vector interpolation; unit 0 means degrees.
 */
    public  Vector vecti(Vector b, double t , int unit)
        {
        Vector v;
        double alpha;
        double theta;
        double om;
        double yq;
        double qd;

        if (this.debug) say("vecti");
        theta = t;
        // Converts degrees to radians. Any other unit value means t is already in radians.
        if (unit == 0) theta = 0.0174533*t;
        qd = this.vmag();
        yq = b.vmag();
        // om is the angle between the vectors. Neither may have zero length and they must not be
        // parallel, since sin(om) divides each component below. Math.acos returns NaN for a ratio
        // outside -1..1.
        om = Math.acos(this.dot(b)/(qd*yq));
        alpha = om - theta;

        // t is an angle measured from this toward b: t = 0 returns this, and t = om returns b.
        // Example: from (1,0,0) to (0,1,0), om = pi/2, and t = 45 degrees gives about (0.7071,
        // 0.7071, 0).
        v = new Vector((this.vx*Math.sin(alpha)+b.vx*Math.sin(theta))/Math.sin(om), (this.vy*Math.sin(alpha)+b.vy*Math.sin(theta))/Math.sin(om),
        (this.vz*Math.sin(alpha)+b.vz*Math.sin(theta))/Math.sin(om));

        return v;
        }
         /**
 * Auxilliary logging method.
 */
   protected void say (String message)
       {
       // The class is resolved once and cached in the static field, as in the other math classes.
       String className = (vectorClass==null
       ? (vectorClass=loadClass("com.aldelin.analytics.pojo.math.Vector")) : vectorClass)
     	.getName();
        Util.debug( className, message );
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
