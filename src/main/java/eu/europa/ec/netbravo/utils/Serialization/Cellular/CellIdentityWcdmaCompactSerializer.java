/*
 * Writes a WCDMA cell identity after tag 6 and the shared operator names: cell and area ids, PSC,
 * channel number, the MCC, MNC and operator strings, the additional PLMN list and optional closed
 * subscriber group data.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityWcdma;
import android.telephony.ClosedSubscriberGroupInfo;

import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityWcdmaCompactSerializer extends CellIdentityCompactSerializer {

	/**
	 * Holds the same identity passed to the base class, kept with its concrete type for the WCDMA
	 * getters.
	 */
	private final CellIdentityWcdma cellInfoWcdma;

	public CellIdentityWcdmaCompactSerializer(CellIdentityWcdma cellInfoWcdma) {
		super(cellInfoWcdma);
		this.cellInfoWcdma = cellInfoWcdma;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		outputStream.writeInt(6);
		super.writeToStream(outputStream);
		outputStream.writeInt(cellInfoWcdma.getCid());
		outputStream.writeInt(cellInfoWcdma.getLac());
		outputStream.writeInt(cellInfoWcdma.getPsc());
		outputStream.writeInt(cellInfoWcdma.getUarfcn());
		if (cellInfoWcdma.getMccString() != null) {
			outputStream.writeInt(cellInfoWcdma.getMccString().length());
			outputStream.writeChars(cellInfoWcdma.getMccString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellInfoWcdma.getMncString() != null) {
			outputStream.writeInt(cellInfoWcdma.getMncString().length());
			outputStream.writeChars(cellInfoWcdma.getMncString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellInfoWcdma.getMobileNetworkOperator() != null) {
			outputStream.writeInt(cellInfoWcdma.getMobileNetworkOperator().length());
			outputStream.writeChars(cellInfoWcdma.getMobileNetworkOperator());
		} else {
			outputStream.writeInt(0);
		}
		// The size comes first, then one length-prefixed string per entry. Unlike the GSM and NR
		// serializers, there is no null branch per entry, so every entry must be non-null. A null
		// set writes size 0.
		if (cellInfoWcdma.getAdditionalPlmns() != null) {
			outputStream.writeInt(cellInfoWcdma.getAdditionalPlmns().size());
			for (String s: cellInfoWcdma.getAdditionalPlmns()) {
				outputStream.writeInt(s.length());
				outputStream.writeChars(s);
			}
		} else {
			outputStream.writeInt(0);
		}
		// Writes flag true followed by the nested group bytes, or flag false alone.
		ClosedSubscriberGroupInfo closedSubscriberGroupInfo = cellInfoWcdma.getClosedSubscriberGroupInfo();
		if (closedSubscriberGroupInfo != null) {
			outputStream.writeBoolean(true);
			CompactSerializerFactory.GetSerializer(closedSubscriberGroupInfo).writeToStream((outputStream));
		} else {
			outputStream.writeBoolean(false);
		}
	}
}
