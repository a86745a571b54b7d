/*
 * Robolectric tests of FrmLogin. The screen is opened after startApp, and the update check runs
 * when it starts. With the shipped settings the licence check stops every login, so logIn
 * overwrites the screen's licence type with Licensed before typing and tapping. The tests check
 * the txtError text, toasts, the next screen, the device row the login records, and the download
 * and install of a newer version.
 */
package com.JALRELOR.ADCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;

import org.junit.Test;

import java.io.File;
import java.util.Map;

/** FrmLogin: the licence check, Authorize_Employee + GetLoginDetails, and the update check. */
public class LoginTest extends AppSession {

    /** The login screen as the splash leaves it (session store filled), its update check answered. */
    private FrmLogin loginScreen() {
        // startApp runs the splash, which fills the session store the login screen relies on.
        startApp();
        // Clears what the splash started, so nextScreen reports only what the login itself starts.
        shadowOf(app).clearNextStartedActivities();
        return start(FrmLogin.class);
    }

    /** Types and taps Login behind the licence check (a licensed install). */
    private void logIn(FrmLogin login, String user, String password) {
        // The tap's licence check reads this field, so it must be set before the click; left alone
        // it gives the expiry message shown in the first test.
        login._objMBLicenseType = MBLicenseType.Licensed;
        type(login, R.id.txtUserName, user);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnLogin);
    }

    @Test
    public void shippedSettingsStopAtTheLicenceCheck() {
        FrmLogin login = loginScreen();
        type(login, R.id.txtUserName, "E001");
        type(login, R.id.txtPassword, "arun@123");
        click(login, R.id.btnLogin);
        // Without the override the licence check stops the login, and no screen starts.
        assertEquals("Application License Expired!", text(login, R.id.txtError));
        assertNull(nextScreen(login));
    }

    @Test
    public void logInOpensTheDashboard() {
        FrmLogin login = loginScreen();
        logIn(login, "E001", "arun@123");
        assertEquals(FrmDashBoard.class.getName(), nextScreen(login));
        assertEquals("E001", MBUserInformation.GetEmployeeCode());
        // A successful login also records the employee in the server's device table.
        assertEquals("E001", server.data().value("device", "serial", "", "emp_code"));
    }

    @Test
    public void loginRejectsBadInput() {
        FrmLogin login = loginScreen();
        // A user name of blanks counts as empty.
        logIn(login, "  ", "arun@123");
        assertEquals("Enter User Name!", text(login, R.id.txtError));
        logIn(login, "E001", "");
        assertEquals("Enter Password!", text(login, R.id.txtError));
        logIn(login, "E001", "wrong");
        assertEquals("Invalid User Name Or Password!", text(login, R.id.txtError));
        // E007's password is accepted, but the login is still refused, this time through a toast
        // instead of txtError.
        logIn(login, "E007", "leaver@123");
        assertEquals("Please Use Registered UserName and Password for Login", toast());
        assertNull(nextScreen(login));
    }

    @Test
    public void firstLoginWithTheUserNameAsPasswordAsksForANewPassword() {
        FrmLogin login = loginScreen();
        // Using the user name as the password sends the user to change it first.
        logIn(login, "E006", "E006");
        assertEquals(FrmChangePassword.class.getName(), nextScreen(login));

        // once the password was changed on this device, the same login goes to the dashboard
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("changepassword", true).commit();
        // The "changepassword" preference marks the password as changed on this device, so the
        // same credentials now reach the dashboard.
        logIn(login, "E006", "E006");
        assertEquals(FrmDashBoard.class.getName(), nextScreen(login));
    }

    @Test
    public void noNewerVersionLeavesTheFieldsUsable() {
        FrmLogin login = loginScreen();
        // The screen shows version 4.1.2, and with no newer version in app_version the fields stay
        // enabled.
        assertEquals("4.1.2", text(login, R.id.versionid));
        assertEquals("Your Using Latest Version.", toast());
        assertTrue(login.findViewById(R.id.txtUserName).isEnabled() && login.findViewById(R.id.btnLogin).isEnabled());
        assertNull(nextScreen(login));
    }

    @Test
    public void aNewerVersionIsSavedAndInstalled() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The newer version row must exist before the screen opens, because the update check runs
        // at start.
        server.data().insert("app_version", Map.of("version", "5", "name", "4.2.0"));
        FrmLogin login = loginScreen();
        // The download is saved under the Downloads folder, named from the company and version
        // code 5.
        File apk = new File(downloads, "P2B HRMS/File Downloads/ADCC-5.apk");
        assertTrue(apk.length() > 0);
        // After saving the file, the screen asks to install it with a view intent carrying the
        // package-archive MIME type.
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("ADCC-5.apk"));
    }
}
