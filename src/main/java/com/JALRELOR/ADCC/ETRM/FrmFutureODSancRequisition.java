/*
 * Loads future OD sanction requests from the ETRM web service and lists them, with a search box
 * that narrows the list by employee name. onCreate shows a progress dialog and starts
 * PerformFutureODTask with the user's company and employee codes plus CPAuthorityInformation
 * settings. The task's onPostExecute splits the flat reply into four-value records, builds
 * FutureODSANCListAdapter over them and dismisses the dialog. Typing in the search box calls
 * ODFilter on that adapter, tapping the image shows or hides the search row, and tapping a row
 * opens FrmFutureODSancForm for that record's TR and closes this screen.
 */
package com.JALRELOR.ADCC.ETRM;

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

public class FrmFutureODSancRequisition extends Activity implements View.OnClickListener{
    private MBProgressDialog _progress;
    private String Authority;
    /**
     * Filled by onPostExecute and then handed to the adapter as its shown list, so ODFilter clears
     * and refills this same list object.
     */
    private ArrayList<FutureODSANCDetails> odsancDetailses;

    private ListView od_sanc_listview;
    private LinearLayout FutureCustomLayout;
    private TextView txtNoData;
    private FutureODSANCListAdapter odsancListAdapter;
    private EditText od_sanc_search;
    private ImageView image_od_sanc;
    private LinearLayout od_search_layout;
    private static final int OFFCLK=0;
    private static final int ONCLK=1;
    /**
     * OFFCLK means the next tap on the image shows the search row; ONCLK means the next tap hides
     * it.
     */
    private int flag=OFFCLK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmfutureodsanctionrequsition);

        FutureCustomLayout=(LinearLayout)findViewById(R.id.trmfutureCustomLayout);
        od_sanc_listview=(ListView)findViewById(R.id.od_sanc_list_view);
        odsancDetailses=new ArrayList<FutureODSANCDetails>();
        od_search_layout=(LinearLayout)findViewById(R.id.date_search_od_sanc);
        od_sanc_search=(EditText)findViewById(R.id.ed_date_search_od_sanc);
        image_od_sanc=(ImageView)findViewById(R.id.image_od_sanc_req);
        image_od_sanc.setOnClickListener(this);

        _progress = new MBProgressDialog(this,true);
        _progress.show();
        Authority=getIntent().getStringExtra("SANCTION");
        if(Authority!=null)
        {
            Utilis.logfile(getApplicationContext(),"Method name- Android_Read_FutureODDetails","is executing");
            // Values are positional and must stay in the order doInBackground reads them: SNO "0",
            // company, employee, applied, show comment, show all, is boss, sanction authority,
            // then Value "1".
            new PerformFutureODTask().execute("0", MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),
                    CPAuthorityInformation.GetApplied(), CPAuthorityInformation.GetShowCommentN(),CPAuthorityInformation.GetShowAll(),
                    CPAuthorityInformation.GetISSANCTIONBOSS(),CPAuthorityInformation.GetSanctionAuth(),"1");

        }
        else
            {
            Utilis.logfile(getApplicationContext(),"Method name- Android_Read_FutureODDetails","is executing");
            new PerformFutureODTask().execute("0", MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),
                    CPAuthorityInformation.GetApplied(), CPAuthorityInformation.GetShowCommentN(),CPAuthorityInformation.GetShowAll(),
                    CPAuthorityInformation.GetISSANCTIONBOSS(),CPAuthorityInformation.GetSanctionAuth(),"1");

        }

        od_sanc_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so clearing the box sends an empty string and ODFilter
                // restores the full list.
                String od_sanc_text = od_sanc_search.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter only exists once data has been loaded
                if (odsancListAdapter != null) {
                    odsancListAdapter.ODFilter(od_sanc_text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
    }

    public void setflag(int value)
    {
        flag=value;
    }

    @Override
    public void onClick(View v) {
        // Only the search image is handled; other views passed here are ignored.
        if(v==image_od_sanc)
        {
            if(flag!=OFFCLK)
            {
                od_search_layout.setVisibility(View.GONE);
                setflag(OFFCLK);
            }
            else
            {
                od_search_layout.setVisibility(View.VISIBLE);
                setflag(ONCLK);

            }

        }
    }

    /**
     * One request row; the constructor takes name, code, date, TR in the same order the values
     * arrive in each four-value group of the reply.
     */
    private static class FutureODSANCDetails {


        private String Employee_Name,Employee_Code, TR,Req_Date;

        public FutureODSANCDetails( String Employee_Name, String Employee_Code, String Req_Date, String TR  ) {


            this.Employee_Name=Employee_Name;
            this.Employee_Code=Employee_Code;
            this.Req_Date=Req_Date;
            this.TR=TR;
        }
        public String getEmployee_Code() {

            return Employee_Code;
        }

        public String getEmployee_Name() {

            return Employee_Name;
        }

        public String getTR() {
            return TR;
        }

        public String getReq_Date() {
            return Req_Date;
        }

    }

    /**
     * Keeps two lists: odsancDetailsArrayList is what the ListView shows, and arraylist is a copy
     * taken at construction that ODFilter always filters from, so narrowing the view never loses
     * records.
     */
    private class FutureODSANCListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<FutureODSANCDetails> odsancDetailsArrayList = new ArrayList<FutureODSANCDetails>();
        private ArrayList<FutureODSANCDetails> arraylist = new ArrayList<FutureODSANCDetails>();

        public FutureODSANCListAdapter(ArrayList<FutureODSANCDetails> odsancDetailsArrayList, Context context2) {

            this.odsancDetailsArrayList = odsancDetailsArrayList;
            this.arraylist = new ArrayList<FutureODSANCDetails>();
            this.context=context2;
            // The copy must be taken here, before any filtering, because ODFilter clears the shown
            // list it would otherwise be rebuilt from.
            this.arraylist.addAll(this.odsancDetailsArrayList);

        }

        public int getCount() {
            return odsancDetailsArrayList.size();
        }

        /**
         * Returns the position number, not the record; callers wanting the record must read the
         * list directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, but looks up the four TextViews again on each call and
         * fills them from the record at this position in the shown list.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.c_sanc_futureod_list,parent,false);
            }
            final FutureODSANCDetails details = odsancDetailsArrayList.get(position);
            Holder holder = new Holder();
            holder.odsancDetails = odsancDetailsArrayList.get(position);

            holder.Employee_Code=(TextView)convertView.findViewById(R.id.txt_future_EmployeeCode);
            holder.Employee_Name=(TextView)convertView.findViewById(R.id.txt_future_emp_od_sanc);
            holder.Req_Date=(TextView)convertView.findViewById(R.id.txt_future_od_sanc_date_applied_for);
            holder.TR=(TextView)convertView.findViewById(R.id.txt_future_od_sanc_tr);
            holder.Employee_Name.setText(details.getEmployee_Name());
            holder.Employee_Code.setText(details.getEmployee_Code());
            holder.TR.setText(details.getTR());
            holder.Req_Date.setText(details.getReq_Date());
            // A fresh listener is set on each bind and captures this position's record, so a
            // reused row view opens the record it now shows, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent in = new Intent(context, FrmFutureODSancForm.class);
                    // The TR value is passed as "SNO", which identifies the request on the form
                    // screen.
                    in.putExtra("SNO", details.getTR());
                    startActivity(in);
                    // Closes the list so that going back from the form does not return to this
                    // screen.
                    finish();
                }
            });
            return convertView;
        }

        /**
         * Lowercases the text and compares it as a substring of each lowercased employee name; for
         * example "AN" becomes "an" and keeps every record whose name contains "an" anywhere,
         * while an empty string keeps all records.
         */
        public void ODFilter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            odsancDetailsArrayList.clear();
            if (charText.length() == 0) {
                odsancDetailsArrayList.addAll(arraylist);
            }
            else
            {
                for ( FutureODSANCDetails od:arraylist)
                {
                    if (od.getEmployee_Name().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        odsancDetailsArrayList.add(od);
                    }
                }
            }
            // Tells the ListView the shown list changed, so it redraws with the filtered rows.
            notifyDataSetChanged();
        }

        public class Holder
        {
            FutureODSANCDetails odsancDetails;
            TextView Employee_Code,Employee_Name, TR,Req_Date;
        }
    }

    /**
     * Runs the web call off the main thread and builds the list on the main thread once it
     * returns.
     */
    public class PerformFutureODTask extends AsyncTask<String, String, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params)
        {
            ArrayList<String> FutureODDetails = null;
            try {

                MBWebServiceHelper obj = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ETRM);
                obj.ClearAllParameters();
                obj.AddParameter("SNO", params[0]);
                obj.AddParameter("Comp_Code", params[1]);
                obj.AddParameter("Emp_Code", params[2]);
                obj.AddParameter("ApprovedType", params[3]);
                obj.AddParameter("ShowComment", params[4]);
                obj.AddParameter("ShowAll", params[5]);
                obj.AddParameter("ISBoss", params[6]);
                obj.AddParameter("Authority", params[7]);
                obj.AddParameter("Value", params[8]);
                // FetchSome returns one flat list of strings; any exception leaves this null,
                // which onPostExecute treats as no data.
                FutureODDetails = obj.FetchSome("Android_Read_FutureODDetails");

            } catch (Exception e) {

            }
            return FutureODDetails;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result)
        {
            // Each record is four consecutive values: name, code, date, TR
            if (result != null && result.size() >=4)
            {
                // Integer division drops a trailing partial record; for example 10 values give 2
                // rows and the last 2 values are ignored.
                int rows =result.size()/4;
                int j=0;
                for (int i=0;i<rows;i++)
                {
                    // j equals 4 * i, the start of row i; for i = 2, j = 8 and the record is read
                    // from values 8 to 11.
                    j=i+(i*3);
                    odsancDetailses.add(new FutureODSANCDetails(result.get(j),result.get(j+1),result.get(j+2),result.get(j+3)));
                }

                // The adapter exists only from this point, which is why the search watcher checks
                // it for null.
                odsancListAdapter=new FutureODSANCListAdapter(odsancDetailses,getApplicationContext());
                od_sanc_listview.setAdapter(odsancListAdapter);
                Toast.makeText(getApplicationContext(),"Click on Date for requisition", Toast.LENGTH_LONG).show();
                Utilis.logfile(getApplicationContext(),"Method name- Android_Read_FutureODDetails","Data found");
            }
            else
            {
                // Reached when the reply is null or holds fewer than four values, that is, not
                // even one full record.
                Utilis.logfile(getApplicationContext(),"Error - Method name-Android_Read_FutureODDetails",String.valueOf(result));

                txtNoData=new TextView(FrmFutureODSancRequisition.this);
                txtNoData.setText("No Data Found");
                txtNoData.setTextColor(Color.parseColor("#ffff030d"));
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.CENTER;
                params.weight=1.0f;
                // Adds a new label to the layout each time this branch runs.
                FutureCustomLayout.addView(txtNoData);

            }
            super.onPostExecute(result);
            // The progress dialog is dismissed on both the data and the no-data path.
            _progress.dismiss();
        }

    }
}
