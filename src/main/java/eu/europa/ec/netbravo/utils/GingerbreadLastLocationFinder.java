package eu.europa.ec.netbravo.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import eu.europa.ec.netbravo.utils.Base.ILastLocationFinder;

/**
 * Picks the best of the last known locations of the enabled providers. When that location is
 * older than the time bound or less accurate than the distance bound, one fresh update is
 * requested for the changed-location listener, if one is set.
 */
public class GingerbreadLastLocationFinder implements ILastLocationFinder {

    protected final Context context;
    protected final LocationManager locationManager;
    protected final Criteria criteria;
    protected LocationListener changedLocationListener;

    // forwards the one-off update to the changed-location listener
    protected final LocationListener singleUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Null locations are dropped, as are updates while no listener is set.
            if (changedLocationListener != null && location != null) {
                changedLocationListener.onLocationChanged(location);
            }
        }
    };

    public GingerbreadLastLocationFinder(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.criteria = new Criteria();
        // Low accuracy lets requestSingleUpdate use a coarse provider.
        this.criteria.setAccuracy(Criteria.ACCURACY_LOW);
    }

    @Override
    public void setChangedLocationListener(LocationListener locListener) {
        this.changedLocationListener = locListener;
    }

    /**
     * Among the fixes not older than minTime milliseconds the most accurate one wins; when all are
     * older, the newest. Returns null when no provider has a fix.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Location getLastBestLocation(int minDistance, long minTime) {
        Location bestResult = null;
        // Stays MAX_VALUE until a recent location is found; the second branch relies on that to
        // tell none was.
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;
        // E.g. minTime 60000 at 10:00:00 makes any location taken before 09:59:00 count as old.
        long oldestAllowed = System.currentTimeMillis() - minTime;

        // getLastKnownLocation throws without a location permission, so nothing is read or
        // requested then.
        if (!hasLocationPermission()) {
            return null;
        }

        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            float accuracy = location.getAccuracy();
            long time = location.getTime();

            // A recent location beats any old one; among recent ones the smaller accuracy radius
            // wins.
            if (time >= oldestAllowed && accuracy < bestAccuracy) {
                bestResult = location;
                bestAccuracy = accuracy;
                bestTime = time;
            } else if (time < oldestAllowed && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                bestResult = location;
                bestTime = time;
            }
        }

        // Requested when the best location is old, none was found (bestTime stays Long.MIN_VALUE),
        // or its radius exceeds minDistance metres.
        if (changedLocationListener != null && (bestTime < oldestAllowed || bestAccuracy > minDistance)) {
            // Delivered on the main looper, so the listener runs on the main thread.
            locationManager.requestSingleUpdate(criteria, singleUpdateListener, Looper.getMainLooper());
        }

        return bestResult;
    }

    @Override
    public void cancel() {
        // Drops a pending one-off update, if any.
        locationManager.removeUpdates(singleUpdateListener);
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
