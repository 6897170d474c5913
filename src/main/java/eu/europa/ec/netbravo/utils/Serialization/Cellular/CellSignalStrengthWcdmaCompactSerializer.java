/*
 * Writes a WCDMA signal-strength record of five ints: tag 6, the shared asu, dbm and level from
 * the base class, then Ec/No.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellSignalStrengthWcdma;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellSignalStrengthWcdmaCompactSerializer extends CellSignalStrengthCompactSerializer {

    public CellSignalStrengthWcdmaCompactSerializer(CellSignalStrengthWcdma wcdma) {
        super(wcdma);
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(CellInfoType.INFO_TYPE_WCDMA);
        super.writeToStream(stream);
        // Ec/No is the only WCDMA-specific value written, and it is the last int of the record.
        stream.writeInt(((CellSignalStrengthWcdma)cellSignalStrength).getEcNo());
    }
}
