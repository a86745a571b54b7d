/*
 * Checks the pay slip screens for E001. The summary opens on last month's slip and changes month
 * through a date dialog, and its cells and options menu lead to the earning, deduction and full
 * slip screens. The loan and leave encashment screens show their replies as grids. slip builds the
 * summary cells expected for a month, and grid reads a GridView through shown, so each expected
 * list follows that flattened, row-by-row cell order.
 */
package com.JALRELOR.ADCC.EPMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.YearMonth;
import java.util.List;

/** Pay slips: the summary, the full slip, its earning, deduction and loan screens, and leave encashment. */
public class PaySlipTest extends PayScreens {

    private static List<String> grid(android.app.Activity a, int id) {
        return shown((GridView) a.findViewById(id));
    }

    /**
     * Only month(1) gets the 30-day figures, and any other month gets the month(3) values. For
     * example, slip(month(3), "18053.00") expects 28 days, 19964.00 earned and 1911.00 deducted.
     */
    private static List<String> slip(String month, String net) {
        return List.of("Month", month, "Attended Days", month.equals(month(1)) ? "30" : "28", "Index Number", "24493",
                "Total Earning", month.equals(month(1)) ? "24314.00" : "19964.00",
                "Total Deduction", month.equals(month(1)) ? "3111.00" : "1911.00", "Net Pay", net);
    }

    /** Picks a month in the summary's "Select Month" dialog and presses OK. */
    private static void pickMonth(FrmPaySlipSummary summary, YearMonth m) {
        shadowOf(summary).clickMenuItem(R.id.menu_month);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.dtpGetDate)).updateDate(m.getYear(), m.getMonthValue() - 1, 1);
        // DatePicker months start at 0, hence the minus one above. OK then asks for the picked
        // month, and settle lets the reply arrive.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void summaryShowsTheLastPaySlipThenAPickedMonth() {
        enter("E001");
        FrmPaySlipSummary summary = start(FrmPaySlipSummary.class);
        assertEquals(month(1), text(summary, R.id.txtPaySlipSummaryMonth));
        assertEquals("Use Menu Option for more Payslip Details for Last Payslip Months.", toast());
        assertEquals(slip(month(1), "21203.00"), grid(summary, R.id.gvPaySlipSummary));

        pickMonth(summary, YearMonth.now().minusMonths(3));
        assertEquals(month(3), text(summary, R.id.txtPaySlipSummaryMonth));
        assertEquals(slip(month(3), "18053.00"), grid(summary, R.id.gvPaySlipSummary));

        pickMonth(summary, YearMonth.now());
        // No slip exists for the current month, so the whole summary layout holds a single text.
        assertEquals(List.of("No Data Found"), texts(summary.findViewById(R.id.SummaryLayout)));
    }

    @Test
    public void fullPaySlipFillsTheEarningDeductionAndLoanTabs() {
        enter("E001");
        FrmPaySlipSummary summary = start(FrmPaySlipSummary.class);
        ViewGroup bar = (ViewGroup) summary.findViewById(R.id.txtPaySlipSummaryMonth).getParent();
        bar.getChildAt(2).performClick(); // "Options", android:onClick="showPopupmenu"
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly, as picking the item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_all_details));

        FrmPaySlip slip = follow(summary, FrmPaySlip.class);
        assertEquals(month(1), text(slip, R.id.txtPaySlipMonth));
        // These earnings add up to the summary's total: 14260 + 5704 + 2500 + 1850 = 24314.
        assertEquals(List.of("Earning", "Amount", "Basic", "14260.00", "House Rent Allowance", "5704.00",
                "Site Allowance", "2500.00", "Overtime", "1850.00"), grid(slip, R.id.gvPaySlipEarn));
        // Likewise 1711 + 1200 + 200 = 3111, the summary's total deduction.
        assertEquals(List.of("Deduction", "Amount", "Provident Fund", "1711.00", "Income Tax", "1200.00",
                "Professional Tax", "200.00"), grid(slip, R.id.gvPaySlipDed));
        assertEquals(List.of("Loan", "Balance", "Festival Advance", "3000.00"), grid(slip, R.id.gvPaySlipLoan));
    }

    @Test
    public void summaryRowsOpenTheEarningsAndTheDeductions() {
        enter("E001");
        FrmPaySlipSummary summary = start(FrmPaySlipSummary.class);
        GridView cells = summary.findViewById(R.id.gvPaySlipSummary);
        // Cell 2 is the Attended Days label, which opens nothing. Cells 7 and 9 below are the
        // total earning and total deduction amounts.
        tap(cells, 2);
        assertNull(nextScreen(summary));

        tap(cells, 7);
        FrmPaySlipEarning earning = follow(summary, FrmPaySlipEarning.class);
        assertEquals(month(1), text(earning, R.id.txtPaySlipEarningMonth));
        // Index 8 is the fourth earning head, after the two headings and three head-amount pairs.
        assertEquals("Overtime", grid(earning, R.id.gvPaySlipEarn).get(8));

        tap(cells, 9);
        FrmPaySlipDeduction deduction = follow(summary, FrmPaySlipDeduction.class);
        assertEquals(List.of("Deduction", "Amount", "Provident Fund", "1711.00", "Income Tax", "1200.00",
                "Professional Tax", "200.00"), grid(deduction, R.id.gvPaySlipDed));
    }

    @Test
    public void loanScreenShowsTheMonthsLoansAsItsCodeExpects() {
        enter("E001");
        // The month reaches the screen only through the MonthYear extra.
        FrmPaySlipLoan loan = start(FrmPaySlipLoan.class, monthIntent(FrmPaySlipLoan.class, month(2)));
        assertEquals(month(2), text(loan, R.id.txtPaySlipLoanMonth));
        assertEquals(List.of("Loan", "Balance", "Festival Advance", "4500.00"), grid(loan, R.id.gvPaySlipLoan));

        loan = start(FrmPaySlipLoan.class, monthIntent(FrmPaySlipLoan.class, month(3)));
        // No loan row exists for month 3, so the layout shows only the no-data text.
        assertEquals(List.of("No Data Found"), texts(loan.findViewById(R.id.LoanLayout)));
    }

    @Test
    public void leaveEncashmentShowsItsReplyAsAThreeColumnGrid() {
        enter("E001");
        FrmLeaveEncashment screen = start(FrmLeaveEncashment.class);
        GridView g = screen.findViewById(R.id.gvLeaveEncashment);
        assertEquals(3, g.getNumColumns());
        List<String> cells = shown(g);
        assertEquals(10, cells.size());
        // Membership is checked in any order, and the message prints every cell if the check
        // fails.
        assertTrue(cells.toString(), cells.contains("Life Insurance Premium") && cells.contains("Medical Insurance"));
    }
}
