/*
 * Robolectric tests of the OD screens: the OD requisition form opened from today's list row, the
 * OD history, and the future OD form with its history. Each test signs an employee in first,
 * drives the screen through the EtrmSession helpers, then checks the toast, the next screen
 * started and the rows left in the server's "od_request" or "future_od_request" tables. TODAY is
 * read once per class load, so every date is built relative to it. A financial year end set with
 * yearEnds must come before signIn.
 */
package com.JALRELOR.ADCC.ETRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.JALRELOR.ADCC.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import hrms.HrmsServer;

public class EtrmOdTest extends EtrmSession {

    /** Opens the OD form from the list row of the day. */
    private FrmODRequisitionForm odForm(String employee) {
        // Signing in first fills the session that the list screen reads when it loads its rows.
        signIn(employee);
        FrmODRequisition list = start(FrmODRequisition.class);
        // Walks the adapter's rows until one shows today's date, formatted dd/MM/yyyy as dmy gives
        // it; if no row matches, the loop ends and the AssertionError below is thrown.
        for (int i = 0; i < rows(list, R.id.listview_od); i++) {
            View row = row(list, R.id.listview_od, i);
            if (text(row, R.id.txt_od_date).equals(dmy(TODAY))) {
                // Precondition on the data: today's row for this employee must be open to an OD
                // because its out punch is missing.
                assertEquals("Out Punch Missing", text(row, R.id.txt_od_remark));
                // The row comes from the adapter's getView, so this click fires the listener set
                // there; settle lets the start request be queued before follow builds the form
                // from it.
                row.performClick();
                settle();
                return follow(list, FrmODRequisitionForm.class);
            }
        }
        throw new AssertionError("today is not open to an OD");
    }

