/*
 * Drives the functional allowance screens reached from the pay loader. An operator files a number
 * of days under a salary code for an employee, a sanction authority approves or rejects a pending
 * request, and a reporting authority browses an employee's history month by month. openForm opens
 * the loader for E004, calls allowanceWindow(0, 0) and picks the operator entry from the authority
 * popup, so each request test starts on a loaded form. Results are read from toasts, widgets and
 * fa_request rows, whose count of three shows when a submit stored nothing.
 */
package com.JALRELOR.ADCC.EPMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Functional allowance: the operator's request, its sanction, and the reporting authority's history. */
public class FunctionalAllowanceTest extends PayScreens {

    /** The loader's operator entry (inside its day window) opens the request form. */
    private FrmFunctionalAllowance openForm() {
        FrmPMSLoader loader = openPay("E004");
        allowanceWindow(0, 0);
        authorityPopup(loader).findViewById(R.id.OperatorAuthority).performClick();
        return follow(loader, FrmFunctionalAllowance.class);
    }


    private Map<String, String> request(String sno) {
        // Reads one fa_request row by transaction number; the sanction tests check its status and
        // comment.
        return server.data().find("fa_request", "sno", sno);
    }

    @Test
    public void operatorRequestsAllowanceDaysForAnEmployee() {
        FrmFunctionalAllowance form = openForm();
        Spinner employees = form.findViewById(R.id.employee_name_spinner);
        // Two employees are offered as code and name; the first is preselected, and the label
        // starts with its code, name and a dash.
        assertEquals(2, employees.getCount());
        assertEquals(List.of("E001 Arun Kumar", "E004 Suresh Babu"), List.of(employees.getItemAtPosition(0), employees.getItemAtPosition(1)));
        assertTrue(text(form, R.id.Selected_name).startsWith("E001 Arun Kumar-"));
        select(form, R.id.salary_code_spinner, 1);
        // Index 1 is FA02, the night shift code.
        assertEquals("FA02-Night Shift Allowance", ((Spinner) form.findViewById(R.id.salary_code_spinner)).getSelectedItem());

        type(form, R.id.no_of_days, "12");
        type(form, R.id.comments, "Night pour at Mussafah");
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Record Updated Successfully", toast());
        assertTrue(form.isFinishing());
        Map<String, String> q = server.data().find("fa_request", "emp_code", "E001", "sal_code", "FA02", "status", "P");
        // The request is stored pending, "P", with the days and comment as typed and E002 as
        // sanction authority.
        assertEquals(List.of("12", "Night pour at Mussafah", "E002"), List.of(q.get("days"), q.get("reason"), q.get("sanction_by")));
    }

