/*
 * Shows only the deduction lines of one month's pay slip. onCreate reads the "MonthYear" extra,
 * shows a progress dialog and starts one background call to GetEmployeePaySlip with Type "D". When
 * the call finishes, the result fills a grid, or dummy data is shown under a demo license, or a
 * "No Data Found" label is shown. In every case the dialog is then closed.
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

public class FrmPaySlipDeduction extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups that follow.
		setContentView(R.layout.frmpayslipded);
		DeductionLayout = (LinearLayout) findViewById(R.id.DeductionLayout);
		txtPaySlipDedMonth = (TextView) findViewById(R.id.txtPaySlipDedMonth);
		// The starting intent must carry extras holding "MonthYear", since getExtras() is null
		// otherwise; the text is sent as the Month parameter.
		txtPaySlipDedMonth.setText(getIntent().getExtras().getString(
				"MonthYear"));
		gvPaySlipDed = (GridView) findViewById(R.id.gvPaySlipDed);
		_objMBProgressDialog = new MBProgressDialog(this, true);
		// Dismissed at the end of FetchDeductionPaySlipTask.onPostExecute.
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(),
				"Method name- GetEmployeePaySlip", "is executing");
		// Passed as params[0] to params[2]: company ID, employee code, month.
		new FetchDeductionPaySlipTask().execute(new String[] {
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				txtPaySlipDedMonth.getText().toString() });

	}

	/**
	 * Sends Type "D", which selects the deduction rows of GetEmployeePaySlip.
	 */
	private class FetchDeductionPaySlipTask extends
			AsyncTask<String, Void, ArrayList<String>> {
		protected ArrayList<String> doInBackground(String... params) {
			// Empty by default, so a thrown exception gives size 0 and the no-data branch.
			ArrayList<String> _objArrayList = new ArrayList<String>();
			try {
				MBWebServiceHelper wsPaySlip = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);
				wsPaySlip.ClearAllParameters();
				wsPaySlip.AddParameter("CompanyCode", params[0]);
				wsPaySlip.AddParameter("EmployeeCode", params[1]);
				wsPaySlip.AddParameter("Month", params[2]);
				wsPaySlip.AddParameter("Type", "D");
				_objArrayList = wsPaySlip.FetchSome("GetEmployeePaySlip");
			} catch (Exception exp) {

			}
			return _objArrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// A demo license shows the dummy deductions and never looks at the fetched list.
			if (MBUserInformation.GetLicenseType() == MBLicenseType.Demo) {
				gvPaySlipDed.setVerticalSpacing(1);
				gvPaySlipDed.setHorizontalSpacing(1);
				gvPaySlipDed.setAdapter(new MBGridViewAdapter(
						MBDummyData.DummyDeduction, 2,
						15,
						13));
			} else {
				// Empties the container; if the grid is still its child, this detaches it before
				// it is added again.
				DeductionLayout.removeAllViews();
				// Needs four or more entries. For example, a list of 3 is logged as an error and
				// shown as no data.
				if (result.size() > 3) {
					DeductionLayout.addView(gvPaySlipDed);
					gvPaySlipDed.setVerticalSpacing(1);
					gvPaySlipDed.setHorizontalSpacing(1);
					gvPaySlipDed.setAdapter(new MBGridViewAdapter(result, 2,
							15,
							13));
					gvPaySlipDed.setVisibility(View.VISIBLE);
					Utilis.logfile(getApplicationContext(),
							"Method name- GetEmployeePaySlip", " Data Found");
				} else {
					gvPaySlipDed.setVisibility(View.GONE);
					// A fresh label is made on each no-data result.
					txtNoData = new TextView(FrmPaySlipDeduction.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					DeductionLayout.addView(txtNoData);
					Utilis.logfile(getApplicationContext(),
							"Error-Method name- GetEmployeePaySlip",
							result.toString());

				}
			}
			// Reached after both branches, so the dialog always closes once the task posts its
			// result.
			_objMBProgressDialog.dismiss();
		}
	}

	private LinearLayout DeductionLayout;
	private GridView gvPaySlipDed;
	private TextView txtPaySlipDedMonth;
	private MBProgressDialog _objMBProgressDialog;
	private TextView txtNoData;
}
