/*
 * Shows a searchable list of per-category target and achievement figures for the signed-in
 * employee. onCreate shows a progress dialog and starts PerformListTask with the company ID, the
 * employee code and the "Auth" intent extra. The task calls the Get_Sanc_CategoryTarget web method
 * off the main thread. Its onPostExecute then either cuts the flat string result into
 * TargetDetails rows for a TargetAdapter, or replaces the list container with a "No Data Found"
 * label. After that the search box narrows the adapter's rows by category code, and the progress
 * dialog closes once the task has posted its result.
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
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class FrmSancCateTargetAch extends Activity implements View.OnClickListener {

    /**
     * List that receives the TargetAdapter after a fetch that returns at least one full record.
     */
    private ListView Emp_Listview;

    /**
     * Container that the no-data path empties and then fills with a single centred red label.
     */
    private LinearLayout Employee_list;
    private TargetAdapter targetlistadapter;

    private TextView txtnodata;

    /*
     *
      * Image back
     */
    private ImageView Imageback;

    //Progress dilog
    private MBProgressDialog _progress;

    /**
     * Rows decoded from the web result. The adapter keeps this same list object as its visible
     * list, so each search clears and refills it in place.
     */
    private ArrayList<TargetDetails> targetDetailses;

    /*
    * search
    * id
     */
    private LinearLayout searchLayout;
    /**
     * Search input. Every edit re-filters the adapter through the TextWatcher set up in onCreate.
     */
    private EditText ipsearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frm_sanc_cate_target_ach);

        /*
         *
          * find view ID
         */

        Employee_list = (LinearLayout) findViewById(R.id.Employee_list);

        Emp_Listview = (ListView) findViewById(R.id.Emp_Listview);

        Imageback = (ImageView) findViewById(R.id.EmpTarget_image_back);

        // search
        searchLayout = (LinearLayout) findViewById(R.id.searchlay);
        ipsearch = (EditText) findViewById(R.id.insearch);
        /*
         *
          * Click listner
         */
        Imageback.setOnClickListener(this);



        //Progress dilog
        _progress = new MBProgressDialog(FrmSancCateTargetAch.this, true);
        // Shown before the task starts and dismissed at the end of onPostExecute, whichever branch
        // runs there.
        _progress.show();

        // getExtras() returns null when the launching Intent carries no extras, and this line then
        // throws, so callers must always pass "Auth".
        String Auth = getIntent().getExtras().getString("Auth");

        targetDetailses = new ArrayList<>();

        // Arguments reach doInBackground as param[0] to param[2] in this order: company ID,
        // employee code, authority.
        new PerformListTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),Auth);

        ipsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lowercasing with the default locale matches how Filter lowercases each category
                // code before comparing.
                String text = ipsearch.getText().toString().toLowerCase(Locale.getDefault());
                // targetlistadapter is assigned only after a result of at least nine values has
                // been shown. Before that, and after the no-data path, it stays unset.
                if (targetlistadapter != null)
                    targetlistadapter.Filter(text);
            }
        });


    }

    /**
     * Runs the web call on a background thread, then builds either the list or the no-data label
     * on the main thread in onPostExecute.
     */
    public class PerformListTask extends AsyncTask<String, String, ArrayList<String>> {


        /**
         * Stays null if the call throws, which sends onPostExecute to its no-data branch.
         */
        ArrayList<String> Value = null;

        @Override
        protected ArrayList<String> doInBackground(String... param)

        {

            try {

                MBWebServiceHelper webServiceHelper = new MBWebServiceHelper(FrmSancCateTargetAch.this.getApplicationContext(), MBModuleType.EAMS);

                webServiceHelper.ClearAllParameters();
                webServiceHelper.AddParameter("Comp_Code", param[0]);
                webServiceHelper.AddParameter("Emp_Code", param[1]);
                webServiceHelper.AddParameter("Authority", param[2]);

                // The values come back as one flat list of strings, and onPostExecute splits them
                // into records purely by position.
                Value = webServiceHelper.FetchSome("Get_Sanc_CategoryTarget");

            } catch (Exception ex) {

                ex.printStackTrace();
            }
            return Value;

        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {

            // each record is nine consecutive values (as Frm_Category_Target reads this method);
            // the first five are shown
            if (result != null && result.size() >= 9) {


                // Trailing values short of a full record are dropped. For example, 20 values give
                // 2 records and the last 2 values are ignored.
                int counter = (result.size() / 9);

                for (int i = 0; i < counter; i++) {

                    // A failure while building one record is printed and skipped, so the records
                    // after it still load.
                    try {


                        // (i * 8) + i equals i * 9, so record i takes indices 9i to 9i + 4. For
                        // example, i = 2 reads indices 18 to 22.
                        targetDetailses.add(
                                new TargetDetails(
                                        result.get((i * 8) + i),
                                        result.get((i * 8) + i + 1),
                                        result.get((i * 8) + i + 2),
                                        result.get((i * 8) + i + 3),
                                        result.get((i * 8) + i + 4)
                                ));

                    } catch (Exception e) {

                        //catch error
                        e.printStackTrace();

                    }
                }


                //Set adapter

                targetlistadapter = new TargetAdapter(targetDetailses, getApplicationContext());
                Emp_Listview.setAdapter(targetlistadapter);


            } else {

                // This branch runs when the call failed (result is null) or returned fewer than
                // nine values.
                Utilis.logfile(getApplicationContext(), "Error - Data Receiving From Employee list", String.valueOf(result));

                Toast.makeText(getApplicationContext(), ("Error - Data Receiving From Employee list"), Toast.LENGTH_LONG).show();
                // Built in code rather than taken from the layout, and it becomes the only child
                // of Employee_list.
                txtnodata = new TextView(FrmSancCateTargetAch.this);
                txtnodata.setText("No Data Found");
                txtnodata.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                txtnodata.setLayoutParams(lp);

                // Clearing first leaves the label as the only thing shown in the container.
                Employee_list.removeAllViews();
                Employee_list.setGravity(Gravity.CENTER);
                Employee_list.addView(txtnodata);

            }

            //super
            super.onPostExecute(result);

            //dismiss progress
            _progress.dismiss();
        }
    }

    @Override
    public void onClick(View v) {


        // The back image is the only view registered with this listener, and tapping it closes the
        // screen.
        if (v == Imageback) {
            finish();
        }
    }

    /**
     * One row's five display strings, kept in the order the service returns them: CatCode,
     * TargetAccount, TargetAmount, AchieveAccount, AchieveAmount.
     */
    private static class TargetDetails {


        private String CatCode;
        private String TargetAccount;
        private String TargetAmount;
        private String AchieveAccount;
        private String AchieveAmount;

        public TargetDetails(String CatCode, String TargetAccount, String TargetAmount,String AchieveAccount, String AchieveAmount) {
            this.CatCode = CatCode;
            this.TargetAccount = TargetAccount;
            this.TargetAmount = TargetAmount;
            this.AchieveAccount = AchieveAccount;
            this.AchieveAmount = AchieveAmount;



        }

        public String getCatCode() {
            return CatCode;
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
    }

    /**
     * tardetailarraylist is the visible list and is the caller's own list object. targetdet is a
     * copy of the full set taken at construction, and every Filter call rebuilds the visible list
     * from that copy, so no row is lost by narrowing.
     */
    public class TargetAdapter extends BaseAdapter {

        private Context mContext;

        private ArrayList<TargetDetails> tardetailarraylist = new ArrayList<>();
        private ArrayList<TargetDetails> targetdet = new ArrayList<>();

        TargetAdapter(ArrayList<TargetDetails> targetDetails, Context context) {
            this.tardetailarraylist = targetDetails;
            mContext = context;
            this.targetdet = new ArrayList<>();
            this.targetdet.addAll(tardetailarraylist);
        }

        @Override
        public int getCount() {

            return tardetailarraylist.size();
        }

        /**
         * Returns the position itself rather than the row, because getView reads rows from
         * tardetailarraylist directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row layout only when no recycled view is passed in, then binds the five
         * strings of the row at position. A new holder is built on every call and is not stored on
         * the view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_categeory_tarlistview, parent, false);
            }

            final TargetDetails Data = tardetailarraylist.get(position);

            final TargetdetailHolder holder = new TargetdetailHolder();
            holder.targetdetail = tardetailarraylist.get(position);
            holder.CatCodeholder = (TextView) convertView.findViewById(R.id.txt_category_name);
            holder.Targetaccholder = (TextView) convertView.findViewById(R.id.txt_target_acc);
            holder.Targetamtholder = (TextView) convertView.findViewById(R.id.txt_target_amt);
            holder.AcheiveAccholder = (TextView) convertView.findViewById(R.id.txt_achieve_act);
            holder.AchieveAmtholder = (TextView) convertView.findViewById(R.id.txt_achieve_amt);
            holder.CatCodeholder.setText(Data.getCatCode());
            holder.Targetaccholder.setText(Data.getTargetAccount());
            holder.Targetamtholder.setText(Data.getTargetAmount());
            holder.AcheiveAccholder.setText(Data.getAchieveAccount());
            holder.AchieveAmtholder.setText(Data.getAchieveAmount());

            return convertView;
        }

        // Filter by category code

        public void Filter(String charText) {
            // Empty text restores every row. Otherwise it keeps rows whose lowercased category
            // code contains the text; for example "ab" keeps "LAB01" but not "LA-B".
            charText = charText.toLowerCase(Locale.getDefault());
            tardetailarraylist.clear();
            if (charText.length() == 0) {
                tardetailarraylist.addAll(targetdet);
            } else {
                for (TargetDetails targetDetail : targetdet) {

                    if (targetDetail.getCatCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        tardetailarraylist.add(targetDetail);
                    }
                }
            }
            // The list was changed in place, so this makes the ListView re-read getCount and
            // getView.
            notifyDataSetChanged();
        }

        public class TargetdetailHolder {


            TargetDetails targetdetail;
            TextView CatCodeholder, Targetaccholder, Targetamtholder, AcheiveAccholder, AchieveAmtholder;



        }
    }


}
