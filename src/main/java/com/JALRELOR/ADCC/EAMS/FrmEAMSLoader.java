/*
 * Shows the EAMS menu with three entries: target info, sanction and HR. onCreate binds the views,
 * clears all highlights and stores "EAMS" as the business function in the static
 * CPAuthorityInformation. It then starts two background web calls. PerformTaskOfAuthority stores
 * authority codes. PerformBussienessTask checks the user and stores the boss flags, or sends the
 * user to FrmError on failure. onClick reads those stored flags to decide whether the sanction and
 * HR entries open Frm_Category_Target, and with which "Auth" extra.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;

/**
 * The activity is the click and focus listener for its own views, so each handler compares the
 * passed View with the fields to find which entry fired.
 */
public class FrmEAMSLoader extends Activity implements View.OnFocusChangeListener, View.OnClickListener {

	public static final String TAG = "FrmEAMSLoader";
	private LinearLayout NewInfolayput,SancinfoLayout,HrinfoLayout;
	private ImageView image_back;
	private ImageButton Imgbtninfo, Imgbtnsanc, Imgbtnhr;
	private TextView lblNewinfoemp,lblsancemp,lblHremp,AuthoritySlideMenuButton;
	private LinearLayout LL_Sanction_Target_Achievement;
	/**
	 * Both values are fixed in onCreate and sent as the "Auth" extra, so the sanction and HR
	 * entries open the same Frm_Category_Target screen, told apart only by this value.
	 */
	private String SancAuth,HrAuth;		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmeamsloader);

		image_back = (ImageView) findViewById(R.id.image_Eams_back);
		image_back.setOnClickListener(this);
		Log.e(TAG, "Here is problem");		
		Imgbtninfo = (ImageButton) findViewById(R.id.ImgBtnempinfo);
		lblNewinfoemp = (TextView) findViewById(R.id.lblNewInfo);
		NewInfolayput = (LinearLayout) findViewById(R.id.newinformation);
		Imgbtninfo.setOnClickListener(this);    
		Imgbtninfo.setOnFocusChangeListener(this);
		lblNewinfoemp.setOnClickListener(this);
		Imgbtnsanc   = (ImageButton) findViewById(R.id.ImgBtnsancinfo);
		lblsancemp   = (TextView) findViewById(R.id.lblsancinfo);
		SancinfoLayout = (LinearLayout) findViewById(R.id.empsancinfo);
		Imgbtnsanc.setOnClickListener(this);
		Imgbtnsanc.setOnFocusChangeListener(this);
		lblsancemp.setOnClickListener(this);
		Imgbtnhr     = (ImageButton) findViewById(R.id.ImgBtnHrinfo);
		lblHremp     = (TextView) findViewById(R.id.lblHrinfo);
		HrinfoLayout    = (LinearLayout)  findViewById(R.id.emphrinfo);
		Imgbtnhr.setOnClickListener(this);
		Imgbtnhr.setOnFocusChangeListener(this);
		lblHremp.setOnClickListener(this);
		
		// Runs after every findViewById above, because it touches all nine menu views; it starts
		// each entry in the unselected look.
		ResetAllMenus();
		
		// Must be set before both tasks are built, since each reads it back through
		// GetBussinessFunctionality as its business-function parameter.
		CPAuthorityInformation.SetBussinessFunctionality("EAMS");
		
		SancAuth = "0";
		HrAuth   = "1";
		// Parameters go in the order company, employee, business function, which doInBackground
		// reads as params[0] to params[2].
		new PerformTaskOfAuthority().execute(new String[] { 
				MBUserInformation.GetCompanyID(), 
				MBUserInformation.GetEmployeeCode(),
				CPAuthorityInformation.GetBussinessFunctionality()        	
		});
		
		// Parameters go in the order serial number, the cpactive_user value, business function,
		// employee code, matching params[0] to params[3] in the task.
		new PerformBussienessTask().execute(new String[] {
				CPAuthorityInformation.GetSerialNumber(),
				Utilis.cpactive_user("1"),
				CPAuthorityInformation.GetBussinessFunctionality(),
				MBUserInformation.GetEmployeeCode()
		});		
	}
	
	
	
	/**
	 * Calls the GetAuthoityCode service off the UI thread and copies the returned codes into
	 * CPAuthorityInformation on the UI thread.
	 */
	public class PerformTaskOfAuthority extends
	AsyncTask<String, Void, ArrayList<String>> {		

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Stays null if building the helper or the call throws; onPostExecute then stores
			// nothing.
			ArrayList<String> Result = null;
			try {
				MBWebServiceHelper Helper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.GLOBAL);
				Helper.ClearAllParameters(); 
				Helper.AddParameter("comp_code", params[0]);
				Helper.AddParameter("Emp_code", params[1]);
				Helper.AddParameter("Busn_func", params[2]);
				Result = Helper.FetchSome("GetAuthoityCode");
			} catch (Exception ex) {
				ex.printStackTrace();			
			}
			return Result;
		}

		@Override
		protected void onPostExecute(ArrayList<String> Result) {
			// With a non-empty result, positions 0, 1 and 2 become the sanction, reporting and HR
			// employee codes; otherwise the values already in CPAuthorityInformation are left
			// untouched.
			if (Result != null && Result.size() > 0) {
				CPAuthorityInformation.SetSanctionCode(Result.get(0));
				CPAuthorityInformation.SetReportingCode(Result.get(1));
				CPAuthorityInformation.SetHREmpCode(Result.get(2));	

			}			
			super.onPostExecute(Result);
		}
	}
	
	/**
	 * Calls Get_Phone_Number_Validate_BusinessFunc and either stores the boss flags or leaves this
	 * screen for FrmError.
	 */
	public class PerformBussienessTask extends
	AsyncTask<String, Void, ArrayList<String>> {		

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> Result = null;
			try {
				MBWebServiceHelper Helper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.GLOBAL);
				Helper.ClearAllParameters();
				Helper.AddParameter("_PhoneNumber", params[0]);
				Helper.AddParameter("_ActiveUser", params[1]);
				Helper.AddParameter("_Business_Func", params[2]);
				Helper.AddParameter("_emp_code", params[3]);
				Result = Helper.FetchSome("Get_Phone_Number_Validate_BusinessFunc");

			} catch (Exception ex) {
				ex.printStackTrace();
				

			}
			return Result;
		}

		@Override
		protected void onPostExecute(ArrayList<String> Result) {
			// A null result (the call threw) or a first element of "0" counts as failure: it is
			// logged, shown as a toast, FrmError is opened and this menu is finished.
			if (Result == null || Result.get(0).equals("0")) {

				Utilis.logfile(getApplicationContext(), "Error",
						"While Getting Business Functionality by Username");
				Toast.makeText(getApplicationContext(),
						"Error - While Getting Business Functionality by Username",
						Toast.LENGTH_LONG).show();
				startActivity(new Intent(FrmEAMSLoader.this,
						FrmError.class));
				finish();
			} else {
				
				
				// Only positions 5 to 9 are read here; onClick later compares the sanction and HR
				// flags set from positions 5 and 7 against "Y".
				CPAuthorityInformation.SetISSANCTIONBOSS(Result.get(5));
				CPAuthorityInformation.SetISREPORTINGBOSS(Result.get(6));
				CPAuthorityInformation.SetISHRBOSS(Result.get(7));
				CPAuthorityInformation.SetMANAGEMENTBOSS(Result.get(8));
				CPAuthorityInformation.SetOPREATORBOSS(Result.get(9));
				
				

			}			
		super.onPostExecute(Result);
		}
	}
	
	
	
	
	/**
	 * The flags are read again on every click, so they reflect whatever PerformBussienessTask last
	 * stored.
	 */
	@Override
	public void onClick(View v) {

		String SancinfoState = CPAuthorityInformation.GetISSANCTIONBOSS();
		String HRinfoState = CPAuthorityInformation.GetISHRBOSS();

		// Finishes this screen and opens FrmLogin; the checks below are separate ifs, but a click
		// matches only one view.
		if (v == image_back) {

			finish();
			startActivity(new Intent(getApplicationContext(),FrmLogin.class));
		}		

		// The target-info entry has no access check.
		if(v == Imgbtninfo || v == lblNewinfoemp)
		{	
			// Clears any earlier highlight first, so only the chosen entry shows the selected
			// colour.
			ResetAllMenus();
			Imgbtninfo.setBackgroundColor(Color.parseColor("#55c8db"));
			NewInfolayput.setBackgroundColor(Color.parseColor("#55c8db"));
			lblNewinfoemp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(FrmEAMSLoader.this, FrmMyTargetInfo.class));
		}

		if(v==Imgbtnsanc || v==lblsancemp)
		{
			// Sanction needs the sanction flag to be "Y" and the HR flag not to be "Y". For
			// example, sanction "Y" with HR "N" opens the screen with Auth "0", while "Y" with "Y"
			// gives "Access Denied!".
			if(SancinfoState.equals("Y"))
			{
				if(HRinfoState.equals("Y"))
				{    
					Toast.makeText(getApplicationContext(), "Access Denied!", Toast.LENGTH_LONG).show();					
				}
				else
				{
					try {
					ResetAllMenus();
					Imgbtnsanc.setBackgroundColor(Color.parseColor("#55c8db"));
					SancinfoLayout.setBackgroundColor(Color.parseColor("#55c8db"));
					lblsancemp.setTextColor(Color.parseColor("#ffffff"));
					Intent categoryIntent = new Intent(FrmEAMSLoader.this, Frm_Category_Target.class);
					categoryIntent.putExtra("Auth", SancAuth);
					startActivity(categoryIntent);} catch (NullPointerException np) {
						np.getMessage();
					}					
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Access Denied!", Toast.LENGTH_LONG).show();
			}    		
		}
		
		if(v==Imgbtnhr || v==lblHremp)
		{
			// HR access depends only on the HR flag: with "Y" it opens Frm_Category_Target with
			// Auth "1", otherwise it shows "Access Denied!".
			if(HRinfoState.equals("Y"))
			{
				ResetAllMenus();
				Imgbtnhr.setBackgroundColor(Color.parseColor("#55c8db"));
				HrinfoLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblHremp.setTextColor(Color.parseColor("#ffffff"));
				Intent categoryIntent = new Intent(FrmEAMSLoader.this, Frm_Category_Target.class);
				categoryIntent.putExtra("Auth", HrAuth);
				startActivity(categoryIntent);
			}
			else
			{
				
				Toast.makeText(getApplicationContext(), "Access Denied!", Toast.LENGTH_LONG).show();
			}    		
		}

	}

	/**
	 * Gives only the three image buttons a focus look. Gaining focus colours the button and
	 * layout, and losing it sets them back to white. Unlike ResetAllMenus, it changes the label's
	 * background rather than its text colour.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if(v == Imgbtninfo)
		{
			if(hasFocus)
			{
				Imgbtninfo.setBackgroundColor(Color.parseColor("#55c8db"));
				lblNewinfoemp.setBackgroundColor(Color.parseColor("#ffffff"));
				NewInfolayput.setBackgroundColor(Color.parseColor("#55c8db"));
			}
			else
			{
				Imgbtninfo.setBackgroundColor(Color.parseColor("#ffffff"));
				lblNewinfoemp.setBackgroundColor(Color.parseColor("#000000"));
				NewInfolayput.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}

		if(v == Imgbtnsanc)
		{
			
			if(hasFocus)
			{
				Imgbtnsanc.setBackgroundColor(Color.parseColor("#55c8db"));
				lblsancemp.setBackgroundColor(Color.parseColor("#ffffff"));
				SancinfoLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			}
			else
			{
				Imgbtnsanc.setBackgroundColor(Color.parseColor("#ffffff"));
				lblsancemp.setBackgroundColor(Color.parseColor("#000000"));
				SancinfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}

		if(v == Imgbtnhr)
		{
			if(hasFocus)
			{
				Imgbtnhr.setBackgroundColor(Color.parseColor("#55c8db"));
				lblHremp.setBackgroundColor(Color.parseColor("#ffffff"));
				HrinfoLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			}
			else
			{
				Imgbtnhr.setBackgroundColor(Color.parseColor("#ffffff"));
				lblHremp.setBackgroundColor(Color.parseColor("#000000"));
				HrinfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}	
	}


	/**
	 * Sets every entry back to a white background with black label text; it is called at startup
	 * and before each click highlight.
	 */
	protected void ResetAllMenus() {

		Imgbtninfo.setBackgroundColor(Color.parseColor("#ffffff"));
		NewInfolayput.setBackgroundColor(Color.parseColor("#ffffff"));
		lblNewinfoemp.setTextColor(Color.parseColor("#000000"));

		Imgbtnsanc.setBackgroundColor(Color.parseColor("#ffffff"));
		SancinfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblsancemp.setTextColor(Color.parseColor("#000000"));

		Imgbtnhr.setBackgroundColor(Color.parseColor("#ffffff"));
		HrinfoLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblHremp.setTextColor(Color.parseColor("#000000"));
	}	

}
