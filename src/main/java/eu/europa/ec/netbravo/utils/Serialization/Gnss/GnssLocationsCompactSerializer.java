/*
 * Writes a list of stored GNSS locations as an int count followed by each location's record,
 * obtained from the serializer factory for that element and written to the same stream in list
 * order.
 */
package eu.europa.ec.netbravo.utils.Serialization.Gnss;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.imlib.db.model.GnssLocation;
import eu.europa.ec.netbravo.imlib.db.model.GnssLocations;
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class GnssLocationsCompactSerializer extends BaseCompactSerializer {

    private final GnssLocations locations;

    public GnssLocationsCompactSerializer(GnssLocations locs){
        this.locations = locs;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException, NoSuchAlgorithmException {

        // A null list is written as a count of 0, so on the wire it cannot be told apart from an
        // empty list.
        if(locations.getGnssLocations() != null) {
            dos.writeInt(locations.getGnssLocations().size());
            for (GnssLocation loc : locations.getGnssLocations()) {
                CompactSerializerFactory.GetSerializer(loc).writeToStream(dos);
            }
        }
        else
            dos.writeInt(0);
    }
}
