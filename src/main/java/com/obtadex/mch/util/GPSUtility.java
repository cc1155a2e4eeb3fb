package com.obtadex.mch.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The one GPS reader of the app. It keeps the newest fix that the LocationManager reports, and
 * gives 0 for latitude and longitude while it has none.
 */
public class GPSUtility implements LocationListener {

	private static GPSUtility mInstance;

	private LocationManager mLocationManager;
	private Location mLocation;

	private GPSUtility(Context context) {
		mLocationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized GPSUtility getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GPSUtility(context);
		}
		return mInstance;
	}

	/** Returns whether GPS is on, and when it is, starts listening for fixes. */
	public boolean isGPS_enable() {
		boolean bEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (bEnabled) {
			mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 100, this,
					Looper.getMainLooper());
		}
		return bEnabled;
	}

	public double getLatitude() {
		return mLocation == null ? 0 : mLocation.getLatitude();
	}

	public double getLongitude() {
		return mLocation == null ? 0 : mLocation.getLongitude();
	}

	@Override
	public void onLocationChanged(Location location) {
		mLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
