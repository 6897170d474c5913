/*
 * Writes a batch of cells: the device SDK level, a count, then each CellInfo record back to back,
 * using the serializer CompactSerializerFactory returns for it.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.os.Build;
import android.telephony.CellInfo;

import androidx.annotation.NonNull;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class CellInfoContainerCompactSerializer extends BaseCompactSerializer {

    private final CellInfoContainer cellInfoContainer;

    public CellInfoContainerCompactSerializer(@NonNull CellInfoContainer cellInfoContainer) {
        this.cellInfoContainer = cellInfoContainer;
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        // The SDK level goes first because the LTE and NR signal records include or leave out
        // fields depending on it.
        stream.writeInt(Build.VERSION.SDK_INT);

        List<CellInfo> cellInfos = cellInfoContainer.getCellInfos();

        if (cellInfos != null) {
            stream.writeInt(cellInfos.size());

            for (CellInfo cellInfo: cellInfos) {
                CompactSerializerFactory.GetSerializer(cellInfo).writeToStream(stream);
            }
        } else {
            // A null list writes a count of 0, so it reads the same as an empty list.
            stream.writeInt(0);
        }
    }
}
