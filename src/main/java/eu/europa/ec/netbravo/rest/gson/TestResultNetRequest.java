/*
 * Network state recorded for a test suite, with device and gateway IP, Wi-Fi or cell details, and
 * integer Wi-Fi frequency, link speed and cellnetwork values.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class TestResultNetRequest {

    @SerializedName("ip")
    public String ip;

    @SerializedName("wifiinfo")
    public WifiInfoRequest wifiinfo;

    @SerializedName("cellinfo")
    public CellInfoRequest cellinfo;

    @SerializedName("gwip")
    public String gwip;

    @SerializedName("wififreq")
    public int wififreq;

    @SerializedName("lnkspeed")
    public int lnkspeed;

    @SerializedName("cellnetwork")
    public int cellnetwork;
}
