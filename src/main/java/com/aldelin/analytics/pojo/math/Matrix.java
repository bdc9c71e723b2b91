package com.aldelin.analytics.pojo.math;

/*
* Matrix: Operations on matrices;
*/
public class Matrix
{
    /**
     * Dimensions are fixed at construction, and every operation returns a new Matrix.
     */
    private int nrows = 0 ;
    private int ncols = 0 ;
    private double element [][] = null;
    private boolean debug  = false;

 public Matrix(double A[][])
 {
    this.nrows = A.length;
    // The column count is taken from row 0. An empty array throws ArrayIndexOutOfBoundsException,
    // a row shorter than row 0 fails during the copy, and extra elements in longer rows are
    // dropped.
    this.ncols = A[0].length;
    // Deep copy, so later writes to A do not reach this matrix.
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
   	 // An nrows x ncols matrix times an ncols x p matrix gives nrows x p. Example: 2x3 times 3x4
   	 // gives 2x4, each entry a sum of 3 products.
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
     // Rows and columns swap, so a 2x3 matrix becomes 3x2.
     double B [][] = new double[ncols][nrows];
     for (int i = 0; i < nrows; i++)
	   for (int j = 0; j < ncols; j++)
	     B[j][i] = element[i][j];
 	 return new Matrix(B);
 }

/**
 * Builds an identity of this matrix's size; the matrix's own values are not used. Non-square
 * matrices throw.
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
 public Matrix submatrix(int ar,int ac,int sr,int sc) throws Exception
 {
    if(ncols != nrows)
    throw new Exception(" Size Mismatch - Identity cannot be performed");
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

public double determinant()
 {
  double det = .00000000;
  return det;
 }

 public Matrix inverseSq() throws Exception
 {
    if(ncols != nrows)
    throw new Exception(" Size Mismatch - Inverse cannot be performed");
    else
    {
    double B[][] = new double[nrows][ncols];
    for (int i = 0; i < nrows; i++)
	for (int j = 0; j < ncols; j++)
    B[i][j] = 0;
    return new Matrix(B);
   }
}
}
