/*
 * Drives the EAMS target and achievement screens in a simulated session, where each sign-in picks
 * an employee whose authority flags and targets come from the server data. The loader either
 * refuses an entry with "Access Denied!" or opens the category screen with an "Auth" extra. That
 * extra is "0" for the sanction path and "1" for the HR path. Category, sub-category and, on the
 * HR path, location lists then lead to an employee list, and each level's counts and amounts are
 * read cell by cell. Percentages are rounded achievement ratios, shown with the remaining share
 * beside them.
 */
package com.JALRELOR.ADCC.EAMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JALRELOR.ADCC.AppSession;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmHomeScreen;
import com.JALRELOR.ADCC.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import hrms.HrmsData;

/** Targets and achievements (EAMS): the loader by the user's flags, my target, the drill-downs and the search lists. */
public class TargetsTest extends AppSession {

    /**
     * Column ids of a category row, in the order the expected lists give them: name, target
     * accounts and amount, achieved accounts and amount, achieved percentages for accounts and
     * amount, then the two remaining percentages.
     */
    private static final int[] CATEGORY = {R.id.txt_category_nm, R.id.txt_taracc, R.id.txt_target_am, R.id.txt_ach_act,
        R.id.txt_ach_amt, R.id.txt_acc_percent, R.id.txt_amount_percent, R.id.text_rem_account_percent, R.id.txt_rem_amt_percent};
    /**
     * Sub-category rows carry the code and the target and achieved accounts and amounts, but no
     * percentages.
     */
    private static final int[] SUB = {R.id.txt_sub_cat_code, R.id.txt_sub_Taracc, R.id.txt_sub_taramt, R.id.txt_sub_achacc,
        R.id.txt_sub_achamt};

    @Test
    public void loaderOpensFromHomeByTheUsersFlags() {
        // E001 has no EAMS access, so the home button starts no screen; drain first clears what
        // the home screen queued on start-up, so the null check sees only the click.
        signIn("E001");
        FrmHomeScreen home = start(FrmHomeScreen.class);
        drain(home);
        click(home, R.id.ImgBtnEAMS);
        assertNull(nextScreen(home));

        signIn("E002");
        home = start(FrmHomeScreen.class);
        click(home, R.id.lblEAMS);
        FrmEAMSLoader loader = follow(home, FrmEAMSLoader.class);
        // E002 may open its own target but is refused the HR entry, while the sanction label
        // passes "0" as the authority.
        click(loader, R.id.ImgBtnempinfo);
        assertEquals(FrmMyTargetInfo.class.getName(), nextScreen(loader));
        drain(loader);
        click(loader, R.id.ImgBtnHrinfo);
        assertEquals("Access Denied!", toast());
        assertNull(nextScreen(loader));
        click(loader, R.id.lblsancinfo);
        assertEquals("0", authorityOpened(loader));

        // Only the employee code changes here, and the loader's refusals follow it: E003 is denied
        // the sanction entry but opens the HR path with "1".
        MBUserInformation.SetEmployeeCode("E003");
        loader = start(FrmEAMSLoader.class);
        drain(loader);
        click(loader, R.id.ImgBtnsancinfo);
        assertEquals("Access Denied!", toast());
        assertNull(nextScreen(loader));
        click(loader, R.id.lblHrinfo);
        assertEquals("1", authorityOpened(loader));
    }

    @Test
    public void myTargetShowsTheOwnTotalsOrNoTarget() {
        signIn("E001");
        FrmMyTargetInfo screen = start(FrmMyTargetInfo.class);
        // Worked numbers: 17 of 34 accounts is 50%, leaving 50; 840000 of 2500000 is 33.6%, shown
        // rounded as 34, leaving 66.
        assertEquals(List.of("Arun Kumar", "E001", "34", "2500000", "17", "840000", "50", "50", "34", "66"),
            cells(screen.getWindow().getDecorView(), R.id.txtEmp_name, R.id.txtemp_code, R.id.txtTarget_acc,
                R.id.txtTarget_Amt, R.id.txtAcctAch, R.id.txtAmtAch, R.id.txt_accperc, R.id.txtremaccPercemp,
                R.id.txt_empamtAchPerc, R.id.txt_empRemAmtPerc));

        // E003 has no own target, so the amount reads "Null" and a toast says so.
        MBUserInformation.SetEmployeeCode("E003");
        screen = start(FrmMyTargetInfo.class);
        assertEquals("Null", text(screen, R.id.txtTarget_Amt));
        assertEquals("You Dont have Any Target!", toast());

        server.stop();   // the failed call's one-item reply
        screen = start(FrmMyTargetInfo.class);
        // A failed call ends in the same "Null" display as an empty target, and the screen still
        // starts.
        assertEquals("Null", text(screen, R.id.txtTarget_Amt));
    }

