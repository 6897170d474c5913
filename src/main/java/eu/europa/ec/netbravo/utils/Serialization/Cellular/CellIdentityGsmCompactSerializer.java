/*
 * Writes a GSM cell identity after tag 2 and the shared operator names: cell, area, channel and
 * station ids, then the MCC, MNC and operator strings, the PSC value and the additional PLMN list.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityGsm;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityGsmCompactSerializer extends CellIdentityCompactSerializer{

	private final CellIdentityGsm cellIdentityGsm;

	public CellIdentityGsmCompactSerializer(CellIdentityGsm cellIdentityGsm) {
		super(cellIdentityGsm);
		this.cellIdentityGsm = cellIdentityGsm;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		outputStream.writeInt(2);
		super.writeToStream(outputStream);
		outputStream.writeInt(cellIdentityGsm.getCid());
		outputStream.writeInt(cellIdentityGsm.getLac());
		outputStream.writeInt(cellIdentityGsm.getArfcn());
		outputStream.writeInt(cellIdentityGsm.getBsic());
		// Strings use the same layout as the base class, an int count plus UTF-16 chars, with null
		// sent as count 0.
		if (cellIdentityGsm.getMccString() != null) {
			outputStream.writeInt(cellIdentityGsm.getMccString().length());
			outputStream.writeChars(cellIdentityGsm.getMccString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityGsm.getMncString() != null) {
			outputStream.writeInt(cellIdentityGsm.getMncString().length());
			outputStream.writeChars(cellIdentityGsm.getMncString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityGsm.getMobileNetworkOperator() != null) {
			outputStream.writeInt(cellIdentityGsm.getMobileNetworkOperator().length());
			outputStream.writeChars(cellIdentityGsm.getMobileNetworkOperator());
		} else {
			outputStream.writeInt(0);
		}
		outputStream.writeInt(cellIdentityGsm.getPsc());
		// The list is a size followed by one length-prefixed string per entry. A null entry still
		// writes a zero length, so the number of entries read back matches the size. A null set
		// writes size 0.
		if (cellIdentityGsm.getAdditionalPlmns() != null) {
			outputStream.writeInt(cellIdentityGsm.getAdditionalPlmns().size());
			for (String plmn: cellIdentityGsm.getAdditionalPlmns()) {
				if (plmn != null) {
					outputStream.writeInt(plmn.length());
					outputStream.writeChars(plmn);
				}
				else {
					outputStream.writeInt(0);
				}
			}
		}
		else {
			outputStream.writeInt(0);
		}

	}
}
