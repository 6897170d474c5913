/*
 * Gson record of one neutrality test run against a host and port, holding its timing, outcome and
 * attempt count on top of the fields inherited from CommonTestRequest.
 * TestSuiteRequestWithNeutrality sends a list of these.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NeutralityTestRequest extends CommonTestRequest {

    @SerializedName("type")
    public String type;

    @SerializedName("typesummary")
    public String typesummary;

    @SerializedName("host")
    public String host;

    @SerializedName("port")
    public int port;

    @SerializedName("starttime")
    public Date starttime;

    @SerializedName("endtime")
    public Date endtime;

    @SerializedName("status")
    public String status;

    @SerializedName("code")
    public String code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("attempts")
    public int attempts;
}
