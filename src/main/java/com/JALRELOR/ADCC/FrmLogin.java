/*
 * Runs the login screen: it reads configuration properties, validates the license, shows
 * connectivity status and can log in automatically from saved settings. Every time the screen is
 * created it also starts a version check, which may download and open a newer APK. A manual login
 * runs in two stages: PerformEnterEmployeeTask first asks the server to authorize the employee and
 * device, and some of its results then start PerformLoginTask, which checks the credentials and
 * opens the next screen. The license type, preferences, session manager, progress dialog and
 * derived APK file name are fields shared by the activity and its three inner tasks, and all of
 * them are set in onCreate before any task starts.
 */
package com.JALRELOR.ADCC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JALRELOR.ADCC.Control.ExitDialog;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBConnectivity;
import com.JALRELOR.ADCC.Core.MBGlobalObjects;
import com.JALRELOR.ADCC.Core.MBLicense;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.MBPropertyReader;
import com.JALRELOR.ADCC.Core.MBQueryResult;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBCommandFactory;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBTableStructure;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBApplicationSettings;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.UserSession.FrmForgotPassword;
import com.JALRELOR.ADCC.UserSession.MBSessionManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The activity handles clicks itself: onClick tells the login button and the forgot-password link
 * apart by comparing the view references.
 */
