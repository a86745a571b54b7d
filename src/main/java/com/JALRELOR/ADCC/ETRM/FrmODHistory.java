/*
 * Lists the employee's OD history. onCreate shows a progress dialog and starts FetchODHistoryTask,
 * which sends company ID and employee code to the "GetODHistory" web service and returns a flat
 * list of strings. onPostExecute groups those strings into records of four, wraps them in
 * MBODListViewItem objects for the list adapter, or shows a centred "No Data Found" label with a
 * toast. Under a demo licence the reply is ignored and the layout stays as inflated. The progress
 * dialog is dismissed at the end.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBODListViewAdapter;
import com.JALRELOR.ADCC.Control.MBODListViewItem;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmODHistory extends Activity {
    LinearLayout ODHistoryLayout;
    MBODListViewAdapter _ObjMBODListViewAdapter;
    /**
     * Created once in onCreate and only appended to by onPostExecute.
     */
    private ArrayList<MBODListViewItem> _mbODListViewItems;
    ListView lstODHistory;
    MBProgressDialog _objMBProgressDialog;
    TextView txtNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_od_history);
        ODHistoryLayout = (LinearLayout) findViewById(R.id.ODHistoryLayout);
        lstODHistory = (ListView) findViewById(R.id.lstODHistory);
        _mbODListViewItems = new ArrayList<MBODListViewItem>();
        _objMBProgressDialog = new MBProgressDialog(this,true);
        _objMBProgressDialog.show();
        Utilis.logfile(getApplicationContext(),"Method name- GetODHistory","is executing");
        new FetchODHistoryTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode());
    }

    private class FetchODHistoryTask extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Stays empty if the call throws, which leads to the no-data branch.
            ArrayList<String> result = new ArrayList<String>();
            try {
                MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
                _objMBWebServiceHelper.ClearAllParameters();
                _objMBWebServiceHelper.AddParameter("CompanyCode", params[0]);
                _objMBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
                result = _objMBWebServiceHelper.FetchSome("GetODHistory");
            } catch (Exception e) {
                // On failure an empty result is returned
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // The demo licence skips all result handling; only the dialog dismissal below still
            // runs.
            if(MBUserInformation.GetLicenseType() != MBLicenseType.Demo)
            {
                ODHistoryLayout.removeAllViews();
                // Three values are enough to enter this branch, although a record needs four.
                if (result.size() >= 3) {
                    // Each record is made of four consecutive values
                    int size = result.size() / 4;
                    for (int i = 0; i < size; i++) {
                        // These two steps make j equal to 4 times i: for i = 2, j = 8 and values 8
                        // to 11 form the record.
                        int j = i * 3;
                        j = j + i;
                        _mbODListViewItems.add(new MBODListViewItem(result.get(j), result.get(j + 1), result.get(j + 2), result.get(j + 3)));
                    }
                    // Resets gravity that the no-data branch sets to CENTER; the list must be
                    // re-added because removeAllViews detached it.
                    ODHistoryLayout.setGravity(Gravity.NO_GRAVITY);
                    ODHistoryLayout.addView(lstODHistory);
                    _ObjMBODListViewAdapter = new MBODListViewAdapter(_mbODListViewItems);
                    lstODHistory.setAdapter(_ObjMBODListViewAdapter);
                    lstODHistory.setVisibility(View.VISIBLE);
                    Utilis.logfile(getApplicationContext(), "Method name -GetODHistory", "Data found");
                } else {
                    lstODHistory.setVisibility(View.GONE);
                    txtNoData = new TextView(FrmODHistory.this);
                    txtNoData.setText("No Data Found");
                    txtNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Centres the single label in the emptied layout.
                    ODHistoryLayout.setGravity(Gravity.CENTER);
                    ODHistoryLayout.addView(txtNoData);
                    Utilis.logfile(getApplicationContext(), "Error-Method name -GetODHistory", result.toString());
                    Toast.makeText(getApplicationContext(), "Error - No Data found.", Toast.LENGTH_LONG).show();
                }
            }
            _objMBProgressDialog.dismiss();
        }
    }

}
