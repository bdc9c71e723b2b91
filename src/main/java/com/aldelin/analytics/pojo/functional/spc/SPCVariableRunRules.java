package com.aldelin.analytics.pojo.functional.spc;

/**
 * Checks for the following rules violations in a set of observations collected at discrete intervals.
 * The observations are passed in the constructor call.
 *
 * @rules
 *   Rule1 - A single point falls outside the 3 sigma limits
 *   Rule2 - Eight or more points in a row on the same side of the centerline
 *   Rule3 - Six points in a row all increasing or decreasing
 *   Rule4 - Two points in a row on the same side of the centerline outside
 *           the 2 sigma limit
 *	 Rule5 - Four points in a row on the same side of the centerline outside the 1 sigma limit
 */
public class SPCVariableRunRules
{
    //array used to store a summary of the rule violations for each rule
    private boolean[] resultSummary = {true, true, true, true, true};

    //input and output data structure
    private String[][] indata;
	private String[][] outdata;

    //an indicator which is set to true to enable debugging
    public boolean debug = false;

    //the sigma value to use for control limits
    private double Sigma;
    private double XBar;
    /**
     * When non-null this takes precedence over Sigma, and it needs at least one entry per row of
     * indata.
     */
    private double[] SigmaList;
	private int[] rulevals= null;
    /**
     * Matches the five entries of resultSummary and of getRulesCheck's output, one per rule.
     */
    public static final int NRULES=5;

	/**
	 * Class constructor
	 * @param indata a two dimensional array of size nx2 containing the observations.
	 * @param xbar the process avg (in analysis units) to use for rules 1,2,3,4,5
	 * @param sigma a constant process sigma (in analysis units) to use for rules 1,4,5
	 */
	public SPCVariableRunRules(String[][] indata, double xbar, double sigma)
	{
		this.indata = indata;
		this.XBar = xbar;
	    this.Sigma = sigma;
		this.rulevals = testRules();
	}

	/**
	 * Class constructor
	 * @param indata a two dimensional array of size nx2 containing the observations.
	 * @param xbar the process avg to use for the rules
	 * @param sigmalist sigma values for each observation
	 */
	public SPCVariableRunRules(String[][] indata, double xbar, double[] sigmalist)
    {
	    this.indata = indata;
		this.XBar = xbar;
		this.SigmaList = sigmalist;
		this.rulevals = testRules();
	}

	/**
	 * Get values of rules
	 *{@link #rulevals}
	 */
	public int[] getRuleValues()
	{
		return this.rulevals;
	}

