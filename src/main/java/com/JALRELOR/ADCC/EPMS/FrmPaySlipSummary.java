/*
 * Shows a payslip summary for one month and lets the user switch months or open detail screens.
 * onCreate shows a progress dialog and starts FetchLastPaySlipMonthTask, whose result sets the
 * month label and then starts FetchPaySlipSummaryTask, which calls GetEmployeePaySlip with type
 * "S" and binds the rows to a linked grid. The month label is the shared state: the month picker
 * rewrites it and reloads the summary, and menu and grid clicks pass its text as "MonthYear" to
 * the detail screens. Under a demo license both tasks bind dummy summary data instead.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBDummyData;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmPaySlipSummary extends Activity implements AdapterView.OnItemClickListener,MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {

	private MBProgressDialog _objMBProgressDialog = null;
	private DatePicker dtpStartDate;
	private LinearLayout SummaryLayout;
	private GridView gvPaySlipSummary;
	private TextView txtPaySlipSummaryMonth,txtNoData;
	/**
	 * Link descriptors for MBLinkGridViewAdapter, rebuilt with the same three entries each time an
	 * adapter is made; the last holds positions 7 and 9, which onItemClick maps to the earnings
	 * and deduction rows.
	 */
	ArrayList<int[]> GridLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmpayslipsummary);
		SummaryLayout=(LinearLayout)findViewById(R.id.SummaryLayout);
		txtPaySlipSummaryMonth = (TextView) findViewById(R.id.txtPaySlipSummaryMonth);
		gvPaySlipSummary = (GridView) findViewById(R.id.gvPaySlipSummary);
		// Registering the activity here is what lets onItemClick open the earnings and deduction
		// screens from the summary grid.
		gvPaySlipSummary.setOnItemClickListener(this);
		_objMBProgressDialog = new MBProgressDialog(this, true);
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(), "Method name- GetLastSalaryMonth", "is executing");
		new FetchLastPaySlipMonthTask().execute(
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.payslippagemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Inflates the same payslippagemenu as the options menu into a popup anchored on the given
	 * view; its clicks go to onMenuItemClick, which handles the same two items as
	 * onOptionsItemSelected.
	 */
	public void showPopupmenu(View v) 
	 {
	 PopupMenu popup=new PopupMenu(FrmPaySlipSummary.this,v);
	 
	 MenuInflater inflater = popup.getMenuInflater();
	 popup.setOnMenuItemClickListener(this);
	 inflater.inflate(R.menu.payslippagemenu, popup.getMenu());
	 popup.show(); 	
	 }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.menu_all_details:
			Intent intent = new Intent(FrmPaySlipSummary.this,FrmPaySlip.class);
			// The detail screen gets the label's current text, so it shows whichever month was
			// last loaded or picked.
			intent.putExtra("MonthYear", txtPaySlipSummaryMonth.getText().toString());
			startActivity(intent);
			return true;
		case R.id.menu_month:
			SetDateTime("Select Month",txtPaySlipSummaryMonth);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds a month and year dialog from mb_date_picker. Only OK writes the chosen month into
	 * txtcontrol and reloads the summary; Cancel leaves the label and grid unchanged.
	 */
	private void SetDateTime(String Title,final TextView txtcontrol) {
	    View mView = getLayoutInflater().inflate(R.layout.mb_date_picker, null);

	    dtpStartDate = (DatePicker) mView.findViewById(R.id.dtpGetDate);
		
		// Hide the day column so only month and year can be picked
		try {

			// getDeclaredFields lists only fields declared on the picker's runtime class, so if
			// neither day field name is present nothing is hidden. Any reflection failure is
			// swallowed and the dialog still opens with the day column visible.
			Field[] datePickerDialogFields = dtpStartDate.getClass()

					.getDeclaredFields();
			for (Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDayPicker") ||datePickerDialogField.getName().equals("mDaySpinner")) {
					datePickerDialogField.setAccessible(true);
					Object dayPicker = datePickerDialogField.get(dtpStartDate);
					((View) dayPicker).setVisibility(View.GONE);
				}

			}

		}

		catch (Exception ex) {

		}


	    new AlertDialog.Builder(FrmPaySlipSummary.this)
	    .setTitle(Title)
	    .setIcon(R.drawable.list)
	    .setView(mView)
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int whichButton) {
	        
	        			// DatePicker months are zero-based, so picking March gives getMonth() 2
	        			// and a label starting "3/" followed by the year. This is the same
	        			// month/year form sent as the Month parameter.
	        			String month= "" + (dtpStartDate.getMonth() + 1)+ "/" + dtpStartDate.getYear();
						txtcontrol.setText(month);
						// The dialog reopened here is dismissed by
						// FetchPaySlipSummaryTask.onPostExecute once the new month's data is
						// bound.
						_objMBProgressDialog.show();
						Utilis.logfile(getApplicationContext(), "Method name- GetEmployeePaySlip", "is executing");
						new FetchPaySlipSummaryTask().execute(
								MBUserInformation.GetCompanyID(),
								MBUserInformation.GetEmployeeCode(),
								month);
	                }
	            })
	            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	
	                }
	            }).show();

	}

	@Override
	public boolean onMenuItemClick(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case R.id.menu_all_details:
			Intent intent = new Intent(FrmPaySlipSummary.this,FrmPaySlip.class);
			intent.putExtra("MonthYear", txtPaySlipSummaryMonth.getText().toString());
			startActivity(intent);
			return true;
		case R.id.menu_month:
			SetDateTime("Select Month",txtPaySlipSummaryMonth);
			return true;
		}
		// Unlike onOptionsItemSelected, unmatched popup items return false instead of deferring to
		// the superclass.
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid is read as two cells per row, so position 6 or 7 gives row 3 and opens
		// earnings, and 8 or 9 gives row 4 and opens deductions. Taps on any other row do nothing.
		int row = position / 2;
		if (row == 3) 
			
		{
			Intent intent = new Intent(FrmPaySlipSummary.this,FrmPaySlipEarning.class);
			intent.putExtra("MonthYear",txtPaySlipSummaryMonth.getText().toString());
			startActivity(intent);
		} else if (row == 4) 
		{
			Intent intent = new Intent(FrmPaySlipSummary.this,FrmPaySlipDeduction.class);
			intent.putExtra("MonthYear", txtPaySlipSummaryMonth.getText().toString());
			startActivity(intent);
		} 
		
	}
	
	private class FetchPaySlipSummaryTask extends
	AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> lstPaySlipSummaryDetail = new ArrayList<String>();

			try {
				MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);
				objMBWebServiceHelper.ClearAllParameters();
				objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
				objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
				objMBWebServiceHelper.AddParameter("Month", params[2]);
				objMBWebServiceHelper.AddParameter("Type", "S");
				lstPaySlipSummaryDetail = objMBWebServiceHelper.FetchSome("GetEmployeePaySlip");
			} catch (Exception ex) {

			}
			return lstPaySlipSummaryDetail;
		}

		@Override
		protected void onPostExecute(
				ArrayList<String> lstPaySlipSummaryDetail) {
			if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo)
			{
			SummaryLayout.removeAllViews();
			// Three or fewer strings, including the empty list from a failed call, replace the
			// grid with a "No Data Found" label.
			if (lstPaySlipSummaryDetail.size() > 3) {
				SummaryLayout.addView(gvPaySlipSummary);
				gvPaySlipSummary.setVerticalSpacing(1);
				gvPaySlipSummary.setHorizontalSpacing(1);
				GridLink = new ArrayList<int[]>();
				GridLink.add(new int[] { 0 });
				GridLink.add(new int[] { 0 });
				GridLink.add(new int[] { 7, 9 });
				gvPaySlipSummary.setAdapter(new MBLinkGridViewAdapter(lstPaySlipSummaryDetail, 2,15, 13, false, GridLink));
				gvPaySlipSummary.setVisibility(View.VISIBLE);
				Utilis.logfile(getApplicationContext(), "Method name- GetEmployeePaySlip", " Data Found");
			} else {
				gvPaySlipSummary.setVisibility(View.GONE);
				txtNoData = new TextView(FrmPaySlipSummary.this);
				txtNoData.setText("No Data Found");
				txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				SummaryLayout.addView(txtNoData);
				Utilis.logfile(getApplicationContext(), "Error-Method name- GetEmployeePaySlip", lstPaySlipSummaryDetail.toString());
			}
			}
			else
			{
				// In demo mode the layout is not cleared, and the dummy summary is bound with the
				// same link setup as live data.
				gvPaySlipSummary.setVerticalSpacing(1);
				gvPaySlipSummary.setHorizontalSpacing(1);
				GridLink = new ArrayList<int[]>();
				GridLink.add(new int[] { 0 });
				GridLink.add(new int[] { 0 });
				GridLink.add(new int[] { 7, 9 });
				gvPaySlipSummary.setAdapter(new MBLinkGridViewAdapter(MBDummyData.DummyPaySlipSummary, 2,15, 13, false, GridLink));
			}
			_objMBProgressDialog.dismiss();

		}
	}

	private class FetchLastPaySlipMonthTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String LastPaySlipMonth = MBApplicationConstants.EMPTY_STRING;

			try {
				MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
				objMBWebServiceHelper.ClearAllParameters();
				objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
				objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);				
				LastPaySlipMonth = objMBWebServiceHelper.FetchSingle("GetLastSalaryMonth");

			} catch (Exception ex) {

			}

			return LastPaySlipMonth;
		}

		@Override
		protected void onPostExecute(String LastPaySlipMonth) {
			if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo)
			{	
				// "-1", "0" and "2" mean no last salary month; fall back to the current month
				if (LastPaySlipMonth.equals("-1") ||LastPaySlipMonth.equals("0") ||LastPaySlipMonth.equals("2") )
				{
					// Calendar.MONTH is zero-based and the int addition runs before string
					// concatenation, so January gives 0+1 and a label starting "1/" followed by
					// the current year.
					txtPaySlipSummaryMonth.setText(Calendar.getInstance().get(Calendar.MONTH)+1+ "/" +Calendar.getInstance().get(Calendar.YEAR));
					Utilis.logfile(getApplicationContext(), "Method name- GetEmployeePaySlip", "is executing");
					new FetchPaySlipSummaryTask().execute(
							MBUserInformation.GetCompanyID(),
							MBUserInformation.GetEmployeeCode(),
							txtPaySlipSummaryMonth.getText().toString());
				}
				else
				{
					// Any other reply is taken as the month itself and used for both the label and
					// the summary request.
					txtPaySlipSummaryMonth.setText(LastPaySlipMonth);
					Utilis.logfile(getApplicationContext(), "Method name- GetEmployeePaySlip", "is executing");
					new FetchPaySlipSummaryTask().execute(
							MBUserInformation.GetCompanyID(),
							MBUserInformation.GetEmployeeCode(),
							LastPaySlipMonth);
					Toast.makeText(getApplicationContext(), "Use Menu Option for more Payslip Details for Last Payslip Months.", Toast.LENGTH_LONG).show();
					
				}
			}
			else
			{
				// Demo mode labels the current month and binds dummy data without calling the
				// summary service.
				txtPaySlipSummaryMonth.setText(Calendar.getInstance().get(Calendar.MONTH)+1+ "/" +Calendar.getInstance().get(Calendar.YEAR));
				gvPaySlipSummary.setVerticalSpacing(1);
				gvPaySlipSummary.setHorizontalSpacing(1);
				GridLink = new ArrayList<int[]>();
				GridLink.add(new int[] { 0 });
				GridLink.add(new int[] { 0 });
				GridLink.add(new int[] { 7, 9 });
				gvPaySlipSummary.setAdapter(new MBLinkGridViewAdapter(MBDummyData.DummyPaySlipSummary, 2,15, 13, false, GridLink));
			}
			_objMBProgressDialog.dismiss();			
			
		}
	}
}