    @Test
    public void sanctionDrillDownGoesFromCategoryToSubCategoryToEmployees() {
        signIn("E002");
        Frm_Category_Target categories = start(Frm_Category_Target.class, auth("0"));
        ListView list = categories.findViewById(R.id.Emp_targetlist);
        // CASA: 33 of 55 accounts is 60% with 40 left, and 425000 of 750000 is 56.7%, rounded to
        // 57 with 43 left. LOAN: 840000 of 2600000 is 32.3%, so 32 and 68.
        assertEquals(List.of("CASA", "55", "750000", "33", "425000", "60", "57", "40", "43"), cells(row(list, 0), CATEGORY));
        assertEquals(List.of("LOAN", "10", "2600000", "4", "840000", "40", "32", "60", "68"), cells(row(list, 1), CATEGORY));
        // Choosing a category closes this screen and starts the sub-category screen, passing the
        // authority under the key "AUTH".
        row(list, 0).performClick();
        assertTrue(categories.isFinishing());
        // peekNextStartedActivity leaves the started intent queued, so follow below can still pick
        // it up.
        assertEquals("0", shadowOf(categories).peekNextStartedActivity().getStringExtra("AUTH"));

        Frm_subCat_Target subs = follow(categories, Frm_subCat_Target.class);
        list = subs.findViewById(R.id.sub_emp_list);
        // The two sub-categories add up to the CASA row: 10+45 accounts make 55, 300000+450000
        // make 750000, 4+29 achieved make 33, and 90000+335000 make 425000.
        assertEquals(List.of("CASA-CA", "10", "300000", "4", "90000"), cells(row(list, 0), SUB));
        assertEquals(List.of("CASA-SB", "45", "450000", "29", "335000"), cells(row(list, 1), SUB));
        row(list, 1).performClick();

        Frm_Sanc_EmployeeDisplay employees = follow(subs, Frm_Sanc_EmployeeDisplay.class);
        list = employees.findViewById(R.id.employee_display);
        assertEquals(3, list.getAdapter().getCount());
        // E004 has 165000 against a 150000 target, which is 110% achieved, with the remaining
        // share held at 0 rather than going negative.
        assertEquals(List.of("E004", "Suresh Babu", "15", "150000", "15", "165000", "100", "0", "110", "0"),
            cells(row(list, 1), R.id.txt_emp_code, R.id.txt_emp_name, R.id.txt_target_acc, R.id.txt_target_amount,
                R.id.txt_achieve_acc, R.id.txt_achieveamt, R.id.txt_Ach_Acc_perc, R.id.txt_rem_acc_ach,
                R.id.txt_achieve_amt_perc, R.id.txt_remain_amt_perc));
    }

    @Test
    public void categoriesWithoutATeamSayTheDataIsMissing() {
        signIn("E001");
        // E001 leads no team, so the category screen shows an error toast and never sets an
        // adapter on its list.
        Frm_Category_Target categories = start(Frm_Category_Target.class, auth("0"));
        assertEquals("Error - Data Receiving From employee", toast());
        assertEquals(null, ((ListView) categories.findViewById(R.id.Emp_targetlist)).getAdapter());
    }

    @Test
    public void hrDrillDownGoesThroughTheLocations() {
        signIn("E003");
        // Authority "1" takes the HR path, whose CASA totals differ from the sanction path's:
        // 525000 of 1000000 is 52.5%, shown as 53.
        Frm_Category_Target categories = start(Frm_Category_Target.class, auth("1"));
        ListView list = categories.findViewById(R.id.Emp_targetlist);
        assertEquals(List.of("CASA", "60", "1000000", "36", "525000", "60", "53", "40", "47"), cells(row(list, 0), CATEGORY));
        row(list, 0).performClick();
        Frm_subCat_Target subs = follow(categories, Frm_subCat_Target.class);
        row(subs.findViewById(R.id.sub_emp_list), 1).performClick();

        // On the HR path a location list sits between the sub-categories and the employees.
        Frm_Hrlocation_Target locations = follow(subs, Frm_Hrlocation_Target.class);
        list = locations.findViewById(R.id.list_location);
        int[] location = {R.id.txt_location, R.id.txt_target_account, R.id.txt_tar_amt, R.id.txt_achieve_account,
            R.id.txt_achieve_amount, R.id.txt_achieve_accperc, R.id.txt_achieve_accperc_rem, R.id.txt_achieveamt_accperc_,
            R.id.txt_achieveamt_percrem};
        // Each location cell starts with its code and name joined by a colon, then the same eight
        // figures as a category row.
        assertEquals(List.of("HO:Head Office Abu Dhabi", "5", "250000", "3", "100000", "60", "40", "40", "60"),
            cells(row(list, 0), location));
        // 29 of 45 accounts is 64.4% and 335000 of 450000 is 74.4%, shown as 64 and 74 with 36 and
        // 26 left.
        assertEquals(List.of("MUS:Mussafah Site", "45", "450000", "29", "335000", "64", "36", "74", "26"),
            cells(row(list, 1), location));
        row(list, 1).performClick();

        Frm_HrLocation_Employee_Display employees = follow(locations, Frm_HrLocation_Employee_Display.class);
        list = employees.findViewById(R.id.Hr_listview);
        assertEquals(3, list.getAdapter().getCount());
        // For E006, 2 of 10 accounts and 20000 of 100000 are both 20%, leaving 80.
        assertEquals(List.of("E006", "Divya Pillai", "10", "100000", "2", "20000", "20", "80", "20", "80"),
            cells(row(list, 2), R.id.txtemployeecd, R.id.txt_employeenm, R.id.txt_emptarget_acc, R.id.txt_emp_targetamt,
                R.id.txt_emp_achieveacc, R.id.txt_emp_achieveamt, R.id.txt_Ach_accemp_percent, R.id.txt_ach_acc_remainPerc,
                R.id.txt_Achieve_amtPercent, R.id.txt_Ach_AmtPerc));
        // The back image closes the employee list.
        click(employees, R.id.imgbckview4);
        assertTrue(employees.isFinishing());
    }

