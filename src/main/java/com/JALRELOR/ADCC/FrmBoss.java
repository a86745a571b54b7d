/*
 * Shows a home screen of module tiles (ELMS, EPMS, EEIS, ETRM), each gated by a flag in the app's
 * property file. Picking an allowed tile starts two background web calls. PerformBussienessTask
 * fetches the user's role flags and swaps the screen to the role buttons. PerformTaskOfAuthority
 * stores authority codes in CPAuthorityInformation. The role buttons later route on the module
 * stored in CPAuthorityInformation by that tile click, so a tile must be picked before they act.
 * At creation a third call fetches the functional allowance day window, which the operator button
 * checks for EPMS.
 */
package com.JALRELOR.ADCC;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Core.MBGlobalObjects;
import com.JALRELOR.ADCC.Core.MBPropertyReader;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.ELMS.FrmHRAuthority;
import com.JALRELOR.ADCC.ELMS.FrmReportingAuthority;
import com.JALRELOR.ADCC.ELMS.FrmSanctionAuthority;
import com.JALRELOR.ADCC.EPMS.FrmFunctionalAllowance;
import com.JALRELOR.ADCC.ETRM.FrmReportingApproval;
import com.JALRELOR.ADCC.ETRM.FrmSanctionApproval;
import com.JALRELOR.ADCC.UserSession.FrmError;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Acts as click listener for the tiles, their labels, the role buttons and the header icons, and
 * as focus listener for the tile ImageButtons, so one onClick and one onFocusChange compare the
 * view by identity to decide what to do.
 */
