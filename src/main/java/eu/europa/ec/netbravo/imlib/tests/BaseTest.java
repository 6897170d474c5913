package eu.europa.ec.netbravo.imlib.tests;

import android.content.Context;

import eu.europa.ec.netbravo.imlib.util.OtherUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the tests a TestRunner runs. execute() runs the whole test, between start() and
 * finish(); finish() fills resultsMap with the full report, and a test that reports progress
 * gives partial results while it runs.
 */
public abstract class BaseTest implements Runnable {

    protected Context context;
    /**
     * Filled only under this object's lock (finish, getPartialResults), so the copies below never
     * see a half-filled map.
     */
    protected Map<String, Object> resultsMap = new HashMap<String, Object>();

    private String error;

    public BaseTest(Context context) {
        this.context = context;
    }

    /**
     * Runs the test to its end on the calling thread.
     */
    public abstract void execute();

    public abstract boolean isSuccessful();

    /**
     * False when the test lacks what it needs to run.
     */
    public abstract boolean isReady();

    /**
     * Asks a running test to end early; false when the test cannot be stopped.
     */
    public abstract boolean atteptToStop();

    public abstract boolean isProgressAvailable();

    /**
     * Progress of the running test, 0 to 100.
     */
    public abstract int getProgress();

    /**
     * Bytes the test moved over the network.
     */
    public abstract int getNetUsage();

    /**
     * Puts the test's values in resultsMap; the full report adds what only a finished test has.
     */
    protected abstract void populateResults(boolean fullTestReport);

    protected void start() {
        // Clears an error left by a previous run of the same object.
        error = null;
        OtherUtils.logDebugDetailedTestInfo(context, "TEST_RUNNER", getClass().getSimpleName(), "START", null);
    }

    protected void finish() {
        // The lock stops getPartialResults from copying the map while the full report is being
        // written.
        synchronized (this) {
            populateResults(true);
        }
        OtherUtils.logDebugDetailedTestInfo(context, "TEST_RUNNER", getClass().getSimpleName(), "END", null);
    }

    protected void setError(String error) {
        this.error = error;
        OtherUtils.logDebugDetailedTestInfo(context, "TEST_RUNNER", getClass().getSimpleName(), "ERROR " + error, null);
    }

    protected String getError() {
        return error;
    }

    /**
     * A copy of the results so far, taken while the test runs.
     */
    public synchronized HashMap<String, Object> getPartialResults() {
        // Partial values go into the same map, so getResults before finish returns them.
        populateResults(false);
        return new HashMap<String, Object>(resultsMap);
    }

    /**
     * A copy of the results that finish() filled.
     */
    public synchronized HashMap<String, Object> getResults() {
        // Callers get their own map to change; TestRunner adds closest_target to it.
        return new HashMap<String, Object>(resultsMap);
    }
}
