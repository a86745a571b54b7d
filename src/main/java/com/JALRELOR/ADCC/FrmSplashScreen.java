/*
 * Splash activity that first makes sure five runtime permissions are granted: fine and coarse
 * location, phone state, and reading and writing external storage. Once they are, Init starts the
 * notification service, copies configuration properties into the session store and, when internet
 * is available, reports the device serial number to the global web service on a background task.
 * The reply picks the next step: on "1" or "0" a second task loads the financial and leave year
 * dates into MBUserInformation and the app moves on to the welcome or login screen, while other
 * replies show an error. Without internet the activity closes, and it also closes when the year
 * dates cannot be loaded.
 */
package com.JALRELOR.ADCC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Control.NotificationService;
import com.JALRELOR.ADCC.Core.MBConnectivity;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.MBPropertyReader;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.UserSession.FrmError;
import com.JALRELOR.ADCC.UserSession.FrmWelcome;
import com.JALRELOR.ADCC.UserSession.MBSessionManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Properties;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FrmSplashScreen extends Activity {
    /**
     * Company code read back from the session in Init. It is sent to both web calls, passed to
     * Utilis.Shortcut and shown in txt_company_name.
     */
    String Comp_code;
    Properties _mProperties;
    MBConnectivity _objMBConnectivity;
    ImageView ImgConnectionStatus;
    MBProgressDialog _objMBProgressDialog;
    MBSessionManager _mSessionManager;
    Button btnLogin;
    TextView txtError;
    MBLicenseType _objMBLicenseType;
    /**
     * Ties onRequestPermissionsResult to the requests made in requestPermission and in the
     * rationale dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    String _cpSerialValue;
    TextView txt_company_name;
    EditText txtUserName;
    EditText txtPassword;
    /**
     * Default shared preferences. "Time" records that the shortcut was already made, and "Welcome"
     * chooses between the welcome and login screens; this class only reads "Welcome".
     */
    SharedPreferences _cppref;
    @SuppressLint({"ResourceAsColor", "InflateParams"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsplashscreen);
        // Init runs only when all five permissions are already held; otherwise it waits until
        // onRequestPermissionsResult finds them granted.
        if (!checkPermission()) {
            requestPermission();
        } else {
            Init();

        }


    }

    private void requestPermission() {
        // Uses the same five permissions that checkPermission tests, all in one request, so the
        // system delivers a single result callback.
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns true only when each of the five checks is PERMISSION_GRANTED; one denial makes it
     * false, so a partial grant still blocks Init.
     */
    private boolean checkPermission() {
        int fineLocation = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);
        int writeStorage = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int phoneState = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
        int readStorage = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED &&
                writeStorage == PackageManager.PERMISSION_GRANTED && phoneState == PackageManager.PERMISSION_GRANTED &&
                readStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The rationale test looks only at fine location, so the dialog appears when that permission
     * was denied and may still be asked for; other outcomes fall through to the re-check below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ask again with an explanation when the system allows a rationale, otherwise re-check the permissions
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
            // OK repeats the request with the same code, so this callback runs again; Cancel only
            // closes the dialog, and Init does not run.
            showMessageOKCancel("You need to allow the permission for application to work",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                            }
                        }
                    });
            // Returning here keeps Init from running while the dialog waits for the user.
            return;
        }

        // Calling checkPermission instead of reading grantResults means all five must be granted,
        // whatever this particular result reports.
        if(checkPermission()) {
            Init();
        }else{
            // The denial path only logs and shows a toast; the activity stays open and makes no
            // further request.
            Utilis.logfile(getApplicationContext(),"Permission checked - ","Permission required to proceed  with the \" +\n" +
                    "                    \"application");
            Toast.makeText(getApplicationContext(),"Permission required to proceed  with the application, you can enable it through from the setting of the application",Toast.LENGTH_LONG).show();
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /**
     * Runs only after all permissions are granted. The order matters: views and services first,
     * then the session configuration, then the first-run shortcut, and last the network step that
     * leads away from this screen.
     */
    private void Init() {
        txt_company_name = (TextView)findViewById(R.id.txt_company_name);
        Intent intent = new Intent(this, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        startService(intent);
        // Passes NotificationService to Utilis.cpsetAlarmIntent with 7200000 ms, which is 7200000
        // / 1000 / 60 / 60 = 2 hours.
        Utilis.cpsetAlarmIntent(this, NotificationService.class, 7200000L, 0);

        // Properties.getProperty returns null for an absent key, and that null is what gets passed
        // to Add for the matching session key.
        _mProperties = new MBPropertyReader(getApplicationContext()).getProperties();
        _mSessionManager = new MBSessionManager(getApplicationContext());
        _mSessionManager.Add(MBApplicationConstants.Global_Web_Service_URL, _mProperties.getProperty("P2BGlobalWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.ELMS_Web_Service_URL, _mProperties.getProperty("P2BELMSWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.EPMS_Web_Service_URL, _mProperties.getProperty("P2BEPMSWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.EEIS_Web_Service_URL, _mProperties.getProperty("P2BEEISWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.ETRM_Web_Service_URL, _mProperties.getProperty("P2BETRMWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.EAMS_Web_Service_URL, _mProperties.getProperty("P2BEAMSWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.EEDMS_Web_Service_URL, _mProperties.getProperty("P2BEEDMSWebServiceURL"));
        _mSessionManager.Add(MBApplicationConstants.Company_Code, _mProperties.getProperty("CompanyCode"));
        _mSessionManager.Add(MBApplicationConstants.Version, _mProperties.getProperty("Version"));
        _mSessionManager.Add(MBApplicationConstants.New_Version, _mProperties.getProperty("New_Version"));

        // The commit comes before the next step, which reads the company code back through a
        // separate MBSessionManager instance.
        _mSessionManager.Commit();

        // EMPTY_STRING is the fallback when no company code is stored.
        Comp_code= new MBSessionManager(getApplicationContext()).GetString(MBApplicationConstants.Company_Code, MBApplicationConstants.EMPTY_STRING);
        txt_company_name.setText(Comp_code);


        _cppref = PreferenceManager.getDefaultSharedPreferences(this);
        // "Time" defaults to false, so the shortcut is created on the first run and the flag is
        // then set; commit writes it synchronously before Init goes on.
        boolean time= _cppref.getBoolean("Time", false);
        if (!time) {
            Utilis.Shortcut(FrmSplashScreen.this, Comp_code);
            SharedPreferences.Editor edit =_cppref.edit();
            edit.putBoolean("Time",true);
            edit.commit();
        }


        if (Utilis.cpgetInternetService(getApplicationContext())) {
            this._cpSerialValue = Utilis.cpgetSerialNumber(getApplicationContext());
            CPAuthorityInformation.SetSerialNumber(this._cpSerialValue);
            Utilis.cpGetInfoFile(getApplicationContext(),"SM - ", _cpSerialValue);
            // Arguments map by position to the task's Comp_Code, Emp_code (null here), _phoneno
            // (the serial number) and _ac_user parameters.
            new PerformPhoneNoTask().execute(Comp_code, null, Utilis.cpgetSerialNumber(getApplicationContext()),Utilis.cpactive_user(MBApplicationConstants.Active_User));

        } else {

                    // Without internet the toast is shown and the activity closes 1500 ms later.
                    Toast.makeText(getApplicationContext(), "No Internet Connection",
							Toast.LENGTH_LONG).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                 FrmSplashScreen.this.finish();
                        }
                    }, 1500);

		}

    }




    /**
     * Sends the registration call in the background and routes on the returned string in
     * onPostExecute.
     */
    private class PerformPhoneNoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Starts as EMPTY_STRING. Any exception replaces it with the exception's toString, so
            // onPostExecute can match on that text, for example the 404 message.
            String result = MBApplicationConstants.EMPTY_STRING;

            try {
                MBWebServiceHelper _mMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);
                // A new helper is created for each call, and its parameters are cleared before the
                // four named ones are added.
                _mMBWebServiceHelper.ClearAllParameters();

                _mMBWebServiceHelper.AddParameter("Comp_Code",params[0]);
                _mMBWebServiceHelper.AddParameter("Emp_code",params[1]);
                _mMBWebServiceHelper.AddParameter("_phoneno",params[2]);
                _mMBWebServiceHelper.AddParameter("_ac_user",params[3]);
                result = _mMBWebServiceHelper.FetchSingle("Insert_Phone_Number");

            } catch (Exception e) {

                result = e.toString();

            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {



            // String.valueOf turns a null reply into "null", so these comparisons do not throw
            // and a null reply ends on the error page.
            if (String.valueOf(result).equals("1")) {
                // Both the "1" and "0" branches start the same financial year task. On "1"
                // navigation waits 5000 ms, while the "0" branch below navigates at once.
                new Perform_Financial_Year_Task().execute(Comp_code);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        // When "Welcome" is false (the default) the user goes to FrmWelcome,
                        // otherwise to FrmLogin; either way this screen finishes, so Back does not
                        // return to it.
                        if(!_cppref.getBoolean("Welcome",false)){
                            Intent iStart = new Intent(FrmSplashScreen.this, FrmWelcome.class);
                            startActivity(iStart);
                            finish();
                        }else{
                            Intent iStart = new Intent(FrmSplashScreen.this, FrmLogin.class);
                            startActivity(iStart);
                            finish();
                        }


                    }
                }, 5000); // 5000ms delay

                Utilis.logfile(FrmSplashScreen.this.getApplicationContext(), "Method name - Insert_Phone_Number", "Data Found - " +
                        "Value is 1");

            }else if (String.valueOf(result).equals("0")) {
                new Perform_Financial_Year_Task().execute(Comp_code);
                if(!_cppref.getBoolean("Welcome",false)){
                    Intent iStart = new Intent(FrmSplashScreen.this, FrmWelcome.class);
                    startActivity(iStart);
                    finish();
                }else{
                    Intent iStart = new Intent(FrmSplashScreen.this, FrmLogin.class);
                    startActivity(iStart);
                    finish();
                }


                Utilis.logfile(FrmSplashScreen.this.getApplicationContext(), "Method name - Insert_Phone_Number", "Data Found -" +
                        "Value is 0");

            }  else if (String.valueOf(result).equals("org.ksoap2.transport.HttpResponseException: HTTP request failed, HTTP status: 404")) {
                // This branch handles the exact toString text of a ksoap2 HTTP 404 exception from
                // doInBackground; it only logs and shows a toast, leaving the splash screen open.
                Utilis.logfile(FrmSplashScreen.this.getApplicationContext(), "Error", result.toString());
                Toast.makeText(FrmSplashScreen.this.getApplicationContext(), "Error - Couldn't load the site",
						Toast.LENGTH_LONG).show();

            } else if (!String.valueOf(result).equals("1")) {

                // Reached for any reply other than "1", "0" or the 404 text, such as an empty
                // string, "null" or another exception message; each of these logs the reply and
                // opens FrmError.
                if (!String.valueOf(result).equals("0")) {
                    Utilis.logfile(FrmSplashScreen.this.getApplicationContext(), "Splash Screen Error", String.valueOf(result));
                    Intent i = new Intent(FrmSplashScreen.this, FrmError.class);
                    startActivity(i);
                    Toast.makeText(FrmSplashScreen.this.getApplicationContext(), "Network Error - Couldn't load the site, Try after sometime",
                            Toast.LENGTH_LONG).show();
                    FrmSplashScreen.this.finish();
                }

            }
            super.onPostExecute(result);
        }

    }


    /**
     * Fetches the financial and leave year boundaries for the company code passed as the single
     * argument.
     */
    private class Perform_Financial_Year_Task extends AsyncTask<String , Void , ArrayList<String>> {



        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> _result;
            try {
                MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
                _objMBWebServiceHelper.ClearAllParameters();

                _objMBWebServiceHelper.AddParameter("Comp_Code",params[0]);
                // Calls the "Financial_Year" method; an exception turns the result into null,
                // which onPostExecute treats as a failure.
                _result = _objMBWebServiceHelper.FetchSome("Financial_Year");
            } catch (Exception e) {
                e.printStackTrace();
                _result = null;
            }
            return _result;
        }

        @Override
        protected void onPostExecute(ArrayList<String> object) {

            // Exactly four items are required, in the order financial year from, financial year
            // to, leave year from, leave year to. A null result or a list of any other size, such
            // as a one-item Query_No_Data list, takes the failure branch.
            if (object != null && object.size() == 4) {
                String  _cs_Financial_Year_From = object.get(0);
                String _cs_Financial_Year_To = object.get(1);
                String _cs_Leave_Year_From = object.get(2);
                String _cs_Leave_Year_To = object.get(3);

                try {
                    // Each value is reformatted from "dd/MM/yyyy HH:mm:ss" to "MM/dd/yyyy", so
                    // text with the day first and a time becomes text with the month first and no
                    // time.
                    MBUserInformation.SetFinanical_Year_From(Utilis.cpconvertdatetime("dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy", _cs_Financial_Year_From));
                    MBUserInformation.SetFinancial_Year_To(Utilis.cpconvertdatetime("dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy", _cs_Financial_Year_To));
                    MBUserInformation.SetLeave_Year_From(Utilis.cpconvertdatetime("dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy", _cs_Leave_Year_From));
                    MBUserInformation.SetLeave_Year_To(Utilis.cpconvertdatetime("dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy", _cs_Leave_Year_To));

                    Utilis.logfile(FrmSplashScreen.this.getApplicationContext(), "Method name - Financial_Year", "Data Found");

                } catch (ParseException e1) {
                    // A ParseException stops the remaining setters; values already set are kept
                    // and the screen is not closed.
                    e1.printStackTrace();
                }


            } else {
                // The failure path closes the splash activity, then logs the list (or "null") and
                // shows a toast.
                FrmSplashScreen.this.finish();
                Utilis.logfile(FrmSplashScreen.this.getApplicationContext(), "Error - while Getting Financial Year",String.valueOf(object));
                Toast.makeText(FrmSplashScreen.this.getApplicationContext(), "Error - while Getting Financial Year",
                        Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(object);
        }

    }


}
