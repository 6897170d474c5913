/*
 * Holds one satellite constellation's numeric type, its display name and a running satellite
 * count. GnssEventSummary creates one for the first satellite of each type and calls addSatellite
 * for every later satellite of that type.
 */
package eu.europa.ec.netbravo.measures;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConstellationSummary {
    private int constellationType;
    private String constellation;
    private int count;

    /**
     * The count starts at 1 because an instance is created for the constellation's first
     * satellite. The name is resolved only here, so a later setConstellationType leaves the stored
     * name unchanged.
     */
    public ConstellationSummary(@ConstellationType int constellationType) {
        this.constellationType = constellationType;
        constellation = getConstellationTypeString(constellationType);
        count = 1;
    }

    public int getConstellationType() {
        return constellationType;
    }

    public void setConstellationType(int constellationType) {
        this.constellationType = constellationType;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Called once for every further satellite of the same constellation type, so the count equals
     * the satellites seen.
     */
    public void addSatellite() {
        ++count;
    }

    /**
     * Maps codes 1 through 7 to fixed names. Any other value, including 0 or a negative number,
     * gives "Unknown".
     */
    private String getConstellationTypeString(@ConstellationType int constellationType) {
        switch (constellationType) {
            case 1:
                return "GPS";
            case 2:
                return "SBAS";
            case 3:
                return "Glonass";
            case 4:
                return "QZSS";
            case 5:
                return "Beidou";
            case 6:
                return "Galileo";
            case 7:
                return "IRNSS";
            default:
                return "Unknown";
        }
    }

    /**
     * Integer users should use to specify a satellite constellation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstellationType {}
}
