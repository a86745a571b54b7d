/*
 * Shows one row per category with target, achievement and percentage figures for the signed-in
 * employee. onCreate records the authority passed in the launching Intent under "Auth", shows a
 * progress dialog and starts PerformTargetListTask, which calls the Get_Sanc_CategoryTarget web
 * method off the UI thread. onPostExecute cuts the flat list of strings it gets back into
 * nine-value Targetdetail records, binds them through TargetListAdapter and dismisses the dialog.
 * Tapping a row opens Frm_subCat_Target for that category and closes this screen; the back image
 * only closes it.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class Frm_Category_Target extends Activity implements View.OnClickListener{

    /**
     * Created only on the failure path in onPostExecute, given a red text colour and appended to
     * listLayout.
     */
    private TextView nodataview;
    public static final String TAG = Frm_Category_Target.class.getSimpleName();
    // array list
    private ArrayList<Targetdetail> tar_detail;
    //obj of progress dialog
    private MBProgressDialog prgdialog;
    //list view
    private LinearLayout listLayout;
    /**
     * Receives its adapter only after a successful load; after a failed load it has none.
     */
    private ListView emp_list;

    //obj for custom adapter
    private TargetListAdapter TargetAdapter;

    //Object for bundles
    Bundle bundle = new Bundle();
    //for back btn
    private ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm__category__target);

        listLayout = (LinearLayout) findViewById(R.id.ListLayout);
        emp_list = (ListView) findViewById(R.id.Emp_targetlist);
        imgback = (ImageView) findViewById(R.id.imgbackview1);
        imgback.setOnClickListener(this);

        // Read again under the same key when a row is tapped, to forward it to the next screen as
        // "AUTH".
        String authority = getIntent().getStringExtra("Auth");
        // Stored in MBUserInformation before the task starts, and also passed to the task as its
        // third argument.
        MBUserInformation.setAuthority(authority);

        //object of progress dailog
        prgdialog = new MBProgressDialog(Frm_Category_Target.this,true);
        // Stays up until onPostExecute dismisses it, on both the success and the failure path.
        prgdialog.show();

        //array list of target details
        tar_detail = new ArrayList<Targetdetail>();


        // The argument order must match the params indices read in doInBackground: company,
        // employee, authority.
        new PerformTargetListTask().execute(MBUserInformation.GetCompanyID(),
                MBUserInformation.GetEmployeeCode(),authority);
    }

    /**
     * Runs the web call in doInBackground on a worker thread and touches the views only in
     * onPostExecute, which runs on the UI thread; the String progress type is never published.
     */
    private class PerformTargetListTask extends AsyncTask<String, String, ArrayList<String>>
    {

        /**
         * Reads params[0] to params[2] inside the try, so a short argument list ends in a null
         * result rather than an uncaught exception.
         */
        @Override
        protected ArrayList<String> doInBackground(String... params) {

            // Stays null if the helper throws, which sends onPostExecute to its failure branch.
            ArrayList<String> result = null;
            try
            {
                // A fresh helper per run, given the application context rather than the activity;
                // its parameters are cleared before the three named values are added.
                MBWebServiceHelper WebServiceHelper = new MBWebServiceHelper(Frm_Category_Target.this.getApplicationContext(), MBModuleType.EAMS);
                WebServiceHelper.ClearAllParameters();
                WebServiceHelper.AddParameter("Comp_Code", params[0]);
                WebServiceHelper.AddParameter("Emp_Code", params[1]);
                WebServiceHelper.AddParameter("Authority", params[2]);
                // Returns the reply as one flat list of strings, read nine at a time in
                // onPostExecute.
                result = WebServiceHelper.FetchSome("Get_Sanc_CategoryTarget");

            }catch(Exception ex)
            {
                // Any failure is only printed; the null result then reaches onPostExecute.
                ex.printStackTrace();
            }
            return result;

        }
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // Fewer than nine values cannot fill one record, so they take the failure branch just
            // like a null reply.
            if(result != null && result.size() >= 9)
            {
                // every record is made of 9 consecutive values
                int recordCount = (result.size()) / 9;

                // Integer division drops a trailing partial record: 20 values give recordCount 2
                // and the last 2 values are ignored.
                for(int i = 0; i < recordCount; i++)
                {
                    try
                    {
                        // (i*8)+i equals 9*i, the first index of record i; for i = 2 the nine
                        // fields come from indices 18 to 26, in the order the Targetdetail
                        // constructor takes them.
                        tar_detail.add(new Targetdetail(result.get((i*8) + i),
                                result.get((i*8) + i +1),
                                result.get((i*8) + i +2),
                                result.get((i*8) + i +3),
                                result.get((i*8) + i +4),
                                result.get((i*8) + i +5),
                                result.get((i*8) + i +6),
                                result.get((i*8) + i +7),
                                result.get((i*8) + i +8)));

                    }catch (Exception ex)
                    {
                        // A record that throws is printed and skipped; the loop goes on with the
                        // next one.
                        ex.printStackTrace();
                    }
                }
                //bind data to the list

                TargetAdapter = new TargetListAdapter(tar_detail,getApplicationContext());
                // The adapter holds the same list object as tar_detail, so its row count follows
                // that list.
                emp_list.setAdapter(TargetAdapter);
            }else {
                // Logs the raw reply, which prints as "null" when the call failed, before telling
                // the user.
                Utilis.logfile(getApplicationContext(), "Error - Data Receiving From employee",String.valueOf(result));
                //show the toast
                Toast.makeText(getApplicationContext(), "Error - Data Receiving From employee", Toast.LENGTH_LONG).show();
                nodataview = new TextView(Frm_Category_Target.this);
                nodataview.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.weight = 1;
                listLayout.addView(nodataview);
            }
            super.onPostExecute(result);

            // Reached from both branches once either the list or the error view is in place.
            prgdialog.dismiss();

        }

    }
    /**
     * Turns each Targetdetail into one row of the c_category_targetlist layout and makes that row
     * open the sub-category screen.
     */
    private class TargetListAdapter extends BaseAdapter
    {


        //craet a arrylist for store arraylist
        private ArrayList<Targetdetail> tardetarr;
        /**
         * A copy taken in the constructor; getCount and getView read tardetarr instead.
         */
        private ArrayList<Targetdetail> targetdetailarrylist;
        private Context pcontext;

        //create a cunstructor
        public TargetListAdapter(ArrayList<Targetdetail> tardetail, Context mcontext) {
            tardetarr = tardetail;
            pcontext = mcontext;
            targetdetailarrylist = new ArrayList<Targetdetail>();
            targetdetailarrylist.addAll(tardetarr);
        }

        @Override
        public int getCount() {
            // Counts the shared list, so the row count matches tar_detail at the time the ListView
            // asks.
            return tardetarr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Targetdetail; getView reads the list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates only when the ListView has no recycled row to hand over; a reused row gets
            // all nine texts and its click listener replaced below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_category_targetlist, parent, false);
            }

            // Get the data item for this position
            final Targetdetail tardetails = tardetarr.get(position);

            // A new holder on every call, not kept as the view's tag, so each bind looks the nine
            // TextViews up again.
            final TargetListAdapter.DetailHolder cuholder = new TargetListAdapter.DetailHolder();
            cuholder.target = tardetarr.get(position);
            cuholder.TxtCatCode =(TextView) convertView.findViewById(R.id.txt_category_nm);
            cuholder.TxtTargetacc = (TextView) convertView.findViewById(R.id.txt_taracc);
            cuholder.TxtTargetamt = (TextView) convertView.findViewById(R.id.txt_target_am);
            cuholder.TxtAchieveacc = (TextView) convertView.findViewById(R.id.txt_ach_act);
            cuholder.TxtAchieveamt = (TextView) convertView.findViewById(R.id.txt_ach_amt);
            cuholder.txtAccountPerc = (TextView) convertView.findViewById(R.id.txt_acc_percent);
            cuholder.txtAmountPerc = (TextView) convertView.findViewById(R.id.txt_amount_percent);
            cuholder.txtRemAccPerc = (TextView) convertView.findViewById(R.id.text_rem_account_percent);
            cuholder.txtRemAmtPerc =  (TextView) convertView.findViewById(R.id.txt_rem_amt_percent);


            //fill data
            cuholder.TxtCatCode.setText(tardetails.getCatcode());
            cuholder.TxtTargetacc.setText(tardetails.getTargetaccount());
            cuholder.TxtTargetamt.setText(tardetails.getTargetAmount());
            cuholder.TxtAchieveacc.setText(tardetails.getAchieveAccount());
            cuholder.TxtAchieveamt.setText(tardetails.getAchieveAmount());
            cuholder.txtAccountPerc.setText(tardetails.getAccountPercent());
            cuholder.txtAmountPerc.setText(tardetails.getAmountPercent());
            cuholder.txtRemAccPerc.setText(tardetails.getRemainAccperc());
            cuholder.txtRemAmtPerc.setText(tardetails.getRemainAmtPercent());


            // Set on each bind so a recycled row opens the category it now shows, not the one it
            // was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent subcatnow = new Intent(Frm_Category_Target.this,Frm_subCat_Target.class);
                    subcatnow.putExtra("CtCode",tardetails.getCatcode());
                    // Forwards the same "Auth" extra this screen was started with, under the key
                    // "AUTH".
                    subcatnow.putExtra("AUTH",getIntent().getStringExtra("Auth"));
                    startActivity(subcatnow);
                    // Closes this list, so it is no longer on the back stack behind the
                    // sub-category screen.
                    finish();

                }
            });


            return convertView;
        }

        /**
         * Groups the row's views with its record for the length of one getView call.
         */
        public class DetailHolder
        {
            TextView TxtCatCode;
            TextView TxtTargetacc;
            TextView TxtTargetamt;
            TextView TxtAchieveacc;
            TextView TxtAchieveamt;
            TextView txtAccountPerc;
            TextView txtAmountPerc;
            TextView txtRemAccPerc;
            TextView txtRemAmtPerc;
            Targetdetail target;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener; row taps use their own listeners
        // set in getView.
        if(v == imgback)
        {
            finish();
        }
    }

    /**
     * Holds one nine-value record as the text strings received, with no parsing or formatting.
     */
    private static class Targetdetail
    {
        //fill the data as per the name
        private String Catcode;
        private String Targetaccount;
        private String TargetAmount;
        private String AchieveAccount;
        private String AchieveAmount;
        private String AccountPercent;
        private String AmountPercent;
        private String RemainAccperc;
        private String RemainAmtPercent;

        /**
         * Parameter order is the order of the values within each record: catcode at offset 0
         * through remainAmtPercent at offset 8.
         */
        public Targetdetail(String catcode, String targetaccount, String targetAmount, String achieveAccount, String achieveAmount,
                            String accountPercent, String amountPercent, String remainAccperc, String remainAmtPercent) {
            Catcode =  catcode;
            Targetaccount =targetaccount;
            TargetAmount = targetAmount;
            AchieveAccount = achieveAccount;
            AchieveAmount = achieveAmount;
            AccountPercent = accountPercent;
            AmountPercent = amountPercent;
            RemainAccperc = remainAccperc;
            RemainAmtPercent = remainAmtPercent;
        }

        public String getCatcode() {
            return Catcode;
        }

        public String getTargetaccount() {
            return Targetaccount;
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

        public String getAccountPercent() {
            return AccountPercent;
        }

        public String getAmountPercent() {
            return AmountPercent;
        }

        public String getRemainAccperc() {
            return RemainAccperc;
        }

        public String getRemainAmtPercent() {
            return RemainAmtPercent;
        }
    }
}
