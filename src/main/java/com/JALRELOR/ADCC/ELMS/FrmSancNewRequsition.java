/*
 * Shows one leave request to a sanctioning authority and records the approve or reject decision.
 * onCreate reads the "SNO" extra and starts GetLeaveDetails, which fills the views from a web
 * service list read by fixed index and saves the incharge code and the attached document's folder,
 * name and extension in fields. The Yes/No handler sets Rvalue, and Submit needs it plus non-empty
 * comments before UpdateLeaveDetails sends the decision. The document link downloads bytes with
 * PerformCertificateFetchTask and saves them under the name GetLeaveDetails derived, so it relies
 * on that task having finished. The shared _progress dialog is shown before each task and
 * dismissed in its onPostExecute.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;
import java.util.Arrays;

public class FrmSancNewRequsition extends Activity implements View.OnClickListener
{

	/**
	 * Submit replaces this with a new instance; the document and incharge actions reuse whichever
	 * instance is current.
	 */
	private MBProgressDialog _progress;
	/**
	 * The request's serial number from the "SNO" intent extra; it keys the details, update and
	 * document calls.
	 */
	private String _CPSNO;
	private TextView Employee_Name, reqdatevalue, leavetypevalue,
	startdatevalue, endatevalue, HFD_1, HFD_2, noofdayvalue,
	leave_reason_value, conatctvalue,documentInfo;
	private EditText editText,InchargeCodeInfo;
	private LinearLayout documentLayout;
	private Button Submit, Cancel,btnchangeIncharge;
	String emp_code, leaveType;
	/**
	 * Set only when the stored document path holds a backslash or dot past index 0; otherwise they
	 * stay null and are passed that way to Download_file and Open_File.
	 */
	String filePath,filestoredName,fileExtension;
	/**
	 * Incharge code from the loaded details, written back into InchargeCodeInfo when a new code
	 * fails verification.
	 */
	String leavestartDate,oldIchargeCode;
	private RadioButton Yes, No;
	/**
	 * Null until a radio button is checked, and Submit refuses to send while it is null.
	 */
	String Rvalue = null;
	private String Path;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.frmsancreq);
		Employee_Name = (TextView) findViewById(R.id.Employee_Name);
		reqdatevalue = (TextView) findViewById(R.id.reqdatevalue);
		leavetypevalue = (TextView) findViewById(R.id.leavetypevalue);
		startdatevalue = (TextView) findViewById(R.id.startdatevalue);
		endatevalue = (TextView) findViewById(R.id.enddatevalue);
		InchargeCodeInfo = (EditText) findViewById(R.id.InchargeCodeInfo);
		documentLayout = (LinearLayout) findViewById(R.id.documentLayout);
		documentLayout.setOnClickListener(this);
		HFD_1 = (TextView) findViewById(R.id.HFD_1);
		HFD_2 = (TextView) findViewById(R.id.HFD_2);
		noofdayvalue = (TextView) findViewById(R.id.noofdaysvalue);
		leave_reason_value = (TextView) findViewById(R.id.leave_reason_value);
		conatctvalue = (TextView) findViewById(R.id.contactvalue);
		documentInfo= (TextView) findViewById(R.id.documentInfo);
		documentInfo.setOnClickListener(this);
		Yes = (RadioButton) findViewById(R.id.Yes);
		No = (RadioButton) findViewById(R.id.No);
		Submit = (Button) findViewById(R.id.btnSubmitLeave);
		Submit.setOnClickListener(this);
		
		btnchangeIncharge = (Button) findViewById(R.id.btnchangeIncharge);
		btnchangeIncharge.setOnClickListener(this);
		
		Cancel = (Button) findViewById(R.id.btnCancelLeave);
		Cancel.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.saneditText);
		getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The dialog stays up until GetLeaveDetails reaches onPostExecute.
		_progress = new MBProgressDialog(this, true);
		_progress.show();
		_CPSNO = getIntent().getStringExtra("SNO");

		// The argument order must match the _Parameters indices 0 to 7 in
		// GetLeaveDetails.doInBackground.
		new GetLeaveDetails().execute(_CPSNO, MBUserInformation.GetCompanyID(),
		MBUserInformation.GetEmployeeCode(),
		CPAuthorityInformation.GetApplied(),
		CPAuthorityInformation.GetShowCommentY(),
		CPAuthorityInformation.GetShowUnq(),
		CPAuthorityInformation.GetISSANCTIONBOSS(),
		CPAuthorityInformation.GetSanctionAuth());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Stores the decision for the checked button; a click that leaves the button unchecked keeps
	 * the previous Rvalue.
	 */
	public String onSactionStatusR(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();
		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.Yes:
		if (checked) // Yes
		Rvalue = CPAuthorityInformation.GetSanctionedByBoss();
		break;
		case R.id.No:
		if (checked) // No
		Rvalue = CPAuthorityInformation.GetRejectedByBoss();
		break;
		}
		return Rvalue;
	}

	@Override
	public void onClick(View v) 
	{
		
		if (v == Submit) 
		{
			String comments = editText.getText().toString();
			// Both a comment and a decision are required; either missing only shows the toast and
			// sends nothing.
			if (comments.equals("") || Rvalue == null) 
			{
			Toast.makeText(getApplicationContext(), "Please Approve the Leave with Proper Comments and Type", Toast.LENGTH_LONG).show();
			}
			else 
			{
				_progress = new MBProgressDialog(this, true);
				_progress.show();
				// Both buttons stay disabled because either outcome of UpdateLeaveDetails finishes
				// this activity.
				Submit.setEnabled(false);
				Cancel.setEnabled(false);
				Utilis.logfile(getApplicationContext(),"Method Name - Lv_UpdateLeaveInfo", "is executing");
				// The incharge code is read from the field as it stands, whether or not it was
				// verified.
				new UpdateLeaveDetails().execute(MBUserInformation.GetCompanyID(),	_CPSNO,	MBUserInformation.GetEmployeeCode(), comments, Rvalue,InchargeCodeInfo.getText().toString());
			} 
			Utilis.logfile(getApplicationContext(), "Submit button of Reporting new leave Requisition is clicked", "");
		
		} 
		
		else if (v == Cancel) 
		{
			Toast.makeText(getApplicationContext(), "You Didn't Approved the Leave ", Toast.LENGTH_LONG).show();
			// Cancel sends nothing to the server and returns to the sanction list.
			Intent i1 = new Intent(this, CPCustomList.class);
			i1.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
			startActivity(i1);
			finish();
		}
		
		else if (v== documentInfo)
		{
			
			_progress.show();
			Utilis.logfile(getApplicationContext(),"Method Name -Get_Certificate_Download", "is executing");
			// The saved file takes filestoredName and fileExtension, which GetLeaveDetails sets.
			new PerformCertificateFetchTask().execute(_CPSNO);
		}
		else if (v== btnchangeIncharge)
		{
			Utilis.showCenterToastMessage(getApplicationContext(), "Please wait....");
						
			_progress.show();
			Utilis.logfile(getApplicationContext(),"Method Name -GetInchargeCode", "is executing");
			// The field's current text is sent as the EmployeeCode to check.
			new Perform_GetInchargeCode().execute(InchargeCodeInfo.getText().toString());
		}
	}

