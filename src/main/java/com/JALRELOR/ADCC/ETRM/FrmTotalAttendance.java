/*
 * Shows a live-attendance summary grid for either the reporting or the sanction authority, and
 * opens FrmLiveAttendance from selected cells. onCreate chooses the authority code based on
 * whether a "Reporting" extra is present, then starts PerformTask with the employee code, company
 * ID and that code. PerformTask calls "Total_Live_Attendance" in the background and, on the UI
 * thread, either binds a link-capable grid adapter or adds a red "No Data Found" label. The
 * Authority field is shared between onCreate and the click listener, which forwards it unchanged
 * to the detail screen.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmTotalAttendance extends Activity
{
	//Properties
	private GridView customGridView;
	/**
	 * Built fresh in onPostExecute each time data is shown and passed to the adapter together with
	 * the result.
	 */
	ArrayList<int[]> GridLink;
	/**
	 * Holds the "Reporting" extra, or null when it is absent; it selects the authority code and is
	 * forwarded in both click intents.
	 */
	private String Authority;
	//Objects
	private LinearLayout CustomLayout;
	private TextView txtNoData;
	/**
	 * Shown in onCreate and dismissed at the end of onPostExecute on both branches.
	 */
	private MBProgressDialog _progress; 

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{				
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmtotalliveattendance);

		//Initialization
		CustomLayout = (LinearLayout)findViewById(R.id.trmCustomLayout);	
		customGridView = (GridView)findViewById(R.id.trmcustomGridView);
		_progress = new MBProgressDialog(FrmTotalAttendance.this,true);
		_progress.show();

		// getStringExtra returns null when the extra is missing, which selects the sanction branch
		// below.
		Authority = getIntent().getStringExtra("Reporting");			    
		//If not null then call the Reporting authority, otherwise the Sanction authority
		if (Authority != null) 
		{			
			//Calling the Web Service
			Utilis.logfile(getApplicationContext(), "Method name- Total_Live_Attendance", "is executing");
			// Argument order is employee code, company ID, authority, matching webParams[0..2];
			// this differs from the swipe-time screen's order.
			new PerformTask().execute(MBUserInformation.GetEmployeeCode(),MBUserInformation.GetCompanyID(),CPAuthorityInformation.GetAndroidReporting());			    
		}
		else
		{	    	
			//Calling the Web Service     	
			Utilis.logfile(getApplicationContext(), "Method name- Total_Live_Attendance", "is executing");
			new PerformTask().execute(MBUserInformation.GetEmployeeCode(),MBUserInformation.GetCompanyID(),CPAuthorityInformation.GetAndroidSanction());
		}				

		//Called when an item in the grid is selected (One click).
		customGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			// A click at position 4 opens the present-employees list, and one at position 5 opens
			// the absent list; other cells do nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				//position switch that will call the various forms for viewing the detail					
				if (position == 4||position%3==4)
				{					
					Intent objIntent = new Intent(FrmTotalAttendance.this,FrmLiveAttendance.class);
					// The "Present" flag marks the present view; the position-5 intent leaves it
					// out.
					objIntent.putExtra("Present", "1");	
					objIntent.putExtra("Reporting", Authority);		    
					startActivity(objIntent);
					Toast.makeText(getApplicationContext(),"In Timing of Present Employees",Toast.LENGTH_LONG).show();
				}
				
				else if (position == 5||position%3==5)
				{					
					Intent objIntent = new Intent(FrmTotalAttendance.this,FrmLiveAttendance.class);
					objIntent.putExtra("Reporting", Authority);		    
					startActivity(objIntent);
					Toast.makeText(getApplicationContext(),"Absent Employees List",Toast.LENGTH_LONG).show();
				}			
			}
		});    
	}
	
	private class PerformTask extends AsyncTask<String, String, ArrayList<String>> 
	{
		@Override
		protected ArrayList<String> doInBackground(String... webParams) 
		{
			// Stays null if the call throws, which onPostExecute checks before using the list.
			ArrayList<String> cpResult = null;	
			try 
			{
				//Assign the parameters to Web Service
				MBWebServiceHelper cpObject = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ETRM);
				cpObject.ClearAllParameters();
				cpObject.AddParameter("Emp_Code", webParams[0]);
				cpObject.AddParameter("Comp_Code", webParams[1]);					
				cpObject.AddParameter("Authority",webParams[2]);					
				cpResult = cpObject.FetchSome("Total_Live_Attendance");    		
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return cpResult;
		}

		/**
		 * Data is shown only when more than three items arrive; for example, a 3-item or null
		 * result is logged and the message is shown instead.
		 */
		@Override
		protected void onPostExecute(ArrayList<String> Result) 
		{     
			//If result array list is greater then three then show data
			if(Result != null && Result.size()>3)
			{
				customGridView.setVerticalSpacing(1);
				customGridView.setHorizontalSpacing(1);    		
				// Recreated on each successful result rather than appended to.
				GridLink=new ArrayList<int[]>();
				// A single {2,3} entry is the only link definition passed to
				// MBLinkGridViewAdapter.
				GridLink.add(new int[]{2,3}); 
				//Set the adapter to the grid view      	
				customGridView.setAdapter(new MBLinkGridViewAdapter(Result, 3, 13 ,11,GridLink));    
			}
			else
			{
				//Write user Activity in file
				Utilis.logfile(getApplicationContext(), "Error -Method name -Total_Live_Attendance" , String.valueOf(Result));

				//If no data found
				txtNoData = new TextView(FrmTotalAttendance.this);
				txtNoData.setText("No Data Found");
				// ARGB hex: fully opaque red.
				txtNoData.setTextColor(Color.parseColor("#ffff030d")); // red color
				LinearLayout.LayoutParams cpTextParam= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Centres the label within the LinearLayout.
				cpTextParam.gravity= Gravity.CENTER;
				// Weight 1 lets the label take the layout's spare space.
				cpTextParam.weight=1.0f;
				txtNoData.setLayoutParams(cpTextParam);
				//Add the message to the layout
				CustomLayout.addView(txtNoData);
			}			
			super.onPostExecute(Result);
			// Runs after either branch, so the dialog closes whether or not data was found.
			_progress.dismiss();
		}
	}
}
