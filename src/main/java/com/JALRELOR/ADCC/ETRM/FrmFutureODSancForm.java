package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

/**
 * Approver screen for one future OD request, identified by the "SNO" intent extra.
 */
public class FrmFutureODSancForm extends Activity  implements View.OnClickListener{
	private Button Submit;
	private	Button Cancel;
	private EditText valueSancComment;
	private TextView Employee_Name , valueFromdate, valueTodate , valuereason ;
	private RadioButton Yes , No;
	String Rvalue=null;
	private MBProgressDialog _progress;

	/* To get the S.No using Intent OnCreate */
	private String _SNO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmfutureodsancform);

		Intent in = getIntent();
		_SNO = in.getStringExtra("SNO");

		Employee_Name = (TextView) findViewById(R.id.FOD_Employeee_Name);
		valueFromdate = (TextView) findViewById(R.id.txtfuturefromdate);
		valueTodate = (TextView) findViewById(R.id.txtfuturetodate);
		valuereason = (TextView) findViewById(R.id.txtfuturereason);
		valueSancComment = (EditText) findViewById(R.id.txtfuturedcomment);
		Submit = (Button) findViewById(R.id.btnfodSubmit);
		Submit.setOnClickListener(this);
		Cancel = (Button) findViewById(R.id.btnfutureodCancel);
		Cancel.setOnClickListener(this);
		Yes = (RadioButton) findViewById(R.id.Yes);
		No = (RadioButton) findViewById(R.id.No);

		/* Awake the pogress */
		_progress = new MBProgressDialog(FrmFutureODSancForm.this,true);
		_progress.show();
		Utilis.logfile(getApplicationContext(), "Method name- Android_Read_FutureODDetails", "is executing");
		// These nine values map by position to params[0] to params[8] in PerformSanctionFutureODTask.
		// The last one, "2", is sent as the "Value" parameter.
		new PerformSanctionFutureODTask().execute(_SNO /* SP */,
				MBUserInformation.GetCompanyID() /* SP */, MBUserInformation.GetEmployeeCode() /* SP */,
				CPAuthorityInformation.GetApplied() /* SP */, CPAuthorityInformation.GetShowCommentN() /* SP */,
				CPAuthorityInformation.GetShowUnq() /* SP */, CPAuthorityInformation.GetISSANCTIONBOSS() /* SP */,
				CPAuthorityInformation.GetSanctionAuth() /* SP */, "2" /* SP */);
	}

	/* Method Radio Button */

	public String onSactionStatusR(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
			// Rvalue stays null until one of the radio buttons is checked, and Submit refuses a
			// null status.
			case R.id.Yes:
				if (checked)
					Rvalue = CPAuthorityInformation.GetSanctionedByBoss();
				break;
			case R.id.No:
				if (checked)
					Rvalue = CPAuthorityInformation.GetRejectedByBoss();
				break;
		}

		return Rvalue;
	}

	/* Method Button Onclick */

	@Override
	public void onClick(View v) {
		String comment=valueSancComment.getText().toString();
		// Rvalue is read once here, so the status sent matches the one that was checked.
		String Stype=Rvalue;

		if(v==Submit)
		{
			// Both a non-empty comment and a chosen status are required before anything is sent.
			if(!comment.equals("") && Stype != null){
				/* Awake the progress */
				_progress = new MBProgressDialog(FrmFutureODSancForm.this,true);
				_progress.show();
				Utilis.logfile(getApplicationContext(), "Method name- Update_FutureODDetails", "is executing");
				// The arguments are positional: SNO, UserId, Comments, Approved.
				new UpdateFutureODTask().execute(_SNO/*SP*/, MBUserInformation.GetEmployeeCode()/*SP*/,comment/*SP*/, Rvalue/*SP*/);
			}else{
				Toast.makeText(getApplicationContext(), "Please Approve the OD with Proper Comments and Type", Toast.LENGTH_LONG).show();
			}
			Utilis.logfile(getApplicationContext(), "SancFutureOD submit button is clicked", "");
		}

		else if(v==Cancel)
		{
			Toast.makeText(getApplicationContext(), "You Didn't Approved the OD ", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(FrmFutureODSancForm.this, FrmFutureODSancRequisition.class);
			intent.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
			startActivity(intent);
			finish();
		}
	}

	/* WEB SERVICE THROUGH ASYNCTASK */

	/* FETCH DATA FROM SERVER */
	public class PerformSanctionFutureODTask extends AsyncTask<String, String, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {

			ArrayList<String> result_data = null;

			try {

				/*
				 * Create Object for Web Service Helper class and Pass AppName Space
				 */
				MBWebServiceHelper objWS = new MBWebServiceHelper(FrmFutureODSancForm.this.getApplicationContext(),
						MBModuleType.ETRM);

				/* Clear All Existing Parameters In Field */
				objWS.ClearAllParameters();

				/* Add Parameters as per Your WebMethodName */
				objWS.AddParameter("SNO", params[0]);
				objWS.AddParameter("Comp_Code", params[1]);
				objWS.AddParameter("Emp_Code", params[2]);
				objWS.AddParameter("ApprovedType", params[3]);
				objWS.AddParameter("ShowComment", params[4]);
				objWS.AddParameter("ShowAll", params[5]);
				objWS.AddParameter("ISBoss", params[6]);
				objWS.AddParameter("Authority", params[7]);
				objWS.AddParameter("Value", params[8]);
				/* Call Web Method Name Using Below Code with Dynamic Response */
				result_data = objWS.FetchSome("Android_Read_FutureODDetails");

			} catch (Exception ex) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(FrmFutureODSancForm.this.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return result_data;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			/* Get Data from Result in Generic Format */

			if (result != null && result.size() > 5) {
				// The reply is read by position: 5 is the name, 1 and 2 are the dates, 3 is the
				// reason. Indexes 0 and 4 are not shown. The list needs at least six entries.
				Employee_Name.setText(result.get(5));
				valueFromdate.setText(result.get(1));
				valueTodate.setText(result.get(2));
				valuereason.setText(result.get(3));

				Utilis.logfile(getApplicationContext(), "Method name- Android_Read_FutureODDetails", " Data Found");

			} else {

				Utilis.logfile(getApplicationContext(), "Error - Method name- Android_Read_FutureODDetails",
						String.valueOf(result));
			}

			super.onPostExecute(result);

			_progress.dismiss();
		}
	}

	/* UPDATE Data TO SERVER */

	private class UpdateFutureODTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {

			String result = null;

			try {

				/*
				 * Create Object for Web Service Helper class and Pass AppName Space
				 */
				MBWebServiceHelper objWS = new MBWebServiceHelper(FrmFutureODSancForm.this.getApplicationContext(),
						MBModuleType.ETRM);

				/* Clear All Existing Parameters In Field */
				objWS.ClearAllParameters();

				/* Add Parameters as per Your WebMethodName */
				objWS.AddParameter("SNO", params[0]);
				objWS.AddParameter("UserId", params[1]);
				objWS.AddParameter("Comments", params[2]);
				objWS.AddParameter("Approved", params[3]);

				/* Call Web Method Name Using Below Code with Dynamic Response */
				result = objWS.FetchSingle("Update_FutureODDetails");
			}

			catch (Exception ex) {
				// The exception text falls through to the last branch because it is neither "1"
				// nor "2".
				result = ex.toString();
			}

			return result;
		}

		@Override
		protected void onPostExecute(final String result) {

			if (result.equals("1")) {
				Utilis.showCenterToastMessage(getApplicationContext(),"Record Updated Successfully");

				Intent intent = new Intent(FrmFutureODSancForm.this, FrmFutureODSancRequisition.class);
				intent.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
				startActivity(intent);

				Utilis.logfile(getApplicationContext(), "Method name- Update_FutureODDetails", " Record Updated");

				finish();
			} else if (result.equals("2")){

				Utilis.showCenterToastMessage(getApplicationContext(),"Employee has punched their attendance so you have to reject this Future OD");
			} else {
				// Any other reply, including an exception text, is logged and shown before the
				// screen closes.
				Utilis.logfile(getApplicationContext(), "Method name- Update_FutureODDetails", result);
				Toast.makeText(getApplicationContext(), "Error - Unable to save record", Toast.LENGTH_LONG).show();
				finish();
			}
			_progress.dismiss();

			super.onPostExecute(result);

		}

	}
/* WEB SERVICE THROUGH ASYNCTASK END */
}
