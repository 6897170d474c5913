package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Base placeholder class for providing the most points in gson save requests, from the client app..
 * 
 * Instance ID is here a value which identifies the device where the app is installed, this
 *  is used to differentiate the data from various source devices received at the server.
 * 
 * measurement Date time is the date and time when these set of measurements have been obtained.
 * 
 * Encoder version (default to 1) is used to let the server know what is the data encoding in
 * 	the request.
 *
 */
public abstract class BaseStreamEnvelopeRequest {
	@SerializedName(value = "instanceId")
	public String instanceId;
	
	/**
	 * Gson writes this Date using its configured date format, which the server must accept.
	 */
	@SerializedName(value = "measurementDateTime")
	public Date measurementDateTime;
	
	/**
	 * Defaults to 1 unless a setter changes it, so the server can tell how the payload is encoded.
	 */
	@SerializedName(value = "encoderVersion")
	public int encoderVersion = 1;
	
	public void setInstanceId(String value) {
		this.instanceId = value;
	}
	
	public void setMeasurementDateTime(Date value) {
		this.measurementDateTime = value;
	}
	
	public void setEncoderVersion(int value) {
		this.encoderVersion = value;
	}
	
}
