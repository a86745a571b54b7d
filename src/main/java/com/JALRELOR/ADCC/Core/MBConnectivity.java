/*
 * Reports whether the active network is connected or connecting; the platform lookups are cached
 * in static fields overwritten on every call.
 */
package com.JALRELOR.ADCC.Core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MBConnectivity {
    static Context _mContext;
    static ConnectivityManager _ConnectivityManager;
    static NetworkInfo _NetworkInfo;

    public static boolean IsOnline(Context context) {
        _ConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        _NetworkInfo = _ConnectivityManager.getActiveNetworkInfo();
        // No active network gives null, which returns false.
        return _NetworkInfo != null && _NetworkInfo.isConnectedOrConnecting();
    }
}
