/*
 * Gson model of one test definition, with a type, a display name and a list of named parameters.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestConfiguration {
    @SerializedName("type")
    public String type;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("params")
    public List<ParamsForTestConfiguration> params;
}
