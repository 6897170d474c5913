/*
 * Gson model of one location fix, with coordinates, horizontal and vertical accuracy, altitude,
 * bearing, speed, provider and time.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LocationStructure {

    @SerializedName("loclat")
    public double loclat;

    @SerializedName("loclng")
    public double loclng;

    @SerializedName("locaccuracy")
    public float locaccuracy;

    @SerializedName("locprovider")
    public String locprovider;

    @SerializedName("locvaccuracy")
    public float locvaccuracy;

    @SerializedName("localt")
    public double localt;

    @SerializedName("locbearing")
    public double locbearing;

    @SerializedName("speed")
    public float speed;

    /**
     * When written with GsonRequest's parser, this value goes through ISODateSerialization as ISO
     * 8601 text.
     */
    @SerializedName("time")
    public Date time;
}
