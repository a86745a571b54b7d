/*
 * Shows one functional allowance request for sanction and sends the approver's decision back to
 * the EPMS web service. onCreate reads the record number from the "SNO" extra and starts
 * PerformFunctionAllowanceData, which fills the labels and stores reply field 6 through
 * CPAuthorityInformation.SetFloatData. onSactionStatusR records the chosen approve or reject code
 * in Rvalue. Submit then runs PerformUpdateFunctionAllowance, which sends the comment, that code
 * and the stored float data as Month_Year. Both the load and the update show a progress dialog
 * held in _progress. After the update, and on Cancel, the screen opens FrmFunctionalAllowanceList
 * with the "SANCTION" extra.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmSanFunctionAllowance extends Activity implements View.OnClickListener {
	
	private MBProgressDialog _progress;
	
	private TextView Employee_Name;
	private TextView salary_name;
	private TextView Req_date;
	private TextView Days;
	private TextView reason;
	private EditText comments;
	private RadioButton Yes;
	private RadioButton No;
	private Button Submit;
	private Button Cancel;
	private String _SNO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.epmsfunctionalallowancesanction);
		super.onCreate(savedInstanceState);
		_SNO = getIntent().getStringExtra("SNO");
		
		Employee_Name = (TextView)findViewById(R.id.Employee_Name_Sanc);
		salary_name   = (TextView)findViewById(R.id.txtsalarycode);
		Req_date      = (TextView)findViewById(R.id.txtreq_date);
		Days          = (TextView)findViewById(R.id.txtdays);
		reason        = (TextView)findViewById(R.id.txtreason);
		comments      = (EditText)findViewById(R.id.editvaluecomments);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Submit = (Button)findViewById(R.id.btnSubmitsan);
		Submit.setOnClickListener(this);
		
		
		Cancel = (Button)findViewById(R.id.btnCancelsan);
		Cancel.setOnClickListener(this);
		
		Yes    = (RadioButton)findViewById(R.id.Yes);
		No	   = (RadioButton)findViewById(R.id.No);
		
		// Initializing Progress Dialog
		_progress = new MBProgressDialog(this,true);
		_progress.show();

		Utilis.logfile(getApplicationContext(), "Method name - getFuncAllowStatus", "is executing");		
		// The nine arguments map by position to params[0] to params[8] in
		// PerformFunctionAllowanceData, so their order must match the parameter names there; the
		// trailing "1" is sent as Value.
		new PerformFunctionAllowanceData().execute(_SNO,
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				CPAuthorityInformation.GetApplied(),
				CPAuthorityInformation.GetShowCommentN(),
				CPAuthorityInformation.GetShowUnq(),
				CPAuthorityInformation.GetISSANCTIONBOSS(),
				CPAuthorityInformation.GetSanctionAuth(),
				"1");
	}
	/**
	 * Status code of the last checked radio button. It stays null until onSactionStatusR runs for
	 * a checked button, and Submit refuses to send while it is null.
	 */
	String Rvalue = null;
	/**
	 * Maps the Yes button to the sanctioned-by-boss code and No to the rejected-by-boss code. If
	 * the view is not checked, or is neither button, Rvalue keeps its earlier value. The view is
	 * cast to RadioButton, so any other view type throws.
	 */
	public String onSactionStatusR(View view){
		boolean checked = ((RadioButton)view).isChecked();
		
		switch(view.getId()){
		case R.id.Yes:
			if(checked)
			{
			 Rvalue=CPAuthorityInformation.GetSanctionedByBoss();
			}
			break;
		case R.id.No:
			if(checked){
				Rvalue=CPAuthorityInformation.GetRejectedByBoss();
			}
			break;	
		}
		
		return Rvalue;
		
	}
	
	@Override
	public void onClick(View v) {
		
		String comment=comments.getText().toString();
		// The status is captured at click time, so a later radio change does not affect a request
		// already sent.
		final String status = Rvalue;
		
		if(v==Submit)
		{
			// Only an exactly empty comment is rejected; a comment of spaces passes. Nothing is
			// sent until both a comment and a choice exist.
			if(comment.equals("") || status == null)
			{
				Toast.makeText(getApplicationContext(), "Please Approve the Functional Allowance with Proper Comments and Type", Toast.LENGTH_LONG).show();
			}
			else
			{
				_progress = new MBProgressDialog(this, true);
				_progress.show();
				Utilis.logfile(getApplicationContext(), "Method name - UpadteFunctionalAllowance", "is executing");
				// The arguments map by position to params[0] to params[5] in
				// PerformUpdateFunctionAllowance. The Month_Year value is whatever the load task
				// stored at reply index 6, or null if that reply was short or failed.
				new PerformUpdateFunctionAllowance().execute(_SNO,
						            MBUserInformation.GetEmployeeCode(),
									comment,
									 status,
									CPAuthorityInformation.GetFloatData(),
									CPAuthorityInformation.GetSanctionAuth());
			}
			 // This log line is written whether or not validation let the update start.
			 Utilis.logfile(getApplicationContext(),"SancFunctionalAllownace submit button is clicked","is executing");
		}
		else if(v==Cancel)
		{
			Toast.makeText(getApplicationContext(), "You Didn't Approved the Allownace ", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(FrmSanFunctionAllowance.this,FrmFunctionalAllowanceList.class);
			intent.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
			startActivity(intent);
		}
	}
	
	
	/**
	 * Fetches the record through the getFuncAllowStatus call with nine named parameters. Any
	 * exception is printed and turned into a null result, which onPostExecute treats the same as a
	 * short reply.
	 */
	private class PerformFunctionAllowanceData extends AsyncTask<String, Void, ArrayList<String>>
	{

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			
			try 
			{
				MBWebServiceHelper _helper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
				_helper.ClearAllParameters();
				_helper.AddParameter("SNO",params[0]);
				_helper.AddParameter("Comp_Code",params[1]);
				_helper.AddParameter("Emp_Code",params[2]);
				_helper.AddParameter("ApprovedType",params[3]);
				_helper.AddParameter("Show_Comments",params[4]);
				_helper.AddParameter("SHOWALL",params[5]);
				_helper.AddParameter("ISBOSS",params[6]);
				_helper.AddParameter("Authority",params[7]);
				_helper.AddParameter("Value",params[8]);
				return _helper.FetchSome("getFuncAllowStatus");
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;		
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> result)
		{
			// The reads below go up to index 16, so the reply must hold at least 17 fields. When
			// it does not, no earlier record's month is kept to be sent back as Month_Year.
			CPAuthorityInformation.SetFloatData(null);
			if(result != null && result.size()>16)
			{
				// Reply positions used: 16 name, 3 salary code, 8 request date, 5 days, 7 reason,
				// and 6 the value later sent as Month_Year.
				Employee_Name.setText(result.get(16));
				salary_name.setText(result.get(3));
				Req_date.setText(result.get(8));
				Days.setText(result.get(5));
				reason.setText(result.get(7));
				CPAuthorityInformation.SetFloatData(result.get(6));
			}
			Utilis.logfile(getApplicationContext(), "Method name - getFuncAllowStatus",String.valueOf(result));				
			super.onPostExecute(result);
			
			// The dialog is dismissed on every path, including a null or short reply, so the
			// screen never stays blocked.
			_progress.dismiss();
		}
	}
	
	
	/**
	 * Sends the decision through the UpadteFunctionalAllowance call and returns its single string
	 * reply, or null if the call throws.
	 */
	private class PerformUpdateFunctionAllowance extends AsyncTask<String, Void, String>
	{

		@Override
		protected void onPreExecute() {
			// Shows the dialog created in onClick just before this task was started.
			super.onPreExecute();
			// Showing Progress Dialog initially
			_progress.show();
		}
		@Override
		protected String doInBackground(String... params) {
			
			try 
			{
				MBWebServiceHelper _helper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
				_helper.ClearAllParameters();
				_helper.AddParameter("SNO",params[0]);
				_helper.AddParameter("Emp_Code",params[1]);
				_helper.AddParameter("Comments",params[2]);
				_helper.AddParameter("Approved_Type",params[3]);
				_helper.AddParameter("Month_Year",params[4]);
				_helper.AddParameter("Authority",params[5]);
				return _helper.FetchSingle("UpadteFunctionalAllowance");
						
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return null;		
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Only the exact string "1" counts as success. Null or any other reply is logged, shown
			// as an error and returns to the list.
			if("1".equals(result))
			{
				  // The success branch and the error branch both return to the list with the same
				  // "SANCTION" extra, so only the toast and the log entry differ.
				  Toast.makeText(FrmSanFunctionAllowance.this, "Record Saved Successfully", Toast.LENGTH_LONG).show();
			    Intent intent=new Intent(FrmSanFunctionAllowance.this,FrmFunctionalAllowanceList.class);
			    intent.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
			 	startActivity(intent);
			  	Utilis.logfile(getApplicationContext(), "Method name - UpadteFunctionalAllowance","Record Updated");
			
			}
			else
			{
				Utilis.logfile(getApplicationContext(), "Method name - UpadteFunctionalAllowance",result);
				Toast.makeText(FrmSanFunctionAllowance.this, "Error While Saving Record", Toast.LENGTH_LONG).show();
				Intent intent=new Intent(FrmSanFunctionAllowance.this,FrmFunctionalAllowanceList.class);
				intent.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
				startActivity(intent);
			}
			_progress.dismiss();
			super.onPostExecute(result);
		}
	}
}
