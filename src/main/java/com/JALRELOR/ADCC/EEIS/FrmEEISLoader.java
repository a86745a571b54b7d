/*
 * The main menu of the EEIS module offers three entries (personal info, official info and the
 * birthday list) plus a logout icon. Each entry's button and labels, and for the birthday entry
 * its whole layout, share one click handler. That handler clears every highlight with
 * ResetAllMenus, paints the chosen entry cyan and opens its activity. The buttons also get a focus
 * handler, which paints or clears only the entry it belongs to. onCreate also sets the business
 * function to "EEIS" and starts PerformTaskOfAuthority, which fetches the user's authority codes
 * and stores them through CPAuthorityInformation's setters.
 */
package com.JALRELOR.ADCC.EEIS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

/**
 * The type Frm eeis loader.
 */
public class FrmEEISLoader extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * The Img btn personal info.
     */
    ImageButton ImgBtnPersonalInfo;
    /**
     * The Lbl personal info.
     */
    TextView lblPersonalInfo;
    /**
     * The Personal info layout.
     */
    LinearLayout PersonalInfoLayout;
    /**
     * The Lbl personal info help.
     */
    TextView lblPersonalInfoHelp;

    /**
     * The Img btn officeial info.
     */
    ImageButton ImgBtnOfficeialInfo;
    /**
     * The Lbl official info.
     */
    TextView lblOfficialInfo;
    /**
     * The Official info layout.
     */
    LinearLayout OfficialInfoLayout;
    /**
     * The Lbl official info help.
     */
    TextView lblOfficialInfoHelp;

    /**
     * The Img btn birthday list.
     */
    ImageButton IMgBtnBirthdayList;
    /**
     * The Lbl birthday list desc.
     */
    TextView lblBirthdayListDesc;
    /**
     * The Birthday list.
     */
    LinearLayout BirthdayList;

    /**
     * Only a click target: it has no focus listener, and ResetAllMenus does not touch it.
     */
    private ImageView ImgLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmeeisloader);

        // Every entry's views must be found before ResetAllMenus runs. It sets colours on all of
        // them, and an unassigned field would throw a NullPointerException.
        ImgBtnPersonalInfo = (ImageButton) findViewById(R.id.ImgBtnPersonalInfo);
        lblPersonalInfo = (TextView) findViewById(R.id.lblPersonalInfo);
        lblPersonalInfoHelp = (TextView) findViewById(R.id.lblPersonalInfoHelp);
        PersonalInfoLayout = (LinearLayout) findViewById(R.id.PersonalInformation);
        ImgBtnPersonalInfo.setOnClickListener(this);
        lblPersonalInfo.setOnClickListener(this);
        lblPersonalInfoHelp.setOnClickListener(this);
        // Only the image buttons get the focus listener, so focus moving onto a label changes no
        // highlight.
        ImgBtnPersonalInfo.setOnFocusChangeListener(this);

        ImgBtnOfficeialInfo = (ImageButton) findViewById(R.id.ImgBtnOfficialInfo);
        lblOfficialInfo = (TextView) findViewById(R.id.lblOfficialInfo);
        lblOfficialInfoHelp = (TextView) findViewById(R.id.lblOfficialInfoHelp);
        OfficialInfoLayout = (LinearLayout) findViewById(R.id.OfficialInformation);
        ImgBtnOfficeialInfo.setOnClickListener(this);
        lblOfficialInfo.setOnClickListener(this);
        lblOfficialInfoHelp.setOnClickListener(this);
        ImgBtnOfficeialInfo.setOnFocusChangeListener(this);

        IMgBtnBirthdayList = findViewById(R.id.birthday_icon);
        lblBirthdayListDesc = findViewById(R.id.birthday_list_desc);
        BirthdayList = findViewById(R.id.BirthdayList);
        IMgBtnBirthdayList.setOnClickListener(this);
        lblBirthdayListDesc.setOnClickListener(this);
        // Unlike the other two entries, the birthday entry's whole layout is clickable, not only
        // its button and label.
        BirthdayList.setOnClickListener(this);
        IMgBtnBirthdayList.setOnFocusChangeListener(this);

        ImgLogout = (ImageView) findViewById(R.id.ImgLogout);
        ImgLogout.setOnClickListener(this);
        // Starts every entry in the plain state, with white backgrounds and black text.
        ResetAllMenus();

        // Must come before the execute call, because the third task argument is read back from
        // this setting.
        CPAuthorityInformation.SetBussinessFunctionality("EEIS");
        // The argument order matters: doInBackground reads the company ID, employee code and
        // business function as params[0], params[1] and params[2].
        new PerformTaskOfAuthority().execute(MBUserInformation.GetCompanyID(),
            MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetBussinessFunctionality());
    }

    @Override
    public void onClick(View v) {
        // Any of an entry's views selects that entry. Each branch first clears all highlights, so
        // only one entry is cyan when its activity starts.
        if (v == ImgBtnPersonalInfo || v == lblPersonalInfo || v == lblPersonalInfoHelp) {
            ResetAllMenus();
            ImgBtnPersonalInfo.setBackgroundColor(getResources().getColor(R.color.cyan));
            PersonalInfoLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
            lblPersonalInfo.setTextColor(Color.parseColor("#ffffff"));
            lblPersonalInfoHelp.setTextColor(Color.parseColor("#ffffff"));
            startActivity(new Intent(this, FrmPersonalInfo.class));
        } else if (v == ImgBtnOfficeialInfo || v == lblOfficialInfo || v == lblOfficialInfoHelp) {
            ResetAllMenus();
            ImgBtnOfficeialInfo.setBackgroundColor(getResources().getColor(R.color.cyan));
            OfficialInfoLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
            lblOfficialInfo.setTextColor(Color.parseColor("#ffffff"));
            lblOfficialInfoHelp.setTextColor(Color.parseColor("#ffffff"));
            startActivity(new Intent(this, FrmOfficialInfo.class));
        } else if (v == IMgBtnBirthdayList || v == lblBirthdayListDesc || v == BirthdayList) {
            ResetAllMenus();
            IMgBtnBirthdayList.setBackgroundColor(getResources().getColor(R.color.cyan));
            // The birthday entry has no help label, so only its backgrounds change and not its
            // text colours.
            BirthdayList.setBackgroundColor(getResources().getColor(R.color.cyan));
            startActivity(new Intent(this, FrmBirthdayList.class));
        } else if (v == ImgLogout) {
            // finish only marks this screen to close after the handler returns, so the next line
            // still runs and starts the login screen.
            this.finish();
            startActivity(new Intent(this.getApplicationContext(), FrmLogin.class));
        }
    }

    /**
     * Reset all menus.
     */
    protected void ResetAllMenus() {
        // Restores the default look on all three entries. onClick calls it before painting the
        // selected entry.
        ImgBtnPersonalInfo.setBackgroundColor(Color.parseColor("#ffffff"));
        PersonalInfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        lblPersonalInfo.setTextColor(Color.parseColor("#000000"));
        lblPersonalInfoHelp.setTextColor(Color.parseColor("#000000"));

        ImgBtnOfficeialInfo.setBackgroundColor(Color.parseColor("#ffffff"));
        OfficialInfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        lblOfficialInfo.setTextColor(Color.parseColor("#000000"));
        lblOfficialInfoHelp.setTextColor(Color.parseColor("#000000"));

        IMgBtnBirthdayList.setBackgroundColor(Color.parseColor("#ffffff"));
        BirthdayList.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * On focus change.
     *
     * @param v        the v
     * @param hasFocus the has focus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unlike onClick, this does not reset the other entries. A cyan entry left by an earlier
        // click stays cyan until its own button loses focus or a click resets all entries.
        if (v == ImgBtnPersonalInfo) {
            if (hasFocus) {
                ImgBtnPersonalInfo.setBackgroundColor(getResources().getColor(R.color.cyan));
                PersonalInfoLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
                lblPersonalInfo.setTextColor(Color.parseColor("#ffffff"));
                lblPersonalInfoHelp.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ImgBtnPersonalInfo.setBackgroundColor(Color.parseColor("#ffffff"));
                PersonalInfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                lblPersonalInfo.setTextColor(Color.parseColor("#000000"));
                lblPersonalInfoHelp.setTextColor(Color.parseColor("#000000"));
            }
        } else if (v == ImgBtnOfficeialInfo) {
            if (hasFocus) {
                ImgBtnOfficeialInfo.setBackgroundColor(getResources().getColor(R.color.cyan));
                OfficialInfoLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
                lblOfficialInfo.setTextColor(Color.parseColor("#ffffff"));
                lblOfficialInfoHelp.setTextColor(Color.parseColor("#ffffff"));
            } else {
                ImgBtnOfficeialInfo.setBackgroundColor(Color.parseColor("#ffffff"));
                OfficialInfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                lblOfficialInfo.setTextColor(Color.parseColor("#000000"));
                lblOfficialInfoHelp.setTextColor(Color.parseColor("#000000"));
            }
        } else if (v == IMgBtnBirthdayList) {
            // As in onClick, the birthday entry changes backgrounds only.
            if (hasFocus) {
                IMgBtnBirthdayList.setBackgroundColor(getResources().getColor(R.color.cyan));
                BirthdayList.setBackgroundColor(getResources().getColor(R.color.cyan));
            } else {
                IMgBtnBirthdayList.setBackgroundColor(Color.parseColor("#ffffff"));
                BirthdayList.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Fetches the user's authority codes for the current business function from the GLOBAL module.
     * onPostExecute stores the first three.
     */
    private class PerformTaskOfAuthority extends AsyncTask<String, String, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {

            // Stays null if the helper throws, and onPostExecute then keeps the codes already
            // stored.
            ArrayList<String> lstOutput = null;
            try {
                MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);
                _objMBWebServiceHelper.ClearAllParameters();
                _objMBWebServiceHelper.AddParameter("comp_code", params[0]);
                _objMBWebServiceHelper.AddParameter("Emp_code", params[1]);
                _objMBWebServiceHelper.AddParameter("Busn_func", params[2]);
                // The reply is one flat list, and onPostExecute reads its first three entries by
                // position.
                lstOutput = _objMBWebServiceHelper.FetchSome("GetAuthoityCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lstOutput;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {

            // The first three entries are stored in a fixed order: sanction, reporting, then HR
            // code. On a null or short reply, the codes set earlier are left as they were.
            if (strings != null && strings.size() > 2) {
                CPAuthorityInformation.SetSanctionCode(strings.get(0));
                CPAuthorityInformation.SetReportingCode(strings.get(1));
                CPAuthorityInformation.SetHREmpCode(strings.get(2));
            }
            // No dialog or view waits on this task, so the menu stays usable while the fetch runs.
            super.onPostExecute(strings);
        }
    }
}
