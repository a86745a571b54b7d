/*
 * A service that does nothing; onBind returns null, so clients cannot bind to it.
 */
package com.JALRELOR.ADCC;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FrmGetPhoneStatus extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

}
