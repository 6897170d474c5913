/*
 * Gson model of a single key and value pair, both held as text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class KeyValuePairResponse {
    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;
}
