/*
 * Checks that the request built from a manual test suite carries the ping result's best and
 * average times, taken from the ping_best_ms and ping_avg_ms values of the collected ping result.
 */
package eu.europa.ec.netbravo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.rest.gson.PingTestResultRequest;

@RunWith(RobolectricTestRunner.class)
public class TestHelperTest {
    @Test
    public void theSentPingCarriesItsBestAndAverageTimes() {
        TestSuite suite = new TestSuite(TestSuite.ScheduleType.MANUAL, new Date(), new Date());
        TestResult ping = new TestResult("ping");
        ping.results.put("ping_best_ms", 12);
        ping.results.put("ping_avg_ms", 20);
        ping.results.put("ping_count", 3);
        // The result is filed under the key "ping". ping_count is set too, though only the two
        // times are checked.
        suite.collectedResults.put("ping", ping);

        PingTestResultRequest sent = TestHelper.buildTestSuiteRequestWithNeutrality(RuntimeEnvironment.getApplication(), suite).pingTestResult;
        assertEquals(12, sent.besttime);
        assertEquals(20, sent.avgtime);
    }
}
