/*
 * Test suite upload that also carries a list of neutrality test results.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestSuiteRequestWithNeutrality extends TestSuiteRequest {

    @SerializedName("neutrality")
    public List<NeutralityTestRequest> neutrality;
}
