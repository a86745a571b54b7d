/*
 * Lists pending leave requests for an approving authority and opens the chosen one for action.
 * onCreate picks one of three roles from the launching intent: sanction when a SANCTION extra is
 * present, otherwise reporting when a REPORTING extra is present, otherwise HR. It then starts
 * PerformMenuTask with the matching CPAuthorityInformation values. The task calls GetLeaveDetails
 * and splits the flat reply into six-field LeaveDetails records for ListAdapter, or shows a No
 * Data Found label. A search box, toggled by the search icon, filters rows by employee name, and
 * tapping a row opens the role's requisition screen with that row's transaction number.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class CPCustomList extends Activity implements View.OnClickListener {
    private LinearLayout CustomLayout;
    private MBProgressDialog _progress;
    private ListView customlistview;
    private ListAdapter listAdapter;
    /**
     * _cpsancgetintent and _cpreportinggetintent are set in onCreate and read again by every row's
     * click listener, which checks them in the same order as onCreate to choose the screen to
     * open.
     */
    private static String _cpsancgetintent;
    private static String _cpreportinggetintent;
    private String _cppagevalue;
    private static String onclicktransactionno;
    /**
     * Filled by PerformMenuTask and handed to ListAdapter as its displayed list, so the adapter's
     * filtering clears and refills this same list object.
     */
    private ArrayList<LeaveDetails> leave_details;
    private TextView txtNoData;

    // search purpose
    private EditText inputsearch;
    private LinearLayout searchlayout;
    /**
     * Search bar state: OFFCLK means the bar is hidden, ONCLK that it is shown; flag starts as
     * OFFCLK and onClick flips it.
     */
    private static final int ONCLK = 1;
    private static final int OFFCLK = 0;
    private int flag = OFFCLK;
    private ImageView imageviewsearch, image_boss;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmcustomlistelms);
        CustomLayout = (LinearLayout) findViewById(R.id.CustomLayout);
        customlistview = (ListView) findViewById(R.id.customlist_LV);
        image_boss = (ImageView) findViewById(R.id.imageView_boss);
        imageviewsearch = (ImageView) findViewById(R.id.ImgViewSearch);
        imageviewsearch.setOnClickListener(this);
        searchlayout = (LinearLayout) findViewById(R.id.searchlayout);
        inputsearch = (EditText) findViewById(R.id.inputsearch);

        // The dialog is dismissed at the end of PerformMenuTask.onPostExecute, on both the data
        // and the no-data path.
        _progress = new MBProgressDialog(this, true);
        _progress.show();
        _cpsancgetintent = getIntent().getStringExtra("SANCTION");
        _cpreportinggetintent = getIntent().getStringExtra("REPORTING");
        leave_details = new ArrayList<LeaveDetails>();
        // Each branch sends eight values in the order doInBackground maps them to SNO, COMP_CODE,
        // EMP_CODE, Approved_Type, SHOW_COMMENT, SHOW_ALL, ISBoss and Authority, with SNO fixed at
        // "0". If both extras are present, the sanction branch wins.
        if (_cpsancgetintent != null) {
            new PerformMenuTask()
                    .execute(new String[]{"0",
                            MBUserInformation.GetCompanyID(),
                            MBUserInformation.GetEmployeeCode(),
                            CPAuthorityInformation.GetApplied(),
                            CPAuthorityInformation.GetShowCommentN(),
                            CPAuthorityInformation.GetShowAll(),
                            CPAuthorityInformation.GetISSANCTIONBOSS(),
                            CPAuthorityInformation.GetSanctionAuth()});
        } else if (_cpreportinggetintent != null) {
            // The reporting branch differs from the sanction one only in Approved_Type, taken from
            // GetSanctionedByBoss instead of GetApplied, and in its boss flag and authority
            // values.
            new PerformMenuTask()
                    .execute(new String[]{"0",
                            MBUserInformation.GetCompanyID(),
                            MBUserInformation.GetEmployeeCode(),
                            CPAuthorityInformation.GetSanctionedByBoss(),
                            CPAuthorityInformation.GetShowCommentN(),
                            CPAuthorityInformation.GetShowAll(),
                            CPAuthorityInformation.GetISREPORTING(),
                            CPAuthorityInformation.GetReportingAuth()});
        } else {
            // No SANCTION or REPORTING extra means the HR role; only this branch changes the
            // header image.
            image_boss.setImageResource(R.drawable.ic_hr_image);
            new PerformMenuTask()
                    .execute(new String[]{"0",
                            MBUserInformation.GetCompanyID(),
                            MBUserInformation.GetEmployeeCode(),
                            CPAuthorityInformation.GetSanctionedByBoss(),
                            CPAuthorityInformation.GetShowCommentN(),
                            CPAuthorityInformation.GetShowAll(),
                            CPAuthorityInformation.GetISHRBOSS(),
                            CPAuthorityInformation.GetHRAuth()});
        }

        inputsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is lowercased here and again in Filter; clearing the box gives an
                // empty string, which restores the full list.
                String text = inputsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // the adapter exists only once data has been loaded
                if (listAdapter != null) {
                    listAdapter.Filter(text);
                }
            }
        });

    }
    //search
    public void setflag(int flag) {
        this.flag = flag;
    }
    /**
     * Each tap on the search icon toggles the search bar between hidden and shown and logs the
     * click; hiding the bar leaves the typed text, and so the current filter, in place.
     */
    @Override
    public void onClick(View v) {
        if (v == imageviewsearch) {
            if (flag != OFFCLK) {
                searchlayout.setVisibility(View.GONE);
                setflag(OFFCLK);
            } else {
                searchlayout.setVisibility(View.VISIBLE);
                setflag(ONCLK);
            }
            Utilis.logfile(getApplicationContext(),
                    "imageviewSearch is clicked", "");
        }

    }


    //Search Filter
    private class ListAdapter extends BaseAdapter {
        /**
         * The list the ListView shows. After construction it is the same object as the activity's
         * leave_details, so Filter changes both.
         */
        private ArrayList<LeaveDetails> leaveDetailsArrayList = new ArrayList<LeaveDetails>();
        /**
         * A copy of every record taken when the adapter is built. Filter always starts from it, so
         * narrowing a search and then widening it brings records back.
         */
        private ArrayList<LeaveDetails> arraylist = new ArrayList<LeaveDetails>();
        private Context makecontext;


        public ListAdapter(ArrayList<LeaveDetails> leave_details,
                           Context context) {
            this.leaveDetailsArrayList = leave_details;
            this.makecontext = context;
            arraylist = new ArrayList<LeaveDetails>();
            arraylist.addAll(leaveDetailsArrayList);

        }

        @Override
        public int getCount() {
            return this.leaveDetailsArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View custom_list_view_auth,
                            ViewGroup parent) {
            // A recycled row view is reused when the list passes one, and the layout is inflated
            // only when none is given; the texts and click listener are still set for every
            // position because a recycled view carries another row's data.
            if (custom_list_view_auth == null) {
                custom_list_view_auth = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.c_leave_listview_auth, parent, false);
            }
            final LeaveDetails leaveDetails = leaveDetailsArrayList
                    .get(position);
            Holder holder = new Holder();
            holder.leaveDetails = leaveDetailsArrayList
                    .get(position);
            holder.Employee_Name = (TextView) custom_list_view_auth
                    .findViewById(R.id.txt_Employee_Name);
            holder.Leave_type = (TextView) custom_list_view_auth
                    .findViewById(R.id.txt_Leave_Type);
            holder.From_date = (TextView) custom_list_view_auth
                    .findViewById(R.id.txt_LV_from);
            holder.To_Date = (TextView) custom_list_view_auth.findViewById(R.id.txt_LV_to);
            holder.TR = (TextView) custom_list_view_auth
                    .findViewById(R.id.txt_transaction_no);
            // The name line reads code, dash, name: code 101 with name Test gives "101-Test".
            holder.Employee_Name.setText(leaveDetails
                    .GetEmployee_Code()
                    + "-"
                    + leaveDetails.GetEmployee_Name());
            holder.Leave_type
                    .setText(leaveDetails.GetLeave_Type());
            holder.From_date.setText(leaveDetails.GetFrom_Date());
            holder.To_Date.setText(leaveDetails.GetTo_Date());
            holder.TR.setText(leaveDetails.GetTransactionNo());

            // The listener captures this row's LeaveDetails, so the transaction number sent as SNO
            // is the one shown in the row even after filtering has moved rows to new positions.
            custom_list_view_auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order as onCreate: sanction, then reporting, then HR. After
                    // startActivity, finish() closes this list activity.
                    if (_cpsancgetintent != null) {
                        Intent callsancntnewrequ = new Intent(
                                makecontext,
                                FrmSancNewRequsition.class);
                        callsancntnewrequ.putExtra("SNO",
                                leaveDetails.GetTransactionNo());
                        startActivity(callsancntnewrequ);
                        finish();
                    } else if (_cpreportinggetintent != null) {
                        Intent callreportingntnewrequ = new Intent(
                                makecontext,
                                FrmReportingNewRequisition.class);
                        callreportingntnewrequ.putExtra(
                                "SNO", leaveDetails
                                        .GetTransactionNo());
                        startActivity(callreportingntnewrequ);
                        finish();
                    } else {
                        Intent callhrntnewrequ = new Intent(
                                makecontext, FrmHRNewRequsition.class);
                        callhrntnewrequ.putExtra("SNO",
                                leaveDetails.GetTransactionNo());
                        startActivity(callhrntnewrequ);
                        finish();
                    }
                }
            });
            return custom_list_view_auth;
        }

        // Filter Class
        public void Filter(String charText) {
            // Rebuilds the displayed list from the full copy. Empty text restores every record;
            // otherwise only records whose employee name contains the text, ignoring case, are
            // kept, and codes, dates and other fields are not searched. For example "ram" keeps a
            // record named "Sriram". notifyDataSetChanged then redraws the ListView.
            String toLowerCase = charText.toLowerCase(Locale.getDefault());
            leaveDetailsArrayList.clear();
            if (toLowerCase.length() == 0) {
                leaveDetailsArrayList.addAll(arraylist);
            } else {
                for (LeaveDetails lvdetails : arraylist) {
                    if (lvdetails.GetEmployee_Name().toLowerCase(
                            Locale.getDefault()).contains(toLowerCase)) {
                        leaveDetailsArrayList.add(lvdetails);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public class Holder {
            LeaveDetails leaveDetails;
            TextView Employee_Name, Leave_type, From_date, To_Date, TR;

        }

    }

    /**
     * One leave request built from six consecutive reply entries. Its fields are set only in the
     * constructor and are read through getters by getView, Filter and the click listener.
     */
    private static class LeaveDetails {
        private String Emp_Name;
        private String Emp_Code;
        private String Leave_Tp;
        private String From_D;
        private String To_D;
        private String TR;

        public LeaveDetails(String empcode, String empname, String leave_type,
                            String lv_from_date, String lv_to_date, String lv_TR) {
            this.Emp_Code = empcode;
            this.Emp_Name = empname;
            this.Leave_Tp = leave_type;
            this.From_D = lv_from_date;
            this.To_D = lv_to_date;
            this.TR = lv_TR;

        }

        public String GetEmployee_Code() {
            return Emp_Code;
        }

        public String GetEmployee_Name() {
            return Emp_Name;
        }

        public String GetLeave_Type() {
            return Leave_Tp;
        }

        public String GetFrom_Date() {
            return From_D;
        }

        public String GetTo_Date() {
            return To_D;
        }

        public String GetTransactionNo() {
            return TR;
        }
    }

    public class PerformMenuTask extends
            AsyncTask<String, String, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {

            // Set to null when the call throws, which onPostExecute handles as no data.
            ArrayList<String> arrLstTemp = null;

            try {
                MBWebServiceHelper _objWebAccess = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.ELMS);
                _objWebAccess.ClearAllParameters();
                _objWebAccess.AddParameter("SNO", params[0]);
                _objWebAccess.AddParameter("COMP_CODE", params[1]);
                _objWebAccess.AddParameter("EMP_CODE", params[2]);
                _objWebAccess.AddParameter("Approved_Type", params[3]);
                _objWebAccess.AddParameter("SHOW_COMMENT", params[4]);
                _objWebAccess.AddParameter("SHOW_ALL", params[5]);
                _objWebAccess.AddParameter("ISBoss", params[6]);
                _objWebAccess.AddParameter("Authority", params[7]);
                arrLstTemp = _objWebAccess.FetchSome("GetLeaveDetails");

            } catch (Exception ex) {
                arrLstTemp = null;
                ex.printStackTrace();
            }

            return arrLstTemp;
        }

        @Override
        protected void onPostExecute(ArrayList<String> arrLstTemp) {

            String Emp_Code = "";
            String Emp_Name = "";
            String Leave_Tp = "";
            String From_D = "";
            String To_D = "";
            String TR = "";

            // At least six entries are needed for one record; a null or shorter reply goes to the
            // no-data branch.
            if (arrLstTemp != null && arrLstTemp.size() >= 6) {

                int k = 0, i = 0;
                // each leave record occupies six consecutive entries
                int recordCount = arrLstTemp.size() / 6;
                // Integer division drops a trailing partial record: 14 entries give two records
                // from entries 0 to 11, and entries 12 and 13 are ignored.
                for (k = 0; k < recordCount; k++) {
                    // A failure while reading one record is printed and that record is skipped, so
                    // the remaining records are still added.
                    try {
                        // i equals 6k, the first entry of record k: for k = 2, i = 12 and the
                        // record uses entries 12 to 17.
                        i = k * 5 + k;

                        Emp_Code = arrLstTemp.get(i);
                        Emp_Name = arrLstTemp.get(i + 1);
                        Leave_Tp = arrLstTemp.get(i + 2);
                        From_D = arrLstTemp.get(i + 3);
                        To_D = arrLstTemp.get(i + 4);
                        TR = arrLstTemp.get(i + 5);

                        leave_details.add(new LeaveDetails(Emp_Code, Emp_Name, Leave_Tp, From_D,To_D, TR));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is created only here, which is why the search watcher checks it for
                // null while data is still loading.
                listAdapter = new ListAdapter(leave_details,
                        CPCustomList.this);
                customlistview.setAdapter(listAdapter);
                Utilis.showCenterToastMessage(getApplicationContext(),
                        "Click on Leave to the Approve");
                Utilis.logfile(getApplicationContext(),
                        "Method Name - GetLeaveDetails", "Data Found");
            } else {
                // String.valueOf writes "null" to the log when the call failed and returned
                // nothing.
                Utilis.logfile(getApplicationContext(),
                        "Error - Method Name - GetLeaveDetails",
                        String.valueOf(arrLstTemp));

                // Instead of an empty list, a red "No Data Found" label is appended to
                // CustomLayout.
                txtNoData = new TextView(CPCustomList.this);
                txtNoData.setText("No Data Found");
                txtNoData.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.weight = 1.0f;
                CustomLayout.addView(txtNoData);
            }
            _progress.dismiss();
        }
    }

}
