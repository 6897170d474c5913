/*
 * Gson model of one cell point in GetMeasurementsResponse, holding an instance id, a time and a
 * position.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GetMeasurementsCellInfo {

    @SerializedName("instanceid")
    public String instanceid;

    @SerializedName("time")
    public Date time;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;
}
