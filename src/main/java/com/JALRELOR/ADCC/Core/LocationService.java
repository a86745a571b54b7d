package com.JALRELOR.ADCC.Core;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device position from LocationManager once, when it is made: location can be had when
 * the GPS or the network provider is on, and the position is the last known GPS fix, else the
 * last known network fix. Without a fix (or without the location permission) latitude and
 * longitude stay 0.
 */
public class LocationService {

	LocationManager _mLocationManager;

	// true when the GPS or the network provider is enabled
	boolean _mCanGetLocation = false;

	double _mLatitude;
	double _mLongitude;

	/**
	 * The callers pass the screen as well; the position is read through the context alone.
	 */
	public LocationService(Context context, Activity activity) {

		_mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		boolean IsGPSEnabled = false;
		boolean IsNetworkEnabled = false;
		try {
			IsGPSEnabled = _mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			IsNetworkEnabled = _mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}
		_mCanGetLocation = IsGPSEnabled || IsNetworkEnabled;

		if (_mCanGetLocation) {
			Location location = null;
			try {
				if (IsGPSEnabled)
					location = _mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null && IsNetworkEnabled)
					location = _mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			} catch (SecurityException ex) {
				// location permission not granted: no fix
			}
			if (location != null) {
				_mLatitude = location.getLatitude();
				_mLongitude = location.getLongitude();
			}
		}
	}

	public boolean canGetLocation() {
		return _mCanGetLocation;
	}

	public double getLatitude() {
		return _mLatitude;
	}

	public double getLongitude() {
		return _mLongitude;
	}
}
