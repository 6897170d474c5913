/*
 * Writes one stored GNSS location as a fixed sequence with no flag word: latitude, longitude and
 * accuracy as doubles, the provider as a length-prefixed char string, the time in milliseconds as
 * a long, eight doubles for altitude, MSL altitude, speed, bearing and their accuracies, and the
 * elapsed realtime nanoseconds as a long.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.imlib.db.model.GnssLocation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class GnssLocationCompactSerializer extends BaseCompactSerializer {

    private final GnssLocation location;

    public GnssLocationCompactSerializer(GnssLocation  location){
        this.location = location;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException, NoSuchAlgorithmException {

        //write values always avaliable
        dos.writeDouble(location.getLat());
        dos.writeDouble(location.getLon());
        dos.writeDouble(location.getAccuracy());

        //write string length then string
        dos.writeInt(location.getProvider().length());
        dos.writeChars(location.getProvider());

        //write values always avaliable
        dos.writeLong(location.getTimeMilliseconds());
        dos.writeDouble(location.getAltitude());
        dos.writeDouble(location.getVerticalAccuracy());

        dos.writeDouble(location.getMslaltitude());
        dos.writeDouble(location.getMslaltitudeAccuracy());

        dos.writeDouble(location.getSpeed());
        dos.writeDouble(location.getSpeedAccuracy());
        dos.writeDouble(location.getBearing());
        dos.writeDouble(location.getBearingAccuracy());
        dos.writeLong(location.getElapsedRealtimeNanos());
    }
}
