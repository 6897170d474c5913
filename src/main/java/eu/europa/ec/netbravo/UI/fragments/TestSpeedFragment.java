/*
 * Shows download and upload speeds in Mbps, either live from service messages or as fixed values
 * from a past test suite. A message with what 100 carries a map of bytes-per-second counts, read
 * with the keys built in onCreateView. A message with what 115 reports a test's previous and
 * current state; these transitions reset the counters, start or stop a blinking label background,
 * and zoom the finished test's number. initializeFragmentContents binds the views, applies large
 * text sizes, sends messages 115 and 100 to the service, and routes clicks to the hosting
 * activity. Once fillResultsWithSuite switches on history mode, service messages are ignored.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.HttpTest;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * This fragment is able to display current upload and download speed received from
 * the connected service.
 */

public class TestSpeedFragment extends ServiceConnectedFragment {

    private MainStatusFragment.OnMainStatusFragmentInteractions listener;

    // results
    private final DecimalFormat speedBeautifier  = new DecimalFormat("##.##");
    /**
     * -1 means nothing shown yet, so the first setter call with any non-negative value, including
     * 0, writes the text.
     */
    private int lastUploadBytesPerSecond = -1;
    private int lastDownloadBytesPerSecond = -1;
    /**
     * Set by fillResultsWithSuite; stays 0 when the suite has no matching result or value.
     */
    private int dwHistorySpeedInBps;
    private int upHistorySpeedInBps;
    private TextView uploadSpeed;
    private TextView downloadSpeed;
    private String dwKey;
    private String upKey;
    private String currentTestType;
    private BlinkingBackgroundRunnable downloadBlink;
    private BlinkingBackgroundRunnable uploadBlink;

    // configuration
    private boolean isLargeMode; // if false keeps the default text sizes.
    /**
     * Set only by fillResultsWithSuite and never cleared, so a history instance never reacts to
     * live messages.
     */
    private boolean isHistory = false;

