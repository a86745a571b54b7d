package com.JALRELOR.ADCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Map;

/** The approver menu (FrmBoss), started as nothing in the app starts it: no extras. */
public class BossTest extends AppSession {

    private FrmBoss boss(String employee) {
        signIn(employee);
        // signIn leaves the splash and dashboard starts queued; without clearing them nextScreen
        // would report those instead of what FrmBoss starts.
        shadowOf(app).clearNextStartedActivities();
        return start(FrmBoss.class);
    }

    private static boolean shown(FrmBoss boss, int id) {
        return boss.findViewById(id).isShown();
    }

    /** Sets the functional-allowance entry window (days of the month) FrmBoss reads at start. */
    private void allowanceWindow(int from, int grace) {
        // The window sits on the row of company ADCC, the company signIn sets, and the days are
        // stored as text.
        server.data().update("company", Map.of("fa_from_day", "" + from, "fa_grace_day", "" + grace), "comp_code", "ADCC");
    }

    @Test
    public void aTileShowsTheRolesOfTheUserAndEachOpensItsScreen() {
        FrmBoss boss = boss("E002");
        click(boss, R.id.ImgBtnELMS);
        assertTrue(shown(boss, R.id._cpsanctionbtn) && shown(boss, R.id._cpreportingbtn));
        assertFalse(shown(boss, R.id._cphrbtn) || shown(boss, R.id._cpoprbtn));
        click(boss, R.id._cpsanctionbtn);
        assertEquals(com.JALRELOR.ADCC.ELMS.FrmSanctionAuthority.class.getName(), nextScreen(boss));
        click(boss, R.id._cpreportingbtn);
        assertEquals(com.JALRELOR.ADCC.ELMS.FrmReportingAuthority.class.getName(), nextScreen(boss));

        click(boss, R.id.lblEPMS);
        // The label tap must select its tile as well, which the test reads from the EPMS tile
        // turning white.
        assertEquals(Color.WHITE, ((ColorDrawable) boss.findViewById(R.id.ImgBtnEPMS).getBackground()).getColor());
        click(boss, R.id._cpsanctionbtn);
        assertEquals(com.JALRELOR.ADCC.EPMS.FrmSanctionAuthority.class.getName(), nextScreen(boss));
        click(boss, R.id._cpreportingbtn);
        assertEquals(com.JALRELOR.ADCC.EPMS.FrmReportingAuthority.class.getName(), nextScreen(boss));

        click(boss, R.id.ImgBtnETRM);
        click(boss, R.id._cpsanctionbtn);
        assertEquals(com.JALRELOR.ADCC.ETRM.FrmSanctionApproval.class.getName(), nextScreen(boss));
        click(boss, R.id._cpreportingbtn);
        assertEquals(com.JALRELOR.ADCC.ETRM.FrmReportingApproval.class.getName(), nextScreen(boss));
    }

    @Test
    public void aTilePickedWithTheServerDownEndsOnTheErrorPage() {
        FrmBoss boss = boss("E002");
        server.stop();
        click(boss, R.id.ImgBtnELMS);
        assertEquals("Error - While Getting Business Functionality by Username", toast());
        assertEquals(com.JALRELOR.ADCC.UserSession.FrmError.class.getName(), nextScreen(boss));
    }

    @Test
    public void theRoleButtonsComeBackAfterTheMessagesAndTheOperatorOpensTheAllowance() {
        int today = LocalDate.now().getDayOfMonth();
        // Picks a window that leaves out today: on day 10 it is 11 to 28, on day 28 it is 1 to 27,
        // so the operator button gives the waiting message instead of a screen.
        allowanceWindow(today < 28 ? today + 1 : 1, today < 28 ? 28 : today - 1);
        FrmBoss boss = boss("E004");
        click(boss, R.id.ImgBtnELMS);
        assertTrue(texts(boss.getWindow().getDecorView()).contains("It seems your not a Boss for this Business Functionality."));
        click(boss, R.id.ImgBtnEPMS);
        assertTrue(shown(boss, R.id._cpoprbtn));
        click(boss, R.id._cpoprbtn);
        assertTrue(texts(boss.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Functional Allowance Will be Available - ")));
        click(boss, R.id.ImgBtnEPMS);
        assertTrue(shown(boss, R.id._cpoprbtn));

        allowanceWindow(1, 31);
        // The window is read when FrmBoss starts, so a new instance is needed to see 1 to 31,
        // which holds any day.
        boss = start(FrmBoss.class);
        click(boss, R.id.ImgBtnEPMS);
        click(boss, R.id._cpoprbtn);
        assertEquals(com.JALRELOR.ADCC.EPMS.FrmFunctionalAllowance.class.getName(), nextScreen(boss));
    }
}
