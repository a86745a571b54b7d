/*
 * Shows a list of OD sanction requisitions fetched from the Android_Read_ODRequisition web method,
 * and lets the user narrow it by employee name. onCreate shows a progress dialog and starts
 * PerformTask. Its background step sends nine parameters, and its onPostExecute splits the flat
 * string result into five-field ODSANCDetails records, binds them through ODSANCListAdapter and
 * dismisses the dialog. The search box filters only once the adapter exists, and the image button
 * shows or hides the search row. Tapping a row opens FrmODNewRequisition with that record's TR
 * value as "SNO" and closes this screen.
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

public class FrmODSancRequisition extends Activity implements View.OnClickListener{
	
	private ListView od_sanc_listview;
	
	/**
	 * Stays null until the fetch returns at least one record, which is why the text watcher checks
	 * for null before filtering.
	 */
	private ODSANCListAdapter odsancListAdapter;
	
	/**
	 * The adapter is given this same list object, not a copy, so filtering clears and refills this
	 * list too.
	 */
	private ArrayList<ODSANCDetails> odsancDetailses;
	
	private EditText od_sanc_search;
	
	private ImageView image_od_sanc;
	
	private LinearLayout CustomLayout;
	
	private LinearLayout od_search_layout;
	
	private MBProgressDialog _progress;

	private TextView txtNoData;
	
	private String Authority;
	
	private static final int ONCLK=1;
	
	private static final int OFFCLK=0;
	
	/**
	 * Starts at OFFCLK, so the first tap on the search image shows the search row and the next tap
	 * hides it.
	 */
	private int flag=OFFCLK;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmodsancrequisition);
		
		CustomLayout=(LinearLayout)findViewById(R.id.trmCustomLayout);
		od_sanc_listview=(ListView)findViewById(R.id.od_sanc_list_view);
		odsancDetailses=new ArrayList<ODSANCDetails>();
		od_search_layout=(LinearLayout)findViewById(R.id.date_search_od_sanc);
		od_sanc_search=(EditText)findViewById(R.id.ed_date_search_od_sanc);
		image_od_sanc=(ImageView)findViewById(R.id.image_od_sanc_req);
		
		image_od_sanc.setOnClickListener(this);
		
		_progress=new MBProgressDialog(FrmODSancRequisition.this, true);
		
		// Dismissed at the end of onPostExecute on both the data path and the no-data path.
		_progress.show();
		
		// FrmSanctionApproval starts this screen without extras, so Authority is null when coming
		// from there. Both branches pass the same nine arguments, so the request is the same
		// either way.
		Authority=getIntent().getStringExtra("SANCTION");
		 if (Authority != null) 
		 {
			 // The argument order must match params[0] to params[8] in doInBackground: SNO "0",
			 // company code, employee code, five authority settings, then Value "1".
			 new PerformTask().execute("0",MBUserInformation.GetCompanyID()
	                    , MBUserInformation.GetEmployeeCode()
	                    , CPAuthorityInformation.GetApplied(),
	                    CPAuthorityInformation.GetShowCommentN(),
	                    CPAuthorityInformation.GetShowAll(),
	                    CPAuthorityInformation.GetISSANCTIONBOSS(),
	                    CPAuthorityInformation.GetSanctionAuth(),"1");
			}
			else 
			{
				new PerformTask().execute("0", MBUserInformation.GetCompanyID()
	                    , MBUserInformation.GetEmployeeCode()
	                    , CPAuthorityInformation.GetApplied(),
	                    CPAuthorityInformation.GetShowCommentN(),
	                    CPAuthorityInformation.GetShowAll(),
	                    CPAuthorityInformation.GetISSANCTIONBOSS(),
	                    CPAuthorityInformation.GetSanctionAuth(),"1");
		}
		
		od_sanc_search.addTextChangedListener(new TextWatcher() 
		{
			 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count ) 
            { 
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) 
            {
            }
 
            @Override
            public void afterTextChanged(Editable s) 
            {
                // Lowercased here and again inside ODFilter. The second pass leaves the text
                // unchanged.
                String text = od_sanc_search.getText().toString().toLowerCase(Locale.getDefault());
                if (odsancListAdapter != null) odsancListAdapter.ODFilter(text);
            }
        });
	}
	
	public void setflag(int flag){
		this.flag=flag;
	}
	
	@Override
	public void onClick(View v) {
		if(v==image_od_sanc){
			if(flag!=OFFCLK){
				od_search_layout.setVisibility(View.GONE);
				setflag(OFFCLK);
			}else{
				od_search_layout.setVisibility(View.VISIBLE);
				setflag(ONCLK);
			}
		}
	}
	
	public class PerformTask extends AsyncTask<String,String,ArrayList<String>> {
		
		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			// Stays null if the helper throws, because the exception is swallowed. onPostExecute
			// then takes the no-data branch and logs "null".
			ArrayList<String> arrODSanc=null;
			try
	        {
	        	MBWebServiceHelper objMBWebServiceHelper=new MBWebServiceHelper
	        			(getApplicationContext(), MBModuleType.ETRM);
	        	objMBWebServiceHelper.ClearAllParameters();
	        	objMBWebServiceHelper.AddParameter("SNO",params[0]);
	        	objMBWebServiceHelper.AddParameter("Comp_code",params[1]);
	        	objMBWebServiceHelper.AddParameter("EmpCode",params[2]);
	        	objMBWebServiceHelper.AddParameter("ApprovedType",params[3]);
	        	objMBWebServiceHelper.AddParameter("ShowComment",params[4]);
	        	objMBWebServiceHelper.AddParameter("ShowAll",params[5]);
	        	objMBWebServiceHelper.AddParameter("ISBoss",params[6]);
	        	objMBWebServiceHelper.AddParameter("Authority",params[7]);
	        	objMBWebServiceHelper.AddParameter("Value", params[8]);

	        	arrODSanc=objMBWebServiceHelper.FetchSome("Android_Read_ODRequisition");
	        	
	        	
	        }catch(Exception e)
	        {}
	        return arrODSanc;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			
			// Fewer than five strings cannot form a single record, so they are treated the same as
			// no data.
			if(result!=null && result.size()>=5)
			{
				// Each record is made of five consecutive fields
				for(int i=0,index=0;
						i<result.size()/5;
						i++)
				{
					// index equals i*5, so record 2 reads fields 10 to 14. The integer division in
					// the loop bound drops any partial tail: 12 strings give 2 records and the
					// last 2 strings are ignored.
					index=i*4+i;
					
					odsancDetailses.add(new ODSANCDetails(
							result.get(index)
							, result.get(index+1)
							, result.get(index+2)
							, result.get(index+3)
							, result.get(index+4)
							));
				}
				// The new adapter takes its own snapshot of the full list here, and ODFilter later
				// rebuilds the visible rows from that snapshot.
				odsancListAdapter=new ODSANCListAdapter(odsancDetailses, getApplicationContext());
				od_sanc_listview.setAdapter(odsancListAdapter);
				Toast.makeText(getApplicationContext(), "Click on Date for requisition", Toast.LENGTH_LONG).show();
				Utilis.logfile(getApplicationContext(), "Method Name - Android_Read_ODRequisition", "Data Found");
			}
			else
			{
				Utilis.logfile(getApplicationContext(), "Error - Method Name - Android_Read_ODRequisition", String.valueOf(result));
				// A red label is added to CustomLayout in place of the list.
				txtNoData = new TextView(FrmODSancRequisition.this);
		 		txtNoData.setText("No Data Found");
		 		txtNoData.setTextColor(Color.parseColor("#ffff030d"));
		 		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 		params.gravity=Gravity.CENTER;
		 		params.weight=1;
		 		CustomLayout.addView(txtNoData);
			}
			super.onPostExecute(result);
			
			_progress.dismiss();
			
		}
	}

	private class ODSANCListAdapter extends BaseAdapter {

		private Context context;

		/**
		 * This is the list the rows are drawn from, and it is shared with the activity; arraylist
		 * keeps every record so a filter can be undone.
		 */
		private ArrayList<ODSANCDetails> odsancDetailsArrayList= new ArrayList<ODSANCDetails>();

		private ArrayList<ODSANCDetails> arraylist= new ArrayList<ODSANCDetails>();

		public ODSANCListAdapter(ArrayList<ODSANCDetails> odsancDetailsArrayList, Context context) {

			this.odsancDetailsArrayList = odsancDetailsArrayList;
			this.arraylist=new ArrayList<ODSANCDetails>();
			this.context = context;
			arraylist.addAll(odsancDetailsArrayList);
		}

		@Override
		public int getCount() {

			return odsancDetailsArrayList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the row index, not the ODSANCDetails. Code that needs the record reads
			// odsancDetailsArrayList.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			Holder holder;

			// A new row is inflated only when no recycled view is passed in. The child views are
			// looked up again on every bind.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
				view = inflater.inflate(R.layout.c_sanc_listview_auth, viewGroup, false);
			}

			final ODSANCDetails odsancDetails = odsancDetailsArrayList.get(position);
			holder = new Holder();

			holder.odsancDetails = odsancDetailsArrayList.get(position);
			holder.Employee_n = (TextView) view.findViewById(R.id.txt_emp_od_sanc);
			holder.req_date = (TextView) view.findViewById(R.id.txt_od_sanc_req_date);
			holder.ctr_date = (TextView) view.findViewById(R.id.txt_od_sanc_date_applied_for);
			holder.tr=(TextView) view.findViewById(R.id.txt_od_sanc_tr);
			holder.Locaddress=(TextView) view.findViewById(R.id.txt_locaddress);

			holder.Employee_n.setText(odsancDetails.GetEmployee_Name());
			holder.req_date.setText(odsancDetails.GetReq_Date());
			holder.ctr_date.setText(odsancDetails.GetCTR_Date());
			holder.tr.setText(odsancDetails.GetTR());
			holder.Locaddress.setText(odsancDetails.getLoc_addr());

			// Each bind attaches a new listener that captures this row's record. finish() closes
			// the list after the new screen is launched.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FrmODNewRequisition.class);
					intent.putExtra("SNO",odsancDetails.GetTR());
					startActivity(intent);
					finish();
				}
			});

			return view;
		}

		public class Holder {
			ODSANCDetails odsancDetails;
			TextView Employee_n, req_date, ctr_date, tr,Locaddress;
		}

		public void ODFilter(String textfilter)
		{
			// An empty filter restores every record. Otherwise the match is a case-insensitive
			// substring test on the employee name, so "an" keeps any name containing "an" or "AN".
			textfilter=textfilter.toLowerCase(Locale.getDefault());
			odsancDetailsArrayList.clear();
			if(textfilter.length()==0)
			{
				odsancDetailsArrayList.addAll(arraylist);
			}
			else
			{
				for(ODSANCDetails odsancDetails:arraylist)
				{
					if(odsancDetails.GetEmployee_Name().toLowerCase(Locale.getDefault()).contains(textfilter))
					{
						odsancDetailsArrayList.add(odsancDetails);
					}
				}
			}
			// Tells the ListView to redraw using the new getCount.
			notifyDataSetChanged();
		}

	}

	/**
	 * Holds one record's five strings in the order the server sends them: name, request date,
	 * applied-for date, TR and location address.
	 */
	private static class ODSANCDetails{

		private String Employee_Name,Req_Date,CTR_date,TR,loc_addr;

		public ODSANCDetails(String Employee_Name
				, String Req_Date
				, String CTR_date
				, String TR
				,String loc_addr)
		{
			this.Employee_Name=Employee_Name;
			this.Req_Date=Req_Date;
			this.CTR_date=CTR_date;
			this.TR=TR;
			this.loc_addr=loc_addr;
		}

		public String GetEmployee_Name()
		{
			return Employee_Name;
		}

		public String GetReq_Date()
		{
			return Req_Date;
		}
		public String GetCTR_Date()
		{
			return CTR_date;
		}

		public String GetTR()
		{
			return TR;
		}
		public String getLoc_addr()
		{
			return loc_addr;
		}

	}
}
