/*
 * Activity that lets the signed-in employee file a future OD request for a date range and a
 * reason, and send it to the ETRM web service. On creation it shows a progress dialog and runs
 * FetchFutureODReasonTask, which fills the reason spinner. Taps on the date fields set flag and
 * open the shared date picker; onDateSet reads flag to decide which date the pick fills. onDateSet
 * keeps StartDate and EndDate in dd/MM/yyyy form and refreshes Start and End in MM/dd/yyyy form
 * only when a pick passes its checks. Submit hands Start, End and the reason to
 * InsertFutureODTask, which reports the outcome and closes the screen.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.DatePickerFragment;
import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Control.MBSpinnerAdapterR;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.DataStructure.ODReasonType;
import com.JALRELOR.ADCC.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FrmFutureODRequisitionForm extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
		AdapterView.OnItemSelectedListener {
	private DatePickerFragment datePickerFragment;
	/**
	 * Holds START or END; onClick sets it just before the picker opens, so onDateSet knows which
	 * date the pick belongs to.
	 */
	private int flag;
	private static final int START = 0;
	private static final int END = 1;
	private TextView lblfromDate, lbltoDate;
	private TextView lblReason;
	private EditText txtfromDate, txtToDate,txtFODOtherReason;
	private LinearLayout otherFutureodReasonLayout;

	private Button btnSubmit, btnCancel;
	/**
	 * Picked dates as dd/MM/yyyy text; these are compared against each other and against the
	 * financial year end.
	 */
	private String EndDate, StartDate;
	private MBProgressDialog _Progress;
	private Spinner spFutureODReason;
	ODReasonType[] Array_OD;
	ArrayAdapter<ODReasonType> adOdReason;
	/**
	 * Start and End are the MM/dd/yyyy forms sent on submit; Reason_FutureOD is set by
	 * onItemSelected once the spinner has items.
	 */
	private String Start, End, Reason_FutureOD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_future_od_form);
		lblfromDate = (TextView) findViewById(R.id.lblfromDate);
		lbltoDate = (TextView) findViewById(R.id.lbltoDate);
		lblReason = (TextView) findViewById(R.id.textView3);
		txtfromDate = (EditText) findViewById(R.id.txtfromDate);
		txtToDate = (EditText) findViewById(R.id.txtToDate);
		txtFODOtherReason=(EditText) findViewById(R.id.txtFODOtherReason);

		otherFutureodReasonLayout=(LinearLayout) findViewById(R.id.otherFutureodReasonLayout);
		txtFODOtherReason.setOnClickListener(this);


		spFutureODReason = (Spinner) findViewById(R.id.spFutureOdReason);
		spFutureODReason.setOnItemSelectedListener(this);
		btnSubmit = (Button) findViewById(R.id.btnSubmitt);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		txtfromDate.setOnClickListener(this);
		txtToDate.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// FetchFutureODReasonTask.onPostExecute dismisses this dialog whether or not reasons were
		// found.
		_Progress = new MBProgressDialog(FrmFutureODRequisitionForm.this,true);
		_Progress.show();
		Utilis.logfile(getApplicationContext(), "Method name- GetFutureODReason", "is executing");
		new FetchFutureODReasonTask().execute();
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void showDatePickerDialog(View v) {
		datePickerFragment = new DatePickerFragment();
		datePickerFragment.show(getFragmentManager(), "datePicker");
	}

	@Override
	public void onClick(View v) {

		// Views are compared by identity against the fields bound in onCreate.
		if (v == txtfromDate) {
			setFlag(START);
			showDatePickerDialog(v);
		}

		else if (v == txtToDate) {
			setFlag(END);
			showDatePickerDialog(v);
		}
		else if (v == btnSubmit) {
			// Only emptiness is checked here; onDateSet has already refused dates that failed its
			// rules.
			if (txtfromDate.getText().length() == 0) {
				Toast.makeText(getApplicationContext(), "Please Enter  Start Date!", Toast.LENGTH_LONG).show();
			} else if (txtToDate.getText().length() == 0) {
				Toast.makeText(getApplicationContext(), "Please Enter End Date!", Toast.LENGTH_LONG).show();
			} else {
				_Progress = new MBProgressDialog(FrmFutureODRequisitionForm.this,true);
				_Progress.show();
				Utilis.logfile(getApplicationContext(), "Method name- GetFutureODReason", "is executing");
				// The five values map by position to params[0] to params[4] in InsertFutureODTask.
				// The other-reason text is appended even while its layout is hidden, so reason
				// "Training" with an empty box is sent as "Training-".
				new InsertFutureODTask().execute(MBUserInformation.GetCompanyID(), MBUserInformation.GetEmployeeCode(),
						Start, End,Reason_FutureOD+"-"+txtFODOtherReason.getText().toString());

			}

			// This is logged on every submit tap, including taps that fail validation.
			Utilis.logfile(getApplicationContext(), "Future ODRequisition submit button is clicked", "");

		} else if (v == btnCancel) {

			Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
			// Cancel returns to FrmTRMLoader, and finish() drops this form from the back stack.
			startActivity(new Intent(FrmFutureODRequisitionForm.this, FrmTRMLoader.class));
			finish();
		}
	}


	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		// DatePicker months are zero-based like Calendar's, so monthOfYear passes straight
		// through: 5 becomes June, shown as "/06/".
		cal.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
		// Today's date uses the same pattern, so equals() below can compare the two as plain
		// strings.
		String currentDate = Utilis.cpget_day("dd/MM/yyyy");
		switch (flag) {
			case START:
				String date = format1.format(cal.getTime());
				StartDate=date;
				try {
					// Picking today goes to the else branch. Any other date runs a chain of
					// checks, where each check runs only while strmsg is still null, meaning no
					// failure so far.
					if (!date.equals(currentDate)) {
						String strmsg =  Utilis.cpComapreDate("dd/MM/yyyy",currentDate,
								StartDate, "You cannot apply future OD for back date");
						if (strmsg == null) {
							// The financial year end arrives as MM/dd/yyyy and is rewritten as
							// dd/MM/yyyy, so it can be compared with the pick in one pattern.
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
							Date dd = simpleDateFormat.parse(MBUserInformation.GetFinancial_Year_To());
							SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
							String FYearTo = simpleDateFormat2.format(dd);
							strmsg =  Utilis.cpComapreDate("dd/MM/yyyy",StartDate, FYearTo, "Date is out of Financial Year.");
						}
						// A start after an end date already shown is refused as well.
						if(strmsg==null && txtToDate.getText().length()>0){
							strmsg = Utilis.cpComapreDate("dd/MM/yyyy", StartDate, EndDate, "End Date should be Greater then Start Date.");
						}
						if(strmsg==null){
							try {
								// End is converted again along with Start. If a conversion throws,
								// the exception is ignored and the earlier value stays.
								Start=Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", StartDate);
								End=Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", EndDate);
							}catch (Exception e){  }
							txtfromDate.setText(StartDate);
						}else{
							Utilis.showCenterToastMessage(getApplicationContext(), strmsg);
							// Both fields are cleared, so the user must pick both dates again
							// after a failed start date.
							txtfromDate.setText("");
							txtToDate.setText("");
						}
					}
					else {
						Toast.makeText(getApplicationContext(), "You cannot apply Future OD from Today's date, Choose future date", Toast.LENGTH_LONG).show();
						// The shown start date stays in force, not the rejected pick.
						StartDate=txtfromDate.getText().toString();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
			case END:
				// EndDate takes the pick before checking so the comparisons can use it. The
				// failure branch restores it from the field.
				EndDate=format1.format(cal.getTime());
				String strmsg=null;
				try {
					// The end is checked against the start date shown (none before one is picked),
					// then against the financial year end.
					if(txtfromDate.getText().length()>0)
						strmsg=Utilis.cpComapreDate("dd/MM/yyyy", StartDate, EndDate, "End Date should be Greater then Start Date.");
					if(strmsg==null) {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
						Date dd = simpleDateFormat.parse(MBUserInformation.GetFinancial_Year_To());
						SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
						String FYearTo = simpleDateFormat2.format(dd);
						strmsg = Utilis.cpComapreDate("dd/MM/yyyy", EndDate, FYearTo, "Date is out of Financial Year.");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// A failed end date leaves the start field as it was; only the start path clears
				// both fields.
				if(strmsg!=null){
					Toast.makeText(getApplicationContext(), strmsg, Toast.LENGTH_LONG).show();
					// The shown end date stays in force, not the rejected pick.
					EndDate=txtToDate.getText().toString();
				}else{
					try {
						Start=Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", StartDate);
						End=Utilis.cpconvertdatetime("dd/MM/yyyy", "MM/dd/yyyy", EndDate);
					}catch (Exception e){  }
					txtToDate.setText(EndDate);
				}
				break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// This fires only after onPostExecute has set adOdReason, so position i indexes Array_OD.
		ODReasonType _ReasonType = adOdReason.getItem(i);
		switch (adapterView.getId()) {
			case R.id.spFutureOdReason:
				Reason_FutureOD = _ReasonType.getReasonValue();
				// Only the exact value "Other" shows the free-text reason box. Every other reason
				// hides it.
				if (Reason_FutureOD.equals("Other")){
					otherFutureodReasonLayout.setVisibility(View.VISIBLE);
				}else {
					otherFutureodReasonLayout.setVisibility(View.GONE);
				}
				break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	private class FetchFutureODReasonTask extends AsyncTask<String, String, ArrayList<String>> {

		@Override
		protected ArrayList<String> doInBackground(String... params) {

			ArrayList<String> result = null;

			try {
				MBWebServiceHelper objWebService = new MBWebServiceHelper(
						FrmFutureODRequisitionForm.this.getApplicationContext(), MBModuleType.ETRM);
				objWebService.ClearAllParameters();

				result =  objWebService.FetchSome("GetFutureODReason");

			} catch (Exception e) {

				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {

			// A reply needs at least two strings to fill the spinner. A null or single-item reply
			// is only logged, leaving the spinner empty.
			if(result != null && result.size()>1)
			{
				Array_OD=new ODReasonType[result.size()];
				for(int i=0; i<result.size(); i++)
				{
					Array_OD[i]= new ODReasonType();
					// Each reply string becomes one spinner entry, in reply order.
					Array_OD[i].ReasonValue = result.get(i);
				}
				adOdReason = new MBSpinnerAdapterR(FrmFutureODRequisitionForm.this, R.layout.c_spinner_item,	Array_OD);
				spFutureODReason.setAdapter(adOdReason);
				Utilis.logfile(getApplicationContext(), "Method name- GetFutureODReason", "Data found");
			}
			else
			{
				Utilis.logfile(getApplicationContext(), "Error -Method name- GetFutureODReason", String.valueOf(result));
			}
			super.onPostExecute(result);
			_Progress.dismiss();
		}
	}

	private class InsertFutureODTask extends AsyncTask<String, String, String> {

		/**
		 * Holds either the service reply or, on failure, the exception text.
		 */
		String Value = null;

		@Override
		protected String doInBackground(String... params) {

			try {
				MBWebServiceHelper objWebService = new MBWebServiceHelper(
						FrmFutureODRequisitionForm.this.getApplicationContext(), MBModuleType.ETRM);
				objWebService.ClearAllParameters();
				objWebService.AddParameter("Comp_Code", params[0]);
				objWebService.AddParameter("Emp_Code", params[1]);
				objWebService.AddParameter("From_Date", params[2]);
				objWebService.AddParameter("To_Date", params[3]);
				objWebService.AddParameter("FutureODReason", params[4]);

				Value = objWebService.FetchSingle("InsertFutureODDetails");

			} catch (Exception e) {
				// The exception text becomes the result, so onPostExecute logs it as an error
				// instead of treating it as success.
				Value = e.toString();
			}
			return Value;
		}

		@Override
		protected void onPostExecute(final String result) {

			// Only the exact reply "1" counts as saved; any other value is logged with the error
			// tag.
			if (result.equals("1")) {
				Utilis.showCenterToastMessage(getApplicationContext(),"Record Updated Successfully, Thank You for using this App");
				Utilis.logfile(getApplicationContext(), " Method name-InsertFutureODDetails", "Record Saved");
			} else {
				Utilis.logfile(getApplicationContext(), "Error- Method name-InsertFutureODDetails", result);
				Toast.makeText(getApplicationContext(), "Error - Unable to save record", Toast.LENGTH_LONG).show();
			}
			_Progress.dismiss();
			// The form closes after both outcomes without starting another screen, so the user
			// lands on whatever was below it.
			finish();
			super.onPostExecute(result);

		}
	}
}
