/*
 * Checks the ELMS loader's menu: the leave request, balance and history entries start their
 * screens. The authority popup shows the entries matching the signed-in employee's authority
 * flags, and each shown entry opens its authority screen. An employee with no flags does not see
 * the authority menu at all.
 */
package com.JALRELOR.ADCC.ELMS;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.JALRELOR.ADCC.R;

import org.junit.Test;

public class FrmELMSLoaderTest extends ElmsSession {

    @Test
    public void menuEntriesOpenTheirScreensAndThePopupShowsTheApproversRoles() {
        signIn("E002");   // sanction and reporting authority, not HR, not operator
        FrmELMSLoader loader = start(FrmELMSLoader.class);
        click(loader, R.id.ImgBtnLeaveReq);
        assertEquals(FrmLeaveRequisition.class.getName(), nextScreen(loader));
        click(loader, R.id.lblLeaveBalance);
        assertEquals(FrmLeaveBalance.class.getName(), nextScreen(loader));
        click(loader, R.id.lblLeaveHistoryHelp);
        assertEquals(FrmLeaveHistory.class.getName(), nextScreen(loader));

        // The popup content is read through the loader's mAuthorityPopup field once the menu has
        // been clicked.
        click(loader, R.id.AuthoritySlideMenu);
        View popup = loader.mAuthorityPopup.getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.SanctionAuthority).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ReportingAuthority).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.ApprovalAuthority).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.OperatorAuthority).getVisibility());
        popup.findViewById(R.id.ReportingAuthority).performClick();
        assertEquals(FrmReportingAuthority.class.getName(), nextScreen(loader));
        popup.findViewById(R.id.SanctionAuthority).performClick();
        assertEquals(FrmSanctionAuthority.class.getName(), nextScreen(loader));
    }

    @Test
    public void authorityMenuFollowsTheFlags() {
        // Without any authority, the slide menu button is hidden.
        signIn("E001");   // no authority at all
        FrmELMSLoader loader = start(FrmELMSLoader.class);
        assertEquals(View.GONE, loader.findViewById(R.id.AuthoritySlideMenu).getVisibility());

        signIn("E003");   // HR only
        loader = start(FrmELMSLoader.class);
        click(loader, R.id.AuthoritySlideMenu);
        View popup = loader.mAuthorityPopup.getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.SanctionAuthority).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.ReportingAuthority).getVisibility());
        // The approval entry, shown for HR, opens FrmHRAuthority.
        popup.findViewById(R.id.ApprovalAuthority).performClick();
        assertEquals(FrmHRAuthority.class.getName(), nextScreen(loader));
    }
}
