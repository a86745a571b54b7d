package com.JALRELOR.ADCC.EEIS;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBDummyData;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

/**
 * The type Frm official info.
 */
public class FrmOfficialInfo extends Activity {

    /**
     * The Txt bank name.
     */
    TextView txtBankName;
    /**
     * The Txt branch name.
     */
    TextView txtBranchName;
    /**
     * The Txt account no.
     */
    TextView txtAccountNo;
    /**
     * The Txt pf no.
     */
    TextView txtPfNo;
    /**
     * The Txt pan no.
     */
    TextView txtPanNo;
    /**
     * The TXT esic.
     */
    TextView txtESIC;
    /**
     * The TXT lwf.
     */
    TextView txtLWF;
    /**
     * The TXT gsli.
     */
    TextView txtGSLI;
    /**
     * The TXT gir.
     */
    TextView txtGIR;
    /**
     * The TXT uan.
     */
    TextView txtUAN;
    /**
     * The Txt pfuan.
     */
    TextView txtPFUAN;

    /**
     * The progress dialog.
     */
    MBProgressDialog _objMBProgressDialog;

    /**
     * Read-only view of the signed-in employee's bank details and statutory numbers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmofficialinfo);

        txtBankName = (TextView) findViewById(R.id.txtOffBankName);
        txtBranchName = (TextView) findViewById(R.id.txtOffBranchName);
        txtAccountNo = (TextView) findViewById(R.id.txtOffAccountNo);
        txtPfNo = (TextView) findViewById(R.id.txtPfNo);
        txtPanNo = (TextView) findViewById(R.id.txtPanNo);
        txtESIC = (TextView) findViewById(R.id.txtEsicNo);
        txtLWF = (TextView) findViewById(R.id.txtLwfNo);
        txtGSLI = (TextView) findViewById(R.id.txtGsliNo);
        txtGIR = (TextView) findViewById(R.id.txtGirNo);
        txtUAN = (TextView) findViewById(R.id.txtUAN);
        txtPFUAN = (TextView) findViewById(R.id.txtPFUAN);

        // The dialog is shown before the fetch. onPostExecute dismisses it once the fields have
        // been filled or the error has been shown.
        _objMBProgressDialog = new MBProgressDialog(this, true);
        _objMBProgressDialog.show();
        new FetchOfficialInfoTask().execute(MBUserInformation.GetCompanyID(),
            MBUserInformation.GetEmployeeCode());
    }

    private class FetchOfficialInfoTask extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            ArrayList<String> FetchOfficialInfoArrayList = new ArrayList<String>();
            try {
                MBWebServiceHelper _MBWebServiceHelper = new MBWebServiceHelper(
                    getApplicationContext(), MBModuleType.EEIS);
                _MBWebServiceHelper.ClearAllParameters();
                _MBWebServiceHelper.AddParameter("CompanyCode", params[0]);
                _MBWebServiceHelper.AddParameter("EmployeeCode", params[1]);
                FetchOfficialInfoArrayList = _MBWebServiceHelper
                    .FetchSome("GetEmployeeOfficialInfo");

            } catch (Exception e) {
                // On failure an empty list is returned
            }
            return FetchOfficialInfoArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {

            // In Case Demo Version in Use
            if (MBUserInformation.GetLicenseType() == MBLicenseType.Demo) {
                // With a demo licence, whatever the service returned is replaced by the dummy data
                // before anything is displayed.
                strings.clear();
                strings.addAll(MBDummyData.DummyOfficialInfo);
            }

            // Entries are read by position: bank, branch, account, PF, PAN, ESIC, LWF, GSLI, GIR,
            // UAN, then PF UAN at index 10.
            if (strings != null && strings.size() > 10) {
                txtBankName.setText(strings.get(0));
                txtBranchName.setText(strings.get(1));
                txtAccountNo.setText(strings.get(2));
                txtPfNo.setText(strings.get(3));
                txtPanNo.setText(strings.get(4));
                txtESIC.setText(strings.get(5));
                txtLWF.setText(strings.get(6));
                txtGSLI.setText(strings.get(7));
                txtGIR.setText(strings.get(8));
                txtUAN.setText(strings.get(9));
                txtPFUAN.setText(strings.get(10));
            } else {
                // A failed or short reply fills nothing, so the user is told.
                Toast.makeText(getApplicationContext(), "Error - Data Receiving From Official Info", Toast.LENGTH_LONG).show();
            }
            _objMBProgressDialog.dismiss();
        }
    }
}
