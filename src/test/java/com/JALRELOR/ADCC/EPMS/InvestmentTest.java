/*
 * Covers E001's IT investment list and the add and edit forms it opens. The rows helper flattens
 * each row's five fields into one space-separated string, tick clicks a row's checkbox, and
 * declared reads a stored declaration by description. Tests start the list, act through its
 * buttons, search box and confirm dialog, then check toasts, the it_investment rows and the list
 * shown on return. The form tests check each refusal message and that the stored amounts do not
 * change.
 */
package com.JALRELOR.ADCC.EPMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.JALRELOR.ADCC.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** IT investment declarations: the list and its search, add, edit and delete. */
public class InvestmentTest extends PayScreens {

    /** Each row of the investments list as "description declared actual section sno". */
    private static List<String> rows(FrmInvestments list) {
        ListView v = list.findViewById(R.id.investment_listview);
        List<String> out = new ArrayList<>();
        int[] ids = {R.id.txt_investment_description, R.id.txt_investment_declared_amt, R.id.txt_investment_actual_amt,
                R.id.txt_investment_section, R.id.txt_investment_sno};
        // The loop stops at once when the list has no adapter, so an unset list gives an empty
        // result.
        for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) {
            View row = row(v, i);
            StringBuilder sb = new StringBuilder();
            // Joins the fields with single spaces, adding none before the first.
            for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            out.add(sb.toString());
        }
        return out;
    }

    private static void tick(FrmInvestments list, int i) {
        // Clicks the checkbox inside the view built for row i.
        row(list.findViewById(R.id.investment_listview), i).findViewById(R.id.investment_checkbox).performClick();
    }

    private Map<String, String> declared(String description) {
        return server.data().find("it_investment", "emp_code", "E001", "description", description);
    }

    private FrmInvestments openList() {
        enter("E001");
        return start(FrmInvestments.class);
    }

    @Test
    public void listShowsTheDeclarationsAndSearchFiltersThem() {
        FrmInvestments list = openList();
        // The list opens with a hint toast and shows the two seeded declarations, sno 1 and 2.
        assertEquals("Select one of the Investment.", toast());
        assertEquals(List.of("Life Insurance Premium 50000 32000 80C 1", "Medical Insurance 20000 12500 80D 2"), rows(list));

        tick(list, 0);
        click(list, R.id.ImgViewSearch_investment);
        assertTrue(shows(list.getWindow().getDecorView(), R.id.investment_search_layout));
        // Search ignores case, since "MEDIC" matches Medical Insurance, and the filtered row's
        // checkbox is unticked although row 0 was ticked before the search.
        type(list, R.id.ed_investment_search, "MEDIC");
        assertEquals(List.of("Medical Insurance 20000 12500 80D 2"), rows(list));
        assertFalse(((CheckBox) row(list.findViewById(R.id.investment_listview), 0).findViewById(R.id.investment_checkbox)).isChecked());
    }

    @Test
    public void searchWithNoDeclarationsAndASingleKindToDeclare() {
        // Removes all of E001's declarations and three of the four kinds, leaving Life Insurance
        // Premium as the only kind.
        server.data().delete("it_investment", "emp_code", "E001");
        for (String kind : List.of("Public Provident Fund", "Medical Insurance", "Education Loan Interest")) {
            server.data().delete("it_investment_type", "description", kind);
        }
        FrmInvestments list = openList();
        click(list, R.id.ImgViewSearch_investment);
        type(list, R.id.ed_investment_search, "LIFE");
        // Searching an empty list shows No Data Found somewhere in the window.
        assertTrue(texts(list.getWindow().getDecorView()).contains("No Data Found"));
        click(list, R.id.investment_btn_new);
        FrmAddITInvestmentDetails add = follow(list, FrmAddITInvestmentDetails.class);
        // With one kind left it is selected without a tap, and its section 80C fills in.
        assertEquals("Life Insurance Premium", ((Spinner) add.findViewById(R.id.spinner_addinvestment)).getSelectedItem());
        assertEquals("80C", text(add, R.id.txt_addinvestment_section));
    }

    @Test
    public void addDeclaresAnInvestmentForTheFinancialYear() {
        FrmInvestments list = openList();
        click(list, R.id.investment_btn_new);
        // Opening the add form finishes the list; a save later returns to a new list.
        assertTrue(list.isFinishing());
        FrmAddITInvestmentDetails add = follow(list, FrmAddITInvestmentDetails.class);
        Spinner kinds = add.findViewById(R.id.spinner_addinvestment);
        assertEquals(4, kinds.getCount());
        // Index 1 is Public Provident Fund, whose section, status, exemption limit of 150000 and
        // actual amount of 0 fill in once selected.
        kinds.setSelection(1);
        settle();
        assertEquals("Public Provident Fund", kinds.getSelectedItem());
        assertEquals(List.of("80C", "Active", "150000", "0"), List.of(text(add, R.id.txt_addinvestment_section),
                text(add, R.id.txt_addinvestment_status), text(add, R.id.txt_addinvestment_exemption),
                text(add, R.id.txt_addinvestment_actual_amount)));

        type(add, R.id.ed_addinvestment_declared_amount, "40000");
        click(add, R.id.btn_addinvestment_submit);
        // The saved row takes its financial year bounds from company ADCC's fy_from and fy_to.
        Map<String, String> company = server.data().find("company", "comp_code", "ADCC");
        Map<String, String> row = declared("Public Provident Fund");
        assertEquals(List.of("40000", "80C", company.get("fy_from"), company.get("fy_to")),
                List.of(row.get("declared"), row.get("section"), row.get("fy_from"), row.get("fy_to")));
        assertEquals("Investment has been Saved Successfully.", toast());
        list = follow(add, FrmInvestments.class);
        // The new row shows declared 40000, actual 0 and the sno the server gave it.
        assertTrue(rows(list).contains("Public Provident Fund 40000 0 80C " + row.get("sno")));
    }

    @Test
    public void editChangesTheDeclaredAmount() {
        FrmInvestments list = openList();
        tick(list, 0);
        click(list, R.id.investment_btn_edit);
        FrmEditITInvestment edit = follow(list, FrmEditITInvestment.class);
        // The edit form shows the ticked row's name, actual amount, section and declared amount.
        assertEquals(List.of("Life Insurance Premium", "32000", "80C", "50000"), List.of(text(edit, R.id.lbl_investment_name),
                text(edit, R.id.txt_actual_amt_investment), text(edit, R.id.txt_section_investment),
                text(edit, R.id.edit_declared_amt_investement)));

        type(edit, R.id.edit_declared_amt_investement, "65000");
        click(edit, R.id.btn_submit_investment);
        assertEquals("65000", declared("Life Insurance Premium").get("declared"));
        assertEquals("Investment has been Updated.", toast());
        assertEquals("Life Insurance Premium 65000 32000 80C 1", rows(follow(edit, FrmInvestments.class)).get(0));
    }

    @Test
    public void deleteRemovesTheTickedDeclarationAndForgetsTheTick() {
        FrmInvestments list = openList();
        tick(list, 1);
        click(list, R.id.investment_btn_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the ticked declaration.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(declared("Medical Insurance"));
        assertEquals("Investment has been Deleted.", toast());

        list = follow(list, FrmInvestments.class);
        // The reopened list keeps only the other row, and no tick carries over, so Edit is refused
        // and no screen opens.
        assertEquals(List.of("Life Insurance Premium 50000 32000 80C 1"), rows(list));
        click(list, R.id.investment_btn_edit);
        assertEquals("Please Select one of the Investment for Change", toast());
        assertNull(nextScreen(list));
    }

    @Test
    public void formsRefuseBadAmounts() {
        FrmInvestments list = openList();
        click(list, R.id.investment_btn_new);
        FrmAddITInvestmentDetails add = follow(list, FrmAddITInvestmentDetails.class);
        ((Spinner) add.findViewById(R.id.spinner_addinvestment)).setSelection(3);
        settle();
        // Kind 3, Education Loan Interest, shows an exemption of 0; an empty amount is refused
        // first, then 123456789 is over the limit, and nothing is stored.
        assertEquals("0", text(add, R.id.txt_addinvestment_exemption));
        click(add, R.id.btn_addinvestment_submit);
        assertEquals("Please enter Declared Amount and try again", toast());
        type(add, R.id.ed_addinvestment_declared_amount, "123456789");
        click(add, R.id.btn_addinvestment_submit);
        assertEquals("Your Exceeding the Limit of amount", toast());
        assertNull(declared("Education Loan Interest"));

        // A fresh list is started for the edit checks.
        list = start(FrmInvestments.class);
        tick(list, 0);
        click(list, R.id.investment_btn_edit);
        FrmEditITInvestment edit = follow(list, FrmEditITInvestment.class);
        type(edit, R.id.edit_declared_amt_investement, "");
        click(edit, R.id.btn_submit_investment);
        // An empty amount, and 30000 below the actual 32000, are both refused with the same
        // message, and the stored 50000 stays.
        assertEquals("Declared Amount should be Greater than Actual Amount", toast());
        type(edit, R.id.edit_declared_amt_investement, "30000");
        click(edit, R.id.btn_submit_investment);
        assertEquals("Declared Amount should be Greater than Actual Amount", toast());
        assertEquals("50000", declared("Life Insurance Premium").get("declared"));
    }
}
