/*
 * Robolectric tests of FrmDashBoard and FrmHomeScreen. The dashboard shows the signed-in
 * employee's profile and stores the location and card codes in MBUserInformation; the home
 * screen's tiles open each module loader or show "Access Denied". The menu opens change password,
 * settings and about, and the logout dialog finishes the screen. Started activities are cleared
 * after sign-in, so nextScreen sees only what the test's own taps start.
 */
package com.JALRELOR.ADCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.EAMS.FrmEAMSLoader;
import com.JALRELOR.ADCC.EDMS.FrmEDMSLoader;
import com.JALRELOR.ADCC.EEDMS.FrmEEDMSLoader;
import com.JALRELOR.ADCC.EEIS.FrmEEISLoader;
import com.JALRELOR.ADCC.ELMS.FrmELMSLoader;
import com.JALRELOR.ADCC.EPMS.FrmPMSLoader;
import com.JALRELOR.ADCC.ETRM.FrmTRMLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The dashboard profile and the home screen: module tiles, menu, about and logout. */
public class HomeTest extends AppSession {

    private FrmHomeScreen home(String employee) {
        signIn(employee);
        // Drops the screens queued during sign-in, so a null nextScreen later means no tap started
        // anything.
        shadowOf(app).clearNextStartedActivities();
        return start(FrmHomeScreen.class);
    }


    @Test
    public void dashboardShowsTheProfileAndOpensTheHomeScreen() {
        startApp();
        // The dashboard is given the company and employee directly in MBUserInformation, with no
        // sign-in.
        MBUserInformation.SetCompanyID("ADCC");
        MBUserInformation.SetEmployeeCode("E001");
        shadowOf(app).clearNextStartedActivities();
        FrmDashBoard dash = start(FrmDashBoard.class);
        List<String> shown = texts(dash.getWindow().getDecorView());
        // The list of shown texts is the failure message, so a missing value can be seen next to
        // what was actually on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("E001", "Arun Kumar", "Mussafah Site", "Site Engineer", "Grade 3", "Engineering")));
        // Loading the profile also stores the location and card codes in MBUserInformation.
        assertEquals("MUS", MBUserInformation.GetLocationCode());
        assertEquals("C0001", MBUserInformation.GetCardCode());
        click(dash, R.id.btnMenu);
        assertEquals(FrmHomeScreen.class.getName(), nextScreen(dash));
    }

    @Test
    public void homeScreenOpensEachModuleSwitchedOn() {
        // E002 can open EAMS, unlike E001 in the next test.
        FrmHomeScreen home = home("E002");
        // The two arrays run in parallel: tile i must open loaders[i]. For EEIS and EEDMS the tap
        // target is the label view.
        int[] tiles = {R.id.ImgBtnELMS, R.id.ImgBtnEPMS, R.id.lblEEIS, R.id.ImgBtnETRM, R.id.ImgBtnEDMS, R.id.lblEEDMS, R.id.ImgBtnEAMS};
        Class<?>[] loaders = {FrmELMSLoader.class, FrmPMSLoader.class, FrmEEISLoader.class, FrmTRMLoader.class,
                FrmEDMSLoader.class, FrmEEDMSLoader.class, FrmEAMSLoader.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            assertEquals(loaders[i].getName(), nextScreen(home));
        }
    }

    @Test
    public void homeScreenDeniesModulesSwitchedOffAndEamsToOthersThanSanctionUsers() {
        FrmHomeScreen home = home("E001");
        click(home, R.id.ImgBtnEAMS);
        assertEquals("Access Denied", toast());
        // Switching EDMS off after the screen has started is enough, because the property is
        // checked on each tap.
        home._mProperties.setProperty("EDMS", "False");
        click(home, R.id.ImgBtnEDMS);
        assertEquals("Access Denied", toast());
        // Neither denied tap may start a screen.
        assertNull(nextScreen(home));
    }

    @Test
    public void homeMenuAboutAndLogout() {
        FrmHomeScreen home = home("E001");
        shadowOf(home).clickMenuItem(R.id.menu_changepassword);
        assertEquals(FrmChangePassword.class.getName(), nextScreen(home));
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        assertEquals(FrmApplicationSetting.class.getName(), nextScreen(home));
        shadowOf(home).clickMenuItem(R.id.menu_about);
        // The about entry shows an alert dialog rather than a new screen.
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        click(home, R.id.ImgLogOut);
        Dialog logout = ShadowDialog.getLatestDialog();
        // Logout asks through a custom dialog whose message and buttons are its own views.
        assertEquals("Do you want to Logout?", ((TextView) logout.findViewById(R.id.lblDialogMessage)).getText().toString());
        logout.findViewById(R.id.btnPositive).performClick();
        // Confirming logout finishes the home screen.
        assertTrue(home.isFinishing());
    }
}
