/*
 * Raises a functional allowance request for one employee through four chained web service calls.
 * onCreate loads the employee list into the first spinner. Choosing an employee stores Emp_code
 * and loads that employee's salary codes into the second spinner. Choosing a code stores Sal_Code
 * and loads its minimum and maximum days into MinDays and MaxDays. Submit checks the typed days
 * against those limits and needs a comment before PerformSaveTask posts the request, and the
 * screen closes only when the server answers "1". Every task shows the one shared progress dialog
 * before its call and dismisses it after its result is handled.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FrmFunctionalAllowance extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    /**
     * Both spinners report to this activity's onItemSelected, which tells them apart by view id.
     */
    private Spinner Employee_Name_Spinner,Salary_code_Spinner;
    private TextView Selected_name;
    private Button Submit, Cancel;
    private EditText No_Of_Days, Comments;
    /**
     * Holds the latest list reply. PerformGet_SalDesc and PerformGetEmpListFDEntry both overwrite
     * it, and count, before building a spinner adapter from it.
     */
    String[] events;
    private CharSequence Value_Comments;
    private int count;
    private int value_of_days;
    /**
     * Set by PerformTaskCalculateDays. Until that returns, or when it fails or the employee has no
     * salary codes, both are 0, so Submit refuses every day count: 0 is refused outright and
     * anything above 0 exceeds MaxDays.
     */
    private int MinDays, MaxDays;
    /**
     * One progress dialog is shared by all four tasks, so whichever task finishes first dismisses
     * it.
     */
    MBProgressDialog _objMBProgressDialog;

    /**
     * Holds the text before the first space of the chosen employee entry, for example "1024" from
     * "1024 NAME". It is sent to Get_SalDesc and with the save request.
     */
    private String Emp_code;
    /**
     * Holds the text before the first hyphen of the chosen salary code entry, for example "FA1"
     * from "FA1-Field Allowance". It is set to null when the chosen employee has no codes.
     */
    private String Sal_Code;


    /**
     * Raw text of the days field. This string, not value_of_days, is sent as Days, so "05" goes
     * out as "05".
     */
    String Days_Value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.frmfunctionalallowancedays);
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Selected_name = (TextView) findViewById(R.id.Selected_name);

        Employee_Name_Spinner = (Spinner) findViewById(R.id.employee_name_spinner);
        Employee_Name_Spinner.setOnItemSelectedListener(this);

        Salary_code_Spinner = (Spinner) findViewById(R.id.salary_code_spinner);
        Salary_code_Spinner.setOnItemSelectedListener(this);

        No_Of_Days = (EditText) findViewById(R.id.no_of_days);
        Comments = (EditText) findViewById(R.id.comments);

        Submit = (Button) findViewById(R.id.FunctionalAllowanceSubmit);
        Submit.setOnClickListener(this);

        Cancel = (Button) findViewById(R.id.FunctionalAllowanceCancel);
        Cancel.setOnClickListener(this);

        _objMBProgressDialog = new MBProgressDialog(this, true);

        // Log File
        Utilis.logfile(getApplicationContext(),
                "Method name - " + "GetEmpListFDEntry", "is executing");
        // The four strings are read by position as Comp_code, Sanction_Emp_Code, Buss_Func and
        // Filter_Type. Filling the employee spinner then selects its first entry, which starts the
        // salary code lookup through onItemSelected without a tap.
        new PerformGetEmpListFDEntry().execute(new String[]{
                MBUserInformation.GetCompanyID(),
                CPAuthorityInformation.GetSanctionCode(),
                CPAuthorityInformation.GetBussinessFunctionality(), "0"});

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {
        Spinner spinner = (Spinner) adapterView;
        if (spinner.getId() == R.id.employee_name_spinner) {
            String selected = adapterView.getItemAtPosition(position)
                    .toString();
            // The heading shows the whole chosen entry, a hyphen, and the date from
            // Utilis.cpgetDate in dd/MM/yyyy form.
            Selected_name.setText(selected + "-"
                    + Utilis.cpgetDate("dd/MM/yyyy", 0));
            // substringBefore returns the whole entry when it holds no space, so an entry of just
            // "1024" still yields "1024".
            Emp_code = StringUtils.substringBefore(selected, " ");

            // Log File
            Utilis.logfile(getApplicationContext(), "Method name - "
                            + "Get_SalDesc",
                    "is executing");
            // Codes are requested for the month from Utilis.cpget_dateformat in MM/yyyy form. Each
            // new employee choice replaces the code spinner, or empties it when no codes come
            // back.
            new PerformGet_SalDesc().execute(new String[]{MBUserInformation.GetCompanyID(), Emp_code,
                    Utilis.cpget_dateformat("MM/yyyy")});

        }
        else if (spinner.getId() == R.id.salary_code_spinner) {
            String Selected_Value = adapterView
                    .getItemAtPosition(position).toString();
            // "FA1-Field Allowance" gives "FA1". An entry without a hyphen is kept whole.
            Sal_Code = StringUtils.substringBefore(Selected_Value, "-");

            // Log File
            Utilis.logfile(getApplicationContext(), "Method name - "
                            + "Get_SalDesc",
                    "is executing");
            // Each code choice fetches the limits again. Until the reply arrives, the previous
            // code's MinDays and MaxDays still apply to Submit.
            new PerformTaskCalculateDays().execute(new String[]{MBUserInformation.GetCompanyID(), Sal_Code});

        }

    }

    @Override
    public void onClick(View view) {


        // Views are compared by reference against the two buttons stored in onCreate.
        if (view == Submit) {
            Days_Value = No_Of_Days.getText().toString();
            // Only an empty field is checked here. Any other text must parse with Integer.valueOf
            // below.
            if (Days_Value.equals("")) {
                Toast.makeText(
                        getApplicationContext(),
                        "Please fill the Days as per Policy",
                        Toast.LENGTH_LONG).show();
            } else {
                value_of_days = Integer.valueOf(Days_Value);
                Value_Comments = Comments.getText();

                String C_Text = Value_Comments.toString();
                // VALIDATIONS

                boolean _isamt = (value_of_days < MinDays
                        || value_of_days == 0) ? false : true;
                boolean _maxamt = (value_of_days > MaxDays) ? false : true;

                if (_isamt && _maxamt == true) {
                    // Comments are checked only after the day limits pass, so a bad day count is
                    // reported first.
                    if (C_Text.equals("")) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Please Fill the Comments",
                                Toast.LENGTH_LONG).show();
                    } else {

                        // Log File
                        Utilis.logfile(getApplicationContext(),
                                "Method name - " + "InsertPayRollFunReq",
                                "is executing");
                        // Ten strings are matched by position to PerformSaveTask's parameters. In
                        // order: the company, Sal_Code, an empty Sal_Desc, Emp_code, the raw day
                        // text, and the month in M/yyyy form. Then come three separate timestamp
                        // calls used as Req_date, From_Date and To_Date, and finally the comment
                        // text as Reason.
                        new PerformSaveTask().execute(new String[]{MBUserInformation.GetCompanyID(), Sal_Code, "", Emp_code, Days_Value,
                                Utilis.cpget_dateformat("M/yyyy"), Utilis.cpgetDate("dd/MM/yyyy HH:mm:ss", 0)
                                , Utilis.cpgetDate("dd/MM/yyyy HH:mm:ss", 0), Utilis.cpgetDate("dd/MM/yyyy HH:mm:ss", 0), C_Text});

                    }
                } else {
                    // Shown for a count below MinDays, above MaxDays or equal to 0. It quotes the
                    // current limits, which read 0 and 0 when none have loaded.
                    Toast.makeText(
                            getApplicationContext(),
                            "Minimum Days is - " + String.valueOf(MinDays)
                                    + " And Maximum Days is - "
                                    + String.valueOf(MaxDays)
                                    + " 0 is not Allowed", Toast.LENGTH_LONG)
                            .show();
                }

            }
            // Log File
            Utilis.logfile(getApplicationContext(),
                    "functionalAllowance submit button is clicked", "is executing");
        } else if (view == Cancel) {
            // Closes the screen without sending anything.
            this.finish();

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Posts the request to InsertPayRollFunReq and closes the activity when the reply is "1".
     */
    public class PerformSaveTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            _objMBProgressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... args) {
            // Stays null when building or sending the request throws, and onPostExecute reports
            // that as a save error.
            String _result = null;
            try {

                MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.EPMS);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter(
                        "Comp_Code", args[0]);
                objMBWebServiceHelper.AddParameter(
                        "Sal_Code", args[1]);
                objMBWebServiceHelper.AddParameter(
                        "Sal_Desc", args[2]);
                objMBWebServiceHelper.AddParameter(
                        "Emp_Code", args[3]);
                objMBWebServiceHelper.AddParameter(
                        "Days", args[4]);
                objMBWebServiceHelper.AddParameter(
                        "Month", args[5]);
                objMBWebServiceHelper.AddParameter(
                        "Req_date", args[6]);
                objMBWebServiceHelper.AddParameter(
                        "From_Date", args[7]);
                objMBWebServiceHelper.AddParameter(
                        "To_Date", args[8]);
                objMBWebServiceHelper.AddParameter(
                        "Reason", args[9]);

                // The single value returned here is what onPostExecute compares with "1".
                _result = objMBWebServiceHelper
                        .FetchSingle("InsertPayRollFunReq");

            } catch (Exception _e) {
                _e.printStackTrace();

            }
            return _result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only the exact reply "1" counts as saved. Null, "0" or any other text shows the
            // error toast and logs the reply. Putting the literal first keeps a null result from
            // throwing.
            if ("1".equals(result)) {
                Toast.makeText(getApplicationContext(),
                        "Record Updated Successfully",
                        Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Error While Saving Record",
                        Toast.LENGTH_LONG).show();
                Utilis.logfile(getApplicationContext(), "Method name - "
                        + "InsertPayRollFunReq", String.valueOf(result));

            }
            _objMBProgressDialog.dismiss();
            super.onPostExecute(result);

        }
    }

    /**
     * Fetches the allowed day range for one salary code from ValidateFunctionalAllowance and
     * stores it in MinDays and MaxDays for the Submit check.
     */
    public class PerformTaskCalculateDays extends
            AsyncTask<String, Void, ArrayList<String>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            _objMBProgressDialog.show();
        }


        @Override
        protected ArrayList<String> doInBackground(
                String... params) {
            ArrayList<String> arrayList = null;
            try {

                MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.EPMS);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter(
                        "Comp_Code", params[0]);
                objMBWebServiceHelper.AddParameter(
                        "SalCode", params[1]);
                arrayList = objMBWebServiceHelper
                        .FetchSome("ValidateFunctionalAllowance");

            } catch (Exception _e) {
                _e.printStackTrace();

            }
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            String min_amt, max_amt;
            // The reply is read by position: item 0 is the minimum days and item 1 the maximum.
            // Both must parse as whole numbers. A failed or short reply leaves both at 0, so
            // Submit refuses every day count for this code.
            MinDays = MaxDays = 0;
            if (result != null && result.size() > 1) {
                min_amt = result.get(0);
                max_amt = result.get(1);
                MinDays = Integer.valueOf(min_amt);
                MaxDays = Integer.valueOf(max_amt);
            }

            super.onPostExecute(result);
            _objMBProgressDialog.dismiss();

        }
    }

    /**
     * Fetches the salary codes for one employee and month from Get_SalDesc and puts them in the
     * code spinner.
     */
    public class PerformGet_SalDesc extends
            AsyncTask<String, Void, ArrayList<String>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            _objMBProgressDialog.show();
        }


        @Override
        protected ArrayList<String> doInBackground(
                String... params) {
            ArrayList<String> arrayList = null;
            try {

                MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.EPMS);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter("Comp_Code", params[0]);
                objMBWebServiceHelper.AddParameter("Emp_Code", params[1]);
                objMBWebServiceHelper
                        .AddParameter("Salary_Month", params[2]);
                arrayList = objMBWebServiceHelper
                        .FetchSome("Get_SalDesc");
            } catch (Exception _e) {
                _e.printStackTrace();

            }
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            count = result == null ? 0 : result.size();
            // A single code is enough here, unlike the employee list, which needs at least two
            // entries.
            if (count >= 1) {

                // Entries are copied into events and then into a new list in the same order. Only
                // the list backs the adapter.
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
                // Setting the adapter selects the first code, which runs PerformTaskCalculateDays
                // through onItemSelected, so the limits load without a tap.
                Salary_code_Spinner.setAdapter(adapter);
                super.onPostExecute(result);

            } else {
                // With no codes, the spinner is emptied and the code and day limits are cleared,
                // so those of the previously chosen employee can no longer be submitted.
                Salary_code_Spinner.setAdapter(null);
                Sal_Code = null;
                MinDays = MaxDays = 0;

                Utilis.logfile(getApplicationContext(), "Method name - "
                        + "Get_SalDesc", String.valueOf(result));
                Toast.makeText(
                        getApplicationContext(),
                        "Error - While Getting Salary Code, May be Allowance has not been defined." ,
                        Toast.LENGTH_LONG).show();

            }
            _objMBProgressDialog.dismiss();
        }
    }

    /**
     * Loads the employees for the user's company, sanction code and business function into the
     * employee spinner, or opens the error screen.
     */
    public class PerformGetEmpListFDEntry extends
            AsyncTask<String, Void, ArrayList<String>> {


        @Override
        protected void onPreExecute() {
            _objMBProgressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected ArrayList<String> doInBackground(
                String... params) {
            ArrayList<String> arrayList = null;
            try {

                MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.EPMS);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter(
                        "Comp_code", params[0]);
                objMBWebServiceHelper.AddParameter(
                        "Sanction_Emp_Code", params[1]);
                objMBWebServiceHelper.AddParameter(
                        "Buss_Func", params[2]);
                objMBWebServiceHelper.AddParameter(
                        "Filter_Type", params[3]);
                arrayList = objMBWebServiceHelper
                        .FetchSome("GetEmpListFDEntry");
            } catch (Exception _e) {
                _e.printStackTrace();

            }
            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            count = result == null ? 0 : result.size();
            // At least two entries are needed. A null reply, an empty one, or one with a single
            // entry all take the error path, so a list holding just one employee is not shown.
            if (count > 1) {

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
                Employee_Name_Spinner.setAdapter(adapter);
                super.onPostExecute(result);

            } else {
                Utilis.logfile(getApplicationContext(), "Method name - "
                                + "GetEmpListFDEntry",
                        String.valueOf(result));
                Toast.makeText(
                        getApplicationContext(),
                        "Error -While Getting Salary Code"
                                + String.valueOf(count), Toast.LENGTH_LONG).show();
                // The error screen opens on top without finishing this activity. This activity
                // stays beneath it with an empty employee spinner.
                Intent objActivity = new Intent(FrmFunctionalAllowance.this, FrmError.class);
                startActivity(objActivity);

            }
            _objMBProgressDialog.dismiss();
        }
    }

}
