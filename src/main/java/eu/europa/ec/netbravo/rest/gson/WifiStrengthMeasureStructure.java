/*
 * One Wi-Fi signal reading for StrengthMeasurementsRequest, with frequency, level, RSSI,
 * addressing, link speed, time and a nested location, keyed by signal source id.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WifiStrengthMeasureStructure {

    @SerializedName("signalsourceid")
    public String signalsourceid;

    @SerializedName("freq")
    public int freq;

    @SerializedName("level")
    public int level;

    @SerializedName("rssi")
    public int rssi;

    @SerializedName("ip")
    public String ip;

    @SerializedName("gwip")
    public String gwip;

    @SerializedName("lnkspeed")
    public int lnkspeed;

    /**
     * Serialised in camel case as localDbId, unlike the lower-case keys around it.
     */
    @SerializedName("localDbId")
    public long localDbId;

    @SerializedName("time")
    public Date time;

    @SerializedName("location")
    public LocationStructure location;

}
