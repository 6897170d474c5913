/*
 * Contract for finding a recent best location, reporting later changes to a listener, and
 * cancelling.
 */
package eu.europa.ec.netbravo.utils.Base;

import android.location.Location;
import android.location.LocationListener;

public interface ILastLocationFinder {

    void setChangedLocationListener(LocationListener locListener);

    Location getLastBestLocation(int minDistance, long minTime);

    void cancel();
}
