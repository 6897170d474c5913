/*
 * Writes an NR signal-strength record: tag 4, the shared asu, dbm and level, then on Android S and
 * later a CSI CQI report and table index, followed by the CSI and SS measurements and a
 * timing-advance slot.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.os.Build;
import android.telephony.CellSignalStrengthNr;

import androidx.annotation.NonNull;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellSignalStrengthNrCompactSerializer extends CellSignalStrengthCompactSerializer {

    public CellSignalStrengthNrCompactSerializer(CellSignalStrengthNr nr) {
        super(nr);
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(CellInfoType.INFO_TYPE_NR);
        super.writeToStream(stream);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The report is written as a count and then its entries, so [3, 7] becomes 2, 3, 7; a
            // null report writes only 0, the same as an empty one.
            if (((CellSignalStrengthNr)cellSignalStrength).getCsiCqiReport() != null) {
                stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getCsiCqiReport().size());
                for (Integer i : ((CellSignalStrengthNr)cellSignalStrength).getCsiCqiReport()) {
                    stream.writeInt(i);
                }
            } else {
                stream.writeInt(0);
            }
            stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getCsiCqiTableIndex());
        }
        stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getCsiRsrp());
        stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getCsiRsrq());
        stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getCsiSinr());
        stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getSsRsrp());
        stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getSsRsrq());
        stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getSsSinr());
        // Unlike the S-gated CSI fields, this slot is always present: below UPSIDE_DOWN_CAKE a 0
        // is written, so the record length does not depend on this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            stream.writeInt(((CellSignalStrengthNr)cellSignalStrength).getTimingAdvanceMicros());
        } else {
            stream.writeInt(0);
        }
    }
}
