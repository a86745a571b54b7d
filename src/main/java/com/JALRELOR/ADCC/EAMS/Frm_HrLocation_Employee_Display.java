/*
 * Lists the employees of one location with their account and amount targets, achievements and
 * percentages. onCreate reads the location, category and sub-category codes from the launching
 * Intent, shows a progress dialog and starts PerformEmployeeDisplayTask with those codes plus the
 * company, employee and business-functionality values. The task calls the
 * Get_HREmployee_Location_TargetDisplay web method off the UI thread, and onPostExecute cuts the
 * flat reply into ten-value EmployeeLocationDetail records, binds them through EmployeeAdapter and
 * dismisses the dialog. Rows are display only; the back image closes the screen.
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
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class Frm_HrLocation_Employee_Display extends Activity implements View.OnClickListener{

    //object of image buton
    private ImageView myimage;
    // obj of linearlayout
    private LinearLayout Emp_layout;
    //object of lisview
    private ListView Hremp_listview;

    // create a object of employeeAdapter
    private EmployeeAdapter emp_adapter;
    //Get data from intent
    private String loc_code,Catcode,Subcatcode;
    //array list of employee detail
    private ArrayList<EmployeeLocationDetail> emp_detail;
    //mb progess dialog
    private MBProgressDialog mbdia;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm__hr_location__employee__display);

        //ids
        Emp_layout = (LinearLayout) findViewById(R.id.Emp_Target_layout);
        // Gets an adapter only when the reply passes the size check in onPostExecute; otherwise it
        // stays empty and no message is shown.
        Hremp_listview = (ListView) findViewById(R.id.Hr_listview);
        myimage = (ImageView) findViewById(R.id.imgbckview4);
        myimage.setOnClickListener(this);
        //mb progress dialog calll
        mbdia = new MBProgressDialog(Frm_HrLocation_Employee_Display.this,true);
        // Dismissed at the end of onPostExecute whether or not any rows were built.
        mbdia.show();


        //obj of arylist
        emp_detail = new ArrayList<EmployeeLocationDetail>();
        //get data from previous activity
        Intent getdatafromloc = getIntent();
        // An absent extra arrives as null and is passed on to the task as it is.
        loc_code = getdatafromloc.getStringExtra("LocCode");
        //get data from previous activity
        Catcode = getdatafromloc.getStringExtra("Catcode");
        //sub category fetch data of subcategory
        Subcatcode = getdatafromloc.getStringExtra("SubCat");
        //load employee targets
        new PerformEmployeeDisplayTask().execute(MBUserInformation.GetCompanyID(),
                MBUserInformation.GetEmployeeCode(),
                CPAuthorityInformation.GetBussinessFunctionality(),Catcode,Subcatcode,loc_code);
    }
    @Override
    public void onClick(View v) {
        // Only myimage is registered with this listener; tapping it ends the screen.
        if(v == myimage)
        {
            finish();
        }
    }
    /**
     * Renders each EmployeeLocationDetail as one c_he_employee_locdisplay row; unlike the category
     * list, its rows get no click handler.
     */
    private class EmployeeAdapter extends BaseAdapter
    {
        //object of arraylist
        private ArrayList<EmployeeLocationDetail> arrlocationdet;
        private ArrayList<EmployeeLocationDetail> locatiionTargedetail;
        private Context mcontext;

        //create a cunstructor
        public EmployeeAdapter(ArrayList<EmployeeLocationDetail> arrlocationdet, Context mcontext) {
            // Keeps the caller's list object itself, so getCount and getView see emp_detail as the
            // activity holds it.
            this.arrlocationdet = arrlocationdet;
            this.mcontext = mcontext;
            // A copy made once here; the row methods read arrlocationdet, not this copy.
            locatiionTargedetail = new ArrayList<EmployeeLocationDetail>();
            locatiionTargedetail.addAll(this.arrlocationdet);
        }
        @Override
        public int getCount() {
            return arrlocationdet.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the record; getView indexes the list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //Check the condition
            if (convertView == null) {
                // Inflated only when no recycled row is offered; on reuse all ten TextViews below
                // are overwritten, so no earlier values remain.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_he_employee_locdisplay, parent, false);
            }
            // Get the data item for this position
            final EmployeeLocationDetail arrdetail = arrlocationdet.get(position);
            //holder for the row views
            final EmployeeDetailHolder cuholder = new EmployeeDetailHolder();
            // The holder lives only for this call and is not attached to the row, so the ten
            // lookups repeat on each bind.
            cuholder.locdata = arrlocationdet.get(position);
            //Id Screen Wise
            cuholder.Emp_code = (TextView) convertView.findViewById(R.id.txtemployeecd);
            cuholder.Emp_name = (TextView) convertView.findViewById(R.id.txt_employeenm);
            cuholder.Targetaccount = (TextView) convertView.findViewById(R.id.txt_emptarget_acc);
            cuholder.Targetamount = (TextView) convertView.findViewById(R.id.txt_emp_targetamt);
            cuholder.Aachieveaccount = (TextView) convertView.findViewById(R.id.txt_emp_achieveacc);
            cuholder.Achieveamount = (TextView) convertView.findViewById(R.id.txt_emp_achieveamt);
            cuholder.AchAccPer = (TextView) convertView.findViewById(R.id.txt_Ach_accemp_percent);
            cuholder.AchAccRemPerc = (TextView) convertView.findViewById(R.id.txt_ach_acc_remainPerc);
            cuholder.AchAmtPerc = (TextView) convertView.findViewById(R.id.txt_Achieve_amtPercent);
            cuholder.AchAmtPerRem = (TextView) convertView.findViewById(R.id.txt_Ach_AmtPerc);
            //fill the data
            cuholder.Emp_code.setText(arrdetail.getEmployee_code());
            cuholder.Emp_name.setText(arrdetail.getEmplouee_name());
            cuholder.Targetaccount.setText(arrdetail.getTargetAccount());
            cuholder.Targetamount.setText(arrdetail.getTargetAmount());
            cuholder.Aachieveaccount.setText(arrdetail.getAchieveAccount());
            cuholder.Achieveamount.setText(arrdetail.getAchieveAmount());
            cuholder.AchAccPer.setText(arrdetail.getAchaccPerc());
            cuholder.AchAccRemPerc.setText(arrdetail.getAchAccPercRem());
            cuholder.AchAmtPerc.setText(arrdetail.getAchAmtPerc());
            cuholder.AchAmtPerRem.setText(arrdetail.getAchAmtPerecRem());
            // Returns the same view that was passed in when one was recycled.
            return convertView;
        }
        /**
         * Pairs the ten row views with the record shown in them during one getView call.
         */
        public class EmployeeDetailHolder
        {
            //ids
            TextView Emp_code;
            TextView Emp_name;
            TextView Targetaccount;
            TextView Targetamount;
            TextView Aachieveaccount;
            TextView Achieveamount;
            TextView AchAccPer;
            TextView AchAccRemPerc;
            TextView AchAmtPerc;
            TextView AchAmtPerRem;
            //locationdetails
            EmployeeLocationDetail locdata;


        }

    }
    //emplooyee Location Detail
    private static class EmployeeLocationDetail
    {
        /**
         * Ten text fields kept exactly as received, in the order the server sends them within a
         * record.
         */
        private String Employee_code;
        private String Emplouee_name;
        private String TargetAccount;
        private String TargetAmount;
        private String AchieveAccount;
        private String AchieveAmount;
        private String AchaccPerc;
        private String AchAccPercRem;
        private String AchAmtPerc;
        private String AchAmtPerecRem;

        /**
         * Offsets 0 to 9 of a record map to employeeCode through achAmtPerecRem in this parameter
         * order; the getters below list the last three in a different order, so match them by
         * name, not position.
         */
        public EmployeeLocationDetail(String employeeCode, String employeeName, String targetAccount, String targetAmount,
                                      String achieveAccount, String achieveAmount,String achaccPerc, String achAccPercRem,
                                      String achAmtPerc, String achAmtPerecRem) {
            Employee_code = employeeCode;
            Emplouee_name = employeeName;
            TargetAccount = targetAccount;
            TargetAmount = targetAmount;
            AchieveAccount = achieveAccount;
            AchieveAmount = achieveAmount;
            AchaccPerc = achaccPerc;
            AchAccPercRem = achAccPercRem;
            AchAmtPerc = achAmtPerc;
            AchAmtPerecRem = achAmtPerecRem;
        }
        public String getEmployee_code() {
            return Employee_code;
        }

        public String getEmplouee_name() {
            return Emplouee_name;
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

        public String getAchaccPerc() {
            return AchaccPerc;
        }

        public String getAchAmtPerecRem() {
            return AchAmtPerecRem;
        }

        public String getAchAmtPerc() {
            return AchAmtPerc;
        }

        public String getAchAccPercRem() {
            return AchAccPercRem;
        }
    }

    /**
     * Argument order must match the params indices: company, employee, business functionality,
     * category, sub-category, location.
     */
    private class PerformEmployeeDisplayTask extends AsyncTask<String, String, ArrayList<String>>
    {

        /**
         * Reads params by fixed index inside the try, so fewer than six arguments end in a null
         * result.
         */
        @Override
        protected ArrayList<String> doInBackground(String... params) {

            // Left null when the helper throws, so onPostExecute skips binding.
            ArrayList<String> result = null;
            try
            {
                // A new helper each run on the application context; its parameters are cleared
                // before the six named values are added.
                MBWebServiceHelper WebServiceHelper = new MBWebServiceHelper(Frm_HrLocation_Employee_Display.this.getApplicationContext(), MBModuleType.EAMS);
                WebServiceHelper.ClearAllParameters();
                WebServiceHelper.AddParameter("Comp_Code", params[0]);
                WebServiceHelper.AddParameter("Emp_Code", params[1]);
                WebServiceHelper.AddParameter("Busn_Func", params[2]);
                WebServiceHelper.AddParameter("Cat_Code", params[3]);
                WebServiceHelper.AddParameter("SubCat_Code", params[4]);
                WebServiceHelper.AddParameter("Location_Code", params[5]);
                // The reply comes back as one flat list of strings, read ten at a time below.
                result = WebServiceHelper.FetchSome("Get_HREmployee_Location_TargetDisplay");

            }catch(Exception ex)
            {
                // Failure is only printed; no message reaches the user.
                ex.printStackTrace();
            }
            return result;

        }
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // The guard checks for 7 values, but records are 10 wide. With 7 to 9 values,
            // recordCount is 0 and an empty adapter is bound. A null or smaller result leaves the
            // list without an adapter.
            if(result != null && result.size() >= 7)
            {
                // every record is made of 10 consecutive values
                int recordCount = (result.size()) / 10;

                // Integer division drops a trailing partial record: 25 values give recordCount 2
                // and the last 5 are ignored.
                for(int i = 0; i < recordCount; i++)
                {
                    try
                    {
                        // (i*9)+i equals 10*i, the start of record i; for i = 1 the fields come
                        // from indices 10 to 19.
                        emp_detail.add(new EmployeeLocationDetail(result.get((i*9) + i),
                                result.get((i*9) + i +1),
                                result.get((i*9) + i +2),
                                result.get((i*9) + i +3),
                                result.get((i*9) + i +4),
                                result.get((i*9) + i +5),
                                result.get((i*9) + i +6),
                                result.get((i*9) + i +7),
                                result.get((i*9) + i +8),
                                result.get((i*9) + i +9)));

                    }catch (Exception ex)
                    {
                        // A record that throws is printed and skipped, and the loop continues.
                        ex.printStackTrace();
                    }
                }

                //bind data to the list

                emp_adapter = new EmployeeAdapter(emp_detail,getApplicationContext());
                // The adapter shares emp_detail, which this activity fills only here, once per
                // load.
                Hremp_listview.setAdapter(emp_adapter);

            }
            // Reached whether or not the reply passed the check, so the dialog below closes in
            // both cases.
            super.onPostExecute(result);

            //dismiss
            mbdia.dismiss();
        }
    }
}
