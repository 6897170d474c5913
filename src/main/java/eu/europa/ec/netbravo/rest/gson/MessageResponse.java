/*
 * Gson model of one message in PushMessageResponse, with its date kept as text, a hash and the
 * text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("date")
    public String date;

    @SerializedName("hash")
    public String hash;

    @SerializedName("text")
    public String text;
}
