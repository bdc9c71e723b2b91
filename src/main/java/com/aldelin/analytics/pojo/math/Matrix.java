/*
 * Matrix keeps its own copy of a two-dimensional double array, and each operation fills a fresh
 * array and wraps it in a new Matrix, which copies it again. Operand shapes are checked first, and
 * a mismatch throws a plain Exception. Both determinant and inverseSq eliminate on a private copy
 * of the elements, and both pick each pivot row with pivotRow.
 */
package com.aldelin.analytics.pojo.math;

/*
* Matrix: Operations on matrices;
*/
public class Matrix
{
    private int nrows = 0 ;
    private int ncols = 0 ;
    private double element [][] = null;
    private boolean debug  = false;

 public Matrix(double A[][])
 {
    this.nrows = A.length;
    // The column count comes from the first row, so an array with no rows throws here, and each
    // later row must hold at least that many entries.
    this.ncols = A[0].length;
    this.element  = new double[nrows][ncols];
    for (int i = 0; i < nrows; i++)
     for (int j = 0; j < ncols; j++)
       this.element[i][j] = A[i][j];
 }

 /* Dimensions .*/
 public int getRows() {return nrows;}
 public int getCols() {return ncols;}

 /* Return the Matrix  unwrapped.*/
 public double[][] getMatrix()
   {return element;}

/* Matrix addition.*/
 public Matrix add(Matrix A) throws Exception
    {
        /* check size */
        if (nrows != A.getRows() || ncols != A.getCols())
	       {
	          throw new Exception(" Size Mismatch - Addition cannot be performed");
	       }
        else
	       {
     	     double B [][] = new double[nrows][ncols];
	         double m [][] = A.getMatrix();
	         for (int i = 0; i < nrows; i++)
	           for (int j = 0; j < ncols; j++)
		         B[i][j] = element[i][j] + m[i][j];
        return new Matrix(B);
	       }
    }

/* Matrix substraction.*/
 public Matrix subtract(Matrix A) throws Exception
    {
        /* check size */
        if (nrows != A.getRows() || ncols != A.getCols())
	       {
	          throw new Exception(" Size Mismatch - Subtraction cannot be performed");
	       }
        else
	       {
     	     double B [][] = new double[nrows][ncols];
	         double m [][] = A.getMatrix();
	         for (int i = 0; i < nrows; i++)
	           for (int j = 0; j < ncols; j++)
		         B[i][j] = element[i][j] - m[i][j];
        return new Matrix(B);
	       }
    }

/* Scalar multiplication.*/
 public Matrix smult(double value)
 {
   	     double B [][] = new double[nrows][ncols];
	         for (int i = 0; i < nrows; i++)
	           for (int j = 0; j < ncols; j++)
		         B[i][j] = value * element[i][j];

   return new Matrix(B);
 }

