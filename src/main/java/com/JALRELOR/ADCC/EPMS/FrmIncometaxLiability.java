/*
 * Fetches the income tax liability for the employee held in MBUserInformation and lists it as
 * salary head and amount pairs, with a back icon that closes the screen. onCreate shows a progress
 * dialog and starts FetchIncomtaxLiabilityTask with the company and employee codes. That task
 * calls the GetIncomtaxLiablility web method off the main thread. On the main thread it splits the
 * flat string list into two-field rows, hands them to ListAdapter_IncometaxLiablity and dismisses
 * the dialog. onDestroy dismisses the dialog as well.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Context;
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
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmIncometaxLiability extends Activity implements View.OnClickListener {


    private LinearLayout IncomeTaxLayout;
    private ImageView Imgback;
    private ListView IT_listView;
    /**
     * Rows built from the web result. The adapter is given this same list object.
     */
    private ArrayList<IncometaxLiability> incometaxLiabilityArrayList;
    private ListAdapter_IncometaxLiablity listAdapter_incometaxLiablity;
    private MBProgressDialog _objMBProgressDialog;
    private int count;
    private String[] events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmincometaxliability);
        IncomeTaxLayout = (LinearLayout) findViewById(R.id.IT_Projection_Layout);
        IT_listView = (ListView) findViewById(R.id.IT_Listview);
        Imgback = (ImageView) findViewById(R.id.Imgback);
        Imgback.setOnClickListener(this);
        incometaxLiabilityArrayList = new ArrayList<IncometaxLiability>();

        // The dialog stays up until onPostExecute or onDestroy dismisses it.
        _objMBProgressDialog = new MBProgressDialog(this, true);
        _objMBProgressDialog.show();

        Utilis.logfile(getApplicationContext(), "Method name- GetIncomtaxLiablility", "is executing");
       new FetchIncomtaxLiabilityTask().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode());

    }

    @Override
    protected void onDestroy() {
        // A fetch still running when the screen goes (e.g. on rotation) must not leave the dialog's
        // window behind. Its later dismiss then does nothing.
        _objMBProgressDialog.dismiss();
        super.onDestroy();
    }


    private class FetchIncomtaxLiabilityTask extends AsyncTask<String, Void, ArrayList<String>>{

        protected ArrayList<String> doInBackground(final String... Param) {
            // Starts as an empty list, so an exception leaves an empty result. onPostExecute then
            // only logs it.
            ArrayList<String> IncometaxLiability = new ArrayList<String>();
            try {

                MBWebServiceHelper objMbWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);

                objMbWebServiceHelper.ClearAllParameters();
                objMbWebServiceHelper.AddParameter("CompanyCode", Param[0]);
                objMbWebServiceHelper.AddParameter("EmployeeCode", Param[1]);

                // The list this call returns replaces the empty default.
                IncometaxLiability = objMbWebServiceHelper.FetchSome("GetIncomtaxLiablility");

            } catch (Exception e) {
            }
            return IncometaxLiability;
        }

        @Override
        protected void onPostExecute(ArrayList<String> IncometaxLiability) {

            //No of fields in each row
            int Fields = 2;

            // Each row is a salary head followed by its amount. For example, 6 strings give Counts
            // 6/2 = 3 rows. An odd size drops the last string, and a size of 1 gives Counts 0, so
            // the adapter is set with no rows.
            if (IncometaxLiability.size() >= 1) {
                int Counts = IncometaxLiability.size();
                Counts = Counts / Fields;

                for (int i = 0; i < Counts; i++) {
                    int k = i * Fields;

                    incometaxLiabilityArrayList.add(new IncometaxLiability(IncometaxLiability.get(k),IncometaxLiability.get(k + 1)));
                }
                listAdapter_incometaxLiablity = new ListAdapter_IncometaxLiablity(incometaxLiabilityArrayList, getApplicationContext());
                IT_listView.setAdapter(listAdapter_incometaxLiablity);
            } else {
                // An empty result is only logged, so the list stays blank without any message on
                // screen.
                Utilis.logfile(getApplicationContext(), "Method name- GetIncomtaxLiablility", IncometaxLiability.toString());
            }
            // Dismissed on both branches once the list is set or the result logged.
            _objMBProgressDialog.dismiss();

        }
    }






    /**
     * Displays the liability rows in the order the web method returned them. The list is not
     * filtered here, so getCount always equals the number of rows built.
     */
    private class ListAdapter_IncometaxLiablity extends BaseAdapter {
        private ArrayList<IncometaxLiability> incometaxliablitydetailsArraylist = new ArrayList<IncometaxLiability>();
        private ArrayList<IncometaxLiability> arrayList = new ArrayList<IncometaxLiability>();
        private Context context;


        public ListAdapter_IncometaxLiablity(
                ArrayList<IncometaxLiability> incometaxliablitydetailsArraylist,
                Context context) {
            super();

            this.incometaxliablitydetailsArraylist = incometaxliablitydetailsArraylist;
            this.context = context;
            this.arrayList = new ArrayList<IncometaxLiability>();
            arrayList.addAll(this.incometaxliablitydetailsArraylist);
        }

        public int getCount() {
            return incometaxliablitydetailsArraylist.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused. The two text views are looked up on each call and
         * filled with the head and amount for this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.c_incometaxliablity_listview, parent, false);
            }
            final IncometaxLiability incometaxLiability = incometaxliablitydetailsArraylist.get(position);
            IncometaxLiabilityHolder Inholder = new IncometaxLiabilityHolder();
            Inholder.incomelaiblityholder = incometaxliablitydetailsArraylist.get(position);
            Inholder.Sal_Head = (TextView) convertView.findViewById(R.id.txt_salhead_it);
            Inholder.Amount = (TextView) convertView.findViewById(R.id.txt_amount_it);
            Inholder.Sal_Head.setText(incometaxLiability.Get_Sal_Heads());
            Inholder.Amount.setText(incometaxLiability.Get_Amount());
            return convertView;
        }

        public class IncometaxLiabilityHolder {
            IncometaxLiability incomelaiblityholder;
            TextView Sal_Head;
            TextView Amount;
        }

    }


    /**
     * One liability row. It holds the salary head text and its amount as returned, with no parsing
     * or formatting.
     */
    private static class IncometaxLiability {
        private String Sal_Heads;
        private String Amount;

        public IncometaxLiability(String Sal_Heads,String Amount) {
            this.Sal_Heads = Sal_Heads;
            this.Amount = Amount;
        }

        public String Get_Sal_Heads() {
            return Sal_Heads;
        }

        public String Get_Amount() {
            return Amount;
        }
    }


    /**
     * Only the back icon is handled here, and it closes the screen with finish().
     */
    @Override
    public void onClick(View v) {

        if (v == Imgback) {
            finish();
        }

    }
}
