/*
 * Lists employees with their target and achievement figures for the category and subcategory codes
 * passed in by the calling screen. onCreate reads the codes, shows a progress dialog and starts
 * Perform_EmployeeDisplay, which calls the Get_SubCat_Employee_Display web method off the UI
 * thread. onPostExecute slices the flat reply into ten-field EmployeeDetail records and binds them
 * to the list view through EmployeeAdapter. The back image closes the screen, and rows have no
 * click action.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

/**
 * Implements the click listener itself so that onClick can test for the back image.
 */
public class Frm_Sanc_EmployeeDisplay extends Activity implements View.OnClickListener {
    private LinearLayout EmpLayout;
    private ListView emp_displayview;
    //EmpoyeeAdapter class is created base adapter
    private EmployeeAdapter emp_adapter;
    //EmployeeDetail class object is be created bwhich is used for storeing data in list of target
    private ArrayList<EmployeeDetail> emp_detail;
    private ImageView imgback;
    private MBProgressDialog mbprg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm__sanc__employee_display);
        EmpLayout = (LinearLayout) findViewById(R.id.Employeelayout);
        emp_displayview = (ListView) findViewById(R.id.employee_display);
        imgback = (ImageView) findViewById(R.id.Imagebck);
        imgback.setOnClickListener(this);
        Intent intent = getIntent();
        String Category_code = intent.getStringExtra("Catcode");
        // The extras are read once here and passed straight to the task, so they are not kept as
        // fields.
        String Sub_Catcode = intent.getStringExtra("subCode");
        emp_detail = new ArrayList<EmployeeDetail>();
        mbprg = new MBProgressDialog(Frm_Sanc_EmployeeDisplay.this, true);
        mbprg.show();
        // doInBackground reads these by position as company, employee, category and subcategory,
        // so the order must stay the same.
        new Perform_EmployeeDisplay().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), Category_code, Sub_Catcode);
    }

    @Override
    public void onClick(View v) {
        if (v == imgback) {
            Frm_Sanc_EmployeeDisplay.this.finish();
        }
    }

    /**
     * Ten raw strings per employee. The constructor's parameter order, not the field order,
     * decides which reply index lands in which field: k+6 goes to AchAccPerc, k+7 to
     * AchAccPercRem, k+8 to AchAmtPerc and k+9 to AchAmtPercrem.
     */
    private static class EmployeeDetail {
        private String Emp_code, Emp_name, TargetAccount, TargetAmount, AchieveAccount, AchieveAmount, AchAccPerc, AchAmtPerc, AchAmtPercrem, AchAccPercRem;

        public EmployeeDetail(String emp_code, String emp_name, String targetAccount, String targetAmount, String achieveAccount, String achieveAmount, String achAccPerc, String achAccPercRem, String achAmtPerc, String achAmtPercrem) {
            this.Emp_code = emp_code;
            this.Emp_name = emp_name;
            this.TargetAccount = targetAccount;
            this.TargetAmount = targetAmount;
            this.AchieveAccount = achieveAccount;
            this.AchieveAmount = achieveAmount;
            this.AchAccPerc = achAccPerc;
            this.AchAccPercRem = achAccPercRem;
            this.AchAmtPerc = achAmtPerc;
            this.AchAmtPercrem = achAmtPercrem;
        }


        public String getEmp_code() {
            return Emp_code;
        }

        public String getEmp_name() {
            return Emp_name;
        }

        public String getTargetAccount() {
            return TargetAccount;
        }

        public String getTargetAmount() {
            return TargetAmount;
        }

        public String getAchieveAccount() {
            return AchieveAccount;
        }

        public String getAchieveAmount() {
            return AchieveAmount;
        }

        public String getAchAccPerc() {
            return AchAccPerc;
        }

        public String getAchAmtPerc() {
            return AchAmtPerc;
        }

        public String getAchAmtPercrem() {
            return AchAmtPercrem;
        }

        public String getAchAccPercRem() {
            return AchAccPercRem;
        }
    }

    //Empoyeeadapter class is created base adapter
    private class EmployeeAdapter extends BaseAdapter {
        private Context mcontext;
        private ArrayList<EmployeeDetail> arremployee = new ArrayList<EmployeeDetail>();
        private ArrayList<EmployeeDetail> targetemployeedetail = new ArrayList<EmployeeDetail>();

        /**
         * Keeps a reference to the passed list for getCount and getView, and makes a separate copy
         * of it in targetemployeedetail at construction time.
         */
        public EmployeeAdapter(ArrayList<EmployeeDetail> arremployee, Context mcontext) {
            this.arremployee = arremployee;
            this.mcontext = mcontext;
            this.targetemployeedetail = new ArrayList<EmployeeDetail>();
            this.targetemployeedetail.addAll(this.arremployee);
        }

        @Override
        public int getCount() {
            return arremployee.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the EmployeeDetail record.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates the row layout only when no recycled view is supplied; the text views are
            // looked up again on every bind.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.c_sanc_subcat_empdisplay, parent, false);
            }
            // The record is taken by position from the list the adapter was built with.
            final EmployeeDetail emp_data = arremployee.get(position);
            EmployeeHolder holder = new EmployeeHolder();
            holder.emp_details = arremployee.get(position);
            holder.Emp_code = (TextView) convertView.findViewById(R.id.txt_emp_code);
            holder.Emp_name = (TextView) convertView.findViewById(R.id.txt_emp_name);
            holder.TargetAccount = (TextView) convertView.findViewById(R.id.txt_target_acc);
            holder.TargetAmount = (TextView) convertView.findViewById(R.id.txt_target_amount);
            holder.AchieveAccount = (TextView) convertView.findViewById(R.id.txt_achieve_acc);
            holder.AchieveAmount = (TextView) convertView.findViewById(R.id.txt_achieveamt);
            holder.AchaccPercent = (TextView) convertView.findViewById(R.id.txt_Ach_Acc_perc);
            holder.AchaccPerremains = (TextView) convertView.findViewById(R.id.txt_rem_acc_ach);
            holder.AchamtPercent = (TextView) convertView.findViewById(R.id.txt_achieve_amt_perc);
            holder.AchamtPercRe = (TextView) convertView.findViewById(R.id.txt_remain_amt_perc);
            holder.Emp_code.setText(emp_data.getEmp_code());
            holder.Emp_name.setText(emp_data.getEmp_name());
            holder.TargetAccount.setText(emp_data.getTargetAccount());
            holder.TargetAmount.setText(emp_data.getTargetAmount());
            holder.AchieveAccount.setText(emp_data.getAchieveAccount());
            holder.AchieveAmount.setText(emp_data.getAchieveAmount());
            holder.AchaccPercent.setText(emp_data.getAchAccPerc());
            holder.AchaccPerremains.setText(emp_data.getAchAccPercRem());
            holder.AchamtPercent.setText(emp_data.getAchAmtPerc());
            holder.AchamtPercRe.setText(emp_data.getAchAmtPercrem());

            // Unlike the location screen, no click listener is attached to the row.
            return convertView;
        }


        public class EmployeeHolder {
            EmployeeDetail emp_details;
            TextView Emp_code, Emp_name, TargetAccount, TargetAmount, AchieveAccount, AchieveAmount, Percent, AchaccPercent, AchaccPerremains, AchamtPercent, AchamtPercRe;
        }


    }

    /**
     * Runs the web call on a background thread and fills the list on the UI thread.
     */
    private class Perform_EmployeeDisplay extends AsyncTask<String, String, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> result_emp = null;
            try {
                MBWebServiceHelper webservicehelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EAMS);
                webservicehelper.ClearAllParameters();
                webservicehelper.AddParameter("Comp_Code", params[0]);
                webservicehelper.AddParameter("Emp_code", params[1]);
                webservicehelper.AddParameter("Cat_Code", params[2]);
                webservicehelper.AddParameter("Sub_Catcode", params[3]);
                // On any exception result_emp stays null, which onPostExecute skips.
                result_emp = webservicehelper.FetchSome("Get_SubCat_Employee_Display");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result_emp;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result_emp) {
            // A null reply, or one with fewer than nine strings, leaves the list unset and shows
            // no message; only the dialog is dismissed.
            if (result_emp != null && result_emp.size() >= 9) {
                // count is the reply size divided by nine, while each record reads ten strings.
                int count = result_emp.size() / 9;
                for (int i = 0; i < count; i++) {
                    try {
                        // 9*i+i is 10*i, so record i starts at index 10*i and reads k through k+9.
                        // With 20 strings, count is 2 and the records start at 0 and 10.
                        int k = 9 * i + i;
                        emp_detail.add(new EmployeeDetail(
                                result_emp.get(k), result_emp.get(k + 1), result_emp.get(k + 2), result_emp.get(k + 3), result_emp.get(k + 4),
                                result_emp.get(k + 5), result_emp.get(k + 6), result_emp.get(k + 7), result_emp.get(k + 8),
                                result_emp.get(k + 9)));
                    } catch (Exception e) {
                        // If a record's indexes run past the end of the reply, get throws; the
                        // exception is printed and only that record is skipped.
                        e.printStackTrace();
                    }
                }
                // The adapter is built once, after the loop has added all records.
                emp_adapter = new EmployeeAdapter(emp_detail, getApplicationContext());
                emp_displayview.setAdapter(emp_adapter);
            }
            super.onPostExecute(result_emp);
            // The dialog is dismissed whichever branch ran, because this line sits outside the if.
            mbprg.dismiss();
        }
    }
}
