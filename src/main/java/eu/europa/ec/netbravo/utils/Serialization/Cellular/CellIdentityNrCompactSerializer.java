/*
 * Writes an NR cell identity after tag 4 and the shared operator names, in a different order from
 * the other identity serializers: additional PLMNs, bands, MCC and MNC come first, then the
 * numeric fields. No operator string or closed subscriber group data is written.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityNr;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityNrCompactSerializer extends CellIdentityCompactSerializer {

	private final CellIdentityNr cellIdentityNr;

	public CellIdentityNrCompactSerializer(CellIdentityNr cellIdentityNr) {
		super(cellIdentityNr);
		this.cellIdentityNr = cellIdentityNr;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		outputStream.writeInt(4);
		super.writeToStream(outputStream);
		// Same list layout as GSM: the size, then each entry length-prefixed, with null entries
		// written as zero length.
		if (cellIdentityNr.getAdditionalPlmns() != null) {
			outputStream.writeInt(cellIdentityNr.getAdditionalPlmns().size());
			for (String s : cellIdentityNr.getAdditionalPlmns()) {
				if (s != null) {
					outputStream.writeInt(s.length());
					outputStream.writeChars(s);
				} else {
					outputStream.writeInt(0);
				}
			}
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityNr.getBands() != null) {
			outputStream.writeInt(cellIdentityNr.getBands().length);
			for (int b : cellIdentityNr.getBands()) {
				outputStream.writeInt(b);
			}
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityNr.getMccString() != null) {
			outputStream.writeInt(cellIdentityNr.getMccString().length());
			outputStream.writeChars(cellIdentityNr.getMccString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityNr.getMncString() != null) {
			outputStream.writeInt(cellIdentityNr.getMncString().length());
			outputStream.writeChars(cellIdentityNr.getMncString());
		} else {
			outputStream.writeInt(0);
		}
		// The NCI is written as an 8-byte long, matching its long getter. The channel, PCI and
		// area code that follow are 4-byte ints.
		outputStream.writeLong(cellIdentityNr.getNci());
		outputStream.writeInt(cellIdentityNr.getNrarfcn());
		outputStream.writeInt(cellIdentityNr.getPci());
		outputStream.writeInt(cellIdentityNr.getTac());
	}
}