public class FrmBoss extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Container whose children get swapped: PerformBussienessTask puts the role-button layout in
	 * it, and the no-role and allowance-window messages replace its contents.
	 */
	private LinearLayout _cpOldLayout;
	/**
	 * Role-button layout, hidden at creation and moved into _cpOldLayout once role flags arrive.
	 */
	private RelativeLayout _cpNewLayout;
	private GridView _cpButtonView;
	private Button _cpsanctionbtn;
	private Button _cpreportingbtn;
	private Button _cphrbtn;
	private Button _cpmangbtn;
	private Button _cpoprbtn;
	View _cpValue;
	private String _cpstandard;
	/**
	 * Loaded once in onCreate; each tile looks up its own module key here, and only the value
	 * "True" (any case) unlocks it.
	 */
	Properties _mProperties;
	TextView _cAuthority;
	ImageButton ImgBtnELMS, ImgBtnEPMS, ImgBtnEEIS, ImgBtnETRM, ImgBtnEDMS, ImgBtnEEDMS, ImgBtnEAMS, ImgBtnETMS;
	ImageView ImgLogOut, ImgHome, ImgBoss;
	private MBProgressDialog _ProgressDialog;
	TextView lblELMS, lblEPMS, lblEEIS, lblETRM, lblEDMS, lblEEDMS, lblEAMS, lblETMS, functionalallowanceerror,
			NoBossError;
	/**
	 * Filled only when the operator button is pressed for EPMS, by parsing the strings the
	 * allowance-days call stored.
	 */
	private int _value_day;
	private String getfromday;
	private int from_day;
	private int to_day;
	private String gettoday;
	private int grace_day;
	private String graceday;
	/**
	 * Raw day strings from the allowance-days reply; onPostExecute copies them into getfromday,
	 * gettoday and graceday, and onClick parses the first and last of those.
	 */
	private String FromDay;
	private String To_Day;
	private String Grace_Day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmbosshomescreen);

		_cpOldLayout = (LinearLayout) findViewById(R.id.cllerall);
		_cpNewLayout = (RelativeLayout) findViewById(R.id.cpnewlayout);
		// Role buttons stay out of sight until a tile pick returns role flags.
		_cpNewLayout.setVisibility(View.GONE);

		_cpsanctionbtn = (Button) findViewById(R.id._cpsanctionbtn);
		_cpsanctionbtn.setOnClickListener(this);
		_cpreportingbtn = (Button) findViewById(R.id._cpreportingbtn);
		_cpreportingbtn.setOnClickListener(this);
		_cphrbtn = (Button) findViewById(R.id._cphrbtn);
		_cphrbtn.setOnClickListener(this);
		_cpmangbtn = (Button) findViewById(R.id._cpmangbtn);
		_cpmangbtn.setOnClickListener(this);
		_cpoprbtn = (Button) findViewById(R.id._cpoprbtn);
		_cpoprbtn.setOnClickListener(this);
		_ProgressDialog = new MBProgressDialog(this, true);

		ImgBoss = (ImageView) findViewById(R.id.Img_Boss);
		ImgBoss.setOnClickListener(this);
		ImgHome = (ImageView) findViewById(R.id.ImgHome);
		ImgHome.setOnClickListener(this);

		ImgBtnELMS = (ImageButton) findViewById(R.id.ImgBtnELMS);
		lblELMS = (TextView) findViewById(R.id.lblELMS);

		ImgBtnELMS.setOnClickListener(this);
		lblELMS.setOnClickListener(this);
		ImgBtnELMS.setOnFocusChangeListener(this);

		ImgBtnEPMS = (ImageButton) findViewById(R.id.ImgBtnEPMS);
		lblEPMS = (TextView) findViewById(R.id.lblEPMS);
		lblEPMS.setOnClickListener(this);
		ImgBtnEPMS.setOnClickListener(this);
		ImgBtnEPMS.setOnFocusChangeListener(this);

		ImgBtnEEIS = (ImageButton) findViewById(R.id.ImgBtnEEIS);
		lblEEIS = (TextView) findViewById(R.id.lblEEIS);
		lblEEIS.setOnClickListener(this);
		ImgBtnEEIS.setOnClickListener(this);
		ImgBtnEEIS.setOnFocusChangeListener(this);

		ImgBtnETRM = (ImageButton) findViewById(R.id.ImgBtnETRM);
		lblETRM = (TextView) findViewById(R.id.lblETRM);
		lblETRM.setOnClickListener(this);
		ImgBtnETRM.setOnClickListener(this);
		ImgBtnETRM.setOnFocusChangeListener(this);

		ImgLogOut = (ImageView) findViewById(R.id.ImgLogOut);
		ImgLogOut.setOnClickListener(this);

		_ProgressDialog = new MBProgressDialog(this, true);

		// Read Property file
		MBPropertyReader _prop = new MBPropertyReader(getApplicationContext());
		// Must be loaded before any tile click, since every tile branch reads this object.
		_mProperties = _prop.getProperties();

		// Runs once per creation. If the reply has not arrived when the operator button is pressed
		// for EPMS, the day strings are still null.
		new PerformFunctionalAllowanceDays_Validate().execute(MBUserInformation.GetCompanyID());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Every branch runs inside one try block, so a missing property, a null stored module or an
	 * unparsable day is swallowed by the catch and the click has no visible effect.
	 */
	@Override
	public void onClick(View v) {
		try {

			if (v == ImgBtnELMS || v == lblELMS) {
				// Clears the highlight of every tile first, so only the picked one is marked while
				// its calls start.
				ResetAllMenus();
				// Properties.getProperty returns null for a missing key, and calling
				// equalsIgnoreCase on it throws into the catch below instead of showing Access
				// Denied.
				if (_mProperties.getProperty("ELMS").equalsIgnoreCase("True")) {
					ImgBtnELMS.setBackgroundColor(getResources().getColor(R.color.cyan));
					lblELMS.setTextColor(Color.parseColor("#ae6212"));

					_ProgressDialog.show();
					// Arguments in order: serial number, active user value, the literal module
					// code and employee code; doInBackground maps them to _PhoneNumber,
					// _ActiveUser, _Business_Func and _emp_code.
					new PerformBussienessTask()
							.execute(CPAuthorityInformation.GetSerialNumber(), Utilis.cpactive_user("1"), "ELMS",
									MBUserInformation.GetEmployeeCode());
					// Must come before PerformTaskOfAuthority is started, because that task is
					// given GetBussinessFunctionality() as its module argument; it also fixes
					// which screens the role buttons open later.
					CPAuthorityInformation.SetBussinessFunctionality("ELMS");

					// Get Authority Code by Employee Code
					new PerformTaskOfAuthority()
							.execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),
									CPAuthorityInformation.GetBussinessFunctionality());

					// Both execute calls return at once, so the highlight is cleared and the
					// dialog dismissed before either reply arrives; PerformBussienessTask
					// dismisses the dialog again when it finishes.
					ImgBtnELMS.setBackgroundColor(Color.parseColor("#ffffff"));
					lblELMS.setTextColor(Color.parseColor("#000000"));
					_ProgressDialog.dismiss();

				} else {
					// Shown when the module's property value is anything other than "True".
					Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
				}
			} else if (v == ImgBtnEPMS || v == lblEPMS) {
				// Same steps as the ELMS branch, with EPMS as the module code sent and stored.
				ResetAllMenus();
				if (_mProperties.getProperty("EPMS").equalsIgnoreCase("True")) {
					ImgBtnEPMS.setBackgroundColor(getResources().getColor(R.color.cyan));
					lblEPMS.setTextColor(Color.parseColor("#ae6212"));

					_ProgressDialog.show();

					new PerformBussienessTask()
							.execute(CPAuthorityInformation.GetSerialNumber(), Utilis.cpactive_user("1"), "EPMS",
									MBUserInformation.GetEmployeeCode());

					CPAuthorityInformation.SetBussinessFunctionality("EPMS");

					// Get Authority Code by Employee Code
					new PerformTaskOfAuthority()
							.execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),
									CPAuthorityInformation.GetBussinessFunctionality());

					ImgBtnEPMS.setBackgroundColor(Color.parseColor("#ffffff"));
					lblEPMS.setTextColor(Color.parseColor("#000000"));
					_ProgressDialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
				}
			} else if (v == ImgBtnEEIS || v == lblEEIS) {
				// Same steps as the ELMS branch, with EEIS as the module code.
				ResetAllMenus();
				if (_mProperties.getProperty("EEIS").equalsIgnoreCase("True")) {
					ImgBtnEEIS.setBackgroundColor(getResources().getColor(R.color.cyan));
					lblEEIS.setTextColor(Color.parseColor("#ae6212"));

					_ProgressDialog.show();

					new PerformBussienessTask()
							.execute(CPAuthorityInformation.GetSerialNumber(), Utilis.cpactive_user("1"), "EEIS",
									MBUserInformation.GetEmployeeCode());
					CPAuthorityInformation.SetBussinessFunctionality("EEIS");

					// Get Authority Code by Employee Code
					new PerformTaskOfAuthority()
							.execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),
									CPAuthorityInformation.GetBussinessFunctionality());

					ImgBtnEEIS.setBackgroundColor(Color.parseColor("#ffffff"));
					lblEEIS.setTextColor(Color.parseColor("#000000"));
					_ProgressDialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
				}
			} else if (v == ImgBtnETRM || v == lblETRM) {

				// Same steps as the ELMS branch, with ETRM as the module code.
				ResetAllMenus();
				if (_mProperties.getProperty("ETRM").equalsIgnoreCase("True")) {
					ImgBtnETRM.setBackgroundColor(getResources().getColor(R.color.cyan));
					lblETRM.setTextColor(getResources().getColor(R.color.cyan));
					_ProgressDialog.show();

					new PerformBussienessTask()
							.execute(CPAuthorityInformation.GetSerialNumber(), Utilis.cpactive_user("1"), "ETRM",
									MBUserInformation.GetEmployeeCode());
					CPAuthorityInformation.SetBussinessFunctionality("ETRM");

					// Get Authority Code by Employee Code
					new PerformTaskOfAuthority()
							.execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),
									CPAuthorityInformation.GetBussinessFunctionality());

					ImgBtnETRM.setBackgroundColor(Color.parseColor("#ffffff"));
					lblETRM.setTextColor(Color.parseColor("#000000"));
					_ProgressDialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "Access Denied", Toast.LENGTH_LONG).show();
				}
			} 
			else if (v == ImgLogOut) {
				// Opens the login screen and finishes this activity, so Back does not return here.
				startActivity(new Intent(this, FrmLogin.class));
				this.finish();
			}else if (v == ImgBoss) {
				// Restarts this activity, which rebuilds the tile screen with the role layout
				// hidden and fetches the allowance days again.
				startActivity(new Intent(this, FrmBoss.class));
				this.finish();
			} else if (v == ImgHome) {
				startActivity(new Intent(this, FrmHomeScreen.class));
				this.finish();
			} else if (v == _cpsanctionbtn) {
				// This holds the last module tile picked. ELMS and EPMS each open their own
				// sanction screen.
				String _cpmenu = CPAuthorityInformation.GetBussinessFunctionality();

				// If no module has been stored yet, _cpmenu is null and equals throws into the
				// catch. For EEIS only a toast appears.
				if (_cpmenu.equals("ELMS")) {
					startActivity(new Intent(this, FrmSanctionAuthority.class));
				} else if (_cpmenu.equals("EPMS")) {
					startActivity(new Intent(this, com.JALRELOR.ADCC.EPMS.FrmSanctionAuthority.class));
				} else if (_cpmenu.equals("EEIS")) {
					Toast.makeText(getApplicationContext(), "You CLicked on EEIS", Toast.LENGTH_LONG).show();
				} else if (_cpmenu.equals("ETRM")) {
					startActivity(new Intent(this, FrmSanctionApproval.class));
				}
			} else if (v == _cphrbtn) {

				// For this role only ELMS opens a screen; the other modules show a toast.
				String _cpmenu = CPAuthorityInformation.GetBussinessFunctionality();

				if (_cpmenu.equals("ELMS")) {
					startActivity(new Intent(this, FrmHRAuthority.class));

				} else if (_cpmenu.equals("EPMS")) {

					Toast.makeText(getApplicationContext(), "You clicked on EPMS", Toast.LENGTH_LONG).show();

				} else if (_cpmenu.equals("EEIS")) {
					Toast.makeText(getApplicationContext(), "You CLicked on EEIS", Toast.LENGTH_LONG).show();
				} else if (_cpmenu.equals("ETRM")) {
					Toast.makeText(getApplicationContext(), "You CLicked on ETRM", Toast.LENGTH_LONG).show();
				}
			}

			else if (v == _cpreportingbtn) {
				// ELMS and EPMS each open their own reporting screen and ETRM opens its reporting
				// approval screen.
				String _cpmenu = CPAuthorityInformation.GetBussinessFunctionality();

				if (_cpmenu.equals("ELMS")) {
					startActivity(new Intent(this, FrmReportingAuthority.class));
				} else if (_cpmenu.equals("EPMS")) {
					startActivity(new Intent(this, com.JALRELOR.ADCC.EPMS.FrmReportingAuthority.class));
				} else if (_cpmenu.equals("EEIS")) {
					Toast.makeText(getApplicationContext(), "You CLicked on EEIS", Toast.LENGTH_LONG).show();
				} else if (_cpmenu.equals("ETRM")) {
					startActivity(new Intent(this, FrmReportingApproval.class));
				}

			}  else if (v == _cpoprbtn) {

				// Only EPMS leads to a screen, after checking the allowance day window; ETRM does
				// nothing.
				String _cpmenu = CPAuthorityInformation.GetBussinessFunctionality();

				if (_cpmenu.equals("ELMS")) {
					Toast.makeText(getApplicationContext(), "You Clicked on ELMS", Toast.LENGTH_LONG).show();
				} else if (_cpmenu.equals("EPMS")) {

					// getfromday and graceday are null until the allowance-days call succeeds, and
					// Integer.valueOf(null) throws NumberFormatException, which the catch
					// swallows.
					_value_day = Integer.valueOf(Utilis.cpget_day("d"));
					from_day = Integer.valueOf(getfromday);
					grace_day = Integer.valueOf(graceday);

					boolean from_day_check = (_value_day >= from_day);
					boolean grace_day_check = (_value_day <= grace_day);

					// The screen opens only when from_day <= today <= grace_day. With from 1 and
					// grace 10, a day value of 5 passes both checks and opens
					// FrmFunctionalAllowance, while 15 fails the grace check and shows the
					// message.
					if (!from_day_check || grace_day_check != true) {

						functionalallowanceerror = new TextView(this);
						functionalallowanceerror.setText("Functional Allowance Will be Available - " + from_day + " to - "
								+ grace_day + " Please come on this Days to Fill the Data.");

						functionalallowanceerror.setTextColor(Color.parseColor("#ffff030d"));
						LinearLayout.LayoutParams _cplayput = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						_cplayput.gravity = Gravity.CENTER;
						_cplayput.weight = 1.0f;
						// The layout is cleared so the message replaces the role buttons.
						// Picking a tile again rebuilds them.
						_cpOldLayout.removeAllViews();
						functionalallowanceerror.setLayoutParams(_cplayput);
						_cpOldLayout.addView(functionalallowanceerror);

					} else {
						// Reached only when the day lies inside the window, ends included.
						startActivity(new Intent(this, FrmFunctionalAllowance.class));
					}
				} else if (_cpmenu.equals("EEIS")) {
					Toast.makeText(getApplicationContext(), "You CLicked on EEIS", Toast.LENGTH_LONG).show();
				} else if (_cpmenu.equals("ETRM")) {
				}
			}

		} catch (Exception e) {
			// Failures are only printed; no message reaches the user.
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the click highlight: a tile ImageButton gains the cyan background and an
	 * orange-brown label on focus and returns to white and black when focus leaves. The labels
	 * themselves register no focus listener.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == ImgBtnELMS) {
			if (hasFocus) {
				ImgBtnELMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblELMS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnELMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblELMS.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnEPMS) {
			if (hasFocus) {
				ImgBtnEPMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEPMS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnEPMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEPMS.setTextColor(Color.parseColor("#000000"));

			}
		} else if (v == ImgBtnEEIS) {
			if (hasFocus) {
				ImgBtnEEIS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEEIS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnEEIS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEEIS.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnETRM) {
			if (hasFocus) {
				ImgBtnETRM.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblETRM.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnETRM.setBackgroundColor(Color.parseColor("#ffffff"));
				lblETRM.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnEDMS) {
			if (hasFocus) {
				ImgBtnEDMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEDMS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnEDMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEDMS.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnEEDMS) {
			if (hasFocus) {
				ImgBtnEEDMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEEDMS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnEEDMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEEDMS.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnEAMS) {
			if (hasFocus) {
				ImgBtnEAMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblEAMS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnEAMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblEAMS.setTextColor(Color.parseColor("#000000"));
			}
		} else if (v == ImgBtnETMS) {
			if (hasFocus) {
				ImgBtnETMS.setBackgroundColor(getResources().getColor(R.color.cyan));
				lblETMS.setTextColor(Color.parseColor("#ae6212"));
			} else {
				ImgBtnETMS.setBackgroundColor(Color.parseColor("#ffffff"));
				lblETMS.setTextColor(Color.parseColor("#000000"));
			}
		}
	}

	/**
	 * Restores white backgrounds and black labels on the four wired tiles only.
	 */
	protected void ResetAllMenus() {
		ImgBtnELMS.setBackgroundColor(Color.parseColor("#ffffff"));
		lblELMS.setTextColor(Color.parseColor("#000000"));

		ImgBtnEPMS.setBackgroundColor(Color.parseColor("#ffffff"));
		lblEPMS.setTextColor(Color.parseColor("#000000"));

		ImgBtnEEIS.setBackgroundColor(Color.parseColor("#ffffff"));
		lblEEIS.setTextColor(Color.parseColor("#000000"));

		ImgBtnETRM.setBackgroundColor(Color.parseColor("#ffffff"));
		lblETRM.setTextColor(Color.parseColor("#000000"));

	}

	// Menus
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses the same menu resource as the login page.
		getMenuInflater().inflate(R.menu.loginpagemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// The intent is kept in MBGlobalObjects._OpenIntent before it is started.
			MBGlobalObjects._OpenIntent = new Intent(this, FrmApplicationSetting.class);
			startActivity(MBGlobalObjects._OpenIntent);
			return true;
		case R.id.menu_changepassword:
			MBGlobalObjects._OpenIntent = new Intent(this, FrmChangePassword.class);
			startActivity(MBGlobalObjects._OpenIntent);
			return true;
		// Only finishes this activity; unlike the logout icon, it does not open the login screen.
		case R.id.menu_logout:
			finish();
			return true;
		case R.id.menu_about:
			View alertView = getLayoutInflater().inflate(R.layout.frmabout, null);
			// The OK handler is empty; pressing the button just closes the dialog.
			new AlertDialog.Builder(this).setTitle("About").setIcon(R.drawable.about).setView(alertView)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).show();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Get Authority CODE
	private class PerformTaskOfAuthority extends AsyncTask<String, String, ArrayList<String>> {

		/**
		 * params must hold company ID, employee code and module code, in that order. Any exception
		 * leaves the result null, which onPostExecute treats as "store nothing".
		 */
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> _arResult = null;
			try {
				MBWebServiceHelper _WebService = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.GLOBAL);
				// Clears any leftover parameters before this request's three are added.
				_WebService.ClearAllParameters();

				_WebService.AddParameter("comp_code", params[0]);
				_WebService.AddParameter("Emp_code", params[1]);
				_WebService.AddParameter("Busn_func", params[2]);

				// execute webmethod to get data in result
				_arResult = _WebService.FetchSome("GetAuthoityCode");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Null when the helper threw, otherwise whatever FetchSome returned.
			return _arResult;
		}

		protected void onPostExecute(ArrayList<String> result) {
			// Index 0 is the sanction code, 1 the reporting code and 2 the HR employee code. When
			// the call fails or the reply is short, nothing is stored and the earlier codes stay in
			// CPAuthorityInformation.
			if (result != null && result.size() > 2) {
				CPAuthorityInformation.SetSanctionCode(result.get(0));
				CPAuthorityInformation.SetReportingCode(result.get(1));
				CPAuthorityInformation.SetHREmpCode(result.get(2));
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the user's role flags for one module; its reply decides whether the screen shows
	 * role buttons, a no-role message, or leaves for the error screen.
	 */
	public class PerformBussienessTask extends AsyncTask<String, Void, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Stays null if the helper throws, which onPostExecute routes to the error path.
			ArrayList<String> _arResult = null;
			try {
				// Define object of webservice helper to access function of web service
				MBWebServiceHelper _WebService = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.GLOBAL);
				_WebService.ClearAllParameters();

				// Add parameters to pass in method
				_WebService.AddParameter("_PhoneNumber", params[0]);
				_WebService.AddParameter("_ActiveUser", params[1]);
				_WebService.AddParameter("_Business_Func", params[2]);
				_WebService.AddParameter("_emp_code", params[3]);

				// execute webmethod to get data in result
				_arResult = _WebService.FetchSome("Get_Phone_Number_Validate_BusinessFunc");

			} catch (Exception ex) {
				// Exception occure during operation
				ex.printStackTrace();
			}
			return _arResult;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// A first value of "0", or a reply without the five flags (a failed call), means the
			// business functionality could not be fetched
			if (result == null || result.size() <= 9 || result.get(0).equals("0")) {
				// Display Message to user
				Utilis.logfile(getApplicationContext(), "Error", "While Getting Business Functionality by Username");
				Toast.makeText(getApplicationContext(), "Error - While Getting Business Functionality by Username",
						Toast.LENGTH_LONG).show();
				// Leaves for the error screen and finishes this one, so a failed lookup does not
				// leave the tile screen behind.
				Intent _intent = new Intent(FrmBoss.this, FrmError.class);
				startActivity(_intent);
				finish();
			} else {
				// Remove old layout and add new layout
				_cpOldLayout.removeAllViews();

				// Clearing the container detaches the role layout if it was already there, so
				// repeated tile picks re-add it without duplication.
				_cpOldLayout.addView(_cpNewLayout);
				_cpNewLayout.setVisibility(View.VISIBLE);
				ImgBoss.setVisibility(View.VISIBLE);

				// Indices 5 to 9 hold Y/N flags for sanction, reporting, HR, management and
				// operator, in that order. Each is stored in CPAuthorityInformation, and each one
				// equal to "Y" has its button passed to Utilis.cpSetView.
				String _cpissactionBoss = result.get(5);
				CPAuthorityInformation.SetISSANCTIONBOSS(_cpissactionBoss);
				String _cpisreportingBoss = result.get(6);
				CPAuthorityInformation.SetISREPORTINGBOSS(_cpisreportingBoss);
				String _cpisHRBoss = result.get(7);
				CPAuthorityInformation.SetISHRBOSS(_cpisHRBoss);
				String _cpismangBoss = result.get(8);
				CPAuthorityInformation.SetMANAGEMENTBOSS(_cpismangBoss);
				String _cpisoprBoss = result.get(9);
				CPAuthorityInformation.SetOPREATORBOSS(_cpisoprBoss);

				// Each role is checked on its own, so several buttons can be set for one user.
				// Only the last cpSetView result stays in _cpValue.
				if (_cpissactionBoss.equals("Y")) {
					_cpValue = Utilis.cpSetView(_cpsanctionbtn, 1);
				}
				if (_cpisreportingBoss.equals("Y")) {
					_cpValue = Utilis.cpSetView(_cpreportingbtn, 1);
				}
				if (_cpisHRBoss.equals("Y")) {
					_cpValue = Utilis.cpSetView(_cphrbtn, 1);
				}
				if (_cpismangBoss.equals("Y")) {
					_cpValue = Utilis.cpSetView(_cpmangbtn, 1);
				}
				if (_cpisoprBoss.equals("Y")) {
					_cpValue = Utilis.cpSetView(_cpoprbtn, 1);
				}
				// The message appears only if all five flags are exactly "N". A flag with any
				// other value, such as an empty string, keeps the role layout with no message.
				if (_cpissactionBoss.equals("N") && _cpisreportingBoss.equals("N") && _cpisHRBoss.equals("N")
						&& _cpismangBoss.equals("N") && _cpisoprBoss.equals("N")) {

					NoBossError = new TextView(FrmBoss.this);
					NoBossError.setText("It seems your not a Boss for this Business Functionality.");
					NoBossError.setTextColor(Color.parseColor("#ffff030d"));
					NoBossError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					LinearLayout.LayoutParams _cplayput = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					_cplayput.gravity = Gravity.CENTER;
					_cplayput.weight = 1.0f;
					// The layout is cleared so that only the message remains. The role buttons
					// come back only after another tile is picked.
					_cpOldLayout.removeAllViews();
					NoBossError.setLayoutParams(_cplayput);
					_cpOldLayout.addView(NoBossError);

				}
			}
			// Runs on both the error and success paths, closing the dialog shown in onClick.
			_ProgressDialog.dismiss();
		}
	}

	/**
	 * Fetches the functional allowance day window for the company once, at creation, and keeps it
	 * as strings for the operator button's EPMS check.
	 */
	private class PerformFunctionalAllowanceDays_Validate extends AsyncTask<String, Void, ArrayList<String>> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, so the dialog is up while the day window
			// loads.
			_ProgressDialog.show();
			super.onPreExecute();
		}

		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> _arResult = null;
			try {
				// Uses the EPMS module type, unlike the two other tasks, which use GLOBAL.
				MBWebServiceHelper _WebService = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.EPMS);
				_WebService.ClearAllParameters();
				_WebService.AddParameter("Comp_code", params[0]);

				_arResult = _WebService.FetchSome("Sal_FunctionalAllowanceDaysValidate");

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return _arResult;
		}

		protected void onPostExecute(ArrayList<String> result) {
			// Needs at least three entries: index 0 is the from day, 1 the to day and 2 the grace
			// day.
			if (result != null && result.size() > 2) {
				FromDay = result.get(0);
				To_Day = result.get(1);
				Grace_Day = result.get(2);

				// onClick reads getfromday and graceday, so they must be set here before the
				// operator check can pass.
				getfromday = FromDay;
				gettoday = To_Day;
				graceday = Grace_Day;

			} else {
				// On failure the day fields stay null, and String.valueOf logs a null reply as the
				// text "null".
				Toast.makeText(getApplicationContext(), "Error While Saving Record", Toast.LENGTH_LONG).show();
				Utilis.logfile(getApplicationContext(), "Error While Saving Record", String.valueOf(result));
			}
			super.onPostExecute(result);
			_ProgressDialog.dismiss();
		}
	}
}
