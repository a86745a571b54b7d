/*
 * Lets a user set a new password and answer a security question, in one of two modes chosen by the
 * "Forgot" intent extra. With that extra present, the old-password field is disabled, and the
 * company and employee codes come from the intent and are sent with flag "2". Without it, the
 * typed old password must match MBUserInformation's stored password, and the codes come from
 * MBUserInformation with flag "1". After validation in onClick, a progress dialog is shown and
 * PerformTaskChange_Password calls the AndroidChangePassword web method in the background. A
 * non-null reply shows a success toast, sets the changepassword preference and closes the screen.
 */
package com.JALRELOR.ADCC;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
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
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;

import java.net.MalformedURLException;

public class FrmChangePassword extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Button btnSavePassword, btnCancelPassword;
	private EditText txtOldPassword, txtNewPassword, txtConfirmPassword;
	private SharedPreferences _cppref;
	private MBProgressDialog _objMBProgressDialog;

	private TextView Username;
	private Spinner Question;
	private EditText edit_Ans;

	/**
	 * The position of a question in this array is what gets sent as Question_Flag.
	 */
	public String[] QuestionType;
	private String Selected_Value;
	private String Comp_Code;
	private String Emp_code;
	private String forgot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmchangepassword);

		txtOldPassword = (EditText) findViewById(R.id.old_password);
		txtNewPassword = (EditText) findViewById(R.id.new_password);
		edit_Ans = (EditText) findViewById(R.id.edit_Ans);
		Question = (Spinner) findViewById(R.id.question_change_spinner);
		// Selected_Value is only ever set by this listener's onItemSelected.
		Question.setOnItemSelectedListener(FrmChangePassword.this);
		txtConfirmPassword = (EditText) findViewById(R.id.confirm_password);
		btnSavePassword = (Button) findViewById(R.id.save_password);
		btnCancelPassword = (Button) findViewById(R.id.cancel_password);
		Username = (TextView) findViewById(R.id.txt_UserName);

		btnSavePassword.setOnClickListener(this);
		btnCancelPassword.setOnClickListener(this);

		Username.setText(MBUserInformation.GetEmployeeCode());

		_cppref = PreferenceManager.getDefaultSharedPreferences(this);

		_objMBProgressDialog = new MBProgressDialog(this, true);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		QuestionType = new String[4];

		QuestionType[0] = "What is Your Favorite Food";
		QuestionType[1] = "What is Your Wife's Favorite Food";
		QuestionType[2] = "Name of the School";
		QuestionType[3] = "What is Your First Trip";

		ArrayAdapter<String> Question_Adapter = new ArrayAdapter<String>(getApplication().getApplicationContext(), R.layout.c_spinner_item, QuestionType);

		Question_Adapter.setDropDownViewResource(R.layout.c_spinner_dropdown_item);
		Question.setAdapter(Question_Adapter);

		// The mode depends only on whether the extra is present: any non-null string, even an
		// empty one, selects the forgot flow.
		forgot = getIntent().getStringExtra("Forgot"); // Flag telling whether this is the forgot password flow
		Emp_code = getIntent().getStringExtra("Emp_code");// Employee code
		Comp_Code = getIntent().getStringExtra("Comp_code");// Company code

		// In forgot mode onClick never reads the old password, so the field is made uneditable and
		// transparent.
		if (forgot != null) {
			txtOldPassword.setEnabled(false);
			txtOldPassword.setFocusable(false);
			txtOldPassword.setCursorVisible(false);
			txtOldPassword.setKeyListener(null);
			txtOldPassword.setBackgroundColor(getResources().getColor(R.color.transparent));
			txtNewPassword.setFocusable(true);
		}
	}

	@Override
	public void onClick(View view) {

		// Checks run in order, and the first failing one shows its toast and stops the save.
		if (forgot != null) {
			if (view == btnSavePassword) {
				// Emptiness is tested on trimmed text, but the confirmation compare uses untrimmed
				// text, so "abc " and "abc" do not match.
				if (txtNewPassword.getText().toString().trim().length() == 0) {

					Toast.makeText(getApplicationContext(), "Please Enter New Password!", Toast.LENGTH_LONG).show();

				} else if (txtConfirmPassword.getText().toString().trim().length() == 0) {

					Toast.makeText(getApplicationContext(), "Please Re-Enter New Password!", Toast.LENGTH_LONG).show();

				} else if (edit_Ans.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please Provide a Answer for Above Question", Toast.LENGTH_LONG).show();
				} else if (!(txtNewPassword.getText().toString().compareTo(txtConfirmPassword.getText().toString()) == 0)) {
					Toast.makeText(getApplicationContext(), "Password Not Confirmed!", Toast.LENGTH_LONG).show();
				} else {
					_objMBProgressDialog.show();
					String Password_Data = txtNewPassword.getText().toString();
					String Ans = edit_Ans.getText().toString();
					String Qst_Flag = Selected_Value;

					// Flag "2" tells the service this is the forgot flow; the normal flow below
					// sends "1".
					String Flag = "2";
					PerformTaskChange_Password taskChange_Password = new PerformTaskChange_Password();
					// The argument order must match the indices read in doInBackground: company,
					// employee, serial number, new password, question index, answer, flag.
					taskChange_Password.execute(Comp_Code, Emp_code, CPAuthorityInformation.GetSerialNumber(), Password_Data, Qst_Flag, Ans, Flag);

				}
			} else if (view == btnCancelPassword) {
				finish();
			}

		} else {

			if (view == btnSavePassword) {
				if (txtOldPassword.getText().toString().trim().length() == 0) {

					Toast.makeText(getApplicationContext(), "Please Enter Old Password!", Toast.LENGTH_LONG).show();

				} else if (txtNewPassword.getText().toString().trim().length() == 0) {

					Toast.makeText(getApplicationContext(), "Please Enter New Password!", Toast.LENGTH_LONG).show();

				} else if (txtNewPassword.getText().toString().equals(txtOldPassword.getText().toString())) {

					Toast.makeText(getApplicationContext(), "New Password Should not same as Old Password!", Toast.LENGTH_LONG).show();
				} else if (txtConfirmPassword.getText().toString().trim().length() == 0) {

					Toast.makeText(getApplicationContext(), "Please Re-Enter New Password!", Toast.LENGTH_LONG).show();

				} else if (edit_Ans.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Please Provide a Answer for Above Question", Toast.LENGTH_LONG).show();
				} else if (!(txtNewPassword.getText().toString().compareTo(txtConfirmPassword.getText().toString()) == 0)) {

					Toast.makeText(getApplicationContext(), "Password Not Confirmed!", Toast.LENGTH_LONG).show();
				} else {

					// The old password is checked locally against the value held in
					// MBUserInformation, before any service call.
					String Old_Password = MBUserInformation.GetPassword();

					if (txtOldPassword.getText().toString().equals(Old_Password)) {
						_objMBProgressDialog.show();
						String Password_Data = txtNewPassword.getText().toString();
						String Ans = edit_Ans.getText().toString();
						String Qst_Flag = Selected_Value;

						String Flag = "1";

						PerformTaskChange_Password taskChange_Password = new PerformTaskChange_Password();
						taskChange_Password.execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetSerialNumber(), Password_Data,
								Qst_Flag, Ans, Flag);

					} else {
						Toast.makeText(getApplicationContext(), "Old Password is not correct", Toast.LENGTH_LONG).show();
					}

				}
			} else if (view == btnCancelPassword) {
				finish();
			}
		}
	}

	private class PerformTaskChange_Password extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... strParam) {

			// FetchResult stays null if an exception is thrown, and onPostExecute treats null as
			// an error.
			String FetchResult = null;

			try {
				MBWebServiceHelper _MBWebServiceHelper = new MBWebServiceHelper(FrmChangePassword.this, MBModuleType.GLOBAL);

				_MBWebServiceHelper.ClearAllParameters();
				_MBWebServiceHelper.AddParameter("Comp_Code", strParam[0]);
				_MBWebServiceHelper.AddParameter("Emp_code", strParam[1]);
				_MBWebServiceHelper.AddParameter("Serial_Number", strParam[2]);
				_MBWebServiceHelper.AddParameter("Password_Data", strParam[3]);
				_MBWebServiceHelper.AddParameter("Question_Flag", strParam[4]);
				_MBWebServiceHelper.AddParameter("Ans", strParam[5]);
				_MBWebServiceHelper.AddParameter("Flag", strParam[6]);
				FetchResult = _MBWebServiceHelper.FetchSingle("AndroidChangePassword");

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return FetchResult;
		}

		@Override
		protected void onPostExecute(String result) {

			// Any non-null reply counts as success; its content is not examined.
			if (result != null) {

				Toast.makeText(getApplicationContext(), "Password Changed Successfully!", Toast.LENGTH_LONG).show();

				// Both branches dismiss the dialog, ask the user to log in again and finish; only
				// the first also stores changepassword as true, the first time this succeeds.
				if (!_cppref.getBoolean("changepassword", false)) {
					SharedPreferences.Editor editor = _cppref.edit();
					editor.putBoolean("changepassword", true);
					editor.commit();

					_objMBProgressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "Please Login Again", Toast.LENGTH_LONG).show();
					finish();

				} else {
					_objMBProgressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "Please Login Again", Toast.LENGTH_LONG).show();
					finish();
				}
			}

			else {
				// On failure the screen stays open, so the user can correct the input and try
				// again.
				_objMBProgressDialog.dismiss();
				Utilis.logfile(getApplicationContext(), "Error", "While Saving Data for Change Password" + result);
				Toast.makeText(getApplicationContext(), "Error - While Saving Data for Change Password" + result, Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		switch (((Spinner) parent).getId()) {

		case R.id.question_change_spinner:

			// ArrayAdapter reports an item's position as its id, so choosing "Name of the School"
			// gives "2".
			Selected_Value = String.valueOf(parent.getItemIdAtPosition(position));

			break;
		}

	}

	/**
	 * With nothing selected, Selected_Value keeps its previous value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