    @Test
    public void odRequestForADayIsStoredForSanction() {
        FrmODRequisitionForm form = odForm("E001");
        assertEquals(dmy(TODAY), text(form, R.id.frmvaluedate));
        assertEquals("08:00", text(form, R.id.frmvaluecompanyintime));
        // The in time is shown with seconds and AM/PM, but the stored value at the end of this
        // test is "07:55:03".
        assertEquals("07:55:03 AM", text(form, R.id.frmvalueintime));
        // The out time starts empty because it is the missing punch; picking 18:30 below is stored
        // as "18:30:00".
        assertEquals("", text(form, R.id.frmvalueouttime));
        pickTime(form, R.id.frmvalueouttime, 18, 30);
        // Choosing "Other" has to reveal the free-text reason field, which the next assertion
        // checks.
        choose(form, R.id.spOdReason, "Other");
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtodOtherReason).getVisibility());
        type(form, R.id.txtodOtherReason, "Bank work");
        click(form, R.id.btnSubmit);
        assertEquals("Record Updated Successfully", toast());
        assertEquals(FrmODRequisition.class.getName(), nextScreen(form));
        // Index 0 relies on E001 having no OD request before this test.
        Map<String, String> od = stored("od_request", "E001").get(0);
        // The reason is the spinner text and the typed text joined by a hyphen ("Other-Bank
        // work"); E002 is the sanctioning employee and "P" the stored status.
        assertEquals(List.of(dmy(TODAY), "07:55:03", "18:30:00", "Other-Bank work", "E002", "P"),
                List.of(od.get("att_date"), od.get("in_time"), od.get("out_time"), od.get("reason"), od.get("sanction_by"), od.get("sanction_status")));
    }

    @Test
    public void odFormRefusesMissingOrReversedTimes() {
        FrmODRequisitionForm form = odForm("E001");
        // Submitting with no out time is refused with the fill message.
        click(form, R.id.btnSubmit);
        assertEquals("Please Fill The In Time And OutTime And Proper Comments", toast());
        // 07:30 comes before the in time 07:55:03, so the order check refuses it.
        pickTime(form, R.id.frmvalueouttime, 7, 30);
        click(form, R.id.btnSubmit);
        assertEquals("Please Check the Timings Out Time Timing Should be Greater than In Time", toast());
        // Neither refused submit may leave a row behind.
        assertTrue(stored("od_request", "E001").isEmpty());
    }

    @Test
    public void odFormOpensEmptyWhenTheServerFails() {
        signIn("E001");
        // Stopping the server before the form starts makes its data request fail.
        server.stop();
        // The form is opened straight from an intent carrying SNO "1", with no list row.
        FrmODRequisitionForm form = start(FrmODRequisitionForm.class, new Intent(app, FrmODRequisitionForm.class).putExtra("SNO", "1"));
        assertEquals("", text(form, R.id.frmvaluedate));
        // Restarts the server on port 8765 with the same data, so it is running again for what
        // follows.
        server = HrmsServer.start(8765, server.data());
    }

    @Test
    public void odHistoryListsTheEmployeesRequests() {
        signIn("E004");
        FrmODHistory history = start(FrmODHistory.class);
        View row = row(history, R.id.lstODHistory, 0);
        assertEquals(List.of("Client Visit", dmy(TODAY.minusDays(1)), dmy(TODAY.minusDays(1)), "Pending"),
                List.of(text(row, R.id.txtODType), text(row, R.id.txtOFromDatee), text(row, R.id.txtODToDatee), text(row, R.id.txtODStatuss)));
        // E004 has exactly one OD request, from yesterday.
        assertEquals(1, rows(history, R.id.lstODHistory));

        // The same test signs in again and reopens the screen to reach the empty case.
        signIn("E006");   // no OD requests
        history = start(FrmODHistory.class);
        assertEquals("Error - No Data found.", toast());
        assertTrue(texts(history.findViewById(R.id.ODHistoryLayout)).contains("No Data Found"));
    }

    @Test
    public void futureOdRequestIsStoredForSanction() {
        // Year end is 40 days ahead, so +41 falls outside the financial year in the next tests.
        yearEnds(TODAY.plusDays(40));
        signIn("E001");
        FrmFutureODRequisitionForm form = start(FrmFutureODRequisitionForm.class);
        choose(form, R.id.spFutureOdReason, "Training");
        pickDate(form, R.id.txtfromDate, TODAY.plusDays(20));
        pickDate(form, R.id.txtToDate, TODAY.plusDays(21));
        assertEquals(dmy(TODAY.plusDays(21)), text(form, R.id.txtToDate));
        click(form, R.id.btnSubmitt);
        assertEquals("Record Updated Successfully, Thank You for using this App", toast());
        assertTrue(form.isFinishing());
        // Index 1, because E001 already holds one future OD request (the +7/+8 row shown by the
        // history test).
        Map<String, String> f = stored("future_od_request", "E001").get(1);
        // No free text was typed, so the reason is "Training-" with nothing after the hyphen.
        assertEquals(List.of(dmy(TODAY.plusDays(20)), dmy(TODAY.plusDays(21)), "Training-", "P"),
                List.of(f.get("from_date"), f.get("to_date"), f.get("reason"), f.get("sanction_status")));
    }

    @Test
    public void futureOdFormChecksItsDatesAndCancels() {
        yearEnds(TODAY.plusDays(40));
        signIn("E001");
        FrmFutureODRequisitionForm form = start(FrmFutureODRequisitionForm.class);
        pickDate(form, R.id.txtfromDate, TODAY);
        assertEquals("You cannot apply Future OD from Today's date, Choose future date", toast());
        pickDate(form, R.id.txtfromDate, TODAY.minusDays(1));
        assertEquals("You cannot apply future OD for back date", toast());
        // +41 is one day past the year end, and the refused pick leaves the field empty.
        pickDate(form, R.id.txtfromDate, TODAY.plusDays(41));
        assertEquals("Date is out of Financial Year.", toast());
        assertEquals("", text(form, R.id.txtfromDate));
        pickDate(form, R.id.txtfromDate, TODAY.plusDays(10));
        pickDate(form, R.id.txtToDate, TODAY.plusDays(9));
        assertEquals("End Date should be Greater then Start Date.", toast());
        pickDate(form, R.id.txtToDate, TODAY.plusDays(41));
        assertEquals("Date is out of Financial Year.", toast());
        // Both end-date picks above were refused, so the end field is still empty.
        click(form, R.id.btnSubmitt);
        assertEquals("Please Enter End Date!", toast());
        click(form, R.id.btnCancel);
        assertEquals("Cancelled", toast());
        assertEquals(FrmTRMLoader.class.getName(), nextScreen(form));
        // Only the earlier request remains; none of the refused picks or the cancel stored
        // anything.
        assertEquals(1, stored("future_od_request", "E001").size());
    }

    @Test
    public void futureOdFormKeepsTheDatesItShows() {
        yearEnds(TODAY.plusDays(40));
        signIn("E001");
        FrmFutureODRequisitionForm form = start(FrmFutureODRequisitionForm.class);
        pickDate(form, R.id.txtToDate, TODAY.plusDays(22));   // the end first
        pickDate(form, R.id.txtfromDate, TODAY.plusDays(23));
        assertEquals("End Date should be Greater then Start Date.", toast());
        // A start after the shown end is refused and the start field is cleared.
        assertEquals("", text(form, R.id.txtfromDate));
        pickDate(form, R.id.txtfromDate, TODAY.plusDays(20));
        pickDate(form, R.id.txtToDate, TODAY.plusDays(22));
        // After +41 is refused the end still shows +22, and the start of +21 is checked against
        // that end.
        pickDate(form, R.id.txtToDate, TODAY.plusDays(41));   // refused: the shown end stays
        pickDate(form, R.id.txtfromDate, TODAY.plusDays(21));
        click(form, R.id.btnSubmitt);
        Map<String, String> f = stored("future_od_request", "E001").get(1);
        // The stored dates are exactly the ones the form shows, +21 to +22.
        assertEquals(List.of(dmy(TODAY.plusDays(21)), dmy(TODAY.plusDays(22))), List.of(f.get("from_date"), f.get("to_date")));
    }

    @Test
    public void futureOdHistoryListsTheEmployeesRequests() {
        signIn("E001");
        FrmFutureODHistory history = start(FrmFutureODHistory.class);
        View row = row(history, R.id.lstODHistory, 0);
        // E001's earlier request is the first history row, with "Pending" as its shown status.
        assertEquals(List.of("Training", dmy(TODAY.plusDays(7)), dmy(TODAY.plusDays(8)), "Pending"),
                List.of(text(row, R.id.txtODType), text(row, R.id.txtOFromDatee), text(row, R.id.txtODToDatee), text(row, R.id.txtODStatuss)));
    }
}
