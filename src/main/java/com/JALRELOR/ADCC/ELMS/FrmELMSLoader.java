/*
 * Shows three leave menu entries (new requisition, balance, history), highlights the focused or
 * tapped one and opens its screen. On create it sets the business functionality to "ELMS" in
 * CPAuthorityInformation and starts two background web-service calls. One stores the sanction,
 * reporting and HR codes; the other validates the user for the functionality and stores five
 * authority flags. Those flags decide which entries of the authority popup stay visible when it is
 * opened from the slide-menu label, and whether that label is shown at all. The activity itself is
 * the single click listener for the main layout and the popup, and it tells views apart by
 * identity.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;

public class FrmELMSLoader extends Activity implements View.OnFocusChangeListener, View.OnClickListener
{
	/**
	 * Each menu entry is a group of image button, layout, title label and help label, and all four
	 * are recolored together by onFocusChange, onClick and ResetAllMenus.
	 */
	ImageButton ImgBtnLeaveRequisition,ImgBtnLeaveBalance,ImgBtnLeaveHistory;
	TextView lblNewRequisition,lblNewRequisitionHelp,
	 lblLeaveBalance,lblLeaveBalanceHelp,
	 lblLeaveHistory,lblLeaveHistoryHelp,
	 AuthoritySlideMenuButton;
	LinearLayout NewRequisitionLayout,LeaveBalanceLayout,LeaveHistoryLayout;
	private ImageView ImgLogout;
	
	/**
	 * These are assigned only in OpenAuthorityMenuDrawer, which replaces them on every opening.
	 * Until the first opening they are null, so onClick's identity checks against them cannot
	 * match.
	 */
	PopupWindow mAuthorityPopup;
	LinearLayout MySelfAuthority,SanctionAuthority,ReportingAuthority,ApprovalAuthority,OperatorAuthority;
	
	private MBProgressDialog _ProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmelmsloader);
		
		//Authority menu drawer
		AuthoritySlideMenuButton = (TextView) findViewById(R.id.AuthoritySlideMenu);
		// The label is only a trigger: onClick opens the authority popup anchored to it.
		AuthoritySlideMenuButton.setOnClickListener(this);
		
		
		ImgBtnLeaveRequisition = (ImageButton) findViewById(R.id.ImgBtnLeaveReq);
		lblNewRequisition = (TextView) findViewById(R.id.lblNewRequisition);
		lblNewRequisitionHelp = (TextView) findViewById(R.id.lblNewRequisitionHelp);
		NewRequisitionLayout = (LinearLayout)findViewById(R.id.newrequisition);
		
    	// Only the image buttons get a focus listener, so only they drive the highlight in
    	// onFocusChange; the labels react to clicks alone.
    	ImgBtnLeaveRequisition.setOnClickListener(this);
    	ImgBtnLeaveRequisition.setOnFocusChangeListener(this);
    	lblNewRequisition.setOnClickListener(this);
    	lblNewRequisitionHelp.setOnClickListener(this);
    	
    	ImgBtnLeaveBalance = (ImageButton) findViewById(R.id.ImgBtnLeaveBal);
    	LeaveBalanceLayout = (LinearLayout) findViewById(R.id.LeaveBalance);
    	lblLeaveBalance = (TextView) findViewById(R.id.lblLeaveBalance);
    	lblLeaveBalanceHelp = (TextView) findViewById(R.id.lblLeaveBalanceHelp);
    	
    	
    	ImgBtnLeaveBalance.setOnClickListener(this);
    	ImgBtnLeaveBalance.setOnFocusChangeListener(this);
    	lblLeaveBalance.setOnClickListener(this);
    	lblLeaveBalanceHelp.setOnClickListener(this);
    	
    	
    	ImgBtnLeaveHistory = (ImageButton) findViewById(R.id.ImgBtnLeaveHistory);
    	LeaveHistoryLayout = (LinearLayout) findViewById(R.id.LeaveHistory);
    	lblLeaveHistory = (TextView) findViewById(R.id.lblLEaveHistory);
    	lblLeaveHistoryHelp = (TextView) findViewById(R.id.lblLeaveHistoryHelp);
    	
    	
    	ImgBtnLeaveHistory.setOnClickListener(this);
    	ImgBtnLeaveHistory.setOnFocusChangeListener(this);
    	lblLeaveHistory.setOnClickListener(this);
    	lblLeaveHistoryHelp.setOnClickListener(this);
    	
    	ImgLogout = (ImageView) findViewById(R.id.ImgLogout);
    	ImgLogout.setOnClickListener(this);
    	
    	_ProgressDialog = new MBProgressDialog(this, true);
    	
    	// This must run before the reads below, which take the business functionality
    	// back from CPAuthorityInformation to send with both requests.
    	CPAuthorityInformation.SetBussinessFunctionality("ELMS");
    	// Puts all three entries in the unselected white-background, black-text state. It must
    	// follow the findViewById calls above, because it dereferences every entry view.
    	ResetAllMenus();
		
		// Fetch authority information beforehand
				String company_id = MBUserInformation.GetCompanyID();
				String employee_code = MBUserInformation.GetEmployeeCode();
				String business_functionality = CPAuthorityInformation.GetBussinessFunctionality();
				
				Utilis.logfile(getApplicationContext(), "Method Name - Get_Phone_Number_Validate_BusinessFunc and GetAuthoityCode ", "are executing");
				// The arguments are read back as params[0..2] in
				// PerformTaskOfAuthority.doInBackground, so their order must stay company id,
				// employee code, business functionality.
				new PerformTaskOfAuthority().execute(company_id, employee_code, business_functionality);
		
		// The order of arguments is fixed by params[0..3] in doInBackground: serial number, active
		// user, business functionality, employee code.
		new PerformBussienessTask().execute(CPAuthorityInformation.GetSerialNumber(),Utilis.cpactive_user("1"),CPAuthorityInformation.GetBussinessFunctionality(),MBUserInformation.GetEmployeeCode());
		
		
		
	}
    

	 /**
	  * For each of the three image buttons, gaining focus paints the button and its layout #55c8db
	  * with white text, and losing focus restores a white background with black text. Any other
	  * view passes through every check unchanged.
	  */
	 @Override
	    public void onFocusChange(View v, boolean hasFocus)
	    {
	    	if(v == ImgBtnLeaveRequisition)
	    	{
		 	        
	    	if(hasFocus)
	    	{
	    		ImgBtnLeaveRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
		  		NewRequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
		  		lblNewRequisition.setTextColor(Color.parseColor("#ffffff"));
		  		lblNewRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
	    	}
	    	else
	    	{
	    		ImgBtnLeaveRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
		  		NewRequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		  		lblNewRequisition.setTextColor(Color.parseColor("#000000"));
		  		lblNewRequisitionHelp.setTextColor(Color.parseColor("#000000"));
	    	}
		  
		  }
	    	else
	    	{
	    		if(v == ImgBtnLeaveBalance)
		    	{
			 	        
		    	if(hasFocus)
		    	{
		    		ImgBtnLeaveBalance.setBackgroundColor(Color.parseColor("#55c8db"));
			  		LeaveBalanceLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			  		lblLeaveBalance.setTextColor(Color.parseColor("#ffffff"));
			  		lblLeaveBalanceHelp.setTextColor(Color.parseColor("#ffffff"));
		    	}
		    	else
		    	{
		    		ImgBtnLeaveBalance.setBackgroundColor(Color.parseColor("#ffffff"));
			  		LeaveBalanceLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			  		lblLeaveBalance.setTextColor(Color.parseColor("#000000"));
			  		lblLeaveBalanceHelp.setTextColor(Color.parseColor("#000000"));
		    	}
			  
			  }
		    	else
		    	{
		    		if(v == ImgBtnLeaveHistory)
			    	{
				 	        
			    	if(hasFocus)
			    	{
			    		ImgBtnLeaveHistory.setBackgroundColor(Color.parseColor("#55c8db"));
				  		LeaveHistoryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				  		lblLeaveHistory.setTextColor(Color.parseColor("#ffffff"));
				  		lblLeaveHistoryHelp.setTextColor(Color.parseColor("#ffffff"));
			    	}
			    	else
			    	{
			    		ImgBtnLeaveHistory.setBackgroundColor(Color.parseColor("#ffffff"));
				  		LeaveHistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				  		lblLeaveHistory.setTextColor(Color.parseColor("#000000"));
				  		lblLeaveHistoryHelp.setTextColor(Color.parseColor("#000000"));
			    	}
				  
				  }
		    	}
		    	
		    	
	    	}
	    	
	 }
	/**
	 * Dispatches by identity through a chain of checks. A menu entry resets all entries,
	 * highlights itself, logs and starts its screen. An authority entry logs and starts its
	 * screen, except the operator entry, which shows a toast. Logout returns to FrmLogin.
	 * MySelfAuthority has this listener but matches no branch, so tapping it does nothing.
	 */
	@Override
	public void onClick(View view) {
		 if(view == ImgBtnLeaveRequisition || view == lblNewRequisition || view == lblNewRequisitionHelp)
		 {
			 // Resetting first leaves only the tapped entry highlighted, even if another one was
			 // highlighted by focus or by an earlier tap.
			 ResetAllMenus();
			 ImgBtnLeaveRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
			 NewRequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
	  		 lblNewRequisition.setTextColor(Color.parseColor("#ffffff"));
	  		lblNewRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
	  		
	  		Utilis.logfile(getApplicationContext(), "New Requisition is clicked", "");
		 	Intent NewLeaveRequisition = new Intent(this,FrmLeaveRequisition.class);
		 	startActivity(NewLeaveRequisition);
		  }
		 else
		 {
			 if(view == ImgBtnLeaveBalance || view == lblLeaveBalance || view == lblLeaveBalanceHelp)
			 {
				 ResetAllMenus();
				 ImgBtnLeaveBalance.setBackgroundColor(Color.parseColor("#55c8db"));
				 LeaveBalanceLayout.setBackgroundColor(Color.parseColor("#55c8db"));
		  		 lblLeaveBalance.setTextColor(Color.parseColor("#ffffff"));
		  		 lblLeaveBalanceHelp.setTextColor(Color.parseColor("#ffffff"));
		  		Utilis.logfile(getApplicationContext(), "Leave Balance is clicked", "");
			 	Intent balanceintent = new Intent(this,FrmLeaveBalance.class);
			 	startActivity(balanceintent);
			  }
			 else
			 {
				 if(view == ImgBtnLeaveHistory || view == lblLeaveHistory || view == lblLeaveHistoryHelp)
				 {
					 ResetAllMenus();
					 ImgBtnLeaveHistory.setBackgroundColor(Color.parseColor("#55c8db"));
					 LeaveHistoryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			  		 lblLeaveHistory.setTextColor(Color.parseColor("#ffffff"));
			  		 lblLeaveHistoryHelp.setTextColor(Color.parseColor("#ffffff"));
			  		Utilis.logfile(getApplicationContext(), "Leave history is clicked", "");
				 	Intent historyintent = new Intent(this,FrmLeaveHistory.class);
				 	startActivity(historyintent);
				  }
				 else
				 {
					 // The authority entries below are only reachable after the popup has been
					 // opened at least once, since their fields are filled there.
					 if(view == AuthoritySlideMenuButton)
					 {
						 OpenAuthorityMenuDrawer(view);
					 }
					 else
					 {
						 if(view == SanctionAuthority)
						 {
							 Utilis.logfile(getApplicationContext(), "Sanction authority is clicked", "");
							 Intent sanctionintent = new Intent(this,FrmSanctionAuthority.class);
							 startActivity(sanctionintent);
						 }
						 else
						 {
							 if(view == ApprovalAuthority)
							 {
								 Utilis.logfile(getApplicationContext(), "Approval authority is clicked", "");
								 Intent hrauthintent = new Intent(this,FrmHRAuthority.class);
								 startActivity(hrauthintent);
							 }
							 else
							 {
								 if(view == ReportingAuthority)
								 {
									 Utilis.logfile(getApplicationContext(), "Reporting authority is clicked", "");
									 Intent repintent = new Intent(this,FrmReportingAuthority.class);
									 startActivity(repintent);
								 }
								 else
								 {
									 if(view == OperatorAuthority)
									 {
										 Utilis.logfile(getApplicationContext(), "Operator authority is clicked", "");
										 // The operator entry opens no screen; the toast is its
										 // only effect.
										 Utilis.showCenterToastMessage(getApplicationContext(), "Please Contact Administrator for Operator Authority");
									 }
									 else
									 {
										 if(view == ImgLogout)
											{
												// Finishing before starting the login screen removes
												// this activity, so going back from login does not
												// return here.
												finish();
												Intent login = new Intent(getApplicationContext(),FrmLogin.class);
												startActivity(login);
											}
										
									 }
								 }
							 }
						 }
					 }
				 }
			 }
		 }
		
	}
	/**
	 * Applies to all three entries the same unselected colors that onFocusChange uses when focus
	 * is lost.
	 */
	protected void ResetAllMenus()
	{
		 ImgBtnLeaveRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
		 NewRequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
  		 lblNewRequisition.setTextColor(Color.parseColor("#000000"));
  		lblNewRequisitionHelp.setTextColor(Color.parseColor("#000000"));
  		
		 ImgBtnLeaveBalance.setBackgroundColor(Color.parseColor("#ffffff"));
		 LeaveBalanceLayout.setBackgroundColor(Color.parseColor("#ffffff"));
  		 lblLeaveBalance.setTextColor(Color.parseColor("#000000"));
  		 lblLeaveBalanceHelp.setTextColor(Color.parseColor("#000000"));
  		 
		 ImgBtnLeaveHistory.setBackgroundColor(Color.parseColor("#ffffff"));
		 LeaveHistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
  		 lblLeaveHistory.setTextColor(Color.parseColor("#000000"));
  		 lblLeaveHistoryHelp.setTextColor(Color.parseColor("#000000"));
  		 
	}
	/**
	 * Builds a new focusable popup on every call, 180 pixels wide, with a fully transparent
	 * background (color 0). It is shown with left gravity at offset (-5, 30) in the window of the
	 * anchor view. It then wires its entries back to onClick and hides each one whose authority
	 * flag is "N".
	 */
	private void OpenAuthorityMenuDrawer(View v)
	{
		mAuthorityPopup = new PopupWindow(this);
		mAuthorityPopup.setBackgroundDrawable(new ColorDrawable(0));
		mAuthorityPopup.setFocusable(true);
		mAuthorityPopup.setWidth(180);
		mAuthorityPopup.setHeight(LayoutParams.WRAP_CONTENT);
		View menuView = getLayoutInflater().inflate(R.layout.frmauthoritymenu,null);
		mAuthorityPopup.setContentView(menuView);
		mAuthorityPopup.showAtLocation(v,Gravity.LEFT, -5, 30);
		
		// The entries are looked up in the popup's own content view, not in the activity layout,
		// and each one routes its clicks to this activity's onClick.
		MySelfAuthority = (LinearLayout)mAuthorityPopup.getContentView().findViewById(R.id.MySelfAuthority);
		MySelfAuthority.setOnClickListener(this);
		SanctionAuthority = (LinearLayout)mAuthorityPopup.getContentView().findViewById(R.id.SanctionAuthority);
		SanctionAuthority.setOnClickListener(this);
		ReportingAuthority = (LinearLayout)mAuthorityPopup.getContentView().findViewById(R.id.ReportingAuthority);
		ReportingAuthority.setOnClickListener(this);
		ApprovalAuthority = (LinearLayout)mAuthorityPopup.getContentView().findViewById(R.id.ApprovalAuthority);
		ApprovalAuthority.setOnClickListener(this);
		OperatorAuthority = (LinearLayout)mAuthorityPopup.getContentView().findViewById(R.id.OperatorAuthority);
		OperatorAuthority.setOnClickListener(this);
		
		// check the manager authority here for this module
		
		String issanctionboss = CPAuthorityInformation.GetISSANCTIONBOSS();
		String ishrboss = CPAuthorityInformation.GetISHRBOSS();
		String isoperatorboss = CPAuthorityInformation.GetOPREATORBOSS();
		String isreportingboss = CPAuthorityInformation.GetISREPORTING();
		
		// Only the exact string "N" hides an entry; any other value leaves it visible. The
		// management flag stored by PerformBussienessTask is not consulted here.
		if(issanctionboss.equals("N"))
		{
			SanctionAuthority.setVisibility(View.GONE);
		}
		if(ishrboss.equals("N"))
		{
			ApprovalAuthority.setVisibility(View.GONE);
		}
		if(isoperatorboss.equals("N"))
		{
			OperatorAuthority.setVisibility(View.GONE);
		}
		if(isreportingboss.equals("N"))
		{
			ReportingAuthority.setVisibility(View.GONE);
		}
		
	}
	
	// Fetches the authority codes
	
		private class PerformTaskOfAuthority extends AsyncTask<String, String, ArrayList<String>> 
		{
			/**
			 * Sends comp_code, Emp_code and Busn_func from params[0..2] to GetAuthoityCode through
			 * a GLOBAL-module helper. Any exception during setup or the call is printed and turned
			 * into a null result.
			 */
			@Override
			protected ArrayList<String> doInBackground(String... params) 
			{
				ArrayList<String> output = null;
				MBWebServiceHelper helper = null;
				try 
				{
					helper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);
					helper.ClearAllParameters();
					helper.AddParameter("comp_code", params[0]);
					helper.AddParameter("Emp_code", params[1]);
					helper.AddParameter("Busn_func", params[2]);
					output = helper.FetchSome("GetAuthoityCode");
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					output = null;
				}
				return output;			
			}

			@Override
			protected void onPostExecute(ArrayList<String> result)
			{		
				
				// At least three items are needed because indices 0, 1 and 2 become the sanction,
				// reporting and HR codes. A two-item list or null is logged as an error and stores
				// nothing, leaving any earlier codes in place.
				if(result != null && result.size()>2)
				{
					CPAuthorityInformation.SetSanctionCode(result.get(0));
					CPAuthorityInformation.SetReportingCode(result.get(1));
					CPAuthorityInformation.SetHREmpCode(result.get(2));
					Utilis.logfile(getApplicationContext(), "Method Name - GetAuhoity code", "Data Found");
				}
				else
				{
					// String.valueOf writes "null" for a null result, so a failed call is still
					// logged.
					Utilis.logfile(getApplicationContext(), "Error-Method Name - GetAuhoity code", String.valueOf(result));
				}
				super.onPostExecute(result);
				
			}

		}
	
	
	
	/**
	 * Validates the user for this business functionality and stores the authority flags. If the
	 * result is null or has fewer than ten items, this screen is replaced by FrmError.
	 */
	public class PerformBussienessTask extends AsyncTask<String, Void, ArrayList<String>> 
	    {

			/**
			 * params[0..3] map in order to _PhoneNumber, _ActiveUser, _Business_Func and
			 * _emp_code, as passed in onCreate. Any exception is printed and gives a null result,
			 * which onPostExecute treats as a failure.
			 */
			@Override
			protected ArrayList<String> doInBackground(String... params) {

				ArrayList<String> str_result = null;
				MBWebServiceHelper helper = null;
				try 
				{
					helper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.GLOBAL);
					helper.ClearAllParameters();
				    helper.AddParameter("_PhoneNumber", params[0]);
				    helper.AddParameter("_ActiveUser",params[1]);
				    helper.AddParameter("_Business_Func",params[2]);
				    helper.AddParameter("_emp_code", params[3]);
					str_result = helper.FetchSome("Get_Phone_Number_Validate_BusinessFunc");
				} catch (Exception e) {
					e.printStackTrace();
					str_result = null;
				}
				return str_result;
			
			}
			

			@Override
			protected void onPostExecute(ArrayList<String> result) 
			{
				
				// Ten items is the minimum because indices 5 through 9 are read below. For
				// example, a nine-item list or a null result logs the error, shows the toast,
				// opens FrmError and finishes this activity.
				if(result == null || result.size()<10)
				{
					Utilis.logfile(getApplicationContext(), "Error - Method name -Get_Phone_Number_Validate_BusinessFunc", String.valueOf(result));
					Toast.makeText(getApplicationContext(), "Error - Business Functionality may not defined / Try again ", Toast.LENGTH_LONG).show();
					Intent err = new Intent(FrmELMSLoader.this,FrmError.class);
					startActivity(err);
					finish();
				}
				else
				{
					// Items 0 to 4 are not read here; items 5 to 9 are the sanction, reporting,
					// HR, management and operator flags, in that order.
					String issanctionboss = result.get(5);
					CPAuthorityInformation.SetISSANCTIONBOSS(issanctionboss);
					
					String isreportingboss = result.get(6);
					CPAuthorityInformation.SetISREPORTINGBOSS(isreportingboss);
					
					String ishrboss = result.get(7);
					CPAuthorityInformation.SetISHRBOSS(ishrboss);
					
					String ismanagementboss = result.get(8);
					CPAuthorityInformation.SetMANAGEMENTBOSS(ismanagementboss);
					
					String isoperatorboss = result.get(9);
					CPAuthorityInformation.SetOPREATORBOSS(isoperatorboss);
					
					// The management flag does not take part in this check, so a user whose only
					// authority is management still has the menu label hidden.
					if(issanctionboss.equals("N") && isreportingboss.equals("N") && ishrboss.equals("N") && isoperatorboss.equals("N"))// no authority at all
					{
						AuthoritySlideMenuButton.setVisibility(View.GONE);
					}
					
					
					
					Utilis.logfile(getApplicationContext(), "Method Name - Get_Phone_Number_Validate_BusinessFunc", "Data Found");
				}
				
				
				
				}
	   }

	
}
