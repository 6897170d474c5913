/*
 * Base class that stores a LocationManager for subclasses and declares entry points to request
 * active or passive location updates, by listener or PendingIntent, and to stop them.
 */
package eu.europa.ec.netbravo.utils.Base;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

public abstract class LocationUpdateRequester {

	protected LocationManager locationManager;

	protected LocationUpdateRequester(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	/**
	 * Each request method here has an empty body, so calling it on a type that does not override
	 * it requests nothing.
	 */
	@SuppressLint("MissingPermission")
	public void requestLocationUpdates(long minTime, long minDistance, Criteria criteria, LocationListener callbackPendingIntent, Context context) {
	}

	@SuppressLint("MissingPermission")
	public void requestPassiveLocationUpdates(long minTime, long minDistance, LocationListener locListener) {
	}

	@SuppressLint("MissingPermission")
	public void requestPassiveLocationUpdates(long minTime, long minDistance, PendingIntent callbackPendingIntent) {
	}

	public void stopLocationUpdates(LocationListener locListener) {

	}

}
