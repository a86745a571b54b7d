package com.JALRELOR.ADCC.EPMS;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.R;

import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Helpers of the pay (EPMS) screen tests. */
abstract class PayScreens extends AppSession {

    /** The texts a grid or list shows, cell by cell (each item's TextViews, in view order). */
    static List<String> shown(AdapterView<?> v) {
        List<String> out = new ArrayList<>();
        for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) {
            out.addAll(texts(row(v, i)));
        }
        return out;
    }



    /** A month as the pay screens write it, "M/yyyy", {@code back} months before now. */
    static String month(int back) {
        YearMonth m = YearMonth.now().minusMonths(back);
        return m.getMonthValue() + "/" + m.getYear();
    }

    /** Sets the company's functional-allowance window (first day, grace day) around today by offsets. */
    void allowanceWindow(int fromOffset, int graceOffset) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Map<String, String> c = server.data().find("company", "comp_code", "ADCC");
        server.data().set("company", c, "fa_from_day", Integer.toString(today + fromOffset));
        server.data().set("company", c, "fa_grace_day", Integer.toString(today + graceOffset));
    }

    /** signIn, then forgets the screens the splash asked for, so nextScreen sees only the test's own. */
    void enter(String employee) {
        signIn(employee);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** Signs {@code employee} in and opens the pay module's loader, which reads their authority flags. */
    FrmPMSLoader openPay(String employee) {
        enter(employee);
        return start(FrmPMSLoader.class);
    }

    /** Opens the loader's authority popup and returns its content. */
    View authorityPopup(FrmPMSLoader loader) {
        click(loader, R.id.AuthoritySlideMenu);
        return loader.mAuthorityPopup.getContentView();
    }

    static boolean shows(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Intent monthIntent(Class<?> screen, String month) {
        return new Intent(app, screen).putExtra("MonthYear", month);
    }

    /** Taps item {@code i} of a grid or list as the user would. */
    static void tap(AdapterView<?> v, int i) {
        v.performItemClick(row(v, i), i, i);
        settle();
    }
}
