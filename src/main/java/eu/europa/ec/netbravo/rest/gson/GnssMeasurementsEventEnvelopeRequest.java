/*
 * Stream envelope that carries a GNSS measurement event and its locations as encoded strings,
 * together with a time in milliseconds and a position.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class GnssMeasurementsEventEnvelopeRequest extends BaseStreamEnvelopeRequest implements IStreamEnvelopeRequest {

    @SerializedName("timeMilliseconds")
    public long timeMilliseconds;

    @SerializedName("encodedGnssEvent")
    public String encodedGnssEvent;

    @SerializedName("encodedGnssLocations")
    public String encodedGnssLocations;

    //region base declarations
    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    @SerializedName("accuracy")
    public double accuracy;

    @SerializedName("provider")
    public String provider;
    //endregion

    @Override
    public void setLat(double lat) {
        // These position setters from IStreamEnvelopeRequest store directly into the serialised
        // fields above, whereas GnssStatusEnvelopeRequest ignores the same calls. The remaining
        // interface setters are inherited from the base class.
        this.lat = lat;
    }

    @Override
    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public void setProvider(String provider) {
        this.provider = provider;
    }
}
