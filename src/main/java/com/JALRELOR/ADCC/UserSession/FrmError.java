/*
 * Shows the frmerror layout; FrmWelcome opens it when its phone check returns neither "1" nor "0".
 */
package com.JALRELOR.ADCC.UserSession;

import android.app.Activity;
import android.os.Bundle;

import com.JALRELOR.ADCC.R;

public class FrmError extends Activity {

	//Methods
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmerror);		
	}
}
