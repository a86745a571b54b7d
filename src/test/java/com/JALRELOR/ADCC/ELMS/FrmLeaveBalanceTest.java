/*
 * Drives the leave balance grid and the leave history screen for a signed-in employee, seeding an
 * approved request where a test needs one. The balance tests check that the grid reads row by row
 * in three columns. They also check that a tap, even on a scrolled grid, opens the history for the
 * tapped row's leave type. The history test checks the order and status text of the employee's own
 * requests.
 */
package com.JALRELOR.ADCC.ELMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class FrmLeaveBalanceTest extends ElmsSession {

    @Test
    public void balanceLessApprovedLeaveAndATapOpensThatTypesHistory() {
        signIn("E001");
        approvedLeave("1101", "PL", 3);
        FrmLeaveBalance balance = start(FrmLeaveBalance.class);
        GridView grid = balance.findViewById(R.id.gvLeaveBalance);
        // The three-day approved PL request lowers PL to 27 and shows 3 utilized, while CL keeps
        // 12 with 0 utilized even though its request 1001 is pending.
        assertEquals(List.of("Leave", "Balance", "Utilized", "CL", "12", "0", "PL", "27", "3", "SL", "15", "0"),
                rows(grid));
        // Position 4 falls in row 4 / 3 = 1, the CL row, and only CL requests appear in the
        // history that follows.
        grid.performItemClick(grid.getChildAt(4), 4, 4);   // the balance cell of the CL row
        FrmLeaveHistory history = follow(balance, FrmLeaveHistory.class);
        assertEquals(List.of("CL | " + row("1001") + " | Pending With Sanction"),
                rows((ListView) history.findViewById(R.id.lstLeaveHistory)));
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void aTapOnAScrolledGridPicksTheTappedRow() {
        signIn("E001");
        FrmLeaveBalance balance = start(FrmLeaveBalance.class);
        GridView grid = balance.findViewById(R.id.gvLeaveBalance);
        // At h200dp the grid cannot show every cell, so selecting the last cell scrolls it, which
        // the first-visible check confirms.
        grid.setSelection(11);
        settle();
        int first = grid.getFirstVisiblePosition();
        assertTrue(first > 0);
        // Child views count from the first visible cell, so cell 10 is child 10 - first; position
        // 10 is in row 10 / 3 = 3, the SL row.
        grid.performItemClick(grid.getChildAt(10 - first), 10, 10);   // a cell of the SL row
        FrmLeaveHistory history = follow(balance, FrmLeaveHistory.class);
        assertEquals("SL", history.getIntent().getStringExtra("LeaveType"));
    }

    @Test
    public void historyListsOwnRequestsWithTheirStatus() {
        signIn("E001");
        approvedLeave("1101", "PL", 3);
        FrmLeaveHistory history = start(FrmLeaveHistory.class);
        // The approved PL request comes before the pending CL one; all three flags at "A" read
        // Sanctioned And Approved.
        assertEquals(List.of("PL | " + row("1101") + " | Sanctioned And Approved",
                "CL | " + row("1001") + " | Pending With Sanction"),
                rows((ListView) history.findViewById(R.id.lstLeaveHistory)));
    }

    /** Records an approved request of E001 dated early this leave year, as the approvers would leave it. */
    private void approvedLeave(String sno, String code, int days) {
        // Dates are day first, so the request runs from 06/01 to 5 + 3 = 08/01, three days
        // inclusive, matching the days column.
        String from = "06/01/" + LocalDate.now().getYear();
        String to = String.format("%02d/01/%d", 5 + days, LocalDate.now().getYear());
        server.data().insert("leave_request", Map.of("sno", sno, "emp_code", "E001", "leave_code", code,
                "from_date", from, "to_date", to, "days", Integer.toString(days),
                "sanction_status", "A", "reporting_status", "A", "hr_status", "A"));
    }

    /**
     * Reads the stored dates back so the expected text follows the seeded row.
     */
    private String row(String sno) {
        Map<String, String> r = server.data().find("leave_request", "sno", sno);
        return r.get("from_date") + " | " + r.get("to_date");
    }
}
