/*
 * Shows the functional allowance history of one employee, one pay month at a time; the employee's
 * code and name arrive as intent extras. onCreate fetches the employee's pay months from
 * Sal_PayslipMonth into the month spinner. Filling the spinner selects the first month, and every
 * month choice clears the result area and fetches that month's history from
 * Sal_FunctionAllowanceHistory. The history reply is laid out as a four-column grid, or replaced
 * by a "No Data Found" label. One progress dialog is shown before each request and dismissed by
 * the matching task once it has drawn its result.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.MBApplicationConstants;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;
import java.util.List;

public class FrmFunctionalAllowanceHistoryR extends Activity implements AdapterView.OnItemSelectedListener {
    private LinearLayout data_grid_layout;
    private MBProgressDialog _progres;
    private TextView txt_loading;
    private Spinner Pay_Month;
    private String Emp_code;
    private String Emp_Name;
    /**
     * Holds the month list reply, used only to build the spinner adapter.
     */
    String[] events;
    private int count;
    /**
     * Link settings handed to MBLinkGridViewAdapter, rebuilt for every history reply.
     */
    ArrayList<int[]> GridLink;
    private MBLinkGridViewAdapter adpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.frmfunctionalallowancehistory_r);
        data_grid_layout = (LinearLayout) this
                .findViewById(R.id.data_grid_layout);
        Pay_Month = (Spinner) this
                .findViewById(R.id.spinner_month_year);
        Pay_Month.setOnItemSelectedListener(this);
        txt_loading = (TextView) findViewById(R.id.txtloading_r);
        _progres = new MBProgressDialog(this, true);
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra. The heading then reads "null-null", and
        // null is sent as the employee code.
        Emp_code = intent.getStringExtra("Emp_code");
        Emp_Name = intent.getStringExtra("Emp_Name");

        txt_loading.setText(Emp_code + "-" + Emp_Name);
        // PerformTaskSal_Month has no onPreExecute, so the dialog is shown here and dismissed in
        // its onPostExecute.
        _progres.show();
        // Log File
        Utilis.logfile(getApplicationContext(), "Method name - "
                        + "Sal_PayslipMonth",
                "is executing");
        new PerformTaskSal_Month().execute(new String[]{MBUserInformation.GetCompanyID(), Emp_code});
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int position, long id) {
        Spinner spinner = (Spinner) adapterView;
        if (spinner.getId() == R.id.spinner_month_year) {
            String selected = adapterView.getItemAtPosition(position).toString();
            // Clearing first keeps the previous month's grid from showing while the new month
            // loads.
            data_grid_layout.removeAllViews();
            // PerformTask_Functional_History dismisses this once it has drawn the grid or the
            // empty label.
            _progres.show();
            // Log File
            Utilis.logfile(getApplicationContext(), "Method name - "
                            + "Sal_FunctionAllowanceHistory",
                    "is executing");
            // The three strings are read by position as Emp_Code, Form_Type and Month_year. The
            // month is sent exactly as the spinner shows it.
            new PerformTask_Functional_History().execute(new String[]{Emp_code, "1", selected});

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads the employee's pay months. The dialog is shown by onCreate, so this task only
     * dismisses it.
     */
    private class PerformTaskSal_Month extends
            AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> arrayList = null;
            try {
                MBWebServiceHelper objMBWebServiceHelper =
                        new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter("Comp_code", params[0]);
                objMBWebServiceHelper.AddParameter("Emp_code", params[1]);
                arrayList = objMBWebServiceHelper
                        .FetchSome("Sal_PayslipMonth");
            } catch (Exception _e) {
                _e.printStackTrace();
            }
            return arrayList;
        }
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            count = result == null ? 0 : result.size();
            // One month is enough. An empty or null reply, or the single failure text that
            // FetchSome returns when the call fails, opens the error screen, leaving this activity
            // open beneath it.
            if (count > 1 || (count == 1 && !result.get(0).startsWith(MBApplicationConstants.Query_No_Data))) {
                events = new String[count];
                for (int i = 0; i < count; i++) {
                    events[i] = result.get(i);
                }
                List<String> empList = new ArrayList<String>();
                for (int i = 0; i < events.length; i++) {
                    empList.add(events[i]);
                }
                Context cntx = getApplication().getApplicationContext();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        cntx, R.layout.c_spinner_item, empList);
                adapter.setDropDownViewResource(R.layout.c_spinner_dropdown_item);
                // Setting the adapter selects the first month, which starts its history request
                // through onItemSelected without a tap.
                Pay_Month.setAdapter(adapter);

            } else {

                // Log File
                Utilis.logfile(getApplicationContext(), "Error -Method name- "
                                + "Sal_PayslipMonth",
                        "While Getting Salary Month" + String.valueOf(count));

                Toast.makeText(getApplicationContext(),
                        "Error -While Getting Salary Month"
                                + String.valueOf(count),
                        Toast.LENGTH_LONG).show();
                // The error screen opens on top while this activity stays beneath it with no
                // months to choose.
                Intent objActivity = new Intent(getApplicationContext(), FrmError.class);
                startActivity(objActivity);

            }
            _progres.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches one month's history and draws it into data_grid_layout.
     */
    private class PerformTask_Functional_History extends
            AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> arrayList = null;
            try {
                MBWebServiceHelper objMBWebServiceHelper =
                        new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter("Emp_Code", params[0]);
                objMBWebServiceHelper.AddParameter("Form_Type", params[1]);
                objMBWebServiceHelper.AddParameter("Month_year", params[2]);
                arrayList = objMBWebServiceHelper
                        .FetchSome("Sal_FunctionAllowanceHistory");

            } catch (Exception _e) {
                _e.printStackTrace();

            }
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // More than four entries are needed. With four columns, a reply of four entries or
            // fewer fills at most one row, and it is shown as No Data Found, as is a null reply.
            if (result != null && result.size() > 4) {
                // Cleared again here so that, when two month requests finish one after the other,
                // only the later result stays on screen.
                data_grid_layout.removeAllViews();
                GridView objGrid = new GridView(
                        getApplicationContext());
                objGrid.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Four columns, matching the column count of 4 passed to the adapter, so the flat
                // reply is laid out four cells per row.
                objGrid.setNumColumns(4);
                objGrid.setHorizontalSpacing(1);
                objGrid.setVerticalSpacing(1);

                GridLink = new ArrayList<int[]>();
                GridLink.add(new int[]{
                        1});

                // The adapter gets the whole flat reply, the column count and GridLink, and
                // supplies the grid's cells from them.
                adpater = new MBLinkGridViewAdapter(result, 4, 13, 13,
                        GridLink);
                // Set Adapter to GridView
                objGrid.setAdapter(adpater);
                data_grid_layout.setGravity(Gravity.TOP);
                data_grid_layout.setPadding(0, 10, 0, 0);
                data_grid_layout.addView(objGrid);

            } else {
                Utilis.logfile(getApplicationContext(), "Method name - "
                                + "Sal_FunctionAllowanceHistory",
                        String.valueOf(result));
                // The label is built with the activity as context and centred in the result area
                // by its gravity and a weight of 1.
                TextView lBlanks = new TextView(FrmFunctionalAllowanceHistoryR.this);
                lBlanks.setText("No Data Found");
                lBlanks.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams paramsBlanks = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsBlanks.gravity = Gravity.CENTER_HORIZONTAL
                        | Gravity.CENTER_VERTICAL;
                paramsBlanks.weight = 1.0f;
                lBlanks.setLayoutParams(paramsBlanks);
                data_grid_layout.addView(lBlanks);

            }
            super.onPostExecute(result);
            _progres.dismiss();
        }
    }
}
