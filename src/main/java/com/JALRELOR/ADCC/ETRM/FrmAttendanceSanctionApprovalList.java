/*
 * Shows the last week of daily attendance as a grid for an approving authority. onCreate picks the
 * authority code: the sanction authority code if the "Sanction" extra is present, otherwise the
 * reporting authority code. It then starts PerformTask, which calls ReadDailyAttendance on the
 * ETRM web service. onPostExecute either binds the reply to an MBGridViewAdapter or adds a red "No
 * Data Found" label to the layout. The progress dialog opened in onCreate is dismissed when the
 * task finishes.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmAttendanceSanctionApprovalList extends Activity {
	
	private MBProgressDialog _progress;
	private GridView customGridView;
	private LinearLayout CustomLayout;
	private String Authority;
	private TextView txtNoData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmcustomlistetrm);
		
		CustomLayout =(LinearLayout)findViewById(R.id.trmCustomLayout);
		customGridView= (GridView)findViewById(R.id.trmcustomGridView);
		
		_progress = new MBProgressDialog(this, true);
		_progress.show();
		
		// Only whether this extra exists matters; its value is never read. Extra keys are
		// case-sensitive, so an intent that carries only "SANCTION" takes the reporting-authority
		// branch.
		Authority = getIntent().getStringExtra("Sanction");
		
		if(Authority!=null)
		{
			Utilis.logfile(getApplicationContext(), "Method name- ReadDailyAttendance", "is executing");
			// The arguments map by position to params[0] to params[6] in doInBackground. The date
			// range is built with offsets -7 and 0 in MM/dd/yyyy format, matching the seven-day
			// message shown after a successful load.
			new PerformTask().execute(
					CPAuthorityInformation.GetSanctionedByBoss(),
					CPAuthorityInformation.GetSanctionAuth(),
					MBUserInformation.GetCompanyID(),
					MBUserInformation.GetEmployeeCode(),
					Utilis.cpgetDate("MM/dd/yyyy", -7),
					Utilis.cpgetDate("MM/dd/yyyy", 0),
					MBUserInformation.GetLocationCode()
					);
		}
			else
			{
				Utilis.logfile(getApplicationContext(), "Method name- ReadDailyAttendance", "is executing");
				// Identical to the call above except that the reporting authority code is sent as
				// Authority.
				new PerformTask().execute(
						CPAuthorityInformation.GetSanctionedByBoss(),
						CPAuthorityInformation.GetReportingAuth(),
						MBUserInformation.GetCompanyID(),
						MBUserInformation.GetEmployeeCode(),
						Utilis.cpgetDate("MM/dd/yyyy", -7),
						Utilis.cpgetDate("MM/dd/yyyy", 0),
						MBUserInformation.GetLocationCode()
						);
			}
		
		}
	/**
	 * Sends the seven values as named parameters and returns the reply list. Any exception is
	 * printed and yields null, which onPostExecute shows as no data.
	 */
	public class PerformTask extends AsyncTask<String, String, ArrayList<String>>{


		@Override
		protected ArrayList<String> doInBackground(String... params) {

			try {

				MBWebServiceHelper _helper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
				_helper.ClearAllParameters();
				_helper.AddParameter("ApprovedType", params[0]);
				_helper.AddParameter("Authority", params[1]);
				_helper.AddParameter("Comp_Code", params[2]);
				_helper.AddParameter("Emp_code", params[3]);
				_helper.AddParameter("FromDate", params[4]);
				_helper.AddParameter("ToDate", params[5]);
				_helper.AddParameter("Loc_code", params[6]);
				return _helper.FetchSome("ReadDailyAttendance");
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// A null reply, or one with four or fewer entries, is treated as empty; for example, a
			// four-item reply still shows "No Data Found".
			if( result != null && result.size() > 4)
			{
				customGridView.setVerticalSpacing(1);
				customGridView.setHorizontalSpacing(1);
				customGridView.setAdapter(new MBGridViewAdapter(result, 4, 13, 11));
				Toast.makeText(getApplicationContext(), "Attendance Will Shown of Employees of Last 7 Days", Toast.LENGTH_LONG).show();
				Utilis.logfile(getApplicationContext(), "Method name- ReadDailyAttendance", " Data Found");
			}
			else
			{
				Utilis.logfile(getApplicationContext(), "Error - Method name- ReadDailyAttendance", String.valueOf(result));
				// The label is created here rather than taken from the layout and appended to
				// CustomLayout. Each onCreate starts one task, so each screen instance adds at
				// most one such label.
				txtNoData = new TextView(FrmAttendanceSanctionApprovalList.this);
				txtNoData.setText("No Data Found");
				txtNoData.setTextColor(Color.parseColor("#ffff030d"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.weight = 1;
				txtNoData.setLayoutParams(layoutParams);
				CustomLayout.addView(txtNoData);
			}
			// The dialog is dismissed in both branches, after the grid or the empty label is in
			// place.
			_progress.dismiss();
		}
	}

}
