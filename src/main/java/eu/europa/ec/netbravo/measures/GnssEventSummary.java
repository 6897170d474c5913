/*
 * Summarises one GNSS measurement event: how many satellites it reports, how many distinct
 * constellations they belong to and how many satellites are in each, plus the event's gain control
 * readings. The constructor does all the work in one pass over the measurements, and the getters
 * only read the results.
 */
package eu.europa.ec.netbravo.measures;

import android.location.GnssAutomaticGainControl;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

public class GnssEventSummary {

    private boolean hasGainControl;
    private int gainControlsCount;
    private int constellationCount;
    private int numberOfSatellite;
    private Collection<ConstellationSummary> constellationSummaries;
    private final Collection<GnssAutomaticGainControl> gnssAgcs;

    public GnssEventSummary(GnssMeasurementsEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag and count are set only when the event carries at least one gain control.
            // Otherwise they stay at their default false and 0.
            if (event.getGnssAutomaticGainControls().size() > 0) {
                this.hasGainControl = true;
                this.gainControlsCount = event.getGnssAutomaticGainControls().size();
            }
        } else {
            this.hasGainControl = false;
            this.gainControlsCount = 0;
        }
        // Counts every measurement, so a satellite reported more than once is counted more than
        // once.
        this.numberOfSatellite = event.getMeasurements().size();
        constellationSummaries = new ArrayList<>();
        // Adds 1 to the constellation count only when a new summary is created. For example, types
        // 1, 1, 6 give GPS with count 2, Galileo with count 1, and a constellation count of 2.
        event.getMeasurements().forEach(gm -> {
            this.constellationCount += addNewSatelliteInConstellation(gm);
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Keeps the event's own collection instead of a copy.
            gnssAgcs = event.getGnssAutomaticGainControls();
        } else {
            gnssAgcs = new ArrayList<GnssAutomaticGainControl>();
        }
    }

    private int addNewSatelliteInConstellation(GnssMeasurement gm) {
        // Linear search by constellation type; summaries stay in first-seen order.
        ConstellationSummary summary = constellationSummaries.stream().filter(c -> gm.getConstellationType() == c.getConstellationType()).findFirst().orElse(null);
        if (summary == null) {
            constellationSummaries.add(new ConstellationSummary(gm.getConstellationType()));
            return 1;
        }
        summary.addSatellite();
        return 0;
    }

    public String getListOfConstellations() {

        StringBuilder builder = new StringBuilder();
        // Names are joined with a trailing space, for example "GPS Galileo ", or "" when there are
        // no measurements.
        constellationSummaries.forEach(cs -> builder.append(cs.getConstellation()).append(' '));
        return builder.toString();
    }

    public Collection<GnssAutomaticGainControl> getGnssAgcs() {
        return gnssAgcs;
    }

    public boolean hasGainControl() {
        return hasGainControl;
    }

    public void setHasGainControl(boolean hasGainControl) {
        this.hasGainControl = hasGainControl;
    }

    public int getGainControlsCount() {
        return gainControlsCount;
    }

    public void setGainControlsCount(int gainControlsCount) {
        this.gainControlsCount = gainControlsCount;
    }

    public int getConstellationCount() {
        return constellationCount;
    }

    public void setConstellationCount(int constellationCount) {
        this.constellationCount = constellationCount;
    }

    public int getNumberOfSatellite() {
        return numberOfSatellite;
    }

    public void setNumberOfSatellite(int numberOfSatellite) {
        this.numberOfSatellite = numberOfSatellite;
    }

    public Collection<ConstellationSummary> getConstellationSummaries() {
        return constellationSummaries;
    }

    public void setConstellationSummaries(Collection<ConstellationSummary> constellationSummaries) {
        this.constellationSummaries = constellationSummaries;
    }
}
