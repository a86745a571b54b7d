/*
 * Starts eight web-service lookups for one leave request and hands each reply to a matching static
 * method of Leave_Validate. The constructor that takes the request values stores them in fields
 * and then calls PerformAllTask, which launches one AsyncTask per service. Each task reads the
 * shared fields in doInBackground, off the main thread, and builds an ELMS MBWebServiceHelper call
 * with its own parameter set. It then passes the list from FetchSome to Leave_Validate in
 * onPostExecute, on the UI thread. A call that throws reaches Leave_Validate as null.
 */
package com.JALRELOR.ADCC.ELMS;

import android.content.Context;
import android.os.AsyncTask;

import com.JALRELOR.ADCC.Core.Leave_Validate;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;

import java.sql.Date;
import java.util.ArrayList;

public class Get_Leave_Data
{
	
	ArrayList<Date> dates = new ArrayList<Date>();
	private ArrayList arrayList =new ArrayList();
	/**
	 * These request values are read by the tasks' doInBackground methods, and each task sends only
	 * the subset its service takes; they are passed through as strings with no format change.
	 */
	public String Company_code;
	public String Employee_Code;
	public String Leave_Code;
	public String LeaveYearFrom;
	public String From_Date;
	public String To_Date;
	public String Location_Code;
	public String in1;
	public String in2;
	public String Flag;
	private ArrayList Fidates;
	/**
	 * Used only through getApplicationContext() to build each MBWebServiceHelper, so it must be
	 * non-null by the time the tasks run.
	 */
	public Context context;
	private static int size;
	public String Pass_onDate;
	MBUserInformation mbUserInformation;
	
	
	/**
	 * Leaves every field unset and starts no task; a caller using it has to fill the fields and
	 * call PerformAllTask itself.
	 */
	public Get_Leave_Data()
	{
		
	}
	
	
	/**
	 * Every argument is assigned first and PerformAllTask is called last, because the tasks read
	 * these fields once they run; reversing the order could send unset values to the services.
	 */
	public Get_Leave_Data(String Company_code, String Employee_Code,String Leave_Code,String LeaveYearFrom,String From_Date, String To_Date, String Location_Code, String Flag,String Pass_onDate,Context context)
	{
			this.Company_code = Company_code;
			this.Employee_Code = Employee_Code;
			this.Leave_Code = Leave_Code;
			this.LeaveYearFrom = LeaveYearFrom;
			this.From_Date = From_Date;
			this.To_Date = To_Date;
			this.Location_Code = Location_Code;
			this.Flag=Flag;
			this.Pass_onDate = Pass_onDate;
			this.context=context;
			PerformAllTask();
	}
	
	/**
	 * Each task is a new instance because an AsyncTask can be executed only once. None takes
	 * execute arguments, since they read the outer fields. Nothing here makes one task wait for
	 * another's reply.
	 */
	public void PerformAllTask()
	{
		//In one by One method We are initializing all Asyn 
		
		new Perform_GetOpenBalFloat().execute();
		new Perform_GetPrefixSufix_CHK().execute();
		new Perform_Get_PrePostValidation_Check().execute();
		new Perform_Get_WeeklyHolidayValidation().execute();
		new Perform_Get_Leave_Utilization_Rule().execute();
		new Perform_Get_HWCheck().execute();
		new Perform_Combine_Leave_Check_Validation().execute();
		new Perform_PrePostCombineLeave_Check().execute();
	}
	
	private class Perform_GetOpenBalFloat extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			
			ArrayList<String> arrGetValue;

			try
			{
				
				// A fresh helper per call, cleared before use so no parameters carry over; the key
				// names must match this service exactly and differ in spelling from other tasks'
				// keys (Comp_Code here, Comp_code elsewhere).
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_Code",Company_code );
				_objMBWebServiceHelper.AddParameter("Emp_code", Employee_Code);
				_objMBWebServiceHelper.AddParameter("Leave_code", Leave_Code);
				_objMBWebServiceHelper.AddParameter("LeaveYearFrom", LeaveYearFrom);
				arrGetValue = _objMBWebServiceHelper.FetchSome("GetOpenBalFloat");
				
			}
			catch(Exception e)
			{
				// Any exception, including one from a null context, becomes a null result instead
				// of ending the task.
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			try
			{
				// Unlike the other tasks, this one catches what Leave_Validate throws, so an
				// exception there only prints a stack trace.
				Leave_Validate.Get_OpenBalFloat(result);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
				super.onPostExecute(result);
		}
	}
	
	private class Perform_GetPrefixSufix_CHK extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			
			ArrayList<String> arrGetValue;

