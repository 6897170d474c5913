package eu.europa.ec.netbravo.measures;

/**
 * Where and when a measure was taken: the fix time, position, altitude, accuracy in metres and
 * the provider that gave it.
 */
public class MeasureLocation {
    /**
     * Every field is final and set only by the constructor, so an instance cannot change after it
     * is built.
     */
    private final long time;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final double accuracy;
    private final String provider;

    public MeasureLocation(long time, double latitude, double longitude, double altitude, double accuracy,
                           String provider) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }
}
