/*
 * Base Gson reply that holds a status text and an error text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class NewApiResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("error")
    public String error;
}
