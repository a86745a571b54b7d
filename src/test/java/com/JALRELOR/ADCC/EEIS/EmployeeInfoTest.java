/*
 * Checks the EEIS screens in a simulated session. The loader stores the signed-in employee's
 * sanction and HR authority codes in CPAuthorityInformation and routes its entries. The personal,
 * official and birthday screens fill their views from server data. Licence type is static state in
 * MBUserInformation, so the Demo test resets it afterwards. With the server stopped, each info
 * screen shows an error toast and closes its loading dialog.
 */
package com.JALRELOR.ADCC.EEIS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmHomeScreen;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hrms.HrmsData;

/** Employee information (EEIS): the loader, personal and official information, the birthday list. */
public class EmployeeInfoTest extends AppSession {

    /**
     * Official-info view ids in the order the expected lists give them: bank, branch and account,
     * then the statutory numbers.
     */
    private static final int[] OFFICIAL = {R.id.txtOffBankName, R.id.txtOffBranchName, R.id.txtOffAccountNo, R.id.txtPfNo,
        R.id.txtPanNo, R.id.txtEsicNo, R.id.txtLwfNo, R.id.txtGsliNo, R.id.txtGirNo, R.id.txtUAN, R.id.txtPFUAN};

    @Test
    public void loaderOpensFromHomeAndOpensEachEntry() {
        signIn("E001");
        FrmHomeScreen home = start(FrmHomeScreen.class);
        click(home, R.id.ImgBtnEEIS);
        FrmEEISLoader loader = follow(home, FrmEEISLoader.class);
        // Opening the loader for E001 records E002 as its sanction authority and E003 as its HR
        // authority.
        assertEquals("E002", CPAuthorityInformation.GetSanctionCode());
        assertEquals("E003", CPAuthorityInformation.GetHREmpCode());

        // Both the birthday description and its image open the birthday list.
        int[] entries = {R.id.lblPersonalInfoHelp, R.id.ImgBtnOfficialInfo, R.id.birthday_list_desc, R.id.BirthdayList};
        Class<?>[] opens = {FrmPersonalInfo.class, FrmOfficialInfo.class, FrmBirthdayList.class, FrmBirthdayList.class};
        for (int i = 0; i < entries.length; i++) {
            click(loader, entries[i]);
            assertEquals(opens[i].getName(), nextScreen(loader));
        }
        // Logout starts the login screen and finishes the loader.
        click(loader, R.id.ImgLogout);
        assertEquals(FrmLogin.class.getName(), nextScreen(loader));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void personalInfoShowsTheEmployeesDetails() {
        signIn("E006");
        FrmPersonalInfo screen = start(FrmPersonalInfo.class);
        // The expected joining date comes from the server's own employee row rather than being
        // fixed in the test.
        assertEquals(List.of("E006", "Divya Pillai", "MUS-Mussafah Site", "ENG-Engineering", "G4-Grade 4", "L4",
                "SE-Site Engineer", "30/09/1998", server.data().value("employee", "emp_code", "E006", "doj"), "-",
                "Flat 7 Shabiya Mussafah", "0501230006"),
            shown(screen, R.id.txtEmployeeCode, R.id.txtEmployeeName, R.id.txtBranchName, R.id.txtDepartmentName,
                R.id.txtEmployeeGrade, R.id.txtEmployeeLevel, R.id.txtEmployeeDesig, R.id.txtDOB, R.id.txtDOJ,
                R.id.txtDateOfConfirm, R.id.txtAddress, R.id.txtContactNo));
    }

    @Test
    public void officialInfoShowsBankAndStatutoryNumbers() {
        signIn("E001");
        FrmOfficialInfo screen = start(FrmOfficialInfo.class);
        assertEquals(List.of("Emirates Demo Bank", "Mussafah Branch", "10020030001", "PF/ADCC/0001", "ABCPK1234A",
                "3100112233", "1001", "5001", "7001", "100200300401", "AD/ADC/0001"), shown(screen, OFFICIAL));
    }

    @Test
    public void officialInfoOnADemoLicenceShowsTheDemoData() {
        signIn("E001");
        // A Demo licence makes the screen show fixed demo values in place of E001's record.
        MBUserInformation.SetLicenseType(MBLicenseType.Demo);
        try {
            FrmOfficialInfo screen = start(FrmOfficialInfo.class);
            assertEquals(List.of("Demo Bank", "01 - Demo Branch", "88", "129", "AAAAA0000A", "-", "0", "532", "1003",
                    "100200300400", "MH/BOM/12345"), shown(screen, OFFICIAL));
        } finally {
            // The licence type is held statically, so it is cleared here to keep other tests off
            // Demo.
            MBUserInformation.SetLicenseType(null);
        }
    }

    @Test
    public void birthdayListShowsTodaysBirthdaysOrNoData() {
        signIn("E001");
        FrmBirthdayList screen = start(FrmBirthdayList.class);
        ListView list = screen.findViewById(R.id.today_birthday_listview);
        List<List<String>> rows = new ArrayList<>();
        // Each row is drawn through the adapter's getView and read as its visible texts, labels
        // included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)));
        assertTrue(rows.toString(), rows.contains(List.of("Name", "Meera Nair", "Location", "Head Office Abu Dhabi",
            "E-mail", "meera.nair@adcc.example", "Phone", "0501230002")));
        click(screen, R.id.birthday_image_back);
        assertTrue(screen.isFinishing());

        // Six months from today, moved to 1985, never shares today's month, so no employee has a
        // birthday today.
        String notToday = HrmsData.dmy(server.data().today().plusMonths(6).withYear(1985));
        for (Map<String, String> e : server.data().rows("employee")) server.data().set("employee", e, "dob", notToday);
        screen = start(FrmBirthdayList.class);
        assertEquals(List.of("No Data Found"), texts(screen.findViewById(R.id.today_birthday_list)));
    }

    @Test
    public void screensSayWhenTheServerIsDown() {
        signIn("E001");
        server.stop();
        String hr = CPAuthorityInformation.GetHREmpCode();
        start(FrmEEISLoader.class);
        // A failed call leaves the HR code as it was.
        assertEquals(hr, CPAuthorityInformation.GetHREmpCode());
        start(FrmPersonalInfo.class);
        assertEquals("Error - Data Receiving From Personal Info", toast());
        // After the error toast, the loading dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        start(FrmOfficialInfo.class);
        assertEquals("Error - Data Receiving From Official Info", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void birthdayListLeftWhileLoadingClosesItsDialog() {
        signIn("E001");
        synchronized (server) {   // the stand-in answers nothing until the screen is gone
            // The screen is built and destroyed while the lock is held, so it goes away with its
            // request still unanswered.
            Robolectric.buildActivity(FrmBirthdayList.class).setup().destroy();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Collects the text of each view id, in order.
     */
    private static List<String> shown(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(a, id));
        return out;
    }
}
