/*
 * Reply holding an array of MessageResponse items and an overall total count.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class PushMessageResponse {

    @SerializedName("messages")
    public MessageResponse[] messages;

    @SerializedName("totalcount")
    public int totalcount;
}
