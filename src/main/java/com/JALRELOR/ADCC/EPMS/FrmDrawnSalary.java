/*
 * Shows the employee's drawn salary history in a four-column grid fetched from the EPMS web
 * service on a background task. onCreate shows a progress dialog and starts FetchDrawnSalaryTask
 * with the company and employee codes. onPostExecute fills the grid or shows a "No Data Found"
 * label, then dismisses the dialog. For a demo licence, the service is still called, but its
 * result is ignored and dummy data is shown instead.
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

public class FrmDrawnSalary extends Activity 
{
	private GridView gvDrawnSalary;
	private TextView txtNoData;
	private LinearLayout DrawnSalaryLayout;
	private MBProgressDialog _objMBProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmdrawnsalary);
		
		DrawnSalaryLayout = (LinearLayout)findViewById(R.id.DrawnSalaryLayout);
		gvDrawnSalary = (GridView)findViewById(R.id.gvDrawnSalary);
		 _objMBProgressDialog = new MBProgressDialog(this, true);
		 _objMBProgressDialog.show();
		 
		Utilis.logfile(getApplicationContext(), "Method name - GetDrawnSalaryHistory", "is executing");				
		new FetchDrawnSalaryTask().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode());
	}
	
	private class FetchDrawnSalaryTask extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			// Starts as an empty list, so if the call throws, the empty list is returned and the
			// no-data branch runs.
			ArrayList<String> result = new ArrayList<String>();
			
			try 
			{
				MBWebServiceHelper objMBWebServiceHelper=new MBWebServiceHelper(getApplicationContext(),MBModuleType.EPMS);
				objMBWebServiceHelper.ClearAllParameters();
				objMBWebServiceHelper.AddParameter("CompanyCode",params[0]);
				objMBWebServiceHelper.AddParameter("EmployeeCode",params[1]);
				result = objMBWebServiceHelper.FetchSome("GetDrawnSalaryHistory");
			}
			catch (Exception e) 
			{
				
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) 
		{
			// The licence type is checked only after the fetch, so a demo user still waits for the
			// service call.
			if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo) 
			{
				
				// This removes every child, including the grid itself, so the grid is added back
				// only when data is found.
				DrawnSalaryLayout.removeAllViews();
				// Four entries fill one row of the four-column grid.
				if(result.size() >= 4)				
				{
	    			DrawnSalaryLayout.addView(gvDrawnSalary);
					gvDrawnSalary.setVerticalSpacing(1);
					gvDrawnSalary.setHorizontalSpacing(1);
					gvDrawnSalary.setAdapter(new MBGridViewAdapter(result, 4, 13, 11));
					gvDrawnSalary.setVisibility(View.VISIBLE);
					Utilis.logfile(getApplicationContext(), "Method name- GetDrawnSalaryHistory", " Data Found");
				}
				else
				{
					// The grid is already detached at this point, so the only thing added to the
					// layout is the text label.
					gvDrawnSalary.setVisibility(View.GONE);
					txtNoData = new TextView(FrmDrawnSalary.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					DrawnSalaryLayout.addView(txtNoData);
					Utilis.logfile(getApplicationContext(), "Error- Method name - GetDrawnSalaryHistory", result.toString());
				}
			}
			else 
			{
				gvDrawnSalary.setVerticalSpacing(1);
				gvDrawnSalary.setHorizontalSpacing(1);
				// The layout is not cleared in this branch, so the grid from the layout file stays
				// in place and receives the dummy rows.
				gvDrawnSalary.setAdapter(new MBGridViewAdapter(MBDummyData.DummyDrawnSalary, 4, 14, 13));
			}
			 _objMBProgressDialog.dismiss();
		}		
	}
}
