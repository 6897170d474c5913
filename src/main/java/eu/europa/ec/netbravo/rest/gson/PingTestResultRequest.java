/*
 * Ping result on top of CommonTestRequest, holding a best time, an average time and a ping count,
 * all as integers.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class PingTestResultRequest extends CommonTestRequest {

    @SerializedName("besttime")
    public int besttime;

    @SerializedName("avgtime")
    public int avgtime;

    @SerializedName("numofpings")
    public int numofpings;
}
