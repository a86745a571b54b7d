/*
 * Runs a leave request form. On open it loads the employee's leave types from the ELMS SOAP
 * service, then the leave reasons. The user then picks dates, sessions, a reason and an incharge,
 * and can attach a document. Each server call runs in an AsyncTask whose onPostExecute updates the
 * form on the UI thread and dismisses the shared progress dialog. Process Days must come before
 * Submit: GetLeaveDebitDays stores the debit count and prefix/suffix values, locks the inputs they
 * depend on and enables Submit, and Lv_InsertReq sends those stored values back. Dates are kept
 * both as dd/MM/yyyy for display and checks and as MM/dd/yyyy for the service.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.DatePickerFragment;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Control.MBSpinnerAdapter;
import com.JALRELOR.ADCC.Control.MBSpinnerAdapterLeaveReason;
import com.JALRELOR.ADCC.Core.Leave_Validate;
import com.JALRELOR.ADCC.Core.MBLicenseType;
import com.JALRELOR.ADCC.Core.P2BFileSelector;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.LeaveReasonType;
import com.JALRELOR.ADCC.DataStructure.LeaveType;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity is its own click, spinner-selection and date-set listener, so each callback
 * branches on the view or spinner id that fired it.
 */
public class FrmLeaveRequisition extends Activity implements View.OnClickListener,OnItemSelectedListener,DatePickerDialog.OnDateSetListener{
	
	public static final String TAG = "FrmLeaveRequisition";

    public static int flagAllowornot,flagPrePostComb,Preposttotaldays;
    
	ArrayAdapter<LeaveType> adLeaveCode;
	ArrayAdapter<LeaveReasonType> adLeaveReason;
	String REnddate,RStartDate;
	private DatePickerFragment datePickerFragment;
	private int holidays;
	private int lastdays;
	private static  int totaldays;
	private static  int finaldays;
	private static  int daysho;
	private String dayVal;
	private String EDay;
	private String SDay;
	private LeaveType lv;
	private Get_Leave_Data get_leave_data,get_leave_data1 ;
	Get_Leave_Data gvdatta;
	private Leave_Validate leave_validate;
	private String Check_Validate_Value;
	/**
	 * StartDate and EndDate hold the picked dates as dd/MM/yyyy for display and comparison. Start
	 * and End hold the same dates converted to MM/dd/yyyy, and those are sent as From_Date and
	 * To_Date to both GetLeaveDebitDays and Lv_InsertReq. From_Session and To_Session hold the
	 * session spinner texts.
	 */
	String From_Session,To_Session,StartDate,EndDate,Start,End,Leave_code,Leave_reason;
	LeaveType[] Array_LeaveCode;
	LeaveReasonType[] Array_LeaveReason;
	Spinner spLeaveCode, spFromSession, spToSession,spLeaveReason;
	EditText txtStartDate, txtEndDate,txtOtherReason,txtPhoneNumber,txtIncharge;
	LinearLayout otherReasonLl;
	Button btnSubmit,btnCancel,btnVerify,btnProcessDays;
	TextView lblTotalDays;
	/**
	 * IsDebitSharing is entry 6 of the GetLeaveDebitDays reply. Requisition_Date is set once in
	 * onCreate and sent as Req_Date with both requests.
	 */
	String IsDebitSharing,Requisition_Date;
	int _DebitDays;
	/**
	 * Filled by position from the GetLeaveDebitDays reply. All except _LvFinalPrefixSuffixCount
	 * and _IsLvHolidayWeeklyoffExclude are passed back unchanged in the Lv_InsertReq request.
	 */
	String _LvnewReqprefix,_LvnewReqSuffix,_LvCountPrefixSuffix,_LvFinalPrefixSuffixCount,_PrefixSufix,_IsLvHolidayWeeklyoffExclude;
	/**
	 * Holds START or END, set by onClick just before the picker opens, and tells onDateSet which
	 * date field to fill.
	 */
	private int flag;
	private RadioButton rb_startdate_FD, rb_startdate_HD,rb_enddate_FD,rb_enddate_HD;
	private LinearLayout linearLayout_rb1,linearLayout_rb2;
	String ErrorMsg,SPANPERIOD;
	private double Leave_Days;
	
