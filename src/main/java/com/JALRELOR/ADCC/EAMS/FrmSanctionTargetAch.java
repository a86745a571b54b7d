/*
 * Lists sanction target achievement rows for the signed-in employee's company and code, with a
 * search panel that can be shown or hidden. onCreate shows a progress dialog and starts
 * PerformTask_Sanction_Achievement, which calls the Target_Achievement_Sanction_Employees web
 * method off the main thread. Its onPostExecute cuts the flat result into six-value
 * Employee_AchievementDetails records for an Employee_Achievement_Adapter. When the result is null
 * or empty, it instead replaces the list container with a "No Data Found" label. Tapping the image
 * toggles the search panel through flag, and typing filters rows by their remaining-percentage
 * value.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class FrmSanctionTargetAch extends Activity implements View.OnClickListener{

    /**
     * Tapping it switches eams_sanction_ach_LL between visible and gone.
     */
    private ImageView image_eams_sanc_ach;
    private ListView LV_Sanction_Target_Ach_EAMS;
    /**
     * Search panel toggled by the image. Because flag starts at OFFCLK, the first tap always makes
     * it visible, whatever visibility the layout gives it.
     */
    private LinearLayout eams_sanction_ach_LL;
    /**
     * Container that is cleared and given the no-data label when the result is null or empty.
     */
    private LinearLayout LL_Sanction_Target_Ach_EAMS;
    private EditText eams_sanction_ach_ed;
    /**
     * Same list object the adapter shows, so each search clears and refills it in place.
     */
    private ArrayList<Employee_AchievementDetails> achievementDetailsArrayList;
    private MBProgressDialog mbProgressDialog;
    private Employee_Achievement_Adapter adapter;
    private TextView txtNoData;

    /**
     * flag holds OFFCLK or ONCLK. OFFCLK means the next image tap shows the panel, and ONCLK means
     * the next tap hides it.
     */
    private static final int OFFCLK = 0;
    private static final int ONCLK =1;
    private int flag =OFFCLK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsanctiontargetach);

        image_eams_sanc_ach = (ImageView) findViewById(R.id.image_eams_sanc_ach);
        image_eams_sanc_ach.setOnClickListener(this);
        eams_sanction_ach_ed = (EditText) findViewById(R.id.eams_sanction_ach_ed);
        LV_Sanction_Target_Ach_EAMS = (ListView) findViewById(R.id.LV_Sanction_Target_Ach_EAMS);
        eams_sanction_ach_LL = (LinearLayout) findViewById(R.id.eams_sanction_ach_LL);
        LL_Sanction_Target_Ach_EAMS= (LinearLayout) findViewById(R.id.LL_Sanction_Target_Ach_EAMS);
        mbProgressDialog = new MBProgressDialog(FrmSanctionTargetAch.this, true);
        achievementDetailsArrayList =  new ArrayList<>();

        mbProgressDialog.show();

        // Only two arguments are passed, read as param[0] and param[1]: company ID, then employee
        // code.
        new PerformTask_Sanction_Achievement().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode());

        eams_sanction_ach_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = eams_sanction_ach_ed.getText().toString().toLowerCase(Locale.getDefault());
                // adapter stays null until a non-empty result has been handled, so typing before
                // then changes nothing.
                if (adapter != null)
                    adapter.Ach_Filter(text);
            }
        });


    }

    private static class Employee_AchievementDetails
    {
        private String Employee_Name;
        private String Target_Amount;
        private String Emp_Target_Achievement;
        private String Location_Code;
        private String Entry_Date;
        private String Remaining_Percentage;

        public Employee_AchievementDetails(String EmployeeName,String TargetAmount, String EmpTargetAchievement, String Locationcode, String EntryDate, String RemainingPercentage)
        {
            Employee_Name = EmployeeName;
            Target_Amount = TargetAmount;
            Emp_Target_Achievement = EmpTargetAchievement;
            Location_Code = Locationcode;
            Entry_Date = EntryDate;
            Remaining_Percentage = RemainingPercentage;
        }

        public String GetEmployeeName()
        {
            return Employee_Name;
        }

        public String GetTarget_Amount() {
            return Target_Amount;
        }

        public String GetEmp_Target_Ach()
        {
            return Emp_Target_Achievement;
        }

        public String GetLocationCode()
        {
            return Location_Code;
        }

        public String GetEntryDate()
        {
            return Entry_Date;
        }

        public String GetRemainingPercentage()
        {
            return Remaining_Percentage;
        }
    }

    /**
     * Fetches the rows on a background thread, then fills the list or shows the no-data label on
     * the main thread.
     */
    public class PerformTask_Sanction_Achievement extends AsyncTask<String, String, ArrayList<String>> {


        @Override
        protected ArrayList<String> doInBackground(String... param)

        {
            // Stays null if the call throws, which leads onPostExecute to the no-data branch.
            ArrayList<String> Value = null;

            try {

                MBWebServiceHelper webServiceHelper = new MBWebServiceHelper(FrmSanctionTargetAch.this.getApplicationContext(), MBModuleType.EAMS);

                webServiceHelper.ClearAllParameters();
                webServiceHelper.AddParameter("Comp_Code", param[0]);
                webServiceHelper.AddParameter("Emp_Code", param[1]);

                Value = webServiceHelper.FetchSome("Target_Achievement_Sanction_Employees");

            } catch (Exception ex) {

                ex.printStackTrace();
            }
            return Value;

        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            // each record is six consecutive values
            if (result != null && result.size() > 0) {


                // Trailing values short of six are dropped; for example 14 values give counter 2.
                // A result of 1 to 5 values gives counter 0, so an empty adapter is set and the
                // no-data label is not shown.
                int counter = (result.size() / 6);


                for (int i = 0; i < counter; i++) {


                    // (i * 5) + i equals i * 6, so record i reads indices 6i to 6i + 5; for
                    // example, i = 1 reads indices 6 to 11. The order is name, target amount,
                    // achievement, location code, entry date, remaining percentage.
                    achievementDetailsArrayList.add(
                            new Employee_AchievementDetails(

                                    result.get((i * 5) + i),
                                    result.get((i * 5) + i + 1),
                                    result.get((i * 5) + i + 2),
                                    result.get((i * 5) + i + 3),
                                    result.get((i * 5) + i + 4),
                                    result.get((i * 5) + i + 5)));


                }

                adapter = new Employee_Achievement_Adapter(achievementDetailsArrayList, getApplicationContext());
                LV_Sanction_Target_Ach_EAMS.setAdapter(adapter);
            }

            else {

                // result is null or empty here, so string concatenation ends the logged text with
                // "null" or "[]".
                Utilis.logfile(getApplicationContext(), "Error - EAMS Sanction Employee Achievement", "Error - While Loading Data for Employee Achievements" + result);

                txtNoData = new TextView(FrmSanctionTargetAch.this);
                txtNoData.setText("No Data Found");

                txtNoData.setTextColor(Color.parseColor("#ffff030d"));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txtNoData.setLayoutParams(lp);

                LL_Sanction_Target_Ach_EAMS.removeAllViews();

                LL_Sanction_Target_Ach_EAMS.setGravity(Gravity.CENTER);

                LL_Sanction_Target_Ach_EAMS.addView(txtNoData);
            }
            //super
            super.onPostExecute(result);

            // Runs after either branch and closes the dialog opened in onCreate.
            mbProgressDialog.dismiss();

        }
    }

    /**
     * Only onClick calls this, and only with OFFCLK or ONCLK.
     */
    public void setflag(int flag) {
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {

        if(v == image_eams_sanc_ach)
        {
                // Any value other than OFFCLK counts as shown, so the tap hides the panel.
                if(flag != OFFCLK)
                {
                    eams_sanction_ach_LL.setVisibility(View.GONE);
                    setflag(OFFCLK);
                }
                else
                {
                    eams_sanction_ach_LL.setVisibility(View.VISIBLE);
                    setflag(ONCLK);

                }
        }

    }

    /**
     * employee_achievementDetailsArrayList is the visible list and is the caller's own list
     * object. arraylist is a copy of the full set taken at construction, and Ach_Filter rebuilds
     * the visible list from that copy each time.
     */
    private class Employee_Achievement_Adapter extends BaseAdapter
    {
        private ArrayList<Employee_AchievementDetails> employee_achievementDetailsArrayList = new ArrayList<>();
        private Context context;

        private ArrayList<Employee_AchievementDetails> arraylist = new ArrayList<>();

        public Employee_Achievement_Adapter(ArrayList<Employee_AchievementDetails> employeeachdetailsArrayList, Context _context)
        {
            this.employee_achievementDetailsArrayList = employeeachdetailsArrayList;
            this.context = _context;
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(employee_achievementDetailsArrayList);
        }

        @Override
        public int getCount() {
            return employee_achievementDetailsArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the record, because getView reads records from the
            // visible list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given, then binds five of the six strings.
         * The location code is carried in each record but shown in no view, and the holder is
         * rebuilt on every call and not kept.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_sanction_target_ach_eams, parent, false);
            }

            Employee_AchievementDetails employeeAchievementview = employee_achievementDetailsArrayList.get(position);

            Employee_Achievement_Holder holder = new Employee_Achievement_Holder();
            holder.employeeAchievementDetailsholder = employee_achievementDetailsArrayList.get(position);

            holder.Employee_Name = (TextView) convertView.findViewById(R.id.txt_emp_code_eams_sanc_ach);
            holder.Target_Amount = (TextView) convertView.findViewById(R.id.txt_target_amount_eams_sanction_ach);
            holder.Employee_Target_Amount = (TextView)convertView.findViewById(R.id.txt_achieved_amount_eams_sanction_ach);
            holder.Entry_Date = (TextView) convertView.findViewById(R.id.txt_entry_date_eams_sanction_ach);
            holder.Remaining_Percentage = (TextView)convertView.findViewById(R.id.txt_rpercentage_eams_sanction_ach);

            holder.Employee_Name.setText(employeeAchievementview.GetEmployeeName());
            holder.Target_Amount.setText(employeeAchievementview.GetTarget_Amount());
            holder.Employee_Target_Amount.setText(employeeAchievementview.GetEmp_Target_Ach());
            holder.Entry_Date.setText(employeeAchievementview.GetEntryDate());
            holder.Remaining_Percentage.setText(employeeAchievementview.GetRemainingPercentage());

            return convertView;
        }

        public class Employee_Achievement_Holder
        {
            Employee_AchievementDetails employeeAchievementDetailsholder;
            TextView Employee_Name;
            TextView Target_Amount;
            TextView Employee_Target_Amount;
            TextView Entry_Date;
            TextView Remaining_Percentage;
        }

        /**
         * Matches on the remaining-percentage string, not on the employee name. For example, the
         * text "5" keeps "25" and "50.0" but not "10", and empty text restores every row.
         */
        public void Ach_Filter(String searchtext)
        {
            searchtext = searchtext.toLowerCase(Locale.getDefault());
            employee_achievementDetailsArrayList.clear();
            if (searchtext.length() == 0)
            {
                employee_achievementDetailsArrayList.addAll(arraylist);
            }
            else
            {
                for (Employee_AchievementDetails employee_achievementDetails : arraylist)
                {
                    if (employee_achievementDetails.GetRemainingPercentage().toLowerCase(Locale.getDefault()).contains(searchtext))
                    {
                        employee_achievementDetailsArrayList.add(employee_achievementDetails);
                    }
                }
            }

            // The visible list was changed in place, so the ListView must be told to re-read its
            // count and rows.
            notifyDataSetChanged();
        }
    }
}
