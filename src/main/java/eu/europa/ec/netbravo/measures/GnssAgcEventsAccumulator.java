/*
 * Routes each automatic gain control reading to a per-signal accumulator keyed by constellation
 * type and carrier frequency, creating it on first sight. New accumulators get a one-based index
 * in creation order and a frequency number ranking that carrier within its constellation. Real
 * readings and emulated ones follow the same path, and both do nothing below API 33. reset clears
 * both maps, so indexes and frequency numbers restart from 1.
 */
package eu.europa.ec.netbravo.measures;

import android.location.GnssAutomaticGainControl;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GnssAgcEventsAccumulator {

    private final Map<String, GnssAgcFrequencyAccumulator> agcFrequencies;

    /**
     * Per constellation type, the carrier frequencies in the order they were first registered.
     */
    private final Map<Integer, List<Long>> agcConstellation;

    private final int calibrationCycles;

    public GnssAgcEventsAccumulator(int calibrationCycles)
    {
        agcFrequencies = new HashMap<>();
        agcConstellation = new HashMap<>();
        this.calibrationCycles = calibrationCycles;
    }

    /**
     * Appends the frequency, then returns the one-based position of its first occurrence. For
     * example, GPS at A and then B gives [A] → 1, then [A, B] → 2. Callers reach this only for an
     * unseen key, so each frequency is appended once per constellation.
     */
    private int getFrequencyNum(int constellationType, long carrierFrequencyInHz)
    {
        int frequencyNum = 0;
        if (!agcConstellation.containsKey(constellationType))
            agcConstellation.put(constellationType, new ArrayList<>());
        agcConstellation.get(constellationType).add(carrierFrequencyInHz);
        for (long frequency : agcConstellation.get(constellationType)) {
            frequencyNum++;
            if (frequency == carrierFrequencyInHz)
                break;
        }
        return frequencyNum;
    }

    public void reset()
    {
        agcFrequencies.clear();
        agcConstellation.clear();
    }

    public void AddAgc(GnssAutomaticGainControl agc)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String agcKey = getKey(agc);
            if (!agcFrequencies.containsKey(agcKey)) {
                // Uses a window of 15 readings. The index is the map size before insertion plus
                // one, so the first signal gets 1, the next 2, and so on.
                agcFrequencies.put(agcKey, new GnssAgcFrequencyAccumulator(agc,
                        getFrequencyNum(agc.getConstellationType(), agc.getCarrierFrequencyHz()), 15,
                        agcFrequencies.size() + 1, calibrationCycles));
            }
            // The entry exists here because the block above creates any missing one.
            Objects.requireNonNull(agcFrequencies.get(agcKey)).AddAgc(agc);
        }
    }

    public static String getKey(GnssAutomaticGainControl agc)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Key format "type-frequency", for example "1-1575420000". The int overload of
            // getAgcIndex builds the same format.
            return agc.getConstellationType() + "-" + agc.getCarrierFrequencyHz();
        } else return null;
    }

    public int getAgcIndex(GnssAutomaticGainControl agc)
    {
        // Throws NullPointerException for a signal never added, including below API 33, where the
        // key is null.
        return Objects.requireNonNull(agcFrequencies.get(getKey(agc))).getIndex();
    }

    public int getAgcIndex(int constellation, long carrierFrequencyHz)
    {
        return Objects.requireNonNull(agcFrequencies.get(constellation + "-" + carrierFrequencyHz)).getIndex();
    }

    public void AddAgc(GnssAutomaticGainControlEmulator agc)
    {
        // The emulator path is also gated on API 33, so emulated readings are ignored on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String agcKey = getKey(agc);
            if (!agcFrequencies.containsKey(agcKey)) {
                agcFrequencies.put(agcKey, new GnssAgcFrequencyAccumulator(agc,
                        getFrequencyNum(agc.getConstellationType(), agc.getCarrierFrequencyHz()), 15, agcFrequencies.size() + 1, calibrationCycles));
            }
            Objects.requireNonNull(agcFrequencies.get(agcKey)).AddAgc(agc);
        }
    }

    public static String getKey(GnssAutomaticGainControlEmulator agc) {
        return agc.getConstellationType() + "-" + agc.getCarrierFrequencyHz();
    }

    public int getAgcIndex(GnssAutomaticGainControlEmulator agc) {
        return Objects.requireNonNull(agcFrequencies.get(getKey(agc))).getIndex();
    }

    public List<GnssAgcFrequencyAccumulator> getFrequencies() {
        // A new list of the accumulators, in HashMap iteration order rather than by index.
        return new ArrayList<>(agcFrequencies.values());
    }
}
