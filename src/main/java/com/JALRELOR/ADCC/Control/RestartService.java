/*
 * Starts NotificationService through the application context whenever any broadcast reaches this
 * receiver, whatever its action.
 */
package com.JALRELOR.ADCC.Control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartService extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {

    context.startService(new Intent(context.getApplicationContext(), NotificationService.class));
  }
}
