/*
 * Menu screen for sanction authorities. Tapping the functional allowance row opens
 * FrmFunctionalAllowanceList with the "SANCTION" extra taken from CPAuthorityInformation. Tapping
 * the back image closes this screen with finish().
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

public class FrmSanctionAuthority extends Activity implements View.OnClickListener {
	
	private LinearLayout _functionalAllownace;
	private ImageView imageback;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		setContentView(R.layout.frmepmssanctionauthority);
		
		
		_functionalAllownace = (LinearLayout)findViewById(R.id.LL_FA_Sanction);
		_functionalAllownace.setOnClickListener(this);
		
		imageback=(ImageView)findViewById(R.id.Imgback);
		imageback.setOnClickListener(this);
		 
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		
		if(v==_functionalAllownace)
		{
			// The highlight colour is replaced by the list selector drawable before the new screen
			// starts, so the row is left in its normal selectable state when the user returns.
			_functionalAllownace.setBackgroundResource(R.color.Sea_Blue);
			Intent intent = new Intent(FrmSanctionAuthority.this,FrmFunctionalAllowanceList.class);
			intent.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
			_functionalAllownace.setBackgroundResource(R.drawable.mb_list_selector); //Restoring the background
			startActivity(intent);
		}
		else if(v==imageback)
		{
			finish();
		}
	}
}
