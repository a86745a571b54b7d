/*
 * Robolectric tests of device registration. The splash sends the device's ANDROID_ID to the
 * server, which stores it unauthorised. FrmWelcome then shows an "OOPS" message with the serial
 * until the device row is marked authorised, after which the start button leads to FrmLogin and
 * sets the Welcome preference. Removing the company makes registration fail, ending on FrmError.
 */
package com.JALRELOR.ADCC.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.FrmSplashScreen;
import com.JALRELOR.ADCC.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** Device registration and authorisation (splash, FrmWelcome) and the error page. */
public class WelcomeTest extends AppSession {

    @Test
    public void aNewDeviceIsRegisteredAndMayGoOnOnceAuthorised() {
        String serial = "a1b2c3d4e5f60718";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, serial);
        FrmSplashScreen splash = startApp();
        assertEquals("N", server.data().value("device", "serial", serial, "authorised"));
        // Advances the main looper clock by five seconds so the splash's timed move to FrmWelcome
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        FrmWelcome welcome = follow(splash, FrmWelcome.class);

        // The stand-in busy, as a slow network: the tap must not wait for the reply.
        long tapped = System.currentTimeMillis();
        synchronized (server) {
            welcome.findViewById(R.id.start_button).performClick();
        }
        // The tap must return within 5000 ms even though no reply can come while the lock is held.
        assertTrue(System.currentTimeMillis() - tapped < 5000);
        settle();
        assertEquals("OOPS..!", text(welcome, R.id.txtWelcome));
        assertTrue(text(welcome, R.id.txtWelcome_1).startsWith("It Seems that still you Don't Have Authority"));
        assertEquals(serial, text(welcome, R.id.smid));

        // Authorises the device row directly, so the next tap must pass and record the Welcome
        // flag.
        server.data().update("device", Map.of("authorised", "Y"), "serial", serial);
        click(welcome, R.id.start_button);
        assertEquals(FrmLogin.class.getName(), nextScreen(welcome));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Welcome", false));
    }

    @Test
    public void aRefusedRegistrationEndsOnTheErrorPage() {
        // With the company row gone, registration is refused, which gives a network error toast
        // and then the error page.
        server.data().delete("company", "comp_code", "ADCC");
        FrmSplashScreen splash = start(FrmSplashScreen.class);
        assertEquals("Network Error - Couldn't load the site, Try after sometime", toast());
        FrmError error = follow(splash, FrmError.class);
        assertTrue(texts(error.getWindow().getDecorView()).contains("Could not connect to the server. Please try again later."));
    }
}
