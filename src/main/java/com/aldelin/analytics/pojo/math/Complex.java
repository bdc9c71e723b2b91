package com.aldelin.analytics.pojo.math;

import com.aldelin.analytics.pojo.core.Util;

/**
 * Complex number that holds its cartesian and polar forms together. Every constructor and
 * fromPolar set all four fields, so mag() and theta() need no recomputation. The shared static i
 * is used by sin, cos and Atan, so fromPolar must never be called on it.
 */
public class Complex
    {
    /**  real part of the complex number. */
    private double real;
    /**  imaginary part of the complex number. */
    private double imag;
    /**  magnitude  of the complex number. */
    private double mag;
    /**  theta of the complex number. */
    private double theta;
    /**  To report intermediate calculations. */
    private boolean debug = false;
    /** complex number equivalent of i. */
    public static final Complex i = new Complex(0,1);
    /** Cached class reference used for logging. */
    static Class complexClass;
    /**
    Construct a complex number from cartesian coordinates.
    @param  real (real part of complex number)
    @param  imag (imaginary part of complex number)
    */
    public Complex(double real, double imag)
        {
        this.real = real;
        this.imag = imag;
        // Example: (3,4) gives mag 5 and theta atan2(4,3), about 0.927 rad. atan2 keeps the
        // quadrant, so theta lies in -pi..pi.
        this.mag = Math.sqrt(real * real + imag * imag);
        this.theta = Math.atan2(imag, real);
        }
    /**
     * Copy constructor.*/
   public Complex(Complex complex)
       {
       this(complex.real, complex.imag);
       }
    /**
    Construct a complex zero
    */
   public Complex()
       {
       this(0.0,0.0);
       }
    /**
    Convert Polar coordinates to cartesian coordinates.
    @param  mag (magnitude)
    @param  theta (angle in radians)
    */
    public void fromPolar(double mag, double theta)
        {
        // This mutates the object. mag and theta are stored as passed, not normalized, so a
        // negative mag or a theta beyond pi comes back unchanged from mag() and theta().
        this.real = mag * Math.cos(theta);
        this.imag = mag * Math.sin(theta);
        this.mag = mag;
        this.theta = theta;
        }
    /**
    Returns the complex number as a String.
    @return a complex number a a String.
    */
    public String toString()
        {
        return "(" + this.real + "," + this.imag + ")";
        }
    /**
    Returns a complex number in the required format.
    @param typeString ("csv", "complex", "polar", "taylor").
    @return a complex number as a String.
    */
    public String toString(String typeString)
        {
        // An unrecognized typeString yields the empty string. A null typeString throws
        // NullPointerException.
        String s = "";
        if (typeString.equals("csv"))
            {
            s = "" + this.real + "," + this.imag;
            }
            else if (typeString.equals("complex"))
            {
            s = "" + this.real + " + " + "i*" +  this.imag;
            }
            else if (typeString.equals("polar"))
            {
            s = "" + this.mag + "*(cos(" + this.theta  +") + i*" + "sin(" + this.theta  +"))" ;
            }
            else if (typeString.equals("taylor"))
            {
            s = "" + this.mag + "*e^(i*" +this.theta + ")";
            }
        return s;
        }
    /**
    Adds this complex number to another complex number.
    @param a  (the complex number to add)
    @return this + a
    */
    public Complex add(Complex a)
        {
        // add the real part anf add the imaginary part
        Complex sum = new Complex(this);
        sum.real = sum.real + a.real;
        sum.imag = sum.imag + a.imag;
        // Rebuilding through the constructor recomputes mag and theta. Until then the copy still
        // holds this number's polar values after its real and imag fields change.
        sum = new Complex(sum.real, sum.imag);
        // return a new complex number object. Don't modify this complex number.
        return sum;
        }
    /**
    Adds a negative complex number to another complex number.
    @param a  (the complex number to subtract)
    @return this - a
    */
public Complex sub(Complex a)
       {
       return this.add(new Complex(-a.real, -a.imag));
       }
        /**
    Return the complex conjugate.
    @return the complex conjugate as a new object
    */
    public Complex conj()
       {
       return new Complex(real, -imag);
       }
/**
   Multiply another complex number and this complex number.
   @param  a complex number
   @return the product of the two number  as a new object
   */
   public Complex mult(Complex a)
       {
       Complex prod = new Complex(this);// the product
       prod.real = real * a.real - imag * a.imag;// store the real part
       prod.imag = real * a.imag + imag * a.real;// store the imaginary part
       // Rebuilt for the same reason as in add, so mag and theta follow the new real and imag.
       prod = new Complex(prod.real, prod.imag);// Return a new object i .e not this
       return prod;
       }
    /**
    Negative complex number.
    @return a new complex object the negative
    */
    public Complex neg()
       {
       if( debug ) say("neg");
       return this.scale(-1);
       }
    /**
    Magnitude of a complex number.
    @return the magnitude of a complex number.
    */
    public double mag()
       { return mag; }
    /**
    Angle of a complex number.
    @return the angle (theta) of the complex number.
    */
    public double theta()
       { return theta; }
    /**
    The real part of a complex number.
    @return the real part of a complex number.
    */
    public double real()
       { return real; }
    /**
    The imaginary part of a complex number.
    @return the imaginary part of a complex number.
    */
    public double imag()
       { return imag; }
    /**
    Divide this complex number by another complex number.
    @param  a (a complex number)
    @return the quotient of the two number (as a new object)
    */
    public Complex div(Complex a)
       {
       Complex dividend;
       dividend = mult(a.conj());
       // Divides by |a|^2. Example: (1+2i)/(3+4i) = (1+2i)(3-4i)/25 = (11+2i)/25 = 0.44+0.08i.
       dividend = new Complex(dividend.real() / (a.mag() * a.mag()), dividend.imag()/ (a.mag() * a.mag()));
       return dividend;
       }
    /**
    Square Root of a complex number.
    @return the square root of a complex number (as a new complex object)
    */
    public Complex sqrt()
       {
       if( debug )     say( "sqrt" );
       // Principal root with a non-negative real part. Example: for 3+4i, real is sqrt(0.5*(3+5))
       // = 2 and imag is 4/(2*2) = 1, giving 2+i.
       double real   = Math.sqrt(0.5 * (this.real + Math.sqrt(this.real * this.real
                           + this.imag * this.imag)));
       // A negative real number has a zero real root: its root is then i*sqrt(-real), on the
       // side of the real axis that the sign of the imaginary part (even a zero one) gives.
       double imag = (real == 0) ? Math.copySign(Math.sqrt(-this.real), this.imag)
                                 : this.imag / (2.0 * real);
       return new Complex(real, imag);
       }
    /**
    Returns true if two complex numbers agree within d.
    @return true if two complex numbers agree.
    */
    public boolean equals(Complex a, double d)
       {
       if( debug )     say( "equals" );
       // This is a distance test, not an override of Object.equals. The sign of d is ignored and
       // the comparison is strict, so d = 0 never matches.
       return this.sub(a).mag() < Math.abs(d);
       }
    /**
    Exponential of a complex number.
    @return the exponential of a complex number (as a new complex object)
    */
    public Complex exp()
       {
       if( debug )     say( "exp" );
       double real = Math.exp(this.real);
       // Uses e^(a+bi) = e^a * (cos b + i sin b).
       Complex e = new Complex(Math.cos(this.imag), Math.sin(this.imag)).scale(real);
       return e;
       }
    /**
    Logarithm of a complex number.
    @return the log of a complex number (as a new complex object)
    */
    public Complex Log()
       {
       if( debug )     say( "Log" );
       // Principal log: the imaginary part is theta, in -pi..pi. A zero number gives a real part
       // of negative infinity.
       return new Complex(Math.log(this.mag()), this.theta());
       }
    /**
    The Sin() fuction of of a complex number.
    @return the Sin() fuction of of a complex number (as a new complex object)
    */
    public Complex sin()
       {
       if( debug )     say( "sin" );
       Complex C = this.mult(Complex.i);
       // Uses sin z = (e^(iz) - e^(-iz)) / 2i, with C = iz.
       return C.exp().sub(C.neg().exp()).div(new Complex(0, 2));
       }
    /**
    The Cos() fuction of of a complex number.
    @return the Cos() fuction of of a complex number (as a new complex object)
    */
    public Complex cos()
       {
       if( debug )     say( "cos" );
       Complex C = this.mult(Complex.i);
       // Uses cos z = (e^(iz) + e^(-iz)) / 2, with C = iz.
       return C.exp().add(C.neg().exp()).div(new Complex(2, 0));
       }
    /**
    The Arctan() fuction of a complex number.
    @return the Arctan() fuction of of a complex number (as a new complex object)
    */
    public Complex Atan()
       {
       if( debug )     say( "Atan" );
       Complex C = this.sub(Complex.i).div(this.add(Complex.i)).sqrt();
       double u = C.mag();
       double v = C.theta();
       // With C^2 = (z-i)/(z+i), atan z = pi/2 + arg C - i ln|C|, up to a multiple of pi; the
       // real part is brought into -pi/2..pi/2 for the principal value.
       double re = Math.PI / 2 + v;
       if( re > Math.PI / 2 ) re -= Math.PI;
       return new Complex(re, -Math.log(u));
       }
    /**
     * Auxilliary logging method.
     * @param s the message to log
     */
    protected void say(String s)
       {
       // The class is resolved once and cached in the static field. A missing class surfaces as
       // NoClassDefFoundError from loadClass.
       String className = (complexClass==null
       ? (complexClass=loadClass("com.aldelin.analytics.pojo.math.Complex")) : complexClass)
       .getName();
       Util.debug( className, s );
       }
     /**
     * Multiply a complex number by a scale factor.
     * @param a the scale factor
     */
     public Complex scale(double a)
         {
         if( debug ) say( "scale" );
         return new Complex(a * real, a * imag);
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
            // Rethrown as an Error, so callers of say need no checked-exception handling.
            throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }
