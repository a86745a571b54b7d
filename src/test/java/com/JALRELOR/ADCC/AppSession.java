package com.JALRELOR.ADCC;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.JALRELOR.ADCC.DataStructure.MBUserInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import hrms.HrmsServer;

/**
 * Base of the screen tests: the HRMS stand-in runs fresh for each test on the port the settings
 * name, the permissions the splash asks for are granted, and the helpers below drive screens as a
 * user would (start, tap, wait for the web calls to answer). Toasts carry their text view, as on a
 * device for this app's target SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextToastShadow.class)
public abstract class AppSession {

    protected HrmsServer server;
    protected Application app;

    @Before
    public void startStandIn() {
        server = HrmsServer.start(8765);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        mountExternalStorage();
        // FileProvider's cached roots belong to an earlier test.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** External storage mounted, with Downloads under the root that FileProvider serves, as on a device (Robolectric keeps them apart). */
    static void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    @After
    public void stopStandIn() {
        settle();
        server.stop();
    }

    /** Starts a screen with the given intent and waits for its web calls. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent);
        T a = c.setup().get();
        settle();
        return a;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** Starts the screen that {@code from} asked for last, which must be {@code screen}. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** The screen {@code from} asked for last, or null. */
    protected static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        settle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, a plain one or a centred one (Utilis.showCenterToastMessage). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View centred = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.text);
        return centred instanceof TextView ? ((TextView) centred).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The view the adapter draws for item {@code i}. */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        settle();
    }

    /** Every visible text of the screen, in view order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Runs the main looper until the app's background work (AsyncTasks, web calls) is done. */
    protected static void settle() {
        settleUntil(() -> false, 200);
    }

    /** As settle, until {@code done} holds or about {@code millis} of quiet have passed. */
    protected static boolean settleUntil(BooleanSupplier done, long millis) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > millis) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Runs the splash screen as the app starts: it stores the service URLs and reads the financial year. */
    protected FrmSplashScreen startApp() {
        FrmSplashScreen splash = start(FrmSplashScreen.class);
        settleUntil(() -> MBUserInformation.GetFinancial_Year_From() != null, 2000);
        return splash;
    }

    /**
     * The state a login and the dashboard leave for {@code employee}: the splash's session store,
     * the login's employee code, password and company, and the dashboard's profile (Get_UserInfo).
     */
    protected void signIn(String employee) {
        startApp();
        MBUserInformation.SetCompanyID("ADCC");
        MBUserInformation.SetEmployeeCode(employee);
        MBUserInformation.SetPassword(server.data().value("employee", "emp_code", employee, "password"));
        start(FrmDashBoard.class);
    }
}
