/*
 * Shows the employees who report to the signed-in user and, on a tap, that employee's leave
 * history or leave balance. onCreate starts PerformTask_GetEmp_List, and its flat reply of four
 * strings per employee fills reportingDetailsArrayList and the list adapter. For each tap, the
 * "Leave_Authority" extra read at start picks either the history task ("0") or the balance task
 * ("1"). Each task calls a named web-service method off the main thread, then in onPostExecute
 * rebuilds the views inside CustomLayout and dismisses the shared progress dialog. A search icon
 * toggles the search bar, whose text filters the adapter.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLeaveListViewAdapter;
import com.JALRELOR.ADCC.Control.MBLeaveListViewItem;
import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Reporting_Adapter;
import com.JALRELOR.ADCC.Core.Reporting_Details;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class FrmCustomReportingList extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout Search_layout, CustomLayout;
	private ImageView imageviewsearch;
	/**
	 * Tracks the search bar: OFFCLK while it is hidden, ONCLK while it is shown, starting at
	 * OFFCLK.
	 */
	private int flag = OFFCLK;
	/**
	 * Link data handed to the balance grid adapter; it is rebuilt on every balance reply.
	 */
	ArrayList<int[]> GridLink;
	private static final int ONCLK = 1, OFFCLK = 0;
	private TextView txtNoData;
	private EditText inputsearch;
	private ListView reporting_ListView;
	private MBProgressDialog _progress;
	private MBLinkGridViewAdapter adpater;
	private MBLeaveListViewAdapter _ObjMBLeaveListViewAdapter;
	private ArrayList<Reporting_Details> reportingDetailsArrayList;
	/**
	 * Holds the "Leave_Authority" extra; in onItemClick "0" selects leave history and "1" selects
	 * leave balance.
	 */
	private String Intent_Value;
	private ArrayList<MBLeaveListViewItem> _mbLeaveListViewItems;
	/**
	 * Stays null until the employee list arrives, which is why the text watcher checks it.
	 */
	private Reporting_Adapter reportingAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmreportingdetailslist);
		CustomLayout = (LinearLayout) findViewById(R.id.lmsCustomLayout);
		reporting_ListView = (ListView) findViewById(R.id.reporting_listView);
		Search_layout = (LinearLayout) findViewById(R.id.reporting_search_layout);
		imageviewsearch = (ImageView) findViewById(R.id.imagereportingsearch);
		imageviewsearch.setOnClickListener(this);
		inputsearch = (EditText) findViewById(R.id.ed_reporting_search);
        reportingDetailsArrayList = new ArrayList<Reporting_Details>();
		Intent intent = getIntent();
		Intent_Value = intent.getStringExtra("Leave_Authority");
		_mbLeaveListViewItems = new ArrayList<MBLeaveListViewItem>();
		_progress = new MBProgressDialog(this, true);
		// The dialog opened here is shared, and each task's onPostExecute dismisses it.
		_progress.show();
		Utilis.logfile(getApplicationContext(),"Method Name - GetEmpList_Reporting","is executing");
		PerformTask_GetEmp_List PerformTask = new PerformTask_GetEmp_List();
		// The argument order must match the params indexes read in doInBackground: company,
		// employee, authority, business functionality.
		PerformTask.execute(MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				CPAuthorityInformation.GetReportingAuth(),
				CPAuthorityInformation.GetBussinessFunctionality());
		reporting_ListView.setOnItemClickListener(this);
		inputsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {	
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The query is lowercased with the default locale before it reaches the adapter
				// filter.
				String text = inputsearch.getText().toString().toLowerCase(Locale.getDefault());
				// The adapter exists only once the employee list has been loaded
				if (reportingAdapter != null) {
					reportingAdapter.ReportingFilter(text);
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	public void setflag(int flag) {
		this.flag = flag;
	}

	/**
	 * Each tap on the search icon flips the bar: flag OFFCLK shows it and sets ONCLK, and any
	 * other value hides it and sets OFFCLK.
	 */
	public void onClick(View v) {
		if (v == imageviewsearch) {
			if (flag != OFFCLK) {
				Search_layout.setVisibility(View.GONE);
				this.setflag(OFFCLK);
			} else {
				Search_layout.setVisibility(View.VISIBLE);
				this.setflag(ONCLK);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The tapped position is used as an index into reportingDetailsArrayList, which keeps the
		// order the server sent.
		Reporting_Details details = reportingDetailsArrayList.get(position);
		Toast.makeText(getApplicationContext(),details.GetReportingEmployeeName(),Toast.LENGTH_SHORT).show();
		// Intent_Value is compared as text; any value other than "0" or "1" only shows an error
		// toast.
		if (Intent_Value.equals("0"))
		{
			Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveHistory","is executing");
			Performtask_Leave_Transaction_History performtask_leave_transaction_history = new Performtask_Leave_Transaction_History();
			// Six params in the order the history task reads them: company, tapped employee, leave
			// status "0", authority, show-all setting and an empty leave type.
			performtask_leave_transaction_history.execute(new String[] {
					MBUserInformation.GetCompanyID(), details.GetReportingEmployeeCode(), "0",
					CPAuthorityInformation.GetReportingAuth(), CPAuthorityInformation.GetShowAll(),
					MBApplicationConstants.EMPTY_STRING });
		} else if (Intent_Value.equals("1"))
		{
			Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveBalance","is executing");
			Perform_Leave_Balance perform_Leave_Balance = new Perform_Leave_Balance();
			// The order is company, employee, flag, matching params[0..2] in Perform_Leave_Balance.
			perform_Leave_Balance.execute(new String[] {MBUserInformation.GetCompanyID(),
					details.GetReportingEmployeeCode(), CPAuthorityInformation.GetFlag_1() });
	} else
	{
		Toast.makeText(getApplicationContext(), "Something Went Wrong",Toast.LENGTH_LONG).show();
		
	   }
	}
	
/************************Task_To_Get_EmployeeList******************************************************/
	private class PerformTask_GetEmp_List extends AsyncTask<String, Void, ArrayList<String>>
	{

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Stays null if the call throws, and onPostExecute treats that as no data.
			ArrayList<String> values = null;
			try
			{
				// This call uses the GLOBAL module, while both leave tasks use ELMS.
				MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
				helper.ClearAllParameters();
				helper.AddParameter("Comp_Code", params[0]);
				helper.AddParameter("Emp_Code", params[1]);
			    helper.AddParameter("Authority", params[2]);
			    helper.AddParameter("Buss_Func", params[3]);
			    values = helper.FetchSome("GetEmpList_Reporting");
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
			return values;
		}
		
		protected void onPostExecute(final ArrayList<String> values)
		{
			// At least four strings, one complete employee record, are needed to build the list.
			if(values != null && values.size() >=4)
			{
				// Integer division drops a trailing partial record: ten strings give two
				// employees, and the last two strings are ignored.
				int NumberOfEmployees = values.size() / 4;
				for ( int row = 0 ; row < NumberOfEmployees ; row++ )
				{
					// Equal to row * 4, the start of that employee's four fields; row 2 reads
					// indexes 8 to 11.
					int index = row * 3 + row ;
					try
					{
						// A record that fails to build is skipped, and the loop goes on with the
						// next one.
						reportingDetailsArrayList.add(new Reporting_Details(values.get(index), values.get(index+1), values.get(index+2),values.get(index+3)));
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				// The adapter is built from the whole list, so the search filter works from this
				// point on.
				reportingAdapter = new Reporting_Adapter(reportingDetailsArrayList,getApplicationContext());
				reporting_ListView.setAdapter(reportingAdapter);
				Utilis.showCenterToastMessage(getApplicationContext(), "Click on Employee for more Details");
			}
			else
			{
				// String.valueOf writes "null" when the call returned nothing.
				Utilis.logfile(getApplicationContext(),"Error - Data Receiving Emp_list",String.valueOf(values));
				Toast.makeText(getApplicationContext(), "Error -  Data Receiving Emp_list", Toast.LENGTH_LONG).show();
				final TextView txtNoData=new TextView(FrmCustomReportingList.this);
				txtNoData.setText("No Data Found");
				txtNoData.setTextColor(Color.parseColor("#ffff030d"));
				LinearLayout.LayoutParams paramForTxt = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
					    );
				paramForTxt.gravity=Gravity.CENTER;
				paramForTxt.weight=1;
				txtNoData.setLayoutParams(paramForTxt);
				// The label is added beside whatever CustomLayout already holds; nothing is
				// removed first.
				CustomLayout.addView(txtNoData);
			}
			super.onPostExecute(values);
			_progress.dismiss();
		}
	}
	/************************Task_To_Get_Leave_Transaction_History*********************************************/
	private class Performtask_Leave_Transaction_History extends AsyncTask<String, Void, ArrayList<String>>
	{
		/**
		 * Params are company, employee, leave status, authority, show-all flag and leave type, in
		 * that order.
		 */
		protected ArrayList<String> doInBackground(String... params)
		{
			ArrayList<String> values = null;
			try
			{
				MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ELMS);
				helper.ClearAllParameters();
				helper.AddParameter("CompanyCode", params[0]);
				helper.AddParameter("EmployeeCode", params[1]);
				helper.AddParameter("LeaveStatus", params[2]);
				helper.AddParameter("Authority", params[3]);
				helper.AddParameter("ShowAlldata", params[4]);
				helper.AddParameter("LeaveType", params[5]);
				values = helper.FetchSome("GetLeaveHistory");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return values;
		}

		protected void onPostExecute(final ArrayList<String> values) {
			// More than one string is needed here; the rows are then counted in groups of four.
			if (values != null && values.size() > 1) 
			{
				CustomLayout.removeAllViews();
				// A reply for an earlier tap filled the same list, so it is emptied first.
				_mbLeaveListViewItems.clear();
				// Nine strings give two rows, which use indexes 0 to 7.
				int NumberOfLeaves = values.size() / 4;
				for (int row = 0; row < NumberOfLeaves; row++) 
				{
					// Uses the same four-field stride as the employee list, so row 1 starts at
					// index 4.
					int index = row * 3 + row;
					_mbLeaveListViewItems.add(new MBLeaveListViewItem(values.get(index), values.get(index + 1), values.get(index + 2), values.get(index + 3)));
					
				}
				// A fresh ListView is made for each reply and added after removeAllViews, so only
				// the latest employee's history is shown.
				final ListView _LeavelistView = new ListView(getApplicationContext());
				_LeavelistView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				_ObjMBLeaveListViewAdapter = new MBLeaveListViewAdapter(_mbLeaveListViewItems);
				_LeavelistView.setAdapter(_ObjMBLeaveListViewAdapter);
				CustomLayout.setGravity(Gravity.TOP);
				CustomLayout.setPadding(0, 10, 0, 10);
				CustomLayout.addView(_LeavelistView);
			} 
			else
			{
				CustomLayout.removeAllViews();
				// Assigns the field txtNoData, replacing the reference to any label from an
				// earlier reply.
				txtNoData = new TextView(getApplicationContext());
				txtNoData.setText("No Data Found");
				txtNoData.setTextColor(getResources().getColor(R.color.red));
				txtNoData.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				// CENTER gravity puts the label in the middle, unlike the TOP gravity used for the
				// list.
				CustomLayout.setGravity(Gravity.CENTER);
				CustomLayout.addView(txtNoData);
				Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveHistory","Value is" + String.valueOf(values));
				Toast.makeText(getApplicationContext(), "Error - No Data Found", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(values);
			_progress.dismiss();
		}
	}

	/************************************* ******Task_To_Get_Leave_Balance*****************************/
	private class Perform_Leave_Balance extends AsyncTask<String, Void, ArrayList<String>> {

		/**
		 * Params are company, employee and flag, sent to GetLeaveBalance as CompanyCode,
		 * EmployeeCode and Flag.
		 */
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> PerformLeave_Balance = null;
			try {
				MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ELMS);
				helper.ClearAllParameters();
				helper.AddParameter("CompanyCode", params[0]);
				helper.AddParameter("EmployeeCode", params[1]);
				helper.AddParameter("Flag", params[2]);
				PerformLeave_Balance = helper.FetchSome("GetLeaveBalance");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return PerformLeave_Balance;
		}

		protected void onPostExecute(final ArrayList<String> values) {
			// More than six strings, that is, more than one row of the six-column grid, are needed
			// to draw the grid.
			if (values != null && values.size() > 6) {
				CustomLayout.removeAllViews();
				GridView gridview = new GridView(getApplicationContext());
				gridview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				// The column count matches the 6 passed to the adapter below, and the whole flat
				// list goes to the adapter without being split.
				gridview.setNumColumns(6);
				gridview.setHorizontalSpacing(1);
				gridview.setVerticalSpacing(1);
				GridLink = new ArrayList<int[]>();
				// GridLink holds a single array, {1}, which is the only link entry given to the
				// adapter.
				GridLink.add(new int[] { 1 });
				adpater = new MBLinkGridViewAdapter(values, 6, 13, 13,GridLink);
				gridview.setAdapter(adpater);
				CustomLayout.setGravity(Gravity.TOP);
				CustomLayout.setPadding(0, 10, 0, 0);
				CustomLayout.addView(gridview);
			} else {
				// As for history, an earlier employee's grid or label is removed first.
				CustomLayout.removeAllViews();
				Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveBalance","Value is" + String.valueOf(values));
				final TextView txtNoData=new TextView(FrmCustomReportingList.this);
				txtNoData.setText("No Data Found");
				txtNoData.setTextColor(Color.parseColor("#ffff030d"));
				LinearLayout.LayoutParams paramForTxt = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
					    );
				paramForTxt.gravity=Gravity.CENTER;
				paramForTxt.weight=1;
				txtNoData.setLayoutParams(paramForTxt);
				CustomLayout.addView(txtNoData);
			}
			super.onPostExecute(values);
			_progress.dismiss();
		}

	}
}
