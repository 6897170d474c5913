/*
 * Serializes one GNSS satellite measurement as a 32-bit flag word followed by the measurement
 * fields. Optional fields are written only when their has-check is true, and each such check sets
 * a matching bit in the flag word, so the reader decodes the word before reading the body.
 * Mandatory fields such as accumulated delta range, C/N0, constellation, pseudorange rate,
 * received satellite time, state, svid and time offset are interleaved with the optional ones at
 * fixed positions, so the write order below is the format.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import android.location.GnssMeasurement;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;

public class GnssMeasurementCompactSerializer extends BaseCompactSerializer {

    /**
     * Bit positions 0 through 11, one per optional field; readers need these same positions.
     */
    public final int HAS_AUTOMATIC_GAIN_CONTROL = 1<<0;
    public final int     HAS_BASEBAND_CN0DBHZ = 1<<1;
    public final int      HAS_CARRIER_FREQUENCY = 1<<2;
    public final int     HAS_CODE_TYPE = 1<<3;
    public final int     HAS_FULL_INTER_SIGNAL_BIAS_NANOS = 1<<4;
    public final int     HAS_FULL_INTER_SIGNAL_BIAS_UNCERTAINTY_NANOS = 1<<5;
    public final int     HAS_SATELLITE_INTER_SIGNAL_BIAS_NANOS = 1<<6;
    public final int     HAS_SATELLITE_INTER_SIGNAL_BIAS_UNCERTAINTY_NANOS = 1<<7;
    public final int     HAS_SSNR_INDB = 1<<8;
    public final int     HAS_CARRIER_CYCLE = 1<<9;
    public final int     HAS_CARRIER_PHASE = 1<<10;
    public final int     HAS_CARRIER_PHASE_UNCERTAINTY = 1<<11;

    private final GnssMeasurement mes;
    /**
     * Flag word built by OR-ing in bits during writeToStream; it starts at 0.
     */
    private int gnssMeasurementFlag = 0;

    public GnssMeasurementCompactSerializer(GnssMeasurement mes) {
        this.mes = mes;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {

        //generate flags and write to stream
        if(mes.hasAutomaticGainControlLevelDb()) gnssMeasurementFlag |=  HAS_AUTOMATIC_GAIN_CONTROL;
        if(mes.hasBasebandCn0DbHz()) gnssMeasurementFlag |=  HAS_BASEBAND_CN0DBHZ;
        if(mes.hasCarrierFrequencyHz()) gnssMeasurementFlag |=  HAS_CARRIER_FREQUENCY;
        if(mes.hasCodeType()) gnssMeasurementFlag |=  HAS_CODE_TYPE;
        if(mes.hasFullInterSignalBiasNanos()) gnssMeasurementFlag |=  HAS_FULL_INTER_SIGNAL_BIAS_NANOS;
        if(mes.hasFullInterSignalBiasUncertaintyNanos()) gnssMeasurementFlag |=  HAS_FULL_INTER_SIGNAL_BIAS_UNCERTAINTY_NANOS;
        if(mes.hasSatelliteInterSignalBiasNanos()) gnssMeasurementFlag |=  HAS_SATELLITE_INTER_SIGNAL_BIAS_NANOS;
        if(mes.hasSatelliteInterSignalBiasUncertaintyNanos()) gnssMeasurementFlag |=  HAS_SATELLITE_INTER_SIGNAL_BIAS_UNCERTAINTY_NANOS;
        if(mes.hasSnrInDb()) gnssMeasurementFlag |=  HAS_SSNR_INDB;
        if(mes.hasCarrierCycles()) gnssMeasurementFlag |=  HAS_CARRIER_CYCLE;
        if(mes.hasCarrierPhase()) gnssMeasurementFlag |=  HAS_CARRIER_PHASE;
        if(mes.hasCarrierPhaseUncertainty()) gnssMeasurementFlag |=  HAS_CARRIER_PHASE_UNCERTAINTY;
        // Example: a measurement with only carrier frequency and SNR available gives 4 + 256 =
        // 260, so the body gains a 4-byte float for the carrier frequency and an 8-byte double for
        // SNR, each at its own slot.
        dos.writeInt(gnssMeasurementFlag);


        dos.writeDouble(mes.getAccumulatedDeltaRangeMeters());
        dos.writeInt(mes.getAccumulatedDeltaRangeState());
        dos.writeDouble(mes.getAccumulatedDeltaRangeUncertaintyMeters());
        if(mes.hasAutomaticGainControlLevelDb()) dos.writeDouble(mes.getAutomaticGainControlLevelDb());
        if(mes.hasBasebandCn0DbHz()) dos.writeDouble(mes.getBasebandCn0DbHz());
        // Carrier frequency is written as a 4-byte float rather than a double, so a reader must
        // take 4 bytes here when bit 2 is set.
        if(mes.hasCarrierFrequencyHz()) dos.writeFloat(mes.getCarrierFrequencyHz());
        dos.writeDouble(mes.getCn0DbHz());
        if(mes.hasCodeType()) {
            // Code type is a char count followed by two bytes per char, e.g. "C" takes 4 + 2
            // bytes.
            dos.writeInt(mes.getCodeType().length());
            dos.writeChars(mes.getCodeType());
        }
        dos.writeInt(mes.getConstellationType());
        if(mes.hasFullInterSignalBiasNanos()) dos.writeDouble(mes.getFullInterSignalBiasNanos());
        if(mes.hasFullInterSignalBiasUncertaintyNanos()) dos.writeDouble(mes.getFullInterSignalBiasUncertaintyNanos());
        dos.writeInt(mes.getMultipathIndicator());
        dos.writeDouble(mes.getPseudorangeRateMetersPerSecond());
        dos.writeDouble(mes.getPseudorangeRateUncertaintyMetersPerSecond());
        // Received satellite time and its uncertainty are both longs in nanoseconds.
        dos.writeLong(mes.getReceivedSvTimeNanos());
        dos.writeLong(mes.getReceivedSvTimeUncertaintyNanos());
        if(mes.hasSatelliteInterSignalBiasNanos()) dos.writeDouble(mes.getSatelliteInterSignalBiasNanos());
        if(mes.hasSatelliteInterSignalBiasUncertaintyNanos()) dos.writeDouble(mes.getSatelliteInterSignalBiasUncertaintyNanos());
        if(mes.hasSnrInDb()) dos.writeDouble(mes.getSnrInDb());
        dos.writeInt(mes.getState());
        dos.writeInt(mes.getSvid());
        dos.writeDouble(mes.getTimeOffsetNanos());
        // Carrier cycles is a long while carrier phase and its uncertainty are doubles; these
        // three close the record.
        if(mes.hasCarrierCycles()) dos.writeLong(mes.getCarrierCycles());
        if(mes.hasCarrierPhase()) dos.writeDouble(mes.getCarrierPhase());
        if(mes.hasCarrierPhaseUncertainty()) dos.writeDouble(mes.getCarrierPhaseUncertainty());

    }
}
