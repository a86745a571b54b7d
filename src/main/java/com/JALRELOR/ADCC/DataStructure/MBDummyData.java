/*
 * Supplies fixed tables as public static lists of strings, each filled by the instance initializer
 * of an anonymous ArrayList subclass. Most lists are a flattened grid whose first k entries are
 * column headers and each next k entries one row, with k = 2 for the attendance summary,
 * deduction, earning and loan lists, 3 for balance, encashment and investment, and 4 for muster,
 * drawn salary and income tax; the pay slip summary alternates label and value, and the history,
 * personal and official lists have no header. The lists are mutable and shared, so a change by one
 * caller is seen by every later reader.
 */
package com.JALRELOR.ADCC.DataStructure;

import java.util.ArrayList;
import java.util.Collections;

public class MBDummyData {
	/**
	 * Three columns, name, balance and utilized, with the header as entries 0 to 2, so data row r
	 * (from 1) column c sits at index 3*r+c; for example the PLOFF balance is at 3*2+1 = 7, "250".
	 */
	public static ArrayList<String> DummyLeaveBalance = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
								   {add("Leave"); add("Balance"); add("Utilized"); 
								   	 // Counts are stored as text, so a caller that adds or
								   	 // compares them must parse them first; compared as strings,
								   	 // "250" sorts before "35".
								   	 add("CL");    add("12");  add("0"); 
								   	 add("PLOFF"); add("250"); add("0"); 
								   	 // Twelve entries make exactly four rows of three; a row with
								   	 // a missing value would shift every later row and break the
								   	 // index arithmetic above.
								   	 add("SL");    add("35");  add("0");
								   }};
//***************************************************************************************************************************************************
   public static ArrayList<String> DummyLeaveHistoryCL = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
							  		   {add("CL"); add("10/10/2012"); add("10/10/2012"); add("Pending With HR"); 
							  		   // Four fields per record, leave code, from date, to date
							  		   // and status, with no header, so record r starts at 4*r;
							  		   // this second record fills indexes 4 to 7, with its status
							  		   // at 4*1+3 = 7.
							  		   add("CL"); add("30/10/2012"); add("09/11/2012"); add("Sanctioned And Approved"); 
							  		   add("CL"); add("20/09/2012"); add("20/09/2012"); add("Approved By HR"); 
							  		   // Dates are day/month/year text, so sorting records by
							  		   // these strings misorders them: "25/12/2013" comes before
							  		   // "30/10/2012" even though it is the later date.
							  		   add("CL"); add("25/12/2013"); add("25/12/2013"); add("Pending"); 
						   }};
//***************************************************************************************************************************************************
   public static ArrayList<String> DummyLeaveHistoryPL = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
	   							  {add("PL"); add("10/10/2012"); add("10/10/2012"); add("Pending With HR"); 
	   							  // Same layout as DummyLeaveHistoryCL, with PL as the code of
	   							  // each record and the same dates and statuses entry for entry.
	   							  add("PL"); add("30/10/2012"); add("09/11/2012"); add("Sanctioned And Approved"); 
	   						      add("PL"); add("20/09/2012"); add("20/09/2012"); add("Approved By HR"); 
	   						      add("PL"); add("25/12/2013"); add("25/12/2013"); add("Pending"); 
	   						}};
//***************************************************************************************************************************************************
   public static ArrayList<String> DummyLeaveHistorySL = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
	   							  {add("SL"); add("10/10/2012"); add("10/10/2012"); add("Pending With HR"); 
	   							  // Again the same dates and statuses, with SL as the code, so the
	   							  // three history lists differ only in the first field of each
	   							  // record.
	   							  add("SL"); add("30/10/2012"); add("09/11/2012"); add("Sanctioned And Approved"); 
	   						      add("SL"); add("20/09/2012"); add("20/09/2012"); add("Approved By HR"); 
	   						      add("SL"); add("25/12/2013"); add("25/12/2013"); add("Pending"); 
	   						}};
//***************************************************************************************************************************************************
   public static ArrayList<String> DummyPersonalInfo = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
	   							  {add("001"); add("JOHN Q SAMPLE"); add("1-Head Office"); 
	   							  // One record of twelve positional values with no header, found
	   							  // only by index; several pack a code and a description joined by
	   							  // a hyphen, such as "01-Information Technology", so getting the
	   							  // code means splitting at the first hyphen, since "L1-Level - 1"
	   							  // has more hyphens after it.
	   							  add("01-Information Technology");	 add("0101-Manager"); add("L1-Level - 1"); add("0101-Manager"); 
	   							  // Indexes 7 to 9 hold three day/month/year dates and index 10
	   							  // one free-text string with spaces; indexes 4 and 6 hold the
	   							  // same value.
	   							  add("28/02/1991"); add("01/01/2013"); add("01/07/2013"); add("12 EXAMPLE STREET DEMO CITY 000000");
	   							  // Index 11 is a ten-digit string kept as text, so its leading
	   							  // zeros are preserved.
	   							  add("0000000000"); 
	   						}};
//***************************************************************************************************************************************************	
   public static ArrayList<String> DummyOfficialInfo = new ArrayList<String>() {	private static final long serialVersionUID = 1L;
	{
	   	// One record of eleven positional values with no header.
	   	Collections.addAll(this, "Demo Bank", "01 - Demo Branch", "88", "129", "AAAAA0000A", "-", "0", "532", "1003", "100200300400", "MH/BOM/12345");		   																						
	}};																								
