/*
 * Shows one employee's swipe times for a single date, which arrives in the "Swipe Date" intent
 * extra. onCreate shows a progress dialog and starts FetchSwipeTime with the company ID, employee
 * code and that date. FetchSwipeTime queries the "Swipe_Time_Report" web service off the UI
 * thread. Its onPostExecute then rebuilds MySwipeTimeLayout, showing either a grid of the returned
 * records or a "No Data Found" label. The screen is rendered only for licenses other than Demo.
 */
package com.JALRELOR.ADCC.ETRM;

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
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmSwipeTime extends Activity
{		
	//Properties
	LinearLayout MySwipeTimeLayout;
	//Objects
	MBProgressDialog _objMBProgressDialog;
	/**
	 * Inflated from the layout, but detached by removeAllViews in onPostExecute and re-added only
	 * when records exist.
	 */
	GridView gvSwipeTime;
	/**
	 * txtSwipeDate both displays the date and supplies the date string sent to the service;
	 * txtNoData is created only when the result is empty.
	 */
	TextView txtSwipeDate,txtNoData;

	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_swipe_time);		
		
		//Initialization
		MySwipeTimeLayout = (LinearLayout)findViewById(R.id.MySwipeTimeLayout);
		gvSwipeTime = (GridView)findViewById(R.id.gvSwipeTime);		
		txtSwipeDate = (TextView)findViewById(R.id.txtSwipeDate);
		// getExtras() must not be null here, so the caller has to put the "Swipe Date" extra.
		txtSwipeDate.setText(getIntent().getExtras().getString("Swipe Date"));		
		_objMBProgressDialog = new MBProgressDialog(FrmSwipeTime.this,true);
		// Shown before the task starts, so it covers the whole request; it is dismissed only
		// inside the non-Demo branch of onPostExecute.
		_objMBProgressDialog.show();	
		
		//Call The Web Service
		Utilis.logfile(getApplicationContext(), "Method name- Swipe_Time_Report", "is executing");
		// Argument order is company ID, employee code, date, matching cpFactors[0..2] in
		// doInBackground.
		new FetchSwipeTime().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),txtSwipeDate.getText().toString());	
	}
	
	/**
	 * Runs the report request on a worker thread and renders the reply on the UI thread.
	 */
	private class FetchSwipeTime extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... cpFactors)
		{
			// Starts empty so that a failed call still returns a non-null list, and
			// onPostExecute's size check takes the "No Data Found" path.
			ArrayList<String> mRecords = new ArrayList<String>();
			try
			{
				//Assign the parameters to Web Service
				MBWebServiceHelper cpObject = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ETRM);
				cpObject.ClearAllParameters();
				cpObject.AddParameter("Comp_Code", cpFactors[0]);
				cpObject.AddParameter("Emp_Code", cpFactors[1]);
				cpObject.AddParameter("Swipe_Date", cpFactors[2]);				
				// On success the service's list replaces the empty one; on an exception the empty
				// list is kept.
				mRecords=cpObject.FetchSome("Swipe_Time_Report");				
			}
			catch(Exception cpEx)
			{
				//Fall back to the empty list
			}

			return mRecords;
		}

		@Override
		protected void onPostExecute(ArrayList<String> cpResult)
		{
			// With a Demo license the method changes nothing, so the layout and the dialog stay as
			// they are.
			if(MBUserInformation.GetLicenseType()!=MBLicenseType.Demo)
			{
				// Clears every child, including the grid and any earlier message, so repeated
				// results cannot stack views.
				MySwipeTimeLayout.removeAllViews();

				if(cpResult.size()>0)
				{
					MySwipeTimeLayout.addView(gvSwipeTime);
					gvSwipeTime.setVerticalSpacing(1);
					gvSwipeTime.setHorizontalSpacing(1);
					// The flat result list is handed to the adapter unchanged.
					gvSwipeTime.setAdapter(new MBGridViewAdapter(cpResult, 1, 13, 11));
					gvSwipeTime.setVisibility(View.VISIBLE);
					//Write user Activity in file
					Utilis.logfile(getApplicationContext(), "Method Name - Swipe_Time_Report", "Data Found");
				}
				else
				{
					// The grid is already detached at this point; GONE keeps it hidden if it is
					// re-added later.
					gvSwipeTime.setVisibility(View.GONE);
					// A fresh label is built on each empty result and added in place of the grid.
					txtNoData = new TextView(FrmSwipeTime.this);
					txtNoData.setText("No Data Found");
					ViewGroup.LayoutParams cpLinearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					txtNoData.setLayoutParams(cpLinearParams);
					MySwipeTimeLayout.addView(txtNoData);
					//Write user Activity in file
					Utilis.logfile(getApplicationContext(), "Error -Method name- Swipe_Time_Report", cpResult.toString());
				}
				// Reached for both the data and no-data cases once the layout is rebuilt.
				_objMBProgressDialog.dismiss();
			}
		}
	}
}
