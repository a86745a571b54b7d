/*
 * Shows the frm_hremp_info layout and does nothing else.
 */
package com.JALRELOR.ADCC.EAMS;

import android.app.Activity;
import android.os.Bundle;

import com.JALRELOR.ADCC.R;

public class FrmHREmpInfo extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_hremp_info);
	}

}
