/*
 * Serializes a GNSS measurements event as a full-tracking header, then the clock record, then a
 * counted list of automatic gain control entries, then a counted list of measurements, each nested
 * record produced by the serializer factory for that object and written in sequence to the same
 * stream.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import android.location.GnssAutomaticGainControl;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class GnssMeasurementsEventCompactSerializer extends BaseCompactSerializer {

    GnssMeasurementsEvent ev;

    public GnssMeasurementsEventCompactSerializer(GnssMeasurementsEvent ev){
        this.ev = ev;
    }
    @Override
    public void writeToStream(DataOutputStream dos) throws IOException, NoSuchAlgorithmException {

        // On API 34 and above the first byte says whether full-tracking is known and a second byte
        // with its value follows only when it is; below API 34 a single false byte is written, so
        // readers see "not known" there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            dos.writeBoolean(ev.hasIsFullTracking());
            if(ev.hasIsFullTracking()) {
                dos.writeBoolean(ev.isFullTracking());
            }
        }
        else {
            dos.writeBoolean(false);
        }
        CompactSerializerFactory.GetSerializer(ev.getClock()).writeToStream(dos);

        // The AGC list is only read from the event on API 33 and above; below that, and when the
        // collection is null, a count of 0 is written so the list is empty on the wire.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Collection<GnssAutomaticGainControl> agcs = ev.getGnssAutomaticGainControls();
            if(agcs != null) {
                dos.writeInt(agcs.size());
                for (GnssAutomaticGainControl agc : agcs) {
                    CompactSerializerFactory.GetSerializer(agc).writeToStream(dos);
                }
            }
            else dos.writeInt(0);
        }
        else dos.writeInt(0);

        // A null measurement collection is written as a count of 0.
        Collection<GnssMeasurement> meses = ev.getMeasurements();
        if(meses != null) {
            dos.writeInt(meses.size());
            for (GnssMeasurement mes : meses) {
                CompactSerializerFactory.GetSerializer(mes).writeToStream(dos);
            }
        }
        else dos.writeInt(0);
    }
}
