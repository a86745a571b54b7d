/*
 * Shows one leave request for HR sanction and sends HR's decision back to the server. onCreate
 * wires the views, shows a progress dialog and starts GetLeaveDetails with the request serial from
 * the launching intent plus session and authority values. GetLeaveDetails then fills the screen
 * from fixed list positions and records the attached file's name and extension. The Yes and No
 * radio handler sets Rvalue, which Submit requires along with a non-empty comment before
 * UpdateLeaveDetails posts the decision and incharge code. The document link and incharge button
 * start their own tasks, which share the one progress field that each task's onPostExecute
 * dismisses.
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

public class FrmHRNewRequsition extends Activity implements View.OnClickListener {

	private Button Submit, Cancel;

	private TextView Employee_Name, conatctvalue, lblsanctionName;
	private EditText HReditText;
	/**
	 * Stays null until a Yes or No button is checked, and Submit refuses to send while it is null;
	 * afterwards it holds the HR status string from the last checked button.
	 */
	String Rvalue = null;
	/**
	 * Request serial read from the "SNO" extra; the details fetch, the document fetch and the
	 * update all send it.
	 */
	private String _CPSNO;
	String emp_code;
	String leaveType, leavestartDate;

	// ----------------Progress-------------
	private MBProgressDialog _progress;

	private TextView leavetypevalue, reqdatevalue, startdatevalue, endatevalue,
			HFD_1, HFD_2, noofdayvalue, leave_reason_value;

	private TextView documentInfo;
	private LinearLayout documentLayout;
	private Button btnchangeIncharge;

	/**
	 * These three fields are set only when the details carry a stored file path, and otherwise
	 * stay unset; the name and extension are what the document download writes and opens.
	 */
	String filePath;
	String fileExtension;
	String filestoredName;

	private EditText InchargeCodeInfo;

	String oldIchargeCode;

	private EditText SanctionComments;

	private RadioButton Yes, No;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmhrauthority);

		Employee_Name = (TextView) findViewById(R.id.Employee_Name);
		reqdatevalue = (TextView) findViewById(R.id.reqdatevalue);
		leavetypevalue = (TextView) findViewById(R.id.leavetypevalue);
		startdatevalue = (TextView) findViewById(R.id.startdatevalue);
		endatevalue = (TextView) findViewById(R.id.enddatevalue);
		HFD_1 = (TextView) findViewById(R.id.HFD_1);
		HFD_2 = (TextView) findViewById(R.id.HFD_2);

		documentLayout = (LinearLayout) findViewById(R.id.documentLayout);
		documentLayout.setOnClickListener(this);
		documentInfo = (TextView) findViewById(R.id.documentInfo);

		btnchangeIncharge = (Button) findViewById(R.id.btnchangeIncharge);
		btnchangeIncharge.setOnClickListener(this);
		InchargeCodeInfo = (EditText) findViewById(R.id.InchargeCodeInfo);

		documentInfo.setOnClickListener(this);
		noofdayvalue = (TextView) findViewById(R.id.noofdaysvalue);
		leave_reason_value = (TextView) findViewById(R.id.leave_reason_value);
		conatctvalue = (TextView) findViewById(R.id.contactvalue);
		lblsanctionName = (TextView) findViewById(R.id.lblSanctionName);

		Yes = (RadioButton) findViewById(R.id.Yes);
		No = (RadioButton) findViewById(R.id.No);
		// ----------------Button------------------
		Submit = (Button) findViewById(R.id.btnSubmitLeave);
		Submit.setOnClickListener(this);
		Cancel = (Button) findViewById(R.id.btnCancelLeave);
		Cancel.setOnClickListener(this);

		HReditText = (EditText) findViewById(R.id.HReditText);
		SanctionComments = (EditText) findViewById(R.id.sanctioncomments);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Shown before the details fetch and dismissed in GetLeaveDetails.onPostExecute, whether
		// the data was good or the error screen was opened.
		_progress = new MBProgressDialog(FrmHRNewRequsition.this, true);
		_progress.show();

		// ---------------- Intent Data
		Intent _getdata = getIntent();
		_CPSNO = _getdata.getStringExtra("SNO");

		// The argument order must match the params indexes in GetLeaveDetails.doInBackground: SNO,
		// company, employee, applied type, comment flag, unique flag, HR boss flag, HR authority.
		new GetLeaveDetails()
				.execute(_CPSNO, MBUserInformation.GetCompanyID(),
						MBUserInformation.GetEmployeeCode(),
						CPAuthorityInformation.GetApplied(),
						CPAuthorityInformation.GetShowCommentY(),
						CPAuthorityInformation.GetShowUnq(),
						CPAuthorityInformation.GetISHRBOSS(),
						CPAuthorityInformation.GetHRAuth());

		super.onCreate(savedInstanceState);
	}

	/**
	 * Casts v to RadioButton, so only radio views may be passed. An unchecked button, or a view
	 * other than Yes or No, leaves Rvalue as it was, and the current Rvalue is returned either
	 * way.
	 */
	public String onSactionStatusR(View v) {

		boolean checked = ((RadioButton) v).isChecked();

		switch (v.getId()) {

		case R.id.Yes:
			if (checked)
				Rvalue = CPAuthorityInformation.GetApprovedByHR();
			break;

		case R.id.No:
			if (checked)
				Rvalue = CPAuthorityInformation.GetRejectedByHR();

			break;

		}

		return Rvalue;
	}

	@Override
	public void onClick(View view) {

		if (view == Submit) {
			String comments = HReditText.getText().toString();
			// Both a typed comment and a chosen decision are required; otherwise only a toast is
			// shown and nothing is sent.
			if (comments.equals("") || Rvalue == null) {

				Toast.makeText(getApplicationContext(),
						"Please Approve the Leave with Proper Comments and Type", Toast.LENGTH_LONG)
						.show();
			} else {

				// Replacing the field means UpdateLeaveDetails dismisses this dialog. Disabling
				// both buttons stops a second submit or a cancel while the update is running.
				_progress = new MBProgressDialog(FrmHRNewRequsition.this, true);
				_progress.show();
				Submit.setEnabled(false);
				Cancel.setEnabled(false);

				Utilis.logfile(getApplicationContext(),
						"Method Name - Lv_UpdateLeaveInfo", "is executing");
				// The order matches the params indexes in UpdateLeaveDetails. The incharge code is
				// whatever text the field holds, whether or not it was verified.
				new UpdateLeaveDetails().execute(
						MBUserInformation.GetCompanyID(), _CPSNO,
						MBUserInformation.GetEmployeeCode(), comments,
						(Rvalue), InchargeCodeInfo.getText().toString());

			}

		} else if (view == Cancel) {
			Toast.makeText(getApplicationContext(),
					"You Didn't Approved the Leave ", Toast.LENGTH_LONG)
					.show();
			// Cancel sends no update and returns to the list with the HR extra, the same way a
			// successful save does.
			Intent i = new Intent(FrmHRNewRequsition.this, CPCustomList.class);
			i.putExtra("HR", CPAuthorityInformation.GetAndroidHr());
			startActivity(i);
			finish();

		} else if (view == documentInfo) {
			_progress.show();
			Utilis.logfile(getApplicationContext(),
					"Method Name -Get_Certificate_Download", "is executing");
			// Fetches by the same serial; the file name and extension used to save the bytes come
			// from the earlier details result.
			new PerformCertificateFetchTask().execute(_CPSNO);

		} else if (view == btnchangeIncharge) {

			Utilis.showCenterToastMessage(getApplicationContext(),
					"Please wait....");
			_progress.show();
			Utilis.logfile(getApplicationContext(),
					"Method Name - GetInchargeCode", "is executing");
			// The typed code is sent as the EmployeeCode parameter to look up the incharge.
			new Perform_GetInchargeCode().execute(InchargeCodeInfo.getText()
					.toString());

		}

	}

	private class Perform_GetInchargeCode extends
			AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(final String... params) {
			// Starts empty so a failed call reaches onPostExecute as size 0 and takes the
			// not-verified branch.
			ArrayList<String> _result_Array = new ArrayList<String>();
			try {
				MBWebServiceHelper _helper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				_helper.ClearAllParameters();
				_helper.AddParameter("EmployeeCode", params[0]);
				_result_Array = _helper.FetchSome("GetInchargeCode");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return _result_Array;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// More than one entry counts as verified, and entry 1 is shown in the toast. Disabling
			// the field and button locks the verified code until submit.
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
				// On failure the field is reset to oldIchargeCode and the button stays enabled for
				// another try.
				InchargeCodeInfo.setFocusable(true);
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

	private class PerformCertificateFetchTask extends
			AsyncTask<String, String, byte[]> {
		@Override
		protected byte[] doInBackground(final String... params) {
			// An empty array on failure makes onPostExecute report that no document was found.
			byte[] _result_byte = new byte[0];
			try {
				MBWebServiceHelper _helper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				_helper.ClearAllParameters();
				_helper.AddParameter("SNO", params[0]);

				_result_byte = _helper
						.Byte_Reterive("Get_Certificate_Download");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return _result_byte;
		}

		@Override
		protected void onPostExecute(final byte[] result) {

			byte[] arrayByte = new byte[] { 0 };
			byte[] arrayByte2 = new byte[0];

			// Either a single zero byte or an empty array from the service means there is no
			// document to save.
			if ((Arrays.equals(result, arrayByte))
					|| (Arrays.equals(result, arrayByte2))) {

				documentInfo.setText("No document found");
				Toast.makeText(getApplicationContext(),
						"Document not found,Unable to download",
						Toast.LENGTH_SHORT).show();

			} else {
				try {

					// The bytes are written under filestoredName and fileExtension and then
					// opened; any exception from either step is logged and answered with a "Try
					// again" toast.
					Utilis.Download_file(getApplicationContext(), result,
							filestoredName, fileExtension); // download file

					Utilis.Open_File(FrmHRNewRequsition.this, filestoredName,
							fileExtension); // open file

				} catch (Exception ex) {

					Utilis.logfile(getApplicationContext(),
							"Error-Method Name -Get_Certificate_Download",
							ex.toString());

					Toast.makeText(getApplicationContext(), "Try again",
							Toast.LENGTH_SHORT).show();

					ex.printStackTrace();
				}
			}
			_progress.dismiss();

			super.onPostExecute(result);
		}

	}

	private class GetLeaveDetails extends
			AsyncTask<String, String, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(final String... params) {

			// Stays null when the call throws, which the size check in onPostExecute sends to the
			// error screen.
			ArrayList<String> result = null;
			try {

				MBWebServiceHelper _helper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				_helper.ClearAllParameters();
				_helper.AddParameter("SNO", params[0]);
				_helper.AddParameter("COMP_CODE", params[1]);
				_helper.AddParameter("EMP_CODE", params[2]);
				_helper.AddParameter("Approved_Type", params[3]);
				_helper.AddParameter("SHOW_COMMENT", params[4]);
				_helper.AddParameter("SHOW_ALL", params[5]);
				_helper.AddParameter("ISBoss", params[6]);
				_helper.AddParameter("Authority", params[7]);
				result = _helper.FetchSome("GetLeaveAuthorityDetails");

			} catch (Exception e) {
				e.printStackTrace();

			}
			return result;
		}

		@Override
		protected void onPostExecute(final ArrayList<String> jArray) {

			// Index 22 is read below, so null and anything shorter than 23 entries are rejected.
			if (jArray != null && jArray.size() > 22) {
				// The positions follow the column order the service returns; the employee label
				// joins entries 13 and 19 with " - ".
				Employee_Name
						.setText(jArray.get(13) + " - " + jArray.get(19));
				reqdatevalue.setText(jArray.get(3));
				leavetypevalue.setText(jArray.get(1));
				startdatevalue.setText(jArray.get(5));
				endatevalue.setText(jArray.get(8));
				HFD_1.setText(jArray.get(6));
				HFD_2.setText(jArray.get(7));
				noofdayvalue.setText(jArray.get(10));
				leave_reason_value.setText(jArray.get(4));
				emp_code = jArray.get(12);

				leaveType = jArray.get(2);
				leavestartDate = jArray.get(5);

				// An empty entry 22 means no stored file, so the name fields are left unset and
				// the link text is red.
				if (jArray.get(22).equals("")) {
					// no file stored
					documentInfo.setText("No document attached");
					documentInfo.setTextColor(getResources().getColor(
							R.color.red));

				} else {
					documentInfo.setText("View");
					documentInfo.setTextColor(getResources().getColor(
							R.color.green));

					String fullfilePath = jArray.get(22);

					// The last backslash and the last dot split the path. For example,
					// "D:\Docs\cert.pdf" has its slash at 7 and its dot at 12, giving filePath
					// "D:\Docs", fileExtension "pdf" and filestoredName "cert". A path whose only
					// backslash is at 0, or that has none, leaves filePath and filestoredName
					// unchanged.
					int slash_location = fullfilePath.lastIndexOf("\\");
					int dot_location = fullfilePath.lastIndexOf(".");

					if (slash_location > 0)
						filePath = fullfilePath.substring(0, slash_location);

					if (dot_location > 0)
						fileExtension = fullfilePath.substring(dot_location + 1);

					// A name with no dot of its own runs to the end of the path.
					if (slash_location > 0)
						filestoredName = fullfilePath.substring(
								slash_location + 1, dot_location > slash_location ? dot_location : fullfilePath.length());

				}

				// An empty phone entry is shown as red "No Phone Number" text instead of a blank.
				if (jArray.get(18).equals("")) {
					conatctvalue.setText("No Phone Number");
					conatctvalue.setTextColor(Color.RED);
				} else {
					conatctvalue.setText(jArray.get(18));
				}
				lblsanctionName.setText(jArray.get(20));

				// The sanctioning authority's comments are shown for reading only.
				SanctionComments.setText(jArray.get(21));
				SanctionComments.setEnabled(false);
				SanctionComments.setFocusable(false);

			} else {

				// A null or short result is logged and the user is moved to the error screen,
				// which ends this activity.
				Utilis.logfile(getApplicationContext(),
						"Error - GetAuthorityDetails", String.valueOf(jArray));
				Intent errorInent = new Intent(FrmHRNewRequsition.this,
						FrmError.class);
				startActivity(errorInent);
				finish();
			}
			_progress.dismiss();

		}
	}

	private class UpdateLeaveDetails extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(final String... params) {
			// Set on every path: either the service reply or the exception text, so a failure
			// always reaches onPostExecute as a string.
			String result;
			try {
				// Calling Web Service
				MBWebServiceHelper _helper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ELMS);
				_helper.ClearAllParameters();
				_helper.AddParameter("Company_code", params[0]);
				_helper.AddParameter("SNO", params[1]);
				_helper.AddParameter("USER_ID", params[2]);
				_helper.AddParameter("Comments", params[3]);
				_helper.AddParameter("Approved_Type", params[4]);
				_helper.AddParameter("InchargeCode", params[5]);

				result = _helper.FetchSingle("Lv_UpdateLeaveInfo");

			} catch (Exception ex) {
				result = ex.toString();
			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {

			// Only the exact reply "1" counts as saved; any other reply, including exception text,
			// is logged and opens the error screen.
			if (result.equals("1")) {
				Utilis.showCenterToastMessage(getApplicationContext(),
						"Record Updated Successfully");
				Intent i = new Intent(FrmHRNewRequsition.this,
						CPCustomList.class);
				i.putExtra("HR", CPAuthorityInformation.GetAndroidHr());

				startActivity(i);
				finish();
			} else {
				Utilis.logfile(getApplicationContext(),
						"Error While Saving Record", result);
				Intent errorInent = new Intent(FrmHRNewRequsition.this,
						FrmError.class);
				startActivity(errorInent);
				finish();

			}
			_progress.dismiss();
			super.onPostExecute(result);

		}

	}
}