    @Test
    public void categoryTargetsListFiltersByTheSearchText() {
        signIn("E002");
        // This list screen reads the same "Auth" extra, and "0" gives the sanction team's
        // categories.
        FrmSancCateTargetAch screen = start(FrmSancCateTargetAch.class, new Intent(app, FrmSancCateTargetAch.class).putExtra("Auth", "0"));
        ListView list = screen.findViewById(R.id.Emp_Listview);
        int[] ids = {R.id.txt_category_name, R.id.txt_target_acc, R.id.txt_target_amt, R.id.txt_achieve_act, R.id.txt_achieve_amt};
        assertEquals(List.of("CASA", "55", "750000", "33", "425000"), cells(row(list, 0), ids));
        assertEquals(List.of("LOAN", "10", "2600000", "4", "840000"), cells(row(list, 1), ids));
        // The filter matches the category name without regard to case: "lo" keeps LOAN and drops
        // CASA.
        type(screen, R.id.insearch, "lo");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("LOAN", cells(row(list, 0), ids).get(0));
    }

    @Test
    public void teamAchievementListFiltersByRemainingPercentage() {
        signIn("E002");
        FrmSanctionTargetAch screen = start(FrmSanctionTargetAch.class);
        ListView list = screen.findViewById(R.id.LV_Sanction_Target_Ach_EAMS);
        int[] ids = {R.id.txt_emp_code_eams_sanc_ach, R.id.txt_target_amount_eams_sanction_ach,
            R.id.txt_achieved_amount_eams_sanction_ach, R.id.txt_entry_date_eams_sanction_ach, R.id.txt_rpercentage_eams_sanction_ach};
        assertEquals(3, list.getAdapter().getCount());
        // The entry date is HrmsData.dmy of three days before the server's today, and the last
        // cell is the remaining amount share, 66 for E001 as on the own-target screen.
        assertEquals(List.of("Arun Kumar", "2500000", "840000", HrmsData.dmy(server.data().today().minusDays(3)), "66"),
            cells(row(list, 0), ids));

        // The search panel stays hidden until its image is clicked.
        click(screen, R.id.image_eams_sanc_ach);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eams_sanction_ach_LL).getVisibility());
        // Typing a remaining percentage filters the rows down to the one matching employee.
        type(screen, R.id.eams_sanction_ach_ed, "46");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Suresh Babu", cells(row(list, 0), ids).get(0));
    }

    @Test
    public void searchListsWithoutDataStayOpen() {
        // E001 has no team rows, so a search on either list shows a single "No Data Found" text in
        // place of the list, and the screen stays open.
        signIn("E001");
        FrmSanctionTargetAch team = start(FrmSanctionTargetAch.class);
        type(team, R.id.eams_sanction_ach_ed, "5");
        assertEquals(List.of("No Data Found"), texts(team.findViewById(R.id.LL_Sanction_Target_Ach_EAMS)));
        FrmSancCateTargetAch categories = start(FrmSancCateTargetAch.class, new Intent(app, FrmSancCateTargetAch.class).putExtra("Auth", "0"));
        type(categories, R.id.insearch, "lo");
        assertEquals(List.of("No Data Found"), texts(categories.findViewById(R.id.Employee_list)));
    }

    @Test
    public void hrEmployeeInfoShowsItsPage() {
        // The HR employee information screen is checked only for its title text.
        assertTrue(texts(start(FrmHREmpInfo.class).getWindow().getDecorView()).contains("HR Employee Information"));
    }

    /** Forgets the screens asked for so far (the splash's and the dashboard's too). */
    private static void drain(Activity a) {
        while (nextScreen(a) != null) continue;
    }

    /**
     * Builds the intent for the category screen, where "0" picks the sanction path and "1" the HR
     * path.
     */
    private Intent auth(String authority) {
        return new Intent(app, Frm_Category_Target.class).putExtra("Auth", authority);
    }

    /** The "Auth" extra of the category screen {@code loader} opened last. */
    private static String authorityOpened(Activity loader) {
        // getNextStartedActivity removes the intent from the queue, unlike
        // peekNextStartedActivity, so each call here reads a fresh start.
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertEquals(Frm_Category_Target.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("Auth");
    }


    /**
     * Reads the text of each id under root in the given order; every id must name a TextView or
     * the cast fails.
     */
    private static List<String> cells(View root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) root.findViewById(id)).getText().toString());
        return out;
    }
}
