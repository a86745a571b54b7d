/*
 * Exercises the sanction and reporting menus open to an authority user. Covered are the last-week
 * attendance list, the OD and future OD sanction lists with their forms, the live present and
 * absent totals, and a failing server. sanctionMenu signs E002 in and starts the loader before the
 * menu, so the menu has that user's flags read. Tests add pending requests with given and act on
 * them through the forms. They then read sanction_status and the comment back from the test
 * server, where Yes stores A and No stores R.
 */
package com.JALRELOR.ADCC.ETRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import org.junit.Test;

import java.util.List;

import hrms.HrmsServer;

public class EtrmAuthorityTest extends EtrmSession {

    /** E002 (sanction and reporting authority of E001, E004, E006) opens ETRM, which reads her flags. */
    private FrmSanctionApproval sanctionMenu() {
        signIn("E002");
        start(FrmTRMLoader.class);
        return start(FrmSanctionApproval.class);
    }

    @Test
    public void sanctionMenuOpensItsScreensAndTheTeamsLastWeek() {
        FrmSanctionApproval menu = sanctionMenu();
        click(menu, R.id.LL_Attendance_Status);
        FrmAttendanceSanctionApprovalList week = follow(menu, FrmAttendanceSanctionApprovalList.class);
        assertEquals("Attendance Will Shown of Employees of Last 7 Days", toast());
        // First eight cells: four headings, then one employee's row for today, with a dash where
        // no out time exists yet.
        assertEquals(List.of("Employee", "Date", "In Time", "Out Time", "Arun Kumar", dmy(TODAY), "07:55", "-"),
                cells(week, R.id.trmcustomGridView).subList(0, 8));
        // Each menu entry starts its own screen, which nextScreen checks and consumes.
        click(menu, R.id.LL_OD_New_Req);
        assertEquals(FrmODSancRequisition.class.getName(), nextScreen(menu));
        click(menu, R.id.LL_Future_OD_New_Req);
        assertEquals(FrmFutureODSancRequisition.class.getName(), nextScreen(menu));
        click(menu, R.id.LL_Live_Attendance);
        assertEquals(FrmTotalAttendance.class.getName(), nextScreen(menu));
        click(menu, R.id.Imgback);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void odRequestsAreSanctionedAndRejected() {
        // A second pending OD request beside the one already in the data, both waiting on E002, so
        // the list opens with two rows.
        given("od_request", "sno", "2002", "emp_code", "E006", "att_date", dmy(TODAY.minusDays(2)), "req_date", dmy(TODAY),
                "in_time", "08:00:00", "out_time", "13:00:00", "comp_in_time", "08:00:00", "comp_out_time", "17:00:00",
                "reason", "Official Work-", "loc_address", "Mussafah", "sanction_by", "E002", "sanction_status", "P");
        FrmSanctionApproval menu = sanctionMenu();
        click(menu, R.id.LL_OD_New_Req);
        FrmODSancRequisition list = follow(menu, FrmODSancRequisition.class);
        assertEquals(2, rows(list, R.id.od_sanc_list_view));
        // The search icon reveals the search bar.
        click(list, R.id.image_od_sanc_req);
        assertEquals(View.VISIBLE, list.findViewById(R.id.date_search_od_sanc).getVisibility());
        // An upper-case query still matches, so the filter ignores case. Clearing the text below
        // brings both rows back.
        type(list, R.id.ed_date_search_od_sanc, "DIVYA");
        assertEquals("Divya Pillai", text(row(list, R.id.od_sanc_list_view, 0), R.id.txt_emp_od_sanc));
        assertEquals(1, rows(list, R.id.od_sanc_list_view));
        type(list, R.id.ed_date_search_od_sanc, "");
        // With the filter cleared, row 0 is the request already in the data, for the day before.
        row(list, R.id.od_sanc_list_view, 0).performClick();
        FrmODNewRequisition od = follow(list, FrmODNewRequisition.class);
        assertEquals(List.of("Suresh Babu", dmy(TODAY.minusDays(1)), "10:15", "Client Visit-"), List.of(text(od, R.id.Employee_Name),
                text(od, R.id.frmvaluedate), text(od, R.id.frmvalueintime), text(od, R.id.valuereason)));
        // A comment alone is not enough: the form wants Yes or No picked before it submits.
        type(od, R.id.valuecommentseditfield, "Met the client");
        click(od, R.id.btnSubmit);
        assertEquals("Please Approve the OD with Proper Comments and Type", toast());
        click(od, R.id.Yes);
        click(od, R.id.btnSubmit);
        assertEquals("Record Updated Successfully", toast());

        // Submitting returns to the list, now without the handled request.
        list = follow(od, FrmODSancRequisition.class);
        assertEquals(1, rows(list, R.id.od_sanc_list_view));
        row(list, R.id.od_sanc_list_view, 0).performClick();
        od = follow(list, FrmODNewRequisition.class);
        assertEquals("Divya Pillai", text(od, R.id.Employee_Name));
        click(od, R.id.No);
        type(od, R.id.valuecommentseditfield, "Not on duty");
        click(od, R.id.btnSubmit);
        // Yes stored A with the typed comment for 2001, and No stored R for 2002.
        assertEquals(List.of("A", "Met the client"), List.of(server.data().value("od_request", "sno", "2001", "sanction_status"),
                server.data().value("od_request", "sno", "2001", "sanction_comment")));
        assertEquals("R", server.data().value("od_request", "sno", "2002", "sanction_status"));
        list = follow(od, FrmODSancRequisition.class);   // nothing left: searching finds nothing
        click(list, R.id.image_od_sanc_req);
        type(list, R.id.ed_date_search_od_sanc, "DIVYA");
        assertEquals(0, rows(list, R.id.od_sanc_list_view));
    }

    @Test
    public void sanctionFormsTellOfAFailedServer() {
        FrmSanctionApproval menu = sanctionMenu();
        click(menu, R.id.LL_Future_OD_New_Req);
        FrmFutureODSancRequisition list = follow(menu, FrmFutureODSancRequisition.class);
        // The row is opened while the server is still up, so the stop below hits the form's own
        // load.
        row(list, R.id.od_sanc_list_view, 0).performClick();
        server.stop();
        FrmFutureODSancForm form = follow(list, FrmFutureODSancForm.class);
        // No reply reached the form, so the name field stays empty.
        assertEquals("", text(form, R.id.FOD_Employeee_Name));
        click(form, R.id.No);
        type(form, R.id.txtfuturedcomment, "Later");
        click(form, R.id.btnfodSubmit);
        assertEquals("Error - Unable to save record", toast());
        // Opening the OD form with an SNO extra while the server is down sends the user to the
        // error screen.
        FrmODNewRequisition od = start(FrmODNewRequisition.class, new Intent(app, FrmODNewRequisition.class).putExtra("SNO", "2001"));
        assertEquals(FrmError.class.getName(), nextScreen(od));
        // Restarted on the same data, so the server is up again after this test.
        server = HrmsServer.start(8765, server.data());
    }

    @Test
    public void futureOdRequestsAreSanctionedRejectedAndRefusedOnceTheEmployeePunched() {
        // A future OD for E004 covering today, pending with E002.
        given("future_od_request", "sno", "3002", "emp_code", "E004", "req_date", dmy(TODAY.minusDays(3)), "from_date", dmy(TODAY),
                "to_date", dmy(TODAY), "reason", "Client Visit-", "sanction_by", "E002", "sanction_status", "P");
        FrmSanctionApproval menu = sanctionMenu();
        click(menu, R.id.LL_Future_OD_New_Req);
        FrmFutureODSancRequisition list = follow(menu, FrmFutureODSancRequisition.class);
        // Row 1 is the request just added; row 0 stays for the approval at the end.
        row(list, R.id.od_sanc_list_view, 1).performClick();
        FrmFutureODSancForm form = follow(list, FrmFutureODSancForm.class);
        assertEquals(List.of("Suresh Babu", dmy(TODAY), "Client Visit-"), List.of(text(form, R.id.FOD_Employeee_Name),
                text(form, R.id.txtfuturetodate), text(form, R.id.txtfuturereason)));
        click(form, R.id.Yes);
        type(form, R.id.txtfuturedcomment, "Fine");
        click(form, R.id.btnfodSubmit);
        // E004 has punched today, so approval is refused and the form stays open, while rejecting
        // it is accepted.
        assertEquals("Employee has punched their attendance so you have to reject this Future OD", toast());
        assertFalse(form.isFinishing());
        click(form, R.id.No);
        click(form, R.id.btnfodSubmit);
        assertEquals("Record Updated Successfully", toast());

        list = follow(form, FrmFutureODSancRequisition.class);
        View row = row(list, R.id.od_sanc_list_view, 0);
        assertEquals("E001", text(row, R.id.txt_future_EmployeeCode));
        row.performClick();
        form = follow(list, FrmFutureODSancForm.class);
        click(form, R.id.Yes);
        type(form, R.id.txtfuturedcomment, "Approved");
        click(form, R.id.btnfodSubmit);
        assertEquals("A", server.data().value("future_od_request", "sno", "3001", "sanction_status"));
        assertEquals("R", server.data().value("future_od_request", "sno", "3002", "sanction_status"));
    }

    @Test
    public void liveTotalsOpenTheListsOfPresentAndAbsentEmployees() {
        sanctionMenu();
        FrmTotalAttendance totals = start(FrmTotalAttendance.class);
        // Row by row: three headings, then total 3 = 2 present + 1 absent.
        assertEquals(List.of("Total", "Present", "Absent", "3", "2", "1"), cells(totals, R.id.trmcustomGridView));
        // Index 4 is the present count and index 5 the absent count, and each tap opens its own
        // list.
        tapItem(totals, R.id.trmcustomGridView, 4);
        assertEquals("In Timing of Present Employees", toast());
        FrmLiveAttendance present = follow(totals, FrmLiveAttendance.class);
        assertEquals(List.of("Employee", "Code", "In Time", "Arun Kumar", "E001", "07:55", "Suresh Babu", "E004", "08:06"),
                cells(present, R.id.trmcustomGridView));
        tapItem(totals, R.id.trmcustomGridView, 5);
        FrmLiveAttendance absent = follow(totals, FrmLiveAttendance.class);
        // Absent employees fill a separate grid with no in-time column.
        assertEquals(List.of("Employee", "Code", "Divya Pillai", "E006"), cells(absent, R.id.trmAbsentcustomGridView));
    }

    @Test
    public void reportingMenuShowsTheReportingTeam() {
        // Moving E004 to another reporting head takes it out of E002's reporting team.
        server.data().set("employee", server.data().find("employee", "emp_code", "E004"), "reporting_to", "E005");
        signIn("E002");
        start(FrmTRMLoader.class);
        FrmReportingApproval menu = start(FrmReportingApproval.class);
        click(menu, R.id.LL_Attendance_Status_Reporting);
        FrmAttendanceSanctionApprovalList week = follow(menu, FrmAttendanceSanctionApprovalList.class);
        assertFalse(cells(week, R.id.trmcustomGridView).contains("Suresh Babu"));
        assertTrue(cells(week, R.id.trmcustomGridView).contains("Arun Kumar"));
        click(menu, R.id.LL_Live_Attendance_Reporting);
        FrmTotalAttendance totals = follow(menu, FrmTotalAttendance.class);
        // The reporting team now totals 2: one present, one absent.
        assertEquals(List.of("Total", "Present", "Absent", "2", "1", "1"), cells(totals, R.id.trmcustomGridView));
        tapItem(totals, R.id.trmcustomGridView, 5);
        FrmLiveAttendance absent = follow(totals, FrmLiveAttendance.class);
        assertEquals(List.of("Employee", "Code", "Divya Pillai", "E006"), cells(absent, R.id.trmAbsentcustomGridView));
    }
}
