/*
 * Lets the user change the declared amount of one investment entry and submits it to the EPMS web
 * service. The entry's details arrive as intent extras and are shown in the views. Submit checks
 * the declared amount against the actual amount, then sends twelve values through
 * Perform_InvestmentSumbit_Task. A reply of "1" returns the user to FrmInvestments. Cancel returns
 * there without submitting.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

public class FrmEditITInvestment extends Activity implements View.OnClickListener{
	private TextView  Investment_name,section_investment,actual_investment;
	private EditText declared_amount;
	private Button Submit,Cancel;
	/**
	 * These fields are static, so they are shared by every instance of this screen and overwritten
	 * on each onCreate.
	 */
	private static String Description,DeclaredAmt,ActualAmt,Section,Sno;
	/** Progress Dialog reference */
	MBProgressDialog _objMBProgressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmedititinvestment);
		
		Investment_name=(TextView)findViewById(R.id.lbl_investment_name);
		actual_investment=(TextView)findViewById(R.id.txt_actual_amt_investment);
		section_investment=(TextView)findViewById(R.id.txt_section_investment);
		declared_amount=(EditText)findViewById(R.id.edit_declared_amt_investement);
		Submit=(Button)findViewById(R.id.btn_submit_investment);
		Submit.setOnClickListener(this);
		Cancel=(Button)findViewById(R.id.btn_cancel_investment);
		Cancel.setOnClickListener(this);
		// Sno and Description are read from the extras and later sent back to the service to
		// identify the entry being updated.
		Description=getIntent().getStringExtra("Description");
		DeclaredAmt=getIntent().getStringExtra("DeclaredAmt");
		ActualAmt=getIntent().getStringExtra("ActualAmt");
		Section=getIntent().getStringExtra("Section");
		Sno=getIntent().getStringExtra("Sno");
		
		Investment_name.setText(Description);
		actual_investment.setText(ActualAmt);
		section_investment.setText(Section);
		declared_amount.setText(DeclaredAmt);
		// The dialog is created here but shown only when Submit is tapped.
		_objMBProgressDialog = new MBProgressDialog(this, true);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if(v==Submit){
			// The dialog is shown before validation, so each path has to close it: a rejected
			// amount dismisses it at once, and a submission dismisses it at the end of
			// onPostExecute.
			_objMBProgressDialog.show();
			// Both fields are compared as numbers, so decimal text such as "1500.50" is read too.
			// A declared amount equal to the actual amount is accepted, and an empty or smaller
			// one is rejected.
			if (declared_amount.getText().length() == 0 || Double.parseDouble(declared_amount.getText().toString()) < Double
					.parseDouble(actual_investment.getText().toString())){
					Utilis.showCenterToastMessage(getApplicationContext(), "Declared Amount should be Greater than Actual Amount");
					_objMBProgressDialog.dismiss();
				}else{
				try {
					Utilis.logfile(getApplicationContext(), "Method name - Insert_Update_Investment_Emp", "is executing");				
					// Values map by position to Value[0] through Value[11]. Both financial-year
					// dates are converted between the two date patterns and get a midnight time
					// appended. UpdateFlag is "2" and InvestAmount is "0". Section and DRStatus
					// are sent as empty strings, even though a section was received.
					new Perform_InvestmentSumbit_Task().execute(
							MBUserInformation.GetCompanyID(),
							MBUserInformation.GetLocationCode(),
							MBUserInformation.GetEmployeeCode(),
							Utilis.cpconvertdatetime("MM/dd/yyyy", "dd/MM/yyyy",
									MBUserInformation.GetFinancial_Year_From())+" 00:00:00",
							Utilis.cpconvertdatetime("MM/dd/yyyy", "dd/MM/yyyy",
									MBUserInformation.GetFinancial_Year_To())+" 00:00:00",
							"2",Sno,Description,declared_amount.getText().toString(),"0","","");
							
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}else if(v==Cancel){
			// Cancel opens a new FrmInvestments and finishes this screen, so back navigation does
			// not return here.
			Intent intent=new Intent(getApplicationContext(),FrmInvestments.class);
			startActivity(intent);
			finish();
		}
		
	}
	
	
	private class Perform_InvestmentSumbit_Task extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... Value)
		{
			// Stays null if the call throws, and onPostExecute treats null as a failure.
			String result = null;
			try
			{				
				MBWebServiceHelper Objsubmit=new MBWebServiceHelper(getApplicationContext(),MBModuleType.EPMS);
				Objsubmit.ClearAllParameters();
				Objsubmit.AddParameter("Comp_Code",Value[0]);
				Objsubmit.AddParameter("Loc_Code",Value[1]);
				Objsubmit.AddParameter("Emp_Code",Value[2]);
				Objsubmit.AddParameter("ass_year_from",Value[3]);
				Objsubmit.AddParameter("ass_year_to",Value[4]);
				Objsubmit.AddParameter("UpdateFlag",Value[5]);
				Objsubmit.AddParameter("SNO",Value[6]);
				Objsubmit.AddParameter("Invest_desc",Value[7]);
				Objsubmit.AddParameter("amt",Value[8]);
				Objsubmit.AddParameter("InvestAmount",Value[9]);
				Objsubmit.AddParameter("Section",Value[10]);
				Objsubmit.AddParameter("DRStatus",Value[11]);
				result = Objsubmit.FetchSingle("Insert_Update_Investment_Emp");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Only the reply "1" counts as success. A null or any other reply logs the value,
			// shows the error toast and leaves the screen open so the user can try again.
			if("1".equals(result)){
				Utilis.showCenterToastMessage(getApplicationContext(), "Investment has been Updated.");
				Intent intent=new Intent(getApplicationContext(), FrmInvestments.class);
				startActivity(intent);
				Utilis.logfile(getApplicationContext(), "Method name- Insert_Update_Investment_Emp", "Investment has been Updated");
				FrmEditITInvestment.this.finish();
			}else
			{
				Utilis.logfile(getApplicationContext(), "Method name - Insert_Update_Investment_Emp", String.valueOf(result));
				Toast.makeText(getApplicationContext(), "Something Went Wrong Try Again, After Some Time.", Toast.LENGTH_LONG).show();
				
			}
			super.onPostExecute(result);	
			// Runs in both branches, closing the dialog that was opened in onClick.
			_objMBProgressDialog.dismiss();
		}
	}
}
