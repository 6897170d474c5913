/*
 * Bundles one GNSS measurement event as two byte streams, one for events and one for locations,
 * with its date, a flag for logging measures and a single chosen GnssLocation. The constructor
 * picks that location from three Android Locations. The IStreamEnvelope position and time getters
 * all read from it, so every position query is answered from one source.
 */
package eu.europa.ec.netbravo.imlib.db.model;

import android.location.Location;

import eu.europa.ec.netbravo.imlib.db.tables.ITable;

import java.util.Date;

public class GnssMeasurementEventEnvelope implements IStreamEnvelope {
    private int id;
    /**
     * Both byte arrays are kept by reference as given, not copied.
     */
    private byte[] gnssEventStream;
    private byte[] gnssLocationsStream;
    private Date measurementDateTime;
    private ITable.RowState state;
    /**
     * Must be non-null before getLat, getLon, getAccuracy, getProvider or getTimeMilliseconds is
     * called, since each one dereferences it; the no-argument constructor leaves it null.
     */
    private GnssLocation bestLocation;
    /**
     * Stored as given; only getLogMeasures and setLogMeasures use it here.
     */
    private boolean logMeasures;

    public GnssMeasurementEventEnvelope() {
    }

    /**
     * Example: with bestLocation null and medianLocation set, the median is wrapped; with both
     * null, latestLocation is wrapped whatever its value. Only the chosen Location is kept, and
     * the other two are dropped.
     */
    public GnssMeasurementEventEnvelope(Date measurementDateTime,
                                        Location medianLocation, Location latestLocation,
                                        Location bestLocation, byte[] gnssEventStream,
                                        byte[] gnssLocationsStream, boolean logMeasures) {

        this.measurementDateTime = measurementDateTime;
        this.gnssEventStream = gnssEventStream;
        this.gnssLocationsStream = gnssLocationsStream;
        this.logMeasures = logMeasures;
        // without a best location, fall back to the median location,
        // then to the latest location
        if (bestLocation != null) {
            this.setBestLocation(new GnssLocation(bestLocation));
        } else if (medianLocation != null) {
            this.setBestLocation(new GnssLocation(medianLocation));
        } else {
            this.setBestLocation(new GnssLocation(latestLocation));
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getMeasurementDateTime() {
        return measurementDateTime;
    }

    public double getLat() {
        return this.bestLocation.getLat();
    }

    public double getLon() {
        return this.bestLocation.getLon();
    }

    public double getAccuracy() {
        return this.bestLocation.getAccuracy();
    }

    public String getProvider() {
        return this.bestLocation.getProvider();
    }

    public long getTimeMilliseconds() {
        return this.bestLocation.getTimeMilliseconds();
    }

    public boolean getLogMeasures() {
        return this.logMeasures;
    }

    public void setMeasurementDateTime(Date measurementDateTime) {
        this.measurementDateTime = measurementDateTime;
    }

    public byte[] getGnssEventStream() {
        return gnssEventStream;
    }

    public void setGnssEventStream(byte[] gnssEventStream) {
        this.gnssEventStream = gnssEventStream;
    }

    public byte[] getGnssLocationsStream() {
        return gnssLocationsStream;
    }

    public void setGnssLocationsStream(byte[] gnssLocationsStream) {
        this.gnssLocationsStream = gnssLocationsStream;
    }

    public ITable.RowState getState() {
        return state;
    }

    @Override
    public void setState(ITable.RowState state) {
        this.state = state;
    }

    public GnssLocation getBestLocation() {
        return bestLocation;
    }

    public void setBestLocation(GnssLocation bestLocation) {
        this.bestLocation = bestLocation;
    }

    public void setLogMeasures(boolean logMeasures) {
        this.logMeasures = logMeasures;
    }

}
