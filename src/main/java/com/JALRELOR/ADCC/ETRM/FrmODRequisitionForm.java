/*
 * Activity that loads one OD requisition record by the SNO passed in its intent, lets the user set
 * in and out times, and submits the request to the ETRM web service. onCreate starts two
 * background fetches: FetchODReasonTask fills the reason spinner, and PerformTask fills the
 * record's date and times. Each fetch dismisses the shared progress dialog when it finishes. The
 * submit path in onClick depends on PerformTask having stored valueofdate and the company times
 * first. It converts the times, reverse-geocodes the device location and posts everything through
 * UpdateTask, which on a "1" reply opens FrmODRequisition and on any other reply opens FrmError.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Control.MBSpinnerAdapterR;
import com.JALRELOR.ADCC.Control.TimePickerFragment;
import com.JALRELOR.ADCC.Core.LocationService;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.DataStructure.ODReasonType;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FrmODRequisitionForm extends Activity implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener, AdapterView.OnItemSelectedListener {
    private String _SNO;
    private TextView Employee_Name;
    private TextView Date;
    private TextView Company_Intime;
    private TextView Company_OutTime;
    private EditText In_Time;
    private EditText Out_Time;
    private TimePickerFragment timefrag;
    private CharSequence valureason;
    private EditText txtodOtherReason;
    private CharSequence Intime;
    private CharSequence Outtime;
    private MBProgressDialog _Progress;
    /**
     * START and END are the two values of flag, which tells onTimeSet whether a picked time goes
     * into In_Time or Out_Time.
     */
    public static final int START = 0;
    public static final int END = 1;
    private int flag = START;
    private String valueofcampanyintime;
    private String valueofcompanyoutime;
    /**
     * h and m hold the hour and minute from the most recent time-picker callback.
     */
    private int h;
    private int m;
    private String valueofdate;
    private String intimesetters;
    private String outtimesetters;
    private String Reason_OD;
    private Spinner spODReason;
    private Button Submit;
    private Button Cancel;

    /**
     * Array_OD gets one ODReasonType per string returned by GetODReason and backs the spinner
     * adapter.
     */
    ODReasonType Array_OD[];
    ArrayAdapter<ODReasonType> adOdReason;
    /**
     * ser is created at the end of onCreate, and getLocAdderss reads its latitude and longitude at
     * submit time.
     */
    LocationService ser;
    Location location;
    List<android.location.Address> addresses;
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmodnewreqform);
        Employee_Name = (TextView) findViewById(R.id.frmEmployee_Name);
        Date = (TextView) findViewById(R.id.frmvaluedate);
        Company_Intime = (TextView) findViewById(R.id.frmvaluecompanyintime);
        Company_OutTime = (TextView) findViewById(R.id.frmvaluecompanyouttime);
        In_Time = (EditText) findViewById(R.id.frmvalueintime);
        Out_Time = (EditText) findViewById(R.id.frmvalueouttime);
        spODReason = (Spinner) findViewById(R.id.spOdReason);
        spODReason.setOnItemSelectedListener(this);

        txtodOtherReason = (EditText) findViewById(R.id.txtodOtherReason);

        Utilis.logfile(getApplicationContext(), "Method name -GetODReason",
                "is executing");
        // This task runs before _Progress is assigned a few lines below. Its onPostExecute still
        // finds the dialog because AsyncTask posts that callback to the main thread, and the
        // callback cannot run until onCreate has returned.
        new FetchODReasonTask().execute();
        Submit = (Button) findViewById(R.id.btnSubmit);
        Submit.setOnClickListener(this);
        Cancel = (Button) findViewById(R.id.btnCancel);
        Cancel.setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        _Progress = new MBProgressDialog(this, true);
        _Progress.show();
        // The SNO extra identifies which requisition record PerformTask loads.
        _SNO = getIntent().getStringExtra("SNO");

        Utilis.logfile(getApplicationContext(), "Method name- ODSNODetails",
                "is executing");
        new PerformTask().execute(_SNO);
        timefrag = new TimePickerFragment();
        In_Time.setOnClickListener(this);
        Out_Time.setOnClickListener(this);
        ser = new LocationService(getApplicationContext(), this);
    }

    @Override
    public void onClick(View v) {
        int comparetime;
        // Both time fields are read on every click, including Cancel and the time fields, but only
        // the Submit branch uses the values.
        Intime = In_Time.getText();
        Outtime = Out_Time.getText();
        String Getintime = Intime.toString();
        String Getouttime = Outtime.toString();
        if (v == Submit) {
            if (!(Getintime.equals("")) && !(Getouttime.equals(""))) {
                try {
                    // Both 0 and -1 from cpcomparetimings are rejected with the same message. Any
                    // other result counts as valid times and goes on to submission.
                    comparetime = Utilis.cpcomparetimings(Getintime,Getouttime);
                    if (comparetime == 0) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Please Check the Timings Out Time Timing Should be Greater than In Time",
                                Toast.LENGTH_LONG).show();
                    } else if(comparetime== -1){
                        Toast.makeText(
                                getApplicationContext(),
                                "Please Check the Timings Out Time Timing Should be Greater than In Time",
                                Toast.LENGTH_LONG).show();
                    }else {
                        // time is valid and exeute bottom commands

                        _Progress = new MBProgressDialog(this, true);
                        // This replaces the _Progress reference with a new dialog, and
                        // UpdateTask's onPostExecute dismisses this one.
                        _Progress.show();
                        try {

                            // The text fields hold 12-hour times with an AM/PM marker. By the
                            // patterns passed here, "02:30:00 PM" becomes "14:30:00", which is the
                            // form the web service receives.
                            String GetdbsettersTimesIntime = Utilis.cpconvertime(
                                    "hh:mm:ss a", "HH:mm:ss", Getintime);
                            String GetdbsettersTimesOutTime = Utilis.cpconvertime(
                                    "hh:mm:ss a", "HH:mm:ss", Getouttime);
                            // Every time sent is a "MM/dd/yyyy HH:mm:ss" string, built from the
                            // requisition's date plus the converted time.
                            String odDate = Utilis.cpconvertdatetime("dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy", valueofdate);
                            String time_intime = odDate + " "
                                    + GetdbsettersTimesIntime;
                            String time_outtime = odDate + " "
                                    + GetdbsettersTimesOutTime;

                            // Total working hours are computed from the two 24-hour times, so both
                            // conversions above must succeed first. A ParseException in any step
                            // falls to the catch below, and no request is sent.
                            String time_actualworkingtime = String.valueOf(Utilis
                                    .cptotalWorkingHours("HH:mm:ss",
                                            GetdbsettersTimesIntime,GetdbsettersTimesOutTime));
                            // The company times were stored by PerformTask already in HH:mm:ss
                            // form, so they are appended without conversion.
                            String C_intime = odDate + " "
                                    + valueofcampanyintime;
                            String C_outtime = odDate + " "
                                    + valueofcompanyoutime;
                            // The geocoder lookup runs on the main thread here, and it yields an
                            // empty string if the lookup fails.
                            String GetAddress = getLocAdderss();
                            Log.d("FrmODRequisitionForm", "herre is problem");
                            Utilis.logfile(getApplicationContext(),
                                    "ODRequistionfrom submit button is clicked", "");
                            // The order of these eleven arguments must match the arg indexes read
                            // in UpdateTask.doInBackground. The reason is sent as the spinner
                            // value, a hyphen, then the free-text field, and that field's text is
                            // appended even when it is hidden.
                            new UpdateTask().execute(MBUserInformation.GetCompanyID(),
                                    MBUserInformation.GetEmployeeCode(), time_intime,
                                    time_outtime, C_intime, C_outtime,
                                    time_actualworkingtime,
                                    Utilis.cpconvertdatetime("dd/MM/yyyy HH:mm:ss",
                                            "MM/dd/yyyy HH:mm:ss", valueofdate),
                                    Reason_OD + "-"
                                            + txtodOtherReason.getText().toString(),
                                    MBUserInformation.GetLocationCode(), GetAddress);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "Please Fill The In Time And OutTime And Proper Comments",
                        Toast.LENGTH_LONG).show();
            }
            // This log entry is written after every Submit tap, including taps rejected by
            // validation.
            Utilis.logfile(getApplicationContext(),
                    "Method name - Android_InsertODDetails", "is executing");


        } else if (v == Cancel) {
            Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
            // Cancel returns to the requisition list, passes the HR flag along, and finishes this
            // screen so that Back does not return to it.
            Intent myIntent = new Intent(this,FrmODRequisition.class);
            myIntent.putExtra("HR",CPAuthorityInformation.GetAndroidHr());
            startActivity(myIntent);
            finish();
        } else if (v == In_Time) {
            setFlag(START);
            showTimeDialogPicker(v);

        } else if (v == Out_Time) {
            setFlag(END);
            showTimeDialogPicker(v);
        }
    }

    /**
     * Must be called before the picker is shown, because onTimeSet chooses its target field only
     * from flag.
     */
    public void setFlag(int i) {
        flag = i;
    }

    /**
     * A fresh TimePickerFragment is created and shown on each tap of a time field.
     */
    public void showTimeDialogPicker(View v) {
        timefrag = new TimePickerFragment();
        timefrag.show(getFragmentManager(), "timePicker");
    }

    @Override
    public void onTimeSet(TimePicker timepicker, int hourOfDay, int minute) {
        // Any flag other than START writes to Out_Time, and the time is formatted by
        // Utilis._cpShowTime from the picked hour and minute.
        h = hourOfDay;
        m = minute;
        if (flag != START) {
            Out_Time.setText(new StringBuilder().append(
                    Utilis._cpShowTime(h, m)));
        } else {
            In_Time
                    .setText(new StringBuilder().append(
                            Utilis._cpShowTime(h, m)));
        }
    }

    /**
     * Fetches the OD reason list from GetODReason with no parameters. doInBackground returns null
     * when the call throws.
     */
    private class FetchODReasonTask extends
            AsyncTask<String, String, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... arg) {
            MBWebServiceHelper helper;
            ArrayList<String> result;
            try {
                helper = new MBWebServiceHelper(getApplicationContext(),
                        MBModuleType.ETRM);
                helper.ClearAllParameters();
                result = helper.FetchSome("GetODReason");
            } catch (Exception ex) {
                result = null;
                ex.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(ArrayList<String> result) {
            // A list must have more than one entry to be used. A one-entry list is logged as an
            // error like null, and the spinner is left without an adapter.
            if (result != null && result.size() > 1) {
                Array_OD = new ODReasonType[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    Array_OD[i] = new ODReasonType();
                    Array_OD[i].ReasonValue = result.get(i);
                }
                adOdReason = new MBSpinnerAdapterR(FrmODRequisitionForm.this,
                        R.layout.c_spinner_item, Array_OD);
                spODReason.setAdapter(adOdReason);
                Utilis.logfile(getApplicationContext(),
                        "Method name -GetODReason", "Data found");
            } else {
                Utilis.logfile(getApplicationContext(),
                        "Error - Method name -GetODReason", String.valueOf(result));
            }
            // _Progress is dismissed whether or not the reasons loaded, so a failure does not
            // leave the dialog on screen.
            super.onPostExecute(result);
            _Progress.dismiss();
        }
    }

    /**
     * Loads the requisition's details for the SNO passed as the first argument. The result is a
     * positional list of strings, or null on any exception.
     */
    private class PerformTask extends
            AsyncTask<String, String, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... arg) {
            MBWebServiceHelper helper = null;
            ArrayList<String> result = null;
            try {
                helper = new MBWebServiceHelper(getApplicationContext(),
                        MBModuleType.ETRM);
                helper.ClearAllParameters();
                helper.AddParameter("SNO", arg[0]);

                result = helper.FetchSome("ODSNODetails");
            } catch (Exception ex) {
                ex.printStackTrace();
                result = null;
            }
            return result;
        }

        protected void onPostExecute(ArrayList<String> result) {
            // At least seven entries are required because index 6 (the date) is read. Index 1 and
            // index 2 are the recorded in and out times, and index 3 and index 4 are the company
            // in and out times.
            if (result != null && result.size() > 6) {
                Employee_Name.setText(MBUserInformation.GetEmployeeName());
                // substring(11, 19) takes the HH:mm:ss part of a "dd/MM/yyyy HH:mm:ss" string,
                // since characters 0 to 9 are the date and character 10 is the space. For example,
                // "dd/MM/yyyy 09:30:00" yields "09:30:00".
                intimesetters = result.get(1).substring(11, 19);
                outtimesetters = result.get(2).substring(11, 19);
                // "00:00:00" is treated as no recorded time, so the field stays empty and Submit's
                // empty check makes the user pick one.
                if (!intimesetters.equals("00:00:00")) {
                    try {
                        String convertedintime = Utilis.cpconvertime("HH:mm:ss",
                                "hh:mm:ss a", intimesetters);
                        In_Time.setText(convertedintime);
                        In_Time.setClickable(true);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }

                if (!outtimesetters.equals("00:00:00")) {
                    try {
                        String convertedouttime = Utilis.cpconvertime("HH:mm:ss",
                                "hh:mm:ss a", outtimesetters);
                        Out_Time.setText(convertedouttime);
                        Out_Time.setClickable(true);
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }

                // The first ten characters give the dd/MM/yyyy date for display, while the full
                // string is kept in valueofdate for the submit conversion.
                Date.setText(result.get(6).substring(0, 10));
                // Only HH:mm (characters 11 to 15) is shown on screen, but the stored company
                // times below keep the seconds for submission.
                Company_Intime.setText(result.get(3).substring(11, 16));
                Company_OutTime.setText(result.get(4).substring(11, 16));

                valueofdate = result.get(6);
                valueofcampanyintime = result.get(3).substring(11, 19);
                valueofcompanyoutime = result.get(4).substring(11, 19);
            }
            super.onPostExecute(result);
            _Progress.dismiss();
        }
    }

    /**
     * Posts the eleven positional arguments prepared in onClick to Android_InsertODDetails. An
     * exception's text is returned in place of a reply, so it is treated as a failure below.
     */
    private class UpdateTask extends AsyncTask<String, String, String> {
        String Value = null;

        @Override
        protected String doInBackground(String... arg) {
            MBWebServiceHelper helper = null;

            helper = new MBWebServiceHelper(getApplicationContext(),
                    MBModuleType.ETRM);
            helper.ClearAllParameters();
            helper.AddParameter("Comp_Code", arg[0]);
            helper.AddParameter("Emp_Code", arg[1]);
            helper.AddParameter("Inttime", arg[2]);
            helper.AddParameter("Outime", arg[3]);
            helper.AddParameter("CompInttime", arg[4]);
            helper.AddParameter("CompOuttime", arg[5]);
            helper.AddParameter("Totl", arg[6]);
            helper.AddParameter("ctrdate", arg[7]);
            helper.AddParameter("Reason", arg[8]);
            helper.AddParameter("Loc_code", arg[9]);
            helper.AddParameter("LocAddr", arg[10]);

            try {
                Value = helper.FetchSingle("Android_InsertODDetails");
            } catch (Exception ex) {
                Value = ex.toString();
            }
            return Value;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only the exact reply "1" counts as success. Any other value, including exception
            // text, is logged and sends the user to FrmError.
            if (result.equals("1")) {
                Toast.makeText(getApplicationContext(),
                        "Record Updated Successfully", Toast.LENGTH_LONG).show();
                Intent myIntent = new Intent(FrmODRequisitionForm.this, FrmODRequisition.class);
                myIntent.putExtra("HR",CPAuthorityInformation.GetAndroidHr());
                startActivity(myIntent);
                Utilis.logfile(getApplicationContext(),
                        "Method name -Android_InsertODDetails", "Record Updated");
                finish();
            } else {
                Utilis.logfile(getApplicationContext(),
                        "Error - Method name -Android_InsertODDetails", result);
                Toast.makeText(getApplicationContext(),
                        "Error - Record not save", Toast.LENGTH_LONG).show();
                Intent myIntent = new Intent(FrmODRequisitionForm.this,
                        FrmError.class);
                startActivity(myIntent);
                FrmODRequisitionForm.this.finish();
            }
            // This dismisses the dialog created on Submit, after the next screen has already been
            // started.
            _Progress.dismiss();
            super.onPostExecute(result);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        ODReasonType reasonType;
        // The reason is taken from the adapter by position. The switch on the view id means only
        // the reason spinner updates Reason_OD.
        reasonType = adOdReason.getItem(position);

        switch (parent.getId()) {
            case R.id.spOdReason:
                Reason_OD = reasonType.getReasonValue();
                // An exact match on "Other" shows the free-text field, and every other reason
                // hides it.
                if (Reason_OD.equals("Other")) {
                    txtodOtherReason.setVisibility(View.VISIBLE);
                } else {
                    txtodOtherReason.setVisibility(View.GONE);
                }
                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Reverse-geocodes the latest coordinates from LocationService into at most one address. It
     * joins that address's lines, each followed by a newline, so two lines give "line0\nline1\n".
     * It returns "" if the geocoder throws or returns an empty list, because get(0) then throws
     * and is caught.
     */
    public String getLocAdderss() {
        String locationaddress = "";
        double Latitude = ser.getLatitude();
        double Longitude = ser.getLongitude();
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(Latitude, Longitude, 1);
            if (addresses != null) {
                android.location.Address returnadd = addresses.get(0);
                StringBuilder stringbuil = new StringBuilder("");
                // getMaxAddressLineIndex is an inclusive index, hence <=. If it returns -1, the
                // loop does not run and the result is "".
                for (int i = 0; i <= returnadd.getMaxAddressLineIndex(); i++) {
                    stringbuil.append(returnadd.getAddressLine(i)).append("\n");
                }
                locationaddress = stringbuil.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return locationaddress;
    }

}
