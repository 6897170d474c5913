/*
 * A plain data holder for one stored measure: local id, server record id, send flag, timestamp,
 * location, signal strength and an optional GPS time difference. Every accessor reads or writes
 * its field directly, without validation.
 */
package eu.europa.ec.netbravo.measures;

import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.IStrenghMeasure;

public class Measure implements IMeasure {
    private long id;
    private boolean isSended;
    private long serverRecordId;
    private long time;
    private MeasureLocation locationInfo;
    private IStrenghMeasure strengh;
    private boolean hasGpsTimeDifference = false;
    private long gpsTimeDifference = 0;

    /**
     * Long.MAX_VALUE marks an absent time difference. It becomes 0 with the flag false, and any
     * smaller value is stored with the flag true.
     */
    public Measure(long id, long gpsTimeDifference) {
        if (gpsTimeDifference < Long.MAX_VALUE) {
            this.gpsTimeDifference = gpsTimeDifference;
            this.hasGpsTimeDifference = true;
        } else {
            this.gpsTimeDifference = 0;
            this.hasGpsTimeDifference = false;
        }
    }

    @Override
    public MeasureLocation getLocationInfo() {
        return locationInfo;
    }

    @Override
    public void setLocationInfo(MeasureLocation locationInfo) {
        this.locationInfo = locationInfo;
    }

    @Override
    public IStrenghMeasure getStrengh() {
        return strengh;
    }

    @Override
    public void setStrengh(IStrenghMeasure strengh) {
        this.strengh = strengh;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public long getServerRecordId() {
        return serverRecordId;
    }

    @Override
    public void setServerRecordId(long serverRecordId) {
        this.serverRecordId = serverRecordId;
    }

    @Override
    public boolean isSended() {
        return isSended;
    }

    @Override
    public void setIsSended(boolean sended) {
        isSended = sended;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean hasGpsTimeDifference() {
        return hasGpsTimeDifference;
    }

    /**
     * Setting the flag leaves gpsTimeDifference unchanged. Callers must keep the flag and the
     * value consistent themselves.
     */
    @Override
    public void setHasGpsTimeDifference(boolean hasGpsTimeDifference) {
        this.hasGpsTimeDifference = hasGpsTimeDifference;
    }

    @Override
    public long getGpsTimeDifference() {
        return gpsTimeDifference;
    }

    /**
     * Does not update hasGpsTimeDifference, unlike the constructor.
     */
    @Override
    public void setGpsTimeDifference(long gpsTimeDifference) {
        this.gpsTimeDifference = gpsTimeDifference;
    }
}