    @Test
    public void requestFormChecksTheDaysTheCommentsAndARepeatedRequest() {
        FrmFunctionalAllowance form = openForm();
        // Checks run in order: empty days, then days outside 1 to 10 (11 and 0 get the same
        // message), then empty comments.
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Please fill the Days as per Policy", toast());
        type(form, R.id.no_of_days, "11");
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Minimum Days is - 1 And Maximum Days is - 10 0 is not Allowed", toast());
        type(form, R.id.no_of_days, "0");
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Minimum Days is - 1 And Maximum Days is - 10 0 is not Allowed", toast());
        type(form, R.id.no_of_days, "10");
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Please Fill the Comments", toast());
        // The table still holds three rows, so none of the refused submits stored one.
        assertEquals(3, server.data().rows("fa_request").size());

        // Choosing E004 keeps FA02 selected; E004 already has pending FA02 request 5003, and this
        // submit gets a save error and adds no row.
        select(form, R.id.employee_name_spinner, 1);
        assertEquals("FA02-Night Shift Allowance", ((Spinner) form.findViewById(R.id.salary_code_spinner)).getSelectedItem());
        type(form, R.id.no_of_days, "5");
        type(form, R.id.comments, "Again");
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Error While Saving Record", toast());
        assertEquals(3, server.data().rows("fa_request").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void requestFormForgetsLimitsAndCodesThatDidNotLoad() {
        FrmFunctionalAllowance form = openForm();
        // FA02's limits are deleted after the form loaded; selecting FA02 then shows limits of 0
        // and 0, so even 5 days is refused.
        server.data().delete("fa_allowance", "sal_code", "FA02");
        select(form, R.id.salary_code_spinner, 1);
        type(form, R.id.no_of_days, "5");
        type(form, R.id.comments, "Site work");
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Minimum Days is - 0 And Maximum Days is - 0 0 is not Allowed", toast());

        select(form, R.id.salary_code_spinner, 0);
        // With E004's eligibility removed, choosing E004 likewise leaves both limits at 0, and the
        // submit with 5 days is refused.
        server.data().delete("fa_eligibility", "emp_code", "E004");
        select(form, R.id.employee_name_spinner, 1);
        click(form, R.id.FunctionalAllowanceSubmit);
        assertEquals("Minimum Days is - 0 And Maximum Days is - 0 0 is not Allowed", toast());
        // No refused submit in this test added a row.
        assertEquals(3, server.data().rows("fa_request").size());
    }

    @Test
    public void sanctionAuthoritySanctionsAPendingRequest() {
        FrmPMSLoader loader = openPay("E002");
        authorityPopup(loader).findViewById(R.id.SanctionAuthority).performClick();
        FrmSanctionAuthority menu = follow(loader, FrmSanctionAuthority.class);
        click(menu, R.id.LL_FA_Sanction);
        FrmFunctionalAllowanceList list = follow(menu, FrmFunctionalAllowanceList.class);
        ListView rows = list.findViewById(R.id.sanc_func_all_listview);
        // The list opens with a hint toast; row 0 is Suresh Babu's pending FA02 request 5003.
        assertEquals("Click on Date for requisition", toast());
        assertTrue(texts(row(rows, 0)).containsAll(List.of("Suresh Babu", "Salary Code :", "FA02", "5003")));

        row(rows, 0).performClick();
        FrmSanFunctionAllowance form = follow(list, FrmSanFunctionAllowance.class);
        // The sanction form shows the request's employee, code, days and reason.
        assertEquals(List.of("Suresh Babu", "FA02", "5", "Night data entry"), List.of(text(form, R.id.Employee_Name_Sanc),
                text(form, R.id.txtsalarycode), text(form, R.id.txtdays), text(form, R.id.txtreason)));
        click(form, R.id.Yes);
        type(form, R.id.editvaluecomments, "Approved for December");
        click(form, R.id.btnSubmitsan);
        assertEquals(List.of("A", "Approved for December"), List.of(request("5003").get("status"), request("5003").get("sanction_comment")));
        assertEquals("Record Saved Successfully", toast());
        // After the save no dialog is left showing, and the form returns to the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FrmFunctionalAllowanceList.class.getName(), nextScreen(form));
    }

    @Test
    public void sanctionNeedsADecisionAndCommentsAndCanReject() {
        // Only the pay session is needed here; the form is started directly with SNO 5003.
        openPay("E002");
        FrmSanFunctionAllowance form = start(FrmSanFunctionAllowance.class,
                new Intent(app, FrmSanFunctionAllowance.class).putExtra("SNO", "5003"));
        // A comment without a decision, then a decision with an empty comment, are both refused
        // and 5003 stays pending.
        type(form, R.id.editvaluecomments, "Not on the roster");
        click(form, R.id.btnSubmitsan);
        assertEquals("Please Approve the Functional Allowance with Proper Comments and Type", toast());
        click(form, R.id.No);
        type(form, R.id.editvaluecomments, "");
        click(form, R.id.btnSubmitsan);
        assertEquals("Please Approve the Functional Allowance with Proper Comments and Type", toast());
        assertEquals("P", request("5003").get("status"));

        type(form, R.id.editvaluecomments, "Not on the roster");
        click(form, R.id.btnSubmitsan);
        assertEquals("R", request("5003").get("status"));
        // Submitting the already rejected request again gets the save error.
        click(form, R.id.btnSubmitsan);
        assertEquals("Error While Saving Record", toast());
    }

    @Test
    public void reportingAuthorityViewsAnEmployeesAllowanceHistory() {
        FrmPMSLoader loader = openPay("E002");
        authorityPopup(loader).findViewById(R.id.ReportingAuthority).performClick();
        FrmReportingAuthority menu = follow(loader, FrmReportingAuthority.class);
        click(menu, R.id.LL_FA_Reporting);
        FrmCustomReportingList team = follow(menu, FrmCustomReportingList.class);
        ListView rows = team.findViewById(R.id.reporting_listView);
        assertEquals("Click on Employee for more Details", toast());
        // Row 0 of the team list is E001, Arun Kumar.
        assertTrue(texts(row(rows, 0)).containsAll(List.of("E001", "Arun Kumar")));

        tap(rows, 0);
        FrmFunctionalAllowanceHistoryR history = follow(team, FrmFunctionalAllowanceHistoryR.class);
        // The history header shows the employee's code and name joined by a dash.
        assertEquals("E001-Arun Kumar", text(history, R.id.txtloading_r));
        Spinner months = history.findViewById(R.id.spinner_month_year);
        // Three months are offered in the order month(1), month(2), month(3), and the first is
        // shown on load.
        assertEquals(List.of(month(1), month(2), month(3)),
                List.of(months.getItemAtPosition(0), months.getItemAtPosition(1), months.getItemAtPosition(2)));
        // The grid is the first child of data_grid_layout and is fetched again after each
        // selection change.
        GridView grid = (GridView) ((android.view.ViewGroup) history.findViewById(R.id.data_grid_layout)).getChildAt(0);
        // Four header cells come first, then that month's request: FA01, 6 days, Sanctioned.
        assertEquals(List.of("Salary Code", "Days", "Month", "Status", "FA01", "6", month(1), "Sanctioned"), shown(grid));

        select(history, R.id.spinner_month_year, 1);
        grid = (GridView) ((android.view.ViewGroup) history.findViewById(R.id.data_grid_layout)).getChildAt(0);
        assertEquals(List.of("Salary Code", "Days", "Month", "Status", "FA02", "4", month(2), "Rejected"), shown(grid));
        select(history, R.id.spinner_month_year, 2);
        // A month with no requests shows No Data Found in place of the grid.
        assertEquals("No Data Found", texts(history.findViewById(R.id.data_grid_layout)).get(0));
        // Browsing the history never starts another screen.
        assertNull(nextScreen(history));
    }

    @Test
    public void historyOffersAnEmployeesOnlyMonth() {
        // With 5003 deleted, E004's requests leave one month, so the spinner has a single entry,
        // already selected.
        server.data().delete("fa_request", "sno", "5003");
        enter("E002");
        FrmFunctionalAllowanceHistoryR history = start(FrmFunctionalAllowanceHistoryR.class,
                new Intent(app, FrmFunctionalAllowanceHistoryR.class).putExtra("Emp_code", "E004").putExtra("Emp_Name", "Suresh Babu"));
        Spinner months = history.findViewById(R.id.spinner_month_year);
        assertEquals(List.of(1, month(1)), List.of(months.getCount(), months.getSelectedItem()));
        assertNull(nextScreen(history));
    }
}
