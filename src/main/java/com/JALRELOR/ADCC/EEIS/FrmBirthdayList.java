/*
 * Shows the employees with birthdays for the user's company, as fetched from the EEIS web service.
 * onCreate shows a progress dialog and starts PerformBirthdayListTask with the company ID. The
 * task calls the service in the background. Its onPostExecute then either splits the flat string
 * reply into BirthdayDetails records and binds them to the ListView through BirthdayAdpater, or
 * replaces the list container's content with a "No Data Found" message, and after either branch it
 * dismisses the dialog. onDestroy cancels the task and dismisses the dialog, so the task and
 * dialog end with the screen.
 */
package com.JALRELOR.ADCC.EEIS;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class FrmBirthdayList extends Activity implements View.OnClickListener {

    /**
     * Shown in onCreate and dismissed by the task's onPostExecute or by onDestroy.
     */
    private MBProgressDialog _progress;

    /**
     * Holds the list. On an empty or failed reply, all its children are removed and the message
     * TextView is added in their place.
     */
    private LinearLayout today_birthday_list;
    private ImageView Imgback;
    private ListView today_birthday_listview;
    private BirthdayAdpater birthdaylistadapter;
    /**
     * Filled only in onPostExecute. The adapter is given this same list object, so it reads the
     * records the loop added.
     */
    private ArrayList<BirthdayDetails> birthdayDetailses;
    private TextView txtnodata;
    /**
     * Kept so that onDestroy can cancel the fetch. It is assigned in onCreate, which runs before
     * onDestroy.
     */
    private AsyncTask<String, String, ArrayList<String>> birthdayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmbirthdaylist);
        today_birthday_list = findViewById(R.id.today_birthday_list);
        today_birthday_listview = findViewById(R.id.today_birthday_listview);
        Imgback = findViewById(R.id.birthday_image_back);
        Imgback.setOnClickListener(this);
        // The dialog is shown before execute, so it covers the whole fetch.
        _progress = new MBProgressDialog(this, true);
        _progress.show();
        birthdayDetailses = new ArrayList<BirthdayDetails>();
        // The company ID is the only argument; doInBackground reads it as strings[0].
        birthdayTask = new PerformBirthdayListTask().execute(MBUserInformation.GetCompanyID());

    }

    @Override
    protected void onDestroy() {
        // The fetch and its dialog end with the screen, so a late reply touches no dead view.
        birthdayTask.cancel(true);
        _progress.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == Imgback) {
            finish();
        }
    }

    private class PerformBirthdayListTask extends AsyncTask<String, String, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... strings) {
            // Stays null if the helper throws, and onPostExecute handles that the same way as a
            // short reply.
            ArrayList<String> lstOutput = null;
            try {
                MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(FrmBirthdayList.this.getApplicationContext(), MBModuleType.EEIS);
                _objMBWebServiceHelper.ClearAllParameters();
                _objMBWebServiceHelper.AddParameter("CompanyCode", strings[0]);
                // The reply is one flat list of strings; onPostExecute groups it into records.
                lstOutput = _objMBWebServiceHelper.FetchSome("Get_Employee_Birthday_List");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return lstOutput;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {

            // Fewer than five entries cannot hold one full record, so a reply of 0 to 4 entries
            // goes to the message branch, as a null reply does.
            if (strings != null && (strings.size()) >= 5) {

                // Each employee occupies five consecutive entries
                int loopNum = strings.size() / 5;
                // Integer division drops a trailing partial record. For example, 12 entries give
                // loopNum 2, with records at offsets 0 and 5, and entries 10 and 11 are ignored.
                for (int i = 0; i < loopNum; i++) {
                    int recordStart = (i * 5);
                    // Offsets 0 to 4 go to code, name, location, email and phone, in the
                    // constructor's order. The code is stored, but getView does not display it.
                    birthdayDetailses.add(new BirthdayDetails(strings.get(0 + recordStart), strings.get(1 + recordStart),
                        strings.get(2 + recordStart), strings.get(3 + recordStart), strings.get(4 + recordStart)));
                }

                birthdaylistadapter = new BirthdayAdpater(birthdayDetailses, getApplicationContext());
                today_birthday_listview.setAdapter(birthdaylistadapter);

            } else {
                // String.valueOf turns a null reply into the text "null", so the log call receives
                // a string in both failure cases.
                Utilis.logfile(FrmBirthdayList.this.getApplicationContext(),
                    "Error - Data Receiving From Birthday List", String.valueOf(strings));
                txtnodata = new TextView(FrmBirthdayList.this);
                txtnodata.setText("No Data Found");
                txtnodata.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                txtnodata.setLayoutParams(params);
                // Removing all children takes the ListView off the screen and leaves the centred
                // message as the only child.
                today_birthday_list.removeAllViews();
                today_birthday_list.setGravity(Gravity.CENTER);
                today_birthday_list.addView(txtnodata);
            }
            super.onPostExecute(strings);
            // This runs after either branch, so the dialog closes whether or not data arrived.
            _progress.dismiss();
        }
    }

    /**
     * Serves rows by position from the list passed to its constructor. The row count is that
     * list's size.
     */
    private class BirthdayAdpater extends BaseAdapter {

        private Context mContext;
        private ArrayList<BirthdayDetails> birthdayDetailsArrayList = new ArrayList<BirthdayDetails>();
        private ArrayList<BirthdayDetails> birthdayDetailses = new ArrayList<BirthdayDetails>();

        public BirthdayAdpater(ArrayList<BirthdayDetails> birthdayDetailsArrayList, Context context) {
            this.birthdayDetailsArrayList = birthdayDetailsArrayList;
            mContext = context;
            this.birthdayDetailses = new ArrayList<BirthdayDetails>();
            this.birthdayDetailses.addAll(this.birthdayDetailsArrayList);
        }

        public class BirthdayListHolder {
            BirthdayDetails birthdayDetails;
            TextView Employee_Code_Holder, Employee_Name_Holder, Location_Holder, Email_Id_Holder, Phone_Holder;
        }

        @Override
        public int getCount() {

            return birthdayDetailsArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A recycled row view is reused as it is; only a null view is inflated. attachToRoot
            // is false because the ListView adds the row itself.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.c_birthday_listview, viewGroup, false);
            }
            BirthdayDetails birthdayDetails=birthdayDetailsArrayList.get(position);
            // The holder is local to each call, and its TextViews are looked up on every bind, so
            // a recycled view shows the data for the new position.
            BirthdayListHolder birthdayListHolder = new BirthdayListHolder();
            birthdayListHolder.birthdayDetails = birthdayDetailsArrayList.get(position);
            birthdayListHolder.Employee_Name_Holder = (TextView) view.findViewById(R.id.txt_employee_name_birthday);
            birthdayListHolder.Location_Holder = (TextView) view.findViewById(R.id.txt_location_birthday);
            birthdayListHolder.Email_Id_Holder = (TextView) view.findViewById(R.id.txt_emailid_birthday);
            birthdayListHolder.Phone_Holder = (TextView) view.findViewById(R.id.txt_phonenumber_birthday);
            birthdayListHolder.Employee_Name_Holder.setText(birthdayDetails.GetEmployee_Name());
            birthdayListHolder.Location_Holder.setText(birthdayDetails.GetLocation());
            birthdayListHolder.Email_Id_Holder.setText(birthdayDetails.GetEmail_Id());
            birthdayListHolder.Phone_Holder.setText(birthdayDetails.GetPhone_Number());
            return view;
        }

    }

    /**
     * Holds one employee's five reply fields, in the order onPostExecute reads them.
     */
    private static class BirthdayDetails {
        private String Employee_Code, Employee_Name, Location, Email_Id, Phone_Number;

        public BirthdayDetails(String Employee_Code, String Employee_Name, String Location,
                               String Email_Id, String Phone_Number) {
            this.Employee_Code = Employee_Code;
            this.Employee_Name = Employee_Name;
            this.Location = Location;
            this.Email_Id = Email_Id;
            this.Phone_Number = Phone_Number;
        }

        public String GetEmployee_Code() {
            return Employee_Code;
        }

        public String GetEmployee_Name() {
            return Employee_Name;
        }

        public String GetLocation() {
            return Location;
        }

        public String GetEmail_Id() {
            return Email_Id;
        }

        public String GetPhone_Number() {
            return Phone_Number;
        }

    }
}
