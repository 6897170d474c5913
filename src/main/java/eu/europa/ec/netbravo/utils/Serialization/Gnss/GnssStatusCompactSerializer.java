/*
 * Writes a GNSS status snapshot as the satellite count followed by one record per satellite index.
 * Each record starts with a flag word for the two optional values, baseband C/N0 and carrier
 * frequency, and then writes the fixed fields with the optional ones at their slots.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import android.location.GnssStatus;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class GnssStatusCompactSerializer extends BaseCompactSerializer {

    /**
     * Only bits 1 and 2 are used; bit 0 stays clear in every flag word written here.
     */
    public final int HAS_BASEBAND_CN0DBHZ = 1 << 1;
    public final int HAS_CARRIER_FREQUENCY = 1 << 2;
    private final GnssStatus status;

    public GnssStatusCompactSerializer(GnssStatus status){
        this.status = status;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException, NoSuchAlgorithmException {
        dos.writeInt(status.getSatelliteCount());
        for(int i = 0 ; i < status.getSatelliteCount(); i++){

            int flag = 0;

            if(status.hasBasebandCn0DbHz(i)) flag |= HAS_BASEBAND_CN0DBHZ;
            if(status.hasCarrierFrequencyHz(i)) flag |= HAS_CARRIER_FREQUENCY;

            // A record is 27 bytes with no optional values and 35 with both, each optional float
            // adding 4.
            dos.writeInt(flag);

            dos.writeBoolean(status.hasEphemerisData(i));
            dos.writeFloat(status.getAzimuthDegrees(i));
            if(status.hasBasebandCn0DbHz(i)) dos.writeFloat(status.getBasebandCn0DbHz(i));
            if(status.hasCarrierFrequencyHz(i)) dos.writeFloat(status.getCarrierFrequencyHz(i));
            dos.writeFloat(status.getCn0DbHz(i));
            dos.writeInt(status.getConstellationType(i));
            dos.writeFloat(status.getElevationDegrees(i));
            dos.writeInt(status.getSvid(i));
            dos.writeBoolean(status.hasAlmanacData(i));
            dos.writeBoolean(status.usedInFix(i));
        }
    }
}