public class FrmLogin extends Activity  implements View.OnClickListener {
    TextView txtError;
    EditText txtUserName, txtPassword;
    Button btnLogin;
    ImageView ImgConnectionStatus;
    SharedPreferences _cppref;
    /**
     * Holds the properties read at creation; the License, LicenseExpiryDate and CompanyCode keys
     * are read from it.
     */
    Properties _mProperties;
    /**
     * Set once in onCreate and read by onClick and the tasks: Expired blocks login, and Demo skips
     * the server result check and counts as online.
     */
    MBLicenseType _objMBLicenseType;
    MBProgressDialog _objMBProgressDialog;
    /**
     * Holds the installed version number parsed from the session's Version string; the file name
     * for the next version is derived from it.
     */
    int apkversion;
    MBSessionManager _mSessionManager;
    TextView txtversion,txt_forgot_password;
    MBCommandFactory _ObjMbCommandFactory;
    /**
     * Holds the base name of the APK that the version task writes and then opens for install, with
     * no extension.
     */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmlogin);
        MBGlobalObjects._ObjDBManagement = new MBTableStructure(this);
        MBPropertyReader _objMBPropertyReader = new MBPropertyReader(getApplicationContext());
        _mProperties = _objMBPropertyReader.getProperties();
        // Must run before the views are wired, because the auto-login check and the connectivity
        // message below both depend on the license type.
        _objMBLicenseType = MBLicense.Validate(_mProperties.getProperty("License"),_mProperties.getProperty("LicenseExpiryDate"));
        MBUserInformation.SetLicenseType(_objMBLicenseType);
        txtUserName = (EditText) findViewById(R.id.txtUserName);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtError = (TextView) findViewById(R.id.txtError);
        ImgConnectionStatus =(ImageView)findViewById(R.id.ImgConnectionStatus);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        txtversion=(TextView)findViewById(R.id.versionid);
        txt_forgot_password=(TextView)findViewById(R.id.txt_forgot_password);
        txt_forgot_password.setOnClickListener(this);
        txtversion.setTextColor(getResources().getColor(
                R.color.Sea_Blue));
        _cppref = PreferenceManager.getDefaultSharedPreferences(this);
        _mSessionManager = new MBSessionManager(getApplicationContext());
        // The session must already hold a numeric Version string, since parseInt throws on the
        // empty default. For example, a stored "41" gives apkversion 41, version 42 and fileName
        // "ADCC-42".
        apkversion=Integer.parseInt(_mSessionManager.GetString("Version",""));
        int version=apkversion+1;
        fileName="ADCC-"+String.valueOf(version);
        _objMBProgressDialog = new MBProgressDialog(this, true);

        // A Demo license is reported as ready even with no network, because demo logins are
        // checked locally and never use the server result.
        if (MBConnectivity.IsOnline(this)||_objMBLicenseType==MBLicenseType.Demo) {
            ImgConnectionStatus.setImageResource(R.drawable.done);
            txtError.setTextColor(Color.parseColor("#45b711"));
            txtError.setText("Ready To Connect With Server...");
        } else {
            ImgConnectionStatus.setImageResource(R.drawable.painding);
            txtError.setTextColor(Color.parseColor("#cd0000"));
            txtError.setText("Internet Connection Not Available!");
        }

        // ============================auto login
        // ===========================================
        MBApplicationSettings.LoadApplicationSettings(this,"Tbl_App_Setting");
        // Auto-login needs four things: the AutoLogin setting is "1", the license has not expired,
        // and both a saved user ID and a saved password exist. The saved values are also copied
        // into the fields, because PerformLoginTask.onPostExecute reads the fields rather than its
        // task parameters.
        if ((MBApplicationSettings.GetAutoLogin().equals("1")) && (_objMBLicenseType != MBLicenseType.Expired) && (MBApplicationSettings.GetUserID() != null)
                && (MBApplicationSettings.GetUserPassword() != null)) {
            txtUserName.setText(MBApplicationSettings.GetUserID());
            txtPassword.setText(MBApplicationSettings.GetUserPassword());
            _objMBProgressDialog.show();
            // The parameter order (user ID, password, device serial) must match the params[0..2]
            // indexes that PerformLoginTask.doInBackground reads.
            new PerformLoginTask().execute(MBApplicationSettings.GetUserID(),
                    MBApplicationSettings.GetUserPassword(), Utilis.cpgetSerialNumber(getApplicationContext()));

        } else {
            // When auto-login does not apply, the saved user ID is still filled in if employee ID
            // suggestion is "1"; the password stays empty.
            if (MBApplicationSettings.GetEmployeeIdSuggetion().equals("1"))
                txtUserName.setText(MBApplicationSettings.GetUserID());
        }
        // ============================auto login
        // ===========================================
        MBUserInformation.SetCompanyID(_mProperties.getProperty("CompanyCode"));

        // Check the Latest  apk version
        _objMBProgressDialog.show();
        // The version check runs on every creation, even when auto-login has already started a
        // login task. Both tasks use the same progress dialog, so whichever finishes first
        // dismisses it.
        Toast.makeText(FrmLogin.this, "Please Wait Software is Checking Latest Version.", Toast.LENGTH_LONG).show();
        txtversion.setText("Please Wait Software is Upgrading.");
        txtversion.setVisibility(View.VISIBLE);
        // The raw stored version string is sent to the server, not the incremented number used for
        // fileName.
        new PerformVersionDownloadTask().execute(_mSessionManager.GetString("Version",""));
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {

            // The checks run in order (empty user name, empty password, expired license), and only
            // the first failing check shows its message. Input that is only whitespace counts as
            // empty.
            if (txtUserName.getText().toString().trim().length() == 0) {
                ImgConnectionStatus.setImageResource(R.drawable.painding);
                txtError.setTextColor(Color.parseColor("#cd0000"));
                txtError.setText("Enter User Name!");

            } else if (txtPassword.getText().toString().trim().length() == 0) {
                ImgConnectionStatus.setImageResource(R.drawable.painding);
                txtError.setTextColor(Color.parseColor("#cd0000"));
                txtError.setText("Enter Password!");

            } else if (_objMBLicenseType!=MBLicenseType.Expired) {
                _objMBProgressDialog.show();


                // These four values become Emp_code, Comp_Code, Phone_no and Active_User in
                // PerformEnterEmployeeTask, in that order. The third value is the device serial,
                // sent under the Phone_no key.
                new PerformEnterEmployeeTask().execute(txtUserName.getText().toString(),
                        MBUserInformation.GetCompanyID(), Utilis.cpgetSerialNumber(getApplicationContext()),
                        Utilis.cpactive_user("1"));


            } else {
                ImgConnectionStatus.setImageResource(R.drawable.painding);
                txtError.setTextColor(Color.parseColor("#cd0000"));
                txtError.setText("Application License Expired!");
            }
            // This logs whatever txtError shows at the moment. When validation passes, that is
            // still the earlier connectivity status, not the server result, which arrives later.
            Utilis.logfile(getApplicationContext(), "Login button is Clicked", txtError.getText().toString());
        }else if (v==txt_forgot_password){
            // The dialog is dismissed in both branches, so it only covers the time taken to check
            // the field and start the next activity.
            _objMBProgressDialog.show();
            if (txtUserName.getText().toString().trim().length() == 0) {
                ImgConnectionStatus.setImageResource(R.drawable.painding);
                txtError.setTextColor(Color.parseColor("#cd0000"));
                txtError.setText("Enter User Name!");
                _objMBProgressDialog.dismiss();
            } else {
                Intent intent = new Intent(FrmLogin.this, FrmForgotPassword.class);
                // The typed user name is passed under the Emp_Code extra. Beyond being non-blank
                // it is not checked, so the forgot-password screen gets it as typed.
                intent.putExtra("Emp_Code",txtUserName.getText().toString());
                startActivity(intent);
                _objMBProgressDialog.dismiss();
            }
        }
    }

    /**
     * Ignores the result of mkdirs and always reports Query_Completed, even when the directory
     * could not be created.
     */
    protected MBQueryResult CreateApplicationDirectories() {
        File newFolder = new File(MBApplicationConstants.MyDocumentDirectoryPath);
        newFolder.mkdirs();
        return MBQueryResult.Query_Completed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen clears the user name unless suggestion or auto-login is on,
        // and clears the password unless auto-login is on. This matches what onCreate filled in.
        if (!MBApplicationSettings.GetEmployeeIdSuggetion().equals("1") && !MBApplicationSettings.GetAutoLogin().equals("1"))
            txtUserName.setText(MBApplicationConstants.EMPTY_STRING);

        // The connectivity status is worked out again here, so a network change while the screen
        // was in the background is shown on return.
        if (MBConnectivity.IsOnline(this)||_objMBLicenseType==MBLicenseType.Demo) {
            ImgConnectionStatus.setImageResource(R.drawable.done);
            txtError.setTextColor(Color.parseColor("#45b711"));
            txtError.setText("Ready To Connect With Server...");
        } else {
            ImgConnectionStatus.setImageResource(R.drawable.painding);
            txtError.setTextColor(Color.parseColor("#cd0000"));
            txtError.setText("Internet Connection Not Available!");
        }

        if (!MBApplicationSettings.GetAutoLogin().equals("1"))
            txtPassword.setText(MBApplicationConstants.EMPTY_STRING);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Context context = getApplicationContext();
        // This clears a separately named preferences file, not the default preferences in _cppref,
        // so the changepassword flag survives.
        context.getSharedPreferences("P2BHumanResourceSystem", context.MODE_PRIVATE).edit().clear().commit();

    }
    @Override
    public void onBackPressed() {
        // Back does not close the login screen; it asks for confirmation, and Yes ends the whole
        // process rather than finishing only this activity.
        final ExitDialog objMBDialog = new ExitDialog(FrmLogin.this);
        objMBDialog.setTitle(R.string.Logout);
        objMBDialog.setMessage("Do you want to Logout?");
        objMBDialog.setPositiveButton("Yes", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /*Exit the application*/
                System.exit(0);
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                objMBDialog.dismiss();

            }
        });
        objMBDialog.show();
    }

    private class PerformLoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                MBWebServiceHelper objMbWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);
                objMbWebServiceHelper.ClearAllParameters();
                objMbWebServiceHelper.AddParameter("UserId", params[0]);
                objMbWebServiceHelper.AddParameter("UserPassword", params[1]);
                objMbWebServiceHelper.AddParameter("Serial_Number", params[2]);
                return objMbWebServiceHelper.FetchSingle("GetLoginDetails");
            } catch (final Exception e) {
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return MBApplicationConstants.Query_Faild_In_Android;
        }
        @Override
        protected void onPostExecute(String result) {

            // Outside Demo mode the server result decides the outcome: "1" is success, "3" is an
            // unregistered user, and anything else, including the failure constant, is an invalid
            // login.
            if (_objMBLicenseType!=MBLicenseType.Demo) {
                if (result.compareTo("1") == 0) {
                    // The entered credentials are stored as the session user only after the server
                    // returns "1".
                    MBUserInformation.SetEmployeeCode(txtUserName.getText().toString());
                    MBUserInformation.SetPassword(txtPassword.getText().toString());
                    // While the changepassword preference is unset or false, a user whose password
                    // equals their user name is sent to change it. For example, user "E100" with
                    // password "E100" opens FrmChangePassword, and "E100" with "x9" opens the
                    // dashboard. Once the flag is true, every success goes straight to the
                    // dashboard.
                    if (!_cppref.getBoolean("changepassword", false)) {
                        if(txtUserName.getText().toString().equals(txtPassword.getText().toString()))//Both fields are same
                        {
                            //redirect to change password
                            Intent intent = new Intent(FrmLogin.this, FrmChangePassword.class);
                            startActivity(intent);
                        }else
                        { // Fields are not same
                            Intent intent = new Intent(FrmLogin.this, FrmDashBoard.class);
                            startActivity(intent);
                        }}else{

                    Intent intent = new Intent(FrmLogin.this, FrmDashBoard.class);
                    startActivity(intent);

                }
                } else if (result.equals("3")) {
                    ImgConnectionStatus.setImageResource(R.drawable.painding);
                    txtError.setTextColor(Color.parseColor("#cd0000"));
                    txtError.setText("Please Use Registered UserName and Password for Login");

                }else {
                    ImgConnectionStatus.setImageResource(R.drawable.painding);
                    txtError.setTextColor(Color.parseColor("#cd0000"));
                    txtError.setText("Invalid User Name Or Password!");
                }
            }else{
                // In Demo mode the server reply is ignored: the typed password is compared with a
                // fixed literal, and a match opens FrmHomeScreen instead of the dashboard.
                if("001".compareTo(txtPassword.getText().toString())==0)
                {
                    MBUserInformation.SetEmployeeCode(txtUserName.getText().toString());
                    Intent intent = new Intent(FrmLogin.this, FrmHomeScreen.class);
                    startActivity(intent);
                    ImgConnectionStatus.setImageResource(R.drawable.done);
                    txtError.setTextColor(Color.parseColor("#45b711"));
                    txtError.setText("Ready To Connect With Server...");
                }
                else {
                    ImgConnectionStatus.setImageResource(R.drawable.painding);
                    txtError.setTextColor(Color.parseColor("#cd0000"));
                    txtError.setText("Invalid User Name Or Password!");
                }
            }

            // This runs on every outcome, so the dialog shown by onCreate or onClick is always
            // cleared when the login finishes.
            _objMBProgressDialog.dismiss();
            Utilis.logfile(getApplicationContext(), "Method Name - GetLoginDetails", "value is" + result);
        }
    }

    private class PerformVersionDownloadTask extends AsyncTask<String, String, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            // Starts as an empty array so that a failed request returns a value onPostExecute
            // already treats as "no update".
            byte[] byte2 = new byte[0];


            try {
                MBWebServiceHelper objMbWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);
                objMbWebServiceHelper.ClearAllParameters();
                objMbWebServiceHelper.AddParameter("version", params[0]);
                byte2 = objMbWebServiceHelper.Byte_Reterive("Application_Version");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return byte2;

        }

        @Override
        protected void onPostExecute(byte[] result) {

            // An empty array or a single zero byte means there is no newer version. Any other byte
            // content is taken as the new APK and written to storage.
            byte[] byte1 = new byte[]{0};
            byte[] byte2 = new byte[0];
            if (!Arrays.equals(result, byte1) && !Arrays.equals(result, byte2)) {
                try {

                    // Writes the bytes under fileName with the apk extension. If this throws, the
                    // user is asked to delete an existing APK, and the install step below is still
                    // attempted on whatever file is at that path.
                    Utilis.Download_file(getApplicationContext(), result, fileName, "apk");

                } catch (IOException e) {
                    Utilis.showCenterToastMessage(getApplicationContext(), "Delete the existing apk from P2B HRMS Folder");
                    e.printStackTrace();
                }
                try {
                    // TO OPEN THE DOWNLOADED APK
                    File DirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File appFolder = new File(DirectoryPath,"P2B HRMS");
                    File newFolder = new File(appFolder, "File Downloads");// TO PUT THE
                                                                                    // DOWNLOADED FILE
                    File toInstall = new File(newFolder, fileName + ".apk");
                    Intent installFile = new Intent(Intent.ACTION_VIEW);
                    // From Android N onward a plain file URI cannot be shared with another app, so
                    // the APK is exposed through the FileProvider authority "<package>.provider".
                    // Read and write access is then granted to each activity that can handle the
                    // install intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName()+".provider", toInstall);
                        installFile.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(installFile, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            getApplicationContext().grantUriPermission(resolveInfo.activityInfo.packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        installFile.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        // On older releases a direct file URI works. The flag set last replaces
                        // the earlier read-permission flag, leaving only FLAG_ACTIVITY_NEW_TASK.
                        installFile.setAction(Intent.ACTION_VIEW);
                        installFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        installFile.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                        installFile.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
                        installFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Utilis.logfile(getApplicationContext(), "Apk downloaded", toInstall.getPath().toString());
                    startActivity(installFile);

                } catch (Exception e) {
                    Utilis.logfile(getApplicationContext(), "Error apk not found", e.toString());
                    Toast.makeText(getApplicationContext(), "Apk File not Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else{
                // Only the no-update path enables the inputs and shows the session's New_Version
                // text; the update path leaves them as they were and hands control to the
                // installer.
                txtUserName.setEnabled(true);
                txtPassword.setEnabled(true);
                btnLogin.setEnabled(true);
                _objMBProgressDialog.hide();
                String newversion=_mSessionManager.GetString("New_Version", "");
                txtversion.setText(newversion);
                Toast.makeText(FrmLogin.this,"Your Using Latest Version.", Toast.LENGTH_LONG).show();
            }
            // Dismissal runs on both paths, after the earlier hide on the no-update path, so the
            // dialog never stays up after the version check.
            _objMBProgressDialog.dismiss();
            super.onPostExecute(result);
        }

    }

    private class PerformEnterEmployeeTask extends
            AsyncTask<String, Void, String> {
        /**
         * Holds the exception text when the request fails. Returning it lets onPostExecute match
         * specific failures, such as a socket timeout, by their exact toString form.
         */
        String _Result;

        @Override
        protected String doInBackground(String... params) {
            try {
                MBWebServiceHelper objMbWebServiceHelper = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.GLOBAL);
                objMbWebServiceHelper.ClearAllParameters();

                // The four parameters are read by position; onClick supplies employee code,
                // company code, device serial and active-user value in that order.
                objMbWebServiceHelper.AddParameter("Emp_code", params[0]); //Call Authorize_Employee
                objMbWebServiceHelper.AddParameter("Comp_Code", params[1]);
                objMbWebServiceHelper.AddParameter("Phone_no", params[2]);
                objMbWebServiceHelper.AddParameter("Active_User", params[3]);

                return objMbWebServiceHelper
                        .FetchSingle("Authorize_Employee");
            } catch (Exception e) {

                _Result = e.toString();
            }
            return _Result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A reply equal to the typed user name, or "1", means the employee is authorized, and
            // the second-stage login starts with the current field values.
            if (result.equals(txtUserName.getText().toString())) {


                // Both branches start the same login request. When the flag reads false it is also
                // written back as false, so the key is stored before PerformLoginTask reads it.
                if (!_cppref.getBoolean("changepassword", false)) {

                    SharedPreferences.Editor editor = _cppref.edit();
                    editor.putBoolean("changepassword", false);
                    editor.commit();

                    new PerformLoginTask().execute(txtUserName.getText()
                            .toString(), txtPassword.getText().toString(),
                            Utilis.cpgetSerialNumber(getApplicationContext()));

                } else {
                    new PerformLoginTask().execute(txtUserName.getText()
                                    .toString(), txtPassword.getText().toString(),
                            Utilis.cpgetSerialNumber(getApplicationContext()));
                }
            } else if (result.equals("1")) {

                new PerformLoginTask().execute(txtUserName.getText()
                                .toString(), txtPassword.getText().toString(),
                        Utilis.cpgetSerialNumber(getApplicationContext()));

            } else if (result.equals("0")) {
                Toast.makeText(getApplicationContext(), "Please Use Registered UserName and Password for Login", Toast.LENGTH_LONG).show();

            }else if (result.equals("java.net.SocketTimeoutException: timeout")) {
                Utilis.logfile(getApplicationContext(), "Error", result.toString());

                Toast.makeText(getApplicationContext(), "Please make sure you have proper internet connection", Toast.LENGTH_LONG).show();

            }  else {
                Utilis.logfile(getApplicationContext(), "Error-Method name-Authorize_Employee", result.toString());

                Toast.makeText(getApplicationContext(), "Error - Login access is not given to this device. ", Toast.LENGTH_LONG).show();

            }

            super.onPostExecute(result);
            // The dialog is dismissed here even when a login task was just chained, so it is
            // hidden until that task reaches its own dismiss call.
            _objMBProgressDialog.dismiss();
            Utilis.logfile(getApplicationContext(), "Method Name - Authorize_Employee", "Value is " + result.toString());
        }
    }


}
