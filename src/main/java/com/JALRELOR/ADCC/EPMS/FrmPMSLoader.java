/*
 * Hosts the payroll menu screen. Four rows each pair an image button with two labels, and they
 * open the drawn salary, pay slip, investment and income tax screens. A popup lists the authority
 * screens the employee may use. onCreate binds the views, sets the EPMS business functionality on
 * CPAuthorityInformation, and starts three web-service tasks that fill shared state: authority
 * codes, the "N"/other flags that decide which popup rows and the popup button appear, and the day
 * window that gates the functional allowance form. Click and focus handlers recolour one row at a
 * time, and ResetAllMenus first returns every row to a white background with black text.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

/**
 * Serves as its own click and focus listener, so onClick and onFocusChange tell views apart by
 * comparing the incoming view with the stored field references.
 */
public class FrmPMSLoader extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

	ImageButton ImgBtnDrawnSalary, ImgBtnPaySlip, ImgBtnInvestments,
			ImgBtnIncomeTaxLiability, ImgBtnLeaveEncashDetails;
	TextView lblDrawnSalary, lblDrawnSalaryHelp, lblPaySlip, lblPaySlipHelp,
			lblInvestment, lblInvestmentHelp, lblIncometax, lblIncometaxHelp,
			lblLeaveEncash, lblLeaveEncashHelp;

	LinearLayout DrawnSalaryLayout, PaySlipLayout, InvestmentLayout,
			IncometaxLiabilityLatout, LeaveEncashmentLayout;

	private ImageView ImgLogout;
	TextView AuthoritySlideMenuButton;

	// PopupWindow
	PopupWindow mAuthorityPopup;
	/**
	 * These stay null until the popup is first opened, and each opening replaces them with the
	 * views of the new popup; until then the onClick comparisons against them simply never match.
	 */
	LinearLayout MySelfAuthority, SanctionAuthority, ApprovalAuthority,
			ReportingAuthority,OperatorAuthority;

	/**
	 * Raw day strings copied from the days-validation result; they stay null until that task
	 * succeeds, which the operator branch of onClick checks before parsing.
	 */
	private String getfromday, gettoday, graceday;
	private String FromDay, To_Day, Grace_Day;
	/**
	 * Parsed from the strings above only when the operator entry is tapped, not when the task
	 * returns.
	 */
	private int from_day, to_day, grace_day;
	private String _cpstandard;
	/**
	 * Current day value returned by Utilis.cpget_day, compared against the from and grace days.
	 */
	private int _value_day;
	/**
	 * Shared dialog that only the days-validation task shows and dismisses; the other two tasks
	 * run without it.
	 */
	private MBProgressDialog _ProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frmepmsloader);

		AuthoritySlideMenuButton = (TextView) findViewById(R.id.AuthoritySlideMenu);
		AuthoritySlideMenuButton.setOnClickListener(this);

		ImgBtnDrawnSalary = (ImageButton) findViewById(R.id.ImgBtnDrawnSalary);
		lblDrawnSalary = (TextView) findViewById(R.id.lblDrawnSalary);
		lblDrawnSalaryHelp = (TextView) findViewById(R.id.lblDrawnSalaryHelp);
		DrawnSalaryLayout = (LinearLayout) findViewById(R.id.DrawnSalary);

		ImgBtnDrawnSalary.setOnFocusChangeListener(this);
		ImgBtnDrawnSalary.setOnClickListener(this);
		lblDrawnSalary.setOnClickListener(this);
		lblDrawnSalaryHelp.setOnClickListener(this);

		ImgBtnPaySlip = (ImageButton) findViewById(R.id.ImgBtnPaySlip);
		lblPaySlip = (TextView) findViewById(R.id.lblPaySlip);
		lblPaySlipHelp = (TextView) findViewById(R.id.lblPaySlipHelp);
		PaySlipLayout = (LinearLayout) findViewById(R.id.PaySlip);

		ImgBtnPaySlip.setOnFocusChangeListener(this);
		ImgBtnPaySlip.setOnClickListener(this);
		lblPaySlip.setOnClickListener(this);
		lblPaySlipHelp.setOnClickListener(this);

		ImgBtnInvestments = (ImageButton) findViewById(R.id.ImgBtnInvestmentDetails);
		lblInvestment = (TextView) findViewById(R.id.lblInvestmentDetails);
		lblInvestmentHelp = (TextView) findViewById(R.id.lblInvestmentDetailHelp);
		InvestmentLayout = (LinearLayout) findViewById(R.id.InvestmentDetails);

		ImgBtnInvestments.setOnFocusChangeListener(this);
		ImgBtnInvestments.setOnClickListener(this);
		lblInvestment.setOnClickListener(this);
		lblInvestmentHelp.setOnClickListener(this);

		ImgBtnIncomeTaxLiability = (ImageButton) findViewById(R.id.ImgBtnIncomeTaxLiability);
		lblIncometax = (TextView) findViewById(R.id.lblIncomtaxLiability);
		lblIncometaxHelp = (TextView) findViewById(R.id.lblIncomtaxLiabilityHelp);
		IncometaxLiabilityLatout = (LinearLayout) findViewById(R.id.IncometaxLiability);

		ImgBtnIncomeTaxLiability.setOnFocusChangeListener(this);
		ImgBtnIncomeTaxLiability.setOnClickListener(this);
		lblIncometax.setOnClickListener(this);
		lblIncometaxHelp.setOnClickListener(this);

		// Logout Button
		ImgLogout = (ImageView) findViewById(R.id.ImgLogout);
		ImgLogout.setOnClickListener(this);

		// Must run after all four rows are bound, because it touches every button, layout and
		// label; it gives each row the unselected look before any click.
		ResetAllMenus();
		
		_ProgressDialog=new MBProgressDialog(this, true);
		// Set before the tasks start, because two of them read it back through
		// GetBussinessFunctionality as a request parameter.
		CPAuthorityInformation.SetBussinessFunctionality("EPMS");
		
		Utilis.logfile(getApplicationContext(), "Method Name - Get_Phone_Number_Validate_BusinessFunc,Sal_FunctionalAllowanceDaysValidate and GetAuthoityCode " , "are executing");
		// Array order matters: the task maps index 0, 1 and 2 to the comp_code, Emp_code and
		// Busn_func parameters.
		new PerformTaskOfAuthority().execute(new String[] {
				MBUserInformation.GetCompanyID(),
				MBUserInformation.GetEmployeeCode(),
				CPAuthorityInformation.GetBussinessFunctionality() });
		
		// Index 0 to 3 become _PhoneNumber, _ActiveUser, _Business_Func and _emp_code; the result
		// fills the flags the popup reads and can hide the popup button.
		new PerformBussienessTask().execute(new String[] {
				CPAuthorityInformation.GetSerialNumber(),
				Utilis.cpactive_user("1"),
				CPAuthorityInformation.GetBussinessFunctionality(),
				MBUserInformation.GetEmployeeCode(),
				});
		
		// Its result sets the day window used by the operator entry, and it is the only task that
		// shows the progress dialog.
		new PerformFunctionalAllowanceDays_Validate().execute(new String[] {
				MBUserInformation.GetCompanyID()
				});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the four image buttons register for focus, so labels and the logout image never
		// arrive here; gaining focus applies the highlight colour with white text, and losing it
		// restores the same white and black pair used by ResetAllMenus.
		if (v == ImgBtnDrawnSalary) {
			if (hasFocus == true) {
				ImgBtnDrawnSalary.setBackgroundColor(Color.parseColor("#55c8db"));
				DrawnSalaryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblDrawnSalary.setTextColor(Color.parseColor("#ffffff"));
				lblDrawnSalaryHelp.setTextColor(Color.parseColor("#ffffff"));
			} else {
				ImgBtnDrawnSalary.setBackgroundColor(Color.parseColor("#ffffff"));
				DrawnSalaryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblDrawnSalary.setTextColor(Color.parseColor("#000000"));
				lblDrawnSalaryHelp.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnPaySlip) {
			if (hasFocus == true) {
				ImgBtnPaySlip.setBackgroundColor(Color.parseColor("#55c8db"));
				PaySlipLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblPaySlip.setTextColor(Color.parseColor("#ffffff"));
				lblPaySlipHelp.setTextColor(Color.parseColor("#ffffff"));
			} else {
				ImgBtnPaySlip.setBackgroundColor(Color.parseColor("#ffffff"));
				PaySlipLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblPaySlip.setTextColor(Color.parseColor("#000000"));
				lblPaySlipHelp.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnInvestments) {

			if (hasFocus == true) {
				ImgBtnInvestments.setBackgroundColor(Color.parseColor("#55c8db"));
				InvestmentLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblInvestment.setTextColor(Color.parseColor("#ffffff"));
				lblInvestmentHelp.setTextColor(Color.parseColor("#ffffff"));
			} else {
				ImgBtnInvestments.setBackgroundColor(Color.parseColor("#ffffff"));
				InvestmentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblInvestment.setTextColor(Color.parseColor("#000000"));
				lblInvestmentHelp.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnIncomeTaxLiability) {

			if (hasFocus == true) {
				ImgBtnIncomeTaxLiability.setBackgroundColor(Color
						.parseColor("#55c8db"));
				IncometaxLiabilityLatout.setBackgroundColor(Color
						.parseColor("#55c8db"));
				lblIncometax.setTextColor(Color.parseColor("#ffffff"));
				lblIncometaxHelp.setTextColor(Color.parseColor("#ffffff"));

			} else {
				ImgBtnIncomeTaxLiability.setBackgroundColor(Color
						.parseColor("#ffffff"));
				IncometaxLiabilityLatout.setBackgroundColor(Color
						.parseColor("#ffffff"));
				lblIncometax.setTextColor(Color.parseColor("#000000"));
				lblIncometaxHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		
	}

	@Override
	public void onClick(View v) {

		// Each row answers to its image button and both labels alike. It is reset before the
		// highlight so only the tapped row is coloured when the user comes back.
		if (v == ImgBtnDrawnSalary || v == lblDrawnSalary
				|| v == lblDrawnSalaryHelp) {
			ResetAllMenus();
			ImgBtnDrawnSalary.setBackgroundColor(Color.parseColor("#55c8db"));
			DrawnSalaryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblDrawnSalary.setTextColor(Color.parseColor("#ffffff"));
			lblDrawnSalaryHelp.setTextColor(Color.parseColor("#ffffff"));

			Intent intent = new Intent(FrmPMSLoader.this, FrmDrawnSalary.class);
			startActivity(intent);
			Utilis
					.logfile(getApplicationContext(),
							"Drawn Salary is clicked", "");

		} else if (v == ImgBtnPaySlip || v == lblPaySlip || v == lblPaySlipHelp) {
			ResetAllMenus();
			ImgBtnPaySlip.setBackgroundColor(Color.parseColor("#55c8db"));
			PaySlipLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblPaySlip.setTextColor(Color.parseColor("#ffffff"));
			lblPaySlipHelp.setTextColor(Color.parseColor("#ffffff"));
			Intent intent = new Intent(FrmPMSLoader.this,
					FrmPaySlipSummary.class);
			startActivity(intent);
			Utilis.logfile(getApplicationContext(), "Payslip is clicked", "");
		}

		else if (v == AuthoritySlideMenuButton) {
			// The tapped view serves as the anchor for the popup built below.
			OpenAuthorityMenuDrawer(v);
		}

		else if (v == SanctionAuthority) {
			Intent intent = new Intent(FrmPMSLoader.this,
					FrmSanctionAuthority.class);
			startActivity(intent);

		} else if (v == ApprovalAuthority) {
			// This entry opens no screen; it only shows a short toast.
			Toast.makeText(getApplicationContext(),"Please Contact Administrator for this Menu.",Toast.LENGTH_SHORT).show();

		} else if (v == ReportingAuthority) {
			Intent intent = new Intent(FrmPMSLoader.this,
					FrmReportingAuthority.class);
			startActivity(intent);

		} else if (v == OperatorAuthority) {
			// the allowance form is only open from the start day up to the grace day of the month
			_value_day = Integer.valueOf(Utilis.cpget_day("d"));
			// getfromday and graceday are set only after the days-validation task has returned a
			// result. Before that, or after it failed, the form is not offered.
			if (getfromday == null || graceday == null) {
				Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
				return;
			}
			// Integer.valueOf throws NumberFormatException if the service sent non-numeric text,
			// and nothing in this handler catches it.
			from_day = Integer.valueOf(getfromday);

			boolean _day_check = false, grace_day_check = false;

			grace_day = Integer.valueOf(graceday);

			// Both bounds are inclusive. With from_day 5 and grace_day 15, a day of 10 passes both
			// checks, a day of 4 fails the first and a day of 20 fails the second.
			if (_value_day >= from_day) {
				_day_check = true;

			}
			if (_value_day <= grace_day) {
				grace_day_check = true;

			}

			// The form opens only inside the window; the day after grace_day already falls outside
			// it.
			if (_day_check == true && grace_day_check == true) {

				Intent intent = new Intent(FrmPMSLoader.this,
						FrmFunctionalAllowance.class);
				startActivity(intent);

				} else {
				// With from_day 5 and grace_day 15 the toast reads "Functional Allowance Will be
				// Available - 5 to -15 Please come on this Days to Fill the Data."
				Toast
						.makeText(
								getApplicationContext(),
								"Functional Allowance Will be Available - " + from_day
										+ " to -" + grace_day
										+ " Please come on this Days to Fill the Data.",
								Toast.LENGTH_SHORT).show();
			}

		} else if (v == ImgBtnInvestments || v == lblInvestment
				|| v == lblInvestmentHelp) {
			ResetAllMenus();
			ImgBtnInvestments.setBackgroundColor(Color.parseColor("#55c8db"));
			InvestmentLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblInvestment.setTextColor(Color.parseColor("#ffffff"));
			lblInvestmentHelp.setTextColor(Color.parseColor("#ffffff"));
			Intent intent = new Intent(FrmPMSLoader.this,
					FrmInvestments.class);
			startActivity(intent);
			Utilis
					.logfile(getApplicationContext(),
							"Investment is clicked", "");
		} else if (v == ImgBtnIncomeTaxLiability || v == lblIncometax
				|| v == lblIncometaxHelp) {
			ResetAllMenus();
			ImgBtnIncomeTaxLiability.setBackgroundColor(Color
					.parseColor("#55c8db"));
			IncometaxLiabilityLatout.setBackgroundColor(Color
					.parseColor("#55c8db"));
			lblIncometax.setTextColor(Color.parseColor("#ffffff"));
			lblIncometaxHelp.setTextColor(Color.parseColor("#ffffff"));
			Intent intent = new Intent(FrmPMSLoader.this,
					FrmIncometaxLiability.class);
			startActivity(intent);
			Utilis
					.logfile(getApplicationContext(),
							"Income Tax  is clicked", "");
		}

		else if (v == ImgLogout) {
			// finish() only marks the activity to close and the method carries on, so the login
			// screen is still started and this screen leaves the back stack.
			this.finish();
			Intent intent = new Intent(getApplicationContext(), FrmLogin.class);

			startActivity(intent);
		}
	}

	/**
	 * Sets every menu row to a white background with black text, so the caller can then highlight
	 * just one row.
	 */
	protected void ResetAllMenus() {

		ImgBtnDrawnSalary.setBackgroundColor(Color.parseColor("#ffffff"));
		DrawnSalaryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblDrawnSalary.setTextColor(Color.parseColor("#000000"));
		lblDrawnSalaryHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnPaySlip.setBackgroundColor(Color.parseColor("#ffffff"));
		PaySlipLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblPaySlip.setTextColor(Color.parseColor("#000000"));
		lblPaySlipHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnInvestments.setBackgroundColor(Color.parseColor("#ffffff"));
		InvestmentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblInvestment.setTextColor(Color.parseColor("#000000"));
		lblInvestmentHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnIncomeTaxLiability.setBackgroundColor(Color.parseColor("#ffffff"));
		IncometaxLiabilityLatout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblIncometax.setTextColor(Color.parseColor("#000000"));
		lblIncometaxHelp.setTextColor(Color.parseColor("#000000"));


	}

	private void OpenAuthorityMenuDrawer(View v) {
		// builds the authority popup and sets click listeners on its entries

		mAuthorityPopup = new PopupWindow(this);
		// A transparent background lets the inflated layout define the visible look of the popup.
		mAuthorityPopup.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		// Being focusable lets the popup take input focus, so its entries can be navigated and
		// Back closes it.
		mAuthorityPopup.setFocusable(true);
		// The width is a fixed 180 pixels, while the height follows the content of the inflated
		// menu.
		mAuthorityPopup.setWidth(180);
		mAuthorityPopup
				.setHeight(LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = getLayoutInflater();
		View AuthorityDrawerView = inflater.inflate(
				R.layout.frmauthoritymenu, null);
		mAuthorityPopup.setContentView(AuthorityDrawerView);
		// The anchor view supplies only the window to attach to; the position is the left edge,
		// offset by -5 and 30 pixels.
		mAuthorityPopup.showAtLocation(v, Gravity.LEFT, -5, 30);

		// Entries are looked up in the popup's content view, not the activity layout, because they
		// live in the inflated frmauthoritymenu.
		MySelfAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.MySelfAuthority);
		MySelfAuthority.setOnClickListener(this);
		SanctionAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.SanctionAuthority);
		SanctionAuthority.setOnClickListener(this);
		ReportingAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.ReportingAuthority);
		ReportingAuthority.setOnClickListener(this);

		ApprovalAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.ApprovalAuthority);
		ApprovalAuthority.setOnClickListener(this);
		
		OperatorAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.OperatorAuthority);
		OperatorAuthority.setOnClickListener(this);
		
		// These flags come from CPAuthorityInformation, where PerformBussienessTask stores them;
		// only the exact string "N" hides an entry, and any other value leaves it visible.
		String isSanctionBoss = CPAuthorityInformation.GetISSANCTIONBOSS();
		String isHrBoss= CPAuthorityInformation.GetISHRBOSS();
		String isOpratorBoss= CPAuthorityInformation.GetOPREATORBOSS(); 
		String isReportingBoss=CPAuthorityInformation.GetISREPORTING();
		
		if (isSanctionBoss.equals("N"))
		{
			SanctionAuthority.setVisibility(View.GONE);
		}
		
		if (isHrBoss.equals("N"))
		{
			ApprovalAuthority.setVisibility(View.GONE);
		}
		if (isOpratorBoss.equals("N"))
		{
			OperatorAuthority.setVisibility(View.GONE);
		}
		
		if (isReportingBoss.equals("N"))
		{
			ReportingAuthority.setVisibility(View.GONE);
		}
		
	}	
	

	/* Task for Functional Allowance Days Validation */
	private class PerformFunctionalAllowanceDays_Validate extends
	AsyncTask<String, Void, ArrayList<String>> {
		/**
		 * Runs on the UI thread before the request, so the dialog is visible while the background
		 * call is made.
		 */
		protected void onPreExecute() {

			_ProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Any exception from building or sending the request becomes a null result, which
			// onPostExecute treats the same as a short reply.
			try {

				MBWebServiceHelper _WebServiceHelper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.EPMS);

				_WebServiceHelper.ClearAllParameters();

				// The company code is the only parameter this request sends.
				_WebServiceHelper.AddParameter("Comp_code", params[0]);
				return _WebServiceHelper
						.FetchSome("Sal_FunctionalAllowanceDaysValidate");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		protected void onPostExecute(ArrayList<String> result) {

			// Needs at least three entries: index 0 is the from day, 1 the to day and 2 the grace
			// day. For example, ["5","25","28"] sets getfromday to "5" and graceday to "28", while
			// a null or two-entry result leaves the earlier values and shows the error toast.
			if (result != null && result.size() > 2) {
				FromDay = result.get(0);
				To_Day = result.get(1);
				Grace_Day = result.get(2);

				getfromday = FromDay;
				gettoday = To_Day;
				graceday = Grace_Day;

			} else {
				Toast.makeText(getApplicationContext(), "Something Went Wrong",
						Toast.LENGTH_LONG).show();
				Utilis.logfile(getApplicationContext(),"Error -Sal_FunctionalAllowanceDaysValidate ",String.valueOf(result));
			}

			super.onPostExecute(result);
			
			// The dialog is dismissed on both the success and the failure path, after the fields
			// are set.
			_ProgressDialog.dismiss();
		}
	}
	

	/**
	 * Changes no views; it only stores the three authority codes in CPAuthorityInformation for
	 * other screens to read.
	 */
	private class PerformTaskOfAuthority extends
			AsyncTask<String, String, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... parameters) {
			try {
				MBWebServiceHelper services = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.GLOBAL);
				services.ClearAllParameters();
				services.AddParameter("comp_code", parameters[0]);
				services.AddParameter("Emp_code", parameters[1]);
				services.AddParameter("Busn_func", parameters[2]);
				return services.FetchSome("GetAuthoityCode");

			} catch (Exception ex1) {

				ex1.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// Three entries are needed: sanction code, reporting code and HR employee code, in
			// that order. A shorter or null result is only logged, so any codes stored earlier
			// remain.
			if (result != null && result.size() > 2) {
				String Sanction_code = result.get(0);
				String Reporting_code = result.get(1);
				String Hr_emp_code = result.get(2);

				CPAuthorityInformation.SetSanctionCode(Sanction_code);
				CPAuthorityInformation.SetReportingCode(Reporting_code);
				CPAuthorityInformation.SetHREmpCode(Hr_emp_code);
				Utilis.logfile(getApplicationContext(), "Method Name - GetAuhoity code", "Data Found");
			}else
			{
				Utilis.logfile(getApplicationContext(), "Error -Method Name - GetAuhoity code",String.valueOf(result));
			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Resolves whether the employee has the business functionality and which authority flags
	 * apply; the flags decide what the popup and its button show.
	 */
	public class PerformBussienessTask extends
			AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			try {

				MBWebServiceHelper _WebServiceHelper = new MBWebServiceHelper(
						getApplicationContext(), MBModuleType.GLOBAL);

				_WebServiceHelper.ClearAllParameters();

				_WebServiceHelper.AddParameter("_PhoneNumber", params[0]);
				_WebServiceHelper.AddParameter("_ActiveUser", params[1]);
				_WebServiceHelper.AddParameter("_Business_Func", params[2]);
				_WebServiceHelper.AddParameter("_emp_code", params[3]);

				return _WebServiceHelper
						.FetchSome("Get_Phone_Number_Validate_BusinessFunc");

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		protected void onPostExecute(ArrayList<String> result) {

			// Fewer than ten entries, or a null from a failed call, means the business
			// functionality could not be resolved. The error screen is opened and this activity is
			// finished, so Back does not return here.
			if (result == null || result.size() < 10) {
				Utilis
						.logfile(
								getApplicationContext(),
								"Error - Method name -Get_Phone_Number_Validate_BusinessFunc",
								String.valueOf(result));
				Toast
						.makeText(
								getApplicationContext(),
								"Error - Business Functionality may not be defined",
								Toast.LENGTH_LONG).show();
				Intent intent = new Intent(FrmPMSLoader.this,
						FrmError.class);
				startActivity(intent);
				FrmPMSLoader.this.finish();
			} else {
				// Entries 0 to 4 are not read here; 5 to 9 are the sanction, reporting, HR,
				// management and operator flags, and the size check above ensures index 9 exists.
				String isSanctionBoss = result.get(5);
				CPAuthorityInformation.SetISSANCTIONBOSS(isSanctionBoss);
				String isReportingBoss = result.get(6).toString();
				CPAuthorityInformation.SetISREPORTINGBOSS(isReportingBoss);

				String isHrBoss = result.get(7).toString();
				CPAuthorityInformation.SetISHRBOSS(isHrBoss);

				String isManagementBoss = result.get(8).toString();
				CPAuthorityInformation.SetMANAGEMENTBOSS(isManagementBoss);
				String isOperatorBoss = result.get(9).toString();
				CPAuthorityInformation.SetOPREATORBOSS(isOperatorBoss);
				
				// The popup button is hidden only when all four of these flags are "N"; the
				// management flag plays no part. For example, flags N, N, Y, N keep the button
				// visible because the HR flag is Y.
				if (isSanctionBoss.equals("N") && isReportingBoss.equals("N")
						&& isHrBoss.equals("N") && isOperatorBoss.equals("N")) {
					AuthoritySlideMenuButton.setVisibility(View.GONE);

				}

				// Logged only on the success path; the failure path logs the raw result instead.
				Utilis
						.logfile(
								getApplicationContext(),
								"Method Name - Get_Phone_Number_Validate_BusinessFunc",
								"Data Found");
			}

		}
	}
	

}
