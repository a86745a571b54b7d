/*
 * A menu for the sanction authority with four tiles and a back image. Attendance status and live
 * attendance pass CPAuthorityInformation.GetAndroidSanction() under "Sanction". The two OD
 * requisition tiles start their screens with no extras, and the back image closes the menu.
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

public class FrmSanctionApproval extends Activity implements View.OnClickListener {

	private LinearLayout _cpattendancestatus;
	
	private LinearLayout _cpnewreq;
	
	private LinearLayout _cpfutureodreq;
	
	private LinearLayout _cpliveattendance;
	
	private ImageView imageback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.frmtrmsanctionauthoritymenu);
		
		_cpattendancestatus=(LinearLayout)findViewById(R.id.LL_Attendance_Status);
		_cpattendancestatus.setOnClickListener(this);
		
		_cpnewreq=(LinearLayout)findViewById(R.id.LL_OD_New_Req);
		_cpnewreq.setOnClickListener(this);
		
		_cpfutureodreq=(LinearLayout)findViewById(R.id.LL_Future_OD_New_Req);
		_cpfutureodreq.setOnClickListener(this);
		
		_cpliveattendance=(LinearLayout)findViewById(R.id.LL_Live_Attendance);
		_cpliveattendance.setOnClickListener(this);
		
		imageback=(ImageView)findViewById(R.id.Imgback);
		imageback.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		if(v==_cpattendancestatus)
		{
			// The tile turns Sea_Blue and is set back to the selector before the new screen
			// starts.
			_cpattendancestatus.setBackgroundResource(R.color.Sea_Blue);
			Intent mintent = new Intent(FrmSanctionApproval.this, FrmAttendanceSanctionApprovalList.class);
			mintent.putExtra("Sanction", CPAuthorityInformation.GetAndroidSanction());
			_cpattendancestatus.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(mintent);
		}
		else if(v==_cpnewreq)
		{
			_cpnewreq.setBackgroundResource(R.color.Sea_Blue);
			// No "SANCTION" extra is set, so FrmODSancRequisition reads null for its Authority
			// field.
			Intent mintent=new Intent(FrmSanctionApproval.this,FrmODSancRequisition.class);
			_cpnewreq.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(mintent);
		}
		else if(v==_cpfutureodreq)
		{
			_cpfutureodreq.setBackgroundResource(R.color.Sea_Blue);
			Intent mintent=new Intent(FrmSanctionApproval.this,FrmFutureODSancRequisition.class);
			_cpfutureodreq.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(mintent);
		}
		else if(v==_cpliveattendance)
		{
			_cpliveattendance.setBackgroundResource(R.color.Sea_Blue);
			Intent mintent=new Intent(FrmSanctionApproval.this,FrmTotalAttendance.class);
			// Uses the same "Sanction" key as the attendance-status tile.
			mintent.putExtra("Sanction", CPAuthorityInformation.GetAndroidSanction());
			_cpliveattendance.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(mintent);
			
		}
		else if(v==imageback){
			finish();
		}
	}
	
	

}
