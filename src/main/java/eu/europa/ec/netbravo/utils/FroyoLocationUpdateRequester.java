/*
 * Registers and removes location updates on a LocationManager, acting only when the app holds
 * fine-location permission. Passive requests go to the passive provider with either a
 * PendingIntent or a listener. Active requests subscribe one listener to the network and GPS
 * providers, each only if it is enabled, so the listener can get fixes from both. The stored
 * context is used for the permission checks in every method except the active request, which
 * checks the context passed to it.
 */
package eu.europa.ec.netbravo.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import eu.europa.ec.netbravo.utils.Base.LocationUpdateRequester;

@SuppressLint("NewApi")
public class FroyoLocationUpdateRequester extends LocationUpdateRequester {

    /**
     * Application context used for the permission checks, set once in the constructor.
     */
    protected Context context;

    public FroyoLocationUpdateRequester(LocationManager lm, Context appContext) {
        super(lm);
        this.context = appContext;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestPassiveLocationUpdates(long minTime,
                                              long minDistance, PendingIntent pendingIntent) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, minDistance, pendingIntent);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestPassiveLocationUpdates(long minTime,
                                              long minDistance, LocationListener listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, minDistance, listener);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void requestLocationUpdates(long minTime, long minDistance,
                                       Criteria criteria, LocationListener listener, Context context) {
        //Check if has fine location permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Both providers may be registered with the same listener, and a later
            // stopLocationUpdates removes it from all of them with a single removeUpdates call.
            if (this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, listener);
            if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener);
        } else if (this.locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            // This is the fallback when the passed context lacks fine-location permission. The
            // passive request checks the permission again against the stored context before it
            // registers anything.
            requestPassiveLocationUpdates(minTime, minDistance, listener);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void stopLocationUpdates(LocationListener locationListener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationManager.removeUpdates(locationListener);
        }
    }

}
