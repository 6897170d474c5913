/*
 * Gson model that pairs a test type with its text description.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class TestDescriptionResponse {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;

}
