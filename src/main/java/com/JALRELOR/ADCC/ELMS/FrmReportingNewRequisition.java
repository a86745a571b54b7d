/*
 * Activity screen where a reporting authority reviews one leave request, keyed by the "SNO" intent
 * extra, and approves or rejects it. onCreate shows a progress dialog and starts GetLeaveDetails,
 * which fills the views from a positional result list and keeps the employee code, leave type and
 * the split document path. The radio buttons set Rvalue through onSactionStatusR, and Submit sends
 * it with the comment and incharge code through UpdateLeaveDetails. Separate tasks download the
 * attached document and verify an incharge code, and each task dismisses the shared _progress
 * dialog when it finishes.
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

public class FrmReportingNewRequisition extends Activity implements
		View.OnClickListener {
	private EditText editText;
	private Button Submit;
	private RadioButton Yes, No;
	/**
	 * Decision code picked by the Yes/No radio buttons; it stays null until one is checked, and
	 * Submit refuses to send while it is null.
	 */
	String Rvalue = null;
	/**
	 * Shared dialog: onCreate and Submit each create a new instance, while the document and
	 * incharge clicks show whichever instance is current.
	 */
	private MBProgressDialog _progress;
	private String _CPSNO;
	private TextView Employee_Name_, leavetypevalue_, startdatevalue_,
			endatevalue_, noofdayvalue_, HFD_1_, HFD_2_, leave_reason_value_,
			reqdatevalue_, conatctvalue_, sanc_comment, documentInfo;
	private Button Cancel, btnchangeIncharge;
	private LinearLayout documentLayout;
	String emp_code, leaveType, leavestartDate;
	private EditText InchargeCodeInfo;
	String oldIchargeCode;
	/**
	 * Set by GetLeaveDetails from the stored document path and read by PerformCertificateFetchTask
	 * to name and type the saved file; each stays null when there is no document or its separator
	 * is missing.
	 */
	String filePath, fileExtension, filestoredName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmreportingnewrequisition);
		Employee_Name_ = (TextView) findViewById(R.id.Employee_Name);
		reqdatevalue_ = (TextView) findViewById(R.id.reqdatevalue);
		leavetypevalue_ = (TextView) findViewById(R.id.leavetypevalue);
		startdatevalue_ = (TextView) findViewById(R.id.startdatevalue);
		endatevalue_ = (TextView) findViewById(R.id.enddatevalue);
		HFD_1_ = (TextView) findViewById(R.id.HFD_1);
		HFD_2_ = (TextView) findViewById(R.id.HFD_2);
		noofdayvalue_ = (TextView) findViewById(R.id.noofdaysvalue);
		leave_reason_value_ = (TextView) findViewById(R.id.leave_reason_value);
		conatctvalue_ = (TextView) findViewById(R.id.contactvalue);
		sanc_comment = (TextView) findViewById(R.id.sanc_comment);
		documentLayout = findViewById(R.id.documentLayout);
		documentLayout.setOnClickListener(this);
		documentInfo = findViewById(R.id.documentInfo);
		documentInfo.setOnClickListener(this);
		Yes = (RadioButton) findViewById(R.id.Yes);
		No = (RadioButton) findViewById(R.id.No);
		Submit = (Button) findViewById(R.id.btnSubmitLeave);
		Submit.setOnClickListener(this);
		btnchangeIncharge = findViewById(R.id.btnchangeIncharge);
		btnchangeIncharge.setOnClickListener(this);
		Cancel = (Button) findViewById(R.id.btnCancelLeave);
		Cancel.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.saneditText);
		InchargeCodeInfo = findViewById(R.id.InchargeCodeInfo);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Shown before the detail fetch starts and dismissed in GetLeaveDetails.onPostExecute
		// whether or not data came back.
		_progress = new MBProgressDialog(FrmReportingNewRequisition.this, true);
		_progress.show();
		_CPSNO = getIntent().getStringExtra("SNO");
		Utilis.logfile(getApplicationContext(),
				"Method Name - GetLeaveAuthorityDetails", "is executing");
		// The eight arguments are positional and must stay in this order to match params[0] to
		// params[7] in GetLeaveDetails.doInBackground.
		new GetLeaveDetails()
				.execute(_CPSNO, MBUserInformation.GetCompanyID(),
						MBUserInformation.GetEmployeeCode(),
						CPAuthorityInformation.GetApplied(),
						CPAuthorityInformation.GetShowCommentY(),
						CPAuthorityInformation.GetShowUnq(),
						CPAuthorityInformation.GetISREPORTING(),
						CPAuthorityInformation.GetReportingAuth());
	}

	/**
	 * Receives one of the two radio buttons and sets Rvalue only if that button is now checked, so
	 * an unchecking click keeps the previous value; any other view id just returns the current
	 * Rvalue.
	 */
	public String onSactionStatusR(View view) {
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.Yes:
			if (checked)
				Rvalue = CPAuthorityInformation.GetApprovedByReporting();
			break;
		case R.id.No:
			if (checked)
				Rvalue = CPAuthorityInformation.GetRejectedByReporting();
			break;
		}
		return Rvalue;
	}

	/**
	 * Loads the request details on a background thread and binds them to the views on the UI
	 * thread.
	 */
	private class GetLeaveDetails extends
			AsyncTask<String, String, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {
				MBWebServiceHelper handler = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				handler.ClearAllParameters();
				handler.AddParameter("SNO", params[0]);
				handler.AddParameter("COMP_CODE", params[1]);
				handler.AddParameter("EMP_CODE", params[2]);
				handler.AddParameter("Approved_Type", params[3]);
				handler.AddParameter("SHOW_COMMENT", params[4]);
				handler.AddParameter("SHOW_ALL", params[5]);
				handler.AddParameter("ISBoss", params[6]);
				handler.AddParameter("Authority", params[7]);
				// Any exception becomes a null result, which onPostExecute handles as a failure.
				return handler.FetchSome("GetLeaveAuthorityDetails");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// Index 22 is the highest one read, so at least 23 entries are required; a null or
			// shorter list logs the result and opens FrmError instead of binding.
			if (result != null && result.size() > 22) {
				// Fields are read by fixed position, e.g. index 13 and index 19 are joined as "A -
				// B" in the name line, so the service's column order must not change.
				Employee_Name_.setText(result.get(13) + " - " + result.get(19));
				reqdatevalue_.setText(result.get(3));
				leavetypevalue_.setText(result.get(1));
				startdatevalue_.setText(result.get(5));
				endatevalue_.setText(result.get(8));
				HFD_1_.setText(result.get(6));
				HFD_2_.setText(result.get(7));
				noofdayvalue_.setText(result.get(10));
				leave_reason_value_.setText(result.get(4));
				sanc_comment.setText(result.get(21));
				emp_code = result.get(12);
				leaveType = result.get(2);
				// Same entry as the start date shown at index 5, kept as a plain string.
				leavestartDate = result.get(5);
				// document value
				if (result.get(22).equals("")) {
					documentInfo.setText("No document attached");
					documentInfo.setTextColor(getResources().getColor(
							R.color.red));
				} else {
					documentInfo.setText("View");
					documentInfo.setTextColor(getResources().getColor(
							R.color.green));
					// The stored path is split on the last backslash and the last dot, e.g.
					// "D:\docs\cert.pdf" gives filePath "D:\docs", fileExtension "pdf" and
					// filestoredName "cert". Each field is only set when its separator is past
					// position 0; a name with no dot of its own runs to the end of the path.
					String file = result.get(22);
					int last_slash_index = file.lastIndexOf("\\");
					int dot_index = file.lastIndexOf(".");
					if (last_slash_index > 0)
						filePath = file.substring(0, last_slash_index);
					if (dot_index > 0)
						fileExtension = file.substring(dot_index + 1);
					if (last_slash_index > 0)
						filestoredName = file.substring(last_slash_index + 1,
								dot_index > last_slash_index ? dot_index : file.length());
				}
				// An empty contact entry shows a red "No Phone Number" instead of a blank field.
				if (result.get(18).equals("")) {
					conatctvalue_.setText("No Phone Number");
					conatctvalue_.setTextColor(getResources().getColor(
							R.color.red));
				} else {
					conatctvalue_.setText(result.get(18));
				}
				Utilis.logfile(getApplicationContext(),
						"Method Name -GetLeaveAuthorityDetails", "Data found");
			} else {
				Utilis.logfile(getApplicationContext(),
						"Error-Method Name -GetLeaveAuthorityDetails",
						String.valueOf(result));
				Intent Crash = new Intent(FrmReportingNewRequisition.this,
						FrmError.class);
				startActivity(Crash);
			}
			_progress.dismiss();
		}

	}

	/**
	 * Posts the approve or reject decision and returns the service reply, or the exception text if
	 * the call fails.
	 */
	private class UpdateLeaveDetails extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String resultData = null;
			try {
				MBWebServiceHelper handler = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				handler.ClearAllParameters();
				handler.AddParameter("Company_code", params[0]);
				handler.AddParameter("SNO", params[1]);
				handler.AddParameter("USER_ID", params[2]);
				handler.AddParameter("Comments", params[3]);
				handler.AddParameter("Approved_Type", params[4]);
				handler.AddParameter("InchargeCode", params[5]);
				resultData = handler.FetchSingle("Lv_UpdateLeaveInfo");
			} catch (Exception e) {
				// Returning the exception text means the reply is not "1", so onPostExecute takes
				// the error branch.
				resultData = e.toString();
			}
			return resultData;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only an exact "1" counts as success; any other reply, including an exception
			// message, is logged and opens FrmError.
			if (result.equals("1")) {
				Toast.makeText(getApplicationContext(),
						"Record Updated Successfully", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(FrmReportingNewRequisition.this,
						CPCustomList.class);
				// On success the list opens with the GetAndroidSanction extra, while Cancel passes
				// GetAndroidReporting instead.
				intent.putExtra("REPORTING",
						CPAuthorityInformation.GetAndroidSanction());
				startActivity(intent);
				Utilis.logfile(getApplicationContext(),
						"Method Name -Lv_UpdateLeaveInfo- Record Updated",
						"value is " + result);
				// Finishing here, and in the error branch, takes the screen off the back stack
				// once the decision has been sent.
				FrmReportingNewRequisition.this.finish();
			} else {
				Utilis.logfile(getApplicationContext(),
						"Error-Method Name -Lv_UpdateLeaveInfo",
						result);
				Intent Crash = new Intent(FrmReportingNewRequisition.this,
						FrmError.class);
				startActivity(Crash);
				FrmReportingNewRequisition.this.finish();
			}
			_progress.dismiss();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == Submit) {
			String Comments = editText.getText().toString();
			// Both a non-empty comment and a chosen decision are required; otherwise only a toast
			// is shown and nothing is sent.
			if ((!Comments.equals("")) && (Rvalue != null)) {
				_progress = new MBProgressDialog(
						FrmReportingNewRequisition.this, true);
				_progress.show();
				// Disabling both buttons stops a second tap from sending the decision twice while
				// the call runs; they stay disabled because both outcomes finish the activity.
				Submit.setEnabled(false);
				Cancel.setEnabled(false);
				Utilis.logfile(getApplicationContext(),
						"Method Name - Lv_UpdateLeaveInfo", "is executing");
				// The six values match params[0] to params[5] in UpdateLeaveDetails; the incharge
				// code is sent as the field's current text, verified or not.
				new UpdateLeaveDetails()
						.execute(MBUserInformation.GetCompanyID(), _CPSNO,
								MBUserInformation.GetEmployeeCode(),
								Comments, Rvalue, InchargeCodeInfo.getText()
										.toString());
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Approve the Leave with Proper Comments and Type",
						Toast.LENGTH_LONG).show();
			}
			// Logged on every Submit click, whether validation passed or not.
			Utilis.logfile(getApplicationContext(),
					"Submit button of Reporting new leave Requisition is clicked"
							+ "", "");
		} else if (view == Cancel) {
			Toast.makeText(getApplicationContext(),
					"You Didn't Approved the Leave ", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(FrmReportingNewRequisition.this,
					CPCustomList.class);
			intent.putExtra("REPORTING",
					CPAuthorityInformation.GetAndroidReporting());
			startActivity(intent);
			FrmReportingNewRequisition.this.finish();
		} else if (view == documentInfo) {
			// This reuses the current dialog, which the fetch task dismisses when it finishes.
			_progress.show();
			Utilis.logfile(getApplicationContext(),
					"Method Name -Get_Certificate_Download", "is executing");
			new PerformCertificateFetchTask().execute(_CPSNO);
		} else if (view == btnchangeIncharge) {
			Utilis.showCenterToastMessage(getApplicationContext(),
					"Please wait....");
			_progress.show();
			Utilis.logfile(getApplicationContext(),
					"Method Name -GetInchargeCode", "is executing");
			new Perform_GetInchargeCode().execute(InchargeCodeInfo.getText()
					.toString());
		}
	}

	/**
	 * Downloads the attachment bytes for this request, then saves and opens them using the names
	 * split out by GetLeaveDetails.
	 */
	private class PerformCertificateFetchTask extends
			AsyncTask<String, String, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			// Starting from an empty array means a failed call returns empty bytes, which
			// onPostExecute reports as a missing document.
			byte[] res = new byte[0];
			try {
				MBWebServiceHelper handler = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				handler.ClearAllParameters();
				handler.AddParameter("SNO", params[0]);
				res = handler.Byte_Reterive("Get_Certificate_Download");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(byte[] result) {
			byte[] byte0 = { 0 };
			byte[] byte1 = new byte[0];
			// A single zero byte and an empty array both mean there is nothing to save, e.g. {0}
			// replaces the link text with "No document found".
			if (!Arrays.equals(result, byte0) && !Arrays.equals(result, byte1)) {
				try {
					// The file is saved under filestoredName and fileExtension and then opened by
					// the same pair; a failure in either step is logged and a "Try again" toast is
					// shown.
					Utilis.Download_file(getApplicationContext(), result,
							filestoredName, fileExtension);
					Utilis.Open_File(FrmReportingNewRequisition.this,
							filestoredName, fileExtension);
				} catch (Exception exec) {
					Utilis.logfile(getApplicationContext(),
							"Error-Method Name -Get_Certificate_Download",
							exec.toString());
					Toast.makeText(getApplicationContext(), "Try again",
							Toast.LENGTH_SHORT).show();
					exec.printStackTrace();
				}
			} else {
				documentInfo.setText("No document found");
				Toast.makeText(getApplicationContext(),
						"Document not found,Unable to download",
						Toast.LENGTH_SHORT).show();

			}
			_progress.dismiss();
			super.onPostExecute(result);
		}
	}

	/**
	 * Checks the typed employee code with the GetInchargeCode service and marks the incharge
	 * button verified or not.
	 */
	private class Perform_GetInchargeCode extends
			AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Starting empty means a failed call has size 0 and falls into the not-verified
			// branch.
			ArrayList<String> resultData = new ArrayList<>();
			try {
				MBWebServiceHelper handler = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				handler.ClearAllParameters();
				handler.AddParameter("EmployeeCode",
						params[0]);
				resultData = handler.FetchSome("GetInchargeCode");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultData;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// More than one entry counts as valid, and index 1 is shown in the message; the field
			// and button are then locked so the verified code cannot change before Submit.
			if (result.size() > 1) {
				btnchangeIncharge.setEnabled(false);
				InchargeCodeInfo.setEnabled(false);
				btnchangeIncharge.setText("Verified");
				btnchangeIncharge.setTextColor(Color.RED);
				Utilis.showCenterToastMessage(getApplicationContext(),
						"Incharge " + result.get(1) + "Verified");
			} else {
				btnchangeIncharge.setEnabled(true);
				btnchangeIncharge.setText("Not Verified");
				btnchangeIncharge.setTextColor(Color.RED);
				InchargeCodeInfo.setFocusable(true);
				// Puts oldIchargeCode back into the field and leaves the button enabled so another
				// code can be tried.
				InchargeCodeInfo.setText(oldIchargeCode);
				Toast.makeText(getApplicationContext(),
						"Please enter valid employee code", Toast.LENGTH_SHORT)
						.show();
			}
			super.onPostExecute(result);
			_progress.dismiss();
			Utilis.logfile(getApplicationContext(),
					"Method Name - GetInchargeCode", result.toString());
		}
	}

}
