/*
 * Plain data holder for a single sensor reading. It has the measurement time, an optional GPS time
 * difference, the sensor id, power, resolution and a MeasureLocation. Extending SynchedObjectBean
 * adds the local id, server record id and sent flag, so readings can be tracked as sent or unsent.
 */
package eu.europa.ec.netbravo.beans;

import eu.europa.ec.netbravo.measures.MeasureLocation;

public class SensorMeasureBean extends SynchedObjectBean {
    // general data
    private long measureTime;
    /**
     * A long cannot be null, so this flag is what tells whether gpsTimeDifference holds a value.
     */
    private boolean hasGpsTimeDifference;
    private long gpsTimeDifference;
    // specific data
    private int sensorId;
    private int power;
    private int resolution;
    /**
     * Stored as given, with no copy.
     */
    private MeasureLocation location;

    // getters & setters
    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public boolean isHasGpsTimeDifference() {
        return hasGpsTimeDifference;
    }

    public void setHasGpsTimeDifference(boolean hasGpsTimeDifference) {
        this.hasGpsTimeDifference = hasGpsTimeDifference;
    }

    public long getGpsTimeDifference() {
        return gpsTimeDifference;
    }

    public void setGpsTimeDifference(long gpsTimeDifference) {
        this.gpsTimeDifference = gpsTimeDifference;
    }

    public int getSensorId() {
        return sensorId;
    }

    public void setSensorId(int sensorId) {
        this.sensorId = sensorId;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public MeasureLocation getLocation() {
        return location;
    }

    public void setLocation(MeasureLocation location) {
        this.location = location;
    }

}
