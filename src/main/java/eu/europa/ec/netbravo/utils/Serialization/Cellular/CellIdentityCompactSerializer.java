/*
 * Base serializer for cell identities that writes the two operator name strings shared by every
 * subclass, placed after the subclass tag.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentity;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityCompactSerializer extends BaseCompactSerializer {

	private final CellIdentity cellIdentity;

	public CellIdentityCompactSerializer(CellIdentity cellIdentity) {
		this.cellIdentity = cellIdentity;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		// Each string is an int char count, then two bytes per char from writeChars; for "AB" that
		// is 4 + 4 = 8 bytes. Null writes only a zero count, the same as an empty name.
		if (cellIdentity.getOperatorAlphaLong() != null) {
			outputStream.writeInt(cellIdentity.getOperatorAlphaLong().length());
			outputStream.writeChars(cellIdentity.getOperatorAlphaLong().toString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentity.getOperatorAlphaShort() != null) {
			outputStream.writeInt(cellIdentity.getOperatorAlphaShort().length());
			outputStream.writeChars(cellIdentity.getOperatorAlphaShort().toString());
		} else {
			outputStream.writeInt(0);
		}
	}
}
