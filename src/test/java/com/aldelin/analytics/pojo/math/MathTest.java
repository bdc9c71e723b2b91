/*
 * Checks the math value types against results that can be worked by hand: Complex arithmetic and
 * functions, Coord distance and angles, Vector products, Matrix algebra with its error cases, and
 * Quaternion products and rotation. Two helpers compare a Complex to four decimals and a Matrix
 * row by row, so a failure shows which part is wrong.
 */
package com.aldelin.analytics.pojo.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathTest {
    /**
     * Four decimals are enough for rounded expectations such as 1.1071, and the message prints the
     * whole number on failure.
     */
    private static void assertComplex(double re, double im, Complex c) {
        assertEquals(re, c.real(), 1e-4, c.toString());
        assertEquals(im, c.imag(), 1e-4, c.toString());
    }

    /**
     * Row counts are checked here; column counts are checked by assertArrayEquals on each row.
     */
    private static void assertMatrix(double[][] expected, Matrix m) {
        assertEquals(expected.length, m.getRows());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], m.getMatrix()[i], 1e-9);
        }
    }

    @Test
    void complexArithmeticAndFunctions() {
        Complex a = new Complex(1, 2);
        Complex b = new Complex(3, 4);
        assertComplex(4, 6, a.add(b));
        assertComplex(-5, 10, a.mult(b));
        // (1+2i)/(3+4i) = (1+2i)(3-4i)/25 = (11+2i)/25 = 0.44 + 0.08i.
        assertComplex(0.44, 0.08, a.div(b));
        // (2+i)^2 = 4 + 4i - 1 = 3 + 4i, so the principal root of b is 2 + i.
        assertComplex(2, 1, b.sqrt());
        // A negative real number has its root on the positive imaginary axis.
        assertComplex(0, 2, new Complex(-4, 0).sqrt());
        assertComplex(-1, 0, new Complex(0, Math.PI).exp());
        assertComplex(0.7854, 0, new Complex(1, 0).Atan());
        assertComplex(1.1071, 0, new Complex(2, 0).Atan());
        assertComplex(0, 0, new Complex(0, 0).Atan());
        assertComplex(-1.3390, 0.4024, new Complex(-1, 2).Atan());
        assertComplex(Math.sin(0.5), 0, new Complex(0.5, 0).sin());
    }

    @Test
    void coordDistanceAndVectorProducts() {
        assertEquals(5.0, new Coord(0, 0, 0).dist(new Coord(3, 4, 0)), 1e-12);
        // A point in the third quadrant gives -135 degrees rather than 225.
        assertEquals(-135.0, new Coord(-1, -1, 0).angle(), 1e-12);
        // The theta of (-3, 4) is taken in radians and fed back with radius 5 from the origin,
        // which must reproduce the point.
        Coord back = new Coord(0, 0, 0).polar(5, new Coord(-3, 4, 0).theta(), 0, "radian");
        assertArrayEquals(new double[] {-3, 4}, new double[] {back.x(), back.y()}, 1e-9);
        // 1·4 + 2·5 + 3·6 = 32.
        assertEquals(32.0, new Vector(1, 2, 3).dot(new Vector(4, 5, 6)), 1e-12);
        Vector k = new Vector(1, 0, 0).cross(new Vector(0, 1, 0));
        assertArrayEquals(new double[] {0, 0, 1}, new double[] {k.vx, k.vy, k.vz}, 1e-12);
    }

    @Test
    void matrixOperations() throws Exception {
        Matrix a = new Matrix(new double[][] {{1, 2}, {3, 4}});
        // [[1,2],[3,4]] squared gives 1+6, 2+8, 3+12 and 6+16.
        assertMatrix(new double[][] {{7, 10}, {15, 22}}, a.multply(a));
        assertMatrix(new double[][] {{1, 3}, {2, 4}}, a.transpose());
        // 1·4 - 2·3 = -2, and the inverse is [[4,-2],[-3,1]] divided by -2.
        assertEquals(-2.0, a.determinant(), 1e-12);
        assertMatrix(new double[][] {{-2, 1}, {1.5, -0.5}}, a.inverseSq());

        Matrix c = new Matrix(new double[][] {{0, 2, 1}, {1, 1, 0}, {3, 0, 2}});
        // Expanding along row 0 gives 0 - 2·(2 - 0) + 1·(0 - 3) = -7; multiplying c by its inverse
        // must then give the identity within 1e-9.
        assertEquals(-7.0, c.determinant(), 1e-9);
        assertMatrix(new double[][] {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}}, c.multply(c.inverseSq()));
        // The block is rows 1 and 2 with columns 1 and 2 of c, counted from 0.
        assertMatrix(new double[][] {{1, 0}, {0, 2}}, c.submatrix(1, 1, 2, 2));
    }

    @Test
    void matrixErrors() {
        Matrix rect = new Matrix(new double[][] {{1, 2, 3}, {4, 5, 6}});
        // A 2x3 matrix cannot be multiplied by itself, and it has no determinant.
        assertThrows(Exception.class, () -> rect.multply(rect));
        assertThrows(Exception.class, rect::determinant);
        // The requested block runs past row index 1, the last row of this matrix.
        assertThrows(Exception.class, () -> rect.submatrix(1, 1, 2, 1));
        // 1·4 - 2·2 = 0, so this matrix has no inverse.
        assertThrows(Exception.class, () -> new Matrix(new double[][] {{1, 2}, {2, 4}}).inverseSq());
    }

    @Test
    void quaternionProductAndRotation() {
        Quaternion i = new Quaternion(0, 1, 0, 0);
        Quaternion j = new Quaternion(0, 0, 1, 0);
        // i·j = k but j·i = -k, so the product does not commute and operand order matters.
        Quaternion ij = i.qmul(j);
        Quaternion ji = j.qmul(i);
        assertArrayEquals(new double[] {0, 0, 0, 1}, new double[] {ij.re(), ij.im(), ij.jm(), ij.km()}, 1e-12);
        assertArrayEquals(new double[] {0, 0, 0, -1}, new double[] {ji.re(), ji.im(), ji.jm(), ji.km()}, 1e-12);

        // Turning (1, 0, 0) by 90 degrees about the z axis must land on (0, 1, 0).
        Vector v = new Quaternion(1).qrot(90, 0, new Vector(0, 0, 1), new Coord(1, 0, 0));
        assertArrayEquals(new double[] {0, 1, 0}, new double[] {v.vx, v.vy, v.vz}, 1e-5);
    }
}
