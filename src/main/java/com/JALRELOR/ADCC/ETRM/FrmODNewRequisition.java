/*
 * Shows one OD requisition, named by the "SNO" intent extra, so an authority can sanction or
 * reject it with comments. onCreate binds the views and starts PerformTask, which reads the
 * requisition from "Android_Read_ODRequisition" and fills the labels, or opens FrmError. Checking
 * a radio button stores the chosen status in Rvalue. Submit needs non-empty comments and a status,
 * then UpdateTask sends them to "Update_ODDetails". A reply of "1" returns to
 * FrmODSancRequisition; any other reply opens FrmError. Cancel returns to FrmODSancRequisition
 * without sending anything.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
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

public class FrmODNewRequisition extends Activity implements View.OnClickListener {

    private Button Submit;
    private Button Cancel;
    private TextView valuecompanyintime;
    private TextView valuecompanyouttime;
    private TextView valueintime;
    private TextView valuedate;
    private TextView valueRemark;
    private EditText valuecommentseditfield;
    /**
     * Stays null until a radio button is checked; Submit refuses to send while it is null.
     */
    String Rvalue = null;
    private TextView Employee_Name;
    private TextView valueoutime;
    private TextView valuereason;
    private RadioButton Yes;
    private RadioButton No;
    /**
     * Identifies the requisition for both the read call and the update call.
     */
    private String _SNO;
    private MBProgressDialog _progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmodsancapproval);
        _SNO = getIntent().getStringExtra("SNO");
        Employee_Name = (TextView) findViewById(R.id.Employee_Name);

        valuecompanyintime = (TextView) findViewById(R.id.frmvaluecompanyintime);
        valuecompanyouttime = (TextView) findViewById(R.id.frmvaluecompanyouttime);

        valueintime = (TextView) findViewById(R.id.frmvalueintime);
        valueoutime = (TextView) findViewById(R.id.valueoutime);

        valuedate = (TextView) findViewById(R.id.frmvaluedate);
        valuereason = (TextView) findViewById(R.id.valuereason);

        valueRemark = (TextView) findViewById(R.id.valueremark);
        valuecommentseditfield = (EditText) findViewById(R.id.valuecommentseditfield);
        // Keeps the soft keyboard closed when the screen opens, even though the comments field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Submit = (Button) findViewById(R.id.btnSubmit);
        Submit.setOnClickListener(this);
        Cancel = (Button) findViewById(R.id.btnCancel);
        Cancel.setOnClickListener(this);
        Yes = (RadioButton) findViewById(R.id.Yes);
        No = (RadioButton) findViewById(R.id.No);
        _progress = new MBProgressDialog(this, true);
        _progress.show();
        Utilis.logfile(getApplicationContext(), "Method name- Android_Read_ODRequisition", "is executing");
        // The nine arguments map by position to SNO, Comp_code, EmpCode, ApprovedType,
        // ShowComment, ShowAll, ISBoss, Authority and Value in doInBackground, so their order must
        // match.
        new FrmODNewRequisition.PerformTask().execute(_SNO, MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetApplied(), CPAuthorityInformation.GetShowCommentN(), CPAuthorityInformation.GetShowUnq(), CPAuthorityInformation.GetISSANCTIONBOSS(), CPAuthorityInformation.GetSanctionAuth(), "2");
    }

    private class PerformTask extends AsyncTask<String, String, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Stays null if the call throws; onPostExecute checks for null and opens the error
            // screen.
            ArrayList<String> requisitionDetails = null;
            try {
                MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter("SNO", params[0]);
                objMBWebServiceHelper.AddParameter("Comp_code", params[1]);
                objMBWebServiceHelper.AddParameter("EmpCode", params[2]);
                objMBWebServiceHelper.AddParameter("ApprovedType", params[3]);
                objMBWebServiceHelper.AddParameter("ShowComment", params[4]);
                objMBWebServiceHelper.AddParameter("ShowAll", params[5]);
                objMBWebServiceHelper.AddParameter("ISBoss", params[6]);
                objMBWebServiceHelper.AddParameter("Authority", params[7]);
                objMBWebServiceHelper.AddParameter("Value", params[8]);
                requisitionDetails = objMBWebServiceHelper.FetchSome("Android_Read_ODRequisition");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requisitionDetails;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // Index 10 is read, so at least 11 values are needed; indices 0, 7 and 9 are not
            // shown.
            if (result != null && result.size() > 10) {
                Employee_Name.setText(result.get(10));
                valuecompanyintime.setText(result.get(5));
                valuecompanyouttime.setText(result.get(2));
                valueintime.setText(result.get(4));
                valueoutime.setText(result.get(3));
                valuedate.setText(result.get(1));
                valuereason.setText(result.get(8));
                valueRemark.setText(result.get(6));
                Utilis.logfile(getApplicationContext(), "Method Name - Android_Read_ODRequisition", "Data Found");
            } else {
                Utilis.logfile(getApplicationContext(), "Error -Method name-Android_Read_ODRequisition", String.valueOf(result));
                // The error screen opens on top, but this activity is not finished and stays
                // beneath it.
                Intent _objFrmError = new Intent(FrmODNewRequisition.this, FrmError.class);
                startActivity(_objFrmError);
            }
            super.onPostExecute(result);
            // Closes the dialog shown in onCreate, after either outcome.
            _progress.dismiss();
        }
    }

    /**
     * Sets Rvalue only when the clicked button ends up checked, and leaves it unchanged for any
     * other view id: checking No stores the rejected-by-boss value, Yes the sanctioned-by-boss
     * value. Returns the current Rvalue.
     */
    public String onSactionStatusR(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.No:
                if (checked) {
                    Rvalue = CPAuthorityInformation.GetRejectedByBoss();
                }
                break;
            case R.id.Yes:
                if (checked) {
                    Rvalue = CPAuthorityInformation.GetSanctionedByBoss();
                }
                break;
        }
        return Rvalue;
    }

    @Override
    public void onClick(View v) {
        String comments = valuecommentseditfield.getText().toString();
        String approved = Rvalue;
        if (v == Submit) {
            // Only the empty string is refused, so a comment of spaces alone passes; a missing
            // status is refused as well.
            if (!comments.equals("") && approved != null) {
                // Replaces the dialog from onCreate, which its task has already dismissed.
                _progress = new MBProgressDialog(this, true);
                _progress.show();
                Utilis.logfile(getApplicationContext(), "Method name- Update_ODDetails", "is executing");
                // UpdateTask reads these as SNO, UserId (the employee code), Comments and
                // Approved, in that order.
                new UpdateTask().execute(_SNO, MBUserInformation.GetEmployeeCode(), comments, Rvalue);

            } else {
                Toast.makeText(getApplicationContext(), "Please Approve the OD with Proper Comments and Type", Toast.LENGTH_LONG).show();
            }
        } else if (v == Cancel) {
            Toast.makeText(getApplicationContext(), "You Didn't Approved the OD ", Toast.LENGTH_LONG).show();
            // Goes back to the sanction list with the same SANCTION extra as after a successful
            // update, and finishes so this screen leaves the back stack.
            Intent i = new Intent(FrmODNewRequisition.this, FrmODSancRequisition.class);
            i.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
            startActivity(i);
            finish();
        }
    }

    private class UpdateTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Holds either the service reply or the exception text, so a failed call never looks
            // like success.
            String result;
            try {
                MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
                objMBWebServiceHelper.ClearAllParameters();
                objMBWebServiceHelper.AddParameter("SNO", params[0]);
                objMBWebServiceHelper.AddParameter("UserId", params[1]);
                objMBWebServiceHelper.AddParameter("Comments", params[2]);
                objMBWebServiceHelper.AddParameter("Approved", params[3]);
                result = objMBWebServiceHelper.FetchSingle("Update_ODDetails");
            } catch (Exception e) {
                result = e.toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the exact reply "1" counts as success; anything else, including exception text,
            // takes the error path.
            if (result.equals("1")) {
                Toast.makeText(getApplicationContext(), "Record Updated Successfully", Toast.LENGTH_LONG).show();
                Utilis.logfile(getApplicationContext(), "Method name - Update_ODDetails", "Record Updated");
                Intent i = new Intent(FrmODNewRequisition.this, FrmODSancRequisition.class);
                i.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
                startActivity(i);
                finish();
            } else {
                Utilis.logfile(getApplicationContext(), "Error-Method name - Update_ODDetails", result);
                // Unlike a failed read, a failed update also finishes this activity, so the
                // requisition must be opened again to retry.
                Intent _objFrmError = new Intent(FrmODNewRequisition.this, FrmError.class);
                startActivity(_objFrmError);
                finish();
            }
            // Closes the dialog shown in onClick, on both success and failure.
            _progress.dismiss();
            super.onPostExecute(result);
        }
    }
}
