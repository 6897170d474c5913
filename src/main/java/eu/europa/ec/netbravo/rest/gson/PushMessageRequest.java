/*
 * Request body that pairs a message hash with an integer count.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class PushMessageRequest {

    @SerializedName("hash")
    public String hash;

    @SerializedName("count")
    public int count;

}
