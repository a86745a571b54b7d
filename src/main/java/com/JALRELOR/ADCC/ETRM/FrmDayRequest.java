package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.JALRELOR.ADCC.Control.MBProgressDialog;
import com.JALRELOR.ADCC.Control.TimePickerFragment;
import com.JALRELOR.ADCC.Core.LocationService;
import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.Data.MBModuleType;
import com.JALRELOR.ADCC.Data.MBWebServiceHelper;
import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

public class FrmDayRequest extends Activity implements View.OnClickListener,TimePickerDialog.OnTimeSetListener {

	private TextView emp_Name, todays_Date,yourlocation ;
	private EditText start_Time,endTime;
	private Button submit,cancel;
	/**
	 * flag chooses which field onTimeSet fills: START (0) fills the start time, and any other
	 * value fills the end time.
	 */
	private int h,m,flag=0;	
	private TimePickerFragment timePickerFragment;
	private MBProgressDialog _Progress;
	public static final int START=0;
	public static final int END=1;
	private LocationService locationService;
	private List<Address> addresses;
	private Geocoder  geocoder;
	/* called when the activity is first created. This is where we should do all of our normal static set up: create views, bind data to lists, and so on.*/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmdayrequest);
		//set the reference of class activity.
	    emp_Name = (TextView) findViewById(R.id.frmDREmployee_Name);
	    todays_Date =(TextView) findViewById(R.id.frmDRTodays_Date);
	    start_Time =(EditText) findViewById(R.id.txtDRStartTime);
	    endTime =(EditText) findViewById(R.id.txtDREndTime);
	    start_Time.setOnClickListener(this);
	    endTime.setOnClickListener(this);
	    submit =(Button)findViewById(R.id.btnDRSubmit);
	    submit.setOnClickListener(this);
	    cancel =(Button)findViewById(R.id.btnDRCancel);
	    cancel.setOnClickListener(this);
	    yourlocation =(TextView) findViewById(R.id.txtDRYourLocation);	    
	    locationService = new LocationService(getApplicationContext(),FrmDayRequest.this);
	    // Without a location the field stays as laid out, and its text is still sent as Location
	    // on submit.
	    if(locationService.canGetLocation()) // get the current location from the location service
	    {	   
	    	yourlocation.setText(getLocAdderss());// Display the address info in the location field
	    }	//Setting the employee name
        emp_Name.setText(MBUserInformation.GetEmployeeName());
        //Setting the current date
        todays_Date.setText(Utilis.cpgetDate("dd-MM-yyyy", 0));
		}
	/** * Called when a view has been clicked.
	 * @param view, the clicked view (start time, end time, submit or cancel).
	 */    
	public void onClick(View view) 
	{		
		if (view == start_Time) 
		{// to setFlag and calling showDatePicket method.
			// Set before opening the picker, because onTimeSet does not report which field opened
			// it.
			setFlag(START);
			showDRDatePickerDialog(view);
		}		
		else if (view == endTime) 
		{//to setFlag and calling showDatePicket method.
			setFlag(END);
			showDRDatePickerDialog(view);
		}		
		else if (view == submit) 
		{//initiate integer to 0.
			 // Stays 0 if the times cannot be parsed, so unparsable input gets the same message as
			 // bad timings.
			 int comparedTime=0;
			try 
			{// use cpcomparetimings method to compare regular time.
				comparedTime = Utilis.cpcomparetimings(start_Time.getText().toString(), endTime.getText().toString());
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}
			// 0 and -1 are both rejected with one message; only any other result goes on to
			// submit.
			if ( comparedTime == 0)
			{
				Toast.makeText(getApplicationContext(), "Please Check the Timings Out Time Timing Should be Greater than In Time",
				Toast.LENGTH_LONG).show();
			} 
			else if ( comparedTime == -1)
			{
				Toast.makeText(getApplicationContext(), "Please Check the Timings Out Time Timing Should be Greater than In Time",
				Toast.LENGTH_LONG).show();
			}
			else
			{
				// A new dialog is made per submit; onPostExecute dismisses it.
				_Progress =new MBProgressDialog(FrmDayRequest.this,true);
		        _Progress.show();
                //calls DayTimeRequest()
		        try 
                {
					// The date is sent as yyyy-MM-dd, converted from the dd-MM-yyyy text shown on
					// screen. Parameters must stay in this order because doInBackground reads them
					// by index 0–6.
					new DayTimeRequest()
					.execute(MBUserInformation.GetCompanyID(),
					         MBUserInformation.GetEmployeeCode(),
					         MBUserInformation.GetEmployeeName(),
					 Utilis.cpconvertdatetime("dd-MM-yyyy", "yyyy-MM-dd", todays_Date.getText().toString()),
							 start_Time.getText().toString(),
							 endTime.getText().toString(),
							 yourlocation.getText().toString());//Location Value
				} catch (ParseException e) 
				{
					e.printStackTrace();
				}//parse catch over
			}
		}	
		else if (view == cancel)
		{
			//show a message in a small popup to notify the user.
			Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_LONG).show();
			//create a new intent from the context of current activity which will start the new activity after completion.
			Intent intent = new Intent(FrmDayRequest.this,FrmTRMLoader.class);
			startActivity(intent); // this is used in order to start the new activity which has the above assigned intent.
			finish();// this is used to finish up the current activity. It would not remained on back stack after completion.
		}
	}
	/**
	 * @param v, the clicked time field.
	 */
	public void showDRDatePickerDialog(View v) 
	{
		//shows the DialogFragment in the activity layout.
		timePickerFragment = new TimePickerFragment();
		// The chosen time comes back through onTimeSet on this activity.
		timePickerFragment.show(getFragmentManager(), "timePicker");
	}		
	/**
	 * @param i, START or END, the time field being edited.
	 */
	public void setFlag(int i) 
	{
		flag = i;
	}
	/**
	 *@param view, allows to view the time picker.
	 *@param hour, allows to select hour of time picker.
	 *@param min, allows to select minutes of time picker.
	 */	
	@Override
	public void onTimeSet(TimePicker view, int hour, int min)
	{
		//initiate hour and minuts
		h = hour ;
		m = min;
		// 0 is START.
		if (flag==START) 
		{//sets the start time to text box.
			start_Time.setText(new StringBuilder().append(Utilis._cpShowTime(h, m)));
		}
		else
		{//sets the end time to text box.
				endTime.setText(new StringBuilder().append(Utilis._cpShowTime(h, m)));
		}
	}
	/**
	 * Sends the day request to the web server.
	 */
	private class DayTimeRequest extends AsyncTask<String, String, String>
	{
		String Value = null;
		@Override
		protected String doInBackground(String... params)
		{
				MBWebServiceHelper objMBWebServiceHelper = new MBWebServiceHelper(getApplicationContext(), MBModuleType.ETRM);
				objMBWebServiceHelper.ClearAllParameters();
				objMBWebServiceHelper.AddParameter("Comp_code", params[0]);
				objMBWebServiceHelper.AddParameter("EmpCode", params[1]);
				objMBWebServiceHelper.AddParameter("EmpName", params[2]);
				objMBWebServiceHelper.AddParameter("RequestDate", params[3]);
				objMBWebServiceHelper.AddParameter("StartTime", params[4]);
				objMBWebServiceHelper.AddParameter("EndTime",params[5]);
				objMBWebServiceHelper.AddParameter("Location", params[6]);
				try
				{
				// An exception's text is returned in place of a reply, so onPostExecute logs it as
				// an error.
				Value = objMBWebServiceHelper.FetchSingle("Android_Day_Request");
				} 
				catch ( java.lang.Exception ex ) 
				{
					Value = ex.toString();
				}
			return Value;
		}
		/* Will be executed in UI thread, after the background task completes. */
		@Override
		protected void onPostExecute(String value)
		{
			// Only the exact reply "1" counts as success. Both branches return to FrmTRMLoader and
			// finish; they differ only in the toast and the log.
			if (value.equals("1"))
			{
				Toast.makeText(getApplicationContext(), "Record Updated Successfully", Toast.LENGTH_LONG).show();
				//create a new intent from the context of current activity which will start the new activity after completion.
				Intent intent = new Intent(FrmDayRequest.this,FrmTRMLoader.class);
				startActivity(intent); // this is used in order to start the new activity which has the above assigned intent.
				finish(); // this is used to finish up the current activity. It would not remained on back stack after completion.
			}
			else
			{
				Utilis.logfile(getApplicationContext(),"Error While Saving Record",value);
				Toast.makeText(getApplicationContext(), "Error Log is Created", Toast.LENGTH_LONG).show();
				//create a new intent from the context of current activity which will start the new activity after completion.
				Intent intent = new Intent(FrmDayRequest.this,FrmTRMLoader.class);   
				startActivity(intent); // this is used in order to start the new activity which has the above assigned intent.
				finish();// this is used to finish up the current activity. It would not remained on back stack after completion.
			}	
			_Progress.dismiss();
			super.onPostExecute(value);
		}
	}	
	/**
	 * To get the address based on Location
	 * it returns location based on latitude and longitude.
	 */
	public String getLocAdderss()
	{
		// Stays empty if the lookup fails or finds no address.
		String Adderss="";
	    double Latitude = locationService.getLatitude();
	    double Longitude = locationService.getLongitude();
	    geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
	    try
	    {
	    	// Asks for at most one match.
	    	addresses = geocoder.getFromLocation(Latitude,Longitude, 1); 
	    	// An empty list still reaches get(0), which throws; the catch below then leaves the
	    	// result empty.
	    	if(addresses != null)
	    	{
	            Address returnAddress = addresses.get(0);
	            // Space-separated latitude, longitude, locality, sub-locality, sub-admin area and
	            // postal code; a missing part appears as "null".
	            Adderss += returnAddress.getLatitude() + " "+ returnAddress.getLongitude() +" "+ returnAddress.getLocality() + " "+ returnAddress.getSubLocality() + " "+ returnAddress.getSubAdminArea() +" "+ returnAddress.getPostalCode();    
	    	}
	    }
		catch (Exception e)
	    {
			e.printStackTrace();
			
		}
	    return Adderss;		     
	}
}
