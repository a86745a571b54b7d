/*
 * Displays the signed-in employee code and the "Location" extra from the starting intent in a
 * single label.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.JALRELOR.ADCC.DataStructure.MBUserInformation;
import com.JALRELOR.ADCC.R;

public class DummyTimeRequisitio extends Activity {
	
	String loc;
	TextView location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dummytimerequisiton);
		location=(TextView)findViewById(R.id.location);
		Intent i=getIntent();
		Bundle b=i.getExtras();
		
		// getExtras() must return a bundle, so the starting intent has to carry extras. A missing
		// "Location" key makes getString return null, and the label then shows the text null.
		loc=b.getString("Location");
		
		location.setText("emp_code - "+MBUserInformation.GetEmployeeCode()+"   Location - "+loc);
	}

}
