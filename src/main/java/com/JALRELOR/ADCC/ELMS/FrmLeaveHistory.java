/*
 * Shows the signed-in employee's leave history as a list, fetched from the ELMS web service on a
 * background thread. onCreate shows a progress dialog and starts FetchLeaveHistoryTask with six
 * string parameters, the last being the "LeaveType" intent extra or an empty string. The task's
 * doInBackground returns a flat list of strings, and onPostExecute groups them four at a time into
 * list items. For a Demo license, onPostExecute swaps in bundled dummy data chosen by leave type.
 * The dialog is dismissed at the end of onPostExecute on both branches.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLeaveListViewAdapter;
import com.JALRELOR.ADCC.Control.MBLeaveListViewItem;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBDummyData;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmLeaveHistory extends Activity {
   
LinearLayout LeaveHistoryLayout;

   ListView lstLeaveHistory;

   TextView txtNoData;

   /**
    * Read from the "LeaveType" intent extra; null or empty means no type filter, and onPostExecute
    * reads it again to choose the demo data.
    */
   String LeaveType;

   MBProgressDialog _objMBProgressDialog;

   /**
    * Created once in onCreate and only appended to in onPostExecute, which runs once per task.
    */
   private ArrayList<MBLeaveListViewItem> _mbLeaveListViewItems;

   MBLeaveListViewAdapter _ObjMBLeaveListViewAdapter;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);

   setContentView(R.layout.frmleavehistory);
   LeaveHistoryLayout = (LinearLayout) findViewById(R.id.LeaveHistoryLayout);
   lstLeaveHistory = (ListView) findViewById(R.id.lstLeaveHistory);
   _mbLeaveListViewItems = new ArrayList<MBLeaveListViewItem>();
   _objMBProgressDialog = new MBProgressDialog(this, true);
   _objMBProgressDialog.show();

   LeaveType = getIntent().getStringExtra("LeaveType");

   // Both branches send the same first five values, and "1", "1", "2" land in LeaveStatus,
   // Authority and ShowAlldata; only the sixth value, LeaveType, differs: empty string here, the
   // extra itself below.
   if (LeaveType == null || LeaveType.equals(MBApplicationConstants.EMPTY_STRING)) {
    Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveHistory", "is executing");
   FetchLeaveHistoryTask oFetchLeaveHistoryTask = new FetchLeaveHistoryTask();              
   oFetchLeaveHistoryTask.execute(MBUserInformation.GetCompanyID(),
   MBUserInformation.GetEmployeeCode(), "1", "1", "2",
   MBApplicationConstants.EMPTY_STRING);
   } else {
	   
	   Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveHistory", "is executing");
   FetchLeaveHistoryTask oFetchLeaveHistoryTask = new FetchLeaveHistoryTask();
   oFetchLeaveHistoryTask.execute(new String[] {
   MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), "1", "1", "2",
  LeaveType });    
   }
   }

   private class FetchLeaveHistoryTask extends AsyncTask<String, Void, ArrayList<String>> {
   /**
    * params must hold six values in the order built by onCreate, since indexes 0 to 5 are read
    * directly.
    */
   protected ArrayList<String> doInBackground(String... params) {

   ArrayList<String> Data = new ArrayList<String>();

   try {

   MBWebServiceHelper LeaveHistory = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ELMS);

   LeaveHistory.ClearAllParameters();
   LeaveHistory.AddParameter("CompanyCode", params[0]);
   LeaveHistory.AddParameter("EmployeeCode", params[1]);
   LeaveHistory.AddParameter("LeaveStatus", params[2]);
   LeaveHistory.AddParameter("Authority", params[3]);
   LeaveHistory.AddParameter("ShowAlldata", params[4]);
   LeaveHistory.AddParameter("LeaveType", params[5]);

   // Any exception leaves Data as the empty list above, so onPostExecute sees size 0 and shows the
   // no-data view.
   Data = LeaveHistory.FetchSome("GetLeaveHistory");
   } catch (Exception e) {
   // fall back to the empty list
   }

   return Data;

   }

   protected void onPostExecute(ArrayList<String> Data) {
	   
	   // For Demo licenses the server result is used only when LeaveType matches none of the dummy
	   // sets.
	   if(MBUserInformation.GetLicenseType() != MBLicenseType.Demo){
   // The layout is cleared first, so the list view is added back below and a second "No Data
   // Found" label is not stacked.
   LeaveHistoryLayout.removeAllViews();
   if (Data.size() >= 4) {
   // every leave entry takes four consecutive values
   for (int i = 0; i < Data.size() / 4; i++) {
    _mbLeaveListViewItems.add(new MBLeaveListViewItem(Data.get((i + (i * 3))), Data.get((i + (i * 3)) + 1),
   Data.get((i + (i * 3)) + 2), Data.get((i + (i * 3)) + 3)));
   }

   LeaveHistoryLayout.setGravity(Gravity.NO_GRAVITY);
   LeaveHistoryLayout.addView(lstLeaveHistory);
   _ObjMBLeaveListViewAdapter = new MBLeaveListViewAdapter(_mbLeaveListViewItems);
   lstLeaveHistory.setAdapter(_ObjMBLeaveListViewAdapter);
  
   lstLeaveHistory.setVisibility(View.VISIBLE);
   
   Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveHistory", "Data found");
   } else {
   lstLeaveHistory.setVisibility(View.GONE);
  
   txtNoData = new TextView(FrmLeaveHistory.this);
   txtNoData.setText("No Data Found");
   txtNoData.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
   android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
   LeaveHistoryLayout.setGravity(Gravity.CENTER);
   LeaveHistoryLayout.addView(txtNoData);
   
   Utilis.logfile(getApplicationContext(),"Method Name - GetLeaveHistory", Data.toString());
   Toast.makeText(getApplicationContext(),"Error - No Data Found", Toast.LENGTH_LONG).show(); 
   }
	   }else{
		   // A type other than CL, PLOFF or SL leaves Data as the server's list.
		   if (LeaveType != null && !LeaveType.equals(MBApplicationConstants.EMPTY_STRING)) {
			   if (LeaveType.equalsIgnoreCase("CL")) {
				   Data = MBDummyData.DummyLeaveHistoryCL;
			   }else if (LeaveType.equalsIgnoreCase("PLOFF")) {
				   Data = MBDummyData.DummyLeaveHistoryPL;
			   }
			   else if (LeaveType.equalsIgnoreCase("SL")) {
				   Data = MBDummyData.DummyLeaveHistorySL;
			   }
		   }else {
			   // A fresh list is built so addAll does not change the shared dummy lists.
			   Data = new ArrayList<String>();
			   Data.addAll(MBDummyData.DummyLeaveHistoryCL);
			   Data.addAll(MBDummyData.DummyLeaveHistoryPL);
			   Data.addAll(MBDummyData.DummyLeaveHistorySL);
		   }
		   // This branch has no size check; fewer than four values gives zero items and an empty
		   // list.
		   for (int i = 0; i < Data.size() / 4; i++) {
			    _mbLeaveListViewItems.add(new MBLeaveListViewItem(Data.get((i + (i * 3))), Data.get((i + (i * 3)) + 1),
			   Data.get((i + (i * 3)) + 2), Data.get((i + (i * 3)) + 3)));
			   }
		   _ObjMBLeaveListViewAdapter = new MBLeaveListViewAdapter(_mbLeaveListViewItems);
		   lstLeaveHistory.setAdapter(_ObjMBLeaveListViewAdapter);
		   
		   lstLeaveHistory.setVisibility(View.VISIBLE);

	   }
   _objMBProgressDialog.dismiss();
   }

   }
}