			try
			{
				
				// Seven keys: the codes plus location, the date range and the leave year, spelled
				// Leave_Code and Leaveryearfrom for this service.
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_code",Company_code );
				_objMBWebServiceHelper.AddParameter("Emp_code", Employee_Code);
				_objMBWebServiceHelper.AddParameter("Leave_Code", Leave_Code);
				_objMBWebServiceHelper.AddParameter("Loc_code", Location_Code);
				_objMBWebServiceHelper.AddParameter("fromdate", From_Date);
				_objMBWebServiceHelper.AddParameter("todate", To_Date);
				_objMBWebServiceHelper.AddParameter("Leaveryearfrom", LeaveYearFrom);
				arrGetValue = _objMBWebServiceHelper.FetchSome("Get_PrefixSuffix_CHK");
				
			}
			catch(Exception e)
			{
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			// No try here, so an exception thrown by Leave_Validate is not caught and reaches the
			// UI thread.
			Leave_Validate.Get_PrefixSufix_CHK(result);
				super.onPostExecute(result);
		}
	}

	private class Perform_Get_PrePostValidation_Check extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			
			ArrayList<String> arrGetValue;

			try
			{
				
				// Same codes and leave year as the balance lookup, plus the From_Date and To_date
				// range.
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_code",Company_code );
				_objMBWebServiceHelper.AddParameter("Emp_code", Employee_Code);
				_objMBWebServiceHelper.AddParameter("Leave_code", Leave_Code);
				_objMBWebServiceHelper.AddParameter("From_Date", From_Date);
				_objMBWebServiceHelper.AddParameter("To_date", To_Date);
				_objMBWebServiceHelper.AddParameter("LeaveYearFrom", LeaveYearFrom);
				arrGetValue = _objMBWebServiceHelper.FetchSome("Get_PrePostValidation_CHK");
				
			}
			catch(Exception e)
			{
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			Leave_Validate.Get_PrePostValidation(result);
				super.onPostExecute(result);
		}
	}
	
	private class Perform_Get_WeeklyHolidayValidation extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			
			ArrayList<String> arrGetValue;

			try
			{
				
				// The only lookup that sends no leave code: it asks by company, location, employee
				// and date range.
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_code",Company_code );
				_objMBWebServiceHelper.AddParameter("Loc_code", Location_Code);
				_objMBWebServiceHelper.AddParameter("FromDate", From_Date);
				_objMBWebServiceHelper.AddParameter("ToDate", To_Date);
				_objMBWebServiceHelper.AddParameter("Emp_code", Employee_Code);
				arrGetValue = _objMBWebServiceHelper.FetchSome("Get_WeeklyHoliday_Validation");
				
			}
			catch(Exception e)
			{
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			Leave_Validate.Get_WeeklyHolidayValidation(result);
				super.onPostExecute(result);
		}
	}
	
	private class Perform_Get_Leave_Utilization_Rule extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			
			ArrayList<String> arrGetValue;

			try
			{
				
				// Only three keys, spelled CompanyCode and EmployeeCode; this request carries no
				// dates.
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("CompanyCode",Company_code );
				_objMBWebServiceHelper.AddParameter("EmployeeCode", Employee_Code);
				_objMBWebServiceHelper.AddParameter("Leave_Code", Leave_Code);
				arrGetValue = _objMBWebServiceHelper.FetchSome("GetLeaveUtilizationRule");
				
			}
			catch(Exception e)
			{
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			Leave_Validate.Get_Leave_Utilization_Rule(result);
				super.onPostExecute(result);
		}
	}
	
	private class Perform_Get_HWCheck extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			
			ArrayList<String> arrGetValue;

			try
			{
				
				// The widest request: all seven request values plus Flag, which no other task
				// sends.
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_code",Company_code );
				_objMBWebServiceHelper.AddParameter("Emp_code", Employee_Code);
				_objMBWebServiceHelper.AddParameter("Leave_code", Leave_Code);
				_objMBWebServiceHelper.AddParameter("From_Date", From_Date);
				_objMBWebServiceHelper.AddParameter("To_Date", To_Date);
				_objMBWebServiceHelper.AddParameter("LeaveYearFrom", LeaveYearFrom);
				_objMBWebServiceHelper.AddParameter("Loc_code", Location_Code);
				_objMBWebServiceHelper.AddParameter("Flag",Flag);
				arrGetValue = _objMBWebServiceHelper.FetchSome("Get_HWCheck");
				
			}
			catch(Exception e)
			{
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			Leave_Validate.Get_HWCheck(result);
				super.onPostExecute(result);
		}
	}
	
	/**
	 * Sends the same five values under the same keys as Perform_Combine_Leave_Check_Validation,
	 * but to Android_PrePostCombineLeave_Check; the two differ only in service name and
	 * Leave_Validate target.
	 */
	public class Perform_PrePostCombineLeave_Check extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			ArrayList<String> arrGetValue;

			try
			{
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_code",Company_code );
				_objMBWebServiceHelper.AddParameter("EmpCode", Employee_Code);
				_objMBWebServiceHelper.AddParameter("From_Date", From_Date);
				_objMBWebServiceHelper.AddParameter("To_Date", To_Date);
				_objMBWebServiceHelper.AddParameter("LeaveCode",Leave_Code);
				arrGetValue = _objMBWebServiceHelper.FetchSome("Android_PrePostCombineLeave_Check");
				
			}
			catch(Exception e)
			{
				arrGetValue = null;
				e.printStackTrace();
				
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			Leave_Validate.Get_PrePostCombineLeave_Check_Data(result);
			super.onPostExecute(result);
		}
	}

	private class Perform_Combine_Leave_Check_Validation extends AsyncTask<String, Void, ArrayList<String>>
	{
		protected ArrayList<String> doInBackground(String... params) 
		{
			ArrayList<String> arrGetValue;
			try
			{
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(context.getApplicationContext(), MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("Comp_code",Company_code );
				_objMBWebServiceHelper.AddParameter("EmpCode", Employee_Code);
				_objMBWebServiceHelper.AddParameter("From_Date", From_Date);
				_objMBWebServiceHelper.AddParameter("To_Date", To_Date);
				_objMBWebServiceHelper.AddParameter("LeaveCode",Leave_Code);
				arrGetValue = _objMBWebServiceHelper.FetchSome("Android_Combine_Leave_Check");
			}
			catch(Exception e)
		    {
				arrGetValue = null;
				e.printStackTrace();
			}
			return arrGetValue;
		}
		
		protected void onPostExecute(ArrayList<String> result)
		{
			// Hands the combine-check reply to Get_Combine_Leave_Check_Data; PerformAllTask
			// launches this task before the pre/post combine check.
			Leave_Validate.Get_Combine_Leave_Check_Data(result);
			super.onPostExecute(result);
		}
	}
}
