/*
 * Writes a CDMA signal-strength record: the CDMA tag (1), the three common values from the base
 * class, then seven CDMA and EVDO integers.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellSignalStrengthCdma;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellSignalStrengthCdmaCompactSerializer extends CellSignalStrengthCompactSerializer {

    public CellSignalStrengthCdmaCompactSerializer(CellSignalStrengthCdma cdma) {
        super(cdma);
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(CellInfoType.INFO_TYPE_CDMA);
        // The tag must come before the super call so that every signal record starts with its type
        // code and then asu, dbm and level.
        super.writeToStream(stream);
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getCdmaLevel());
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getCdmaDbm());
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getCdmaEcio());
        // The order differs between the two groups: the CDMA level comes first among the CDMA
        // fields, while the EVDO level follows the EVDO Ecio.
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getEvdoDbm());
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getEvdoEcio());
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getEvdoLevel());
        stream.writeInt(((CellSignalStrengthCdma)cellSignalStrength).getEvdoSnr());
    }
}
