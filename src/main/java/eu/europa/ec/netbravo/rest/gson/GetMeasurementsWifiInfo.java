/*
 * Gson model of one Wi-Fi point in GetMeasurementsResponse, with network identifiers, position,
 * openness and an optional block of extra statistics.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class GetMeasurementsWifiInfo {

    @SerializedName("bssid")
    public String bssid;

    @SerializedName("ssid")
    public String ssid;

    @SerializedName("iscluster")
    public Boolean iscluster;

    /**
     * Kept as plain text, so the ISO date adapter never parses it.
     */
    @SerializedName("time")
    public String time;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    @SerializedName("opened")
    public Boolean opened;

    @SerializedName("extra")
    public GetMeasurementsWifiInfoExtra extra;
}
