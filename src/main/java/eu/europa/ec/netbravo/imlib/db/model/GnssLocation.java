/*
 * Holds one location fix in plain fields with getters. The Location constructor copies each value,
 * taking accuracies and mean sea level values only after the matching has-check passes. The
 * no-argument constructor leaves every field at its default, and only lat, lon, accuracy and
 * provider can be set afterwards.
 */
package eu.europa.ec.netbravo.imlib.db.model;

import android.location.Location;
import android.os.Build;

/**
 * One location fix kept with the GNSS measurements: copied from an android Location, or filled
 * field by field when read back from the database. Accuracies the fix does not have stay 0.
 */
public class GnssLocation {
    private double lat;
    private double lon;
    private double accuracy;
    private String provider;
    /**
     * Wall-clock time of the fix in milliseconds since the epoch, as Location.getTime gives it.
     */
    private long timeMilliseconds;
    private double altitude;
    private double verticalAccuracy;
    private double mslaltitude;
    private double mslaltitudeAccuracy;
    private double speed;
    private double speedAccuracy;
    private double bearing;
    private double bearingAccuracy;
    /**
     * Time since boot in nanoseconds, unaffected by changes to the wall clock.
     */
    private long elapsedRealtimeNanos;

    public GnssLocation() {
    }

    public GnssLocation(Location location) {
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
        // getAccuracy returns a float in metres; widening to double keeps its binary value, so
        // 3.8f reads back as 3.799999952316284.
        this.accuracy = location.getAccuracy();
        this.provider = location.getProvider();
        this.timeMilliseconds = location.getTime();
        this.altitude = location.getAltitude();
        if (location.hasVerticalAccuracy()) {
            this.verticalAccuracy = location.getVerticalAccuracyMeters();
        }
        // The mean sea level altitude exists only from API 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On devices below that level both MSL fields stay 0.
            if (location.hasMslAltitude()) {
                this.mslaltitude = location.getMslAltitudeMeters();
            }
            if (location.hasMslAltitudeAccuracy()) {
                this.mslaltitudeAccuracy = location.getMslAltitudeAccuracyMeters();
            }
        }
        // Speed in m/s and bearing in degrees are copied as given; a Location without them reports
        // 0.
        this.speed = location.getSpeed();
        if (location.hasSpeedAccuracy()) {
            this.speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
        }
        this.bearing = location.getBearing();
        if (location.hasBearingAccuracy()) {
            this.bearingAccuracy = location.getBearingAccuracyDegrees();
        }
        this.elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
    }

    public double getLat() {
        return lat;
    }

    /**
     * Setters exist only for lat, lon, accuracy and provider; an object built empty keeps every
     * other field at 0.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTimeMilliseconds() {
        return timeMilliseconds;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public double getMslaltitude() {
        return mslaltitude;
    }

    public double getMslaltitudeAccuracy() {
        return mslaltitudeAccuracy;
    }

    public double getSpeed() {
        return speed;
    }

    public double getSpeedAccuracy() {
        return speedAccuracy;
    }

    public double getBearing() {
        return bearing;
    }

    public double getBearingAccuracy() {
        return bearingAccuracy;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtimeNanos;
    }
}
