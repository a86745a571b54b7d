/*
 * Exercises the leave requisition form: choosing a leave type and dates, computing the day count,
 * verifying the incharge, attaching a certificate and submitting. Dates go through the picker each
 * date field opens, and files through the result given to the chooser the attach icon starts, so
 * the form's own handlers run as a user would drive them. Assertions then read the toasts, field
 * states and the rows a submit left in leave_request and leave_certificate. A provider that
 * reports a name but no size shows the size check works without a SIZE value.
 */
package com.JALRELOR.ADCC.ELMS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Spinner;

import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;

import hrms.HrmsData;

public class FrmLeaveRequisitionTest extends ElmsSession {

    @Test
    public void applyingStoresTheRequestWithItsCertificate() throws Exception {
        signIn("E001");
        FrmLeaveRequisition form = start(FrmLeaveRequisition.class);
        // Three types are offered; the tests rely on index 0 being CL and index 2 being SL.
        assertEquals(3, ((Spinner) form.findViewById(R.id.spLeaveCode)).getCount());
        select(form, R.id.spLeaveCode, 2);           // SL: weekends count, a certificate may be attached
        LocalDate today = LocalDate.now();
        pick(form, R.id.txtStartDate, today);
        pick(form, R.id.txtEndDate, today);
        select(form, R.id.spLeaveReason, 3);         // Other
        // Choosing Other reveals a free-text field; its text is stored after the reason, as
        // "Other-family visit" shows below.
        assertEquals(View.VISIBLE, form.findViewById(R.id.otherReasonLayout).getVisibility());
        type(form, R.id.txtOtherReason, "family visit");
        click(form, R.id.btnProcessDays);
        // A start and end on the same day count as one day; SL counts weekends, so the weekday
        // does not matter.
        assertEquals("1", text(form, R.id.txtTotalDays));
        type(form, R.id.txtphonenumber, "0509998877");
        type(form, R.id.txtIncharge, "E006");
        click(form, R.id.btnVerify);
        // E006 passes the check and the button label turns to Verified.
        assertEquals("Verified", text(form, R.id.btnVerify));
        byte[] pdf = "%PDF-1.4 fit to work".getBytes();
        // The chosen file's name replaces the name field's text.
        attach(form, "medical.pdf", pdf);
        assertEquals("medical.pdf", text(form, R.id.documentUploadName));

        click(form, R.id.btnSubmit);
        Map<String, String> row = server.data().find("leave_request", "emp_code", "E001", "leave_code", "SL");
        // The toast carries the new transaction number, read back from the stored row, and a
        // successful submit finishes the form.
        assertEquals("Leave Applied Successfully. Transaction No " + row.get("sno"), toast());
        assertTrue(form.isFinishing());
        assertEquals(HrmsData.dmy(today), row.get("from_date"));
        assertEquals("Other-family visit", row.get("reason"));
        assertEquals("E006", row.get("incharge"));
        // A new request starts pending, "P", with the sanction authority.
        assertEquals("P", row.get("sanction_status"));
        String content = server.data().value("leave_certificate", "sno", row.get("sno"), "content");
        // The certificate is stored Base64 encoded under the request's sno and decodes back to the
        // exact bytes attached.
        assertArrayEquals(pdf, Base64.getDecoder().decode(content));
    }

    @Test
    public void processDaysNeedsBothDatesAndKeepsToTheLeaveRules() {
        signIn("E001");
        FrmLeaveRequisition form = start(FrmLeaveRequisition.class);
        // The checks fire in order: no start date, then no end date, then an end before the start,
        // which is caught as soon as it is picked.
        click(form, R.id.btnProcessDays);
        assertEquals("Please Enter Leave Start Date!", toast());
        LocalDate monday = freeMonday();
        pick(form, R.id.txtStartDate, monday);
        click(form, R.id.btnProcessDays);
        assertEquals("Please Enter Leave End Date!", toast());
        pick(form, R.id.txtEndDate, monday.minusDays(1));
        assertEquals("End Date should be Greater then Start Date.", toast());
        pick(form, R.id.txtEndDate, monday.plusDays(4));   // CL (the first type): 5 days, 3 at most
        click(form, R.id.btnProcessDays);
        // Monday to Friday is five days, over the CL limit of three, so Submit stays disabled and
        // the dates stay editable.
        assertEquals("Maximum 3 days of CL at a time", toast());
        assertFalse(form.findViewById(R.id.btnSubmit).isEnabled());
        assertTrue(form.findViewById(R.id.txtStartDate).isEnabled());
    }

