/*
 * Shows the logged-in employee's profile. onCreate shows a progress dialog and starts
 * PerformTaskDash, which calls the Get_UserInfo web method with the company and employee codes
 * from MBUserInformation. onPostExecute fills the text views from fixed positions in the returned
 * list, copies several fields into MBUserInformation and dismisses the dialog. The menu button
 * opens FrmHomeScreen.
 */
package com.JALRELOR.ADCC;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;

import java.util.ArrayList;

public class FrmDashBoard extends Activity implements View.OnClickListener {
	private TextView txtEmp_code, txtEmp_name, txtDesgination_Code, txtGrade_code, txtDepartment, txtLocationCode;
	private Button btnMenu;
	private TextView lblMessageLabel;
	private MBProgressDialog _Progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.frmdashboard);

		super.onCreate(savedInstanceState);

		txtEmp_code = (TextView) findViewById(R.id.txtemp_code);
		txtEmp_name = (TextView) findViewById(R.id.txtEmp_name);
		txtLocationCode = (TextView) findViewById(R.id.txtLocationCode);
		txtDesgination_Code = (TextView) findViewById(R.id.txtDesignation_Code);
		txtGrade_code = (TextView) findViewById(R.id.txtGrade_Code);
		txtDepartment = (TextView) findViewById(R.id.txtDeparmentcodedash);

		btnMenu = (Button) findViewById(R.id.btnMenu);
		btnMenu.setOnClickListener(this);

		lblMessageLabel = (TextView) findViewById(R.id.lblMessageLabel);
		lblMessageLabel.setOnClickListener(this);

		_Progress = new MBProgressDialog(this, true);
		_Progress.show();

		Utilis.logfile(getApplicationContext(), "Method name -" + "Get_UserInfo" + " is executing", "");
		new PerformTaskDash().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode());

	}

	@Override
	public void onClick(View v) {

		// A click on the message label skips this block and only dismisses the current dialog.
		if (v == btnMenu) {
			_Progress = new MBProgressDialog(this, true);
			_Progress.show();
			Utilis.logfile(getApplicationContext(), "Menu button is clicked", "");
			Intent i = new Intent(this, FrmHomeScreen.class);

			startActivity(i);
		}
		// This runs for every click, so the dialog just shown for the menu closes right after
		// FrmHomeScreen is started.
		_Progress.dismiss();
	}

	private class PerformTaskDash extends AsyncTask<String, String, ArrayList<String>> {

		ArrayList<String> Value = null;

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {

				MBWebServiceHelper _MBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);

				_MBWebServiceHelper.ClearAllParameters();
				_MBWebServiceHelper.AddParameter("CompCode", params[0]);
				_MBWebServiceHelper.AddParameter("EmpCode", params[1]);
				// FetchSome returns the reply as a list of strings, or Value stays null if an
				// exception is thrown.
				Value = _MBWebServiceHelper.FetchSome("Get_UserInfo");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return Value;

		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// A null reply or one with fewer than two entries is shown as a network error.
			if (result != null && result.size()>1) {

				
				// Values are read by fixed index: the view shows positions 0, 1, 3, 15, 19 and 13,
				// while MBUserInformation receives 1, 14, 18, 2, 12 and 20.
				txtEmp_code.setText(result.get(0));
				txtEmp_name.setText(result.get(1));
				txtLocationCode.setText(result.get(3));
				txtDesgination_Code.setText(result.get(15));
				txtGrade_code.setText(result.get(19));
				txtDepartment.setText(result.get(13));
				MBUserInformation.SetEmployeeName(result.get(1));
				MBUserInformation.SetDesginationCode(result.get(14));
				MBUserInformation.SetGradeCode(result.get(18));
				MBUserInformation.SetLocationCode(result.get(2));
				MBUserInformation.SetDepartmentCode(result.get(12));
				MBUserInformation.SetCardCode(result.get(20));
				Utilis.logfile(getApplicationContext(), "Method Name -" + "Get_UserInfo", "Data Found");
				
			} else {
				Utilis.showCenterToastMessage(getApplicationContext(), "Error -Network issue,Try to Login again");
				Utilis.logfile(getApplicationContext(), "Error", String.valueOf(result));
			}
			super.onPostExecute(result);

			// The dialog from onCreate is dismissed on both the success path and the error path.
			_Progress.dismiss();
		}

	}
}
