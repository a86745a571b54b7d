/*
 * Runs a menu screen of eight rows, each an image button, a title label, a help label and a row
 * layout, and opens a matching screen when any of the three views in a row is tapped. On creation
 * two background web service calls start: PerformBussienessTask stores authority flags in
 * CPAuthorityInformation, and PerformTaskOfAuthority stores authority codes there. The authority
 * popup hides its entries from those same flag names. The time requisition row does not open a
 * screen; it shows a PunchDialog whose button sends a day request with the device location, and
 * DayTimeRequest retries it on failure using the shared count field.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Control.PunchDialog;
import com.JALRELOR.ADCC.Core.LocationService;
import com.JALRELOR.ADCC.Core.LocationUtils;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.FrmLogin;
import com.JALRELOR.ADCC.R;
import com.JALRELOR.ADCC.UserSession.FrmError;
import com.JALRELOR.ADCC.UserSession.MBSessionManager;

import java.util.ArrayList;

/**
 * Acts as the single click and focus listener for every row and for the popup entries. Dispatch is
 * by comparing the event's view against the fields below, so those fields must hold the exact
 * views that were given this listener.
 */
public class FrmTRMLoader extends Activity implements View.OnClickListener, View.OnFocusChangeListener
{
	/**
	 * Row layouts whose background is recoloured together with the row's image button to show the
	 * selected row.
	 */
	LinearLayout MyMusterLayout,futureOdrequisitionLayout,AttendanceSummaryLayout,swipeTimeLayout,NewODRequisitionLayout,odhistoryLayout,futureodhistoryLayout,NewTimeRequisitionLayout;
	/**
	 * Popup entries, null until OpenAuthorityMenuDrawer first runs and replaced on each later
	 * opening.
	 */
	LinearLayout SanctionAuthority,ReportingAuthority,MySelfAuthority,ApprovalAuthority,OperatorAuthority;
	PopupWindow mAuthorityPopup;
	/**
	 * Title and help labels for each row, which are recoloured with the row, plus
	 * AuthoritySlideMenuButton, a label used as the button that opens the authority popup.
	 */
	TextView lblMyMuster,lblfutureodhistory,lblodhistory,lblfutureodRequisition,lblAttendanceSummary,lblMyMusterHelp,lblODRequisitionHelp,lblfutureOdRequisitionHelp,lblSwipeTime,lblSwipeTimeHelp,lblfutureodhistoryHelp,lblodhistoryHelp,lblAttendanceSummaryHelp,AuthoritySlideMenuButton,lblODRequisition,lblNewdaytimeRequisition,lblNewdaytimeRequisitionHelp;
	ImageButton ImgBtnMyMuster,ImgBtnfutureodhistory,ImgBtnSwipeTime,ImgBtnODRequisition,ImgBtnfutureodRequisition,ImgBtnodhistory,ImgBtnAttendanceSummary,ImgBtndayTimeRequisition;
	private ImageView ImgLogout;
	/**
	 * Retry budget for DayTimeRequest. It is reset to 0 on each Time Requisition press and raised
	 * once per failed reply. Replies fail at 0, 1 and 2 and each schedules a retry; the fourth
	 * failure meets 3 and goes to the error screen, so one press sends at most four requests.
	 */
	int count=0;
	/**
	 * One dialog object created in onCreate and reconfigured on each time requisition tap, so its
	 * title, message and button listener always come from the latest tap.
	 */
	private PunchDialog objTimeEntry;
	/**
	 * Location text for the day request, read when the button is pressed and read again before
	 * each retry.
	 */
	String locationAddress;
	/**
	 * Replaced on each time requisition tap; the button listener and DayTimeRequest show and
	 * dismiss whichever instance is current at that moment.
	 */
	private MBProgressDialog _Progress;
	/**
	 * Recreated on each time requisition tap; only its canGetLocation answer gates the request.
	 */
	private LocationService locationService;
	private LocationUtils locationUtils;
	/**
	 * Version string read from the session under "Version" at the button press and reused
	 * unchanged by the retries.
	 */
	String apkversion;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmetrmloader);
		// Location lookup starts before the views are wired, so it is already running by the time
		// the user can request a day entry.
		locationUtils = new LocationUtils(this); 
		locationUtils.getCurrentLocation();
		// Each row below follows the same wiring. The image button gets focus and click listeners,
		// while both labels get only a click listener, so tapping either label acts like tapping
		// the button.
		NewTimeRequisitionLayout=(LinearLayout)findViewById(R.id.newdaytimerequisition);
		ImgBtndayTimeRequisition = (ImageButton)findViewById(R.id.ImgBtndayTimeRequisition);
		lblNewdaytimeRequisition=(TextView)findViewById(R.id.lblNewdaytimeRequisition);
		lblNewdaytimeRequisitionHelp=(TextView)findViewById(R.id.lblNewdaytimeRequisitionHelp);
		ImgBtndayTimeRequisition.setOnFocusChangeListener(this);
		ImgBtndayTimeRequisition.setOnClickListener(this);
		lblNewdaytimeRequisition.setOnClickListener(this);
		lblNewdaytimeRequisitionHelp.setOnClickListener(this);
		futureOdrequisitionLayout=(LinearLayout)findViewById(R.id.futureodrequisitionLayout);
		ImgBtnfutureodRequisition = (ImageButton)findViewById(R.id.ImgBtnfutureodRequisition);
		lblfutureodRequisition=(TextView)findViewById(R.id.lblfutureodRequisition);
		lblfutureOdRequisitionHelp=(TextView)findViewById(R.id.lblfutureOdRequisitionHelp);
		ImgBtnfutureodRequisition.setOnFocusChangeListener(this);
		ImgBtnfutureodRequisition.setOnClickListener(this);
		lblfutureodRequisition.setOnClickListener(this);
		lblfutureOdRequisitionHelp.setOnClickListener(this);
		/*ImgBtnSwipeTime*/
		swipeTimeLayout=(LinearLayout)findViewById(R.id.swipeTimeLayout);
		lblSwipeTime=(TextView)findViewById(R.id.lblSwipeTime);
		ImgBtnSwipeTime = (ImageButton)findViewById(R.id.ImgBtnSwipeTime);
		lblSwipeTimeHelp=(TextView)findViewById(R.id.lblSwipeTimeHelp);
		ImgBtnSwipeTime.setOnFocusChangeListener(this);
		lblSwipeTimeHelp.setOnClickListener(this);
		ImgBtnSwipeTime.setOnClickListener(this);
		lblSwipeTime.setOnClickListener(this);
		/*ImgBtnODRequisition*/
		ImgBtnODRequisition = (ImageButton)findViewById(R.id.ImgBtnODRequisition);
		lblODRequisition=(TextView)findViewById(R.id.lblNewODRequisition);
		lblODRequisitionHelp=(TextView)findViewById(R.id.lblNewODRequisitionHelp);
		NewODRequisitionLayout=(LinearLayout)findViewById(R.id.newodrequisition);
		ImgBtnODRequisition.setOnFocusChangeListener(this);
		ImgBtnODRequisition.setOnClickListener(this);
		lblODRequisition.setOnClickListener(this);
		lblODRequisitionHelp.setOnClickListener(this);
		/*ImgBtnMyMuster*/
		ImgBtnMyMuster = (ImageButton)findViewById(R.id.ImgBtnMyMuster);
		lblMyMuster=(TextView)findViewById(R.id.lblMyMuster);
		lblMyMusterHelp=(TextView)findViewById(R.id.lblMyMusterHelp);
		MyMusterLayout=(LinearLayout)findViewById(R.id.MyMuster);
		ImgBtnMyMuster.setOnClickListener(this);
		ImgBtnMyMuster.setOnFocusChangeListener(this);
		lblMyMuster.setOnClickListener(this);
		lblMyMusterHelp.setOnClickListener(this);
		/*ImgBtnfutureodhistory*/
		ImgBtnfutureodhistory = (ImageButton)findViewById(R.id.ImgBtnfutureodhistory);
		lblfutureodhistory=(TextView)findViewById(R.id.lblfutureodhistory);
		lblfutureodhistoryHelp=(TextView)findViewById(R.id.lblfutureodhistoryHelp);
		futureodhistoryLayout=(LinearLayout)findViewById(R.id.futureodhistoryLayout);
		ImgBtnfutureodhistory.setOnClickListener(this);
		ImgBtnfutureodhistory.setOnFocusChangeListener(this);
		lblfutureodhistory.setOnClickListener(this);
		lblfutureodhistoryHelp.setOnClickListener(this);
		/*ImgBtnodhistory */
		ImgBtnodhistory = (ImageButton)findViewById(R.id.ImgBtnodhistory);
		lblodhistory=(TextView)findViewById(R.id.lblodhistory);
		lblodhistoryHelp=(TextView)findViewById(R.id.lblodhistoryHelp);
		odhistoryLayout=(LinearLayout)findViewById(R.id.odhistoryLayout);
		ImgBtnodhistory.setOnClickListener(this);
		ImgBtnodhistory.setOnFocusChangeListener(this);
		lblodhistory.setOnClickListener(this);
		lblodhistoryHelp.setOnClickListener(this);
		ImgBtnAttendanceSummary = (ImageButton)findViewById(R.id.ImgBtnAttendanceSummary);
		lblAttendanceSummary=(TextView)findViewById(R.id.lblAttendanceSummary);
		lblAttendanceSummaryHelp=(TextView)findViewById(R.id.lblAttendanceSummaryHelp);
		AttendanceSummaryLayout=(LinearLayout)findViewById(R.id.AttendanceSummary);
		ImgBtnAttendanceSummary.setOnClickListener(this);
		ImgBtnAttendanceSummary.setOnFocusChangeListener(this);
		lblAttendanceSummary.setOnClickListener(this);
		lblAttendanceSummaryHelp.setOnClickListener(this);
		AuthoritySlideMenuButton=(TextView)findViewById(R.id.AuthoritySlideMenu);
		AuthoritySlideMenuButton.setOnClickListener(this);
		ImgLogout=(ImageView)findViewById(R.id.ImgLogout);
		ImgLogout.setOnClickListener(this);
		// Created once here; onClick only reconfigures it and shows it again.
		objTimeEntry = new PunchDialog(this); 
		// Must run before the two tasks below, since their arguments call
		// GetBussinessFunctionality and are evaluated when execute is called.
		CPAuthorityInformation.SetBussinessFunctionality("ETRM");
		// All rows start unselected: white backgrounds and black text.
		ResetAllMenus();

		Utilis.logfile(getApplicationContext(),"Method Name - Get_Phone_Number_Validate_BusinessFunc and GetAuthoityCode ","are executing");
		// Argument order matches the task's Params: the serial number goes in as _PhoneNumber,
		// then the active user, the business function and the employee code.
		PerformBussienessTask BFTask = new PerformBussienessTask();
		BFTask.execute(CPAuthorityInformation.GetSerialNumber(),Utilis.cpactive_user("1"),CPAuthorityInformation.GetBussinessFunctionality(),MBUserInformation.GetEmployeeCode());

		// The two tasks write different CPAuthorityInformation fields, so neither reads the
		// other's result.
		PerformTaskOfAuthority Authoritytask = new PerformTaskOfAuthority();
		Authoritytask.execute(MBUserInformation.GetCompanyID(),MBUserInformation.GetEmployeeCode(),CPAuthorityInformation.GetBussinessFunctionality());
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Refreshes the last known location each time the screen comes back to the foreground, for
		// example after returning from a screen opened here.
		locationUtils.getLastLocation();
	}
	/**
	 * Each row branch resets every row, highlights only the tapped one, opens its screen and logs
	 * the tap. The popup entry fields are null until the popup has been opened, so a non-null view
	 * never matches them before that.
	 */
	public void onClick(View v) 
	{	
		if ((v==ImgBtnODRequisition) || (v==lblODRequisition) ||(v==lblODRequisitionHelp)) 
		{
			ResetAllMenus();
			// Uses the same highlight colours as the gained-focus branch of onFocusChange, so a
			// tapped row and a focused row look the same.
			ImgBtnODRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
			NewODRequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblODRequisition.setTextColor(Color.parseColor("#ffffff"));
			lblODRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmODRequisition.class));

			Utilis.logfile(getApplicationContext(),"new OD Requisition is clicked ","");
		} 
		else if ((v==ImgBtnSwipeTime) || (v==lblSwipeTime)|| (v==lblSwipeTimeHelp))
		{
			ResetAllMenus();
			ImgBtnSwipeTime.setBackgroundColor(Color.parseColor("#55c8db"));
			swipeTimeLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblSwipeTime.setTextColor(Color.parseColor("#ffffff"));
			lblSwipeTimeHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmSwipeData.class));
			Utilis.logfile(getApplicationContext(),"Swipe time is clicked ","");
		}
		else if ((v==ImgBtnfutureodhistory) || (v==lblfutureodhistory)|| (v==lblfutureodhistoryHelp))
		{
			ResetAllMenus();
			ImgBtnfutureodhistory.setBackgroundColor(Color.parseColor("#55c8db"));
			futureodhistoryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblfutureodhistory.setTextColor(Color.parseColor("#ffffff"));
			lblfutureodhistoryHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmFutureODHistory.class));

			Utilis.logfile(getApplicationContext(),"Future OD History is clicked ","");
		}
		else if ((v==ImgBtnodhistory) || (v==lblodhistory)|| (v==lblodhistoryHelp))
		{
			ResetAllMenus();
			ImgBtnodhistory.setBackgroundColor(Color.parseColor("#55c8db"));
			odhistoryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblodhistory.setTextColor(Color.parseColor("#ffffff"));
			lblodhistoryHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmODHistory.class));

			Utilis.logfile(getApplicationContext(),"OD history is clicked ","");
		}
		else if ((v==ImgBtnfutureodRequisition) || (v==lblfutureodRequisition)|| (v==lblfutureOdRequisitionHelp)) 
		{
			ResetAllMenus();
			ImgBtnfutureodRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
			futureOdrequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblfutureodRequisition.setTextColor(Color.parseColor("#ffffff"));
			lblfutureOdRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmFutureODRequisitionForm.class));

			Utilis.logfile(getApplicationContext(),"Future OD Requisition is clicked ","");
		}
		else if ((v==ImgBtnMyMuster) || (v==lblMyMuster)|| (v==lblMyMusterHelp)) 
		{
			ResetAllMenus();
			ImgBtnMyMuster.setBackgroundColor(Color.parseColor("#55c8db"));
			MyMusterLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblMyMuster.setTextColor(Color.parseColor("#ffffff"));
			lblMyMusterHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmMyMuster.class));
			Utilis.logfile(getApplicationContext(),"My muster is clicked ","");
		}
		else if ((v==ImgBtnAttendanceSummary) || (v==lblAttendanceSummary)|| (v==lblAttendanceSummaryHelp)) 
		{
			ResetAllMenus();
			ImgBtnAttendanceSummary.setBackgroundColor(Color.parseColor("#55c8db"));
			AttendanceSummaryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblAttendanceSummary.setTextColor(Color.parseColor("#ffffff"));
			lblAttendanceSummaryHelp.setTextColor(Color.parseColor("#ffffff"));
			startActivity(new Intent(this, FrmAttendanceSummary.class));
			Utilis.logfile(getApplicationContext(),"Attendance summary is clicked ","");
		}
		else if ((v==ImgBtndayTimeRequisition) || (v==lblNewdaytimeRequisition)|| (v==lblNewdaytimeRequisitionHelp)) 
		{
			// The time requisition row shows a dialog instead of opening a screen; the request
			// starts only from the dialog's positive button.
			ResetAllMenus();

			// The progress dialog is shown only while LocationService is built and then dismissed
			// at once; the button listener shows it again later.
			_Progress = new MBProgressDialog(this, true);
			_Progress.show();
			locationService = new LocationService(getApplicationContext(),this);

			_Progress.dismiss();

			ImgBtndayTimeRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
			NewTimeRequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
			lblNewdaytimeRequisition.setTextColor(Color.parseColor("#ffffff"));
			lblNewdaytimeRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));

			// Title, message and button are set again on every tap because the dialog object is
			// shared.
			objTimeEntry.setTitle("Attendance Entry");
			objTimeEntry.setMessage("Please click on Time Requisition ");
			objTimeEntry.setBtnPositiveText("Time Requisition");
			objTimeEntry.setPositiveButton("Time Requisition",  new View.OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					// Stays shown until DayTimeRequest finishes without scheduling a retry, or
					// until the location check below fails.
					_Progress.show();
					// Without a usable location no request is sent; the user gets a toast and both
					// dialogs close.
					if (locationService.canGetLocation()) 
					{
						locationAddress = Utilis.getLocAddress(getBaseContext());
						apkversion=new MBSessionManager(getApplicationContext()).GetString("Version","");
						// Each press gets a fresh retry budget, even if an earlier press used all
						// of it.
						count=0;
						// The flag is the fixed "I", and the location parameter carries the
						// version too: an address "A" with version "3" is sent as "AVersion3".
						new FrmTRMLoader.DayTimeRequest().execute(
								MBUserInformation.GetCompanyID(), 
								MBUserInformation.GetEmployeeCode(), 
								"I",
								locationAddress + "Version" +apkversion
								);
					}
					else
					{
						Toast.makeText(getBaseContext(),"Please enable the location and try again", Toast.LENGTH_LONG).show();
						objTimeEntry.dismiss();
						_Progress.dismiss();

					}
				}
			});
			objTimeEntry.show();
			Utilis.logfile(getApplicationContext(),"Time Requisition is clicked ","");
		}
		else if (v==ImgLogout) 
		{
			// The screen finishes before the login screen starts, so back from the login screen
			// does not return here.
			finish();
			startActivity(new Intent(getApplicationContext(), FrmLogin.class));
		}
		else if (v == AuthoritySlideMenuButton)
		{
			OpenAuthorityMenuDrawer(v);
		}
		else if (v == SanctionAuthority)
		{
			// Only the sanction and reporting entries open screens; the approval and operator
			// entries only show a message.
			Utilis.logfile(getApplicationContext(),"Sanction authority is clicked","");
			startActivity(new Intent(this, FrmSanctionApproval.class));
		}
		else if (v == ApprovalAuthority)
		{
			Utilis.logfile(getApplicationContext(),"Approval authority is clicked","");
			Utilis.showCenterToastMessage(getApplicationContext(),"Please Contact Administrator for this Menu");
		}
		else if (v==ReportingAuthority)
		{
			Utilis.logfile(getApplicationContext(),"Reporting authority is clicked","");
			startActivity(new Intent(this, FrmReportingApproval.class));
		}
		else if (v == OperatorAuthority)
		{
			Utilis.logfile(getApplicationContext(),"Operator authority is clicked","");
			Utilis.showCenterToastMessage(getApplicationContext(),"Please Contact Administrator for this Menu");
		}
	}

	/**
	 * Only image buttons have this listener, so only keyboard or trackball focus on a button
	 * changes colours. Gaining focus applies the highlight, and losing it restores white and black
	 * for that row alone.
	 */
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (v==ImgBtnODRequisition)
		{
			if (hasFocus)
			{
				ImgBtnODRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
				NewODRequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblODRequisition.setTextColor(Color.parseColor("#ffffff"));
				lblODRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else  
			{
				ImgBtnODRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
				NewODRequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblODRequisition.setTextColor(Color.parseColor("#000000"));
				lblODRequisitionHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtnfutureodRequisition)
		{
			if (hasFocus)
			{
				ImgBtnfutureodRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
				futureOdrequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblfutureodRequisition.setTextColor(Color.parseColor("#ffffff"));
				lblfutureOdRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else 
			{
				ImgBtnfutureodRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
				futureOdrequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblfutureodRequisition.setTextColor(Color.parseColor("#000000"));
				lblfutureOdRequisitionHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtnSwipeTime)
		{
			if (hasFocus)
			{
				ImgBtnSwipeTime.setBackgroundColor(Color.parseColor("#55c8db"));
				swipeTimeLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblSwipeTime.setTextColor(Color.parseColor("#ffffff"));
				lblSwipeTimeHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else 
			{
				ImgBtnSwipeTime.setBackgroundColor(Color.parseColor("#ffffff"));
				swipeTimeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblSwipeTime.setTextColor(Color.parseColor("#000000"));
				lblSwipeTimeHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtnfutureodhistory)
		{
			if (hasFocus)
			{
				ImgBtnfutureodhistory.setBackgroundColor(Color.parseColor("#55c8db"));
				futureodhistoryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblfutureodhistory.setTextColor(Color.parseColor("#ffffff"));
				lblfutureodhistoryHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else  
			{
				ImgBtnfutureodhistory.setBackgroundColor(Color.parseColor("#ffffff"));
				futureodhistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblfutureodhistory.setTextColor(Color.parseColor("#000000"));
				lblfutureodhistoryHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtnodhistory)
		{
			if (hasFocus)
			{
				ImgBtnodhistory.setBackgroundColor(Color.parseColor("#55c8db"));
				odhistoryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblodhistory.setTextColor(Color.parseColor("#ffffff"));
				lblodhistoryHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else  
			{
				ImgBtnodhistory.setBackgroundColor(Color.parseColor("#ffffff"));
				odhistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblodhistory.setTextColor(Color.parseColor("#000000"));
				lblodhistoryHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtnMyMuster)
		{
			if (hasFocus)
			{
				ImgBtnMyMuster.setBackgroundColor(Color.parseColor("#55c8db"));
				MyMusterLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblMyMuster.setTextColor(Color.parseColor("#ffffff"));
				lblMyMusterHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else  
			{
				ImgBtnMyMuster.setBackgroundColor(Color.parseColor("#ffffff"));
				MyMusterLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblMyMuster.setTextColor(Color.parseColor("#000000"));
				lblMyMusterHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtnAttendanceSummary)
		{
			if (hasFocus)
			{
				ImgBtnAttendanceSummary.setBackgroundColor(Color.parseColor("#55c8db"));
				AttendanceSummaryLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblAttendanceSummary.setTextColor(Color.parseColor("#ffffff"));
				lblAttendanceSummaryHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else  
			{
				ImgBtnAttendanceSummary.setBackgroundColor(Color.parseColor("#ffffff"));
				AttendanceSummaryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblAttendanceSummary.setTextColor(Color.parseColor("#000000"));
				lblAttendanceSummaryHelp.setTextColor(Color.parseColor("#000000"));
			}
		}
		else if (v==ImgBtndayTimeRequisition)
		{
			if (hasFocus)
			{
				ImgBtndayTimeRequisition.setBackgroundColor(Color.parseColor("#55c8db"));
				NewTimeRequisitionLayout.setBackgroundColor(Color.parseColor("#55c8db"));
				lblNewdaytimeRequisition.setTextColor(Color.parseColor("#ffffff"));
				lblNewdaytimeRequisitionHelp.setTextColor(Color.parseColor("#ffffff"));
			}
			else  
			{
				ImgBtndayTimeRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
				NewTimeRequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				lblNewdaytimeRequisition.setTextColor(Color.parseColor("#000000"));
				lblNewdaytimeRequisitionHelp.setTextColor(Color.parseColor("#000000"));
			}
		}     
	}
	/**
	 * Restores all eight rows to white backgrounds and black text. A row added to onClick or
	 * onFocusChange must also be added here, or its highlight will outlive a tap on another row.
	 */
	protected void ResetAllMenus() 
	{
		ImgBtnODRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
		NewODRequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblODRequisition.setTextColor(Color.parseColor("#000000"));
		lblODRequisitionHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnfutureodRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
		futureOdrequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblfutureodRequisition.setTextColor(Color.parseColor("#000000"));
		lblfutureOdRequisitionHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnSwipeTime.setBackgroundColor(Color.parseColor("#ffffff"));
		swipeTimeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblSwipeTime.setTextColor(Color.parseColor("#000000"));
		lblSwipeTimeHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnfutureodhistory.setBackgroundColor(Color.parseColor("#ffffff"));
		futureodhistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblfutureodhistory.setTextColor(Color.parseColor("#000000"));
		lblfutureodhistoryHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnodhistory.setBackgroundColor(Color.parseColor("#ffffff"));
		odhistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblodhistory.setTextColor(Color.parseColor("#000000"));
		lblodhistoryHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnMyMuster.setBackgroundColor(Color.parseColor("#ffffff"));
		MyMusterLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblMyMuster.setTextColor(Color.parseColor("#000000"));
		lblMyMusterHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtnAttendanceSummary.setBackgroundColor(Color.parseColor("#ffffff"));
		AttendanceSummaryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblAttendanceSummary.setTextColor(Color.parseColor("#000000"));
		lblAttendanceSummaryHelp.setTextColor(Color.parseColor("#000000"));

		ImgBtndayTimeRequisition.setBackgroundColor(Color.parseColor("#ffffff"));
		NewTimeRequisitionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		lblNewdaytimeRequisition.setTextColor(Color.parseColor("#000000"));
		lblNewdaytimeRequisitionHelp.setTextColor(Color.parseColor("#000000"));

	}
	/*AUTHORITY MENU DRAWER*/
	private void OpenAuthorityMenuDrawer(View anchor) 
	{

		// A new popup is built on each opening, and the entry fields below are rebound to it, so
		// onClick compares against the entries currently shown.
		mAuthorityPopup = new PopupWindow(FrmTRMLoader.this);
		mAuthorityPopup.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		// Focusable lets the popup take key events, so the back key closes it instead of the
		// screen.
		mAuthorityPopup.setFocusable(true);
		// Width is in pixels, and the height follows the inflated menu.
		mAuthorityPopup.setWidth(180);
		mAuthorityPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mAuthorityPopup.setContentView(getLayoutInflater().inflate(
				R.layout.frmauthoritymenu, null));
		// Placed against the left edge of the anchor's window, shifted 5 pixels left and 30 pixels
		// down.
		mAuthorityPopup.showAtLocation(anchor, Gravity.LEFT, -5, 30);
		// The entries are looked up in the popup's content view, not in the activity layout, where
		// they do not exist.
		MySelfAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.MySelfAuthority);
		MySelfAuthority.setOnClickListener(FrmTRMLoader.this);
		SanctionAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.SanctionAuthority);
		SanctionAuthority.setOnClickListener(FrmTRMLoader.this);
		ReportingAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.ReportingAuthority);
		ReportingAuthority.setOnClickListener(FrmTRMLoader.this);
		ApprovalAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.ApprovalAuthority);
		ApprovalAuthority.setOnClickListener(FrmTRMLoader.this);
		OperatorAuthority = (LinearLayout) mAuthorityPopup.getContentView()
				.findViewById(R.id.OperatorAuthority);
		OperatorAuthority.setOnClickListener(FrmTRMLoader.this);
		// Only the exact string "N" hides an entry; any other value leaves it visible. The
		// approval entry follows the HR flag.
		String SanctionStatus = CPAuthorityInformation.GetISSANCTIONBOSS();
		String HRStatus = CPAuthorityInformation.GetISHRBOSS();
		String OperatorStatus = CPAuthorityInformation.GetOPREATORBOSS();
		String ReportingStatus = CPAuthorityInformation.GetISREPORTING();
		
		// For example, sanction "Y", HR "N", operator "N" and reporting "Y" leave the sanction and
		// reporting entries visible, hide approval and operator, and always leave MySelfAuthority
		// shown.
		if (SanctionStatus.equals("N")) 
		{
			SanctionAuthority.setVisibility(View.GONE);
		}
		if (HRStatus.equals("N")) 
		{
			ApprovalAuthority.setVisibility(View.GONE);
		}
		if (OperatorStatus.equals("N")) 
		{
			OperatorAuthority.setVisibility(View.GONE);
		}
		if (ReportingStatus.equals("N")) 
		{
			ReportingAuthority.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends one day request to the ETRM service method "Android_Day_Request" and maps the returned
	 * code to a message, a retry or the error screen.
	 */
	private class DayTimeRequest extends AsyncTask<String, String, String>
	{
		/**
		 * Holds either the service reply or the text of a thrown exception.
		 */
		String Value = null;
		@Override
		protected String doInBackground(String... Params) 
		{
			MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.ETRM);		
			// Parameters are cleared first so the helper holds only the four named here.
			helper.ClearAllParameters();
			helper.AddParameter("CompCode",Params[0]);
			helper.AddParameter("EmpCode",Params[1]);
			helper.AddParameter("Flag",Params[2]);
			helper.AddParameter("Location", Params[3]);

			try
			{
				// An exception becomes the result text, which matches none of the known codes and
				// so goes to the retry branch like any unknown reply.
				Value = helper.FetchSingle("Android_Day_Request");
			}
			catch (Exception ex) 
			{
				Value = ex.toString();
			}
			return Value;

		}
		/**
		 * Known codes are "1" for success, "2" for not registered, "99" for a missing card code
		 * and "515" for missing geofencing settings; every other value goes to the retry branch.
		 */
		protected void onPostExecute(String result)
		{
			if(result.equals("1"))
			{
				// The success dialog only closes itself; the reset and dismiss steps at the end
				// run independently of it.
				AlertDialog.Builder dialog = new AlertDialog.Builder(FrmTRMLoader.this, R.style.MyDialogTheme);
				dialog.setMessage("Record Updated successfully");
				dialog.setPositiveButton("Done", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{								
						dialog.dismiss();

					}
				});
				AlertDialog alert = dialog.create();
				alert.show();
			

				Utilis.logfile(getApplicationContext(),"Method Name - Android_Day_Request","Record Updated ");
			}
			else if (result.equals("2")) 
			{
				Utilis.showCenterToastMessage(getApplicationContext(), "Not registered for this..");
			}
			else if (result.equals("99")) 
			{
				Toast.makeText(getApplicationContext(),"Error while saving a record, CARD CODE May NOT be  DEFINED", Toast.LENGTH_LONG).show();
			}
			else if(result.equals("515"))
			{
				Toast.makeText(getApplicationContext(),"Error - Geofencing Parameters are not assign to this location.", Toast.LENGTH_LONG).show();
				Utilis.logfile(getApplicationContext(),"Error-Method Name - Android_Day_Request",result);
			}
			else 
			{
				// The progress dialog is already showing; showing it again keeps it up across the
				// wait.
				_Progress.show();
				// Retry the request with a refreshed location address, one retry per failure, 18
				// seconds later without holding the UI thread. The dialogs stay up until it answers.
				if(count<3)
				{
					// Raised before scheduling, so a reply to the retry sees the new count.
					count++;
					// Posted on the main looper, so the retry's execute call is made on the UI
					// thread as AsyncTask requires.
					new Handler(getMainLooper()).postDelayed(new Runnable() {
						public void run() {
							// A screen left in the meantime takes no retry.
							if (isDestroyed()) return;
							// Only the address is read again; the version from the original press
							// is reused.
							locationAddress = Utilis.getLocAddress(getBaseContext());
							new DayTimeRequest().execute(
									MBUserInformation.GetCompanyID(), 
									MBUserInformation.GetEmployeeCode(), 
									"I",
									locationAddress + "Version" +apkversion);
						}
					}, 1000*18);
					// Returning here leaves the rows highlighted and both dialogs open while the
					// retry is pending.
					return;
				}
				// Reached only when count is already 3, after three retries have failed.
				if(count>=3)
				{
					// After the error screen starts, control falls through to the reset and
					// dismiss steps below.
					Utilis.logfile(getApplicationContext(),"Error -",result);
					Utilis.showCenterToastMessage(getApplicationContext(),"Error-After trying multiple times, there is system error. Please Contact Administrator.");
					Intent _Intent = new Intent(getApplicationContext(), FrmError.class);
					startActivity(_Intent);
				}
			}
			// Every outcome but a pending retry ends here: all rows go back to unselected, and the
			// punch dialog and progress dialog are closed.
			ResetAllMenus();
			objTimeEntry.dismiss();
			_Progress.dismiss();
			super.onPostExecute(result);

		}



	}
	/**
	 * Fetches authority codes for the company, employee and business function from the GLOBAL
	 * service method "GetAuthoityCode".
	 */
	private class PerformTaskOfAuthority extends AsyncTask<String, String, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... Param) 
		{
			// Stays null when the call throws, and onPostExecute treats that like a short list.
			ArrayList<String> list= null ;
			try {
				MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);		
				helper.ClearAllParameters();
				helper.AddParameter("comp_code", Param[0]);
				helper.AddParameter("Emp_code", Param[1]);
				helper.AddParameter("Busn_func", Param[2]);
				// The reply is read as an ordered list; only its first three items are used.
				list = helper.FetchSome("GetAuthoityCode");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(ArrayList<String> list)
		{
			// Needs at least three items: index 0 is stored as the sanction code, index 1 as the
			// reporting code and index 2 as the HR employee code. A null or shorter list is only
			// logged, and String.valueOf turns a null list into "null".
			if (list != null && list.size()>2) 
			{
				CPAuthorityInformation.SetSanctionCode(list.get(0));
				CPAuthorityInformation.SetReportingCode(list.get(1));
				CPAuthorityInformation.SetHREmpCode(list.get(2));
				Utilis.logfile(getApplicationContext(),"Method Name - GetAuhoity code","Data Found");
			}
			else {
				Utilis.logfile(getApplicationContext(),"Error -Method Name - GetAuhoity code",String.valueOf(list));
			}
			super.onPostExecute(list);
		}
	}
	/**
	 * This task loads the user's authority flags. A null result or fewer than 10 items sends the
	 * user to the error screen and finishes this activity. Otherwise positions 5 to 9 are stored
	 * as the sanction, reporting, HR, management and operator flags.
	 */
	public class PerformBussienessTask extends AsyncTask<String, Void, ArrayList<String>>
	{
		@Override
		protected ArrayList<String> doInBackground(String... Params) 
		{
			// Stays null when the service call throws, and onPostExecute treats that like a short
			// reply.
			ArrayList<String> List = null;
			try
			{
				MBWebServiceHelper helper = new MBWebServiceHelper(getApplicationContext(),MBModuleType.GLOBAL);
				helper.ClearAllParameters();
				// Parameter names follow the service method; onCreate passes the serial number as
				// the phone number.
				helper.AddParameter("_PhoneNumber",Params[0]);
				helper.AddParameter("_ActiveUser",Params[1]);
				helper.AddParameter("_Business_Func", Params[2]);
				helper.AddParameter("_emp_code", Params[3]);
				List = helper.FetchSome("Get_Phone_Number_Validate_BusinessFunc");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return List;		
		}
		@Override
		protected void onPostExecute(ArrayList<String> List) 
		{
			// finish is called after the error screen starts, so back from the error screen does
			// not return to this menu.
			if(List == null || List.size() < 10 )
			{
				Utilis.logfile(getApplicationContext(),"Error - Method name -Get_Phone_Number_Validate_BusinessFunc",String.valueOf(List));
				Toast.makeText(getApplicationContext(), "Error - While Getting Business Functionality by Username", Toast.LENGTH_LONG).show();
				Intent i = new Intent(FrmTRMLoader.this,FrmError.class);
				startActivity(i);
				finish();
			}
			else
			{
				// Indices 0 to 4 of the reply are not read here.
				String ISSANCTIONBOSS = List.get(5);
				CPAuthorityInformation.SetISSANCTIONBOSS(ISSANCTIONBOSS);
				String ISREPORTINGBOSS = List.get(6);
				CPAuthorityInformation.SetISREPORTINGBOSS(ISREPORTINGBOSS);
				String ISHRBOSS = List.get(7);
				CPAuthorityInformation.SetISHRBOSS(ISHRBOSS);
				// The management flag is stored but does not take part in hiding the menu button
				// below.
				CPAuthorityInformation.SetMANAGEMENTBOSS(List.get(8));
				String OPREATORBOSS = List.get(9);
				CPAuthorityInformation.SetOPREATORBOSS(OPREATORBOSS);
				// The authority menu button is hidden only when all four of these flags are
				// exactly "N". For example, sanction "N", reporting "N", HR "N" and operator "Y"
				// keep the button visible, and the popup then shows only the operator entry
				// besides MySelfAuthority.
				if(ISSANCTIONBOSS.equals("N") && ISREPORTINGBOSS.equals("N") && ISHRBOSS.equals("N") && OPREATORBOSS.equals("N"))
				{
					AuthoritySlideMenuButton.setVisibility(View.GONE);
				}
				// The log entry is written for every reply with ten or more items, whether or not
				// the button was hidden.
				Utilis.logfile(getApplicationContext(),"Method Name - Get_Phone_Number_Validate_BusinessFunc","Data Found");
			}
		}
	}

}
