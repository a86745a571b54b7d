/*
 * Screen for adding one investment declaration. onCreate loads the investment descriptions for the
 * company and financial year into the spinner. Choosing a description stores it in item and
 * fetches its section, status and exemption into the text views. Submit checks the typed amount
 * and sends those values, with the employee and converted year dates, to
 * Insert_Update_Investment_Emp. A reply of "1" returns to FrmInvestments, as Cancel does. The
 * three web-service tasks share one progress dialog created in onCreate.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.List;

public class FrmAddITInvestmentDetails extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{

	/**
	 * Number of descriptions in the last Get_ITInvestShow reply, or 0 when that reply was null.
	 */
	private int count;
	private Spinner investment_spinner;
	private Button Add_Submit;
	private Button Add_Cancel;
	private EditText decalred_amount;
	private TextView Invest_amount;
	private TextView exemption;
	private TextView section;
	private TextView status;
	/**
	 * Descriptions from that reply, copied into the spinner's list.
	 */
	String[] events;
	/**
	 * The currently selected description; it stays null until the spinner first reports a
	 * selection, and is sent as Invest_desc on submit.
	 */
	private String item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmaddinvestments);
		//spinner
		investment_spinner=(Spinner) findViewById(R.id.spinner_addinvestment);
		// onItemSelected reacts only when the reporting view has this spinner's id.
		investment_spinner.setOnItemSelectedListener(this);
		
		//Edit text declard amount
		decalred_amount=(EditText) findViewById(R.id.ed_addinvestment_declared_amount);
		
		//Text View
		Invest_amount = (TextView) findViewById(R.id.txt_addinvestment_actual_amount);
		// These views are filled by the details task, and section and status are read back from
		// them on submit.
		exemption = (TextView) findViewById(R.id.txt_addinvestment_exemption);
		section = (TextView) findViewById(R.id.txt_addinvestment_section);
		status = (TextView) findViewById(R.id.txt_addinvestment_status);
		
		//Button click
		Add_Submit=(Button) findViewById(R.id.btn_addinvestment_submit);
		Add_Submit.setOnClickListener(this);
		
		// Both buttons share onClick, which tells them apart by reference. The progress dialog
		// below must exist before the description task starts, because that task's onPreExecute
		// shows it.
		Add_Cancel=(Button) findViewById(R.id.btn_addinvestment_cancel);
		Add_Cancel.setOnClickListener(this);
		
		/* *
		 * Progressdialog for Loader 
		 */
		_objMBProgressDialog = new MBProgressDialog(this, true);
		
		/*
		 * For write the log
		 */
		Utilis.logfile(getApplicationContext(), "Method Name -Get_ITInvestShow", "is executing");
		
		//Execute the async task
		new Perform_Task_investment_Desc().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetFinancial_Year_From());
	}

	@Override
	public void onClick(View v) 
	{
		if(v==Add_Submit)
		{
			/*
			 * Validation for the Decalred_amount 
			 */
			
			if(decalred_amount.getText().toString().length()==0)
			{
				// Only an empty field is caught here; text of spaces alone has nonzero length and
				// passes.
				Utilis.cpCustomToast(getApplicationContext(),"Please enter Declared Amount and try again", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0, 0);
			}
			else if(decalred_amount.getText().toString().length()>8)
			{
				// Counts characters, not value: 12345678 passes, while 123456789 or 99999.999 is
				// rejected; the amount is not parsed and is sent as typed.
				Utilis.cpCustomToast(getApplicationContext(),"Your Exceeding the Limit of amount", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0, 0);
			}
			else
			{
				try
				{
					Utilis.logfile(getApplicationContext(), "Method Name -Insert_Update_Investment_Emp", "is executing");
					
					// The argument order must match param[0] to param[11] in
					// Perform_InvestmentSumbit_Task. Both financial-year dates go from MM/dd/yyyy
					// to dd/MM/yyyy with " 00:00:00" appended, as in Edit and Delete. item is the
					// last spinner selection, set in onItemSelected.
					new Perform_InvestmentSumbit_Task().execute(
							MBUserInformation.GetCompanyID(),
							MBUserInformation.GetLocationCode(),
							MBUserInformation.GetEmployeeCode(),
							Utilis.cpconvertdatetime("MM/dd/yyyy","dd/MM/yyyy",MBUserInformation.GetFinancial_Year_From())+" 00:00:00",//from 
							Utilis.cpconvertdatetime("MM/dd/yyyy","dd/MM/yyyy",MBUserInformation.GetFinancial_Year_To())+" 00:00:00",//to
							"1",
							"0",
							item,
							decalred_amount.getText().toString(),
							"0",
							section.getText().toString(),
							status.getText().toString() );
				}
				catch(Exception e)
				{
					// Anything thrown while building the arguments is printed, and no request is
					// sent.
					e.printStackTrace();
				}
			}
			
		}
		else if(v==Add_Cancel)
		{
			// Cancel opens FrmInvestments and finishes this screen, so going back does not return
			// here.
			Intent i = new Intent(getApplicationContext(),FrmInvestments.class);
			startActivity(i);
			this.finish();
		}
	}
	
	  
	
	/**
	 * param[0] is the company code and param[1] the financial-year start as MBUserInformation
	 * returns it, without the conversion that submit applies.
	 */
	private class Perform_Task_investment_Desc extends AsyncTask<String, Void, ArrayList<String>>
	{

			protected ArrayList<String> doInBackground(String... param) 
			{
				
				ArrayList<String> arrGetValue;

				try
				{
					
					MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
					_objMBWebServiceHelper.ClearAllParameters();
					_objMBWebServiceHelper.AddParameter("Company_Code",param[0]);
					_objMBWebServiceHelper.AddParameter("Financial_year", param[1]);
					arrGetValue = _objMBWebServiceHelper.FetchSome("Get_ITInvestShow");
					
				}
				catch(Exception e)
				{
					arrGetValue = null;
					e.printStackTrace();
					
				}
				return arrGetValue;
			}

			protected void onPreExecute()
			{
			  
			// Dismissed at the end of onPostExecute.
			_objMBProgressDialog.show();
			super.onPreExecute();
			}
			
			protected void onPostExecute(ArrayList<String> result)
			{
				// A null reply counts as zero entries, so the test below needs no null check.
				// Example: a one-entry reply starting with Query_No_Data shows the error toast,
				// while a two-entry reply fills the spinner even if an entry starts with it.
				count=result==null?0:result.size();
				
				// One description is enough. The single failure text that FetchSome returns when
				// the call fails is not one.
				if(count>1 || (count==1 && !result.get(0).startsWith(MBApplicationConstants.Query_No_Data)))
				{
					events=new String[count];
				
					for(int i=0;i<count;i++)
					{
						events[i]=result.get(i);
						
					}
						List<String> list = new ArrayList<String>();
						for(int i=0;i<events.length;i++)
						{
							list.add(events[i]);
						}
						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplication().getApplicationContext(), R.layout.c_spinner_item, list);
						dataAdapter.setDropDownViewResource(R.layout.c_spinner_dropdown_item);
						// Setting the adapter selects the first entry, which calls onItemSelected,
						// so item is set and its details load without a user tap.
						investment_spinner.setAdapter(dataAdapter);
					
				}
				else
				{
					Utilis.logfile(getApplicationContext(), "Error-Method name - Get_ITInvestShow",""+result+count);
					// The toast appends count, so 0 marks a null or empty reply and 1 a no-data
					// reply.
					Toast.makeText(getApplicationContext(),"Error - While Getting InvestShow"+count,Toast.LENGTH_LONG).show();
				}
				
				super.onPostExecute(result);
				// Runs after either branch, closing the dialog shown in onPreExecute.
				_objMBProgressDialog.dismiss();
			}
	}
	
	/**
	 * param[2] is the chosen description; the year start is sent in the same form as for the
	 * description list.
	 */
	private class Perform_Task_investment_details extends AsyncTask<String, Void, ArrayList<String>>
	{

			protected ArrayList<String> doInBackground(String... param) 
			{
				
				ArrayList<String> arrGetValue;

				try
				{
					
					MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
					_objMBWebServiceHelper.ClearAllParameters();
					_objMBWebServiceHelper.AddParameter("Company_Code",param[0]);
					_objMBWebServiceHelper.AddParameter("Financial_Year", param[1]);
					_objMBWebServiceHelper.AddParameter("invest_desc", param[2]);
					arrGetValue = _objMBWebServiceHelper.FetchSome("Get_IT_ShowInvestmetDetail");
					
				}
				catch(Exception e)
				{
					arrGetValue = null;
					e.printStackTrace();
					
				}
				return arrGetValue;
			}

			protected void onPreExecute()
			{
			  
			_objMBProgressDialog.show();
			super.onPreExecute();
			}
			
			protected void onPostExecute(ArrayList<String> result)
			{
				
				// Needs at least four entries: index 1 is the section, 2 the status and 3 the
				// exemption, and index 0 is not shown. With fewer, the views keep whatever an
				// earlier selection set, and submit sends that section and status.
				if(result!=null && result.size()>=4)
				{
					// A blank exemption is shown as 0.
					if((result.get(3)).equals(""))
					exemption.setText("0");
					else
					{
						exemption.setText(result.get(3));
					}
					section.setText(result.get(1));
					status.setText(result.get(2));
					// The actual amount is shown as 0 on each full detail load, matching the
					// InvestAmount "0" that submit sends.
					Invest_amount.setText("0");
					
					Utilis.logfile(getApplicationContext(), "Method Name -Get_IT_ShowInvestmetDetail","Data found");
					
				}
				
				super.onPostExecute(result);
				_objMBProgressDialog.dismiss();
			}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Checking the id keeps this handler to the investment spinner.
		if(parent.getId()==R.id.spinner_addinvestment)
		{
			// item is stored before the fetch, so a submit made while details are still loading
			// already uses this description.
			item=parent.getItemAtPosition(position).toString();
			Utilis.logfile(getApplicationContext(), "Method Name -Get_IT_ShowInvestmetDetail","is executing");
			new Perform_Task_investment_details().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetFinancial_Year_From(),item);
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Takes the twelve values in the order onClick builds them and returns the single string from
	 * FetchSingle.
	 */
	private class Perform_InvestmentSumbit_Task extends AsyncTask<String, Void, String>
	{

			protected String doInBackground(String... param) 
			{
				
				String response;

				try
				{
					
					MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
					_objMBWebServiceHelper.ClearAllParameters();
					_objMBWebServiceHelper.AddParameter("Comp_Code",param[0]);
					_objMBWebServiceHelper.AddParameter("Loc_Code", param[1]);
					_objMBWebServiceHelper.AddParameter("Emp_Code", param[2]);
					_objMBWebServiceHelper.AddParameter("ass_year_from", param[3]);
					_objMBWebServiceHelper.AddParameter("ass_year_to", param[4]);
					
					// UpdateFlag and SNO arrive as the fixed "1" and "0" set in onClick.
					_objMBWebServiceHelper.AddParameter("UpdateFlag",param[5]);
					_objMBWebServiceHelper.AddParameter("SNO",param[6]);
					_objMBWebServiceHelper.AddParameter("Invest_desc", param[7]);
					_objMBWebServiceHelper.AddParameter("amt", param[8]);
					_objMBWebServiceHelper.AddParameter("InvestAmount",param[9]);
					_objMBWebServiceHelper.AddParameter("Section",param[10]);
					_objMBWebServiceHelper.AddParameter("DRStatus",param[11]);
					response = _objMBWebServiceHelper.FetchSingle("Insert_Update_Investment_Emp");
					
				}
				catch(Exception e)
				{
					// Any exception becomes null, which the check in onPostExecute treats as
					// failure.
					response = null;
					e.printStackTrace();
					
				}
				return response;
			}

			/**
			 * Comparing from the literal side sends a null result to the else branch without an
			 * exception; only exactly "1" counts as saved.
			 */
			protected void onPostExecute(String result)
			{
				//checking the result coming
				
				if("1".equals(result))
				{
					//Showing the prompt message
					Utilis.showCenterToastMessage(getApplicationContext(), "Investment has been Saved Successfully.");
					
					// Starting the Activity
					
					Intent intent=new Intent(getApplicationContext(),FrmInvestments.class);
					startActivity(intent);
					Utilis.logfile(getApplicationContext(), "Method Name -Insert_Update_Investment_Emp", "Investment Saved");
					finish();
				}
				else
				{
					// String.valueOf logs a null reply as the text null.
					Utilis.logfile(getApplicationContext(), "Method Name -Insert_Update_Investment_Emp", String.valueOf(result));
					Toast.makeText(getApplicationContext(),"Something Went Wrong Try Again, After Some Time.",Toast.LENGTH_LONG).show();
				}
				
				super.onPostExecute(result);
				// Closes the shared dialog after either branch.
				_objMBProgressDialog.dismiss();
			}
	}
	
	 /**
	  * Shared by all three tasks; it is created in onCreate before any task starts.
	  */
	 MBProgressDialog _objMBProgressDialog;
	
}
