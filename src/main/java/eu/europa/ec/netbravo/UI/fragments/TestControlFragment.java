/*
 * Drives a single start/stop button from the test suite status reported by the service. On
 * initialization it asks the service for the current status. Status replies update testStatus and
 * the button, and a start-failure message resets both to stopped. A click reads testStatus to
 * decide whether to request a start or a stop, and disables the button until the next status
 * message arrives.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.services.ISignalMonitoringMessages;

public class TestControlFragment extends ServiceConnectedFragment{

    /**
     * Starts as stopped, so a click before any status reply sends a start request.
     */
    private int testStatus = ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STOPPED;
    private Button btnStartStop;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_testcontrol, container, false);
        return view;
    }

    @Override
    public void onMessageReceived(Message msg)
    {
        // arg1 101 and 102 tell that one test of the running suite started or ended, so they keep
        // the suite status the click depends on.
        if (msg.what == ISignalMonitoringMessages.MSG_INTERNET_GET_TESTSUITE_STATUS){
            // arg1 values of 100 and above leave testStatus unchanged. Values that match no case
            // below leave the button as it is.
            if (msg.arg1 < 100) testStatus = msg.arg1;
            switch (msg.arg1){
                case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STOPPED:
                    prepareUIforTestStopped();
                    break;
                case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STOPPING:
                    prepareUIforStoppingTest();
                    break;
                case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STARTED:
                    prepareUIforTestStarted();
                    break;
                // A finished suite shows the same enabled Start button as a stopped one, so the
                // next click starts a new run.
                case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_FINISHED:
                    prepareUIforTestStopped();
                    break;
                case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STARTING:
                    prepareUIforStartingTest();
                    break;
            }
        }
        else if (msg.what == ISignalMonitoringMessages.MSG_INTERNET_TESTSUITE_START_FAILED){
            // This is executed when service is stopped, so we set the controls as stopped.
            testStatus = ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STOPPED;
            prepareUIforTestStopped();
        }
    }

    @Override
    protected void initializeFragmentContents(View view, Activity activity) {
        // The status request goes out first. Its reply sets the real button state, replacing the
        // default Start text set just below.
        Message msg = Message.obtain(null, ISignalMonitoringMessages.MSG_INTERNET_GET_TESTSUITE_STATUS, null);
        this.sendMessageToService(msg);

        btnStartStop = view.findViewById(R.id.extreme_start_test);


        btnStartStop.setText(R.string.extreme_button_start);
        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: while testStatus is STARTED, a click disables the button with the
                // stopping text and sends MSG_INTERNET_STOP_TESTSUITE. testStatus itself only
                // changes when the service reports back. While STOPPING, no case matches and the
                // click does nothing.
                switch (testStatus){
                    case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STARTING:
                    case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STARTED:
                        // Stop current test.
                        prepareUIforStoppingTest();
                        Message msg = Message.obtain(null, ISignalMonitoringMessages.MSG_INTERNET_STOP_TESTSUITE, null);
                        sendMessageToService(msg);
                        break;
                    case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_FINISHED:
                    case ISignalMonitoringMessages.IT_TESTSUITE_STATUS_STOPPED:
                        prepareUIforStartingTest();
                        Message msg2 = Message.obtain(null, ISignalMonitoringMessages.MSG_INTERNET_START_TESTSUITE, null);
                        sendMessageToService(msg2);
                        break;
                }
            }
        });
    }

    @Override
    protected String identifyThis() {
        return this.getClass().toString();
    }

    /**
     * Prepares the UI for stopping test.
     */
    void prepareUIforStoppingTest(){
        // The button stays disabled so no second request can be sent while the stop is pending.
        btnStartStop.setText(R.string.testcontrol_stopping_test);
        btnStartStop.setEnabled(false);
    }

    /**
     * Prepares the UI for starting test. Tests have not started but are soon to run.
     */
    void prepareUIforStartingTest(){
        // Disabled until the service reports STARTED, FINISHED or STOPPED, or a start failure.
        btnStartStop.setText(R.string.testcontrol_starting_test);
        btnStartStop.setEnabled(false);
    }

    /**
     * Prepares the UI for stopped test.
     */
    void prepareUIforTestStopped(){
        btnStartStop.setEnabled(true);
        btnStartStop.setText(R.string.testcontrol_start_test);
    }

    /**
     * Prepares the UI for a started test.
     */
    void prepareUIforTestStarted(){
        // Enabled with stop text, so the next click takes the STARTED branch of the listener.
        btnStartStop.setEnabled(true);
        btnStartStop.setText(R.string.testcontrol_stop_test);
    }

    @Override
    public void onDestroyView() {
        // Clears every child of the container the layout was attached to, detaching the inflated
        // view from it.
        if (view!=null) {
            ViewGroup parentViewGroup = (ViewGroup)view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }

        // Drops the reference to the destroyed view's button.
        btnStartStop = null;
        super.onDestroyView();
    }
}
