/*
 * Wraps a collection of GnssLocation values that starts as an empty ArrayList and is replaced
 * outright by setGnssLocations.
 */
package eu.europa.ec.netbravo.imlib.db.model;

import java.util.ArrayList;
import java.util.Collection;

public class GnssLocations {
    private Collection<GnssLocation> gnssLocations = new ArrayList<GnssLocation>();

    public Collection<GnssLocation> getGnssLocations() {
        return gnssLocations;
    }

    public void setGnssLocations(Collection<GnssLocation> gnssLocations) {
        this.gnssLocations = gnssLocations;
    }
}
