/*
 * Shows only the earning lines of one month's pay slip. onCreate reads the "MonthYear" extra,
 * shows a progress dialog and starts one background call to GetEmployeePaySlip with Type "E". The
 * callback shows dummy rows under a demo license. Otherwise it shows the returned list in a grid
 * when it has more than three entries, or a "No Data Found" label. It closes the dialog in every
 * case.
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

public class FrmPaySlipEarning extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The content view must be in place before the findViewById lookups below.
		setContentView(R.layout.frmpayslipearning);

		EarningLayout = (LinearLayout) findViewById(R.id.EarningLayout);
		txtPaySlipEarningMonth = (TextView) findViewById(R.id.txtPaySlipEarningMonth);
		// Requires an intent with extras holding "MonthYear"; a missing bundle makes getExtras()
		// null here.
		txtPaySlipEarningMonth.setText(getIntent().getExtras().getString("MonthYear"));

		gvPaySlipEarn = (GridView) findViewById(R.id.gvPaySlipEarn);
		_objMBProgressDialog = new MBProgressDialog(this, true);
		// Stays open until FetchEarningPaySlipTask.onPostExecute dismisses it.
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(),
				"Method name- GetEmployeePaySlip", "is executing");
		// Order matters: company ID, employee code and month become params[0], params[1] and
		// params[2].
		new FetchEarningPaySlipTask().execute(new String[] {
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				txtPaySlipEarningMonth.getText().toString() });

	}

	private class FetchEarningPaySlipTask extends
			AsyncTask<String, Void, ArrayList<String>> {
		protected ArrayList<String> doInBackground(String... params) {
			// Left empty when the web call throws, which gives size 0 and the no-data path.
			ArrayList<String> _objArrayList = new ArrayList<String>();
			try {
				MBWebServiceHelper wsPaySlip = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);
				wsPaySlip.ClearAllParameters();
				wsPaySlip.AddParameter("CompanyCode", params[0]);
				wsPaySlip.AddParameter("EmployeeCode", params[1]);
				wsPaySlip.AddParameter("Month", params[2]);
				// Type "E" is what separates this request from the deduction and loan requests to
				// the same method.
				wsPaySlip.AddParameter("Type", "E");
				_objArrayList = wsPaySlip.FetchSome("GetEmployeePaySlip");
			} catch (Exception exp) {

			}
			return _objArrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// Under a demo license the dummy earnings are shown and the fetched result is ignored.
			if (MBUserInformation.GetLicenseType() == MBLicenseType.Demo) {
				gvPaySlipEarn.setVerticalSpacing(1);
				gvPaySlipEarn.setHorizontalSpacing(1);
				gvPaySlipEarn.setAdapter(new MBGridViewAdapter(
						MBDummyData.DummyEarning, 2,
						15,
						13));
			} else {
				// Clears the container so the grid can be re-added; addView throws if the grid
				// still has a parent.
				EarningLayout.removeAllViews();
				// Four or more entries count as data. For example, 3 entries fall to the else
				// branch and are logged.
				if (result.size() > 3) {
					EarningLayout.addView(gvPaySlipEarn);
					gvPaySlipEarn.setVerticalSpacing(1);
					gvPaySlipEarn.setHorizontalSpacing(1);
					gvPaySlipEarn.setAdapter(new MBGridViewAdapter(result, 2,
							15,
							13));
					gvPaySlipEarn.setVisibility(View.VISIBLE);
					Utilis.logfile(getApplicationContext(),
							"Method name- GetEmployeePaySlip", " Data Found");
				} else {
					gvPaySlipEarn.setVisibility(View.GONE);
					txtNoData = new TextView(FrmPaySlipEarning.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					EarningLayout.addView(txtNoData);
					Utilis.logfile(getApplicationContext(),
							"Error-Method name- GetEmployeePaySlip",
							result.toString());

				}
			}
			// Runs after either branch, so the dialog always closes.
			_objMBProgressDialog.dismiss();
		}
	}

	private LinearLayout EarningLayout;
	private GridView gvPaySlipEarn;
	private TextView txtPaySlipEarningMonth;
	private MBProgressDialog _objMBProgressDialog;
	private TextView txtNoData;
}