	/**
	 * Checks for the presence of any of the 5 run rules
	 * A description of the rules is provided in the class documentation
	 */
	public int[] testRules()
	{
		//initializations and actual measurements:
		int size = indata.length;
		// Each rule adds its own decimal place to a point's code: rule 1 adds 1, rule 2 10, rule 3
		// 100, rule 4 1000, rule 5 10000. A point hit by rules 2 and 5 ends with 10010. A rule
		// adds at most once per point, so every digit is 0 or 1.
		int[] rulevals = new int[indata.length];
		double sigma=0;//the field value will be used if SigmaList == null
		for (int i = 0; i < size; i++)
	   	    rulevals[i] = 0;

		//initializations for the summary table:
		int u = 0;//the number of points in a row above the mean
		String udirection = "";
		int l = 0;//the number of points in a row below the mean
		String ldirection = "";
		int c = 0;//the number of sequential increasing/decreasing points
		String direction = "";
		int b = 0;//the number of points in a row beyond the 2 sigma limit
		String bdirection = "";
		int a = 0;//the number of points in a row beyond the 1 sigma limit
		String adirection = "";
		double xprev=0 ;

		for (int i = 0; i < size; i++)
		{
			// Column 1 must parse with Double.parseDouble, and column 0 is not read. A bad value
			// throws NumberFormatException and leaves no results.
			double y = Double.parseDouble(indata[i][1]);
			if (SigmaList != null)
			{
				sigma =this.SigmaList[i];
			}
			else
			{
				sigma = this.Sigma;
			}
			// The comparisons are strict, so a point exactly on a 3 sigma limit passes. With sigma
			// 0 every point off the centerline fails.
			if ( y < this.XBar - 3*sigma  ||  y > this.XBar + 3 * sigma)//3 sigma
			{
				rulevals[i] = rulevals[i]+1;
				resultSummary[0] = false;
			}
			// Changing side restarts the other counter. When a run reaches 8, the previous 7
			// points are flagged too, and after that each later point is flagged alone. Since the
			// run holds 8 points, i-h never goes below 0.
			if ( y > this.XBar) //8 points on the same side of the centerline
			{
			  if(udirection.equals("above")){
				u = u + 1;
				if(u == 8){
				  for( int h = 0; h < 8; h++)
					 {rulevals[i-h]=rulevals[i-h]+10;}
				resultSummary[1] = false;
				}
        		else if (u > 8)
           			rulevals[i]=rulevals[i]+10;
        	}
			else if(udirection.equals("below") || udirection.equals("")){
				u = 1;
				udirection = "above";
				l = 0;
				ldirection = "";
			}
			}

			else if ( y < this.XBar) {
			  if(ldirection.equals("below")){
				l = l + 1;
				if(l == 8){
				  for( int h = 0; h < 8; h++)
					 {rulevals[i-h]=rulevals[i-h]+10;}
					 resultSummary[1] = false;
					 }
				else if (l > 8)
					 rulevals[i]=rulevals[i]+10;
				}
			else if(ldirection.equals("above") || ldirection.equals("")){
				l = 1;
				ldirection = "below";
				u = 0;
				udirection = "";
				}
			}
			else if (y == this.XBar) {
				l = 0;
				ldirection = "";
				u = 0;
				udirection = "";
			}

			// The first point only seeds xprev. c counts the points of the current run of rises (or
			// falls), the point it starts from included, and an equal neighbour breaks the run.
			if( i>0 )//6 consecutive increasing or decreasing points
			{
			  if (y > xprev)
			  {
			    if(direction.equals("ascending")){
					c = c + 1;
					if(c == 6){
					  for( int h = 0; h < 6; h++)
						 {rulevals[i-h]=rulevals[i-h]+100;}
					  resultSummary[2] = false;
					}
					else if (c > 6)
					 rulevals[i]=rulevals[i]+100;
			    }
			    else if(direction.equals("descending") || direction.equals("")){
					c = 2;
					direction = "ascending";
			    }
			  }
			  else if (y < xprev )
			  {
			    if(direction.equals("descending")){
					c = c + 1;
					if(c == 6){
					  for( int h = 0; h < 6; h++)
						 {rulevals[i-h]=rulevals[i-h]+100;}
					  resultSummary[2] = false;
					}
          			else if (c > 6)
						{rulevals[i]=rulevals[i]+100;}
			    }
			    else if(direction.equals("ascending") || direction.equals("")){
					c = 2;
					direction = "descending";
			    }
			  }
			  else
			  {
					  c = 0;
					  direction = "";
			  }
			}

			// A point at or inside the 2 sigma band resets the count. Consecutive points beyond
			// opposite limits do not add up.
			if( y > this.XBar + 2*sigma) //2 points in a row beyond the 2 sigma limit
			{
			  if(bdirection.equals("above")){
				b = b + 1;
				if(b == 2){
				  for( int h = 0; h < 2; h++)
					 {rulevals[i-h]=rulevals[i-h]+1000;}
					 resultSummary[3] = false;
					 }
			else if (b > 2)
					rulevals[i]=rulevals[i]+1000;
			}
			else if(bdirection.equals("below") || bdirection.equals("")){
				b = 1;
				bdirection = "above";
				}
			}

			else if ( y < this.XBar - 2*sigma) {
			  if(bdirection.equals("below")){
				b = b + 1;
				if(b == 2){
				  for( int h = 0; h < 2; h++)
					 {rulevals[i-h]=rulevals[i-h]+1000;}
				resultSummary[3] = false;
				}
			else if (b > 2)
					rulevals[i]=rulevals[i]+1000;
			}
			else if(bdirection.equals("above") || bdirection.equals("")){
				b = 1;
				bdirection = "below";
				}
			}

			else
				{
				b = 0;
				bdirection = "";
			}


			// As for rule 4, but with the 1 sigma band and a run of 4. A point at or inside the
			// band resets the count.
			if( y > this.XBar + 1*sigma) //4 points in a row beyond the 1 sigma limit
			{
			  if(adirection.equals("above")){
				a = a + 1;
				if(a == 4){
				  for( int h = 0; h < 4; h++)
					 {rulevals[i-h]=rulevals[i-h]+10000;}
				resultSummary[4] = false;
				}
			else if (a > 4)
					rulevals[i]=rulevals[i]+10000;
			}
			else if(adirection.equals("below") || adirection.equals("")){
				a = 1;
				adirection = "above";
				}
			}

			else if ( y < this.XBar - 1*sigma) {
			  if(adirection.equals("below")){
				a = a + 1;
				if(a == 4){
				  for( int h = 0; h < 4; h++)
					 {rulevals[i-h]=rulevals[i-h]+10000;}
				resultSummary[4] = false;
				}
			else if (a > 4)
					rulevals[i]=rulevals[i]+10000;
			}
			else if(adirection.equals("above") || adirection.equals("")){
				a = 1;
				adirection = "below";
				}
			}

			else
				{
				a = 0;
				adirection = "";
			}

			xprev = y;

		}

		return rulevals;
	}

	/**
	 * @return a string array indicating whether the process outcome failed or passed each of the run rules
	 */
	public String[] getRulesCheck()
	{
	  String[] resultSummaryasStrings =  {"","","","",""};
	  for( int i=0; i < resultSummary.length; i++)
	      resultSummaryasStrings[i] = resultSummary[i] ?"Pass":"Fail";
	  return resultSummaryasStrings;
	}

	/**
	 *@return booleans representing whether the process outcome failed or passed each of the run rules
	 */
	public boolean[] getResultSummary()
	{
	  // This returns the live array, so callers share it with this object.
	  return resultSummary;
	}

}
