/*
 * Tracks one signal's gain level through two 15-reading windows. The first window is a rolling
 * average of every reading. The second feeds a peak value, but only after a number of calibration
 * readings have passed. The peak is set once the peak window is full with a nonzero mean, and
 * afterwards it only rises. Both AddAgc overloads apply identical logic, for real and emulated
 * readings.
 */
package eu.europa.ec.netbravo.measures;

import android.location.GnssAutomaticGainControl;
import android.os.Build;

public class GnssAgcFrequencyAccumulator {
    public int constellationType;

    public int frequencyNumber;
    private final GnssAgcCircularAverage average;
    /**
     * Window used only for peak tracking; it receives no readings during calibration.
     */
    private final GnssAgcCircularAverage maxAverage;
    /**
     * A value of 0.0 means the peak has not been set yet.
     */
    private Double maxValue = 0.0;
    /**
     * Decremented once per reading until 0; readings during this phase skip the peak window.
     */
    private int calibrationCycles;
    private final int index;

    private long frequencyValue;

    public GnssAgcFrequencyAccumulator(GnssAutomaticGainControl firstAgc, int frequencyNumber,
                                       int windowSize, int index, int calibrationCycles)
    {
        average = new GnssAgcCircularAverage(windowSize);
        maxAverage = new GnssAgcCircularAverage(windowSize);
        this.calibrationCycles = calibrationCycles;
        this.index = index;
        // Below API 33, frequency, constellation and frequencyNumber keep their default 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            frequencyValue = firstAgc.getCarrierFrequencyHz();
            constellationType = firstAgc.getConstellationType();
            this.frequencyNumber = frequencyNumber;
        }
    }

    public GnssAgcFrequencyAccumulator(GnssAutomaticGainControlEmulator firstAgc, int frequencyNumber,
                                       int windowSize, int index, int calibrationCycles) {
        average = new GnssAgcCircularAverage(windowSize);
        maxAverage = new GnssAgcCircularAverage(windowSize);
        this.calibrationCycles = calibrationCycles;
        this.index = index;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            frequencyValue = firstAgc.getCarrierFrequencyHz();
            constellationType = firstAgc.getConstellationType();
            this.frequencyNumber = frequencyNumber;
        }
    }

    public int getIndex()
    {
        return index;
    }

    public void AddAgc(GnssAutomaticGainControl agc)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            double value = agc.getLevelDb();
            // During calibration the reading still goes into the plain average below, just not the
            // peak window.
            if (calibrationCycles > 0)
                calibrationCycles--;
            else {
                maxAverage.enQueue(value);
                // The first peak needs a full window. For example, with calibration 2 and window
                // 15, readings 3 through 17 fill it, so the peak is first set on reading 17. After
                // that it is replaced only by a higher window mean.
                if (maxValue == 0 && maxValueInitialized()) {
                    maxValue = maxAverage.getAverage();
                } else if (maxValue != 0 && maxValue < maxAverage.getAverage()) {
                    maxValue = maxAverage.getAverage();
                }
            }
            average.enQueue(value);
        }
    }

    public void AddAgc(GnssAutomaticGainControlEmulator agc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            double value = agc.getLevelDb();
            if (calibrationCycles > 0)
                calibrationCycles--;
            else {
                maxAverage.enQueue(value);
                if (maxValue == 0 && maxValueInitialized()) {
                    maxValue = maxAverage.getAverage();
                } else if (maxValue != 0 && maxValue < maxAverage.getAverage()) {
                    maxValue = maxAverage.getAverage();
                }
            }
            average.enQueue(value);
        }
    }

    public boolean maxValueInitialized()
    {
        // True only when the peak window holds at least size readings and their rounded mean is
        // not zero.
        return maxAverage.getElementsSize() >= maxAverage.getSize() && maxAverage.getAverage() != 0;
    }

    public int getFrequencyNumber() {
        return frequencyNumber;
    }

    public int getConstellationType() {
        return constellationType;
    }

    public long getFrequencyValue() {
        return frequencyValue;
    }

    public Double getAverage()
    {
        return average.getAverage();
    }

    public Double getMaxValue()
    {
        return maxValue;
    }
}
