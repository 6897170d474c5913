/*
 * Serializes a GNSS clock reading as a 32-bit flag word followed by the clock's values in a fixed
 * order. Each optional value is written only when its has-check is true, and that same check sets
 * its bit in the flag word, so a reader decodes the word first and then reads exactly the fields
 * whose bits are set. The hardware clock discontinuity count and the receiver time in nanoseconds
 * are written unconditionally, at fixed positions within that sequence.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import android.location.GnssClock;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;

public class GnssClockCompactSerializer extends BaseCompactSerializer {

    /**
     * One bit per optional clock value, bits 0 through 11, in the same order the values are later
     * written; a reader needs these same positions to decode the flag word.
     */
    public final int HAS_BIAS_NANOS = 1<<0;
    public final int     HAS_BIAS_UNCERTAINTY_NANOS = 1<<1;
    public final int      HAS_DRIFT_NANOS_PER_SECOND = 1<<2;
    public final int     HAS_DRIFT_UNCERTAINTY_NANOS_PER_SECOND = 1<<3;
    public final int     HAS_ELAPSED_REALTIME_NANOS = 1<<4;
    public final int     HAS_ELAPSED_REALTIME_UNCERTAINTY_NANOS = 1<<5;
    public final int     HAS_FULL_BIAS_NANOS = 1<<6;
    public final int     HAS_LEAP_SECOND = 1<<7;
    public final int     HAS_REFERENCE_CARRIER_FREQUENZYHZ_FOR_IBS = 1<<8;
    public final int     HAS_REFERENCE_CODE_TYPE_FOR_IBS = 1<<9;
    public final int     HAS_REFERENCE_CONSTELLATION_TYPE_FOR_IBS = 1<<10;
    public final int     HAS_TIME_UNCERTAINTY_NANOS = 1<<11;

    private final GnssClock clock;
    /**
     * Flag word that writeToStream fills by OR-ing in bits; it starts at 0.
     */
    private int gnssClockFlags = 0;

    public GnssClockCompactSerializer(GnssClock clock) {
        this.clock = clock;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {

        //generate flags and write to stream
        if(clock.hasBiasNanos()) gnssClockFlags |= HAS_BIAS_NANOS;
        if(clock.hasBiasUncertaintyNanos()) gnssClockFlags |= HAS_BIAS_UNCERTAINTY_NANOS;
        if(clock.hasDriftNanosPerSecond()) gnssClockFlags |= HAS_DRIFT_NANOS_PER_SECOND;
        if(clock.hasDriftUncertaintyNanosPerSecond()) gnssClockFlags |= HAS_DRIFT_UNCERTAINTY_NANOS_PER_SECOND;
        if(clock.hasElapsedRealtimeNanos()) gnssClockFlags |= HAS_ELAPSED_REALTIME_NANOS;
        if(clock.hasElapsedRealtimeUncertaintyNanos()) gnssClockFlags |= HAS_ELAPSED_REALTIME_UNCERTAINTY_NANOS;
        if(clock.hasFullBiasNanos()) gnssClockFlags |= HAS_FULL_BIAS_NANOS;
        if(clock.hasLeapSecond()) gnssClockFlags |= HAS_LEAP_SECOND;
        if(clock.hasReferenceCarrierFrequencyHzForIsb()) gnssClockFlags |= HAS_REFERENCE_CARRIER_FREQUENZYHZ_FOR_IBS;
        if(clock.hasReferenceCodeTypeForIsb()) gnssClockFlags |= HAS_REFERENCE_CODE_TYPE_FOR_IBS;
        if(clock.hasReferenceConstellationTypeForIsb()) gnssClockFlags |= HAS_REFERENCE_CONSTELLATION_TYPE_FOR_IBS;
        if(clock.hasTimeUncertaintyNanos()) gnssClockFlags |= HAS_TIME_UNCERTAINTY_NANOS;
        // Example: with only bias and full bias present the word is 1 + 64 = 65 and the whole
        // record is 32 bytes: the int word, the bias double, the full-bias long, the discontinuity
        // int and the time long.
        dos.writeInt(gnssClockFlags);

        //write capable values
        if(clock.hasBiasNanos()) dos.writeDouble(clock.getBiasNanos());
        if(clock.hasBiasUncertaintyNanos()) dos.writeDouble(clock.getBiasUncertaintyNanos());
        if(clock.hasDriftNanosPerSecond()) dos.writeDouble(clock.getDriftNanosPerSecond());
        if(clock.hasDriftUncertaintyNanosPerSecond()) dos.writeDouble(clock.getDriftUncertaintyNanosPerSecond());
        if(clock.hasElapsedRealtimeNanos()) dos.writeLong(clock.getElapsedRealtimeNanos());
        if(clock.hasElapsedRealtimeUncertaintyNanos()) dos.writeDouble(clock.getElapsedRealtimeUncertaintyNanos());
        if(clock.hasFullBiasNanos()) dos.writeLong(clock.getFullBiasNanos());

        // this is always avaliable
        // number of hardware clock discontinuities since the hardware clock was last reset
        dos.writeInt(clock.getHardwareClockDiscontinuityCount());

        if(clock.hasLeapSecond()) dos.writeInt(clock.getLeapSecond());
        if(clock.hasReferenceCarrierFrequencyHzForIsb()) dos.writeDouble(clock.getReferenceCarrierFrequencyHzForIsb());
        if(clock.hasReferenceCodeTypeForIsb()) {
            // The code type is written as its char count followed by two bytes per char from
            // writeChars, so "C" takes a 4-byte length of 1 and then 2 bytes.
            dos.writeInt(clock.getReferenceCodeTypeForIsb().length());
            dos.writeChars(clock.getReferenceCodeTypeForIsb());
        }
        if(clock.hasReferenceConstellationTypeForIsb()) dos.writeInt(clock.getReferenceConstellationTypeForIsb());

        // this is always avaliable
        //doc says: The GNSS receiver internal hardware clock value in nanoseconds
        dos.writeLong(clock.getTimeNanos());

        if(clock.hasTimeUncertaintyNanos()) dos.writeDouble(clock.getTimeUncertaintyNanos());
    }
}
