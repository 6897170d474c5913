package eu.europa.ec.netbravo.beans;

import android.location.GnssAutomaticGainControl;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;

import java.util.Collection;

/**
 * Keeps references to the parts of a GnssMeasurementsEvent. Fields that the running API level does
 * not offer stay null or false.
 */
public class LocalGnssMeasurementsEvent{
    private final GnssClock mClock;
    private Collection<GnssMeasurement> mMeasurements;
    private Collection<GnssAutomaticGainControl> mGnssAgcs;
    private boolean mIsFullTracking;
    private final boolean mHasIsFullTracking;

    public LocalGnssMeasurementsEvent(GnssMeasurementsEvent event, boolean hasMeasurements) {
        // Measurements are taken only when hasMeasurements is true; otherwise getMeasurements
        // returns null.
        if (hasMeasurements) {
            mMeasurements = event.getMeasurements();
        }
        // Gain controls are read only on API 33 and above; below that the field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mGnssAgcs = event.getGnssAutomaticGainControls();
        }

        mClock = event.getClock();

        // Full tracking is read only on API 34 and above. Below that, both flags stay false.
        if (Build.VERSION.SDK_INT >= 34 /* Build.VERSION_CODES.UPSIDE_DOWN_CAKE */) {
            mIsFullTracking = event.isFullTracking();
            mHasIsFullTracking = event.hasIsFullTracking();
        } else {
            mHasIsFullTracking = false;
        }
    }

    /**
     * Gets the GNSS receiver internal clock.
     */
    public GnssClock getClock() {
        return mClock;
    }

    /**
     * Gets the collection of GnssMeasurement, or null if measurements were not copied.
     */
    public Collection<GnssMeasurement> getMeasurements() {
        return mMeasurements;
    }

    /**
     * Gets the collection of GnssAutomaticGainControl, or null below API 33.
     */
    public Collection<GnssAutomaticGainControl> getGnssAutomaticGainControls() {
        return mGnssAgcs;
    }

    /**
     * Returns the full tracking flag copied from the event (API 34 and above), {@code false} otherwise.
     */
    public boolean isFullTracking() {
        return mIsFullTracking;
    }

    /**
     * Returns whether the event carried a full tracking state (API 34 and above).
     */
    public boolean hasIsFullTracking() {
        return mHasIsFullTracking;
    }

    @Override
    public String toString() {
        return "GnssMeasurementsEvent["
                + mClock
                + " "
                + mMeasurements
                + " "
                + mGnssAgcs
                + " isFullTracking="
                + mIsFullTracking
                + "]";
    }

}
