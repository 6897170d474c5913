/*
 * Stream envelope that carries an encoded GNSS status and a time in milliseconds. Its position
 * setters from IStreamEnvelopeRequest have empty bodies, so calls made through the interface leave
 * this object unchanged.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class GnssStatusEnvelopeRequest extends BaseStreamEnvelopeRequest implements IStreamEnvelopeRequest {

    @SerializedName("timeMilliseconds")
    public long timeMilliseconds;

    @SerializedName("encodedGnssStatus")
    public String encodedGnssStatus;

    //region base declarations (no-op)
    @Override
    public void setLat(double lat) { }

    @Override
    public void setLon(double lon) { }

    @Override
    public void setAccuracy(double accuracy) { }

    @Override
    public void setProvider(String provider) { }
    //endregion
}
