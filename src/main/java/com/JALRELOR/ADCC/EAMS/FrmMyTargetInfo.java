/*
 * Shows the signed-in employee's target and achievement figures. onCreate binds ten text views,
 * shows a progress dialog and starts PerformEmpInfo with the company and employee code. The task
 * calls Get_EmpTargetInfo on the EAMS module in the background. Back on the UI thread, it fills
 * the views from the returned list, or falls back to "Null" text and a toast, then closes the
 * dialog.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.util.ArrayList;

public class FrmMyTargetInfo extends Activity {
 private MBProgressDialog _Progress;  
 private TextView txtEmp_Code,txtEmp_Name,TargetAcc,TargetAmt,AchAccPerc,Acct_Ach,Amt_Ach,
 RemAccAchPerc,AchAmtPerc,RemAchAmtPerc;
 	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_my_target_info);
		
		txtEmp_Code = (TextView)findViewById(R.id.txtemp_code);
		txtEmp_Name = (TextView)findViewById(R.id.txtEmp_name);
		TargetAcc   = (TextView)findViewById(R.id.txtTarget_acc);
		TargetAmt   = (TextView)findViewById(R.id.txtTarget_Amt);
		Amt_Ach     = (TextView)findViewById(R.id.txtAmtAch);
		Acct_Ach    = (TextView)findViewById(R.id.txtAcctAch);		
		AchAccPerc  = (TextView)findViewById(R.id.txt_accperc);
		RemAccAchPerc = (TextView)findViewById(R.id.txtremaccPercemp);
		AchAmtPerc  = (TextView)findViewById(R.id.txt_empamtAchPerc);
		RemAchAmtPerc = (TextView)findViewById(R.id.txt_empRemAmtPerc);
		// Shown before the task starts; only onPostExecute dismisses it, on both the success and
		// the fallback path.
		_Progress = new MBProgressDialog(FrmMyTargetInfo.this, true);
		_Progress.show();
		
		new PerformEmpInfo().execute(new String[]{
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
		});
	}
	
    private class PerformEmpInfo extends AsyncTask<String, String, ArrayList<String>>{
    	
    	/**
    	 * Held as a field of the task and assigned only on success, so it is still null if the
    	 * call throws.
    	 */
    	ArrayList<String> Value = null;    	   

		protected ArrayList<String> doInBackground(String... EmpInfo) {
			try { 
				MBWebServiceHelper Helper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.EAMS);
				Helper.ClearAllParameters();
				Helper.AddParameter("CompCode", EmpInfo[0]);
				Helper.AddParameter("EmpCode", EmpInfo[1]);
			    Value = Helper.FetchSome("Get_EmpTargetInfo");
				
			} catch (Exception ex) {
		          ex.printStackTrace();
			}
			  return Value;
		}
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			 // Needs at least ten elements because indices 0 to 9 are read. Index 0 fills the name
			 // view and index 1 the code view, and the rest follow the view order below.
			 if(result != null && result.size() > 9)
			 {
				   txtEmp_Code.setText(result.get(1));
				   txtEmp_Name.setText(result.get(0));
				   TargetAcc.setText(result.get(2));
				   TargetAmt.setText(result.get(3));
				   Acct_Ach.setText(result.get(4));
				   Amt_Ach.setText(result.get(5));
				   AchAccPerc.setText(result.get(6));
				   RemAccAchPerc.setText(result.get(7));
				   AchAmtPerc.setText(result.get(8));
				   RemAchAmtPerc.setText(result.get(9));	
					 
			 }
			 else
			 {
				 // If the result is null or short, every field shows the literal text "Null" and a
				 // toast explains why.
				 txtEmp_Code.setText("Null");
				 txtEmp_Name.setText("Null");
				 TargetAcc.setText("Null");
				 TargetAmt.setText("Null");
				 Acct_Ach.setText("Null");
				 Amt_Ach.setText("Null");
				 AchAccPerc.setText("Null");
				 RemAccAchPerc.setText("Null");
				 AchAmtPerc.setText("Null");
				 RemAchAmtPerc.setText("Null");	 
				 
				 Toast.makeText(getApplicationContext(), "You Dont have Any Target!", Toast.LENGTH_LONG).show();
			 }
			 super.onPostExecute(result);
			 // Dismissed only after the views are filled, so the dialog covers the screen until
			 // data or the fallback text is shown.
			 _Progress.dismiss();
		}            	
    }	
}
