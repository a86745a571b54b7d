/*
 * Shows the signed-in employee's personal details on one screen. onCreate binds twelve text views,
 * shows a progress dialog and starts FetchPersonalInfoTask with the company ID and employee code
 * from MBUserInformation. The task calls the GetEmployeePersonalInfo web method off the main
 * thread. Back on the main thread, onPostExecute either fills the views by position from the
 * returned string list or shows an error toast, then dismisses the dialog. Under a demo license
 * the server reply is replaced by fixed dummy entries before binding.
 */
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

public class FrmPersonalInfo extends Activity {
    MBProgressDialog _objMBProgressDialog;
    /**
     * Each view shows exactly one entry of the reply list; onPostExecute is the only place that
     * writes them.
     */
    TextView txtEmpCode, txtEmpName, txtBranchName, txtDepartment, txtGrade,
            txtLevel, txtDesignation, txtDOB, txtDOJ, txtDOC, txtAddress,
            txtContactNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmpersonalinfo);

        // Finding all the Control
        this.txtEmpCode = (TextView) this.findViewById(R.id.txtEmployeeCode);
        this.txtEmpName = (TextView) this.findViewById(R.id.txtEmployeeName);
        this.txtBranchName = (TextView) this.findViewById(R.id.txtBranchName);
        this.txtDepartment = (TextView) this
                .findViewById(R.id.txtDepartmentName);
        this.txtGrade = (TextView) this.findViewById(R.id.txtEmployeeGrade);
        this.txtLevel = (TextView) this.findViewById(R.id.txtEmployeeLevel);
        this.txtDesignation = (TextView) this
                .findViewById(R.id.txtEmployeeDesig);
        this.txtDOB = (TextView) this.findViewById(R.id.txtDOB);
        this.txtDOJ = (TextView) this.findViewById(R.id.txtDOJ);
        this.txtDOC = (TextView) this.findViewById(R.id.txtDateOfConfirm);
        this.txtAddress = (TextView) this.findViewById(R.id.txtAddress);
        this.txtContactNo = (TextView) this.findViewById(R.id.txtContactNo);

        // The dialog stays up until onPostExecute has bound the entries or shown the error.
        this._objMBProgressDialog = new MBProgressDialog(this, true);
        this._objMBProgressDialog.show();

        // The array order matters: doInBackground sends index 0 as CompanyCode and index 1 as
        // EmployeeCode.
        new FetchPersonalInfoTask()
                .execute(new String[]{MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode()});
    }

    private class FetchPersonalInfoTask extends
            AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Starts as an empty list so a thrown exception, caught and dropped below, yields an
            // empty reply rather than null, which onPostExecute then reports as an error because
            // it has fewer than twelve entries.
            ArrayList<String> arrLstTemp = new ArrayList<String>();
            try {
                MBWebServiceHelper objWebAccess = new MBWebServiceHelper(
                        getApplicationContext(), MBModuleType.EEIS);
                objWebAccess.ClearAllParameters();
                objWebAccess.AddParameter("CompanyCode", params[0]);
                objWebAccess.AddParameter("EmployeeCode", params[1]);
                arrLstTemp = objWebAccess.FetchSome("GetEmployeePersonalInfo");
            } catch (Exception e) {

            }
            return arrLstTemp;
        }

        @Override
        protected void onPostExecute(ArrayList<String> arrLstTemp) {
            // In demo mode whatever was fetched, even an empty list after a failed call, is
            // discarded and replaced by MBDummyData.DummyPersonalInfo, so the screen shows the
            // dummy values whenever that list has at least twelve entries.
            if (MBUserInformation.GetLicenseType() == MBLicenseType.Demo) {
                arrLstTemp.clear();
                arrLstTemp.addAll(MBDummyData.DummyPersonalInfo);
            }
            // Positions are fixed: 0 is the code, 1 the name, and so on up to 11, the contact
            // number. A failed or shorter reply shows an error instead.
            if (arrLstTemp != null && arrLstTemp.size() > 11) {
                txtEmpCode.setText(arrLstTemp.get(0));
                txtEmpName.setText(arrLstTemp.get(1));
                txtBranchName.setText(arrLstTemp.get(2));
                txtDepartment.setText(arrLstTemp.get(3));
                txtGrade.setText(arrLstTemp.get(4));
                txtLevel.setText(arrLstTemp.get(5));
                txtDesignation.setText(arrLstTemp.get(6));
                txtDOB.setText(arrLstTemp.get(7));
                txtDOJ.setText(arrLstTemp.get(8));
                txtDOC.setText(arrLstTemp.get(9));
                txtAddress.setText(arrLstTemp.get(10));
                txtContactNo.setText(arrLstTemp.get(11));
            } else {
                Toast.makeText(getApplicationContext(), "Error - Data Receiving From Personal Info", Toast.LENGTH_LONG).show();
            }
            // Dismissed on both the success and the error path, so the dialog opened in onCreate
            // is always closed once the task completes.
            _objMBProgressDialog.dismiss();
        }

    }

}
