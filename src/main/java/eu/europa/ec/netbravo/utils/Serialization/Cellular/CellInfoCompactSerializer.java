/*
 * Writes one CellInfo as a flat run of primitives: a numeric cell-type code, the connection
 * status, two timestamps, then the cell identity and the signal strength, each behind a boolean
 * presence flag. The type code comes from getCellType, which tests the identity's runtime class
 * against each CellIdentity subclass. The identity and signal strength go through whatever
 * serializer CompactSerializerFactory returns for them, and their bytes follow directly in the
 * same stream.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellInfoCompactSerializer extends BaseCompactSerializer {

    private final CellInfo cellInfo;

    public CellInfoCompactSerializer(@NonNull CellInfo cellInfo) {
        this.cellInfo = cellInfo;
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        // A null identity writes CellInfoType.INFO_TYPE_UNKNOWN (0), and an LTE identity writes 3.
        stream.writeInt(getCellType(cellInfo.getCellIdentity()));
        stream.writeInt(cellInfo.getCellConnectionStatus());
        // Both timestamps are written as longs, one after the other, so a reader must take two
        // 8-byte values here.
        stream.writeLong(cellInfo.getTimeStamp());
        stream.writeLong(cellInfo.getTimestampMillis());

        // Write cell identity serializer
        if (cellInfo.getCellIdentity() != null) {
            // The flag comes before the nested record so a reader can tell a missing identity from
            // one whose bytes start here.
            stream.writeBoolean(true);
            CompactSerializerFactory.GetSerializer(cellInfo.getCellIdentity()).writeToStream(stream);
        } else {
            stream.writeBoolean(false);
        }

        // Write cell signal strength
        if (cellInfo.getCellSignalStrength() != null) {
            stream.writeBoolean(true);
            CompactSerializerFactory.GetSerializer(cellInfo.getCellSignalStrength()).writeToStream(stream);
        } else {
            stream.writeBoolean(false);
        }
    }

    /**
     * Null, or any identity class not listed, falls through to INFO_TYPE_UNKNOWN, so the result is
     * always one of the seven CellInfoType codes.
     */
    private int getCellType(@Nullable Object cellIdentity) {
        if (cellIdentity == null) {
            return CellInfoType.INFO_TYPE_UNKNOWN;
        }

        if (cellIdentity instanceof CellIdentityCdma) {
            return CellInfoType.INFO_TYPE_CDMA;
        } else if (cellIdentity instanceof CellIdentityGsm) {
            return CellInfoType.INFO_TYPE_GSM;
        } else if (cellIdentity instanceof CellIdentityLte) {
            return CellInfoType.INFO_TYPE_LTE;
        } else if (cellIdentity instanceof CellIdentityNr) {
            return CellInfoType.INFO_TYPE_NR;
        } else if (cellIdentity instanceof CellIdentityTdscdma) {
            return CellInfoType.INFO_TYPE_TDSCDMA;
        } else if (cellIdentity instanceof CellIdentityWcdma) {
            return CellInfoType.INFO_TYPE_WCDMA;
        }
        return CellInfoType.INFO_TYPE_UNKNOWN;
    }
}
