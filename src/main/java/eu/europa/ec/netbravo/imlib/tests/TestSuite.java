package eu.europa.ec.netbravo.imlib.tests;

import android.content.Context;

import eu.europa.ec.netbravo.imlib.TestRunner;
import eu.europa.ec.netbravo.imlib.config.ScheduleConfig;
import eu.europa.ec.netbravo.imlib.config.TestDescription;
import eu.europa.ec.netbravo.imlib.db.tables.ITable;
import eu.europa.ec.netbravo.imlib.results.TestResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tests of a configuration that are allowed, run one after the other on a thread of their
 * own; results are collected under the test type. A failed test ends the suite unless it ignores
 * failure. Listeners are called on that thread. A suite read from the database only carries its
 * times, scheduling, state and results.
 */
public class TestSuite {

    /**
     * How long runWithProgress waits on the test thread between two progress reports, in
     * milliseconds.
     */
    private static final long PROGRESS_INTERVAL_MS = 250;

    public enum ScheduleType {
        MANUAL;

        /**
         * Matches the constant name ignoring case; any other value, null included, throws.
         */
        public static ScheduleType fromString(String value) {
            for (ScheduleType type : ScheduleType.values()) {
                if (type.toString().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No ScheduleType constant found for " + value);
        }
    }

    /**
     * Events of a running suite, called on the suite's thread.
     */
    public interface TestSuiteEvents {
        void onTestStarted(TestRunner forTest);

        /**
         * The test cannot run (unknown type or missing parameters); the suite ends. forTest is
         * null when no allowed test is configured.
         */
        void onTestUnableToStart(TestRunner forTest);

        void onProgressChangedForCurrentTest(TestRunner forTest, int progress, Map<String, Object> partialResults);

        /**
         * Called for failed tests too; withResult.isSuccessful tells.
         */
        void onTestCompleted(TestRunner forTest, TestResult withResult);

        /**
         * The suite ended early, by stop() or by a failed test; withResult is that test's result,
         * or null when the test did not run.
         */
        void onTestSuiteStopped(TestRunner forTest, TestResult withResult);

        void onTestSuiteEnded(TestSuite testSuite);
    }

    public Date startTime;
    public Date endTime;
    public ScheduleType scheduling;
    public ITable.RowState state = ITable.RowState.NEW;
    /**
     * Keyed by result name in insertion order; a second result with the same name replaces the
     * first.
     */
    public final Map<String, TestResult> collectedResults = new LinkedHashMap<String, TestResult>();

    private final List<TestRunner> runners = new ArrayList<TestRunner>();
    private TestSuiteEvents listener;
    /**
     * Written by stop() from any thread and read by the suite's thread between tests, hence
     * volatile.
     */
    private volatile boolean stopped = false;
    /**
     * Null between tests; stop() copies it to a local so a reset on the suite's thread cannot null
     * it mid-call.
     */
    private volatile TestRunner currentRunner;
    private volatile String lastScheduledTestName = "";

    /**
     * Only descriptions whose type is in allowedTestTypes get a runner, in configuration order;
     * runners get the application context.
     */
    public TestSuite(List<String> allowedTestTypes, ScheduleConfig configuration, Context context, TestSuiteEvents listener) {
        this.scheduling = ScheduleType.MANUAL;
        this.listener = listener;
        for (TestDescription description : configuration.tests) {
            if (allowedTestTypes.contains(description.type)) {
                runners.add(new TestRunner(context.getApplicationContext(), description));
            }
        }
    }

    /**
     * Carries no runners and no listener; start() is for suites built from a configuration.
     */
    public TestSuite(ScheduleType scheduling, Date startTime, Date endTime) {
        this.scheduling = scheduling;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Runs the tests on a new thread and returns at once.
     */
    public void start() {
        new Thread(this::runTests, "TestSuite").start();
    }

    /**
     * Ends the suite after the running test, which is asked to stop.
     */
    public void stop() {
        // Set before the runner is read: runTests writes currentRunner before reading stopped, so
        // at least one side sees the other and no runner starts unstopped.
        stopped = true;
        TestRunner runner = currentRunner;
        if (runner != null) {
            runner.stop();
        }
    }

    /**
     * The type of the test running now, or "" between tests.
     */
    public String getCurrentRunningTestName() {
        TestRunner runner = currentRunner;
        return runner != null ? runner.getTestType() : "";
    }

    public String getLastScheduledTestName() {
        return lastScheduledTestName;
    }

    private void runTests() {
        startTime = new Date();
        // No allowed test gives onTestUnableToStart(null) and no onTestSuiteEnded.
        if (runners.isEmpty()) {
            endTime = new Date();
            listener.onTestUnableToStart(null);
            return;
        }
        for (TestRunner runner : runners) {
            // Set before stopped is read, so a stop() in between reaches this runner.
            currentRunner = runner;
            if (stopped) {
                currentRunner = null;
                endTime = new Date();
                listener.onTestSuiteStopped(runner, null);
                return;
            }
            // Recorded even when the runner then turns out not ready.
            lastScheduledTestName = runner.getTestType();
            if (!runner.isReady()) {
                currentRunner = null;
                endTime = new Date();
                listener.onTestUnableToStart(runner);
                return;
            }
            listener.onTestStarted(runner);
            TestResult result = runWithProgress(runner);
            // Cleared before the listener calls, so getCurrentRunningTestName gives "" while they
            // run.
            currentRunner = null;
            collectedResults.put(result.name, result);

            // A stop() during the test reports stopped instead of completed; the result is still
            // collected.
            if (stopped) {
                endTime = new Date();
                listener.onTestSuiteStopped(runner, result);
                return;
            }
            listener.onTestCompleted(runner, result);
            // stopped is read again since stop() may come during onTestCompleted; a failure sets
            // it so later reads see the suite as stopped.
            if (stopped || (!result.isSuccessful && !result.ignoreFailure)) {
                stopped = true;
                endTime = new Date();
                listener.onTestSuiteStopped(runner, result);
                return;
            }
        }
        endTime = new Date();
        listener.onTestSuiteEnded(this);
    }

    /**
     * The test runs on its own thread while this one reports its progress.
     */
    private TestResult runWithProgress(TestRunner runner) {
        // One-slot array so the lambda can hand back its result; the thread having ended makes the
        // written slot visible here.
        final TestResult[] result = new TestResult[1];
        Thread worker = new Thread(() -> result[0] = runner.execute(), "TestRunner-" + runner.getTestType());
        worker.start();
        while (worker.isAlive()) {
            try {
                // Returns as soon as the test thread ends, so a short test does not wait out a
                // full interval.
                worker.join(PROGRESS_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt asks the test to stop; the loop still waits for the test thread to
                // end.
                runner.stop();
            }
            // No progress is reported once the test thread has ended.
            if (worker.isAlive() && runner.isProgressAvailable()) {
                listener.onProgressChangedForCurrentTest(runner, runner.getProgress(), runner.getPartialResults());
            }
        }
        // Null when execute() threw, since the slot is then never set.
        return result[0];
    }
}
