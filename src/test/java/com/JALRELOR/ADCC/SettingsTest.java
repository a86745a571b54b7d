/*
 * Robolectric tests of FrmApplicationSetting and the FrmLogin start that reads the saved settings
 * back. The settings live in static MBApplicationSettings fields, which outlive a test, so
 * forgetSettings resets them after each test. Tests also call it mid-way to act as a process
 * restart, so the values shown afterwards can only come from the stored table. save fills and
 * submits the form. LicensedShadow replaces the licence check for the one test that needs a
 * licensed install.
 */
package com.JALRELOR.ADCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.JALRELOR.ADCC.Core.MBLicense;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.DataStructure.MBApplicationSettings;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** App settings (FrmApplicationSetting, Tbl_App_Setting) and the auto-login that reads them. */
public class SettingsTest extends AppSession {

    /** The settings as a fresh process holds them before FrmLogin reads Tbl_App_Setting. */
    @After
    public void forgetSettings() {
        // The location provider, ID suggestion and auto-login flags reset to "0", and company,
        // user and password to null.
        MBApplicationSettings.SetLocationProvider("0");
        MBApplicationSettings.SetCompanyCode(null);
        MBApplicationSettings.SetUserID(null);
        MBApplicationSettings.SetUserPassword(null);
        MBApplicationSettings.SetEmployeeIdSuggetion("0");
        MBApplicationSettings.SetAutoLogin("0");
    }

    private FrmApplicationSetting save(String company, String user, String password, boolean showUser,
                                       boolean autoLogin, int provider) {
        // Each call opens a fresh settings screen, so a refused save leaves its screen open.
        FrmApplicationSetting s = start(FrmApplicationSetting.class);
        type(s, R.id.txtCompanyID, company);
        type(s, R.id.txtEmployeeID, user);
        type(s, R.id.txtSettingPassword, password);
        ((CheckBox) s.findViewById(R.id.chkShowEmpID)).setChecked(showUser);
        ((CheckBox) s.findViewById(R.id.chkAutoLogin)).setChecked(autoLogin);
        ((Spinner) s.findViewById(R.id.spLocationProvider)).setSelection(provider);
        // Submitting either refuses with a toast or saves and finishes the screen.
        click(s, R.id.btnSubmitSetting);
        return s;
    }

    @Test
    public void settingsAreSavedAndReadBackAtTheNextStart() {
        startApp();
        // An empty company code is refused, and the screen stays open.
        FrmApplicationSetting s = save("", "E003", "fatima@123", true, false, 1);
        assertEquals("Please Enter Company Code!", toast());
        assertFalse(s.isFinishing());
        s = save("ADCC", "E003", "fatima@123", true, false, 0);
        assertEquals("Details Saved Successfully!", toast());
        assertTrue(s.isFinishing());

        // Clearing the static settings makes FrmLogin read them back from storage.
        forgetSettings();
        shadowOf(app).clearNextStartedActivities();
        FrmLogin login = start(FrmLogin.class);
        // Show-user was saved as true, so the login screen fills in the saved user.
        assertEquals("E003", text(login, R.id.txtUserName));
        s = start(FrmApplicationSetting.class);
        assertEquals("ADCC", text(s, R.id.txtCompanyID));
        assertEquals("fatima@123", text(s, R.id.txtSettingPassword));
        assertTrue(((CheckBox) s.findViewById(R.id.chkShowEmpID)).isChecked());
        assertFalse(((CheckBox) s.findViewById(R.id.chkAutoLogin)).isChecked());
        // Provider index 0 was saved and is read back as "Network".
        assertEquals("Network", ((Spinner) s.findViewById(R.id.spLocationProvider)).getSelectedItem());

        save("ADCC", "E003", "fatima@123", true, false, 1);
        // A second save over an existing settings row reports an update, not a save.
        assertEquals("Details Updated Successfully!", toast());
    }

    /** A restart with auto-login saved: the login screen, before any tap. */
    private FrmLogin restartWithAutoLogin() {
        startApp();
        // Saves auto-login on with show-user off for E001, before the restart below.
        save("ADCC", "E001", "arun@123", false, true, 0);
        forgetSettings();
        // Clearing the employee code lets the tests tell whether auto-login signed anyone in.
        MBUserInformation.SetEmployeeCode(null);
        shadowOf(app).clearNextStartedActivities();
        return start(FrmLogin.class);
    }

    @Test
    public void autoLoginStopsAtTheLicenceCheck() {
        FrmLogin login = restartWithAutoLogin();
        // Auto-login still runs into the shipped licence check, so nothing starts and no employee
        // is set.
        assertNull(nextScreen(login));
        assertNull(MBUserInformation.GetEmployeeCode());
        // The saved password is not copied into the login field.
        assertEquals("", text(login, R.id.txtPassword));
    }

    /** A licensed install: test-only, the shipped settings hold no licence. */
    @Implements(MBLicense.class)
    public static class LicensedShadow {
        @Implementation
        protected static MBLicenseType Validate(String licenseType, String expiryDateStr) {
            // Every licence type and expiry date passes as Licensed.
            return MBLicenseType.Licensed;
        }
    }

    @Test
    @Config(shadows = LicensedShadow.class, instrumentedPackages = "com.JALRELOR.ADCC.Core")
    public void autoLoginSignsInWithTheSavedUser() {
        FrmLogin login = restartWithAutoLogin();
        // With a valid licence, auto-login goes to the dashboard as the saved user without any
        // tap.
        assertEquals(FrmDashBoard.class.getName(), nextScreen(login));
        assertEquals("E001", MBUserInformation.GetEmployeeCode());
    }
}
