/*
 * Base for the per-technology signal-strength serializers: holds the CellSignalStrength and writes
 * the three values all technologies share, asu level, dbm and level, as ints.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellSignalStrength;

import androidx.annotation.NonNull;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public abstract class CellSignalStrengthCompactSerializer extends BaseCompactSerializer {

    /**
     * Protected so subclasses can cast it to their own CellSignalStrength subtype; each subclass
     * constructor accepts only that subtype.
     */
    protected CellSignalStrength cellSignalStrength;

    public CellSignalStrengthCompactSerializer(CellSignalStrength cellSignalStrength) {
        this.cellSignalStrength = cellSignalStrength;
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(cellSignalStrength.getAsuLevel());
        stream.writeInt(cellSignalStrength.getDbm());
        stream.writeInt(cellSignalStrength.getLevel());
    }
}
