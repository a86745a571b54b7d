/*
 * Drives the pay module's loader and screens under Robolectric: a fixture employee is signed in, a
 * screen is started, and its cells, toasts or next started screen are checked against the test
 * server's data. The loader reads the user's authority flags when it starts. To change those
 * flags, a test switches the employee code and starts a fresh loader. The operator entry also
 * obeys the company's allowance day window, which allowanceWindow sets.
 */
package com.JALRELOR.ADCC.EPMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The pay module's loader and its authority popup, drawn salary and income-tax liability. */
public class PayModuleTest extends PayScreens {

    @Test
    public void loaderOpensEachEntryAndTheOperatorsAllowanceForm() {
        FrmPMSLoader loader = openPay("E004");
        // Parallel arrays: entry i must open screen i, so both lists have to keep the same order
        // and length.
        int[] entries = {R.id.ImgBtnDrawnSalary, R.id.lblPaySlip, R.id.lblInvestmentDetailHelp, R.id.ImgBtnIncomeTaxLiability};
        Class<?>[] opens = {FrmDrawnSalary.class, FrmPaySlipSummary.class, FrmInvestments.class, FrmIncometaxLiability.class};
        for (int i = 0; i < entries.length; i++) {
            click(loader, entries[i]);
            assertEquals(opens[i].getName(), nextScreen(loader));
        }

        // First day and grace day are both set to today, so the operator entry is open when it is
        // clicked below.
        allowanceWindow(0, 0);
        View popup = authorityPopup(loader);
        assertTrue(shows(popup, R.id.OperatorAuthority));
        assertFalse(shows(popup, R.id.SanctionAuthority) || shows(popup, R.id.ReportingAuthority)
                || shows(popup, R.id.ApprovalAuthority));
        popup.findViewById(R.id.OperatorAuthority).performClick();
        assertEquals(FrmFunctionalAllowance.class.getName(), nextScreen(loader));

        click(loader, R.id.ImgLogout);
        assertEquals(FrmLogin.class.getName(), nextScreen(loader));
    }

    @Test
    public void authorityPopupFollowsTheFlagsAndTheOperatorDayWindow() {
        View popup = authorityPopup(openPay("E002"));
        assertTrue(shows(popup, R.id.SanctionAuthority) && shows(popup, R.id.ReportingAuthority));
        assertFalse(shows(popup, R.id.OperatorAuthority) || shows(popup, R.id.ApprovalAuthority));

        // Switching the code without signing in again is enough here, because the fresh loader
        // reads the flags when it starts.
        MBUserInformation.SetEmployeeCode("E003");
        popup = authorityPopup(start(FrmPMSLoader.class));
        assertTrue(shows(popup, R.id.ApprovalAuthority));
        popup.findViewById(R.id.ApprovalAuthority).performClick();
        assertEquals("Please Contact Administrator for this Menu.", toast());

        MBUserInformation.SetEmployeeCode("E006");
        FrmPMSLoader loader = start(FrmPMSLoader.class);
        assertEquals(View.GONE, loader.findViewById(R.id.AuthoritySlideMenu).getVisibility());

        MBUserInformation.SetEmployeeCode("E004");
        // The window now starts tomorrow and ends the day after, so today falls before it and the
        // operator form must not open.
        allowanceWindow(1, 2);
        loader = start(FrmPMSLoader.class);
        authorityPopup(loader).findViewById(R.id.OperatorAuthority).performClick();
        assertEquals(null, nextScreen(loader));
        assertTrue(toast(), toast().startsWith("Functional Allowance Will be Available - "));
    }

    @Test
    public void drawnSalaryListsEveryPaidMonth() {
        enter("E001");
        FrmDrawnSalary screen = start(FrmDrawnSalary.class);
        // Cells come row by row: four headings, then month, gross, deduction and net for each
        // month. Each net is gross minus deduction, e.g. 24314.00 - 3111.00 = 21203.00.
        List<String> cells = shown((GridView) screen.findViewById(R.id.gvDrawnSalary));
        assertEquals(List.of("Month", "Gross Salary", "Total Deduction", "Net Salary",
                month(1), "24314.00", "3111.00", "21203.00",
                month(2), "23384.00", "3111.00", "20273.00",
                month(3), "19964.00", "1911.00", "18053.00"), cells);
    }

    @Test
    public void incomeTaxLiabilityListsHeadsAndAmounts() {
        enter("E001");
        FrmIncometaxLiability screen = start(FrmIncometaxLiability.class);
        List<String> rows = shown((ListView) screen.findViewById(R.id.IT_Listview));
        // Heads and amounts alternate, and taxable income is gross less both deductions: 292000 -
        // 50000 - 70000 = 172000.
        assertEquals(List.of("Gross Salary", "292000", "Standard Deduction", "50000", "Chapter VI-A Deductions", "70000",
                "Taxable Income", "172000", "Tax Payable", "14400"), rows);
        click(screen, R.id.Imgback);
        assertTrue(screen.isFinishing());

        // Closed (e.g. rotated) while the reply is still on its way: the dialog goes with it.
        CountDownLatch reply = new CountDownLatch(1);
        // Holds the serial executor, so a task queued behind it cannot deliver its reply until the
        // latch is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Robolectric.buildActivity(FrmIncometaxLiability.class).setup().pause().stop().destroy();
        // Read before the latch is released, so it reflects the destroyed screen with no reply
        // yet.
        boolean shown = ShadowDialog.getLatestDialog().isShowing();
        // Released before asserting, so a failing check does not leave the shared serial executor
        // blocked for good.
        reply.countDown();
        assertFalse(shown);
    }

    @Test
    public void loaderWithTheServiceDownOpensTheErrorScreenAndNoOperatorForm() {
        openPay("E004");
        server.stop();
        FrmPMSLoader loader = start(FrmPMSLoader.class);
        assertEquals(FrmError.class.getName(), nextScreen(loader));
        // The error screen was already read off above, so null here means the operator click
        // started nothing.
        authorityPopup(loader).findViewById(R.id.OperatorAuthority).performClick();
        assertNull(nextScreen(loader));
    }
}
