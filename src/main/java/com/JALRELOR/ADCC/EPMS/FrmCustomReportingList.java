/*
 * Shows the employees who report to the signed-in user in a list that can be filtered by typed
 * text, after fetching them from a web service on a background task. onCreate builds the views,
 * shows a progress dialog and starts PerformTask_GetEmp_List. The task's onPostExecute groups the
 * flat string results into Reporting_Details records, attaches the adapter and then dismisses the
 * dialog. The search icon shows or hides the search bar through the flag field. Tapping an
 * employee opens the allowance history only when the "Payroll_Authority" extra is "0".
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Reporting_Adapter;
import com.JALRELOR.ADCC.Core.Reporting_Details;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class FrmCustomReportingList extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView  txtNoData,txt_header;
	private String Selected_Value,Intent_Value;
	private ListView reporting_ListView;
	private MBLinkGridViewAdapter adpater;
	private ArrayList<Reporting_Details> reportingDetailsArrayList;
	 private Reporting_Adapter reportingAdapter;
	 private ArrayList<String> Temporary_Data;
	 private ImageView imageviewsearch;
	 private MBProgressDialog _progress;
	 private EditText inputsearch;
	 private LinearLayout Search_layout; 
	 private LinearLayout CustomLayout;
	    /**
	     * Holds the search bar state: OFFCLK (0) means hidden and ONCLK (1) means shown. onClick
	     * flips it on each tap of the search icon.
	     */
	    private  int flag = 0;
	    private static final int OFFCLK = 0;
	    private static final int ONCLK = 1;
	
	 @Override
protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmreportingdetailslist);
		CustomLayout = (LinearLayout) findViewById(R.id.lmsCustomLayout);
		txt_header=(TextView)findViewById(R.id.txt_header);
		reporting_ListView =(ListView) findViewById(R.id.reporting_listView);
		
		 Search_layout = (LinearLayout) findViewById(R.id.reporting_search_layout);
		 imageviewsearch = (ImageView)findViewById(R.id.imagereportingsearch);
		 imageviewsearch.setOnClickListener(this);
		 inputsearch = (EditText)findViewById(R.id.ed_reporting_search);
		 
		 reportingDetailsArrayList=new ArrayList<Reporting_Details>();
		 // Read once here and checked in onItemClick to decide whether a tap opens
		 // FrmFunctionalAllowanceHistoryR.
		 Intent_Value =getIntent().getStringExtra("Payroll_Authority");
		 // The dialog stays up until the end of onPostExecute, which dismisses it in both the data
		 // and the no-data branch.
		 _progress = new MBProgressDialog(this, true);
			_progress.show();
			
         super.onCreate(savedInstanceState);
         Utilis.logfile(getApplicationContext(), "Method name - GetEmpList_Reporting", "is executing");
	        // The argument order must match Value[0] to Value[3] in doInBackground: company,
	        // employee code, reporting authority and business functionality.
	        new PerformTask_GetEmp_List().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),CPAuthorityInformation.GetReportingAuth(),CPAuthorityInformation.GetBussinessFunctionality());
	
	        
	        reporting_ListView.setOnItemClickListener(this);
	        
	        inputsearch.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}			
				@Override
				public void afterTextChanged(Editable s) {
					// The text is lowercased with the default locale and passed to the adapter's
					// filter again after every edit.
					String text = inputsearch.getText().toString().toLowerCase(Locale.getDefault());
					reportingAdapter.ReportingFilter(text);
				}
			});
	}
	
	
	 
	private class PerformTask_GetEmp_List extends AsyncTask<String, Void, ArrayList<String>>
	{
        @Override
		protected ArrayList<String> doInBackground(String... Value)
		{
			// Stays null if the call throws, and onPostExecute then shows "No Data Found".
			ArrayList<String> result = null;
			try
			{				
				MBWebServiceHelper objMBWebServiceHelper=new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
				objMBWebServiceHelper.ClearAllParameters();
				objMBWebServiceHelper.AddParameter("Comp_Code",Value[0]);
				objMBWebServiceHelper.AddParameter("Emp_Code",Value[1]);
				objMBWebServiceHelper.AddParameter("Authority",Value[2]);
				objMBWebServiceHelper.AddParameter("Buss_Func",Value[3]);
				result = objMBWebServiceHelper.FetchSome("GetEmpList_Reporting");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result)
		{
			// At least four entries are needed to build one full record.
			if(result != null && result.size() >= 4)
			{
				// Integer division drops a trailing partial record. For example, 10 entries give 2
				// records, and the last 2 entries are ignored.
				int ListLoop = (result.size()/4);
				for(int i=0;i<ListLoop;i++)
				{
					
					
					// A record that fails to build is skipped, and the loop goes on to the next
					// one.
					try {
						// each record spans four consecutive entries
						reportingDetailsArrayList.add(new Reporting_Details(result.get(i*4),result.get(i*4+1),result.get(i*4+2),result.get(i*4+3)));
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// The adapter wraps the same list that onItemClick reads by position.
				reportingAdapter=new Reporting_Adapter(reportingDetailsArrayList, getApplicationContext());
				reporting_ListView.setAdapter(reportingAdapter);
				
				Utilis.cpCustomToast(getApplicationContext(), "Click on Employee for more Details", Toast.LENGTH_LONG, Gravity.CENTER,0,0,0);
				Utilis.logfile(getApplicationContext(), "Method name - GetEmpList_Reporting", "Data found");
				
			}else{
				Utilis.logfile(getApplicationContext(), "Error - Method name - GetEmpList_Reporting", String.valueOf(result));
				TextView no_data = new TextView(FrmCustomReportingList.this);
				no_data.setText("No Data Found");
				no_data.setTextColor(Color.parseColor("#ffff030d"));
				// Clears the layout so that only the red "No Data Found" message is shown.
				CustomLayout.removeAllViews();
				no_data.setGravity(Gravity.CENTER);
				CustomLayout.addView(no_data);
			}
			super.onPostExecute(result);	
			_progress.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is used as an index into the full list of records.
		Reporting_Details rde = reportingDetailsArrayList.get(position);
		Utilis.showCenterToastMessage(getApplicationContext(), rde.GetReportingEmployeeCode());
		// For any value other than "0", the tap only shows the toast with the employee code.
		if (Intent_Value.equals("0")) {
			Intent in = new Intent(FrmCustomReportingList.this,
					FrmFunctionalAllowanceHistoryR.class);
			in.putExtra("Emp_code", rde.GetReportingEmployeeCode());
			in.putExtra("Emp_Name", rde.GetReportingEmployeeName());
			startActivity(in);
		}
	}
	
	public void setflag(int change) {
		flag = change;
	}

	@Override
	public void onClick(View v) {
		if (v == imageviewsearch) {
			// Any non-zero flag counts as "shown", so the tap hides the bar.
			if (flag != 0) {
				Search_layout.setVisibility(View.GONE);
				setflag(OFFCLK);
			} else {
				Search_layout.setVisibility(View.VISIBLE);
				setflag(ONCLK);
			}

		}

	}
}
