/*
 * Upload reply that adds a collection of returned ids to the inherited status and error.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class NewApiUploadResponse extends NewApiResponse {
    @SerializedName("data")
    public Collection<NewApiIdResponse> data;
}
