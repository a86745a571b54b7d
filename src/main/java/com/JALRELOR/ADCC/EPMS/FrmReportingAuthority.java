/*
 * Menu screen with one reporting-authority row and a back image. Tapping the row opens
 * FrmCustomReportingList with the "Payroll_Authority" extra taken from
 * CPAuthorityInformation.GetFlag_0(), and tapping the image closes the screen.
 */
package com.JALRELOR.ADCC.EPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.R;

public class FrmReportingAuthority extends Activity implements View.OnClickListener{

	private LinearLayout _cp_functional_allowance_history;
	private ImageView imageback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmpmsreportingauthoritymenu);	
		_cp_functional_allowance_history=(LinearLayout)findViewById(R.id.LL_FA_Reporting);
		 _cp_functional_allowance_history.setOnClickListener(this);
		 imageback=(ImageView)findViewById(R.id.Imgback);
		 imageback.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		// Views are compared by reference against the two fields bound in onCreate, so clicks from
		// any other view are ignored.
		if (v==_cp_functional_allowance_history)
		{
			
			_cp_functional_allowance_history.setBackgroundResource(R.color.Sea_Blue);
			Intent intent=new Intent(this,FrmCustomReportingList.class);
			intent.putExtra("Payroll_Authority", CPAuthorityInformation.GetFlag_0());
			_cp_functional_allowance_history.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(intent);
		}
		else if (v==imageback)
		{
			finish();
		}
		
	}
	
}
