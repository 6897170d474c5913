/*
 * Gson model of the extra statistics attached to a Wi-Fi point; unlike the other models here, its
 * JSON keys are capitalised.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class GetMeasurementsWifiInfoExtra {

    @SerializedName("Count")
    public int count;

    /**
     * The deviations and the coordinate bounds arrive as strings rather than numbers, so they need
     * parsing before any arithmetic.
     */
    @SerializedName("LatitudeStandardDeviation")
    public String latitudeStandardDeviation;

    @SerializedName("LongitudeStandardDeviation")
    public String longitudeStandardDeviation;

    @SerializedName("MinLatitude")
    public String minLatitude;

    @SerializedName("MaxLatitude")
    public String maxLatitude;

    @SerializedName("MinLongitude")
    public String minLongitude;

    @SerializedName("MaxLongitude")
    public String maxLongitude;

    @SerializedName("Title")
    public String title;

    @SerializedName("DistinctLocations")
    public int distinctLocations;
}
