/*
 * Menu for the sanction authority: the new-request row opens CPCustomList with the "SANCTION"
 * extra from CPAuthorityInformation, and the back image finishes this activity.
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

public class FrmSanctionAuthority extends Activity implements View.OnClickListener {

	private LinearLayout _cpNewReq;
	private ImageView imageback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.frmlmssanctionauthoritymenu);
		_cpNewReq = (LinearLayout) findViewById(R.id.LL_Sanction_new_req);
		_cpNewReq.setOnClickListener(this);
		imageback= (ImageView) findViewById(R.id.Imgback);
		imageback.setOnClickListener(this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (v == _cpNewReq) {
			// The row is set to Sea_Blue and back to the selector drawable within the same click,
			// so the selector is what remains when the list opens.
			_cpNewReq.setBackgroundResource(R.color.Sea_Blue);
			Intent i1 = new Intent(this, CPCustomList.class);
			i1.putExtra("SANCTION", CPAuthorityInformation.GetAndroidSanction());
			_cpNewReq.setBackgroundResource(R.drawable.mb_list_selector);
			startActivity(i1);
		}
		else if (v == imageback) {
			finish();
		}
	}
}