/**
 * Checks a typed incharge code against the GetInchargeCode service and locks or resets the
 * incharge controls by the answer.
 */
private class Perform_GetInchargeCode extends
AsyncTask<String, Void, ArrayList<String>> {
    
	@Override
    protected ArrayList<String> doInBackground(
    String... _Parameters) {
    // An exception leaves this empty list, so onPostExecute takes the not-verified branch instead
    // of failing on null.
    ArrayList<String> _arrayResult = new ArrayList<String>();
    try {
    	MBWebServiceHelper _webservice = new MBWebServiceHelper(
    	getApplicationContext(), MBModuleType.ELMS);
    	
    	_webservice.ClearAllParameters();
    	_webservice.AddParameter("EmployeeCode", _Parameters[0]);
    	_arrayResult = _webservice
    	.FetchSome("GetInchargeCode");
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return _arrayResult;
    	}
    	@Override
    	protected void onPostExecute(
    	ArrayList<String> result) {
    		
    		// More than one entry counts as verified; entry 1 is shown in the toast, and the field
    		// and button are locked so the code cannot change afterwards.
    		if (result.size() > 1 )
    		{ 
    			
    			btnchangeIncharge.setEnabled(false);
    			InchargeCodeInfo.setEnabled(false);
    			btnchangeIncharge.setText("Verified");
    			btnchangeIncharge.setTextColor(Color.RED);
    			Utilis.showCenterToastMessage(getApplicationContext(), "Incharge " +result.get(1)+ "  Verified");
    		}
    		else 
    		{	  
    			
    			// On failure the button stays usable and the field returns to the code loaded with
    			// the request.
    			btnchangeIncharge.setEnabled(true);
    			btnchangeIncharge.setText("Not Verified");
    			btnchangeIncharge.setTextColor(Color.RED);
    			InchargeCodeInfo.setFocusable(true);
    			InchargeCodeInfo.setText(oldIchargeCode);
    			Toast.makeText(getApplicationContext(), "Please enter valid employee code", Toast.LENGTH_SHORT).show();
    		}
    		super.onPostExecute(result);
    		_progress.dismiss();
    		Utilis.logfile(getApplicationContext(),"Method Name - GetInchargeCode",result.toString());
    	}
    	}

/**
 * Fetches the attached document's bytes by serial number and saves and opens them, or marks the
 * document as missing.
 */
private class PerformCertificateFetchTask extends AsyncTask<String, String, byte[]> 
{
    @Override
    protected byte[] doInBackground(String... params) {
		    // An exception returns this empty array, which onPostExecute reports as a missing
		    // document.
		    byte[] result = new byte[0];
		    try 
		    {
		    MBWebServiceHelper objWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ELMS);
		    objWebServiceHelper.ClearAllParameters();
		    objWebServiceHelper.AddParameter("SNO", params[0]);
		    result = objWebServiceHelper.Byte_Reterive("Get_Certificate_Download");
		    } catch (Exception e) 
		    {
		    e.printStackTrace();
		    }
		    return result;
    		}			
		    
    
    @Override
    protected void onPostExecute(byte[] param) 
    {
    // A lone zero byte and an empty array both count as no file; for example a {0} response sets
    // the link text to "No document found".
    byte[] NoFile = new byte[] { 0 };
    byte[] EmptyFile = new byte[] {};
    if ( (!Arrays.equals(param, NoFile))&&(!Arrays.equals(param,EmptyFile))) 
    {
		
    	try 
    	{
    		// The bytes are written first and then opened; a failure in either step only logs and
    		// shows "Try again".
    		Utilis.Download_file(getApplicationContext(), param,filestoredName,fileExtension);
    		Utilis.Open_File(FrmSancNewRequsition.this, filestoredName, fileExtension);				
		} catch (Exception ex) 
		{
			Utilis.logfile(getApplicationContext(),"Error-Method Name -Get_Certificate_Download",ex.toString() );
			Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
    	}
	    else 
	    {
	    documentInfo.setText("No document found");
	    Toast.makeText(getApplicationContext(),"Document not found,Unable to download", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(param);
		_progress.dismiss();
		}
}
/**
 * Loads the request details and fills the form; every later action depends on fields set here.
 */
private class GetLeaveDetails extends
AsyncTask<String, String, ArrayList<String>> {
	@Override
	protected ArrayList<String> doInBackground(
	String... _Parameters) {
	// Stays null on an exception, which onPostExecute sends to FrmError.
	ArrayList<String> _arraylist = null;
	try {
		MBWebServiceHelper _webservice = new MBWebServiceHelper(
		getApplicationContext(), MBModuleType.ELMS);
		_webservice.ClearAllParameters();
		_webservice.AddParameter("SNO", _Parameters[0]);
		_webservice.AddParameter("COMP_CODE", _Parameters[1]);
		_webservice.AddParameter("EMP_CODE", _Parameters[2]);
		_webservice.AddParameter("Approved_Type", _Parameters[3]);
		_webservice.AddParameter("SHOW_COMMENT", _Parameters[4]);
		_webservice.AddParameter("SHOW_ALL", _Parameters[5]);
		_webservice.AddParameter("ISBoss", _Parameters[6]);
		_webservice.AddParameter("Authority", _Parameters[7]);
		_arraylist = _webservice.FetchSome("GetLeaveAuthorityDetails");
		} 
	catch (Exception e) 
		{
		e.printStackTrace();
		}
		return _arraylist;
		}
	
	@Override
	protected void onPostExecute(ArrayList<String> param) 
	{
		// Indices up to 23 are read below, so the response must carry at least 24 entries.
		if (param != null && param.size() > 23) 
		{
			// Fixed response positions: 13 and 19 form the header, 3 the request date, 1 the leave
			// type, 5 and 8 the dates, 6 and 7 the half-day flags, 10 the day count, 4 the reason.
			Employee_Name.setText(param.get(13) + " - "+ param.get(19));
			reqdatevalue.setText(param.get(3));
			leavetypevalue.setText(param.get(1));
			startdatevalue.setText(param.get(5));
			endatevalue.setText(param.get(8));
			HFD_1.setText(param.get(6));
			HFD_2.setText(param.get(7));
			noofdayvalue.setText(param.get(10));
			leave_reason_value.setText(param.get(4));
			emp_code = param.get(12);
			leaveType = param.get(2);
			leavestartDate = param.get(5);
			oldIchargeCode=param.get(23);
			
			// An empty code enables the field for typing; a present code is filled in and the
			// field keeps the enabled state from the layout.
			if(param.get(23).equals(""))
			{
				InchargeCodeInfo.setText("");
				InchargeCodeInfo.setEnabled(true);
			}
			else
				InchargeCodeInfo.setText(param.get(23));	
				
			if(param.get(22).equals(""))
			{
				documentInfo.setText("No document attached");
				documentInfo.setTextColor(getResources().getColor(R.color.red));
			}
			else
			{
				documentInfo.setText("View");
				documentInfo.setTextColor(getResources().getColor(R.color.green));
				// Split the stored document path into folder, file name and extension
				String fileDetail = param.get(22);		
				// For "D:\Docs\cert.pdf" this gives filePath "D:\Docs", fileExtension "pdf" and
				// filestoredName "cert".
				int filePathEndInd = fileDetail.lastIndexOf("\\");
				int extensionStartInd = fileDetail.lastIndexOf(".");
				// A path with no backslash, or one only at index 0, leaves filePath and
				// filestoredName unset.
				if(filePathEndInd>0){
					filePath = fileDetail.substring(0, filePathEndInd);
				}

				// A dot at index 0 is not taken as the start of an extension.
				if(extensionStartInd > 0){
					fileExtension = fileDetail.substring(extensionStartInd+1);
				}
				if(filePathEndInd > 0){
					// The end index is the last dot when it lies after the last backslash, else the end.
					filestoredName = fileDetail.substring(filePathEndInd+1,extensionStartInd > filePathEndInd ? extensionStartInd : fileDetail.length());
				}
			}
			
			if(param.get(18).equals(""))
			{
				conatctvalue.setText("No Phone Number");
				conatctvalue.setTextColor(getResources().getColor(R.color.red));
			}
			else
				conatctvalue.setText(param.get(18));
			
			
		} else 
		{
		// The failing response is logged; this activity is not finished, so going back from
		// FrmError returns to the empty form.
		Utilis.logfile(getApplicationContext(),"Error-Method Name -GetLeaveAuthorityDetails",String.valueOf(param));
		Intent i = new Intent(FrmSancNewRequsition.this,
		FrmError.class);
		startActivity(i);
		}
	_progress.dismiss();
		}
	}

/**
 * Sends the decision, comments and incharge code for this request, then leaves for the list or the
 * error screen.
 */
private class UpdateLeaveDetails extends
AsyncTask<String, String, String> {
@Override
protected String doInBackground(String... parameters) 
	{
	String _flag = null;
	try 
	{
	MBWebServiceHelper _webservice = new MBWebServiceHelper(
	getApplicationContext(), MBModuleType.ELMS);
	_webservice.ClearAllParameters();
	_webservice.AddParameter("Company_code", parameters[0]);
	_webservice.AddParameter("SNO", parameters[1]);
	_webservice.AddParameter("USER_ID", parameters[2]);
	_webservice.AddParameter("Comments", parameters[3]);
	_webservice.AddParameter("Approved_Type", parameters[4]);
	_webservice.AddParameter("InchargeCode", parameters[5]);
	_flag = _webservice.FetchSingle("Lv_UpdateLeaveInfo");
		} 
	catch (Exception ex) 
		{
		// The exception text is returned in place of a flag, so it fails the "1" check and is
		// logged in the error branch.
		_flag = ex.toString();
		}
		return _flag;
		}
@Override
protected void onPostExecute(String _flag)
	{
	// Only the exact string "1" counts as success; any other reply goes to FrmError.
	if (_flag.equals("1")) 
	{
		Toast.makeText(getApplicationContext(),
		"Record Updated Successfully", Toast.LENGTH_LONG)
		.show();
		Intent i1 = new Intent(FrmSancNewRequsition.this,CPCustomList.class);
		i1.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
		startActivity(i1);
		Utilis.logfile(getApplicationContext(),"Method Name -Lv_UpdateLeaveInfo- Record Updated","value is "+ _flag);
		// Finishing after starting the list keeps this request out of the back stack.
		finish();
	} 
	else 
	{
		Utilis.logfile(getApplicationContext(),"Error-Method Name -Lv_UpdateLeaveInfo", _flag);
		Intent i = new Intent(FrmSancNewRequsition.this,FrmError.class);
		startActivity(i);
		finish();
	}
	_progress.dismiss();
	super.onPostExecute(_flag);
	}
	}
}
