/*
 * Fetches the logged-in employee's future OD history from the ETRM web service when the screen
 * opens and shows it as a list. onCreate shows a progress dialog and starts
 * FetchFutureODHistoryTask with the company ID and employee code. The task's background step calls
 * GetFutureODHistory and returns a flat list of strings. On the UI thread, unless the licence is
 * Demo, that list is cut into four-field rows for MBODListViewAdapter, or a "No Data Found" label
 * is shown instead. The progress dialog is dismissed in every case.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBODListViewAdapter;
import com.JALRELOR.ADCC.Control.MBODListViewItem;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

/**
 * Future OD History Screen
 * This activity class is the part of future od history module.
 * Here creating the object of ListView Adapter.
 * Creating the object of Array List.
 */
public class FrmFutureODHistory extends Activity  
{
	LinearLayout ODHistoryLayout;
    MBODListViewAdapter _ObjMBODListViewAdapter;	                       
	MBProgressDialog _objMBProgressDialog;
	TextView txtNoData ;
    ListView lstODHistory;
    /**
     * Rows for the adapter; created empty in onCreate before the task starts, so onPostExecute can
     * append to it.
     */
    private ArrayList<MBODListViewItem> _mbODListViewItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_future_od_history);
		ODHistoryLayout =(LinearLayout)findViewById(R.id.ODHistoryLayout );
		lstODHistory = (ListView)findViewById(R.id.lstODHistory);
        //Instantiating the array list
		_mbODListViewItems = new ArrayList<MBODListViewItem>();
		_objMBProgressDialog = new MBProgressDialog(this,true);
        _objMBProgressDialog.show();
        Utilis.logfile(getApplicationContext(),"Method name- GetFutureODHistory","is executing");
	    new FetchFutureODHistoryTask()
		.execute(MBUserInformation.GetCompanyID() ,MBUserInformation.GetEmployeeCode());
	}	
	/**
	 * Task Of Fetching Data From Web Server.
	 */
	private class FetchFutureODHistoryTask extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			// Starts empty so that any exception from the service call leaves an empty result,
			// which onPostExecute handles as the no-data case.
			ArrayList<String> output = new ArrayList<String>();
			try
			{
	            MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
	            objMBWebServiceHelper.ClearAllParameters(); 
	            objMBWebServiceHelper.AddParameter("CompanyCode",params[0]);
	            objMBWebServiceHelper.AddParameter("EmployeeCode",params[1]);
	            output = objMBWebServiceHelper.FetchSome("GetFutureODHistory");
			}
			catch(Exception  ex)
			{
			}
			return output;
		}
		@Override
		protected void onPostExecute(ArrayList<String> result)
		{
			// Under a Demo licence the layout is left untouched and no rows are built; only the
			// dialog dismissal below runs.
			if(MBUserInformation.GetLicenseType() != MBLicenseType.Demo)
			{
				// Clearing the layout first and then adding back either lstODHistory or the label
				// means only one of them is ever shown.
				ODHistoryLayout.removeAllViews();
	            // Each row needs four strings, so a shorter result cannot fill a single row.
	            if(result.size() >= 4)
	            {
	                int sNumber = 0;
	                for(int index =0; index < result.size()/4; index++)//giving the row number of the table
					{
						// index * 3 + index is index * 4, the first field of the row. For example,
						// 10 strings give 10 / 4 = 2 rows, read from positions 0 to 3 and 4 to 7.
						// The last two strings are dropped.
						sNumber = index * 3 + index;
						_mbODListViewItems.add(new MBODListViewItem(result.get(sNumber), result.get(sNumber +1), result.get(sNumber + 2),result.get(sNumber + 3)));
					}
                	ODHistoryLayout.setGravity(Gravity.NO_GRAVITY);// to set gravity to left instead of center
	            	ODHistoryLayout.addView(lstODHistory);
	                _ObjMBODListViewAdapter = new MBODListViewAdapter(_mbODListViewItems);
                    lstODHistory.setAdapter(_ObjMBODListViewAdapter);
				    lstODHistory.setVisibility(View.VISIBLE);
	            	Utilis.logfile(getApplicationContext(),"Method name- GetFutureODHistory"," Data Found");
	            }
				else
				{
					lstODHistory.setVisibility(View.GONE);// to hide lstODHistory
					txtNoData = new TextView(FrmFutureODHistory.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					ODHistoryLayout.setGravity(Gravity.CENTER);//sets the gravity of the layout to center to display No data available in center 
					ODHistoryLayout.addView(txtNoData);
					Utilis.logfile(getApplicationContext(),"Error-Method name- GetFutureODHistory",result.toString());
					Toast.makeText(getApplicationContext(), "Error - No Data found.", Toast.LENGTH_LONG).show();
				}
			}
            _objMBProgressDialog.dismiss();
		}
	}
}
