/*
 * Writes a CDMA cell identity: a type tag, the shared operator names, then five int fields for
 * base station, position, network and system ids.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityCdma;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityCdmaCompactSerializer extends CellIdentityCompactSerializer {
	private final CellIdentityCdma cellIdentityCdma;

	public CellIdentityCdmaCompactSerializer(CellIdentityCdma cellIdentityCdma) {
		super(cellIdentityCdma);
		this.cellIdentityCdma = cellIdentityCdma;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		// Tag 1 marks CDMA and comes before the base-class fields, so a reader can pick the layout
		// before parsing anything else.
		outputStream.writeInt(1);
		super.writeToStream(outputStream);
		outputStream.writeInt(cellIdentityCdma.getBasestationId());
		outputStream.writeInt(cellIdentityCdma.getLatitude());
		outputStream.writeInt(cellIdentityCdma.getLongitude());
		outputStream.writeInt(cellIdentityCdma.getNetworkId());
		outputStream.writeInt(cellIdentityCdma.getSystemId());
	}
}
