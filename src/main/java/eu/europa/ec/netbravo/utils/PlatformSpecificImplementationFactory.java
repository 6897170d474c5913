package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import eu.europa.ec.netbravo.utils.Base.ILastLocationFinder;
import eu.europa.ec.netbravo.utils.Base.LocationUpdateRequester;
import eu.europa.ec.netbravo.utils.Base.SharedPreferenceSaver;

/**
 * Gives the implementation of each platform-dependent helper that suits the running Android
 * version.
 */
public class PlatformSpecificImplementationFactory {

    /**
     * The same finder and requester serve every version; only the preference saver varies.
     */
    public static ILastLocationFinder getLastLocationFinder(Context context) {
        return new GingerbreadLastLocationFinder(context);
    }

    public static LocationUpdateRequester getLocationUpdateRequester(LocationManager locationManager, Context context) {
        return new FroyoLocationUpdateRequester(locationManager, context);
    }

    /**
     * apply() from Gingerbread on, commit() with backup notice on Froyo, plain commit() before.
     */
    public static SharedPreferenceSaver getSharedPreferenceSaver(Context context) {
        // Newest version checked first, so a device gets the newest way it supports, e.g.
        // Gingerbread gets apply().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return new GingerbreadSharedPreferenceSaver(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return new FroyoSharedPreferenceSaver(context);
        }
        return new LegacySharedPreferenceSaver(context);
    }
}
