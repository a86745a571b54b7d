/*
 * Holds the user's profile, such as license type, employee and organisation codes, financial and
 * leave year bounds and authority, in static fields with getter and setter pairs, so one set of
 * values is shared by every caller. Nothing here loads or checks the values; each String getter
 * returns null and getHoliday returns 0 until the matching setter has run.
 */
package com.JALRELOR.ADCC.DataStructure;

import com.JALRELOR.ADCC.Core.MBLicenseType;

public class MBUserInformation {
	private static MBLicenseType _mLicenseType = null;
	private static String _cPassword;//	Password
	private static String _cDepartmentCode;	//Department Code
	private static String _cDesginationCode;	//Designation Code
	private static String _cEmployeeName;	//	EmpName
	private static String _cCardCode;//	CardCode
	private static String _mEmpCode;
	private static String _mLocationCode;
	private static String _mGradeCode;
	private static String _mCompanyID;
	//--------------------------
	private static String Financial_Year_From;//Financial_Year_From
	private static String Financial_Year_To;//Financial_Year_To
	private static String Leave_Year_From;//Leave_Year_From
	private static String Leave_Year_To;//Leave_year_To

    private static String authority;
    /**
     * endDate is the only instance field, so a value set on one MBUserInformation object is not
     * seen through another object or through the static getters.
     */
    private String endDate;
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    private static int holiday;

    public static int getHoliday() {
        return holiday;
    }

    public static void setHoliday(int holiday) {
        // The class name qualifies holiday because the parameter of the same name hides the static
        // field; without it the assignment would change only the parameter.
        MBUserInformation.holiday = holiday;
    }

    /**
     * GetCompanyID and get_mCompanyID return the same field, and SetCompanyID and set_mCompanyID
     * both write it, so a value set through either spelling is read through both.
     */
    public static String GetCompanyID()
	{
		return _mCompanyID;
	}
	public static String get_mCompanyID()
	{
		return _mCompanyID;
	}
	public static void set_mCompanyID(String pCompanyID) 
	{
		_mCompanyID = pCompanyID;
	}
	public static void SetCompanyID(String pCompanyID) 
	{
		_mCompanyID = pCompanyID;
	}
	public static String GetEmployeeCode()
	{
		return _mEmpCode;
	}
	public static void SetEmployeeCode(String pEmployeeCode) 
	{
		_mEmpCode = pEmployeeCode;
	}
	
	public static String GetLocationCode()
	{
		return _mLocationCode;
	}
	public static void SetLocationCode(String pLocationCode) 
	{
		_mLocationCode = pLocationCode;
	}
	
	public static String GetGradeCode()
	{
		return _mGradeCode;
	}
	public static void SetGradeCode(String pGradeCode) 
	{
		_mGradeCode = pGradeCode;
	}
	
	public static String GetDesginationCode()
	{
		return _cDesginationCode;
	}
	public static void SetDesginationCode(String pDesginationCode) 
	{
		_cDesginationCode = pDesginationCode;
	}
	public static String GetDepartmentCode()
	{
		return _cDepartmentCode;
	}
	public static void SetDepartmentCode(String pDepartmentCode) 
	{
		_cDepartmentCode = pDepartmentCode;
	}
	//------------------------------------------
	
	public static MBLicenseType GetLicenseType()
	{
		return _mLicenseType;
	}
	
	public static void SetLicenseType(MBLicenseType pLicenseType)
	{ 
		_mLicenseType = pLicenseType;
	}
	  public static void SetEmployeeName(String pName)
		{
			_cEmployeeName = pName;
		}
		public static String GetEmployeeName()
		{		
			return _cEmployeeName;
		}
		
		public static void SetCardCode(String pCardCode)
		{
			_cCardCode = pCardCode;
		}
		public static String GetCardCode()
		{		
			return _cCardCode;
		}
		public static void SetPassword(String pPassword)
		{
			_cPassword = pPassword;
		}
		public static String GetPassword()
		{		
			return _cPassword;
		}
		
		/**
		 * The setter is spelled SetFinanical_Year_From while the getter is GetFinancial_Year_From;
		 * both act on Financial_Year_From, which holds whatever string is passed.
		 */
		public static void SetFinanical_Year_From(String FinI)
		{
			Financial_Year_From=FinI;
		}
		public static String GetFinancial_Year_From()
		{
			return Financial_Year_From;
		}
		
		public static void SetFinancial_Year_To(String FinTO)
		{
			Financial_Year_To=FinTO;
		}
		public static String GetFinancial_Year_To()
		{
			return Financial_Year_To;
		}
		
		public static void SetLeave_Year_From(String leaveYearFrom)
		{
			Leave_Year_From=leaveYearFrom;
		}
		public static String GetLeave_Year_From()
		{
			return Leave_Year_From;
		}
		public static void SetLeave_Year_To(String leaveYearTo)
		{
			Leave_Year_To=leaveYearTo;
		}
		public static String GetLeave_Year_To()
		{
			return Leave_Year_To;
		}

    public static String getAuthority() {
        return authority;
    }

    public static void setAuthority(String authority) {
        // Qualified by the class name for the same reason as in setHoliday: the parameter
        // authority hides the static field.
        MBUserInformation.authority = authority;
    }
}
