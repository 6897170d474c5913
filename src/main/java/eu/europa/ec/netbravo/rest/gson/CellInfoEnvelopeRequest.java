/*
 * Wraps an already-encoded cell info string for upload. It adds a local database id, a millisecond
 * timestamp and a location fix to the instance id, measurement time and encoder version inherited
 * from the base envelope. The location setters implement IStreamEnvelopeRequest, so code that
 * holds only the interface can still fill lat, lon, accuracy and provider.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Class which adapts encoded Cell Info to be posted as JSON
 * to the server side, together with its location.
 */
public class CellInfoEnvelopeRequest extends BaseStreamEnvelopeRequest implements IStreamEnvelopeRequest {

	/**
	 * The JSON key is encodedCellInfoContainer, not the Java field name.
	 */
	@SerializedName(value = "encodedCellInfoContainer")
	public String encodedCellInfo;
	
	@SerializedName(value = "localDbId")
	public int localDbId;
	
	@SerializedName(value = "timeMilliseconds")
	public long timeMilliseconds;
	
	@SerializedName(value = "lat")
	public double lat;
	
	@SerializedName(value = "lon")
	public double lon;
	
	@SerializedName(value = "accuracy")
	public double accuracy;
	
	@SerializedName(value = "provider")
	public String provider;

	@Override
	public void setLat(double value) {
		this.lat = value;
	}
	
	@Override
	public void setLon(double value) {
		this.lon = value;
	}
	
	@Override
	public void setAccuracy(double value) {
		this.accuracy = value;
	}
	
	@Override
	public void setProvider(String value) {
		this.provider = value;
	}
}
