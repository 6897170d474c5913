/*
 * Writes the app's own measurements event type in the same layout as the GnssMeasurementsEvent
 * serializer: full-tracking header, clock record via the factory, a counted AGC list on API 33 and
 * above, then a counted measurement list.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import android.location.GnssAutomaticGainControl;
import android.location.GnssMeasurement;
import android.os.Build;

import eu.europa.ec.netbravo.beans.LocalGnssMeasurementsEvent;
import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public class LocalGnssMeasurementsEventCompactSerializer extends BaseCompactSerializer {

    LocalGnssMeasurementsEvent ev;

    public LocalGnssMeasurementsEventCompactSerializer(LocalGnssMeasurementsEvent ev){
        this.ev = ev;
    }
    @Override
    public void writeToStream(DataOutputStream dos) throws IOException, NoSuchAlgorithmException {

        // On API 34 and above both bytes are written every time, presence then value, so the
        // header is always two bytes there, unlike the GnssMeasurementsEvent serializer which
        // omits the value when presence is false; below API 34 it is a single false byte.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            dos.writeBoolean(ev.hasIsFullTracking());
            dos.writeBoolean(ev.isFullTracking());
        }
        else {
            dos.writeBoolean(false);
        }
        CompactSerializerFactory.GetSerializer(ev.getClock()).writeToStream(dos);

        // Below API 33 or with a null collection the AGC count is written as 0.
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

        // A null measurement collection also yields a count of 0 and no entries.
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