 /* Multiplication.*/
 public Matrix multply(Matrix A) throws Exception
 {
 	 /* check sizes */
 	 if (ncols != A.getRows())
        {
	          throw new Exception(" Size Mismatch - Multiplication cannot be performed");
	     }
       else
        {
   	 // The result takes this matrix's row count and A's column count. For example, 2x3 times 3x4
   	 // gives 2x4, and each entry sums three products.
   	 double B [][] = new double[nrows][A.getCols()];
     double m [][] = A.getMatrix();
     for (int i = 0; i < nrows; i++)
      {
      for(int j = 0; j < A.getCols(); j++)
      {
       B[i][j] =0;
		for(int k = 0; k < ncols;k++)
		  {
          B[i][j] = B[i][j] + element[i][k] * m[k][j];
     	  }
        }
      }
   return new Matrix(B);
 	  }
}
/* Transposition .*/
 public Matrix transpose()
 {
     // Element (i,j) moves to (j,i), so a 2x3 matrix becomes 3x2.
     double B [][] = new double[ncols][nrows];
     for (int i = 0; i < nrows; i++)
	   for (int j = 0; j < ncols; j++)
	     B[j][i] = element[i][j];
 	 return new Matrix(B);
 }

/**
 * Only the size is used; the result is the identity matrix of the same order, whatever the
 * contents.
 */
public Matrix identity() throws Exception
 {
    if(ncols != nrows)
    {
    throw new Exception(" Size Mismatch - Identity cannot be performed");
    }
    else
    {
    double B[][] = new double[ncols][nrows];
    for (int i = 0; i < nrows; i++)
	for (int j = 0; j < ncols; j++)
	{
    if(i == j)
      B[i][j] = 1;
    else
      B[i][j] = 0;
     }
   return new Matrix(B);
 }
 }
 /**
  * The sr x sc block whose top-left element is at row ar, column ac. A block that does not lie
  * inside the matrix throws.
  */
 public Matrix submatrix(int ar,int ac,int sr,int sc) throws Exception
 {
    // The block must fit. In a 3x3 matrix, ar=1 with sr=2 passes because 1+2=3, but sr=3 throws.
    if(ar < 0 || ac < 0 || sr < 1 || sc < 1 || ar + sr > nrows || ac + sc > ncols)
    throw new Exception(" Size Mismatch - Submatrix cannot be performed");
    else
    {
    double B[][] = new double[sr][sc];
    for (int i = 0; i < sr; i++)
	for (int j = 0; j < sc; j++)
    B[i][j] = element[ar + i][ac + j];
   return new Matrix(B);
   }
 }

/* Determinant, by Gaussian elimination with partial pivoting.*/
public double determinant() throws Exception
 {
  if(ncols != nrows)
  throw new Exception(" Size Mismatch - Determinant cannot be performed");
  // Copying through the constructor means the row swaps and eliminations below leave this matrix
  // unchanged.
  double B[][] = new Matrix(element).getMatrix();
  double det = 1.0;
  for (int k = 0; k < nrows; k++)
  {
    int p = pivotRow(B, k);
    // The largest pivot is zero only when the whole column from row k down is zero, which makes
    // the matrix singular.
    if (B[p][k] == 0)
      return 0.0;
    if (p != k)
    {
      double t[] = B[p]; B[p] = B[k]; B[k] = t;
      // Each row swap flips the determinant's sign.
      det = -det;
    }
    // After elimination the matrix is upper triangular, so the determinant is the signed product
    // of the pivots. For [[0,2],[3,4]], rows swap (det=-1), then 3 gives -3, then the pivot 2
    // gives -6.
    det = det * B[k][k];
    for (int i = k + 1; i < nrows; i++)
    {
      double f = B[i][k] / B[k][k];
      // Columns before k are already zero, so the loop starts at k.
      for (int j = k; j < ncols; j++)
        B[i][j] = B[i][j] - f * B[k][j];
    }
  }
  return det;
 }

 /* The row at or below k whose element in column k is largest in magnitude.*/
 private static int pivotRow(double B[][], int k)
 {
  int p = k;
  for (int i = k + 1; i < B.length; i++)
    if (Math.abs(B[i][k]) > Math.abs(B[p][k]))
      p = i;
  return p;
 }

 /* Inverse of a square matrix, by Gauss-Jordan elimination; a singular matrix throws.*/
 public Matrix inverseSq() throws Exception
 {
    if(ncols != nrows)
    throw new Exception(" Size Mismatch - Inverse cannot be performed");
    else
    {
    double A[][] = new Matrix(element).getMatrix();
    // Applying the same row operations to A and to the identity turns A into the identity and B
    // into the inverse.
    double B[][] = identity().getMatrix();
    for (int k = 0; k < nrows; k++)
    {
      int p = pivotRow(A, k);
      if (A[p][k] == 0)
        throw new Exception(" Singular Matrix - Inverse cannot be performed");
      double t[] = A[p]; A[p] = A[k]; A[k] = t;
      t = B[p]; B[p] = B[k]; B[k] = t;
      // The pivot is saved because A[k][k] becomes 1 partway through the loop.
      double d = A[k][k];
      for (int j = 0; j < ncols; j++)
      {
        A[k][j] = A[k][j] / d;
        B[k][j] = B[k][j] / d;
      }
      for (int i = 0; i < nrows; i++)
      {
        if (i == k)
          continue;
        // The factor is saved because A[i][k] becomes zero when j reaches k.
        double f = A[i][k];
        for (int j = 0; j < ncols; j++)
        {
          A[i][j] = A[i][j] - f * A[k][j];
          B[i][j] = B[i][j] - f * B[k][j];
        }
      }
    }
    return new Matrix(B);
   }
}
}
