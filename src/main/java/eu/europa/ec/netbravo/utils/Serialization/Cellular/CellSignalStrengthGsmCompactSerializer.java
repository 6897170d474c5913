/*
 * Writes a GSM signal-strength record: tag 2, the shared asu, dbm and level from the base class,
 * then bit error rate, RSSI and timing advance.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellSignalStrengthGsm;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellSignalStrengthGsmCompactSerializer extends CellSignalStrengthCompactSerializer {

    public CellSignalStrengthGsmCompactSerializer(CellSignalStrengthGsm gsm) {
        super(gsm);
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(CellInfoType.INFO_TYPE_GSM);
        super.writeToStream(stream);
        // No value is checked for availability; whatever int the platform returns is written.
        stream.writeInt(((CellSignalStrengthGsm)cellSignalStrength).getBitErrorRate());
        stream.writeInt(((CellSignalStrengthGsm)cellSignalStrength).getRssi());
        stream.writeInt(((CellSignalStrengthGsm)cellSignalStrength).getTimingAdvance());
    }
}