	ImageView addDocument;
	TextView documentUploadName;
	String fileName;
	/**
	 * filebyteArray_ and fileExtension come from entries 0 and 2 of the file selector's result and
	 * go out as Lv_Certificate and LvExtension. They stay null until a file is chosen and are
	 * reset to null when the server refuses a certificate.
	 */
	String filebyteArray_;
	String fileExtension;
	String fileStoredPath;
	String path;
	String uploadingDate;
	MBProgressDialog _objMBProgressDialog;
	P2BFileSelector p2BFileSelector;
	String[] file;
	ArrayAdapter<String> arrayAdapter_hdfd;
	int toataldays = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmleavereq);
		this.getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		spLeaveCode = (Spinner) findViewById(R.id.spLeaveCode);
		spLeaveCode.setOnItemSelectedListener(this);
		
		spFromSession = (Spinner) findViewById(R.id.spFromSession);
		spFromSession.setOnItemSelectedListener(this);
		
		spToSession = (Spinner) findViewById(R.id.spToSession);
		spToSession.setOnItemSelectedListener(this);
		
		spLeaveReason = (Spinner) findViewById(R.id.spLeaveReason);
		spLeaveReason.setOnItemSelectedListener(this);
		
		txtStartDate = (EditText) findViewById(R.id.txtStartDate);
		txtEndDate = (EditText) findViewById(R.id.txtEndDate);
		txtOtherReason = (EditText) findViewById(R.id.txtOtherReason);
		txtPhoneNumber = (EditText) findViewById(R.id.txtphonenumber);
		otherReasonLl = (LinearLayout) findViewById(R.id.otherReasonLayout);
		
		lblTotalDays = (TextView) findViewById(R.id.txtTotalDays);
		
		documentUploadName = (TextView) findViewById(R.id.documentUploadName);
		documentUploadName.setOnClickListener(this);
		addDocument = (ImageView) findViewById(R.id.addDocument);
		
		
		txtIncharge = (EditText) findViewById(R.id.txtIncharge);
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// Submit stays disabled and greyed until GetLeaveDebitDays succeeds, so a request cannot
		// be sent without a debit count and the prefix/suffix values.
		btnSubmit.setEnabled(false);
		
		btnSubmit.setBackgroundColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnVerify = (Button) findViewById(R.id.btnVerify);
		btnProcessDays = (Button) findViewById(R.id.btnProcessDays);
		
		
		btnProcessDays.setOnClickListener(FrmLeaveRequisition.this);
		btnVerify.setOnClickListener(this);
		txtIncharge.setOnClickListener(this);
		
		txtStartDate.setOnClickListener(this);
		txtOtherReason.setOnClickListener(this);
		txtEndDate.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		addDocument.setOnClickListener(this);

		rb_startdate_FD = (RadioButton) findViewById(R.id.rb_startdate_FD);
		rb_startdate_HD = (RadioButton) findViewById(R.id.rb_startdate_HD);
		rb_enddate_FD = (RadioButton) findViewById(R.id.rb_enddate_FD);
		rb_enddate_HD = (RadioButton) findViewById(R.id.rb_enddate_HD);
		
		linearLayout_rb1 = (LinearLayout)findViewById(R.id.linear_layout_rb1);
		
		// The dialog shown here stays up until FetchLeaveTypeTask finishes. On a normal load, the
		// chained FetchLeaveReasonTask dismisses it again.
		_objMBProgressDialog = new MBProgressDialog(this, false);
	    _objMBProgressDialog.show();
		
		linearLayout_rb2 = (LinearLayout)findViewById(R.id.linear_layout_rb2);
		
		// Today's date in MM/dd/yyyy, the same pattern used for Start and End.
		Requisition_Date=Utilis.cpget_day("MM/dd/yyyy");
		Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveType","is executing");
		// Starts the load chain: leave types first, and the leave reasons only after the types
		// load successfully.
		new FetchLeaveTypeTask().execute(MBUserInformation.GetEmployeeCode());
		p2BFileSelector = new P2BFileSelector(FrmLeaveRequisition.this);
	
		Log.d(TAG,"here is problem");
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Any request code is accepted, and only a successful result is read. Entries 0, 1 and 2
		// of the selector's array are used as the file content string, the display name and the
		// extension.
		if (resultCode == RESULT_OK) {
			String[] filearray = p2BFileSelector.onActivityResult(data);
			file = filearray;
			filebyteArray_ = filearray[0];
			fileName = filearray[1];
			fileExtension = filearray[2];
			documentUploadName.setText(fileName); 
		}
		super.onActivityResult(reqCode, resultCode, data);
	}
	
	private static final int START = 0;
	private static final int END = 1;

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * The picked date is formatted as dd/MM/yyyy before it is checked. A message from
	 * Utilis.cpComapreDate is shown as a toast, while a null result lets the date through.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		Calendar cal;
		SimpleDateFormat sdf;
		cal = Calendar.getInstance();
		cal.set(year, month, dayOfMonth);
		sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

		// For the end date, the leave-year check runs only when the comparison with StartDate
		// returned null. A non-null message is shown, and the end field keeps its previous text.
		if (flag == END) {
			EndDate = sdf.format(cal.getTime());

			String compareDate = null;
			try {
				compareDate = Utilis.cpComapreDate("dd/MM/yyyy", StartDate, EndDate, "End Date should be Greater then Start Date.");
				if(compareDate == null){
					// End date must also lie within the leave year
					SimpleDateFormat fromUser = new SimpleDateFormat("MM/dd/yyyy");
					SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy" );
					// GetLeave_Year_To is stored as MM/dd/yyyy, so it is reformatted to dd/MM/yyyy
					// to match the picked date's pattern before the comparison.
					String ToDate=myFormat.format(fromUser.parse(MBUserInformation.GetLeave_Year_To()));
					compareDate = Utilis.cpComapreDate("dd/MM/yyyy", EndDate, ToDate, "Date is out of Leave Year.");

				}
			}catch(ParseException e){
				e.printStackTrace();
			}

			if(compareDate!=null){
				Toast.makeText(getApplicationContext(), ""+compareDate, Toast.LENGTH_LONG).show();
			}else {
				try {
					// Start is converted again as well, so both service-format dates agree with
					// the dates currently displayed.
					Start = Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", StartDate);
					End = Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", EndDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				txtEndDate.setText(sdf.format(cal.getTime()));
			}
			}else {
			// The start date is checked only against the leave-year end. A failure clears both
			// date fields, so no end date is left without a start.
			StartDate = sdf.format(cal.getTime());

			String compareDate = null;
			try {
				SimpleDateFormat fromUser = new SimpleDateFormat("MM/dd/yyyy");
				SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy" );
				String from = myFormat.format(fromUser.parse(MBUserInformation.GetLeave_Year_To()));
				compareDate = Utilis.cpComapreDate("dd/MM/yyyy", StartDate , from, "Date is out of Leave Year.");
				if(compareDate!=null){
					Utilis.showCenterToastMessage(getApplicationContext(),compareDate);
					txtStartDate.setText("");
					txtEndDate.setText("");
				}else{
					// If no end date has been picked yet, any failure converting it is ignored
					// here; End is set again when the end date is picked.
					try {
						Start = Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", StartDate);
						End = Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", EndDate);
					} catch (Exception e) {
					}
					txtStartDate.setText(StartDate);
					// The start date with the slashes removed, so dd/MM/yyyy becomes ddMMyyyy.
					uploadingDate = StartDate.replace("/","");
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onDateSet decides which date to fill from flag, so callers set it first, as onClick does.
	 */
	public void showDatePickerDialog(View v) {
		datePickerFragment = new DatePickerFragment();
		datePickerFragment.show(getFragmentManager(), "datePicker");
	}

	@Override
	public void onClick(View v) {
		// Each date field sets flag before opening the shared picker, because the same onDateSet
		// serves both fields.
		if (v == txtStartDate) {
			setFlag(START);
			showDatePickerDialog(v);
		} else if (v == txtEndDate) {
			setFlag(END);
			showDatePickerDialog(v);
		}else if (v == btnProcessDays) {
			
			if(spLeaveCode.toString().length() == 0){
				Toast.makeText(getApplicationContext(), "Please Select Leave Code!", Toast.LENGTH_LONG).show();
			}else if(txtStartDate.getText().length() == 0){
				Toast.makeText(getApplicationContext(), "Please Enter Leave Start Date!", Toast.LENGTH_LONG).show();
			}else if(txtEndDate.getText().length() == 0){
				Toast.makeText(getApplicationContext(), "Please Enter Leave End Date!", Toast.LENGTH_LONG).show();
			}else if(spFromSession.toString().length() == 0){
				Toast.makeText(getApplicationContext(), "Please Select Leave From session!", Toast.LENGTH_LONG).show();
			}else if(spToSession.toString().length() == 0){
				Toast.makeText(getApplicationContext(), "Please Select Leave To Session!", Toast.LENGTH_LONG).show();
			}else{
				// Sends the MM/dd/yyyy Start and End, the session texts and Requisition_Date. The
				// reply fills the debit fields and enables Submit.
				_objMBProgressDialog.show();
				Utilis.showCenterToastMessage(getApplicationContext(), "Please wait....");
				Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveDebitDays","is executing");
				new PerformLeaveDebitDays().execute(MBUserInformation.GetEmployeeCode(), Leave_code, Requisition_Date,
						Start, End, From_Session, To_Session);
			}
		} else if (v == btnVerify) {
			// Verification needs a non-empty incharge code. The reply decides whether the field is
			// locked as verified or cleared.
			if(txtIncharge.getText().length() == 0){
				Toast.makeText(getApplicationContext(), "Please Enter Incharge Employee code!", Toast.LENGTH_LONG).show();
			}else{
				_objMBProgressDialog.show();
				Utilis.showCenterToastMessage(getApplicationContext(), "Please wait....");
				Utilis.logfile(getApplicationContext(), "Method Name - GetInchargeCode","is executing");
				new PerformGetInchargeCode().execute(txtIncharge.getText().toString());
			}
		}
		else if (v == addDocument) {
			// The selector receives a fresh intent, and its result comes back through
			// onActivityResult.
			Intent intent = new Intent();
			p2BFileSelector.Select_File(intent);
		}
		else if (v == btnSubmit) {
			// Submit and Cancel are disabled while the request runs. Perform_Insert_LVReq
			// re-enables Cancel, and re-enables Submit only for the two certificate replies.
			btnSubmit.setEnabled(false);
			Utilis.showCenterToastMessage(getApplicationContext(), "Please wait....");
			Utilis.logfile(getApplicationContext(), "Method Name - Lv_InsertReq","is executing");
		    _objMBProgressDialog.show();
		    btnCancel.setEnabled(false);
			/*EmployeeCode, LeaveCode, Req_Date, From_Date, To_Date, From_stat, To_Stat, LeaveReason, Mobile_No, 
			InchargeCode, PrefixSuffix, LvCount_PrefixSuffix, IsDebitSharing, DebitDays, LvnewReqprefix, LvnewReqSuffix,
			InputMethod, Lv_Certificate, LvExtension*/
			new Perform_Insert_LVReq().execute(MBUserInformation.GetEmployeeCode(), Leave_code, Requisition_Date, Start, End,
					From_Session, To_Session, Leave_reason + "-" + txtOtherReason.getText().toString(),
					txtPhoneNumber.getText().toString(), txtIncharge.getText().toString(), _PrefixSufix,
					_LvCountPrefixSuffix, IsDebitSharing, lblTotalDays.getText().toString(),_LvnewReqprefix,_LvnewReqSuffix,
					"2",
					 filebyteArray_,
				 	fileExtension
				 	);
			
			Utilis.logfile(getApplicationContext(), "New Leave Form Submit button is clicked","");
		} else if (v == btnCancel) {
			finish();
		}
	}

	/**
	 * Both strings must be at least ten characters long, or substring throws. Characters 6 to 9
	 * hold the year in both dd/MM/yyyy and MM/dd/yyyy. When the years differ, both dates and the
	 * day total are cleared.
	 */
	public void ValidateDates (String start_date){
		new MBUserInformation();
		String TranDateVal= MBUserInformation.GetLeave_Year_To();
		// Compare the year part of both dd/MM/yyyy dates
		if(!start_date.substring(6, 10).equals(TranDateVal.substring(6, 10))){
			Toast.makeText(getApplicationContext(), "Sorry you cannot apply next year leave.", Toast.LENGTH_LONG).show();
			txtStartDate.setText("");
			txtEndDate.setText("");
			lblTotalDays.setText("");
		}
	}

	/**
	 * One handler serves all four spinners, branching on the spinner id. Picking a leave code
	 * clears both date fields, so dates are picked again for the new code.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (parent.getId() == R.id.spLeaveCode) {
			lv = adLeaveCode.getItem(position);
			SPANPERIOD=lv.GETSPANPERIOD();
			Leave_code=lv.GetLeaveCode();
			txtStartDate.setText("");
			txtEndDate.setText("");
			Toast.makeText(FrmLeaveRequisition.this, "Leave Code: " + lv.GetLeaveCode() + "\nDescription: " + lv.GetDescription(), Toast.LENGTH_SHORT).show();
		} else if (parent.getId() == R.id.spFromSession){
			From_Session= spFromSession.getSelectedItem().toString();
		}else if (parent.getId() == R.id.spToSession){
			To_Session= spToSession.getSelectedItem().toString();
        }
		else if (parent.getId() == R.id.spLeaveReason) {
			 LeaveReasonType	sr = adLeaveReason.getItem(position);
			 Leave_reason = sr.getReasonValue();
             // Only the exact reason text "Other" shows the free-text box. Whatever the box holds
             // is still appended to any reason at submit.
             if(Leave_reason.equals("Other")){
            	 otherReasonLl.setVisibility(View.VISIBLE);
             }else{
            	 otherReasonLl.setVisibility(View.GONE);
             }
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

    /**
     * doInBackground returns null on any exception, and onPostExecute treats null like an empty
     * reply.
     */
    private class FetchLeaveTypeTask extends AsyncTask<String, Void, SoapObject> {
		@Override
		protected SoapObject doInBackground(String... params) {
			SoapObject result = null;

			try {
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("EmployeeCode", params[0]);
				result = _objMBWebServiceHelper.FetchSoapObject("GetLeaveType", "LeaveType", LeaveType.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) {

			// With a demo licence the reply is ignored and three fixed leave types fill the
			// spinner. Their SPANPERIOD is left unset, and the reason list is not fetched.
			if (MBUserInformation.GetLicenseType() == MBLicenseType.Demo) {
				Array_LeaveCode = new LeaveType[3];
				Array_LeaveCode[0] = new LeaveType();
				Array_LeaveCode[0].SetLeaveCode("CL"); 
				Array_LeaveCode[0].SetDescrption("CL-Casual Leave"); 
				Array_LeaveCode[1] = new LeaveType();
				Array_LeaveCode[1].SetLeaveCode("PL"); 
				Array_LeaveCode[1].SetDescrption("PL-Privilage Leave");
				Array_LeaveCode[2] = new LeaveType();
				Array_LeaveCode[2].SetLeaveCode("SL"); 
				Array_LeaveCode[2].SetDescrption("SL-Sick Leave");

				adLeaveCode = new MBSpinnerAdapter(FrmLeaveRequisition.this, android.R.layout.simple_spinner_item,
						Array_LeaveCode);
				spLeaveCode.setAdapter(adLeaveCode);
		} else {
				// Each property of the reply is a nested SoapObject with LeaveCode, Description
				// and SPANPERIOD strings, copied into one LeaveType per row. For example, a reply
				// with four rows gives a four-entry spinner.
				if (result != null && result.getPropertyCount() > 0) {
					Array_LeaveCode = new LeaveType[result.getPropertyCount()];

					for (int i = 0; i < result.getPropertyCount(); i++) {
						
						SoapObject rd = (SoapObject) result.getProperty(i);
						
						Array_LeaveCode[i] = new LeaveType();
						Array_LeaveCode[i].LeaveCode = rd.getPropertyAsString("LeaveCode");
						Array_LeaveCode[i].Description = rd.getPropertyAsString("Description");
						Array_LeaveCode[i].SPANPERIOD = rd.getPropertyAsString("SPANPERIOD");
					}
					adLeaveCode = new MBSpinnerAdapter(FrmLeaveRequisition.this, R.layout.c_spinner_item, Array_LeaveCode);
					
					spLeaveCode.setAdapter(adLeaveCode);
					
					Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveType","Data Found");
					Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveReason","is executing");
					// Reasons are fetched only after leave types load, so a failed leave-type load
					// leaves the reason spinner empty.
					new FetchLeaveReasonTask().execute();
				}else{
					Utilis.logfile(getApplicationContext(), "Error -Method Name - GetLeaveType", String.valueOf(result));
					Utilis.showCenterToastMessage(getApplicationContext(), "Failed to load Leave Type");
				}
			}
			// Dismissed in every branch, demo and failure included, so the dialog from onCreate
			// never stays up after this task.
			_objMBProgressDialog.dismiss();
		}
    	
    } 
	
	
	private class Perform_Insert_LVReq extends AsyncTask<String, String, String> {
		
		
       
		/**
		 * Takes the 19 values in the order onClick passes them. Any exception becomes the result
		 * text, so onPostExecute shows it like a server reply.
		 */
		protected String doInBackground(String... params) {	
			String result = null;
			
            try {
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("EmployeeCode", params[0]);
				_objMBWebServiceHelper.AddParameter("LeaveCode", params[1]);
				_objMBWebServiceHelper.AddParameter("Req_Date", params[2]);
				_objMBWebServiceHelper.AddParameter("From_Date", params[3]);
				_objMBWebServiceHelper.AddParameter("To_Date", params[4]);
				_objMBWebServiceHelper.AddParameter("From_stat", params[5]);
				_objMBWebServiceHelper.AddParameter("To_Stat", params[6]);
				_objMBWebServiceHelper.AddParameter("LeaveReason", params[7]);
				_objMBWebServiceHelper.AddParameter("Mobile_No", params[8]);
				_objMBWebServiceHelper.AddParameter("InchargeCode", params[9]);
				_objMBWebServiceHelper.AddParameter("PrefixSuffix", params[10]);
				_objMBWebServiceHelper.AddParameter("LvCount_PrefixSuffix", params[11]);
				_objMBWebServiceHelper.AddParameter("IsDebitSharing", params[12]);
				_objMBWebServiceHelper.AddParameter("DebitDays", params[13]);
				_objMBWebServiceHelper.AddParameter("LvnewReqprefix", params[14]);
				_objMBWebServiceHelper.AddParameter("LvnewReqSuffix", params[15]);
				_objMBWebServiceHelper.AddParameter("InputMethod", params[16]);
				_objMBWebServiceHelper.AddParameter("Lv_Certificate", params[17]);
				_objMBWebServiceHelper.AddParameter("LvExtension", params[18]);
				
				result = _objMBWebServiceHelper.FetchSingle("Lv_InsertReq");
			} catch (Exception e) {
				result = e.toString();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			// These two replies must match the server text exactly, spelling included. They keep
			// the form open and re-enable Submit and Cancel. The second also drops the attached file,
			// so a resubmit goes without a certificate. Any other reply is treated as final and
			// closes the form.
			btnCancel.setEnabled(true);
			if(result.equals("Kindly upload cerificate for this leave..!")) {
				btnSubmit.setEnabled(true);
			}else if(result.equals("You can't upload cerificate for this leave..!")){
				filebyteArray_=null;
				fileExtension=null;
				documentUploadName.setText("No Document attached");
				documentUploadName.setTextColor(Color.RED);
				btnSubmit.setEnabled(true);
			}else{
				Utilis.showCenterToastMessage(getApplicationContext(), result);
				finish();
			}
			// Every reply, the two retry replies included, is shown to the user here.
			Utilis.showCenterToastMessage(getApplicationContext(), result);

			_objMBProgressDialog.dismiss();
			Utilis.logfile(getApplicationContext(), "Method Name - Lv_InsertReq",result);

		}
	}
	
	
	//Code for GetLeaveDebitDays
	public class PerformLeaveDebitDays extends AsyncTask<String, Void, ArrayList<String>> {
		
		
       
		/**
		 * Returns the exception text as the only entry when the call throws, as for an error reply.
		 */
		protected ArrayList<String> doInBackground(String... params) {	
			// Starts empty, and FetchSome's list replaces it on success.
			ArrayList<String> sValue = new ArrayList<String>();
			
            try {
				@SuppressWarnings("static-access")
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				_objMBWebServiceHelper.AddParameter("EmployeeCode", params[0]);
				_objMBWebServiceHelper.AddParameter("LeaveCode", params[1]);
				_objMBWebServiceHelper.AddParameter("Req_Date", params[2]);
				_objMBWebServiceHelper.AddParameter("From_Date", params[3]);
				_objMBWebServiceHelper.AddParameter("To_Date", params[4]);
				_objMBWebServiceHelper.AddParameter("From_stat", params[5]);
				_objMBWebServiceHelper.AddParameter("To_Stat", params[6]);
				sValue = _objMBWebServiceHelper.FetchSome("GetLeaveDebitDays");
			} catch (Exception e) {
				e.printStackTrace();
				sValue.add(e.toString());
			}
			return sValue;
		}

		protected void onPostExecute(ArrayList<String> result) {
			// Nine or more entries mean success: entries 0-4 and 6-8 are read, and entry 0 must
			// parse as an integer. A single entry is an error message.
			if(result.size()>8)
			{
				_DebitDays=Integer.parseInt(result.get(0));
				_LvCountPrefixSuffix=result.get(1);
				_LvFinalPrefixSuffixCount=result.get(2);
				_PrefixSufix=result.get(3);
				_IsLvHolidayWeeklyoffExclude=result.get(4);
				IsDebitSharing=result.get(6);
				_LvnewReqprefix=result.get(7);
				_LvnewReqSuffix=result.get(8);
				lblTotalDays.setText(String.valueOf(_DebitDays));
				// Locks every input the debit count depends on, so the submitted count matches the
				// dates, sessions and leave code shown. Nothing here re-enables them after a
				// success.
				txtStartDate.setEnabled(false);
				txtEndDate.setEnabled(false);
				spFromSession.setEnabled(false);
				spToSession.setEnabled(false);
				spLeaveCode.setEnabled(false);
				btnProcessDays.setEnabled(false);
				btnSubmit.setEnabled(true);
				btnSubmit.setBackgroundColor(Color.BLACK);
				Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveDebitDays","Data Found");
			}
			else
			{
				// With between two and eight entries, entry 0 is still treated as the error text.
				// The inputs are re-enabled so the user can correct them and process again.
				ErrorMsg=result.get(0);
				Utilis.showCenterToastMessage(getApplicationContext(), ErrorMsg);
				txtStartDate.setEnabled(true);
				txtEndDate.setEnabled(true);
				spFromSession.setEnabled(true);
				spToSession.setEnabled(true);
				spLeaveCode.setEnabled(true);
				Utilis.logfile(getApplicationContext(), "Error-Method Name - GetLeaveDebitDays", result.toString());
			}
			
			 
			
			super.onPostExecute(result);
			_objMBProgressDialog.dismiss();
		}
	}
	
	
		public class PerformGetInchargeCode extends AsyncTask<String, Void, ArrayList<String>> {
			
			
	       
			protected ArrayList<String> doInBackground(String... params) {	
				// If the call throws, the list stays empty, and onPostExecute handles that as not
				// verified.
				ArrayList<String> sValue = new ArrayList<String>();
				
	            try {
					@SuppressWarnings("static-access")
					MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),
							MBModuleType.ELMS);
					_objMBWebServiceHelper.ClearAllParameters();
					_objMBWebServiceHelper.AddParameter("EmployeeCode", params[0]);
					sValue = _objMBWebServiceHelper.FetchSome("GetInchargeCode");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return sValue;
			}
			
			
	
			protected void onPostExecute(ArrayList<String> result) {
				// Two or more entries mean the code was found, and entry 1 is shown in the
				// message. The field is locked so the verified code cannot be edited afterwards.
				if(result.size()>1)
				{
					btnVerify.setEnabled(false);
					btnVerify.setText("Verified");
					txtIncharge.setEnabled(false);
					btnVerify.setTextColor(Color.RED);
					Utilis.showCenterToastMessage(getApplicationContext()," Incharge "+result.get(1)+" Verified ");
				}
				else
				{
					// The field is cleared and Verify stays enabled, so another code can be tried.
					btnVerify.setEnabled(true);
					txtIncharge.setText("");
					btnVerify.setText("Not Verified");
					btnVerify.setTextColor(Color.RED);
				}
				
				super.onPostExecute(result);
				_objMBProgressDialog.dismiss();
				Utilis.logfile(getApplicationContext(), "Method Name - GetInchargeCode", result.toString());
			}
	    	
	    }

	
	
	
		private class FetchLeaveReasonTask extends AsyncTask<String, String, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(String... params) {

			ArrayList<String> LeaveReason = new ArrayList<String>();

			try {
				MBWebServiceHelper _objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(),
						MBModuleType.ELMS);
				_objMBWebServiceHelper.ClearAllParameters();
				// GetLeaveReason takes no parameters, and the same reason list is used for every
				// leave code.
				LeaveReason = _objMBWebServiceHelper.FetchSome("GetLeaveReason");

			} catch (Exception ex) {

				// On an exception, the empty list created above is returned unchanged.
				LeaveReason.toString();

			}

			return LeaveReason;
		}

		protected void onPostExecute(ArrayList<String> result) {
			// More than one entry is needed, and each string becomes one reason. With a single
			// entry or none, the reply is only logged and the reason spinner gets no adapter.
			if(result.size()>1) {
				Array_LeaveReason = new LeaveReasonType[result.size()];
				for (int i = 0; i < result.size(); i++) {
					Array_LeaveReason[i] = new LeaveReasonType();
					Array_LeaveReason[i].ReasonValue = result.get(i);
				}

				adLeaveReason = new MBSpinnerAdapterLeaveReason(FrmLeaveRequisition.this, R.layout.c_spinner_item, Array_LeaveReason);
				spLeaveReason.setAdapter(adLeaveReason);
				Utilis.showCenterToastMessage(getApplicationContext(), "Select Leave Code");
				Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveReason", "Data found");
			}else{
				Utilis.logfile(getApplicationContext(), "Method Name - GetLeaveReason", result.toString());
			}
			super.onPostExecute(result);
			// Closes the dialog shown in onCreate at the end of the load chain.
			_objMBProgressDialog.dismiss();
		}
	}



}
