/*
 * One named parameter of a TestConfiguration, with its value held as text.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class ParamsForTestConfiguration {
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public String value;
}
