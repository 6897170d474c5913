/*
 * Turns one test description into a runnable test and wraps its run with the measurements a result
 * needs. The constructor reads the params once, keeps every non-empty target and builds the test
 * for the type. execute then runs that test on the caller's thread, measures this app's traffic
 * and wall time around it, runs one environment pass and assembles a TestResult. stop, getProgress
 * and getPartialResults may be called from another thread and reach whatever test is held at that
 * moment, which findClosestTarget replaces with each ping in turn. Values given to AddResult and
 * AddEnvironmentVariable before execute are merged into the result it builds.
 */
package eu.europa.ec.netbravo.imlib;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.config.TestDescription;
import eu.europa.ec.netbravo.imlib.environment.EnvironmentCollector;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.environment.collectors.NetworkDataCollector;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.BaseTest;
import eu.europa.ec.netbravo.imlib.tests.HttpTest;
import eu.europa.ec.netbravo.imlib.tests.NeutralityTestGeneral;
import eu.europa.ec.netbravo.imlib.tests.Param;
import eu.europa.ec.netbravo.imlib.tests.PingTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs one test of a suite: builds the test of its type from the params of its description,
 * executes it, and gives back a TestResult with the test's results, the environment collected
 * after it (with the traffic and time the test took) and the best last known location.
 * closesttargetping pings every "target" and keeps the nearest one as closest_target.
 */
public class TestRunner {

    private static final String LOG_TAG = "TestRunner";
    private static final String CLOSEST_TARGET_PING = "closesttargetping";
    private static final String CLOSEST_TARGET = "closest_target";

    private final Context context;
    private final String testType;
    private final List<Param> params;
    /**
     * Every non-empty target param, in the order given; single-target tests use the last one,
     * closesttargetping uses them all.
     */
    private final List<String> targets = new ArrayList<String>();
    /**
     * Set from the ignorefailure param; Boolean.parseBoolean makes any value but "true" (in any
     * case) false. It is only copied into the result, not acted on here.
     */
    private boolean ignoreFailure = false;

    private final List<EnvironmentVariable> addedEnvironment = new ArrayList<EnvironmentVariable>();
    private final Map<String, Object> addedResults = new HashMap<String, Object>();

    /**
     * volatile because stop and the progress methods may run on another thread while execute runs;
     * readers copy it into a local first, so a null check and the call after it see the same test.
     */
    private volatile BaseTest test;
    /**
     * Set by stop and read between closest-target pings and when the result's success is decided.
     */
    private volatile boolean stopped = false;

    public TestRunner(Context context, TestDescription description) {
        this.context = context;
        this.testType = description.type;
        this.params = description.params;

        // Params are scanned in order, so with several ignorefailure params the last one wins.
        for (Param p : params) {
            if (p.isName("ignorefailure")) {
                ignoreFailure = Boolean.parseBoolean(p.getValue());
            } else if (p.isName("target") && p.getValue() != null && p.getValue().length() > 0) {
                targets.add(p.getValue());
            }
        }

        // Locale.ROOT keeps the match independent of the device language. Types not listed here,
        // closesttargetping included, leave test null; closesttargetping builds its pings in
        // execute instead.
        switch (testType.toLowerCase(Locale.ROOT)) {
            case "ping":
                // Without a target no ping test is built, so isReady returns false.
                if (!targets.isEmpty()) {
                    test = createPingTest(targets.get(targets.size() - 1));
                }
                break;
            case "downstreamthroughput":
                test = createHttpTest(true);
                break;
            case "upstreamthroughput":
                test = createHttpTest(false);
                break;
            case "neutralitygeneral":
                test = createNeutralityTest();
                break;
        }
    }

    public String getTestType() {
        return testType;
    }

    /**
     * The variable is stored with the test's environment.
     */
    public void AddEnvironmentVariable(EnvironmentVariable variable) {
        addedEnvironment.add(variable);
    }

    /**
     * The value is stored with the test's results.
     */
    public void AddResult(String name, Object value) {
        addedResults.put(name, value);
    }

    /**
     * False for an unknown type, or a test without what it needs (e.g. its target).
     */
    public boolean isReady() {
        // closesttargetping has no test until execute runs, so its readiness depends only on
        // whether any target was given.
        if (CLOSEST_TARGET_PING.equalsIgnoreCase(testType)) {
            return !targets.isEmpty();
        }
        return test != null && test.isReady();
    }

