/*
 * Gson model of one id listed in NewApiUploadResponse.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class NewApiIdResponse {
    @SerializedName("id")
    public int id;
}