    @Test
    public void certificateRepliesKeepTheFormOpen() throws Exception {
        signIn("E001");
        LocalDate monday = freeMonday();
        FrmLeaveRequisition form = start(FrmLeaveRequisition.class);   // CL: no certificate allowed
        pick(form, R.id.txtStartDate, monday);
        pick(form, R.id.txtEndDate, monday);
        click(form, R.id.btnProcessDays);
        // CL takes no certificate; after submit, the name field reads No Document attached and the
        // form stays open with both buttons enabled.
        attach(form, "note.jpg", new byte[] {1, 2, 3});
        click(form, R.id.btnSubmit);
        assertEquals("No Document attached", text(form, R.id.documentUploadName));
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.btnSubmit).isEnabled());
        assertTrue(form.findViewById(R.id.btnCancel).isEnabled());

        // A second form starts afresh; SL for three days without an attachment is refused before
        // anything is stored.
        form = start(FrmLeaveRequisition.class);
        select(form, R.id.spLeaveCode, 2);           // SL: 3 days need a certificate
        pick(form, R.id.txtStartDate, monday);
        pick(form, R.id.txtEndDate, monday.plusDays(2));
        click(form, R.id.btnProcessDays);
        click(form, R.id.btnSubmit);
        assertEquals("Kindly upload cerificate for this leave..!", toast());
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.btnCancel).isEnabled());
        // Cancel finishes the form; E001 still has only its one seeded request, so neither refused
        // submit stored a row.
        click(form, R.id.btnCancel);
        assertTrue(form.isFinishing());
        assertEquals(1, server.data().findAll("leave_request", "emp_code", "E001").size());
    }

    @Test
    public void attachingKeepsToTheSizeLimitWhateverTheFilesUri() throws Exception {
        signIn("E001");
        FrmLeaveRequisition form = start(FrmLeaveRequisition.class);
        // 1000001 bytes is one more than 1000000, so the file is refused and the name field stays
        // empty.
        attach(form, "scan.pdf", new byte[1000001]);
        assertEquals("File size should not exceed 1MB ", toast());
        assertEquals("", text(form, R.id.documentUploadName));

        Uri doc = Uri.parse("content://docs/scan.pdf");   // from a provider that gives no size
        // The provider answers the name query under the docs authority, while the resolver hands
        // out a one-byte stream; with a null SIZE the form still takes the file by its name.
        Robolectric.setupContentProvider(NoSizeProvider.class, "docs");
        shadowOf(app.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(new byte[] {1}));
        choose(form, doc);
        assertEquals("scan.pdf", text(form, R.id.documentUploadName));
    }

    /** A Monday of this year before December whose week E001 has no leave in. */
    private LocalDate freeMonday() {
        // Starts on the eighth day of the year and steps forward to the first Monday.
        LocalDate m = LocalDate.now().withDayOfYear(8);
        while (m.getDayOfWeek() != DayOfWeek.MONDAY) m = m.plusDays(1);
        for (;; m = m.plusWeeks(1)) {
            // m changes on each pass, so the lambda captures the copy mon, which is effectively
            // final.
            LocalDate mon = m;
            // A request overlaps the week when it starts no later than Friday (Monday plus 4) and
            // ends no earlier than Monday; no match means the week is free.
            if (server.data().where("leave_request", r -> r.get("emp_code").equals("E001")
                    && !HrmsData.date(r.get("from_date")).isAfter(mon.plusDays(4))
                    && !HrmsData.date(r.get("to_date")).isBefore(mon)).isEmpty()) return m;
        }
    }


    /** Taps the date field and sets the date in the picker it opens. */
    private void pick(Activity a, int field, LocalDate date) {
        click(a, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero based, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button runs the form's date listener with the chosen date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the attach icon and answers the file chooser with a file of these bytes. */
    private void attach(Activity a, String name, byte[] bytes) throws Exception {
        // Each call gets its own temporary folder, so the file keeps the given name without
        // clashing with an earlier one.
        File file = new File(Files.createTempDirectory("elms").toFile(), name);
        Files.write(file.toPath(), bytes);
        choose(a, Uri.fromFile(file));
    }

    private void choose(Activity a, Uri uri) {
        click(a, R.id.addDocument);
        // The attach icon starts an activity for result; that same intent is answered RESULT_OK
        // with the URI as data, so the form's result handler sees the request it made.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** A document provider that knows its files' names but not their sizes. */
    public static class NoSizeProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns one row whose name is the URI's last segment and whose size is null,
         * whatever columns were asked for.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[] {uri.getLastPathSegment(), null});
            return c;
        }
        /**
         * The remaining operations do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
