/*
 * Shows the employee's investment declarations in a list. The user can tick one row, filter the
 * list by description, open screens to add or edit an investment, or confirm deleting one.
 * onCreate starts FetchInvestmentTask, whose onPostExecute turns the service's flat string list
 * into Investment_Details rows and builds InvestmentAdapter. A checkbox click in the adapter
 * stores that row's values in the static Selected_* fields, which onClick reads for Edit and
 * Delete. Delete runs Perform_InvestmentSumbit_Task, and on success the screen restarts itself so
 * the list is fetched again. The progress dialog is shown before each task and dismissed in that
 * task's onPostExecute.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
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

public class FrmInvestments extends Activity implements View.OnClickListener{
	private LinearLayout InvestmentLayout,Search_layout;
	private TextView txtNoData;
	private ListView listView;
	private ImageView image_search;
	private EditText search_edit;
	/**
	 * Rows built by the fetch. The adapter keeps this same list as its shown list, so Filter
	 * clears and refills it.
	 */
	private ArrayList<Investment_Details> investment_detailsArrayList;
	private MBProgressDialog _objMBProgressDialog;
	private InvestmentAdapter investmentAdapter;
	private Button New_Investment,Edit_Investment,Delete_Investment;
	private Integer checkBox=-1;
	/**
	 * Static, so they are cleared in onCreate: a selection does not outlive the list it was made
	 * in. A null Sno is what Edit and Delete read as "nothing selected". These fields are set only
	 * by the row checkbox click.
	 */
	static String Selected_Sno_For_Edit_Delete,Selected_Description_For_Edit_Delete,
	Selected_Declared_Amount_For_Edit_Delete,Selected_Actual_Amount_For_Edit_Delete,
	Selected_Section_For_Edit_Delete;
	/**
	 * flag starts at OFFCLK, so the first tap on the search icon shows Search_layout and the next
	 * tap hides it again.
	 */
	private static final int OFFCLK = 0;
    private static final int ONCLK = 1;
    private int flag =OFFCLK;
	
	public void setflag(int flag1)
	{
		flag = flag1;
	}
	/**
	 * Per-row view references; getView builds a fresh one on every call and does not store it on
	 * the row view.
	 */
	public class Holder
	{
	        TextView Description,Declared_amt,Actual_amt,section,sno;
	        CheckBox checkbox;
	        Investment_Details investmentDetails;
	    
	}
	/**
	 * One investment row, held as the strings the service returned; amounts are never parsed, so
	 * they stay text.
	 */
	private class Investment_Details {
		
		private String Description,Decalred_Amt,Actual_Amt,Section,Sno;
		
		public Investment_Details(String description ,String declared_Amt,String actual_Amt ,String section1,
			String sno) {
			this.Description = description;
			this.Decalred_Amt = declared_Amt;
			this.Actual_Amt = actual_Amt;
			this.Section = section1;
			this.Sno= sno;
		}
		public String Get_Description(){
		return Description;
		}
		public String Get_DecalredAmt()
		{
			return Decalred_Amt;
		}
		public String Get_ActualAmt()
		{
			
			return Actual_Amt;
		}
		public String Get_Section()
		{
			return Section;
		}
		public String Get_sno()
		{
		return Sno;
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frminvestments);
		
		InvestmentLayout = (LinearLayout) findViewById(R.id.InvestmentLayout);
		Search_layout = (LinearLayout) findViewById(R.id.investment_search_layout);
		image_search=(ImageView)findViewById(R.id.ImgViewSearch_investment);
		image_search.setOnClickListener(this);
		search_edit=(EditText)findViewById(R.id.ed_investment_search);
		listView = (ListView) findViewById(R.id.investment_listview);
		New_Investment = (Button)findViewById(R.id.investment_btn_new);
		New_Investment.setOnClickListener(this);
		Edit_Investment = (Button)findViewById(R.id.investment_btn_edit);
		Edit_Investment.setOnClickListener(this);
		Delete_Investment = (Button)findViewById(R.id.investment_btn_delete);
		Delete_Investment.setOnClickListener(this);
		investment_detailsArrayList = new ArrayList<Investment_Details>();
		// Only the Sno is cleared; the other Selected_* fields may keep values from an earlier
		// instance, but Edit and Delete test only the Sno.
		Selected_Sno_For_Edit_Delete = null;
		_objMBProgressDialog = new MBProgressDialog(FrmInvestments.this, true);
		_objMBProgressDialog.show();
		Utilis.logfile(getApplicationContext(), "Method name- GetITInvestmentHistory", "is executing");
		// The fetch runs off the UI thread, and the adapter exists only after its onPostExecute,
		// which is why the text watcher checks for null.
		new FetchInvestmentTask().execute(MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode());
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Calling method to filter List on change of text
				// in EditText
				
				String text = search_edit.getText().toString().toLowerCase(Locale.getDefault());
				// Text typed before the fetch finishes does nothing here, and it is not reapplied
				// when the list arrives.
				if (investmentAdapter != null)
					investmentAdapter.Filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Abstract Method of TextWatcher Interface.
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Abstract Method of TextWatcher Interface.
			}
		});
	}
	/**
	 * Buttons are told apart by identity against the fields set in onCreate. New and Edit finish
	 * this screen after starting the next one.
	 */
	@Override
	public void onClick(View v) {
		if(v == New_Investment)
		{
			Intent intent = new Intent(this,
					FrmAddITInvestmentDetails.class);
			startActivity(intent);
			finish();
		}
		else if(v == Edit_Investment)
		{
			if(Selected_Sno_For_Edit_Delete==null)
			{
				Toast.makeText(getApplicationContext(), "Please Select one of the Investment for Change", Toast.LENGTH_SHORT).show();
			}
			else
			{
				
				// Values come from the static selection, not from the adapter, so a row that is
				// currently filtered out of view can still be edited.
				Intent intent = new Intent(getApplicationContext(),
						FrmEditITInvestment.class);
				intent.putExtra("Description", FrmInvestments.Selected_Description_For_Edit_Delete);
				intent.putExtra("DeclaredAmt", FrmInvestments.Selected_Declared_Amount_For_Edit_Delete);
				intent.putExtra("ActualAmt", FrmInvestments.Selected_Actual_Amount_For_Edit_Delete);
				intent.putExtra("Section", FrmInvestments.Selected_Section_For_Edit_Delete);
				intent.putExtra("Sno", FrmInvestments.Selected_Sno_For_Edit_Delete);
				startActivity(intent);
				finish();
			}
		}
		else if(v == Delete_Investment )
		{
			
			// The dialog is shown before the confirmation and stays up while the user decides; the
			// no-selection branch or the submit task's onPostExecute dismisses it.
			_objMBProgressDialog.show();
			if(Selected_Sno_For_Edit_Delete != null)
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						FrmInvestments.this);
				dialog.setMessage("Are you sure,You wanted to delete this investment");
				dialog.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								
								try{
									Utilis.logfile(getApplicationContext(), "Method name- Insert_Update_Investment_Emp", "is executing");
									// Arguments are positional and must match the params indices
									// in Perform_InvestmentSumbit_Task.doInBackground. Index 5
									// (UpdateFlag) is "3" for this request and index 6 is the
									// ticked row's SNO; the description, amount, section and
									// status slots get "0" or empty strings. Both year bounds pass
									// through Utilis.cpconvertdatetime with these two patterns and
									// get " 00:00:00" appended.
									new Perform_InvestmentSumbit_Task().execute(
											MBUserInformation.GetCompanyID(),
											MBUserInformation.GetLocationCode(),
											MBUserInformation.GetEmployeeCode(),
											Utilis.cpconvertdatetime("MM/dd/yyyy", "dd/MM/yyyy", MBUserInformation.GetFinancial_Year_From())+" 00:00:00",
											Utilis.cpconvertdatetime("MM/dd/yyyy", "dd/MM/yyyy", MBUserInformation.GetFinancial_Year_To())+" 00:00:00", 
											"3", 
											Selected_Sno_For_Edit_Delete,
											"0",
											"0",
											"0",
											"",
											"");
								}
								catch (Exception e) {
									e.printStackTrace();
								
								}
							}
						});
				dialog.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Declining closes the whole screen, not only the dialog.
								FrmInvestments.this.finish();
							}
						});
				dialog.create().show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
				_objMBProgressDialog.dismiss();
			}
			
		}
		else if(v==image_search)
		{
			
			if (flag != OFFCLK) 
			{
		        Search_layout.setVisibility(View.GONE);			
				setflag(OFFCLK);				
			} 
			else 
			{
		        Search_layout.setVisibility(View.VISIBLE);
				setflag(ONCLK);
			}
			
		}

	}
	/**
	 * Runs the history fetch off the UI thread. Any exception yields an empty list, which
	 * onPostExecute treats as no data.
	 */
	private class FetchInvestmentTask extends	
	AsyncTask<String, Void, ArrayList<String>> {

	@SuppressWarnings("unused")
	@Override
	protected ArrayList<String> doInBackground(String... params) {
		ArrayList<String> investmentDetails = new ArrayList<String>();
	
		try {
			MBWebServiceHelper webservice =
									new MBWebServiceHelper(getApplicationContext(), MBModuleType.EPMS);
					
					webservice.ClearAllParameters();
					webservice.AddParameter("CompanyCode", params[0]);
					webservice.AddParameter("EmployeeCode", params[1]);				
	
					return webservice.FetchSome("GetITInvestmentHistory");									
		} catch (Exception e) {
		}
		return investmentDetails;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList<String> result) {
		
		// Fewer than five strings cannot hold one full record, so that case and the empty list
		// from a failed call both show the no-data text.
		if (result.size() >= 5) {
			double result_Size_Double=result.size();
			result_Size_Double /= 2.5;
			int result_Size_Int=(int) result_Size_Double;
			// Each investment is five consecutive values: description, declared, actual, section, sno
			for(int i=0;i<(result_Size_Int);i++){
				try {
						// (k+i)+(i*4) equals 5*i+k, so record i reads indices 5i through 5i+4; for
						// i = 2 that is 10 to 14. An index past the end of the list throws inside
						// the try, and that record is skipped.
						investment_detailsArrayList.add(new Investment_Details(result.get((0+i)+(i*4)),result.get((1+i)+(i*4)),result.get(2+i+(i*4)),result.get(3+i+(i*4)),result.get(4+i+(i*4))));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The adapter is given this list itself, not a copy, and takes its own snapshot of all
			// rows for Filter to restore from.
			investmentAdapter = new InvestmentAdapter(investment_detailsArrayList,getApplicationContext());
			listView.setAdapter(investmentAdapter);	
			Utilis.showCenterToastMessage(getApplicationContext(),
					"Select one of the Investment.");
				
		}
		else
		{
			Utilis.logfile(getApplicationContext(), "Error-Method name- GetITInvestmentHistory", result.toString());
			txtNoData = new TextView(getApplicationContext());
			txtNoData.setText("No Data Found");
			txtNoData.setTextColor(Color.parseColor("#ffff030d"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.weight = 1.0f;
			InvestmentLayout.addView(txtNoData);
		}
		// Reached on both branches, after the list or the no-data text is in place.
		_objMBProgressDialog.dismiss();

	}
}
	/**
	 * Sends one Insert_Update_Investment_Emp call with twelve positional string parameters and
	 * returns the single string reply, or null when the call throws.
	 */
	private class Perform_InvestmentSumbit_Task extends
	AsyncTask<String, Void, String> {

@SuppressWarnings("unused")
@Override
protected String doInBackground(String... params) {
	String response=null;
			
	try {

		MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(
				 getApplicationContext(), MBModuleType.EPMS);
		_objMBWebServiceHelper.ClearAllParameters();
		_objMBWebServiceHelper.AddParameter("Comp_Code",
				params[0]);
		_objMBWebServiceHelper.AddParameter("Loc_Code",
				params[1]);
		_objMBWebServiceHelper.AddParameter("Emp_Code",
				params[2]);
		_objMBWebServiceHelper.AddParameter("ass_year_from",
				params[3]);
		_objMBWebServiceHelper.AddParameter("ass_year_to",
				params[4]);
		_objMBWebServiceHelper.AddParameter("UpdateFlag",
				params[5]);
		_objMBWebServiceHelper.AddParameter("SNO",
				params[6]);
		_objMBWebServiceHelper.AddParameter("Invest_desc",
				params[7]);
		_objMBWebServiceHelper.AddParameter("amt",
				params[8]);
		_objMBWebServiceHelper.AddParameter("InvestAmount",
				params[9]);
		_objMBWebServiceHelper.AddParameter("Section",
				params[10]);
		_objMBWebServiceHelper.AddParameter("DRStatus",
				params[11]);
		response = _objMBWebServiceHelper
				.FetchSingle("Insert_Update_Investment_Emp");

	} catch (Exception e) {
		e.printStackTrace();
	}
	return response;

}


@Override
protected void onPostExecute(String response) {

	// Only the exact reply "1" counts as success. Calling equals on the literal sends a null reply
	// to the else branch. On success a new FrmInvestments starts, which refetches the list and
	// clears the selection in onCreate.
	if ("1".equals(response)) {
		Utilis.showCenterToastMessage(getApplicationContext(),
				"Investment has been Deleted.");
		Intent intent = new Intent(getApplicationContext(),
				FrmInvestments.class);
		startActivity(intent);
		Utilis.logfile(getApplicationContext(), "Method name- Insert_Update_Investment_Emp", "Investment has been Deleted");
		FrmInvestments.this.finish();

	} else {
		Toast.makeText(getApplicationContext(),
				"Something Went Wrong Try Again, After Some Time.", Toast.LENGTH_SHORT).show();
		// String.valueOf logs a null reply as "null" instead of throwing.
		Utilis.logfile(getApplicationContext(), "Error -Method name- Insert_Update_Investment_Emp", String.valueOf(response));
	}
	super.onPostExecute(response);
	_objMBProgressDialog.dismiss();
}
}
	/**
	 * Draws Investment_Details rows with a single-choice checkbox and filters them by description.
	 * investment_detailsArrayList is the list passed in and is what gets shown; arrayList is a
	 * snapshot of every row taken at construction.
	 */
	private class InvestmentAdapter extends BaseAdapter {

		private ArrayList<Investment_Details> investment_detailsArrayList = new ArrayList<Investment_Details>();
		private ArrayList<Investment_Details> arrayList = new ArrayList<Investment_Details>();
		private Context context;
			
		public InvestmentAdapter(ArrayList<Investment_Details> investment_detailsArrayList,
				Context applicationContext) {
			this.investment_detailsArrayList = investment_detailsArrayList;
			arrayList = new ArrayList<Investment_Details>();
			arrayList.addAll(investment_detailsArrayList);
			context = applicationContext;
		}

		@Override
		public int getCount() {
			return investment_detailsArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Position in the currently shown list, with -1 meaning none. Only the row at this
		 * position draws as checked. Filter moves it to the ticked row's new position.
		 */
		Integer selected_item = -1;
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused; its texts, checked state, tag and click listener are
			// all set again below, so nothing from the old row carries over.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_investment_details, parent, false);
			}
			 
			final Investment_Details investdetails = investment_detailsArrayList.get(position);
			final Holder holder = new Holder();
			holder.investmentDetails=investment_detailsArrayList.get(position);
			holder.Description=(TextView)convertView.findViewById(R.id.txt_investment_description);
			holder.Declared_amt=(TextView)convertView.findViewById(R.id.txt_investment_declared_amt);
			holder.Actual_amt=(TextView)convertView.findViewById(R.id.txt_investment_actual_amt);
			holder.section=(TextView)convertView.findViewById(R.id.txt_investment_section);
			holder.sno=(TextView)convertView.findViewById(R.id.txt_investment_sno);
			holder.checkbox=(CheckBox)convertView.findViewById(R.id.investment_checkbox);
			
			holder.Description.setText(investdetails.Get_Description());
			holder.Declared_amt.setText(investdetails.Get_DecalredAmt());
			holder.Actual_amt.setText(investdetails.Get_ActualAmt());
			holder.section.setText(investdetails.Get_Section());
			holder.sno.setText(investdetails.Get_sno());
			// Setting the checked state on every bind keeps a recycled view from showing an old
			// tick.
			holder.checkbox.setChecked(position == selected_item);
			// The tag carries this row's position into the click listener.
			holder.checkbox.setTag(position);
			 
			holder.checkbox.setOnClickListener(new View.OnClickListener() {
			 
			 
			@Override
			public void onClick(View v) {
			 
							 selected_item = (Integer)v.getTag();
							 // investdetails is captured at this bind, so the values copied into
							 // the static selection belong to the same row as the tagged position.
							 FrmInvestments.Selected_Sno_For_Edit_Delete=investdetails.Get_sno();
							 FrmInvestments.Selected_Declared_Amount_For_Edit_Delete=investdetails.Get_DecalredAmt();
							 FrmInvestments.Selected_Actual_Amount_For_Edit_Delete=investdetails.Get_ActualAmt();
							 FrmInvestments.Selected_Description_For_Edit_Delete=investdetails.Get_Description();
							 FrmInvestments.Selected_Section_For_Edit_Delete=investdetails.Get_Section();
							 Utilis.showCenterToastMessage(context, investdetails.Get_Description());
							 // Redrawing every row unticks the previously selected one, which
							 // gives single-choice behaviour.
							 notifyDataSetInvalidated();
							 notifyDataSetChanged();
			}
	});
			return convertView;
}

		/**
		 * Rebuilds the shown list in place from the full snapshot. Empty text restores every row.
		 * Otherwise only rows whose description contains the text, ignoring case, are kept, in
		 * their original order; for example "ins" keeps "Life Insurance" and drops "Tuition Fees".
		 */
		public void Filter(String charText) {
			 
			charText = charText.toLowerCase(Locale.getDefault());
			investment_detailsArrayList.clear();
			if (charText.length() == 0) {
				investment_detailsArrayList.addAll(arrayList);
			} 
			else
			{
				for (Investment_Details investment_details : arrayList) 
				{
					if (investment_details.Get_Description().toLowerCase(Locale.getDefault()).contains(charText)) 
					{
						investment_detailsArrayList.add(investment_details);
					}
				}
			}
			// The tick is found again by Sno rather than by position, because positions shift
			// after filtering. If the selected row is filtered out, no row shows ticked, but the
			// static selection stays, so Edit and Delete still act on it.
			selected_item = -1;
			for (int i = 0; i < investment_detailsArrayList.size(); i++)
				if (investment_detailsArrayList.get(i).Get_sno().equals(FrmInvestments.Selected_Sno_For_Edit_Delete))
					selected_item = i;
			notifyDataSetChanged();
		}
	}
}
