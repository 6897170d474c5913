package eu.europa.ec.netbravo.imlib.environment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import java.util.Date;

public class LastKnownLocation {

    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Five minutes in milliseconds, 300000. A fix older than this is used only while nothing is
     * stored yet.
     */
    private static final long REJECT_LOCATION_TIME = 5 * 60 * 1000;
    /**
     * The providers are queried in this order. A later provider replaces an earlier result only if
     * isBetterLocation prefers it.
     */
    private static final String[] LOCATION_QUERY_ORDER = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private Location lastKnownLocation = null;
    private LocationManager locationManager;
    private Context context;

    public LastKnownLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
    }

    private void updateCurrentLocation(Location location) {
        long t = System.currentTimeMillis();
        // A stale fix still becomes the stored location when nothing is stored. For example, a
        // 10-minute-old GPS fix is kept at first start.
        if (t - location.getTime() > REJECT_LOCATION_TIME) {
            // Old location, it has time-out. If there is any position in memory it will not be updated
            if (lastKnownLocation != null)
                return;
        }
        if (isBetterLocation(location, lastKnownLocation)) {
            lastKnownLocation = location;
        }
    }

    /**
     * Determines whether the new location is more accurate than the last known
     */
    private boolean isBetterLocation(Location newLocation, Location lastLocation) {
        if (lastLocation == null) {
            // This is the first location
            return true;
        }
        if (newLocation == null) {
            // No new location
            return false;
        }

        // Check whether the new location is fresher or older
        long timeDelta = newLocation.getTime() - lastLocation.getTime();
        // Time decides first. A fix 121 s newer always wins, and one 121 s older always loses,
        // whatever their accuracy.
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // If the new fix is more than two minutes newer than the last one, use the new location.
        if (isSignificantlyNewer) {
            return true;
        }
        // If the new fix is significantly older, use last location.
        if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (newLocation.getAccuracy() - lastLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // A newer fix from the same provider can be up to 200 m less accurate and still be
        // accepted.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), lastLocation.getProvider());

        // Determine the criteria we are using to presume that a location is better:
        // NOTE: The objective is to have the best accuracy, once it has it, the
        // most recent will be used
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            // newer and not less accurate, use it
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * Obtains the best last known location of the mobile device, querying the
     * GPS, network and passive providers in turn. If no location is available,
     * the method returns null.
     *
     * @return The best available location or null.
     */
    public Location getLocation() {
        Location lastLocation = null;
        for (String provider : LOCATION_QUERY_ORDER) {
            // The permission check runs for every provider. A provider is skipped if it is
            // disabled or if neither location permission is granted.
            if (locationManager.isProviderEnabled(provider)
                    && (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    updateCurrentLocation(lastLocation);
                }
            }
        }

        // This returns the cached location, which survives between calls. If no provider gives a
        // fix now, the previous best is returned.
        return this.lastKnownLocation;
    }

    public static String locationToString(Location location) {
        // A null location gives "NONE" rather than throwing.
        if (location == null)
            return "NONE";
        StringBuffer sb = new StringBuffer("");
        sb.append("[").append(location.getLatitude()).append(", ").append(location.getLongitude()).append("]");
        sb.append(", accuracy: ").append(location.getAccuracy()).append("m");
        sb.append(" @").append(new Date(location.getTime()));
        return sb.toString();
    }
}