    public boolean isProgressAvailable() {
        BaseTest t = test;
        return t != null && t.isProgressAvailable();
    }

    public int getProgress() {
        BaseTest t = test;
        // 0 while no test exists, e.g. for closesttargetping before its first ping.
        return t != null ? t.getProgress() : 0;
    }

    public HashMap<String, Object> getPartialResults() {
        BaseTest t = test;
        // An empty map, never null, while there is no test.
        return t != null ? t.getPartialResults() : new HashMap<String, Object>();
    }

    /**
     * Asks the running test to end; a test that cannot be stopped runs to its end.
     */
    public void stop() {
        // Set first, so a closest-target run that is between pings stops before it starts the next
        // one.
        stopped = true;
        BaseTest t = test;
        if (t != null) {
            t.atteptToStop();
        }
    }

    /**
     * Runs the test on the calling thread and builds its result.
     */
    public TestResult execute() {
        // TrafficStats counts every byte of this app's uid, so other traffic of the app during the
        // test is included in the difference.
        int uid = Process.myUid();
        long rxBefore = TrafficStats.getUidRxBytes(uid);
        long txBefore = TrafficStats.getUidTxBytes(uid);
        long began = System.currentTimeMillis();

        Map<String, Object> testResults = new HashMap<String, Object>();
        // Stays false if anything throws. Any exception, including the one a null test of an
        // unlisted type causes, is logged and a result is still built.
        boolean success = false;
        try {
            if (CLOSEST_TARGET_PING.equalsIgnoreCase(testType)) {
                testResults = findClosestTarget();
                // Success means at least one target answered with a usable average.
                success = testResults.containsKey(CLOSEST_TARGET);
            } else {
                test.execute();
                testResults = test.getResults();
                success = test.isSuccessful();
            }
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Test " + testType + " failed: " + e.getMessage(), e);
        }

        // ended is taken before the environment pass, so the duration and the result's times cover
        // the test alone.
        long ended = System.currentTimeMillis();
        EnvironmentCollector collector = new EnvironmentCollector(context,
                TrafficStats.getUidRxBytes(uid) - rxBefore,
                TrafficStats.getUidTxBytes(uid) - txBefore,
                ended - began);
        // One pass, after the test, whose traffic and time the collector is built with.
        // stopCollecting interrupts it and waits for its end; the interrupt loses only the CPU use
        // that the pass reads last (with top), which nothing reads from a test's environment.
        collector.startCollecting();
        collector.stopCollecting();

        TestResult result = new TestResult(testType);
        result.setTimeTestBegan(began);
        result.setTimeTestEnded(ended);
        // A stopped test counts as failed even if the test itself reported success.
        result.isSuccessful = success && !stopped;
        result.ignoreFailure = ignoreFailure;
        result.results.putAll(testResults);
        // Added results go in after the test's own, so a same-named key takes the added value; the
        // two address keys below overwrite in their turn.
        result.results.putAll(addedResults);
        EnvironmentVariable deviceIp = collector.getEnvironmentVariable(NetworkDataCollector.ENV_DEVICE_IP);
        // Written only when the collector found the variable; otherwise the key is left out.
        if (deviceIp != null) {
            result.results.put("device_ipaddress", deviceIp.getValue());
        }
        EnvironmentVariable gateway = collector.getEnvironmentVariable(NetworkDataCollector.ENV_WIFI_GATEWAY);
        if (gateway != null) {
            result.results.put("gateway_ipaddress", gateway.getValue());
        }
        result.environment.addAll(collector.getCollectedData());
        result.environment.addAll(addedEnvironment);
        result.location = collector.getBestAvailableLocation();
        return result;
    }

