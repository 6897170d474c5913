/*
 * Writes an LTE cell identity after tag 3 and the shared operator names: cell id, channel, PCI and
 * area code, then the MCC, MNC and operator strings, bandwidth, the band array and optional closed
 * subscriber group data.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityLte;
import android.telephony.ClosedSubscriberGroupInfo;

import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityLteCompactSerializer extends CellIdentityCompactSerializer {
	private final CellIdentityLte cellIdentityLte;

	public CellIdentityLteCompactSerializer(CellIdentityLte cellIdentityLte) {
		super(cellIdentityLte);
		this.cellIdentityLte = cellIdentityLte;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		outputStream.writeInt(3);
		super.writeToStream(outputStream);
		outputStream.writeInt(cellIdentityLte.getCi());
		outputStream.writeInt(cellIdentityLte.getEarfcn());
		outputStream.writeInt(cellIdentityLte.getPci());
		outputStream.writeInt(cellIdentityLte.getTac());
		if (cellIdentityLte.getMccString() != null) {
			outputStream.writeInt(cellIdentityLte.getMccString().length());
			outputStream.writeChars(cellIdentityLte.getMccString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityLte.getMncString() != null) {
			outputStream.writeInt(cellIdentityLte.getMncString().length());
			outputStream.writeChars(cellIdentityLte.getMncString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityLte.getMobileNetworkOperator() != null) {
			outputStream.writeInt(cellIdentityLte.getMobileNetworkOperator().length());
			outputStream.writeChars(cellIdentityLte.getMobileNetworkOperator());
		} else {
			outputStream.writeInt(0);
		}
		outputStream.writeInt(cellIdentityLte.getBandwidth());
		// Bands are a count, then one int per band. A null array is written as count 0, so a
		// reader cannot tell null from empty.
		if (cellIdentityLte.getBands() != null) {
			outputStream.writeInt(cellIdentityLte.getBands().length);
			for (int b : cellIdentityLte.getBands()) {
				outputStream.writeInt(b);
			}
		} else {
			outputStream.writeInt(0);
		}
		// A boolean flag tells the reader whether group data follows. When it is true, the factory
		// returns the closed subscriber group serializer, whose bytes are appended inline to the
		// same stream, and any exception from it ends this write.
		ClosedSubscriberGroupInfo closedSubscriberGroupInfo = cellIdentityLte.getClosedSubscriberGroupInfo();
		if (closedSubscriberGroupInfo != null) {
			outputStream.writeBoolean(true);
			CompactSerializerFactory.GetSerializer(closedSubscriberGroupInfo).writeToStream((outputStream));
		} else {
			outputStream.writeBoolean(false);
		}
	}
}
