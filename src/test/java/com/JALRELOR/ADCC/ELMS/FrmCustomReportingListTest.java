/*
 * Checks the reporting-authority team list: E002 opens it from the reporting menu, and tapping a
 * subordinate fills the shared lmsCustomLayout with either a transaction-history list or a balance
 * grid. Only the last tapped employee's result is kept. Expected history dates come from the
 * server's leave_request rows.
 */
package com.JALRELOR.ADCC.ELMS;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.JALRELOR.ADCC.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class FrmCustomReportingListTest extends ElmsSession {

    @Test
    public void reportingAuthoritySeesASubordinatesHistory() {
        FrmCustomReportingList list = openTeam(R.id.LL_LV_Transaction_History);
        ((ListView) list.findViewById(R.id.reporting_listView)).performItemClick(null, 0, 0);   // E001
        settle();
        LinearLayout layout = list.findViewById(R.id.lmsCustomLayout);
        Map<String, String> r = server.data().find("leave_request", "sno", "1001");
        // Each history row reads leave type, from date, to date and status, joined by " | ".
        assertEquals(List.of("CL | " + r.get("from_date") + " | " + r.get("to_date") + " | Pending With Sanction"),
                rows((ListView) layout.getChildAt(0)));
    }

    @Test
    public void reportingAuthoritySeesASubordinatesBalance() {
        FrmCustomReportingList list = openTeam(R.id.LL_LV_Balance_History);
        ((ListView) list.findViewById(R.id.reporting_listView)).performItemClick(null, 2, 2);   // E006
        settle();
        GridView grid = (GridView) ((LinearLayout) list.findViewById(R.id.lmsCustomLayout)).getChildAt(0);
        // The grid lays out six header cells, then six cells per leave type; here the balance
        // equals opening plus credit minus utilized, so SL's one pending day still leaves 5.
        assertEquals(List.of("Leave", "Opening", "Credit", "Utilized", "Pending", "Balance",
                "CL", "2", "0", "0", "0", "2", "SL", "5", "0", "0", "1", "5"), rows(grid));
    }

    @Test
    public void aQuickSecondTapShowsOnlyTheSecondEmployee() {
        FrmCustomReportingList list = openTeam(R.id.LL_LV_Transaction_History);
        ListView team = list.findViewById(R.id.reporting_listView);
        team.performItemClick(null, 0, 0);   // E001, then E004 before E001's history arrives
        team.performItemClick(null, 1, 1);
        settle();
        LinearLayout layout = list.findViewById(R.id.lmsCustomLayout);
        // Only request 1003, E004's, appears, so the earlier tap's late reply neither replaces nor
        // joins it.
        Map<String, String> r = server.data().find("leave_request", "sno", "1003");
        assertEquals(List.of("CL | " + r.get("from_date") + " | " + r.get("to_date") + " | Sanctioned And Approved"),
                rows((ListView) layout.getChildAt(0)));

        server.data().delete("leave_balance", "emp_code", "E004");
        list = openTeam(R.id.LL_LV_Balance_History);
        team = list.findViewById(R.id.reporting_listView);
        team.performItemClick(null, 2, 2);   // E006, then E004, who has no balance
        team.performItemClick(null, 1, 1);
        settle();
        layout = list.findViewById(R.id.lmsCustomLayout);
        // With E004's balance deleted, the second tap clears E006's grid and leaves a single "No
        // Data Found" view.
        assertEquals(1, layout.getChildCount());
        assertEquals(List.of("No Data Found"), texts(layout));
    }

    /** E002 opens the reporting menu row and gets the team E002 is reporting authority of. */
    private FrmCustomReportingList openTeam(int row) {
        // The menu is reached through the ELMS loader first, and the team rows must match before
        // any test goes on.
        signIn("E002");
        start(FrmELMSLoader.class);
        FrmReportingAuthority menu = start(FrmReportingAuthority.class);
        click(menu, row);
        FrmCustomReportingList list = follow(menu, FrmCustomReportingList.class);
        assertEquals(List.of("E001 | Arun Kumar | Mussafah Site | Engineering",
                "E004 | Suresh Babu | Mussafah Site | Engineering",
                "E006 | Divya Pillai | Mussafah Site | Engineering"),
                rows((ListView) list.findViewById(R.id.reporting_listView)));
        return list;
    }
}
