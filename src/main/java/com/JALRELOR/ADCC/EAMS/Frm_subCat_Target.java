/*
 * Shows the target and achievement figures of each sub-category under the category code passed in
 * the launching intent. onCreate shows a progress dialog and starts a background task that calls
 * the web service method Get_SubCategory_Target with the company id, employee code, category code
 * and authority. When the task finishes, it cuts the flat list of strings it got back into
 * five-value records and binds them to the list view. It then dismisses the dialog. Tapping a row
 * opens one of two follow-up screens, chosen by the authority value, and closes this screen.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class Frm_subCat_Target extends Activity implements View.OnClickListener
{

	public static final String TAG = "Frm_subCat_Target";

	private MBProgressDialog mbprgdia;
	private LinearLayout LayoutSub;
	private ListView SubListview;
	private ImageView imgBack;
	/**
	 * Read once in onCreate. It is sent to the web service and is checked again on each row tap,
	 * where "0" routes to the employee display screen and any other value routes to the location
	 * target screen.
	 */
	private String Empauthority;
	/**
	 * Comes from the "CtCode" intent extra and is passed on to the next screen under the key
	 * "Catcode".
	 */
	private String catcode;
	/**
	 * Filled by onPostExecute; the adapter is given this same list object, so its rows are these
	 * records.
	 */
	private ArrayList<SubTargetDetail> subtardetail;
	private TextView nodata;
	private SubTargetAdapter targetadapter;
	private Bundle bundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_sub_cat__target);
		LayoutSub = (LinearLayout) findViewById(R.id.subListview);
		SubListview = (ListView) findViewById(R.id.sub_emp_list);
		imgBack = (ImageView) findViewById(R.id.imageback);
		imgBack.setOnClickListener(this);

		catcode = getIntent().getStringExtra("CtCode");
		Empauthority = MBUserInformation.getAuthority();
		// The dialog stays up until the end of onPostExecute, which dismisses it on both the
		// success and the error path.
		mbprgdia = new MBProgressDialog(Frm_subCat_Target.this, true);
		mbprgdia.show();

		// Created before the task starts so that onPostExecute has a list to append to.
		subtardetail = new ArrayList<Frm_subCat_Target.SubTargetDetail>();
		// The argument order must match params[0] to params[3] in doInBackground: company,
		// employee, category, authority.
		new PerformSubCategoryTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(), catcode, Empauthority);

	}

	@Override
	public void onClick(View v)
	{
		// Only the back image registers this activity as its click listener.
		if(v == imgBack)
		{
			finish();
		}
	}

	private class PerformSubCategoryTask extends AsyncTask<String, String, ArrayList<String>>
	{

		@Override
		protected ArrayList<String> doInBackground(String... params)
		{
			ArrayList<String> list;
			try
			{
				// Runs off the UI thread; any exception while building or sending the request
				// leaves list null, which onPostExecute treats as an error.
				MBWebServiceHelper webService = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EAMS);
				webService.ClearAllParameters();
				webService.AddParameter("Comp_Code", params[0]);
				webService.AddParameter("Emp_Code", params[1]);
				webService.AddParameter("CatCode", params[2]);
				webService.AddParameter("Authority", params[3]);
				list = webService.FetchSome("Get_SubCategory_Target");

			}
			catch(Exception e)
			{
				list = null;
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result)
		{
			// Each sub category arrives as five consecutive values
			if(result != null && result.size() >= 5)
			{
				// Whole records only: with 12 values, nos is 2 and the last 2 values are ignored.
				int nos = result.size() / 5;
				int pos = 0;
				for(int i = 0; i < nos; i++)
				{
					try
					{
						// pos is simply 5 * i, so record 2 reads values 10 to 14.
						pos = i * 4 + i;
						// Field order within a record is sub-category code, target account, target
						// amount, achieved account, achieved amount.
						subtardetail.add(new SubTargetDetail(result.get(pos), result.get(pos + 1), result.get(pos + 2), result.get(pos + 3), result.get(pos + 4)));

					}
					catch(Exception ee)
					{

						// A record that fails to build is skipped and the loop goes on with the
						// next one.
						ee.printStackTrace();
					}
				}

				targetadapter = new SubTargetAdapter(subtardetail, Frm_subCat_Target.this.getApplicationContext());

				SubListview.setAdapter(targetadapter);

			}
			else
			{
				// Reached for a null result (the request failed) or for fewer than five values,
				// including an empty list.
				Utilis.logfile(getApplicationContext(), "Error - Data Receiving From employee", String.valueOf(result));
				Toast.makeText(getApplicationContext(), "Error - Data Receiving From employee", Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
			mbprgdia.dismiss();
		}
	}

	private class SubTargetAdapter extends BaseAdapter
	{

		/**
		 * This list is the one getCount and getView read from; subtargetdata only holds a copy
		 * taken at construction.
		 */
		private ArrayList<SubTargetDetail> arrtardet = new ArrayList<Frm_subCat_Target.SubTargetDetail>();
		private ArrayList<SubTargetDetail> subtargetdata = new ArrayList<Frm_subCat_Target.SubTargetDetail>();
		private Context mcontext;

		public SubTargetAdapter(ArrayList<SubTargetDetail> arrtardet, Context mcontext)
		{
			super();
			this.arrtardet = arrtardet;
			this.mcontext = mcontext;
			subtargetdata = new ArrayList<Frm_subCat_Target.SubTargetDetail>();
			subtargetdata.addAll(this.arrtardet);

		}

		@Override
		public int getCount()
		{
			return arrtardet.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself, not the record; row data is read directly from
			// arrtardet.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row is reused as is; only a fresh row is inflated.
			if(convertView == null)
			{
				final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
				convertView = layoutInflater.inflate(R.layout.c_sub_cat_employee, parent, false);
			}

			final SubTargetDetail subtardata = arrtardet.get(position);
			// A new holder is built on every bind and is not stored on the row, so the five views
			// are looked up each time.
			SubDetailHolder holder = new SubDetailHolder();
			holder.detholder = arrtardet.get(position);
			holder.subcatcode = (TextView) convertView.findViewById(R.id.txt_sub_cat_code);
			holder.Targetaccount = (TextView) convertView.findViewById(R.id.txt_sub_Taracc);
			holder.Targetamount = (TextView) convertView.findViewById(R.id.txt_sub_taramt);
			holder.Achievsccount = (TextView) convertView.findViewById(R.id.txt_sub_achacc);
			holder.Achieveamount = (TextView) convertView.findViewById(R.id.txt_sub_achamt);

			holder.subcatcode.setText(subtardata.getSubCatCode());
			holder.Targetaccount.setText(subtardata.getTargetaccount());
			holder.Targetamount.setText(subtardata.getTargetAmount());
			holder.Achievsccount.setText(subtardata.getAchieveAccount());
			holder.Achieveamount.setText(subtardata.getAchieveAmount());

			// The listener is replaced on every bind, so a recycled row always opens the record it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if(Empauthority.equals("0"))
					{
						Intent intent = new Intent(Frm_subCat_Target.this, Frm_Sanc_EmployeeDisplay.class);
						intent.putExtra("Catcode", catcode);
						intent.putExtra("subCode", subtardata.getSubCatCode());
						startActivity(intent);
						// This screen is closed after the next one starts, so going back from the
						// next screen does not return here.
						finish();
					}
					else
					{
						Intent intent = new Intent(Frm_subCat_Target.this, Frm_Hrlocation_Target.class);
						intent.putExtra("Catcode", catcode);
						intent.putExtra("subCode", subtardata.getSubCatCode());
						startActivity(intent);
						finish();
					}
				}
			});
			return convertView;
		}

		public class SubDetailHolder
		{
			TextView subcatcode;
			TextView Targetaccount;
			TextView Targetamount;
			TextView Achievsccount;
			TextView Achieveamount;
			SubTargetDetail detholder;
		}

	}

	/**
	 * Immutable record of one sub-category's five values, kept as the strings received from the
	 * service.
	 */
	private static class SubTargetDetail
	{
		private String SubCatCode;
		private String Targetaccount;
		private String TargetAmount;
		private String AchieveAccount;
		private String AchieveAmount;

		public SubTargetDetail(String _SubCatCode, String _Targetaccount, String _TargetAmount, String _AchieveAccount, String _AchieveAmount)
		{
			super();
			this.SubCatCode = _SubCatCode;
			this.Targetaccount = _Targetaccount;
			this.TargetAmount = _TargetAmount;
			this.AchieveAccount = _AchieveAccount;
			this.AchieveAmount = _AchieveAmount;
		}

		public String getSubCatCode()
		{
			return SubCatCode;
		}

		public String getTargetaccount()
		{
			return Targetaccount;
		}

		public String getTargetAmount()
		{
			return TargetAmount;
		}

		public String getAchieveAccount()
		{
			return AchieveAccount;
		}

		public String getAchieveAmount()
		{
			return AchieveAmount;
		}

	}

}
