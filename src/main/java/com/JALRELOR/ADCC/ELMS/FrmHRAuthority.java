/*
 * Shows the HR-authority menu. Tapping the new-requisition entry logs the tap and opens
 * CPCustomList, passing CPAuthorityInformation.GetAndroidHr() under the "HR" extra. The back image
 * finishes this screen.
 */
package com.JALRELOR.ADCC.ELMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.JALRELOR.ADCC.Core.Utilis;
import com.JALRELOR.ADCC.DataStructure.CPAuthorityInformation;
import com.JALRELOR.ADCC.R;

public class FrmHRAuthority extends Activity implements View.OnClickListener {
	private LinearLayout  _cpNewReq;
	    private ImageView imageback;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			  setContentView(R.layout.frmlmshrauthoritymenu);
			
			  _cpNewReq = (LinearLayout)findViewById(R.id.LL_HR_New_Req);
			  _cpNewReq.setOnClickListener(this);	
		        
		        imageback = (ImageView) findViewById(R.id.Imgback);
		        imageback.setOnClickListener(this);
		        
			super.onCreate(savedInstanceState);
		}
		@Override
		public void onClick(View view) 
		{
			if(view == _cpNewReq)
			{
				// The Sea_Blue background is swapped back to the selector drawable before the next
				// screen starts, so the entry is not left colored on return.
				_cpNewReq.setBackgroundResource(R.color.Sea_Blue);
				Utilis.logfile(getApplicationContext(), "HR Auth New Requisition is clicked ", "is executing");
				Intent _Intent = new Intent(this, CPCustomList.class);
				// CPCustomList receives the HR value under the extra key "HR".
				_Intent.putExtra("HR", CPAuthorityInformation.GetAndroidHr());
				_cpNewReq.setBackgroundResource(R.drawable.mb_list_selector);
				startActivity(_Intent);
			}
			else
				if(view == imageback)
			{
				finish();
				return;
			}
		}

}
