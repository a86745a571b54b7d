/*
 * Robolectric tests of the app's first screen, built on AppSession's helpers. Starting the splash
 * screen from a fresh state must load the financial year, start NotificationService, store both
 * web service URLs in the session and move on to FrmWelcome. A stored "Welcome" preference sends
 * it to FrmLogin instead.
 */
package com.JALRELOR.ADCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.JALRELOR.ADCC.Control.NotificationService;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.UserSession.FrmWelcome;
import com.JALRELOR.ADCC.UserSession.MBSessionManager;

import org.junit.Test;

public class StartTest extends AppSession {

    @Test
    public void splashRegistersTheDeviceAndOpensTheDeviceCheck() {
        FrmSplashScreen splash = startApp();
        assertNotNull(MBUserInformation.GetFinancial_Year_From());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(FrmWelcome.class.getName(), nextScreen(splash));
        MBSessionManager session = new MBSessionManager(app);
        // Both URLs are read back from the session the splash filled. The empty default makes a
        // missing key fail the comparison rather than match.
        assertEquals("http://localhost:8765/P2BHRMS/Global.asmx", session.GetString(MBApplicationConstants.Global_Web_Service_URL, ""));
        assertEquals("http://localhost:8765/P2BHRMS/EEDMS.asmx", session.GetString(MBApplicationConstants.EEDMS_Web_Service_URL, ""));
    }

    @Test
    public void afterTheDeviceCheckTheSplashOpensTheLogin() {
        // Marks the device check as already passed. commit writes synchronously, so the flag is in
        // place before the splash starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Welcome", true).commit();
        FrmSplashScreen splash = startApp();
        assertEquals(FrmLogin.class.getName(), nextScreen(splash));
    }
}
