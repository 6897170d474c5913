/*
 * Upload body for a test suite run, with start and end times, the server host, ping, download and
 * upload results, network and location lists, and an external IP. When serialised with
 * GsonRequest's parser, its dates go through the ISO date adapter.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class TestSuiteRequest {

    @SerializedName("starttime")
    public Date starttime;

    @SerializedName("endtime")
    public Date endtime;

    @SerializedName("host")
    public String host;

    @SerializedName("pingtest")
    public PingTestResultRequest pingTestResult;

    @SerializedName("dwspeedtest")
    public DownloadUploadTestResultRequest downloadTestResult;

    @SerializedName("upspeedtest")
    public DownloadUploadTestResultRequest uploadTestResult;

    @SerializedName("nets")
    public List<TestResultNetRequest> nets;

    @SerializedName("locations")
    public List<LocationStructure> locations;

    @SerializedName("externalip")
    public String externalip;
}
