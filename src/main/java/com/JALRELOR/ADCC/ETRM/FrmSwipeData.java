/*
 * Shows the signed-in employee's swipe dates in a grid, fetched from Swipe_Date_Report using the
 * company and employee codes. onCreate shows a progress dialog and starts FetchSwipeDate, whose
 * onPostExecute puts either the grid or a "No Data Found" label into MySwipeDataLayout. Tapping a
 * cell copies its value into txtSwipeMonth and opens FrmSwipeTime with that value as the "Swipe
 * Date" extra.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmSwipeData extends Activity implements AdapterView.OnItemClickListener
{
	
	LinearLayout MySwipeDataLayout;

	TextView txtNoData, txtSwipeMonth;

	GridView gvSwipeData;

	/**
	 * Passed to the grid adapter and holding a single empty int array.
	 */
	ArrayList<int[]> GridLink;

	MBProgressDialog _objMBProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_swipe_data);

		MySwipeDataLayout = (LinearLayout) findViewById(R.id.MySwipeDataLayout);

		gvSwipeData = (GridView) findViewById(R.id.gvSwipeData);
		gvSwipeData.setOnItemClickListener(FrmSwipeData.this);

		txtSwipeMonth = (TextView) findViewById(R.id.txtSwipeMonh);

		_objMBProgressDialog = new MBProgressDialog(FrmSwipeData.this, true);
		_objMBProgressDialog.show();

		Utilis.logfile(getApplicationContext(), "Method name- Swipe_Date_Report", "is executing");

		new FetchSwipeDate().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode());

	}

	private class FetchSwipeDate extends AsyncTask<String, Void, ArrayList<String>> 
	{

		@Override
		protected ArrayList<String> doInBackground(String... params) 
		{
			// Starts as an empty list, so when the call throws the task returns an empty list
			// rather than null and the no-data label is shown.
			ArrayList<String> SwipeDate = new ArrayList<String>();

			try 
			{
				MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.ETRM);

				objMBWebServiceHelper.ClearAllParameters();

				objMBWebServiceHelper.AddParameter("Comp_Code", params[0]);

				objMBWebServiceHelper.AddParameter("Emp_Code", params[1]);

				SwipeDate = objMBWebServiceHelper.FetchSome("Swipe_Date_Report");

			} 
			catch (Exception e) 
			{

			}
			return SwipeDate;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) 
		{
			// Results are drawn only for a non-Demo license. For Demo, this whole block, including
			// the dialog dismissal, is skipped.
			if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo) 
			{
				// Clearing the layout means it holds only the grid or only the label. Once
				// removed, the grid has no parent, so it can be added back.
				MySwipeDataLayout.removeAllViews();

				if (result.size() > 0) 
				{
					MySwipeDataLayout.addView(gvSwipeData);

					gvSwipeData.setVerticalSpacing(1);
					gvSwipeData.setHorizontalSpacing(1);

					GridLink = new ArrayList<int[]>();

					GridLink.add(new int[] {});

					// The fetched strings are passed to the shared link-grid adapter without any
					// changes.
					gvSwipeData.setAdapter(new MBLinkGridViewAdapter(result, 1, 15, 13, false, GridLink));

					gvSwipeData.setVisibility(View.VISIBLE);

					Utilis.logfile(getApplicationContext(), "Method Name - Swipe_Date_Report", "Data Found");
				} 
				else 
				{
					gvSwipeData.setVisibility(View.GONE);

					txtNoData = new TextView(FrmSwipeData.this);
					txtNoData.setText("No Data Found");
					txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					MySwipeDataLayout.addView(txtNoData);

					// Logs the empty list's text form along with the method name.
					Utilis.logfile(getApplicationContext(), "Error - Method name- Swipe_Date_Report", result.toString());
				}

				_objMBProgressDialog.dismiss();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		Intent intent = new Intent(FrmSwipeData.this, FrmSwipeTime.class);

		// String.valueOf turns a null item into the text "null" instead of throwing.
		String Month = String.valueOf(gvSwipeData.getItemAtPosition(position));

		txtSwipeMonth.setText(Month);

		// Read back from the TextView, so the extra matches the text that was just shown.
		intent.putExtra("Swipe Date", txtSwipeMonth.getText().toString());

		startActivity(intent);
	}
}