    /**
     * Pings the targets one after the other; the one with the lowest average wins, and its ping
     * results come with closest_target. No answering target leaves closest_target out.
     */
    private Map<String, Object> findClosestTarget() {
        Map<String, Object> closest = new HashMap<String, Object>();
        // Starting at the largest int lets the first usable average win. Example: targets A, B and
        // C average 40, -1 and 25. A is taken first, B is skipped as negative, and C replaces A
        // because 25 < 40.
        int bestAverage = Integer.MAX_VALUE;
        for (String target : targets) {
            // A stop between pings ends the loop, and the best result found so far is still
            // returned.
            if (stopped) {
                break;
            }
            PingTest ping = createPingTest(target);
            // Published so stop and the progress methods reach the ping now running.
            test = ping;
            ping.execute();
            Map<String, Object> results = ping.getResults();
            Object average = results.get(PingTest.JSON_PING_VALUE_MS_AVG);
            // Only a non-negative Integer counts: a missing, non-Integer or negative average never
            // wins, and a tie keeps the earlier target.
            if (average instanceof Integer && (Integer) average >= 0 && (Integer) average < bestAverage) {
                bestAverage = (Integer) average;
                closest = results;
                // The winning ping's results map is returned with closest_target added to it.
                closest.put(CLOSEST_TARGET, target);
            }
        }
        return closest;
    }

    private PingTest createPingTest(String target) {
        PingTest ping = new PingTest(context);
        ping.setTarget(target);
        // Param names match case-insensitively and unknown names are ignored. A later duplicate
        // overrides an earlier one because the setters run in order. A value that is not an
        // integer throws NumberFormatException: out of the constructor for a ping test, or into
        // execute's catch for closesttargetping.
        for (Param p : params) {
            switch (p.getName().toLowerCase(Locale.ROOT)) {
                case "count":
                    ping.setCount(Integer.parseInt(p.getValue()));
                    break;
                case "timeout": // microseconds
                    ping.setTimeout(Integer.parseInt(p.getValue()));
                    break;
            }
        }
        return ping;
    }

    private HttpTest createHttpTest(boolean download) {
        HttpTest http = new HttpTest(context, download);
        // Only the last target is used, as for ping.
        if (!targets.isEmpty()) {
            http.setTarget(targets.get(targets.size() - 1));
        }
        for (Param p : params) {
            // Limits go through Long.parseLong, so byte and time values beyond the int range are
            // accepted.
            switch (p.getName().toLowerCase(Locale.ROOT)) {
                case "numberofthreads":
                    http.setNumberOfThreads(Integer.parseInt(p.getValue()));
                    break;
                case "warmuptime": // milliseconds
                    http.setWarmupMaxTime(Long.parseLong(p.getValue()));
                    break;
                case "warmupbytes":
                    http.setWarmupMaxBytes(Long.parseLong(p.getValue()));
                    break;
                case "transfertime": // milliseconds
                    http.setTransferMaxTime(Long.parseLong(p.getValue()));
                    break;
                case "transferbytes":
                    http.setTransferMaxBytes(Long.parseLong(p.getValue()));
                    break;
            }
        }
        return http;
    }

    private NeutralityTestGeneral createNeutralityTest() {
        NeutralityTestGeneral neutrality = new NeutralityTestGeneral(context);
        if (!targets.isEmpty()) {
            neutrality.setDestinationAddress(targets.get(targets.size() - 1));
        }
        // The timeout param here is read as milliseconds, while ping reads the same name as
        // microseconds. The type param sets the neutrality test's own type, not this runner's
        // testType.
        for (Param p : params) {
            switch (p.getName().toLowerCase(Locale.ROOT)) {
                case "port":
                    neutrality.setDestinationPort(Integer.parseInt(p.getValue()));
                    break;
                case "protocol":
                    neutrality.setProtocol(p.getValue());
                    break;
                case "data": // base64
                    neutrality.setDataWithB64(p.getValue());
                    break;
                case "expecteddata": // base64
                    neutrality.setExpectedDataWithB64(p.getValue());
                    break;
                case "receivebuffer":
                    neutrality.setDesideredReceiveBufferSize(Integer.parseInt(p.getValue()));
                    break;
                case "attempts":
                    neutrality.setAttempts(Integer.parseInt(p.getValue()));
                    break;
                case "timeout": // milliseconds
                    neutrality.setTimeOut(Integer.parseInt(p.getValue()));
                    break;
                case "type":
                    neutrality.setTestType(p.getValue());
                    break;
                case "code":
                    neutrality.setTestCode(p.getValue());
                    break;
                case "description":
                    neutrality.setTestDescription(p.getValue());
                    break;
                case "summary":
                    neutrality.setTestDescriptionSummary(p.getValue());
                    break;
            }
        }
        return neutrality;
    }
}
