/*
 * Gson model of a network information reply, holding a reported IP, a user address and an ISP
 * name, all as text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class GetNetworkInformationResponse {

    @SerializedName("reportedip")
    public String reportedip;

    @SerializedName("useraddress")
    public String useraddress;

    @SerializedName("isp")
    public String isp;
    
}
