/*
 * Shows per-location target and achievement figures for the category and subcategory codes passed
 * in by the calling screen. onCreate reads the two codes from the intent, shows a progress dialog
 * and starts PerformLocationTargetTask, which calls the Get_HrLocation_Target web method off the
 * UI thread. onPostExecute cuts the flat string list it gets back into nine-field LocationDetail
 * rows and binds them to the list view through TargetLocDetail, or logs and toasts an error.
 * Tapping a row opens Frm_HrLocation_Employee_Display with that row's location code and the same
 * category codes, then closes this screen.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

/**
 * Acts as its own click listener so that the back image can close the screen.
 */
public class Frm_Hrlocation_Target extends Activity implements View.OnClickListener {
    private LinearLayout loc_layout;
    String Tag="Frm_Hrlocation_Target";
    private ArrayList<LocationDetail> loc_detail;
    private ArrayList<String> arrstr;
    private ListView list_loc;
    private TargetLocDetail locadapter;
    private ImageView imgbck;
    private MBProgressDialog mbprgdia;
    /**
     * cateCode and subcatcode are kept as fields because both the web request and the row click
     * handler forward them.
     */
    private String LocCode,cateCode,subcatcode;
    private TextView nodata;
    /**
     * Set in onPostExecute to the number of complete nine-field rows in the last server reply.
     */
    int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm__hrlocation__target);
        loc_layout=(LinearLayout)findViewById(R.id.layout_location);
        list_loc=(ListView)findViewById(R.id.list_location);
        imgbck=(ImageView)findViewById(R.id.imgbckview2);
        imgbck.setOnClickListener(this);
        // The dialog is shown before the task starts and is dismissed at the end of onPostExecute
        // on both the success and error paths, so it covers the whole request.
        mbprgdia=new MBProgressDialog(Frm_Hrlocation_Target.this,true);
        mbprgdia.show();
        loc_detail=new ArrayList<LocationDetail>();
        Intent intent=getIntent();
        cateCode=intent.getStringExtra("Catcode");
        subcatcode=intent.getStringExtra("subCode");
        // Argument order matters: doInBackground reads params[0] to params[4] by position as
        // company, employee, business function, category and subcategory.
        new PerformLocationTargetTask().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetBussinessFunctionality(),cateCode,subcatcode);
        Log.d(Tag,"Here is problem");

    }

    @Override
    public void onClick(View v) {
         if (v==imgbck){
             Frm_Hrlocation_Target.this.finish();
         }
    }

    /**
     * Holds one row of the reply as raw strings, in the same order the server sends the nine
     * fields; nothing is parsed or checked.
     */
    private static class LocationDetail {
        private String location,TargetAccount,TargetAmount,AchieveAccount,AchieveAmount,AchaccPerc,AchAccPercRem,AchAmtPerc,AchAmtPercRem;

        public LocationDetail(String location, String targetAccount, String targetAmount, String achieveAccount, String achieveAmount, String achaccPerc, String achAccPercRem, String achAmtPerc, String achAmtPercRem) {
            this.location = location;
            this.TargetAccount = targetAccount;
            this.TargetAmount = targetAmount;
            this.AchieveAccount = achieveAccount;
            this.AchieveAmount = achieveAmount;
            this.AchaccPerc = achaccPerc;
            this.AchAccPercRem = achAccPercRem;
            this.AchAmtPerc = achAmtPerc;
            this.AchAmtPercRem = achAmtPercRem;
        }

        public String getLocation() {
            return location;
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

        public String getAchAccPercRem() {
            return AchAccPercRem;
        }

        public String getAchAmtPerc() {
            return AchAmtPerc;
        }

        public String getAchAmtPercRem() {
            return AchAmtPercRem;
        }
    }

    /**
     * Adapter over the list built in onPostExecute; getCount uses the list it was given, and
     * getItem returns the position rather than the record.
     */
    private class TargetLocDetail extends BaseAdapter {
        private Context mcontext;
        private ArrayList<LocationDetail> arrlocdetail=new ArrayList<LocationDetail>();
        private ArrayList<LocationDetail> targetlocationdetail=new ArrayList<LocationDetail>();
         TargetLocDetail(ArrayList<LocationDetail> arrlocdetail ,Context mcontext){
            this.arrlocdetail=arrlocdetail;
            this.mcontext=mcontext;
             this.targetlocationdetail = new ArrayList<LocationDetail>();
             this.targetlocationdetail.addAll(this.arrlocdetail);
        }
        @Override
        public int getCount() {
            return arrlocdetail.size();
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one and inflates the row layout
            // only otherwise; the text views are looked up again on every call.
            if(convertView==null){
                final LayoutInflater inflater=LayoutInflater.from(parent.getContext());
                convertView=inflater.inflate(R.layout.c_hrlocation_emp_target,parent,false);
            }
             //Selecting the Location Detail from arraylist of the userdefiend class
            final LocationDetail locdata=arrlocdetail.get(position);
            //Now create the referance of holder class
            LocDetailHolder holder=new LocDetailHolder();
            holder.Loc_target=arrlocdetail.get(position);
            holder.txtlocation=(TextView)convertView.findViewById(R.id.txt_location);
            holder.Targetacc=(TextView)convertView.findViewById(R.id.txt_target_account);
            holder.Targetamt=(TextView)convertView.findViewById(R.id.txt_tar_amt);
            holder.Achieveacc=(TextView)convertView.findViewById(R.id.txt_achieve_account);
            holder.Achieveamt=(TextView)convertView.findViewById(R.id.txt_achieve_amount);
            holder.achaccPerc=(TextView)convertView.findViewById(R.id.txt_achieve_accperc);
            holder.AchAccrem=(TextView)convertView.findViewById(R.id.txt_achieve_accperc_rem);
            holder.AchamtPerc=(TextView)convertView.findViewById(R.id.txt_achieveamt_accperc_);
            holder.Achamtrem=(TextView)convertView.findViewById(R.id.txt_achieveamt_percrem);
            holder.txtlocation.setText(locdata.getLocation());
            holder.Targetacc.setText(locdata.getTargetAccount());
            holder.Targetamt.setText(locdata.getTargetAmount());
            holder.Achieveacc.setText(locdata.getAchieveAccount());
            holder.Achieveamt.setText(locdata.getAchieveAmount());
            holder.achaccPerc.setText(locdata.getAchaccPerc());
            holder.AchAccrem.setText(locdata.getAchAccPercRem());
            holder.AchamtPerc.setText(locdata.getAchAmtPerc());
            holder.Achamtrem.setText(locdata.getAchAmtPercRem());
            // A new listener is set on every bind, so a recycled view always opens the record it
            // currently shows, captured through the final locdata.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent locint = new Intent(Frm_Hrlocation_Target.this, Frm_HrLocation_Employee_Display.class);
                    // Only the text before the first colon is sent as LocCode; if there is no
                    // colon, split returns the whole text as loc[0].
                    String loc[] = locdata.getLocation().split(":");
                    locint.putExtra("LocCode", loc[0]);
                    locint.putExtra("Catcode", cateCode);
                    locint.putExtra("SubCat", subcatcode);
                    Frm_Hrlocation_Target.this.startActivity(locint);
                    // Finishing here means that pressing back on the employee screen does not
                    // return to this list.
                    Frm_Hrlocation_Target.this.finish();

                }
            });
             return convertView;
        }
        public class LocDetailHolder{
             LocationDetail Loc_target;
             TextView txtlocation,Targetacc,Targetamt,Achieveacc,Achieveamt,AchAccrem,AchamtPerc,Achamtrem,achaccPerc;
        }

    }

    /**
     * Runs the web call on a background thread and builds the list on the UI thread in
     * onPostExecute.
     */
    private class PerformLocationTargetTask extends AsyncTask<String,String,ArrayList<String>>{

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> result_location=null;
            try {
                MBWebServiceHelper webservicelhelper=new MBWebServiceHelper(getApplicationContext(), MBModuleType.EAMS);
                webservicelhelper.ClearAllParameters();
                webservicelhelper.AddParameter("Comp_Code",params[0]);
                webservicelhelper.AddParameter("Emp_Code",params[1]);
                webservicelhelper.AddParameter("Busn_func",params[2]);
                webservicelhelper.AddParameter("Cat_Code",params[3]);
                webservicelhelper.AddParameter("SubCat_Code",params[4]);
                // On any exception result_location stays null, which onPostExecute treats as an
                // error.
                result_location=webservicelhelper.FetchSome("Get_HrLocation_Target");

            }catch (Exception ex){
                ex.printStackTrace();
            }
            return result_location;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result_location) {
            // Needs at least one full row of nine strings; a null or shorter reply goes to the
            // error branch.
            if (result_location!=null && result_location.size()>=9){
                // Integer division drops a trailing partial row: 20 strings give count 2, and the
                // last two strings are ignored.
                count=result_location.size()/9;
                for (int i=0;i<count;i++){
                    try{
                        // 8*i+i is 9*i, the start of row i: rows begin at indexes 0, 9 and 18, and
                        // each reads k through k+8.
                        int k=8*i+i;
                        loc_detail.add(new LocationDetail(result_location.get(k),result_location.get(k+1),result_location.get(k+2), result_location.get(k+3),
                                result_location.get(k+4),result_location.get(k+5),result_location.get(k+6),result_location.get(k+7),
                                result_location.get(k+8)));
                    }catch (Exception e){
                        // A failure on one row is printed and only that row is skipped; the loop
                        // goes on with the next.
                        e.printStackTrace();
                    }
                }
                // The adapter is built once, after all rows have been added.
                locadapter=new TargetLocDetail(loc_detail,getApplicationContext());
                list_loc.setAdapter(locadapter);
            }else {
                          // String.valueOf writes "null" when the reply was null, and otherwise
                          // the contents of the short list.
                          Utilis.logfile(getApplicationContext(),"Error - Data Receiving From employee",String.valueOf(result_location));
                Toast.makeText(getApplicationContext(), "Error - Data Receiving From employee", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result_location);
            mbprgdia.dismiss();
        }
    }
}
