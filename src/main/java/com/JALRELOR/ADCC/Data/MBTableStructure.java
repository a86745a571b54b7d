/*
 * Defines the local SQLite schema as name constants and, as an SQLiteOpenHelper, creates four
 * tables when the database file is first opened and rebuilds them when the version rises. Callers
 * put these constants into queries, so a constant's string value, not its Java name, decides which
 * column is used. onCreate runs one CREATE statement per table inside a single try block, so a
 * failure in one skips those after it. onUpgrade drops all four tables and calls onCreate again,
 * which discards every stored row.
 */
package com.JALRELOR.ADCC.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
Description : Local Database Name and Table Name and Column Name declare here
 */
public class MBTableStructure  extends SQLiteOpenHelper
{
	 // Database Version
    public static final int DB_VERSION = 1;
    
    // Database Name
    public static final String DB_NAME = "P2B_HRMS_SYSTEM";
    
    /*
     * Table Name Declarations
     */
    //App Setting Data
    public static final String Tbl_App_Setting                      ="Tbl_App_Setting";
    //Employee Information
    public static final String Tbl_Employee_Information             ="Tbl_Employee_Information";
    
    //Document Details
    public static final String Tbl_Document_Details             ="Tbl_Document_Details";
    
    //Leave Details
    public static final String Tbl_Leave_Details             	="Tbl_Leave_Details";
    
    /*
     * Column Name Declaration
     */
    //App Setting Table
    public static final String COLUMN_NAME_FINYEARFROM     = "FINYEARFROM";
    /**
     * The financial year columns are created only in the employee information table, not in the
     * app setting table.
     */
    public static final String COLUMN_NAME_FINYEARTO     	   = "FINYEARTO";
    /**
     * COLUMN_NAME_COMPANY_ID and COLUMN_NAME_COMPANY_CODE both hold "COMPANYCODE", so either
     * constant names the same column.
     */
    public static final String COLUMN_NAME_COMPANY_ID     = "COMPANYCODE";
    public static final String COLUMN_NAME_LOCATION_ID     = "LOCATIONCODE";
    public static final String COLUMN_NAME_GRADE_ID     		 = "GRADECODE";
    public static final String COLUMN_NAME_SHOW_EMPLOYEE_CODE= "SHOWEMPLOYEECODE";
    /**
     * This shares the value "EMPLOYEECODE" with COLUMN_NAME_EMPLOYEE_CODE, so both refer to one
     * column.
     */
    public static final String COLUMN_NAME_EMPLOYEE_ID    = "EMPLOYEECODE";
    public static final String COLUMN_NAME_LOCATION_PROVIDER= "LOCATIONPROVIDER";
    public static final String COLUMN_NAME_EMPLOYEE_PASSWORD = "EMPLOYEEPASSWORD";
    public static final String COLUMN_NAME_AUTO_LOGIN     = "AUTOLOGIN";
    
    
    //Employee Information
    public static final String COLUMN_NAME_EMPLOYEE_CODE          = "EMPLOYEECODE";
    public static final String COLUMN_NAME_COMPANY_CODE           = "COMPANYCODE";
    public static final String COLUMN_NAME_LEAVEYEARFROM          = "LEAVEYEARFROM";
    public static final String COLUMN_NAME_LEAVEYEARTO            = "LEAVEYEARTO";
    
    
    //Document Details
    public static final String COLUMN_NAME_DOCUMENT_NAME          	  = "DOCUMENTNAME";
    public static final String COLUMN_NAME_DOCUMENT_PATH           	= "DOCUMENTPATH";
    public static final String COLUMN_NAME_DOCUMENT_SIZE        		      = "DOCUMENTSIZE";
    /**
     * The column is created as "DOWNLOADVALUE", so queries must use this constant rather than a
     * name built from the constant's own name.
     */
    public static final String COLUMN_NAME_DOCUMENT_VALUE           	  = "DOWNLOADVALUE";
    
