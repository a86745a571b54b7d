/*
 * Shows a searchable list of functional allowance requisitions waiting for sanction, and opens one
 * when it is tapped. onCreate wires the views and shows a progress dialog. When the SANCTION extra
 * is present, it starts PerformFunctionAllowanceList with values from the user and authority
 * holders. That task calls the getFuncAllowStatus web method off the main thread. Back on the main
 * thread it cuts the flat string result into four-field rows and builds SancFuncListAdapter over
 * them, or shows a no-data message, then dismisses the dialog. The search box filters the adapter
 * by employee name, and the search icon toggles the search bar.
 */
package com.JALRELOR.ADCC.EPMS;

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
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class FrmFunctionalAllowanceList extends Activity implements View.OnClickListener {


    /**
     * Rows built from the web result. The adapter is handed this same list object, so its
     * filtering clears and refills this list as well.
     */
    private ArrayList<SanctionFunctionalAllowanceDetail> allowanceDetails;
    private ListView sanc_func_all_listview;
    /**
     * CustomLayout is emptied and given a single "No Data Found" text view when the fetch returns
     * too little to build a row.
     */
    private LinearLayout sanc_func_all_layout, CustomLayout;
    private MBProgressDialog _progress;
    private String Authority;
    private SancFuncListAdapter sancFuncListAdapter;
    private EditText ed_sanc_funcall_search;
    private ImageView Img_Search_func_all_sanc;
    private TextView txtNoData;
    /**
     * The flag holds OFFCLK or ONCLK. It starts at 0, which equals OFFCLK, so the first tap on the
     * search icon makes the search bar visible.
     */
    private static final int OFFCLK = 0, ONCLK = 1;
    private int flag = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmfunctionallowancelist);
        CustomLayout = (LinearLayout) findViewById(R.id.functionalallownaceCustomList);
        allowanceDetails = new ArrayList<SanctionFunctionalAllowanceDetail>();
        sanc_func_all_listview = (ListView) findViewById(R.id.sanc_func_all_listview);
        sanc_func_all_layout = (LinearLayout) findViewById(R.id.sanc_func_all_layout);
        ed_sanc_funcall_search = (EditText) findViewById(R.id.ed_sanc_funcall_search);
        Img_Search_func_all_sanc = (ImageView) findViewById(R.id.Img_Search_func_all_sanc);
        Img_Search_func_all_sanc.setOnClickListener(this);


        // Once shown, the dialog is dismissed only at the end of the task's onPostExecute.
        _progress = new MBProgressDialog(this, true);
        _progress.show();


        // The extra is only tested for null. Its value is not read further, because every fetch
        // parameter comes from MBUserInformation and CPAuthorityInformation.
        Authority = getIntent().getStringExtra("SANCTION");
        if (Authority != null) {
            Utilis.logfile(getApplicationContext(), "Method name- getFuncAllowStatus", "is executing");
            // Nine values in the order doInBackground reads them: serial number "0", company,
            // employee, applied type, show-comment flag, show-all flag, boss flag, sanction
            // authority and value "0".
            new PerformFunctionAllowanceList().execute("0",
                    MBUserInformation.GetCompanyID(),
                    MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetApplied(), CPAuthorityInformation.GetShowCommentN(), CPAuthorityInformation.GetShowAll(),CPAuthorityInformation.GetISSANCTIONBOSS(),CPAuthorityInformation.GetSanctionAuth(),"0");
        }

        ed_sanc_funcall_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lowercased here with the default locale, and Filter lowercases it
                // again, so typed case never affects matching.
                String text = ed_sanc_funcall_search.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // The adapter only exists once data has been received
                if (sancFuncListAdapter != null) {
                    sancFuncListAdapter.Filter(text);
                }
            }
        });
    }

    private class PerformFunctionAllowanceList extends AsyncTask<String, Void, ArrayList<String>> {

        /**
         * Runs on a worker thread. Any exception is printed and leaves the result null, which
         * onPostExecute handles the same way as a short result.
         */
        protected ArrayList<String> doInBackground(final String... Param) {
            ArrayList<String> SanctionFuncAllv = null;
            try {

                MBWebServiceHelper objMbWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);

                // The parameter names are the keys sent to the web method, so renaming one changes
                // the request.
                objMbWebServiceHelper.ClearAllParameters();
                objMbWebServiceHelper.AddParameter("SNO", Param[0]);
                objMbWebServiceHelper.AddParameter("Comp_Code", Param[1]);
                objMbWebServiceHelper.AddParameter("Emp_Code", Param[2]);
                objMbWebServiceHelper.AddParameter("ApprovedType", Param[3]);
                objMbWebServiceHelper.AddParameter("Show_Comments", Param[4]);
                objMbWebServiceHelper.AddParameter("SHOWALL", Param[5]);
                objMbWebServiceHelper.AddParameter("ISBOSS", Param[6]);
                objMbWebServiceHelper.AddParameter("Authority", Param[7]);
                objMbWebServiceHelper.AddParameter("Value", Param[8]);



                SanctionFuncAllv = objMbWebServiceHelper.FetchSome("getFuncAllowStatus");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return SanctionFuncAllv;
        }

        @Override
        protected void onPostExecute(ArrayList<String> SanctionFuncAllowance) {


            // Each row is four consecutive strings: employee name, requisition date, salary code
            // and transaction number. For example, 10 strings give Counts 10/4 = 2, so rows are
            // built from indices 0–3 and 4–7, and the last two strings are dropped.
            int Fields = 4;
            // A null result, or one with fewer than four strings, cannot form a row and falls to
            // the no-data branch.
            if (SanctionFuncAllowance != null && SanctionFuncAllowance.size() >= Fields) {
                int Counts = SanctionFuncAllowance.size();
                Counts = Counts / Fields;

                for (int i = 0; i < Counts; i++) {

                    int k = i * Fields;


                    allowanceDetails.add(new SanctionFunctionalAllowanceDetail(SanctionFuncAllowance.get(k), SanctionFuncAllowance.get(k + 1), SanctionFuncAllowance.get(k + 2), SanctionFuncAllowance.get(k + 3)));


                }

                // The adapter is created only here, so the search watcher's null check keeps
                // typing before this point from doing anything.
                sancFuncListAdapter = new SancFuncListAdapter(allowanceDetails, getApplicationContext());
                sanc_func_all_listview.setAdapter(sancFuncListAdapter);

                Utilis.showCenterToastMessage(getApplicationContext(), "Click on Date for requisition");
            } else {

                // String.valueOf writes "null" to the log when the result itself is null.
                Utilis.logfile(getApplicationContext(), "Error -Method name- getFuncAllowStatus", String.valueOf(SanctionFuncAllowance));
                Toast.makeText(getApplicationContext(), "Error - Data Receiving From ODSancRequsition", Toast.LENGTH_LONG).show();

                txtNoData = new TextView(FrmFunctionalAllowanceList.this);
                txtNoData.setText("No Data Found");
                txtNoData.setTextColor(Color.parseColor("#ffff030d"));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.weight = 1;
                txtNoData.setLayoutParams(params);

                // Any views already in the custom layout are removed, so the no-data text is shown
                // alone and centred.
                CustomLayout.removeAllViews();
                CustomLayout.setGravity(Gravity.CENTER_VERTICAL);
                CustomLayout.addView(txtNoData);
            }
            // The dialog is dismissed on both branches, once the list or the message is in place.
            _progress.dismiss();

            super.onPostExecute(SanctionFuncAllowance);

        }
    }

    /**
     * Holds one requisition row. Its fields are set once in the constructor and only read through
     * the getters.
     */
    private static class SanctionFunctionalAllowanceDetail {
        private String Sanc_Employee_Name;
        private String Sanc_Requisition_Date;
        private String Sanc_Salary_code;
        private String Transaction_Number;

        public SanctionFunctionalAllowanceDetail(String Sanc_Employee_Name,
                                                 String Sanc_Requisition_Date, String Sanc_Salary_code,
                                                 String Transaction_Number) {
            this.Sanc_Employee_Name = Sanc_Employee_Name;
            this.Sanc_Requisition_Date = Sanc_Requisition_Date;
            this.Sanc_Salary_code = Sanc_Salary_code;
            this.Transaction_Number = Transaction_Number;
        }

        public String Sanc_GetEmployeeName() {
            return Sanc_Employee_Name;
        }

        public String Sanc_GetRequisitionDate() {
            return Sanc_Requisition_Date;
        }

        public String Sanc_GetSalaryCode() {
            return Sanc_Salary_code;
        }

        public String Sanc_TransactionNumber() {
            return Transaction_Number;
        }
    }

    public void setflag(int val) {
        flag = val;
    }

    @Override
    public void onClick(View v) {

        // The flag decides the direction of each tap: ONCLK hides the search bar and sets OFFCLK,
        // while OFFCLK shows it and sets ONCLK.
        if (v == Img_Search_func_all_sanc) {
            if (flag != OFFCLK) {
                sanc_func_all_layout.setVisibility(View.GONE);
                setflag(OFFCLK);
            } else {
                sanc_func_all_layout.setVisibility(View.VISIBLE);
                setflag(ONCLK);
            }
        }
    }

    /**
     * sancfuncall is the list currently displayed, and arrayList is a snapshot of every row taken
     * at construction. Filter rebuilds the first from the second.
     */
    private class SancFuncListAdapter extends BaseAdapter {
        private ArrayList<SanctionFunctionalAllowanceDetail> sancfuncall = new ArrayList<SanctionFunctionalAllowanceDetail>();
        private ArrayList<SanctionFunctionalAllowanceDetail> arrayList = new ArrayList<SanctionFunctionalAllowanceDetail>();
        private Context context;


        public SancFuncListAdapter(
                ArrayList<SanctionFunctionalAllowanceDetail> sancfuncall,
                Context context) {
            super();

            this.sancfuncall = sancfuncall;
            this.arrayList = new ArrayList<SanctionFunctionalAllowanceDetail>();
            this.context = context;
            arrayList.addAll(this.sancfuncall);
        }

        /**
         * The count follows the filtered list, so the list view shows only the rows that match.
         */
        public int getCount() {
            return sancfuncall.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused as is. Its text views are looked up again on every call
         * and filled from the row at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                /** We get Layout Inflater Object to  get each item of listview */
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                /** Inflate the each item of listView */
                convertView = inflater.inflate(R.layout.c_sanc_listview_auth, parent, false);
            }
            final SanctionFunctionalAllowanceDetail allowanceDetail = sancfuncall.get(position);
            FunctionListHolder holder = new FunctionListHolder();
            holder.allowanceDetail = sancfuncall.get(position);
            holder.HolderEmployee_Name = (TextView) convertView.findViewById(R.id.txt_emp_od_sanc);
            holder.HolderRequisition_Date = (TextView) convertView.findViewById(R.id.txt_od_sanc_date_applied_for);
            holder.HolderSalary_Code = (TextView) convertView.findViewById(R.id.txt_od_sanc_req_date);
            holder.HolderTR = (TextView) convertView.findViewById(R.id.txt_od_sanc_tr);
            holder.HolderLblAppledFor = (TextView) convertView.findViewById(R.id.lbl_od_sanc_req_date);
            // The shared row layout's label is overwritten so that this field reads as the salary
            // code.
            holder.HolderLblAppledFor.setText("Salary Code :");
            holder.HolderEmployee_Name.setText(allowanceDetail.Sanc_GetEmployeeName());
            holder.HolderRequisition_Date.setText(allowanceDetail.Sanc_GetRequisitionDate());
            holder.HolderSalary_Code.setText(allowanceDetail.Sanc_GetSalaryCode());
            holder.HolderTR.setText(allowanceDetail.Sanc_TransactionNumber());

            // The listener is replaced on every bind, so a recycled row opens the requisition it
            // currently shows. The transaction number is passed as the SNO extra.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FrmSanFunctionAllowance.class);

                    intent.putExtra("SNO", allowanceDetail.Sanc_TransactionNumber());
                    startActivity(intent);

                }
            });

            return convertView;
        }

        public class FunctionListHolder {
            SanctionFunctionalAllowanceDetail allowanceDetail;
            TextView HolderEmployee_Name;
            TextView HolderRequisition_Date;
            TextView HolderSalary_Code;
            TextView HolderTR;
            TextView HolderLblAppledFor;
        }

        /**
         * Clears the displayed list, then refills it from the snapshot. Empty text restores every
         * row. Otherwise a row is kept when its lowercased employee name contains the text: the
         * name "ABC DEF" matches the query "c d" but not "cd".
         */
        public void Filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            sancfuncall.clear();
            if (charText.length() == 0) {
                sancfuncall.addAll(arrayList);
            } else {
                for (SanctionFunctionalAllowanceDetail allowanceDetail : arrayList) {
                    if (allowanceDetail.Sanc_GetEmployeeName()
                            .toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        sancfuncall.add(allowanceDetail);
                    }
                }
            }
            // Tells the list view to redraw with the new count and rows.
            notifyDataSetChanged();
        }
    }
}
