/*
 * Writes one GNSS automatic gain control entry as carrier frequency (long), constellation type
 * (int) and level in dB (double), 20 bytes in all.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import android.location.GnssAutomaticGainControl;
import android.os.Build;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;

public class GnssAgcCompactSerializer extends BaseCompactSerializer {

    private final GnssAutomaticGainControl agc;

    public GnssAgcCompactSerializer(GnssAutomaticGainControl agc){
        this.agc = agc;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {
        // Below API 33 nothing at all is written, so an entry is either 20 bytes or empty
        // depending on the device level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dos.writeLong(agc.getCarrierFrequencyHz());
            dos.writeInt(agc.getConstellationType());
            dos.writeDouble(agc.getLevelDb());
        }
    }
}
