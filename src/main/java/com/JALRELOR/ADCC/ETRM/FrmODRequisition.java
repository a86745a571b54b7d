/*
 * Shows a searchable list of OD records for the signed-in employee and opens a requisition form
 * for the row that is tapped. onCreate shows a progress dialog and starts PerformTask, which calls
 * the ETRM web service off the UI thread. PerformTask's onPostExecute then either turns the
 * returned strings into ODDetails and binds them through ODListAdpater, or shows a no-data
 * message, and in both cases dismisses the dialog. The search icon shows and hides a search box
 * whose text filters the list by date through ODFilter. Tapping a row passes its TR value as SNO
 * to FrmODRequisitionForm and closes this screen.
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

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;
import java.util.Locale;

public class FrmODRequisition extends Activity implements View.OnClickListener{

	private String _SNO;
	private LinearLayout customLayout,od_search_layout;
	private ListView customlistview;
	private ImageView imageViewsearch;
	private EditText odsearch;
	/**
	 * Records whether the search box is showing: OFFCLK means hidden and ONCLK means shown. It
	 * starts as OFFCLK, and onClick flips it on each tap of the search icon.
	 */
	private int flag = OFFCLK;
	private final static int OFFCLK = 0;
	private final static int ONCLK = 1;
	private MBProgressDialog _progress;
	private String Authority;
	/**
	 * Filled in onPostExecute. The adapter keeps a reference to this same list, and ODFilter
	 * clears and refills it, so after a search it holds only the matching rows.
	 */
	private ArrayList<ODDetails> ODetails;
	private TextView txtNoData;
	private ODListAdpater listadpater;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmodform);	

		customLayout=(LinearLayout) findViewById(R.id.trmOdCustomList);
		customlistview=(ListView) findViewById(R.id.listview_od);	

		imageViewsearch = (ImageView) findViewById(R.id.Img_od_search);
		imageViewsearch.setOnClickListener(this);
        od_search_layout = (LinearLayout) findViewById(R.id.od_search_layout);
        odsearch=(EditText)findViewById(R.id.ed_od_search);

		// The dialog stays up until onPostExecute dismisses it, whether data came back or not.
		_progress = new MBProgressDialog(FrmODRequisition.this, true);
		_progress.show();


		Authority=getIntent().getStringExtra("HR");
		if(Authority!=null){
			ODetails = new ArrayList<ODDetails>();
			Utilis.logfile(getApplicationContext(), "Method name- ODDetails", "is executing"); 
			// These values reach doInBackground as params[0], params[1] and params[2]: company ID,
			// employee code, and a date string from Utilis.cpgetMonth with pattern MM/dd/yyyy that
			// is sent as AttendanceStart.
			new PerformTask().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),Utilis.cpgetMonth("MM/dd/yyyy", 0, 1));

		}else{
			ODetails = new ArrayList<ODDetails>();
			Utilis.logfile(getApplicationContext(), "Method name- ODDetails", "is executing"); 
			new PerformTask().execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),Utilis.cpgetMonth("MM/dd/yyyy", 0, 1));
		}
		
		odsearch.addTextChangedListener(new TextWatcher() {
			 
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
 
            }
 
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
 
            }
 
            @Override
            public void afterTextChanged(Editable arg0) {
                String text = odsearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                // the adapter only exists once data has been loaded
                if (listadpater != null) {
                    listadpater.ODFilter(text);
                }
            }
        });

	}

	public void setflag(int f)
	{
		flag=f;
	}
	@Override
	public void onClick(View v) {
		// Each tap changes the search row's visibility and flag together, so the two stay in step.
		if(v == imageViewsearch){
			if(flag != OFFCLK){
				od_search_layout.setVisibility(View.GONE);
				
                setflag(OFFCLK);
			}else
			{
				
				od_search_layout.setVisibility(View.VISIBLE);
				setflag(ONCLK);
			}
		}

	}
	private class ODListAdpater extends BaseAdapter
	{
		/**
		 * odDetailsArrayList is the list on screen and is the caller's list itself, not a copy;
		 * arrayList is a full copy taken here, which ODFilter restores from.
		 */
		private ArrayList<ODDetails> odDetailsArrayList=new ArrayList<ODDetails>();
		private ArrayList<ODDetails> arrayList = new ArrayList<ODDetails>();
		private Context makecontext;
		public ODListAdpater(ArrayList<ODDetails> objODvalue, Context context){
			odDetailsArrayList=objODvalue;
			makecontext=context;
			arrayList = new ArrayList<ODDetails>();
	        arrayList.addAll(odDetailsArrayList);

		}
		
		@Override
		public int getCount() {			
			// The count follows the filtered list, so the number of rows shrinks as the search
			// narrows.
			return odDetailsArrayList.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position rather than the record; the data itself is read from
			// odDetailsArrayList.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView recycles rows, so a reused view is refilled below and gets a new click
			// listener, which replaces the old one.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.c_od_listview, parent, false);
			}
			final ODDetails odDetails = odDetailsArrayList.get(position);
			
			// The holder is built anew on each call and never stored on the view, so it saves no
			// view lookups.
			ODHolder holder = new ODHolder();
			holder.odDetails = odDetailsArrayList.get(position);
			holder.Date = (TextView) convertView.findViewById(R.id.txt_od_date);
			holder.company_timing= (TextView) convertView.findViewById(R.id.txt_od_company_time);
			holder.remark = (TextView) convertView.findViewById(R.id.txt_od_remark);
			holder.tr= (TextView) convertView.findViewById(R.id.txt_od_tr);
			
			// Only the date is guarded; if setting it throws, the exception is printed and the row
			// still shows the other three fields.
			try
			{
				holder.Date.setText(odDetails.GetDate());
			}catch (Exception e) {
				e.printStackTrace();
			}
			holder.company_timing.setText(odDetails.GetCompany_Time());
			holder.remark.setText(odDetails.GetRemark());
			holder.tr.setText(odDetails.GetTR());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The row's TR value goes to the form as SNO, and finish() closes this list so
					// it is no longer behind the form.
					Intent intent=new Intent(makecontext, FrmODRequisitionForm.class);
					intent.putExtra("SNO", odDetails.GetTR());
					startActivity(intent);
					finish();

				}
			});
			return convertView;
		}
		public class ODHolder {
			ODDetails odDetails;
			TextView Date,company_timing,remark,tr;
		}
		 public void ODFilter(String charText) {
		        charText = charText.toLowerCase(Locale.getDefault());
		        // Clearing this list also clears the activity's ODetails, since both names point
		        // to the same object; arrayList keeps the full set.
		        odDetailsArrayList.clear();
		        if (charText.length() == 0)
		        {
		            odDetailsArrayList.addAll(arrayList);
		        }
		        else
		        {
		            // Matching looks at the date only; for example, the text "05" keeps every
		            // record whose date contains "05" anywhere.
		            for (ODDetails pc : arrayList)
		            {
		                if (pc.GetDate().toLowerCase(Locale.getDefault()).contains(charText))
		                {
		                	odDetailsArrayList.add(pc);
		                }
		            }
		        }
		        // Makes the ListView read getCount and getView again for the new contents.
		        notifyDataSetChanged();
		    }

	}

	/**
	 * Holds one record's four strings, which are set only in the constructor.
	 */
	private static class ODDetails{
		private String Date;
		private String Company_Time;
		private String Remark;
		private String TR;


		public ODDetails(String date, String company_time, String remark, String tr) {
			Date=date;
			Company_Time=company_time;
			Remark=remark;
			TR=tr;
		}

		public String GetDate() {
			return Date;
		}

		public String GetCompany_Time() {
			return Company_Time;
		}

		public String GetRemark() {
			return Remark;
		}

		public String GetTR() {
			return TR;
		}

	}


	private class PerformTask extends AsyncTask<String, String, ArrayList<String>>{


		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> result = null;
			try {
				// This runs off the UI thread. Any exception leaves result null, which
				// onPostExecute treats as no data.
				MBWebServiceHelper objWs = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
				// Clears any earlier parameters before adding the three inputs; FetchSome then
				// returns the values as a flat list of strings.
				objWs.ClearAllParameters();
				objWs.AddParameter("Company_Code", params[0]);
				objWs.AddParameter("Employee_Code", params[1]);
				objWs.AddParameter("AttendanceStart", params[2]);
				result = objWs.FetchSome("ODDetails");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// A null result from a failed call, or fewer than four values, goes to the no-data
			// branch.
			if(result != null && result.size() >= 4)
			{
				// each record is four consecutive values: date, company time, remark, TR
				int count = result.size()/4;
				for(int i =0 ;i<count;i++){
					// i*3+i equals 4*i, so record i reads indices 4i to 4i+3. With 9 values, count
					// is 2 and indices 0 to 7 are read; index 8 is ignored.
					ODetails.add(new ODDetails(result.get(0+i*3+i),result.get(1+i*3+i),result.get(2+i*3+i),result.get(3+i*3+i)));
        		}
				// The adapter is created only here, so the search filter has nothing to act on
				// until data has loaded.
				listadpater=new ODListAdpater(ODetails, getApplicationContext());
        		customlistview.setAdapter(listadpater);
				Utilis.showCenterToastMessage(getApplicationContext(), "Click on Date for requisition");
				Utilis.logfile(getApplicationContext(), "Method Name - ODDetails", "Data Found");	
			}
			else
			{
				// String.valueOf logs the text "null" when the fetch failed.
				Utilis.logfile(getApplicationContext(), "Method name- ODDetails", String.valueOf(result)); 	
				txtNoData = new TextView(FrmODRequisition.this);
				txtNoData.setText("No Data Found");
				txtNoData.setTextColor(Color.parseColor("#ffff030d"));
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
						);

				txtNoData.setLayoutParams(param);
				// The no-data text replaces everything in customLayout, the list included, and is
				// centred.
				customLayout.removeAllViews();
				customLayout.setGravity(Gravity.CENTER);
				customLayout.addView(txtNoData);
			}

			super.onPostExecute(result);
			// Runs on both branches, closing the dialog shown in onCreate.
			_progress.dismiss();
		}

	}
}
