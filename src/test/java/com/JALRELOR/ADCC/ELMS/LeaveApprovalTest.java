/*
 * Follows a leave request through three approvers: the sanction authority, the reporting authority
 * and HR each open their pending list from their menu, tap a request's row and submit a decision.
 * The open helper finds the row by its trailing transaction number and checks the form received
 * that number. The decide helper picks approve or reject, types the comment and submits, expecting
 * the form to finish. After each decision the next list shows No Data Found and the stored status
 * column records the decision. Other tests cover incharge verification, a missing decision,
 * certificate names without a dot and a failed details load.
 */
package com.JALRELOR.ADCC.ELMS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class LeaveApprovalTest extends ElmsSession {

    @Test
    public void sanctionAuthorityApprovesAndTheRequestLeavesTheList() {
        signIn("E002");
        FrmSanctionAuthority menu = start(FrmSanctionAuthority.class);
        click(menu, R.id.LL_Sanction_new_req);
        CPCustomList list = follow(menu, CPCustomList.class);
        FrmSancNewRequsition form = open(list, "1001", FrmSancNewRequsition.class);
        // The form shows the employee as code and name, and the leave type as code and
        // description.
        assertEquals("E001 - Arun Kumar", text(form, R.id.Employee_Name));
        assertEquals("CL-Casual Leave", text(form, R.id.leavetypevalue));
        decide(form, R.id.Yes, R.id.saneditText, "Enjoy your leave");
        // 1001 was the only request pending with E002 as sanction authority, so the refreshed list
        // shows its empty text.
        assertEquals(List.of("No Data Found"), texts(follow(form, CPCustomList.class).findViewById(R.id.CustomLayout)));
        Map<String, String> row = server.data().find("leave_request", "sno", "1001");
        assertEquals("A", row.get("sanction_status"));
        assertEquals("Enjoy your leave", row.get("sanction_comment"));
    }

    @Test
    public void reportingAuthorityRejectsASanctionedRequest() {
        signIn("E002");
        // Marks 1001 sanctioned so that it appears in the reporting authority's list.
        server.data().update("leave_request", Map.of("sanction_status", "A"), "sno", "1001");
        FrmReportingAuthority menu = start(FrmReportingAuthority.class);
        click(menu, R.id.LL_Reporting_new_req);
        CPCustomList list = follow(menu, CPCustomList.class);
        FrmReportingNewRequisition form = open(list, "1001", FrmReportingNewRequisition.class);
        assertEquals("E001 - Arun Kumar", text(form, R.id.Employee_Name));
        decide(form, R.id.No, R.id.saneditText, "Project deadline");
        assertEquals(List.of("No Data Found"), texts(follow(form, CPCustomList.class).findViewById(R.id.CustomLayout)));
        // "R" records the rejection.
        assertEquals("R", server.data().value("leave_request", "sno", "1001", "reporting_status"));
    }

    @Test
    public void hrApprovesAfterViewingTheCertificate() throws Exception {
        signIn("E003");
        FrmHRAuthority menu = start(FrmHRAuthority.class);
        click(menu, R.id.LL_HR_New_Req);
        CPCustomList list = follow(menu, CPCustomList.class);
        FrmHRNewRequsition form = open(list, "1002", FrmHRNewRequsition.class);
        assertEquals("Meera Nair", text(form, R.id.lblSanctionName));
        // The HR form shows the sanction authority's name and comment on the request.
        assertEquals("approved", text(form, R.id.sanctioncomments));
        assertEquals("View", text(form, R.id.documentInfo));
        // The certificate is written under the downloads folder, in P2B HRMS/File Downloads, as
        // LV1002_fever.pdf.
        File saved = new File(downloads(), "P2B HRMS/File Downloads/LV1002_fever.pdf");
        click(form, R.id.documentInfo);
        String stored = server.data().value("leave_certificate", "sno", "1002", "content");
        // The written bytes equal the stored Base64 content decoded, and the form then starts an
        // ACTION_VIEW with the PDF type.
        assertArrayEquals(Base64.getDecoder().decode(stored), Files.readAllBytes(saved.toPath()));
        Intent view = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        decide(form, R.id.Yes, R.id.HReditText, "Get well soon");
        assertEquals(List.of("No Data Found"), texts(follow(form, CPCustomList.class).findViewById(R.id.CustomLayout)));
        assertEquals("A", server.data().value("leave_request", "sno", "1002", "hr_status"));
    }

    @Test
    public void approvalFormVerifiesTheInchargeAndNeedsADecision() {
        signIn("E002");
        Intent intent = new Intent(app, FrmSancNewRequsition.class).putExtra("SNO", "1001");
        FrmSancNewRequsition form = start(FrmSancNewRequsition.class, intent);
        // The form loads the request's current incharge, E006.
        assertEquals("E006", text(form, R.id.InchargeCodeInfo));
        type(form, R.id.InchargeCodeInfo, "E099");
        click(form, R.id.btnchangeIncharge);
        // The unknown code E099 fails: the label reads Not Verified, the field goes back to E006
        // and a toast asks for a valid code.
        assertEquals("Not Verified", text(form, R.id.btnchangeIncharge));
        assertEquals("E006", text(form, R.id.InchargeCodeInfo));
        assertEquals("Please enter valid employee code", toast());
        type(form, R.id.InchargeCodeInfo, "E004");
        click(form, R.id.btnchangeIncharge);
        assertEquals("Verified", text(form, R.id.btnchangeIncharge));
        // Once verified, the field is disabled, so the checked code cannot be edited afterwards.
        assertFalse(form.findViewById(R.id.InchargeCodeInfo).isEnabled());

        type(form, R.id.saneditText, "ok");
        // A comment alone is refused until Yes or No is chosen.
        click(form, R.id.btnSubmitLeave);
        assertEquals("Please Approve the Leave with Proper Comments and Type", toast());
        click(form, R.id.Yes);
        click(form, R.id.btnSubmitLeave);
        assertEquals("A", server.data().value("leave_request", "sno", "1001", "sanction_status"));
        // The verified incharge is stored along with the decision.
        assertEquals("E004", server.data().value("leave_request", "sno", "1001", "incharge"));
    }

    @Test
    public void formsOpenACertificateWhoseNameHasNoDotAndHrLeavesOnAFailedLoad() {
        // The stored name now has a dot only in its folder part, behind a backslash, and none in
        // the file name; every form must still offer View.
        server.data().update("leave_certificate", Map.of("file", "Certificates.old\\LV1002_fever"), "sno", "1002");
        signIn("E002");
        for (Class<? extends Activity> form : List.of(FrmSancNewRequsition.class, FrmReportingNewRequisition.class)) {
            assertEquals("View", text(start(form, new Intent(app, form).putExtra("SNO", "1002")), R.id.documentInfo));
        }
        signIn("E003");
        Intent intent = new Intent(app, FrmHRNewRequsition.class).putExtra("SNO", "1002");
        assertEquals("View", text(start(FrmHRNewRequsition.class, intent), R.id.documentInfo));
        server.stop();   // the details call fails: a one-entry error reply
        // With the server stopped, the HR form moves on to FrmError instead of showing the
        // request.
        assertEquals(FrmError.class.getName(), nextScreen(start(FrmHRNewRequsition.class, intent)));
    }

    /** Taps the list row of this transaction number and opens the form it starts. */
    private <T extends Activity> T open(CPCustomList list, String sno, Class<T> form) {
        ListView view = list.findViewById(R.id.customlist_LV);
        List<String> rows = rows(view);
        // Takes the first row ending in " | sno"; when none matches, indexOf(null) gives -1 and
        // the assertion lists the rows seen.
        int i = rows.indexOf(rows.stream().filter(r -> r.endsWith(" | " + sno)).findFirst().orElse(null));
        assertTrue("no row for " + sno + " in " + rows, i >= 0);
        // Builds the row's view from the adapter and clicks it, which starts the form for that
        // row.
        view.getAdapter().getView(i, null, view).performClick();
        T opened = follow(list, form);
        assertEquals(sno, opened.getIntent().getStringExtra("SNO"));
        return opened;
    }

    private void decide(Activity form, int choice, int comment, String text) {
        click(form, choice);
        type(form, comment, text);
        click(form, R.id.btnSubmitLeave);
        // Every accepted decision finishes the form.
        assertTrue(form.isFinishing());
    }
}
