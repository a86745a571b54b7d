/*
 * Keeps application settings in process-wide static fields with getter and setter pairs.
 * LoadApplicationSettings fills some of them: the company code from the properties returned by
 * MBPropertyReader, and location provider, user id, password, employee-id suggestion and
 * auto-login from a single row of the named table read through MBCommandFactory. Location
 * provider, employee-id suggestion and auto-login start as "0", so they hold a value before
 * loading or when loading skips them; the other fields start null, and nothing in this class sets
 * the FTP values except their own setters.
 */
package com.JALRELOR.ADCC.DataStructure;

import java.util.Properties;

import android.content.Context;
import android.database.Cursor;

import com.JALRELOR.ADCC.Core.MBPropertyReader;
import com.JALRELOR.ADCC.Data.MBCommandFactory;

public class MBApplicationSettings {
	private static MBCommandFactory _ObjMbCommandFactory;
	/**
	 * Held in a static field so the catch block below can close it; after a successful one-row
	 * read it is closed and set to null.
	 */
	private static Cursor			_ObjCursor;		
	private static String 			_mLocationProvider 	= "0";
	private static String 			_mCompanyCode;
	private static String 			_mUserId;
	private static String 			_mUserPassword;
	private static String 			_mShowEmployeeCode 	= "0";
	private static String 			_mAutoLogin 		= "0";
	private static String           _mFtpServerIp	;	
	private static String           _mFtpUserName	;
	private static String           _mFtpPassword	;
	private static String           _mFtpVirtualDir	;	
	
	public static void SetFtpServerIP(String pFtpServerIP) 
	{
		_mFtpServerIp = pFtpServerIP;
	}
	public static String GetFtpServerIP()
	{		
		return _mFtpServerIp;
	}
	public static void SetFtpUserName(String pFtpUserName) 
	{
		_mFtpUserName = pFtpUserName;
	}
	public static String GetFtpUserName()
	{		
		return _mFtpUserName;
	}
	public static void SetFtpPassword(String pFtpPassword) 
	{
		_mFtpPassword = pFtpPassword;
	}
	public static String GetFtpPassword()
	{		
		return _mFtpPassword;
	}
	public static void SetFtpVirtualDirectory(String pFtpVirtualDir) 
	{
		_mFtpVirtualDir = pFtpVirtualDir;
	}
	public static String GetFtpVirtualDirectory()
	{		
		return _mFtpVirtualDir;
	}


	public static void SetLocationProvider(String pLocationProvider) 
	{
		_mLocationProvider = pLocationProvider;
	}
	public static String GetLocationProvider()
	{		
		return _mLocationProvider;
	}
	
	public static void SetCompanyCode(String pCompanyCode) 
	{
		_mCompanyCode = pCompanyCode;
	}
	public static String GetCompanyCode()
	{		
		return _mCompanyCode;
	}
	
	public static void SetUserID(String pUserId) 
	{
		_mUserId = pUserId;
	}
	public static String GetUserID()
	{		
		return _mUserId;
	}

	public static void SetUserPassword(String pUserPassword) 
	{
		_mUserPassword = pUserPassword;
	}
	public static String GetUserPassword()
	{		
		return _mUserPassword;
	}
	
	public static void SetEmployeeIdSuggetion(String pShowEmployeeCode) 
	{
		_mShowEmployeeCode = pShowEmployeeCode;
	}
	public static String GetEmployeeIdSuggetion()
	{		
		return _mShowEmployeeCode;
	}
		
	public static void SetAutoLogin(String pAutoLogin) 
	{
		_mAutoLogin = pAutoLogin;
	}
		
	public static String GetAutoLogin()
	{		
		return _mAutoLogin;
	}
	
	public static void LoadApplicationSettings(Context pContext,String pTableName)
	{
		try 
		{
            MBPropertyReader pReader = new MBPropertyReader(pContext);
            Properties Prop = pReader.getProperties();
	        // The company code is set before the table is opened, so it stays set even if the
	        // database step throws or the row count is not one; getProperty returns null when the
	        // key is missing, and that null is stored.
	        SetCompanyCode(Prop.getProperty("CompanyCode"));			
			_ObjMbCommandFactory = new MBCommandFactory(pContext,pTableName);
			_ObjMbCommandFactory.Open();
			long lRowCount = _ObjMbCommandFactory.GetTotalRowCount();
			_ObjCursor = _ObjMbCommandFactory.GetDetails();
			// Values are taken only when the query returns exactly one row. Zero or several rows
			// leave the earlier values as they were. Columns are read by position (2 to 6,
			// skipping 0 and 1), so the query's column order must match.
			if(lRowCount == 1)
			{
				_ObjCursor.moveToFirst();
				SetLocationProvider(_ObjCursor.getString(2));
				SetUserID(_ObjCursor.getString(3));
				SetUserPassword(_ObjCursor.getString(4));
				SetEmployeeIdSuggetion(_ObjCursor.getString(5));
				SetAutoLogin(_ObjCursor.getString(6));
				//Close the Cursor
				_ObjCursor.close();
				_ObjMbCommandFactory.Close();
				_ObjCursor = null;
			}
		} 
		catch (Exception e) 
		{
			// Any exception ends the load after closing the cursor if it is open; the exception is
			// not rethrown, so callers cannot tell a failed load from a finished one, and fields
			// set before the failure keep their new values.
			if(_ObjCursor != null)
			{
				_ObjCursor.close();
			}
		}
		
	}
}
