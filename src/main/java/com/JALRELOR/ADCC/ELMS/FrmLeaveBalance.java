/*
 * Shows the signed-in employee's leave balances in a three-column grid and opens the leave history
 * for a tapped row. onCreate shows a progress dialog and starts FetchLeaveBalanceTask with the
 * company, employee code and a flag. The task's onPostExecute fills the grid from the server list,
 * or from fixed dummy data under a Demo license, and then dismisses the dialog. onItemClick reads
 * the first cell of the tapped row and passes its text as "LeaveType" to FrmLeaveHistory.
 */
package com.JALRELOR.ADCC.ELMS;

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
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBLinkGridViewAdapter;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBDummyData;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmLeaveBalance extends Activity implements AdapterView.OnItemClickListener {

    LinearLayout LeaveBalanceLayout;
    GridView gvLeaveBalance;
    /**
     * Rebuilt with the single entry {3} each time an adapter is made, and handed to that adapter.
     */
    ArrayList<int[]> GridLink;
    /**
     * Reused twice: once for the "No Data Found" label and again for the cell read on click.
     */
    TextView txtNoData;

    MBProgressDialog _objMBProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmleavebalance);

        LeaveBalanceLayout = (LinearLayout) findViewById(R.id.LeaveBalanceLayout);
        gvLeaveBalance = (GridView) findViewById(R.id.gvLeaveBalance);
        gvLeaveBalance.setOnItemClickListener(this);

        _objMBProgressDialog = new MBProgressDialog(FrmLeaveBalance.this, true);
        _objMBProgressDialog.show();
        Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveBalance", "is executing");
        new FetchLeaveBalanceTask().execute(MBUserInformation.GetCompanyID(),
                MBUserInformation.GetEmployeeCode(), CPAuthorityInformation.GetFlag_0());

    }

    private class FetchLeaveBalanceTask extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(final String... params) {
            // Stays empty when the call throws, because the exception is swallowed, so
            // onPostExecute shows the no-data message.
            ArrayList<String> _result_List = new ArrayList<String>();
            try {
                MBWebServiceHelper _helper = new MBWebServiceHelper(getApplicationContext(),
                        MBModuleType.ELMS);
                _helper.ClearAllParameters();
                _helper.AddParameter("CompanyCode", params[0]);
                _helper.AddParameter("EmployeeCode", params[1]);
                _helper.AddParameter("Flag", params[2]);
                _result_List = _helper.FetchSome("GetLeaveBalance");
            } catch (Exception ex) {

            }
            return _result_List;
        }

        @Override
        protected void onPostExecute(final ArrayList<String> result) {
            // A Demo license ignores the server result and shows MBDummyData.DummyLeaveBalance;
            // this branch does not clear the layout.
            if (MBUserInformation.GetLicenseType() != MBLicenseType.Demo) {
                // Removing every child also removes the grid, which is added back only when there
                // is data.
                LeaveBalanceLayout.removeAllViews();
                // A list of 3 or fewer entries, one row of three cells or less, is treated as no
                // data.
                if (result.size() > 3) {
                    LeaveBalanceLayout.addView(gvLeaveBalance);
                    gvLeaveBalance.setVerticalSpacing(1);
                    gvLeaveBalance.setHorizontalSpacing(1);
                    GridLink = new ArrayList<int[]>();
                    GridLink.add(new int[]{3});

                    gvLeaveBalance.setAdapter(new MBLinkGridViewAdapter(result, 3, 15, 14,
                            GridLink));
                    gvLeaveBalance.setVisibility(View.VISIBLE);

                    Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveBalance",
                            "Data Found");

                } else {
                    gvLeaveBalance.setVisibility(View.GONE);
                    // A new label is created on each no-data result and added to the cleared
                    // layout.
                    txtNoData = new TextView(FrmLeaveBalance.this);
                    txtNoData.setText("No Data Found");
                    txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    LeaveBalanceLayout.addView(txtNoData);
                    Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveBalance",
                            result.toString());

                    Toast.makeText(getApplicationContext(), "Error - No Data Found",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                gvLeaveBalance.setVerticalSpacing(1);
                gvLeaveBalance.setHorizontalSpacing(1);
                GridLink = new ArrayList<int[]>();
                GridLink.add(new int[]{3});

                gvLeaveBalance.setAdapter(new MBLinkGridViewAdapter(MBDummyData.DummyLeaveBalance,
                        3, 15, 14, GridLink));
            }
            _objMBProgressDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Rounds the tapped position down to the first cell of its three-cell row. For example,
        // position 7 becomes 6 and position 2 becomes 0. The divisor must match the 3 passed to
        // the adapter. The grid holds views only for the visible cells, so the child index counts
        // from the first visible position.
        txtNoData = (TextView) gvLeaveBalance.getChildAt((position / 3) * 3 - gvLeaveBalance.getFirstVisiblePosition());
        Utilis.logfile(getApplicationContext(), "Click on Leave Blance Leave type", txtNoData
                .getText().toString());
        // The history screen is filtered by the leave type text taken from the first cell of the
        // tapped row.
        Intent _intent = new Intent(FrmLeaveBalance.this, FrmLeaveHistory.class);
        _intent.putExtra("LeaveType", txtNoData.getText().toString());
        startActivity(_intent);

    }
}
