/*
 * Provides an abstract base for neutrality tests that answers BaseTest's status queries with fixed
 * values and stores a test type string and a success flag. It is always ready, refuses stop
 * requests, offers no progress and reports zero network usage.
 */
package eu.europa.ec.netbravo.imlib.tests;

import android.content.Context;

public abstract class NeutralityTest extends BaseTest {

    /**
     * Stored as given by the setter, with no check of its value.
     */
    private String neutralityTestType;
    private boolean succeded;

    public static final String JSON_RETRY_COUNT = "neutrality_retry_count";
    public static final String JSON_NEUTRALITY_ERROR = "neutrality_error";
    public static final String JSON_NEUTRALITYTYPE = "neutrality_type";

    public NeutralityTest(Context context) {
        super(context);
    }

    @Override
    public boolean isSuccessful() {
        return succeded;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean atteptToStop() {
        return false;
    }

    @Override
    public boolean isProgressAvailable() {
        return false;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    public String getNeutralityTestType() {
        return neutralityTestType;
    }

    public void setNeutralityTestType(String type) {
        neutralityTestType = type;
    }

    @Override
    public int getNetUsage() {
        return 0;
    }
}
