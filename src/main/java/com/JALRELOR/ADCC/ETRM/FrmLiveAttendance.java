/*
 * Shows live attendance for the user's team in a grid, either present or absent employees. The
 * "Present" intent extra picks which list is fetched, and the "Reporting" extra picks whether the
 * reporting or the sanction authority value from CPAuthorityInformation is sent. onCreate shows
 * the progress dialog and starts one of two AsyncTasks; each calls its own web-service method,
 * then either fills its own GridView through MBGridViewAdapter or adds a "No Data Found" label,
 * and dismisses the dialog.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmLiveAttendance extends Activity {
    private MBProgressDialog _progress;
    private String Authority;
    private GridView customGridView,customAbsentGridView;
    private LinearLayout CustomLayout;
    private TextView txtNoData;
    /**
     * Only tested for null; the extra's text itself is not used.
     */
    private String _APAttendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmliveattendance);
        CustomLayout=(LinearLayout)findViewById(R.id.trmCustomLayout);
        customGridView=(GridView)findViewById(R.id.trmcustomGridView);
        customAbsentGridView=(GridView)findViewById(R.id.trmAbsentcustomGridView);
        _progress = new MBProgressDialog(this,true);
        _progress.show();
        _APAttendance=getIntent().getStringExtra("Present");
        Authority=getIntent().getStringExtra("Reporting");
        // Four cases: Present with Reporting, Present alone, Reporting alone, or neither; the
        // first two run PerformTask and the last two run PerformAbsentTask.
        if(_APAttendance!=null)
        {
            if (Authority!=null)
            {
                Utilis.logfile(getApplicationContext(),"Method name- SP_Live_Attendance","is executing");
                new PerformTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),CPAuthorityInformation.GetAndroidReporting());
            }
            else
            {
                Utilis.logfile(getApplicationContext(),"Method name- SP_Live_Attendance","is executing");
                new PerformTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetAndroidSanction());
            }


        }
        else
            {
            if (Authority!=null)
            {
                Utilis.logfile(getApplicationContext(),"Method name- SP_Live_Absent_Employees","is executing");
                new PerformAbsentTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),CPAuthorityInformation.GetAndroidReporting());
            }
            else
            {
                Utilis.logfile(getApplicationContext(),"Method name- SP_Live_Absent_Employees","is executing");
                new PerformAbsentTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetAndroidSanction());
            }
        }


    }
    /**
     * Fetches present employees and shows them in customGridView.
     */
    private class PerformTask extends AsyncTask<String, String, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> SP_Live_Attendance = null;
            try {
                MBWebServiceHelper obj = new MBWebServiceHelper(
                        getApplicationContext(),MBModuleType.ETRM);
                obj.ClearAllParameters();
                // Keys here are Comp_code and Emp_code, while PerformAbsentTask uses Comp_Code and
                // Emp_Code, so edit each set on its own.
                obj.AddParameter("Comp_code", params[0]);
                obj.AddParameter("Emp_code", params[1]);
                obj.AddParameter("Authority", params[2]);
                // Returns a flat list of strings, or stays null if the helper throws.
                SP_Live_Attendance = obj.FetchSome("SP_Live_Attendance");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return SP_Live_Attendance;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            // Needs at least four values; a reply of three or fewer, or null, goes to the no-data
            // branch.
            if (result != null && result.size() > 3) {
                // The present grid is made visible only in this branch.
                customGridView.setVisibility(View.VISIBLE);
                customGridView.setVerticalSpacing(1);
                customGridView.setHorizontalSpacing(1);
                customGridView.setAdapter(new MBGridViewAdapter(result, 3,13,11));
                Utilis.logfile(getApplicationContext(),"Method name -SP_Live_Attendance","Data found");

            }
            else
            {
                Utilis.logfile(getApplicationContext(),"Error - Method name -SP_Live_Attendance",String.valueOf(result));

                txtNoData=new TextView(FrmLiveAttendance.this);
                txtNoData.setText("No Data Found");
                txtNoData.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.CENTER;
                params.weight=1.0f;
                // Centred with weight 1 inside CustomLayout, the same layout both tasks add their
                // label to.
                txtNoData.setLayoutParams(params);
                CustomLayout.addView(txtNoData);
            }
            // Dismissed in both branches, so the dialog closes whether or not data arrived.
            _progress.dismiss();
            super.onPostExecute(result);
        }

    }
    /**
     * Fetches absent employees and shows them in customAbsentGridView, the second grid.
     */
    private class PerformAbsentTask extends AsyncTask<String, String, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> SP_Live_Absent_Employees = null;
            try {
                MBWebServiceHelper obj = new MBWebServiceHelper(
                        getApplicationContext(),MBModuleType.ETRM);
                obj.ClearAllParameters();
                obj.AddParameter("Comp_Code", params[0]);
                obj.AddParameter("Emp_Code", params[1]);
                obj.AddParameter("Authority", params[2]);
                // A failing call leaves the result null after the stack trace is printed, which
                // sends onPostExecute to the no-data branch.
                SP_Live_Absent_Employees = obj.FetchSome("SP_Live_Absent_Employees");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SP_Live_Absent_Employees;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            // This threshold is lower than the present task's: at least three values are enough to
            // show the grid.
            if (result != null && result.size()> 2) {
                customAbsentGridView.setVisibility(View.VISIBLE);
                customAbsentGridView.setVerticalSpacing(1);
                customAbsentGridView.setHorizontalSpacing(1);
                customAbsentGridView.setAdapter(new MBGridViewAdapter(result, 2,13,11));
                Utilis.logfile(getApplicationContext(),"Method name -SP_Live_Absent_Employees","Data found");
            }
            else
            {
                Utilis.logfile(getApplicationContext(),"Error -Method name -SP_Live_Absent_Employees",String.valueOf(result));
                // Uses the same label style as PerformTask, so either task's empty result looks
                // alike on screen.
                txtNoData=new TextView(FrmLiveAttendance.this);
                txtNoData.setText("No Data Found");
                txtNoData.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.CENTER;
                params.weight=1.0f;
                txtNoData.setLayoutParams(params);
                CustomLayout.addView(txtNoData);
            }
            // Closes the dialog opened in onCreate, in both branches.
            _progress.dismiss();
            super.onPostExecute(result);
        }

    }
}
