/*
 * Menu screen for a reporting authority's leave actions. onCreate wires three menu rows and a back
 * image to this activity as their click listener. onClick opens a new-request list or one of two
 * history lists, passing a value from CPAuthorityInformation as an intent extra, or finishes on
 * back.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.R;

public class FrmReportingAuthority extends Activity implements View.OnClickListener{

	private LinearLayout _cp_leave_new_transaction,_cp_leave_transaction_history,_cp_leave_balance_history;
	private ImageView imageback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every view looked up here must exist in this layout, because setOnClickListener is
		// called on each result.
		setContentView(R.layout.frmlmsreportingauthoritymenu);
		_cp_leave_new_transaction = (LinearLayout)findViewById(R.id.LL_Reporting_new_req);
		_cp_leave_new_transaction.setOnClickListener(this);
		
		_cp_leave_transaction_history = (LinearLayout)findViewById(R.id.LL_LV_Transaction_History);
		_cp_leave_transaction_history.setOnClickListener(this);
		
		_cp_leave_balance_history = (LinearLayout)findViewById(R.id.LL_LV_Balance_History);
		_cp_leave_balance_history.setOnClickListener(this);
		
		imageback = (ImageView)findViewById(R.id.Imgback);
		imageback.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
	Intent oIntent;
	// The clicked view is compared by identity with the stored layouts.
	if(view == _cp_leave_transaction_history){
		// The row is tinted and then reset to its selector before the next screen starts.
		_cp_leave_transaction_history.setBackgroundResource(R.color.Sea_Blue);
		oIntent = new Intent(this, FrmCustomReportingList.class);
		// Both history rows open FrmCustomReportingList; only the "Leave_Authority" value,
		// GetFlag_0 here and GetFlag_1 for balance history, tells them apart.
		oIntent.putExtra("Leave_Authority", CPAuthorityInformation.GetFlag_0());	
		_cp_leave_transaction_history.setBackgroundResource(R.drawable.mb_list_selector);
		startActivity(oIntent);
	}else if(view == _cp_leave_new_transaction){
		_cp_leave_new_transaction.setBackgroundResource(R.color.Sea_Blue);
		oIntent = new Intent(this, CPCustomList.class);
		// The new-request row passes its value under the "REPORTING" key to CPCustomList.
		oIntent.putExtra("REPORTING", CPAuthorityInformation.GetAndroidSanction());
		_cp_leave_new_transaction.setBackgroundResource(R.drawable.mb_list_selector);
		startActivity(oIntent);
	}else if(view == _cp_leave_balance_history){
		_cp_leave_balance_history.setBackgroundResource(R.color.Sea_Blue);
		oIntent = new Intent(this, FrmCustomReportingList.class);
		oIntent.putExtra("Leave_Authority", CPAuthorityInformation.GetFlag_1());
		_cp_leave_balance_history.setBackgroundResource(R.drawable.mb_list_selector);
		startActivity(oIntent);
	}else if(view == imageback){
		// Finishing returns to whichever activity started this menu.
		this.finish();
	}
	}

}
