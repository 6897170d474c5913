/*
 * Writes a TD-SCDMA signal-strength record of five ints: tag 5, the shared asu, dbm and level from
 * the base class, then RSCP.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellSignalStrengthTdscdma;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellSignalStrengthTdscdmaCompactSerializer extends CellSignalStrengthCompactSerializer {

    public CellSignalStrengthTdscdmaCompactSerializer(CellSignalStrengthTdscdma tdscdma) {
        super(tdscdma);
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        // The tag goes first so a reader can pick the subtype before reading the common fields.
        stream.writeInt(CellInfoType.INFO_TYPE_TDSCDMA);
        super.writeToStream(stream);
        stream.writeInt(((CellSignalStrengthTdscdma)cellSignalStrength).getRscp());
    }
}