    //Leave Details
    public static final String COLUMN_NAME_LEAVECODE          	  = "LEAVECODE";
    public static final String COLUMN_NAME_LEAVEDESC        	      	   = "LEAVEDESC";
    
    
    public MBTableStructure(Context context) 
    {
    	// The file is not opened here; onCreate or onUpgrade runs on the first getWritableDatabase
    	// or getReadableDatabase call, which MBCommandFactory.Open makes.
    	super(context, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	String query=""; // query to create table
    	
    	try
    	{
    		// Every app setting column is nullable, so a row can be inserted with any subset of
    		// values set.
    		query = "Create Table If NOT Exists "+Tbl_App_Setting+" ( "+
    				"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
    				COLUMN_NAME_COMPANY_CODE+ " TEXT NULL, "+
    				COLUMN_NAME_LOCATION_PROVIDER+ " INTEGER NULL, "+
    				COLUMN_NAME_EMPLOYEE_CODE+ " TEXT NULL, "+
    				COLUMN_NAME_EMPLOYEE_PASSWORD+ " TEXT NULL, "+
    				COLUMN_NAME_SHOW_EMPLOYEE_CODE+ " INTEGER NULL, "+
    		  	COLUMN_NAME_AUTO_LOGIN+ " INTEGER NULL);";
    		db.execSQL(query); 
    		
    		// Company and employee codes are NOT NULL, so an insert whose ContentValues lacks
    		// either one fails.
    		query = "Create Table If NOT Exists "+Tbl_Employee_Information+" ( "+
    				"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
    				COLUMN_NAME_COMPANY_CODE+ " TEXT NOT NULL, "+
    				COLUMN_NAME_EMPLOYEE_CODE+ " TEXT NOT NULL, "+
    				COLUMN_NAME_LOCATION_ID+ " TEXT NULL, "+
    				COLUMN_NAME_GRADE_ID+ " TEXT NULL, "+
    				COLUMN_NAME_FINYEARFROM+ " TEXT NULL, "+
    			    COLUMN_NAME_FINYEARTO+ " TEXT NULL, "+
    				COLUMN_NAME_LEAVEYEARFROM+ " TEXT NULL, "+
    				COLUMN_NAME_LEAVEYEARTO+ " TEXT NULL);";
    		db.execSQL(query);
    		
    		// Name and path are required, while size and the download value may be left unset.
    		query = "Create Table If NOT Exists "+Tbl_Document_Details+" ( "+
    				"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
    				COLUMN_NAME_DOCUMENT_NAME+ " TEXT NOT NULL, "+
    				COLUMN_NAME_DOCUMENT_PATH+ " TEXT NOT NULL, "+
    				COLUMN_NAME_DOCUMENT_SIZE+ " TEXT NULL, "+
    				COLUMN_NAME_DOCUMENT_VALUE+ " INTEGER NULL);";
    		db.execSQL(query);
    		
    		query = "Create Table If NOT Exists "+Tbl_Leave_Details+" ( "+
    				"_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
    				COLUMN_NAME_LEAVECODE+ " TEXT NOT NULL, "+
    				COLUMN_NAME_LEAVEDESC+ " INTEGER NULL);";
    		db.execSQL(query);
    	}
    	catch (Exception e) 
    	{
    		// creation errors are ignored
    	}
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	// For example, raising DB_VERSION from 1 to 2 gives oldVersion 1 and newVersion 2, so all
    	// four tables are dropped and recreated empty.
    	if(newVersion>oldVersion)
    	{
    	   // Table names are written literally here, so renaming a table constant also requires
    	   // changing the matching string.
    	   db.execSQL("DROP TABLE IF EXISTS Tbl_App_Setting");
    	   db.execSQL("DROP TABLE IF EXISTS Tbl_Employee_Information");
    	   db.execSQL("DROP TABLE IF EXISTS Tbl_Document_Details");
    	   db.execSQL("DROP TABLE IF EXISTS Tbl_Leave_Details");
    	   onCreate(db);
    	}
    }
}
