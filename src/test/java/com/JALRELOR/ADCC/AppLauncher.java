package com.JALRELOR.ADCC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.Properties;

import hrms.HrmsServer;

/**
 * The start: Robolectric is the host. Starts the HRMS stand-in on the port the settings name, mounts
 * external storage as a device has it, starts the activity the manifest marks MAIN/LAUNCHER, answers
 * the app's permission requests as a user tapping Allow would, runs the main looper and the app's
 * background work until the app settles,
 * starts each activity the app asks for, then prints the screen it reached and writes a screenshot
 * to target/screen.png. Run with {@code mvn -q test-compile exec:exec} (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/P2bHumanResourceSystem.properties")) {
            settings.load(in);
        }
        HrmsServer server = HrmsServer.start(URI.create(settings.getProperty("P2BGlobalWebServiceURL")).getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppSession.mountExternalStorage();
            Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            for (int quiet = 0; quiet < 20; ) {
                allowPermissions(screen);
                AppSession.settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = open(next);
                    quiet = 0;
                } else if (screen.getClass().getSimpleName().equals("FrmWelcome") && quiet == 2) {
                    // the device check waits for the user's tap on its start button
                    screen.findViewById(R.id.start_button).performClick();
                    quiet++;
                } else {
                    quiet++;
                }
            }
            System.out.println("Screen reached: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            for (String t : AppSession.texts(root)) System.out.println("  " + t);
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Grants what the screen asked for and hands it the answer, as tapping Allow does. */
    private static Object answered;

    private static void allowPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }
}
