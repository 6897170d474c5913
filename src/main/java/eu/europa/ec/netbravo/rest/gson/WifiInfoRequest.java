/*
 * Gson model of the Wi-Fi network in a TestResultNetRequest, with its identifiers, capabilities,
 * open flag and time; the identifiers, hiddenssid and networkid included, are all held as text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WifiInfoRequest {

    @SerializedName("datetime")
    public Date datetime;

    @SerializedName("bssid")
    public String bssid;

    @SerializedName("ssid")
    public String ssid;

    @SerializedName("hiddenssid")
    public String hiddenssid;

    @SerializedName("capabilities")
    public String capabilities;

    @SerializedName("networkid")
    public String networkid;

    @SerializedName("opened")
    public boolean opened;

    @SerializedName("macaddress")
    public String macaddress;

    /**
     * Uses the same key as the signal source id in WifiStrengthMeasureStructure.
     */
    @SerializedName("signalsourceid")
    public String signalsourceid;
}
