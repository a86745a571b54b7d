/*
 * Shows the loan section of an employee's payslip for the month passed in the "MonthYear" extra.
 * onCreate shows a progress dialog and starts FetchLoanPaySlipTask, which calls the
 * GetEmployeePaySlip web method with type "L" off the main thread. Its onPostExecute then fills
 * the grid, shows a "No Data Found" label, or, under a demo license, binds dummy loan rows, and
 * closes the dialog in every case.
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

public class FrmPaySlipLoan extends Activity {

	private MBProgressDialog _objMBProgressDialog = null;
	private LinearLayout LoanLayout;
	private GridView gvPaySlipLoan;
	private TextView txtPaySlipLoanMonth,txtNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmpaysliploan);
		
		LoanLayout=(LinearLayout)findViewById(R.id.LoanLayout);
		txtPaySlipLoanMonth = (TextView) findViewById(R.id.txtPaySlipLoanMonth);
		// The month text shown here is also read back as the Month parameter below, so the label
		// and the request use the same string.
		txtPaySlipLoanMonth.setText(getIntent().getExtras().getString("MonthYear"));
		gvPaySlipLoan = (GridView) findViewById(R.id.gvPaySlipLoan);
		_objMBProgressDialog = new MBProgressDialog(this, true);
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(), "Method name- GetEmployeePaySlip", "is executing");
		new FetchLoanPaySlipTask().execute(
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				txtPaySlipLoanMonth.getText().toString());

	}

	private class FetchLoanPaySlipTask extends
	AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> lstPaySlipLoanDetail = new ArrayList<String>();

			try {
				MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);
				objMBWebServiceHelper.ClearAllParameters();
				objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
				objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
				objMBWebServiceHelper.AddParameter("Month", params[2]);
				objMBWebServiceHelper.AddParameter("Type", "L");
				lstPaySlipLoanDetail = objMBWebServiceHelper
						.FetchSome("GetEmployeePaySlip");
			} catch (Exception ex) {

			}
			return lstPaySlipLoanDetail;
		}

		@Override
		protected void onPostExecute(
				ArrayList<String> lstPaySlipLoanDetail) {
			if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo)
			{
			// Clearing the container and then adding either the grid or a new label leaves exactly
			// one result view in it.
			LoanLayout.removeAllViews();
			
			// Three or fewer strings, including the empty list from a failed call, are treated as
			// no data.
			if (lstPaySlipLoanDetail.size() > 3) {
				LoanLayout.addView(gvPaySlipLoan);
				gvPaySlipLoan.setVerticalSpacing(1);
				gvPaySlipLoan.setHorizontalSpacing(1);
				gvPaySlipLoan.setAdapter(new MBGridViewAdapter(
						lstPaySlipLoanDetail, 2, 15, 13));
				gvPaySlipLoan.setVisibility(View.VISIBLE);
				Utilis.logfile(getApplicationContext(), "Method name- GetEmployeePaySlip", " Data Found");
			} else {
				gvPaySlipLoan.setVisibility(View.GONE);
				txtNoData = new TextView(FrmPaySlipLoan.this);
				txtNoData.setText("No Data Found");
				txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				LoanLayout.addView(txtNoData);
				Utilis.logfile(getApplicationContext(), "Error-Method name- GetEmployeePaySlip", lstPaySlipLoanDetail.toString());
			}
			} else
				{
					// A demo license ignores the server result and binds the static dummy loan
					// list without clearing the layout.
					gvPaySlipLoan.setVerticalSpacing(1);
					gvPaySlipLoan.setHorizontalSpacing(1);
					gvPaySlipLoan.setAdapter(new MBGridViewAdapter(MBDummyData.DummyLoan, 2, 15, 13));
				}		
			_objMBProgressDialog.dismiss();

			

		}
	}
}
