/*
 * Shows one month's pay slip in three tabs: Earning, Deduction and Loan. onCreate reads the
 * "MonthYear" extra, builds the tabs, shows a progress dialog and starts three AsyncTasks. Each
 * task calls the GetEmployeePaySlip web method with the same company, employee and month,
 * differing only in Type ("E", "D" or "L"). Each task then fills its own grid on the UI thread:
 * under a demo license it shows dummy rows, otherwise it shows the returned list or a "No Data
 * Found" label. The dialog is closed only when the loan task posts its result.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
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

public class FrmPaySlip extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.frmpayslip);
		EarningLayout = (LinearLayout) findViewById(R.id.EarningLayout);
		DeductionLayout = (LinearLayout) findViewById(R.id.DeductionLayout);
		LoanLayout = (LinearLayout) findViewById(R.id.LoanLayout);
		txtPaySlipMonth = (TextView) findViewById(R.id.txtPaySlipMonth);
		// getExtras() is null when the starting intent carries no extras, so this activity must be
		// launched with a "MonthYear" string; that same text is later sent as the Month parameter.
		txtPaySlipMonth.setText(getIntent().getExtras().getString("MonthYear"));
		// TabHost Start
		CinfigureTabHost();
		// mTabHost is assigned by the CinfigureTabHost call just above, which also calls setup();
		// both must happen before the tab widget is used or tabs are added.
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		// Tabs appear in call order, and each tag must be one of the exact literals CinfigureTab
		// compares against.
		CinfigureTab(new TextView(this), "Earning");
		CinfigureTab(new TextView(this), "Deduction");
		CinfigureTab(new TextView(this), "Loan");
		// TabHost End

		gvPaySlipEarn = (GridView) findViewById(R.id.gvPaySlipEarn);
		gvPaySlipDed = (GridView) findViewById(R.id.gvPaySlipDed);
		gvPaySlipLoan = (GridView) findViewById(R.id.gvPaySlipLoan);
		// This dialog stays open until FetchLoanPaySlipTask.onPostExecute dismisses it.
		_objMBProgressDialog = new MBProgressDialog(this, true);
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(),
				"Method name- GetEmployeePaySlip", "is executing");
		// Each task takes company ID, employee code and month text in this order, read back as
		// params[0], params[1] and params[2].
		new FetchEarningPaySlipTask().execute(new String[] {
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				txtPaySlipMonth.getText().toString() });
		new FetchDeductionPaySlipTask().execute(new String[] {
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				txtPaySlipMonth.getText().toString() });
		new FetchLoanPaySlipTask().execute(new String[] {
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				txtPaySlipMonth.getText().toString() });

	}

	/**
	 * Fetches the earning rows in the background, then binds them to gvPaySlipEarn inside
	 * EarningLayout on the UI thread.
	 */
	private class FetchEarningPaySlipTask extends
			AsyncTask<String, Void, ArrayList<String>> {
		protected ArrayList<String> doInBackground(String... params) {
			// Starts as an empty list, so any exception from the web call still returns a list of
			// size 0, which onPostExecute treats as no data.
			ArrayList<String> _objArrayList = new ArrayList<String>();
			try {
				MBWebServiceHelper wsPaySlip = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);
				wsPaySlip.ClearAllParameters();
				wsPaySlip.AddParameter("CompanyCode", params[0]);
				wsPaySlip.AddParameter("EmployeeCode", params[1]);
				wsPaySlip.AddParameter("Month", params[2]);
				wsPaySlip.AddParameter("Type", "E");
				// The helper's list replaces the empty default only when the call returns without
				// throwing.
				_objArrayList = wsPaySlip.FetchSome("GetEmployeePaySlip");
			} catch (Exception exp) {

			}
			return _objArrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// A demo license always shows the dummy earnings and ignores the fetched result,
			// leaving the layout as it is.
			if (MBUserInformation.GetLicenseType()==MBLicenseType.Demo) {
				gvPaySlipEarn.setVerticalSpacing(1);
				gvPaySlipEarn.setHorizontalSpacing(1);
				gvPaySlipEarn.setAdapter(new MBGridViewAdapter(
						MBDummyData.DummyEarning, 2,
						15,
						13));
			}
			else
			{
				// Clears the container first; if the grid is still a child here, this detaches it,
				// because addView throws for a view that already has a parent.
				EarningLayout.removeAllViews();
				// At least four entries count as data. For example, a 3-entry or empty list falls
				// through to the no-data branch and is logged.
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
					// A new label is created on every no-data result and stored in the shared
					// txtNoData field, replacing any label set by another task.
					txtNoData = new TextView(FrmPaySlip.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					EarningLayout.addView(txtNoData);
					// Logs the whole returned list so the no-data response can be inspected.
					Utilis.logfile(getApplicationContext(),
							"Error-Method name- GetEmployeePaySlip",
							result.toString());

				}
			}
		}
	}

	/**
	 * Same flow as the earning task, but with Type "D" and the deduction grid and layout; it
	 * leaves the progress dialog open.
	 */
	private class FetchDeductionPaySlipTask extends
			AsyncTask<String, Void, ArrayList<String>> {
		protected ArrayList<String> doInBackground(String... params) {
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
			if (MBUserInformation.GetLicenseType()==MBLicenseType.Demo) {
				gvPaySlipDed.setVerticalSpacing(1);
				gvPaySlipDed.setHorizontalSpacing(1);
				gvPaySlipDed.setAdapter(new MBGridViewAdapter(
						MBDummyData.DummyDeduction, 2,
						15,
						13));
			}
			else
			{
				DeductionLayout.removeAllViews();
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
				txtNoData = new TextView(FrmPaySlip.this);
				txtNoData.setText("No Data Found");
				txtNoData.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				DeductionLayout.addView(txtNoData);
				Utilis.logfile(getApplicationContext(),
						"Error-Method name- GetEmployeePaySlip",
						result.toString());

			}
			}
		}
	}

	/**
	 * Same flow with Type "L" for loans. Its onPostExecute is also where the progress dialog
	 * opened in onCreate is closed.
	 */
	private class FetchLoanPaySlipTask extends
			AsyncTask<String, Void, ArrayList<String>> {
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> _objArrayList = new ArrayList<String>();
			try {
				MBWebServiceHelper wsPaySlip = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);
				wsPaySlip.ClearAllParameters();
				wsPaySlip.AddParameter("CompanyCode", params[0]);
				wsPaySlip.AddParameter("EmployeeCode", params[1]);
				wsPaySlip.AddParameter("Month", params[2]);
				wsPaySlip.AddParameter("Type", "L");
				_objArrayList = wsPaySlip.FetchSome("GetEmployeePaySlip");
			} catch (Exception exp) {

			}
			return _objArrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			if (MBUserInformation.GetLicenseType()==MBLicenseType.Demo) {
				gvPaySlipLoan.setVerticalSpacing(1);
				gvPaySlipLoan.setHorizontalSpacing(1);
				gvPaySlipLoan.setAdapter(new MBGridViewAdapter(MBDummyData.DummyLoan,
						2, 15,
						13));
			}
			else
			{
			LoanLayout.removeAllViews();
			if (result.size() > 3) {
				LoanLayout.addView(gvPaySlipLoan);
				gvPaySlipLoan.setVerticalSpacing(1);
				gvPaySlipLoan.setHorizontalSpacing(1);
				gvPaySlipLoan.setAdapter(new MBGridViewAdapter(result, 2,
						15,
						13));
				gvPaySlipLoan.setVisibility(View.VISIBLE);
				Utilis.logfile(getApplicationContext(),
						"Method name- GetEmployeePaySlip", " Data Found");
			} else {
				gvPaySlipLoan.setVisibility(View.GONE);
				txtNoData = new TextView(FrmPaySlip.this);
				txtNoData.setText("No Data Found");
				txtNoData.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				LoanLayout.addView(txtNoData);
				Utilis.logfile(getApplicationContext(),
						"Error-Method name- GetEmployeePaySlip",
						result.toString());

			}
			}
			// Runs after both the demo and live branches, so the dialog closes either way.
			_objMBProgressDialog.dismiss();
		}
	}

	// TabHost Method Start
	private void CinfigureTab(View v, String tag) {
		// The tab's indicator is an inflated view whose label is the tag text.
		View tabview = createTabView(mTabHost.getContext(), tag);
		// The tag is compared by reference, which matches only the string literals passed from
		// onCreate; a string built at runtime with the same text would match none of these
		// branches.
		if (tag == "Earning") {
			mTabContent = mTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(R.id.tbEarning);
		} else if (tag == "Deduction") {
			mTabContent = mTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(R.id.tbDeduction);
		} else if (tag == "Loan") {
			mTabContent = mTabHost.newTabSpec(tag).setIndicator(tabview)
					.setContent(R.id.tbLoan);
		}
		// If no branch matched, mTabContent still holds the spec from the previous call, or null
		// before any, so only the three listed tags are supported.
		mTabHost.addTab(mTabContent);
	}

	/**
	 * Inflates the tab background layout without a parent and puts the text into its tabsText
	 * view.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.mb_tabs_background, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	private void CinfigureTabHost() {
		// A TabHost looked up by android.R.id.tabhost needs setup() before tabs can be added to
		// it.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
	}

	// TabHost Method End

	// Variable Declaration
	private TabHost mTabHost;
	/**
	 * Holds the spec between building it and adding it in CinfigureTab.
	 */
	private TabHost.TabSpec mTabContent;
	private GridView gvPaySlipEarn;
	private GridView gvPaySlipDed;
	private GridView gvPaySlipLoan;
	/**
	 * These containers are emptied and refilled by the matching task's onPostExecute.
	 */
	private LinearLayout EarningLayout;
	private LinearLayout DeductionLayout;
	private LinearLayout LoanLayout;
	private TextView txtPaySlipMonth;
	private MBProgressDialog _objMBProgressDialog;
	/**
	 * Shared by all three tasks; it refers only to the most recently created no-data label.
	 */
	private TextView txtNoData;
}
