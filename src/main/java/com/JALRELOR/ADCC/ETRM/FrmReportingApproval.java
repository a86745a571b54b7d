/*
 * A menu for the reporting authority with two tiles and a back image. Attendance status opens
 * FrmAttendanceSanctionApprovalList and live attendance opens FrmTotalAttendance. Both are passed
 * CPAuthorityInformation.GetAndroidReporting() under the "Reporting" key, and the back image
 * closes the menu.
 */
package com.JALRELOR.ADCC.ETRM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.R;

public class FrmReportingApproval extends Activity implements View.OnClickListener {
	
	private LinearLayout _cpattendancestatus;
	
	private LinearLayout _cpRliveattendance;
	
	private ImageView imageback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.frmetrmreportingapprovalmenu);
		_cpattendancestatus=(LinearLayout)findViewById(R.id.LL_Attendance_Status_Reporting);
		_cpattendancestatus.setOnClickListener(this);
		
		_cpRliveattendance=(LinearLayout)findViewById(R.id.LL_Live_Attendance_Reporting);
		_cpRliveattendance.setOnClickListener(this);
		
		imageback=(ImageView)findViewById(R.id.Imgback);
		imageback.setOnClickListener(this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		
		if(v==_cpattendancestatus)
		{
			// The tile turns Sea_Blue and is set back to the list selector within the same click,
			// before the new screen starts.
			_cpattendancestatus.setBackgroundResource(R.color.Sea_Blue);
			Intent mintent = new Intent(FrmReportingApproval.this, FrmAttendanceSanctionApprovalList.class);
			// Target screens get the value under "Reporting", while FrmSanctionApproval uses the
			// "Sanction" key for the same screens.
			mintent.putExtra("Reporting",CPAuthorityInformation.GetAndroidReporting());
			_cpattendancestatus.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(mintent);
		}
		else if(v==_cpRliveattendance)
		{
			_cpRliveattendance.setBackgroundResource(R.color.Sea_Blue);
			Intent mintent=new Intent(FrmReportingApproval.this,FrmTotalAttendance.class);
			mintent.putExtra("Reporting", CPAuthorityInformation.GetAndroidReporting());
			_cpRliveattendance.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(mintent);
		}
		else if(v==imageback){
			finish();
		}
	}
}
