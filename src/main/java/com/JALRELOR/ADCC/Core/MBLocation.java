/*
 * Finds one device location asynchronously: it registers listeners on whichever of the GPS and
 * network providers are enabled, hands the first fix either one reports to the caller's
 * LocationResult, and stops both. A 20-second timer serves as a fallback that stops the listeners
 * and reports the newer cached last-known location, or null. The manager, timer, callback and
 * provider flags are instance state shared by getLocation, both listeners and the timer task, so
 * getLocation must run before any of them can fire. A live fix cancels the timer, so normally only
 * one path reports.
 */
package com.JALRELOR.ADCC.Core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class MBLocation {

	Timer _mTimer;
	LocationManager _mLocationManager;
	/**
	 * Set on each getLocation call and invoked by the listeners and the timer task.
	 */
	LocationResult _mLocationResult;
	
	// flag for GPS status
	boolean IsGPSEnabled = false;

	// flag for network status
	boolean IsNetworkEnabled = false;
	
	/**
	 * Callback type; it receives null when the timeout finds no cached location from either
	 * provider.
	 */
	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	/**
	 * Returns false without registering anything when neither provider is enabled; true means
	 * listeners and the fallback timer are in place and the callback will be invoked later.
	 */
	public boolean getLocation(Context context, LocationResult locationResult) {
		
		// the LocationResult callback passes the found location back to the caller
		
		this._mLocationResult = locationResult;
		
		// Created once and reused on later calls.
		if (_mLocationManager == null)
			_mLocationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

		// exceptions will be thrown if provider is not permitted.
		try {
			// A thrown exception leaves the flag at its previous value, which is false on the
			// first call.
			IsGPSEnabled = _mLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			IsNetworkEnabled = _mLocationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (!IsGPSEnabled && !IsNetworkEnabled)
			return false;

		// Minimum time and distance of 0 request every update the provider produces.
		if (IsGPSEnabled)
			_mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					0, 0, _mGPSLocationListener);
		if (IsNetworkEnabled)
			_mLocationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0,
					_mNetworkLocationListener);
		_mTimer = new Timer();
		// After 20000 ms the fallback runs on the Timer's own background thread, so the callback
		// may then run off the main thread.
		_mTimer.schedule(new GetLastLocation(), 20000);
		return true;
	}

	/**
	 * Cancelling the timer first stops the fallback from also reporting; both listeners are then
	 * removed so no further fixes arrive.
	 */
	LocationListener _mGPSLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			_mTimer.cancel();
			_mLocationResult.gotLocation(location);
			_mLocationManager.removeUpdates(this);
			_mLocationManager.removeUpdates(_mNetworkLocationListener);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * Mirror of the GPS listener: whichever provider reports first wins.
	 */
	LocationListener _mNetworkLocationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			_mTimer.cancel();
			_mLocationResult.gotLocation(location);
			_mLocationManager.removeUpdates(this);
			_mLocationManager.removeUpdates(_mGPSLocationListener);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	class GetLastLocation extends TimerTask {
		@Override
		public void run() {
			// Live listeners are stopped before reading cached fixes so no late update reports a
			// second result.
			_mLocationManager.removeUpdates(_mGPSLocationListener);
			_mLocationManager.removeUpdates(_mNetworkLocationListener);

			Location _mNetLoc = null, _mGPSLoc = null;
			if (IsGPSEnabled)
				_mGPSLoc = _mLocationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (IsNetworkEnabled)
				_mNetLoc = _mLocationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			// if there are both values use the latest one
			if (_mGPSLoc != null && _mNetLoc != null) {
				// The newer timestamp wins; on equal times the network fix is chosen, e.g. GPS at
				// 1000 and network at 1000 give the network location.
				if (_mGPSLoc.getTime() > _mNetLoc.getTime())
					_mLocationResult.gotLocation(_mGPSLoc);
				else
					_mLocationResult.gotLocation(_mNetLoc);
				return;
			}

			if (_mGPSLoc != null) {
				_mLocationResult.gotLocation(_mGPSLoc);
				return;
			}
			if (_mNetLoc != null) {
				_mLocationResult.gotLocation(_mNetLoc);
				return;
			}
			// Neither provider had a cached fix.
			_mLocationResult.gotLocation(null);
		}
	}
}
