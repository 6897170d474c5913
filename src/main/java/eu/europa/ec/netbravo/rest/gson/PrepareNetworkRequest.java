/*
 * Request body carrying a configuration hash and a firewall hash as text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class PrepareNetworkRequest {

    @SerializedName("configurationhash")
    public String configurationHash;

    @SerializedName("firewallhash")
    public String firewallHash;
}
