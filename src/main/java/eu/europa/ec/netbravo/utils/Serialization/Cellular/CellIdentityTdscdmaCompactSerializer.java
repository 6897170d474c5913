/*
 * Writes a TD-SCDMA cell identity after tag 5 and the shared operator names: cell and area ids,
 * channel number, the MCC, MNC and operator strings, the CPID value and optional closed subscriber
 * group data.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellIdentityTdscdma;

import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class CellIdentityTdscdmaCompactSerializer extends CellIdentityCompactSerializer{
	private final CellIdentityTdscdma cellIdentityTdscdma;

	public CellIdentityTdscdmaCompactSerializer(CellIdentityTdscdma cellIdentityTdscdma) {
		super(cellIdentityTdscdma);
		this.cellIdentityTdscdma = cellIdentityTdscdma;
	}

	@Override
	public void writeToStream(DataOutputStream outputStream) throws IOException, NoSuchAlgorithmException {
		// Tag 5 identifies TD-SCDMA for the reader.
		outputStream.writeInt(5);
		super.writeToStream(outputStream);
		outputStream.writeInt(cellIdentityTdscdma.getCid());
		outputStream.writeInt(cellIdentityTdscdma.getLac());
		outputStream.writeInt(cellIdentityTdscdma.getUarfcn());
		// Each string is an int length followed by its chars; null gives a zero length and nothing
		// else.
		if (cellIdentityTdscdma.getMccString() != null) {
			outputStream.writeInt(cellIdentityTdscdma.getMccString().length());
			outputStream.writeChars(cellIdentityTdscdma.getMccString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityTdscdma.getMncString() != null) {
			outputStream.writeInt(cellIdentityTdscdma.getMncString().length());
			outputStream.writeChars(cellIdentityTdscdma.getMncString());
		} else {
			outputStream.writeInt(0);
		}
		if (cellIdentityTdscdma.getMobileNetworkOperator() != null) {
			outputStream.writeInt(cellIdentityTdscdma.getMobileNetworkOperator().length());
			outputStream.writeChars(cellIdentityTdscdma.getMobileNetworkOperator());
		} else {
			outputStream.writeInt(0);
		}
		outputStream.writeInt(cellIdentityTdscdma.getCpid());
		// A presence flag precedes the group data, and when it is set, the nested serializer from
		// the factory writes directly after it. The getter is called twice: once to test and once
		// to serialize.
		if (cellIdentityTdscdma.getClosedSubscriberGroupInfo() != null) {
			outputStream.writeBoolean(true);
			CompactSerializerFactory.GetSerializer(cellIdentityTdscdma.getClosedSubscriberGroupInfo()).writeToStream((outputStream));
		} else {
			outputStream.writeBoolean(false);
		}
	}
}
