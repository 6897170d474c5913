package eu.europa.ec.netbravo.imlib.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import eu.europa.ec.netbravo.imlib.TestRunner;
import eu.europa.ec.netbravo.imlib.config.ScheduleConfig;
import eu.europa.ec.netbravo.imlib.config.TestDescription;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TestSuiteTest {

    /**
     * Builds a description of the given type from alternating parameter names and values. An odd
     * count fails on the missing value.
     */
    private static TestDescription test(String type, String... params) {
        TestDescription description = new TestDescription();
        description.type = type;
        description.params = new ArrayList<>();
        for (int i = 0; i < params.length; i += 2) {
            description.params.add(new Param(params[i], params[i + 1]));
        }
        return description;
    }

    /** Runs a download from a port where nothing listens, then a TCP neutrality test against the echo host. */
    private static List<String> run(boolean downloadIgnoresFailure, TestSuite[] suite) throws InterruptedException {
        // The ignorefailure parameter is passed as the text "true" or "false".
        ScheduleConfig config = new ScheduleConfig();
        config.tests = Arrays.asList(
                test("downstreamthroughput", "target", "http://localhost:9/speed", "ignorefailure", String.valueOf(downloadIgnoresFailure)),
                test("neutralitygeneral", "target", "localhost", "port", String.valueOf(StandInServer.ECHO_PORT), "protocol", "TCP"));
        List<String> events = new ArrayList<>();
        // Any one of the three ending callbacks releases the wait.
        CountDownLatch over = new CountDownLatch(1);
        // The array lets the caller read the suite's collectedResults after run returns.
        suite[0] = new TestSuite(Arrays.asList("downstreamthroughput", "neutralitygeneral"), config, RuntimeEnvironment.getApplication(),
                new TestSuite.TestSuiteEvents() {
                    public void onTestStarted(TestRunner forTest) {
                        events.add("started " + forTest.getTestType());
                    }

                    // Records no event, so a test that cannot start shows only as a shorter event
                    // list.
                    public void onTestUnableToStart(TestRunner forTest) {
                        over.countDown();
                    }

                    public void onProgressChangedForCurrentTest(TestRunner forTest, int progress, Map<String, Object> partialResults) {
                    }

                    public void onTestCompleted(TestRunner forTest, TestResult withResult) {
                        events.add(forTest.getTestType() + (withResult.isSuccessful ? " ok" : " failed"));
                    }

                    public void onTestSuiteStopped(TestRunner forTest, TestResult withResult) {
                        events.add("stopped");
                        over.countDown();
                    }

                    public void onTestSuiteEnded(TestSuite testSuite) {
                        events.add("ended");
                        over.countDown();
                    }
                });
        suite[0].start();
        // Fails the test if no ending callback arrives within 30 seconds.
        assertTrue(over.await(30, TimeUnit.SECONDS));
        return events;
    }

    @Test
    public void aFailedTestEndsTheSuiteUnlessItIgnoresFailure() throws Exception {
        StandInServer.start();
        TestSuite[] suite = new TestSuite[1];
        // Without ignorefailure the failed download stops the suite. No neutrality test starts,
        // and only the download's result is collected.
        assertEquals("[started downstreamthroughput, downstreamthroughput failed, stopped]", run(false, suite).toString());
        assertEquals("[downstreamthroughput]", suite[0].collectedResults.keySet().toString());

        // With ignorefailure the suite goes past the failure to the neutrality test and ends
        // normally. The same array slot now holds the second suite.
        assertEquals("[started downstreamthroughput, downstreamthroughput failed, started neutralitygeneral, neutralitygeneral ok, ended]",
                run(true, suite).toString());
        // the echo host answers on TCP: the port is open
        assertEquals("OPEN", suite[0].collectedResults.get("neutralitygeneral").results.get("neutrality_success_display"));
    }
}
