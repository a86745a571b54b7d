package com.JALRELOR.ADCC.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * @see This are all common SQL Statement or Command are implemented
 *      for faster development
 */
public class MBCommandFactory
{
	//Table Name
	
	String _mTableName;

	// Variable for SQL Lite Database access
	SQLiteDatabase _mSQLLiteDatabase;

	// Variable for SQL Lite Table Structure initialization
	MBTableStructure _mTableStructure;
		
	//Variable for SQLLite statement for executing the command
	SQLiteStatement _mStatement;

	//Variable for SQLLite Content Value
	ContentValues   _mContentValues;//This is for inserting
  
    //Constructor
	public MBCommandFactory(Context Context,String TableNameForCommand)
	{
		// Only the helper is made here; _mSQLLiteDatabase stays null until Open runs, so Open must
		// come before any query, insert, update or delete.
		_mTableStructure = new MBTableStructure(Context);
		_mContentValues  = new ContentValues();
		_mTableName      = TableNameForCommand;
	}
	
	/**
	 * Each call asks the helper for the writable database, which creates the tables through
	 * onCreate the first time the file is opened.
	 */
	public void Open() throws SQLException
    {
		  //Declare as SQL Lite Data Access Type Read Write Access
          _mSQLLiteDatabase = _mTableStructure.getWritableDatabase();
    }
	
	 /**
     * Use for close the sql lite instance
     * @throws SQLException
     */
	public void Close() throws SQLException
	{
		_mSQLLiteDatabase.close();
	}
	
	 /**
     * To execute any type of command
     * which does not return any value
     * e.g. DROP TABLE, etc.
     * @throws SQLException
     */
	public void ExecuteSQLQuery(String SQLCommand)
	{
		// When the database has been closed the command is skipped without an error, so a caller
		// cannot tell a skipped statement from a run one.
		if ((_mSQLLiteDatabase.isOpen()==true))
		{
			_mSQLLiteDatabase.execSQL(SQLCommand);
		}
	}
	
	 /**
     * To execute any type of command
     * which does not return any value
     * but will accept query arguments
     * @throws SQLException
     */
	public void ExecuteSQLQuery(String SQLCommand,Object[] arguments)
	{
		if ((_mSQLLiteDatabase.isOpen()==true))
		{
			_mSQLLiteDatabase.execSQL(SQLCommand, arguments);
		}
	}
	
	 /**
     * To get the number of Rows Count
     */
	public long GetTotalRowCount()
	{
		
		// COUNT(*) always yields exactly one row, so an empty table returns 0 rather than failing.
		String ActualSQLCommand="SELECT COUNT(*) FROM "+this._mTableName;
		// _mStatement is replaced by every count or column query; finalize closes whichever was
		// compiled last.
		_mStatement             = _mSQLLiteDatabase.compileStatement(ActualSQLCommand);
		return _mStatement.simpleQueryForLong();
	}
	
	 /**
     * To get the number of Rows Count
     * According to the where clause
     */
	public long GetTotalRowCount(String whereClause)
	{
		
		// whereClause is pasted in as raw SQL with no bound arguments, so it must be a complete
		// condition, e.g. "EMPLOYEECODE='E1'".
		String ActualSQLCommand="SELECT COUNT(*) FROM "+this._mTableName+" WHERE "+whereClause;
		_mStatement             = _mSQLLiteDatabase.compileStatement(ActualSQLCommand);
		return _mStatement.simpleQueryForLong();
	}
	
	
	 /**
     * To get any single value example name
     * according to the column name
     * parameter you pass
     * @throws SQLException
     */
	public String GetColumnValue(String nameOfColumn)
	{
		// Reads the column from the first row only; with no rows simpleQueryForString throws
		// SQLiteDoneException.
		String ActualSQLCommand="SELECT "+nameOfColumn+" FROM "+this._mTableName;
		_mStatement             = _mSQLLiteDatabase.compileStatement(ActualSQLCommand);
		return _mStatement.simpleQueryForString();
	}
	
	public Cursor GetDetails()
	{
		String ActualSQLCommand="SELECT * FROM "+this._mTableName;
		// The caller owns the returned cursor and must close it.
		return _mSQLLiteDatabase.rawQuery(ActualSQLCommand,null);
	}
	
	public Cursor GetDetails(String whereClause,String[] WhereArgument)
	{
		// Each ? in whereClause is filled from WhereArgument in order, so the counts must match.
		String ActualSQLCommand="SELECT * FROM "+this._mTableName+" WHERE "+whereClause;
		return _mSQLLiteDatabase.rawQuery(ActualSQLCommand,WhereArgument);
	}
	
	public void Insert() 
	{	
		// Uses every value set through SetContentValue; nothing clears them, so a later Insert
		// repeats earlier values plus any new ones.
		_mSQLLiteDatabase.insert(this._mTableName, null, _mContentValues);
	}
	
	public void Update() 
	{	
		// With a null where clause the values are written to every row of the table.
		_mSQLLiteDatabase.update(this._mTableName, _mContentValues, null, null);
	}
	
	/**
	 * Works on the given tableName, not on _mTableName.
	 */
	public void Delete(String tableName,String whereClause,String[] WhereArgument) 
	{	
	  _mSQLLiteDatabase.delete(tableName, whereClause, WhereArgument);
	}
	
	public void DeleteAll(String tableName) 
	{	
	  // A null where clause removes every row of the table.
	  Delete(tableName, null, null);
	}
	
	
	public void SetContentValue(String name,String value)
	{ 
		// Setting the same name again replaces the earlier value.
		_mContentValues.put(name, value);
	}
	
	public void SetContentValue(String name,Boolean value)
	{ 
		_mContentValues.put(name, value);
	}
	
	public void SetContentValue(String name,Byte value)
	{ 
		_mContentValues.put(name, value);
	}
	
	public void SetContentValue(String name,Integer value)
	{ 
		_mContentValues.put(name, value);
	}
	
	
	/*
	 * Paramter is for the Set the value of the destinition Key and it's value
	 */
	public void SetContentValue(String name,Double value)
	{ 
		_mContentValues.put(name, value);
	}

	public void SetContentValue(String name,Float value)
	{ 
		_mContentValues.put(name, value);
	}
	
	/*
	 * Paramter is for the Set the value of the destinition Key and it's value
	 */
	public void SetContentValue(String name,Long value)
	{ 
		_mContentValues.put(name, value);
	}
	
	/*
	 * Paramter is for key and it's value
	 */
	public void SetContentValue(String name,Short value)
	{ 
		_mContentValues.put(name, value);
	}	
	
	public void SetContentValue(String name,byte[] value)
	{ 
		_mContentValues.put(name, value);
	}
	
	public void SetTableName(String name)
	{
		// Content values stay as they are, so they carry over to the next Insert or Update on the
		// new table.
		this._mTableName=name; //To change the instance of the table due to change query or any other change occur.
	}
	
	public String GetTableName()
	{
		return this._mTableName;
	}
	
	@Override
    protected void finalize() throws Throwable 
	{
		// Closes in order statement, database, then helper.
		_mStatement.close();    // close the statement
		_mStatement = null;
		
		_mSQLLiteDatabase.close(); // close the database
		_mSQLLiteDatabase = null;
		
		_mTableStructure.close();  // close the database helper
		_mTableStructure = null;
        super.finalize();
    }

}
