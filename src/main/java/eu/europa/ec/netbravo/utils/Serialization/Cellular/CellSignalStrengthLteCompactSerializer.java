/*
 * Writes an LTE signal-strength record: tag 3, the shared asu, dbm and level, then CQI, an
 * optional CQI table index, RSRP, RSRQ, RSSI, RSSNR and timing advance.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.os.Build;
import android.telephony.CellSignalStrengthLte;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellSignalStrengthLteCompactSerializer extends CellSignalStrengthCompactSerializer {

    public CellSignalStrengthLteCompactSerializer(CellSignalStrengthLte lte) {
        super(lte);
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(CellInfoType.INFO_TYPE_LTE);
        super.writeToStream(stream);
        stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getCqi());
        // Below Android S this int is skipped entirely, so the record is one int shorter and every
        // later field shifts; a reader needs the SDK level written by the container to parse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getCqiTableIndex());
        }
        stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getRsrp());
        stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getRsrq());
        stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getRssi());
        stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getRssnr());
        stream.writeInt(((CellSignalStrengthLte)cellSignalStrength).getTimingAdvance());
    }
}