//***************************************************************************************************************************************************									   													
									   	
            public static ArrayList<String> DummyMuster = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
            																		 {add("Date"); 		add("In Time"); 	add("Out Time"); 	add("Status");
            																		 // Four columns after a four-entry header, twenty
            																		 // entries in all, so data row r (from 1) starts at
            																		 // 4*r; the third row's out time is at 4*3+2 = 14,
            																		 // "07:30".
            																		 add("01/04/2013"); add("10:00"); 		add("06:30"); 		add("PP");		
            																		 // Every row carries the same date string, so the
            																		 // date alone cannot tell rows apart.
            																		 add("01/04/2013"); add("10:00"); 		add("06:25"); 		add("OE");
            																		 add("01/04/2013"); add("10:07"); 		add("07:30"); 		add("IL");
            																		 // Status codes such as "O?" contain a question mark,
            																		 // so any pattern that matches them must treat it as
            																		 // a literal character.
            																		 add("01/04/2013"); add("10:00"); 		add("10:00"); 		add("O?");
            			           }	}; 						
//***************************************************************************************************************************************************						   																						
    public static ArrayList<String> DummyAttendanceSummary = new ArrayList<String>(){ private static final long serialVersionUID = 1L;
    	                                                                                 {Collections.addAll(this, "Remark","Status","PP","18","LV","1","WO","4","HO",
    	                                                                                                             "1","M","2","OE","1","O?","1","IL","1","I?","1");  }};
//***************************************************************************************************************************************************					                 	
  public static ArrayList<String> DummyLeaveEncashment = new ArrayList<String>() { private static final long serialVersionUID = 1L;
																				{Collections.addAll(this, "Payment Month","Amount","Income Tax"
																												 ,"04/2013","5000","0"
																										         ,"08/2013","5200","0"
																										         ,"01/2012","4500","0"
                                                	                                                                             ,"05/2012","4700","0");} };
//***************************************************************************************************************************************************				                 			
    public static ArrayList<String> DummyInvestment = new ArrayList<String>() { private static final long serialVersionUID = 1L;
    																			{Collections.addAll(this, "Description","Declared", "Actual Invested"
																											   ,"Education Fee Receipt","5000","2000"																											    
																											   ,"LIC","50000","32000"	    
												                                                           			   ,"Petrol","16000","4500"			    
																											   ,"Medical","10000","3000");}  };
//***************************************************************************************************************************************************	   
    public static ArrayList<String> DummyPaySlipSummary = new ArrayList<String>() { private static final long serialVersionUID = 1L;
    																			  {Collections.addAll(this, "Month","4/2014"
							    																							           ,"Attended Days","31"
																										                           ,"Index Number","24493"																											                                     
																										                           ,"Total Earning","39218.00"	    
																									                                 ,"Total Deduction", "13894.00"
																									                                 ,"Net Pay", "25324.00");}  };
//***************************************************************************************************************************************************				                      
	public static ArrayList<String> DummyDeduction = new ArrayList<String>() { private static final long serialVersionUID = 1L;
																				   {Collections.addAll(this, "Deduction","Amount (Rs.)"
																									                               ,"Provident Fund","4000.00"
																						    											   ,"Personal (STAFF) 147","6740.00"
																						    											   ,"Housing (STAFF) 146","835.00"
																									                               ,"Festival Advance","3150.00"
																                                                             			   ,"Life Insurance Corporation Premium", "153.00"
																                                                             			   ,"Professional Tax", "200.00"
																									                               ,"Income Tax","1000.00");}  };
//***************************************************************************************************************************************************	 	                      
   public static ArrayList<String> DummyEarning = new ArrayList<String>() { private static final long serialVersionUID = 1L;
																			 {Collections.addAll(this, "Earning","Amount (Rs.)"
																								                                 ,"Basic","14260.00"
																					    												 ,"Fixed Dearness Allowance","2139.00"
																					    												 ,"Variable Dearness Allowance","16933.00"
																    															 ,"House Rent Allowance", "1711.00"
															                                                                     ,"City Compensatory Allowance", "1711.00"
																                                                                 ,"Conveyance Allowance", "1000.00");}  };
//***************************************************************************************************************************************************	 	                      
	   public static ArrayList<String> DummyLoan = new ArrayList<String>() { private static final long serialVersionUID = 1L;
																					 {Collections.addAll(this, "Loan","Amount (Rs.)"
																							                               ,"Housing (STAFF) 146","835"
																													 ,"Personal (STAFF) 147","6740"
																									                                 ,"Festival Advance","3150");}  };
//***************************************************************************************************************************************************	 
	   
	   public static ArrayList<String> DummyDrawnSalary = new ArrayList<String>() { private static final long serialVersionUID = 1L;
		   																			{Collections.addAll(this, "Month","Gross Salary","Total Deduction","Net Salary"
		   																					                ,"7/2012","39218","13894","25324"
		   																					                ,"6/2012","39218","13894","25324"
		   																					                ,"5/2012","38723","16984","21739"
		   																					                ,"4/2012","37754","16078","21676");}  };
//***************************************************************************************************************************************************	 
	   public static ArrayList<String> DummyIncomeTax = new ArrayList<String>() { private static final long serialVersionUID = 1L;
		{Collections.addAll(this, "Month","Gross Salary","Total Deduction","Net Salary"
                										,"7/2012","39218","13894","25324"
                										,"6/2012","39218","13894","25324"
                										,"5/2012","38723","16984","21739"
                										,"4/2012","37754","16078","21676");}  };                                                              			   
	   
	
}
