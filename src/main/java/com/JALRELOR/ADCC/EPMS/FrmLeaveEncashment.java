/*
 * Fetches the employee's rows from the GetITInvestmentHistory service call and shows them in a
 * grid through MBGridViewAdapter. onCreate shows the progress dialog and starts
 * FetchEncashmentTask; its onPostExecute fills the grid or shows a no-data message, then dismisses
 * the dialog. On a Demo license the fetched result is ignored and MBDummyData.DummyLeaveEncashment
 * is shown instead.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBDummyData;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmLeaveEncashment extends Activity {

	private LinearLayout LeaveEncashmentLayout;
	private GridView gvLeaveEncashment;
	private TextView txtNoData;
	private MBProgressDialog _objMBProgressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmleaveencashment);
		
		LeaveEncashmentLayout = (LinearLayout) findViewById(R.id.LeaveEncashmentLayout);
		gvLeaveEncashment = (GridView) findViewById(R.id.gvLeaveEncashment);
		
		_objMBProgressDialog = new MBProgressDialog(FrmLeaveEncashment.this, true);
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(), "Method name- GetITInvestmentHistory", "is executing");
		new FetchEncashmentTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode());
	}

	private class FetchEncashmentTask extends	
		AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Returned when the call throws, so onPostExecute shows the no-data text instead of
			// failing on a null list.
			ArrayList<String> encashmentDetails = new ArrayList<String>();
		
			try {
				MBWebServiceHelper webservice =
										new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
						
						webservice.ClearAllParameters();
						webservice.AddParameter("CompanyCode", params[0]);
						webservice.AddParameter("EmployeeCode", params[1]);				
		
						return webservice.FetchSome("GetITInvestmentHistory");									
			} catch (Exception e) {
			}
			return encashmentDetails;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
		
			MBGridViewAdapter mBGridViewAdapter;
			// The demo branch still waits for the fetch but displays only the MBDummyData rows,
			// and it leaves the layout's children as they are.
			if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo) {
				// Clearing the layout first means it ends up holding exactly one of the grid or
				// the no-data text.
				LeaveEncashmentLayout.removeAllViews();
				// The grid is shown only when there are more than three strings; three or fewer,
				// including the empty list from a failed call, show the no-data text.
				if (result.size() > 3) {
					
					LeaveEncashmentLayout.addView(gvLeaveEncashment);
					
					gvLeaveEncashment.setVerticalSpacing(1);
			        gvLeaveEncashment.setHorizontalSpacing(1);
					// The same three numeric arguments are used in the demo branch, so real and
					// demo data are laid out alike.
					mBGridViewAdapter = new MBGridViewAdapter(result, 3, 13, 11);
			        gvLeaveEncashment.setAdapter(mBGridViewAdapter);
			        gvLeaveEncashment.setVisibility(View.VISIBLE);
				} else {
					gvLeaveEncashment.setVisibility(View.GONE);
					txtNoData = new TextView(FrmLeaveEncashment.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					LeaveEncashmentLayout.addView(txtNoData);
					Utilis.logfile(getApplicationContext(), "Method name- GetITInvestmentHistory", result.toString());
				}
			} else {
				gvLeaveEncashment.setVerticalSpacing(1);
		        gvLeaveEncashment.setHorizontalSpacing(1);
				mBGridViewAdapter = new MBGridViewAdapter(MBDummyData.DummyLeaveEncashment, 3, 13, 11);  
				gvLeaveEncashment.setAdapter(mBGridViewAdapter);
			}
		
			_objMBProgressDialog.dismiss();

		}
	}
	
}
