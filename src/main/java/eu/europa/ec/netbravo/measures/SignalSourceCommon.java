/*
 * Holds the state shared by every signal source: the selected and sent flags, a server id, the
 * discovery time, a location and an optional GPS time offset. Subclasses supply the measure list
 * through getMeasures(). The array helpers and getLastMeasure all read that one list, so they
 * reflect whatever it holds at the moment of the call.
 */
package eu.europa.ec.netbravo.measures;

import android.location.Location;

import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;

import java.util.List;

public abstract class SignalSourceCommon implements ISignalSource {

    private long timeFound;

    private boolean selected;
    private boolean isSended;
    private Location location;


    private boolean hasGpsTimeDifference;
    private long gpsTimeDifference;
    private long serverId;

    public SignalSourceCommon(Location location, long gpsTimeDifference){
        selected = false;
        isSended = false;
        this.location = null;
        this.hasGpsTimeDifference = false;
        this.gpsTimeDifference =   0;
        // Long.MAX_VALUE means that no offset is known. Passing Long.MAX_VALUE leaves the offset
        // at 0 and the flag false, while passing 1500 stores 1500 and sets the flag true.
        if(gpsTimeDifference < Long.MAX_VALUE) {
            this.gpsTimeDifference = gpsTimeDifference;
            this.hasGpsTimeDifference = true;
        }
    }

    public abstract String getUniqueId();

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public double[] measureToArray(){
        List<IMeasure> measures = getMeasures();
        double[] newMeasures = new double[measures.size()];
        for(int i=0; i < measures.size(); i++)
            newMeasures[i] = measures.get(i).getStrengh().getStrenghtInDBm();
        return newMeasures;
    }

    @Override
    public double[] timeToArray(){
        List<IMeasure> measures = getMeasures();
        double[] newTimes = new double[measures.size()];
        for(int i=0; i < measures.size(); i++)
            newTimes[i] = measures.get(i).getTime();
        return newTimes;
    }

    @Override
    public IMeasure getLastMeasure()throws Exception{
        List<IMeasure> measures = getMeasures();
        // A null or empty list gives null rather than an exception, so callers must check the
        // result before using it.
        if(measures != null && measures.size() > 0)
            return measures.get(measures.size()-1);
        return null;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public boolean isSended() {
        return isSended;
    }

    @Override
    public void setSended(boolean sended) {
        isSended = sended;
    }

    public long getTimeFound() {
        return timeFound;
    }

    public void setTimeFound(long timeFound) {
        this.timeFound = timeFound;
    }

    @Override
    public boolean hasGpsTimeDifference(){
        return hasGpsTimeDifference;
    }

    @Override
    public void setHasGpsTimeDifference(boolean value){
        hasGpsTimeDifference = value;
    }

    @Override
    public long getGpsTimeDifference() {
        return gpsTimeDifference;
    }

    @Override
    public void setGpsTimeDifference(long gpsTimeDifference) {
        this.gpsTimeDifference = gpsTimeDifference;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

}