    @Override
    public void onMessageReceived(Message msg) {
        if (!isHistory) {
            switch(msg.what) {
                case 100: // progress results
                    try {
                        // Unchecked cast: a null payload, a non-map payload or a null map value
                        // makes this throw. The empty catch swallows it, so that update is
                        // skipped.
                        Map<String, Integer> results = (Map<String, Integer>)msg.obj;
                        if (results.containsKey(dwKey)) {
                            TestSpeedFragment.this.setDownloadSpeed(results.get(dwKey));
                        }
                        if (results.containsKey(upKey)) {
                            TestSpeedFragment.this.setUploadSpeed(results.get(upKey));
                        }
                    } catch (Exception e) {
                    }

                    break;
                case 115: // test state changed
                    // arg1 holds the state being left and arg2 the state being entered, both for
                    // the test named in obj.
                    int prevState = msg.arg1;
                    int currState = msg.arg2;

                    // definition of current test state
                    String testName = (String)msg.obj;
                    // Stored before the state switches, so stopping the blink and the animation
                    // apply to the test named in this message.
                    this.currentTestType = testName;

                    // handle previous state
                    switch(prevState) {
                        // Leaving this state ends the named test's blinking and zooms its speed
                        // figure.
                        case 102:
                            stopBlinkingCurrentTest();
                            playEndTestAnimation();
                            break;
                        // Leaving this state puts both counters back to 0.
                        case 30:
                            // The easiest way to reset counters is sending zero values.
                            this.setDownloadSpeed(0);
                            this.setUploadSpeed(0);
                            break;
                    }
                    switch(currState) {
                        case 101:

                            // When a throughput test starts, both counters are zeroed first, so
                            // the figures left over from the other direction disappear.
                            if (this.currentTestType != null) {
                                // check if we need to reset all the counters...
                                if (this.currentTestType.equalsIgnoreCase("downstreamthroughput") ||
                                   (this.currentTestType.equalsIgnoreCase("upstreamthroughput"))) {
                                    this.setDownloadSpeed(0);
                                    this.setUploadSpeed(0);
                                }
                            }
                            // start blinking this test
                            startBlinkingCurrentTest();

                            break;

                        // Entering this state zeroes both counters, ends the blinking and plays
                        // the end animation for the named test.
                        case 103:
                            this.setDownloadSpeed(0);
                            this.setUploadSpeed(0);
                            stopBlinkingCurrentTest();
                            playEndTestAnimation();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Sizes are applied only in initializeFragmentContents, so this must be called before the view
     * is built; TestSpeedHistoryDetail calls it in its constructor.
     */
    public void setLargeMode(boolean activate) {
        isLargeMode = activate;
    }

    @Override
    protected void initializeFragmentContents(View containerView, Activity activity) {

        TextView downloadUnit = (TextView) containerView.findViewById(R.id.ts_download_unit);
        TextView uploadUnit = (TextView) containerView.findViewById(R.id.ts_upload_unit);
        downloadSpeed = (TextView) containerView.findViewById(R.id.ts_download_speed);
        uploadSpeed = (TextView) containerView.findViewById(R.id.ts_upload_speed);

        TextView dwLabel = (TextView) containerView.findViewById(R.id.ts_download_text);
        TextView upLabel = (TextView) containerView.findViewById(R.id.ts_upload_text);

         // units
        downloadUnit.setText(R.string.testspeed_units_mbps);
        uploadUnit.setText(R.string.testspeed_units_mbps);

        //backgrounds
        downloadBlink = new BlinkingBackgroundRunnable(dwLabel, R.color.menubar_idle_color);
        uploadBlink = new BlinkingBackgroundRunnable(upLabel, R.color.menubar_idle_color);

        // configure speed indication text
        if (isLargeMode) {
            // getDimension returns pixels, so the sizes are applied in pixel units.
            dwLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.testspeed_texts_big_size));
            upLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.testspeed_texts_big_size));
            downloadUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.testspeed_texts_big_size));
            uploadUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.testspeed_texts_big_size));
            downloadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.testspeed_speedindication_big_size));
            uploadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.testspeed_speedindication_big_size));
        }

        // initial set values (zero) and other stuff
        sendMessageToService(Message.obtain(null, 115, null));
        // Together with the 115 message above, this sends two payload-free messages to the
        // service; any replies come back through onMessageReceived.
        sendMessageToService(Message.obtain(null, 100, null));
        // In history mode the stored values are shown, otherwise 0. Because the last values start
        // at -1, this always writes text; for example 1,250,000 B/s shows as "10".
        this.setDownloadSpeed(isHistory ? dwHistorySpeedInBps : 0);
        this.setUploadSpeed(isHistory ? upHistorySpeedInBps : 0);
        // If the activity does not implement the interface, the error is only logged and listener
        // is not assigned.
        try {
            this.listener = (MainStatusFragment.OnMainStatusFragmentInteractions)getActivity();
        } catch (ClassCastException cce) {
            Log.e("Main_SCF", "Main activity must implement OnMainStatusFragmentInteractions");
        }

        // add event listener to the view
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.showDetailedSpeedMeasurements();

            }
        });
    }

    @Override
    protected String identifyThis() {
        return getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // true selects the download key and false the upload key. fillResultsWithSuite builds the
        // same keys to read stored results.
        dwKey = HttpTest.buildResultMapKey("bytes_sec", true);
        upKey = HttpTest.buildResultMapKey("bytes_sec", false);
        return inflater.inflate(R.layout.fragment_test_speeds, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are released, and the last values go back to -1 so that a rebuilt
        // view repaints even an unchanged speed.
        this.downloadSpeed = null;
        this.uploadSpeed = null;
        this.lastDownloadBytesPerSecond = -1;
        this.lastUploadBytesPerSecond = -1;
        // Called while the runnables still exist, so any pending callback of the current test's
        // blink is removed before they are dropped.
        this.stopBlinkingCurrentTest();
        this.downloadBlink = null;
        this.uploadBlink = null;
    }

    /**
     * Writes the text only when the value changes, which avoids redundant view updates during
     * frequent progress messages.
     */
    private void setUploadSpeed(int bps) {
        if (this.lastUploadBytesPerSecond != bps) {
            this.lastUploadBytesPerSecond = bps;
            // Bytes per second times 8 over 1,000,000 gives Mbps, computed in double so it cannot
            // overflow an int. With "##.##", 3,456,789 B/s becomes 27.654312 and shows as "27.65",
            // while 0 shows as "0".
            this.uploadSpeed.setText(speedBeautifier.format(this.lastUploadBytesPerSecond*8.0/1000000.0));
        }
    }
    private void setDownloadSpeed(int bps) {
        if (this.lastDownloadBytesPerSecond != bps) {
            this.lastDownloadBytesPerSecond = bps;
            this.downloadSpeed.setText(speedBeautifier.format(this.lastDownloadBytesPerSecond*8.0/1000000.0));
        }
    }

    /**
     * Only the two throughput test names have a blinking label; any other name, or null, does
     * nothing.
     */
    private void startBlinkingCurrentTest() {
        if (this.currentTestType != null) {
            if (this.currentTestType.equalsIgnoreCase("downstreamthroughput")) {
                this.downloadBlink.startBlink();
            } else if (this.currentTestType.equalsIgnoreCase("upstreamthroughput")) {
                this.uploadBlink.startBlink();
            }
        }
    }

    private void stopBlinkingCurrentTest() {
        if (this.currentTestType != null) {
            if (this.currentTestType.equalsIgnoreCase("downstreamthroughput")) {
                this.downloadBlink.stopBlink();
            } else if (this.currentTestType.equalsIgnoreCase("upstreamthroughput")) {
                this.uploadBlink.stopBlink();
            }
        }
    }

    /**
     * A fresh animation is loaded on each call and applied only to the figure of the test that
     * just ended.
     */
    private void playEndTestAnimation() {
        if (this.currentTestType != null) {
            if (this.currentTestType.equalsIgnoreCase("downstreamthroughput")) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_and_out);
                this.downloadSpeed.startAnimation(animation);
            } else if (this.currentTestType.equalsIgnoreCase("upstreamthroughput")) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_and_out);
                this.uploadSpeed.startAnimation(animation);
            }
        }
    }

    /**
     * Must run before the view is initialized, because the history values are read only in
     * initializeFragmentContents. History mode is switched on even if neither result exists, in
     * which case both figures show 0.
     */
    public void fillResultsWithSuite(TestSuite series) {
        this.isHistory = true;

        TestResult dw = series.collectedResults.get("downstreamthroughput");

        if (dw != null) {
            try {
                // A missing or non-Integer value throws here and is caught, so the field keeps its
                // previous value.
                this.dwHistorySpeedInBps = (Integer) dw.results.get(HttpTest.buildResultMapKey("bytes_sec",true));
            } catch (Exception e) {
                // the result may not provide a speed value.
            }
        }

        TestResult up = series.collectedResults.get("upstreamthroughput");

        if (up != null) {
            try {
                this.upHistorySpeedInBps = (Integer) up.results.get(HttpTest.buildResultMapKey("bytes_sec",false));
            } catch (Exception e) {
                // the result may not provide a speed value.
            }
        }
    }

    /**
     * This class provides methods to start / stop blinking the background
     * of a view.
     */
    private static class BlinkingBackgroundRunnable implements Runnable {

        /**
         * Milliseconds between toggles, so one full on-off blink cycle takes 1,200 ms.
         */
        private static final long DELAY = 600;

        private final View parent;
        private final int colorBlink;
        private boolean hasToBlink;

        public BlinkingBackgroundRunnable(View parent, int colorBlinkResource) {
            this.parent = parent;
            // The color is resolved once, and run reuses it on every toggle.
            this.colorBlink = parent.getResources().getColor(colorBlinkResource);
        }

        /**
         * Removing the posted callback stops the self-reposting loop; the background is then
         * cleared, whichever phase it was in.
         */
        public void stopBlink() {
            this.parent.removeCallbacks(this);
            this.parent.setBackgroundDrawable(null);
            this.hasToBlink = false;
        }

        /**
         * The first run happens after DELAY, and because hasToBlink is true then, it paints the
         * color first.
         */
        public void startBlink() {
            this.parent.postDelayed(this, DELAY);
            this.hasToBlink = true;
        }

        /**
         * Alternates between painting the color and clearing the background, then reposts itself,
         * so it keeps running until stopBlink removes it.
         */
        @Override
        public void run() {
            if (this.hasToBlink) {
                this.parent.setBackgroundColor(this.colorBlink);
            } else {
                this.parent.setBackgroundDrawable(null);
            }
            this.hasToBlink = !this.hasToBlink;
            this.parent.postDelayed(this, DELAY);
        }
    }
}
