/*
 * Shows the local measurement counters and lets the user export, delete or upload stored
 * measurements. onCreateView builds the screen, wires the export, delete and upload buttons, and
 * starts a Timer that calls fillStatsInBackground every three seconds. That method reads counts
 * from SessionDataSource and TestResultDataSource into the fragment's counter fields, then pushes
 * them into the views through updateUploadButton and updateCounters. Each export button starts one
 * of the TaskExport inner classes, which runs doInBackground on a one-shot executor, builds a
 * SimpleCsvExporter from the matching setup method and fills rows through the save methods. Upload
 * goes through UploadInBackground, which asks workerHelper for a work request, while delete runs
 * only after ConfirmDeleteFragment calls back onDialogPositiveClick.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.ProgressHelper;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.IMeasureSession;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.db.tables.ITable;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.measures.MeasureLocation;
import eu.europa.ec.netbravo.measures.StrenghTelephonyMeasure;
import eu.europa.ec.netbravo.measures.StrenghWiFiMeasure;
import eu.europa.ec.netbravo.measures.TelephonySource;
import eu.europa.ec.netbravo.measures.WifiSource;
import eu.europa.ec.netbravo.rest.gson.NeutralityTestRequest;
import eu.europa.ec.netbravo.rest.gson.TestResultNetRequest;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequestWithNeutrality;
import eu.europa.ec.netbravo.utils.DataUploader;
import eu.europa.ec.netbravo.utils.SimpleCsvExporter;
import eu.europa.ec.netbravo.utils.TestHelper;
import eu.europa.ec.netbravo.utils.WorkerHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the ConfirmDeleteListener for the dialog it opens, so the delete choices come back
 * through onDialogPositiveClick and onDialogNegativeClick.
 */
public class DataManagementFragment extends ServiceConnectedFragment implements ConfirmDeleteFragment.ConfirmDeleteListener {

    private final String LOG_TAG = "DataManagementFragment";

    /**
     * Read only in updateCounters, where getReport() supplies the queued, total and error request
     * counts shown when GNSS is enabled.
     */
    DataUploader uploader = new DataUploader();

    /**
     * Each pair holds a total and the part not yet uploaded; fillStatsInBackground overwrites
     * them, and updateCounters and the upload click read them.
     */
    long wifiMeasures;
    long wifiMeasuresToSend;

    long cellMeasures;
    long cellMeasuresToSend;

    long tests;
    long testsToSend;

    long gnssMeasures;
    long gnssMeasuresToSend;

    /**
     * Time of the last upload as returned by DataUploader; updateCounters shows 0 as the "none"
     * text and formats any other value as a date.
     */
    long lastUploadTime;

    /**
     * Substrings that iOpened looks for in a capabilities string; any match marks the network as
     * not open.
     */
    private static final String EAP = "EAP";
    private static final String PSK = "PSK";
    private static final String WEP = "WEP";

    /* Work(er|request) for background upload of measurements */
    private WorkerHelper workerHelper;
    /**
     * Created anew in each onCreateView and cancelled in onDestroyView, so one timer runs per view
     * lifetime.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Taken from the container in onCreateView and later used by the upload click and
     * updateUploadButton, so those paths need onCreateView to have run first.
     */
    private Context ctx;

    /**
     * Builds the view, hides the GNSS rows when GNSS is off, attaches the three button handlers
     * and starts the periodic counter refresh; container must be non-null because ctx is read from
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        ctx = container.getContext();
        // add constrains
        workerHelper = new WorkerHelper(ctx, "NetbravoUploader", 10);
        // Upload work created by workerHelper becomes runnable only while a network connection is
        // present.
        workerHelper.addConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_data_management, container, false);

        // Hide GNSS elements
        if (!ConfigurationHelper.isGnssEnabled(getActivity())) {

            // is visible only when GNSS is ON
            hideView(view, R.id.layout_report_total);
            hideView(view, R.id.layout_report_queue);
            hideView(view, R.id.layout_report_errors);
            hideView(view, R.id.layout_gnss_force);
            hideView(view, R.id.layout_gnss_tosend);
            hideView(view, R.id.layout_gnss_total);    // gnss
        }

        // First refresh; it is posted to the main looper, so the counters fill in after this
        // method has returned the view.
        fillStatsInBackground();

        // EXPORT
        Button btn_Export = (Button) view.findViewById(R.id.data_management_btn_export);
        if (btn_Export != null) {
            // The handler reads the check boxes at click time, so whatever is ticked when the
            // button is pressed decides which CSV files are written.
            btn_Export.setOnClickListener(view1 -> {
                if (ContextCompat.checkSelfPermission(this.ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 4 is the one handled in onRequestPermissionsResult, which only
                    // shows a toast when the permission is refused.
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                }

                // The fragment's root view is used rather than the clicked button, so the check
                // boxes and progress views can be looked up.
                View innerView = getView();

                CheckBox speedTestCheckBox = innerView.findViewById(R.id.data_management_speedtest_check);
                CheckBox cellsCheckBox = innerView.findViewById(R.id.data_management_cells_check);
                CheckBox wifiCheckBox = innerView.findViewById(R.id.data_management_wifi_check);

                // Each ticked type gets its own task with its own executor, so the exports run
                // side by side and report progress to their own text and progress bar.
                if (speedTestCheckBox.isChecked()) {
                    new TaskExportBroadband(innerView).execute();
                }

                if (cellsCheckBox.isChecked()) {
                    new TaskExportGsm(innerView).execute();
                }

                if (wifiCheckBox.isChecked()) {
                    new TaskExportWifi(innerView).execute();
                }

                // TODO Implement GNSS EXPORT TO FILE(s).
                CheckBox gnssCheckBox = innerView.findViewById(R.id.data_management_gnss_check);
                // GNSS export only shows an informational dialog; no file is written for it, and
                // both buttons close the dialog without further action.
                if (ConfigurationHelper.isGnssEnabled(getActivity()) && gnssCheckBox.isChecked()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Gnss export");
                    alertDialogBuilder.setMessage("Gnss export is not implemented.")
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                // Refreshes the counters right away; the export tasks are still running at this
                // point.
                fillStatsInBackground();
            });
        }

        //DELETE
        Button btn_delete = (Button) view.findViewById(R.id.data_management_btn_delete);
        if (btn_delete != null) {
            // The delete itself is deferred: the confirmation dialog calls back
            // onDialogPositiveClick on this fragment, which rereads the check boxes.
            btn_delete.setOnClickListener(view12 -> {
                ConfirmDeleteFragment deleteFragment = new ConfirmDeleteFragment();
                deleteFragment.setListener(this);

                deleteFragment.show(getActivity().getSupportFragmentManager(), "ConfirmDeleteFragment");
            });
        }

        // UPLOAD
        Button btn_upload = (Button) view.findViewById(R.id.data_management_btn_upload);
        if (btn_upload != null) {
            // The upload click checks three things in order: something left to send, no
            // DataUploader run in progress, and an active network. The confirmation dialog is
            // shown only when all three pass.
            btn_upload.setOnClickListener(view12 -> {

                // Check if there are measurements to send to server
                if ((cellMeasuresToSend + wifiMeasuresToSend + testsToSend + gnssMeasuresToSend) == 0) {
                    // display message
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // The four to-send counters sum to zero here, so there is nothing to upload;
                    // the counters are refreshed and the click ends.
                    alertDialogBuilder.setMessage(getString(R.string.data_management_message_nothingtosend));
                    alertDialogBuilder.show();
                    // reenable button
                    fillStatsInBackground();
                    return;
                }

                // A run already in progress only produces a message; no new work is requested.
                boolean isRunning = DataUploader.isRunning();
                if (isRunning) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setMessage(getString(R.string.data_management_message_alreadyrunning));
                    alertDialogBuilder.show();
                } else {
                    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // The network counts as online only when an active network exists and reports
                    // itself both available and connected; a null active network means offline.
                    boolean isOnline = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    if (isOnline) {
                        alertDialogBuilder.setMessage(getString(R.string.data_management_message_sendconfiramtion));
                        // The upload starts only from the positive button, and a new
                        // UploadInBackground is built per confirmation because each instance can
                        // run only once.
                        alertDialogBuilder.setPositiveButton(R.string.data_management_message_confim, (dialog, which) -> new UploadInBackground().execute());
                        alertDialogBuilder.setNegativeButton(R.string.exitDialogNo, null);
                        alertDialogBuilder.show();
                    } else {
                        alertDialogBuilder.setMessage(getString(R.string.data_management_message_no_network));
                        alertDialogBuilder.show();
                        fillStatsInBackground();
                    }
                }
            });
        }

        // Start schedule ONCE to update counters every 3 seconds.
        timer = new Timer();
        try {
            // The task runs on the Timer's own thread; fillStatsInBackground then posts the actual
            // reads to the main looper.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    fillStatsInBackground();
                }
            };
            // Zero initial delay and a 3000 ms period, so the first tick comes right away and then
            // every three seconds until onDestroyView cancels the timer.
            timer.schedule(timerTask, 0, 3000);
        } catch (IllegalStateException ex) {
        }

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 4, issued by the export button, is handled here; other codes go to the
        // superclass.
        switch (requestCode) {
            case 4: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // An empty result array means the request was cancelled, and it is treated
                    // like a denial.
                    Toast.makeText(getActivity(), "External storage access denied! The application cannot export data", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * HIDES Item from UI.
     */
    private void hideView(View v, int id) {
        // A null view or a missing id is ignored, so the same call works for layouts that lack
        // some of the GNSS rows.
        if (v == null) {
            return;
        }

        View elem = v.findViewById(id);
        if (elem == null) {
            return;
        }

        // INVISIBLE keeps the space the element used in the layout, unlike GONE.
        elem.setVisibility(View.INVISIBLE);
    }

    /**
     * Forces upload process, creating work request and using work for this task
     *
     * @return True if work request was created and false if there was a problem creating work
     */
    private boolean forceUpload() {
        // Returns true whenever no exception is thrown, including when work is already RUNNING and
        // no new request is made. It returns false only when getStateOfWork or createWorkRequest
        // throws.
        boolean bUploadResult = true;
        try {
            //Requests worker for background tasks
            if (workerHelper.getStateOfWork() != WorkInfo.State.RUNNING)
                workerHelper.createWorkRequest(0);
        } catch (Exception e) {
            // The exception is logged and turned into false, which onPostExecute reports with the
            // error toast.
            SmartDebugUtils.logError(this.getClass().getSimpleName(), "Error starting upload work", e);
            bUploadResult = false;
        }
        return bUploadResult;
    }

    /**
     * Called when upload button is clicked
     */
    public class UploadInBackground {

        /**
         * The executor is shut down after its one submission in execute, so each
         * UploadInBackground instance runs its work once; a second execute call on the same
         * instance would be rejected by the executor.
         */
        private final ExecutorService executorService = Executors.newSingleThreadExecutor();
        /**
         * Bound to the main looper, so onPostExecute runs on the UI thread whichever thread did
         * the background work.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /***
         * Override this function with the code you want to run on the main thread BEFORE the background operation
         */
        protected void onPreExecute() {

            // Shown before the work is submitted, so the dialog covers the whole upload request.
            ProgressHelper.showDialog(getActivity(), "Loading data");

            Window MyWindow = getActivity().getWindow();
            // get button
            View v = getView();
            if (v != null) {
                Button btn_upload = (Button) v.findViewById(R.id.data_management_btn_upload);
                // The upload button stays disabled until a later updateUploadButton call finds the
                // work no longer RUNNING.
                btn_upload.setEnabled(false);
            }

            // FLAG_NOT_TOUCHABLE blocks touches on the whole window until onPostExecute clears it;
            // the two calls must stay paired.
            if (MyWindow != null)
                MyWindow.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        /**
         * Override this function with the code you want to run in the background
         * Return value is passed to onPostExecute function to be used on UI thread.
         *
         * @return Boolean indicating the result of the background operation.
         */
        protected Boolean doInBackground() {
            // force upload
            boolean bUploadResult = forceUpload();

            // Runs on the executor thread; the result only says whether a work request could be
            // made, not whether the upload itself succeeded.
            return bUploadResult;
        }

        /**
         * Override this function with the code you want to execute on the main thread AFTER the background operation
         *
         * @param result Boolean result code returned by the background operation
         */
        protected void onPostExecute(Boolean result) {
            // Any exception here, such as getActivity() returning null after the fragment is
            // detached, is swallowed, so the posted callback never crashes the main thread.
            try {
                ProgressHelper.dismissDialog();

                // Clears the flag set in onPreExecute, so the window accepts touches again before
                // the toast appears.
                Window MyWindow = getActivity().getWindow();
                if (MyWindow != null)
                    MyWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // true shows the success toast and false the error toast; both are long toasts.
                if (result) {
                    Toast.makeText(getActivity(), getString(R.string.data_management_message_ok), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.data_management_message_error), Toast.LENGTH_LONG).show();
                }

                fillStatsInBackground();
            } catch (Exception ignored) {
            }
        }

        private void fillStatsInBackground() {
        }

        /**
         * onPreExecute runs on the caller's thread, doInBackground on the executor thread, and
         * onPostExecute is posted back to the main looper with the result.
         */
        public void execute() {
            // Executes the "background" code.
            onPreExecute();
            executorService.submit(() -> {
                final Boolean result = doInBackground();
                handler.post(() -> onPostExecute(result));
            });
            // shutdown lets the already submitted task finish but refuses new ones, so the
            // executor thread ends after this one run.
            executorService.shutdown();
        }
    }

    @Override
    public void onStart() {
        // Refreshes the counters each time the fragment starts again, independent of the timer.
        super.onStart();
        fillStatsInBackground();
    }

    @Override
    public void onDestroyView() {
        // Stops the periodic refresh so no further ticks run once the view is gone; the next
        // onCreateView creates a new timer.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Retrieves data about counters.
     */
    protected void fillStatsInBackground() {
        // Executes the "background" code.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The activity is captured once here; the queries below use this reference even though
        // they run later on the main looper.
        Context app_ctx = getActivity();

        // The executor only posts the block to the main looper, so the database queries and the
        // view updates both run on the main thread, in the order they were posted.
        executorService.execute(() -> handler.post(() -> {
            // Chooses the database that MeasurementsSqlHelper opens; the broadband export and the
            // deletes build their helper the same way.
            boolean isTestEnvironment = ConfigurationHelper.isApplicationRunningInTest(app_ctx);

            TestResultDataSource mdb = new TestResultDataSource(new MeasurementsSqlHelper(app_ctx, isTestEnvironment));

            // Read before the try block, so the last upload time updates even when the session
            // counters below fail.
            lastUploadTime = DataUploader.getLastUploadTime(app_ctx);

            try {
                // Any exception from the session data source returns from the block early. The
                // test and GNSS counters then keep their previous values, and the UI update for
                // this tick is skipped.
                SessionDataSource sessionDataSource = SessionDataSource.getInstance();

                cellMeasures = sessionDataSource.getCounterLocalCell() + mdb.getCellularSignalsCounter(ITable.RowState.ALL);
                // The to-send cell count is the session's local to-send counter plus the database
                // rows not yet uploaded. Example: 5 local to send, 100 total, 40 uploaded gives 5
                // + 100 - 40 = 65.
                cellMeasuresToSend = sessionDataSource.getCounterLocalCellToSend() + mdb.getCellularSignalsCounter(ITable.RowState.ALL) - mdb.getCellularSignalsCounter(ITable.RowState.UPLOADED);

                // Wi-Fi counts come only from the session data source, with no database part,
                // unlike the cell counts above.
                wifiMeasures = sessionDataSource.getCounterLocalWifi();
                wifiMeasuresToSend = sessionDataSource.getCounterLocalWifiToSend();
            } catch (Exception ex) {
                //TODO: Handle this exception
                return;
            }

            // Master table with aggregation data
            tests = mdb.getTestSuiteCounter(ITable.RowState.ALL);
            // Tests to send are the stored test suites minus the uploaded ones. Example: 12 suites
            // stored and 9 uploaded give 12 - 9 = 3.
            testsToSend = tests - mdb.getTestSuiteCounter(ITable.RowState.UPLOADED);

            // With GNSS disabled the GNSS counters are not recomputed and keep whatever values
            // they last had.
            if (ConfigurationHelper.isGnssEnabled(getActivity())) {
                gnssMeasures = mdb.getGnssEventsCounter(ITable.RowState.ALL) + mdb.getGnssStatusCounter(ITable.RowState.ALL);
                // GNSS totals add event and status rows, and both uploaded counts are subtracted.
                // Example: 30 events and 20 status rows give 50; with 25 and 15 uploaded, 50 - 25
                // - 15 = 10 remain to send.
                gnssMeasuresToSend = gnssMeasures - mdb.getGnssEventsCounter(ITable.RowState.UPLOADED) - mdb.getGnssStatusCounter(ITable.RowState.UPLOADED);
            }

            updateUploadButton();
            updateCounters();
        }));
        // Releases the executor thread once the single post has been handed off.
        executorService.shutdown();
    }

    /**
     * Update UI text field
     */
    private void updateFieldIfExists(int resId, String value) {
        // A missing view or missing id makes the update a no-op, so callers can pass ids that only
        // some layouts contain.
        View v = getView();
        if (v != null) {
            TextView textView = (TextView) v.findViewById(resId);
            if (textView != null) {
                textView.setText(value);
            }
        }
    }

    /**
     * Update UI - Enable/Disable Button Upload fragment according to worker state
     */
    private void updateUploadButton() {
        // Returns quietly when a queued refresh runs after the view has been destroyed.
        View v = getView();
        if (v == null) return;

        Button btn_upload = (Button) v.findViewById(R.id.data_management_btn_upload);
        if (btn_upload != null) {
            // Built with the same name and number as workerHelper in onCreateView; keep the two in
            // step.
            WorkerHelper uploaderHelper = new WorkerHelper(ctx, "NetbravoUploader", 10);
            // The button is disabled only while the work state is RUNNING; any other state, such
            // as ENQUEUED or SUCCEEDED, enables it.
            btn_upload.setEnabled(uploaderHelper.getStateOfWork() != WorkInfo.State.RUNNING);
        }

    }

    /**
     * Update UI - Update Counters fragment
     */
    private void updateCounters() {

        // check if view was created
        if (getView() == null) {
            // Returns early when the view is not yet created or already destroyed, since every
            // update below needs it.
            return;
        }
        updateFieldIfExists(R.id.txt_counter_localcell_value, String.valueOf(cellMeasures));
        updateFieldIfExists(R.id.txt_counter_localcell_tosend_value, String.valueOf(cellMeasuresToSend));

        updateFieldIfExists(R.id.txt_counter_localwifi_value, String.valueOf(wifiMeasures));
        updateFieldIfExists(R.id.txt_counter_localwifi_tosend_value, String.valueOf(wifiMeasuresToSend));

        updateFieldIfExists(R.id.txt_counter_localspeed_value, String.valueOf(tests));
        updateFieldIfExists(R.id.txt_counter_localspeed_tosend_value, String.valueOf(testsToSend));

        if (ConfigurationHelper.isGnssEnabled(getActivity())) {
            updateFieldIfExists(R.id.txt_counter_gnss_value, String.valueOf(gnssMeasures));
            updateFieldIfExists(R.id.txt_counter_gnss_tosend_value, String.valueOf(gnssMeasuresToSend));
        }

        // The last-upload field is handled directly because it needs a choice between two texts
        // rather than a plain number.
        TextView txtLast = (TextView) getView().findViewById(R.id.txt_counter_lastupload_value);
        if (txtLast != null) {

            // 0 from DataUploader.getLastUploadTime is treated as never uploaded.
            if (lastUploadTime == 0) {
                txtLast.setText(getString(R.string.data_management_lastupload_none));
            } else {
                // The UK locale fixes digits and symbols whatever the device language; the text
                // has the form yyyy-MM-dd HH:mm:ss in the device time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.UK);
                String date = sdf.format(lastUploadTime);
                txtLast.setText(date);
            }
        }
        // The upload report rows are updated only when GNSS is enabled, matching the rows hidden
        // in onCreateView.
        if (ConfigurationHelper.isGnssEnabled(getActivity())) {
            updateFieldIfExists(R.id.txt_counter_report_queued_value, String.valueOf(uploader.getReport().queuedRequest));
            updateFieldIfExists(R.id.txt_counter_report_total_value, String.valueOf(uploader.getReport().totalRequest));
            updateFieldIfExists(R.id.txt_counter_report_error_value, String.valueOf(uploader.getReport().errors));
        }
    }

    /**
     * Exports every Wi-Fi measure of every session to one CSV file, reporting progress as a
     * percentage in the Wi-Fi progress text.
     */
    public class TaskExportWifi {
        private final TextView txtWifi;
        private final ProgressBar prgWifi;
        private final ExecutorService executorService = Executors.newSingleThreadExecutor();
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * The views are looked up once here from the view passed in, so the task keeps updating
         * the same views while it runs.
         */
        public TaskExportWifi(View v) {
            txtWifi = (TextView) v.findViewById(R.id.data_management_wifi_progress_text);
            prgWifi = (ProgressBar) v.findViewById(R.id.data_management_wifi_progress_bar);
        }

        /**
         * Runs on the clicking thread before the background work, showing the progress bar and the
         * loading text.
         */
        protected void onPreExecute() {

            prgWifi.setVisibility(View.VISIBLE);
            txtWifi.setVisibility(View.VISIBLE);

            txtWifi.setText(getResources().getText(R.string.data_management_text_loading));

        }

        protected String doInBackground() {

            // The file path is fixed before any rows are read; it becomes the returned message
            // only when at least one row is saved.
            String result = getFileName("wifi");
            SimpleCsvExporter exporter = setupWifi();

            try {
                Collection<IMeasure> measures = SessionDataSource.getInstance().getAllWifiMeasures();

                int itemsCounter = 0;
                // totalItems serves only as the denominator for the percentage; the loop below
                // fetches the measures of each Wi-Fi source separately.
                int totalItems = measures.size();

                // Measures are walked session by session and source by source, so each row can
                // take its network details from the source it belongs to.
                Collection<IMeasureSession> sessions = SessionDataSource.getInstance().getAllSession();
                // for all sessions
                for (IMeasureSession session : sessions) {
                    // get all sources
                    Collection<ISignalSource> sources = SessionDataSource.getInstance().getSources(session.getSessionId(), 0L);
                    // for all available sources
                    for (ISignalSource src : sources) {
                        // Only Wi-Fi sources are exported; saveWifiMeasure casts the source and
                        // relies on this check.
                        if (src instanceof WifiSource) {
                            // Get all measures from wifi source
                            measures = SessionDataSource.getInstance().getMeasures(src.getSourceId());
                            for (IMeasure measure : measures) {
                                // add measurement in CSV
                                saveWifiMeasure(exporter, measure, src);

                                itemsCounter++;
                                // Integer percentage of rows written so far. Example: after 50 of
                                // 200 measures, 50 * 100 / 200 = 25.
                                int percentil = (itemsCounter * 100) / totalItems;
                                // percentil is a fresh local on each step, so each posted update
                                // shows its own value; the text changes on the main looper.
                                handler.post(() -> onProgressUpdate(getResources().getText(R.string.data_management_text_loading) + String.valueOf(percentil) + "%"));
                            }
                        }
                    }
                }

                // With no rows the file is not written, and the no-records text is returned
                // instead of a path.
                if (itemsCounter > 0) {
                    exporter.save(result, true);

                    // Lets the media scanner index the new file so other apps can see it; a null
                    // MIME type leaves the type to the scanner.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{result}, null, null);
                } else {
                    // The no-records text replaces the path, so onPostExecute shows it in place of
                    // a file name.
                    result = (String) getResources().getText(R.string.data_management_text_norecords);
                }
            } catch (Exception e) {
                // Any failure, including a cast failure in saveWifiMeasure, ends the export, and
                // the error text is shown in place of the path.
                SmartDebugUtils.logError(LOG_TAG, "Unknow error saving measures:" + e.getMessage(), e);
                result = "Error saving measures: " + e.getMessage();
            }
            return result;
        }

        protected void onProgressUpdate(String progress) {
            // already invoked from a handler post, on the main thread
            txtWifi.setText(progress);
        }

        /**
         * Hides the bar but keeps the text visible, so the path, no-records text or error stays on
         * screen.
         */
        protected void onPostExecute(String result) {
            prgWifi.setVisibility(View.INVISIBLE);
            txtWifi.setText(result);
        }

        /**
         * Same pattern as UploadInBackground: setup on the caller thread, work on a one-shot
         * executor, result posted to the main looper. An instance can be executed only once.
         */
        public void execute() {
            // Executes the "background" code.
            onPreExecute();
            executorService.submit(() -> {
                final String s = doInBackground();
                handler.post(() -> onPostExecute(s));
            });
            executorService.shutdown();
        }
    }

    /**
     * Exports every stored test suite to one CSV file, one row per suite that has usable network
     * information.
     */
    public class TaskExportBroadband {
        private final TextView txtBroadband;
        private final ProgressBar prgBroadband;
        private final ExecutorService executorService = Executors.newSingleThreadExecutor();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public TaskExportBroadband(View v) {
            txtBroadband = (TextView) v.findViewById(R.id.data_management_speedtest_progress_text);
            prgBroadband = (ProgressBar) v.findViewById(R.id.data_management_speedtest_progress_bar);
        }

        /**
         * Override this function with the code you want to run on the main thread BEFORE the background operation
         */
        protected void onPreExecute() {

            txtBroadband.setVisibility(View.VISIBLE);
            prgBroadband.setVisibility(View.VISIBLE);

            txtBroadband.setText(getString(R.string.data_management_text_loading));

        }

        /**
         * Override this function with the code you want to run in the background
         * Return value is passed to onPostExecute function to be used on UI thread.
         *
         * @return the exported file name, or the no-records message.
         */
        protected String doInBackground() {
            SimpleCsvExporter exporter = setupBroadband();

            // Built the same way as in fillStatsInBackground, so the same database is read.
            boolean isTestEnvironment = ConfigurationHelper.isApplicationRunningInTest(getActivity());
            TestResultDataSource mdb = new TestResultDataSource(new MeasurementsSqlHelper(getActivity(), isTestEnvironment));

            // A null or empty id list ends the export with the no-records text and no file.
            long[] ids = mdb.getTestSuiteIdsHistory();
            String result = getFileName("broadband");

            if (ids != null && ids.length > 0) {
                int itemsCounter = 0;
                for (long id : ids) {
                    try {
                        // A suite that fails to load or convert is logged and skipped, and the
                        // others are still exported.
                        TestSuite testsuite = mdb.readTestSuite(id);
                        saveBroadbandMeasure(exporter, testsuite);

                        itemsCounter++;
                        // The denominator is the number of ids, while the counter counts only
                        // successful suites. Example: with 4 ids and the third failing, progress
                        // shows 25, 50 and then 75.
                        int percentil = (itemsCounter * 100) / ids.length;
                        handler.post(() -> onProgressUpdate(getResources().getText(R.string.data_management_text_loading) + String.valueOf(percentil) + "%"));
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "failed to load TestSuite with db id: " + id + "." + e.getMessage(), e);
                    }
                }

                exporter.save(result, true);

                // Scanned with the MIME type application/excel, unlike the Wi-Fi export, which
                // passes null.
                MediaScannerConnection.scanFile(getActivity(), new String[]{result}, new String[]{"application/excel"}, null);
            } else {
                result = (String) getResources().getText(R.string.data_management_text_norecords);
            }

            return result;
        }

        /**
         * Override this function with the code you want to execute on the main thread AFTER the background operation
         *
         * @param result text returned by the background operation
         */
        protected void onPostExecute(String result) {
            prgBroadband.setVisibility(View.INVISIBLE);
            txtBroadband.setText(result);
        }

        protected void onProgressUpdate(String progress) {
            txtBroadband.setText(progress);
        }

        // Starts the execution.
        public void execute() {
            // Executes the "background" code.
            onPreExecute();
            executorService.submit(() -> {
                final String s = doInBackground();
                handler.post(() -> onPostExecute(s));
            });
            executorService.shutdown();
        }
    }

    /**
     * Exports every telephony measure of every session to one CSV file, following the same steps
     * as TaskExportWifi.
     */
    public class TaskExportGsm {
        private final TextView txtGsm;
        private final ProgressBar prgGsm;
        private final ExecutorService executorService = Executors.newSingleThreadExecutor();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public TaskExportGsm(View v) {
            txtGsm = (TextView) v.findViewById(R.id.data_management_cell_progress_text);
            prgGsm = (ProgressBar) v.findViewById(R.id.data_management_cell_progress_bar);
        }

        protected void onPreExecute() {

            txtGsm.setVisibility(View.VISIBLE);
            prgGsm.setVisibility(View.VISIBLE);

            txtGsm.setText(getResources().getText(R.string.data_management_text_loading));

        }

        protected String doInBackground() {
            String result = getFileName("cell");
            SimpleCsvExporter exporter = setupGsm();

            try {
                // As in the Wi-Fi export, this list only gives the total for the percentage.
                Collection<IMeasure> measures = SessionDataSource.getInstance().getAllGsmMeasures();
                int totalItems = measures.size();
                int itemsCounter = 0;

                Collection<IMeasureSession> sessions = SessionDataSource.getInstance().getAllSession();
                // for all sessions
                for (IMeasureSession session : sessions) {
                    // get all sources
                    Collection<ISignalSource> sources = SessionDataSource.getInstance().getSources(session.getSessionId(), 0L);
                    // for all available sources
                    for (ISignalSource src : sources) {
                        // Only telephony sources are exported; saveGsmMeasure casts the source and
                        // relies on this check.
                        if (src instanceof TelephonySource) {
                            // Get all measures from telephony source
                            measures = SessionDataSource.getInstance().getMeasures(src.getSourceId());
                            for (IMeasure measure : measures) {
                                // add measurement in CSV
                                saveGsmMeasure(exporter, measure, src);

                                itemsCounter++;
                                // Example: with 40 measures, the 10th row reports 10 * 100 / 40 =
                                // 25 percent.
                                final int percentil = (itemsCounter * 100) / totalItems;
                                handler.post(() -> onProgressUpdate(getResources().getText(R.string.data_management_text_loading) + String.valueOf(percentil) + "%"));
                            }
                        }
                    }
                }
                // No rows means no file, and the no-records text is returned.
                if (itemsCounter > 0) {
                    exporter.save(result, true);

                    MediaScannerConnection.scanFile(getActivity(), new String[]{result}, new String[]{"application/excel"}, null);
                } else {
                    result = (String) getResources().getText(R.string.data_management_text_norecords);
                }
            } catch (Exception e) {
                // Errors stop the export, and the message with the exception text replaces the
                // path.
                SmartDebugUtils.logError(LOG_TAG, "Unknow error saving measures:" + e.getMessage(), e);
                result = "Error saving measures: " + e.getMessage();
            }

            return result;
        }

        protected void onProgressUpdate(String progress) {
            txtGsm.setText(progress);
        }

        protected void onPostExecute(String result) {
            prgGsm.setVisibility(View.INVISIBLE);
            txtGsm.setText(result);
        }

        // Starts the execution.
        public void execute() {
            // Executes the "background" code.
            onPreExecute();
            executorService.submit(() -> {
                final String s = doInBackground();
                handler.post(() -> onPostExecute(s));
            });
            executorService.shutdown();
        }
    }

    /**
     * Declares the broadband CSV columns; the names registered here are the keys that
     * saveBroadbandMeasure later passes to setFieldValue.
     */
    private SimpleCsvExporter setupBroadband() {
        // A comma as the first argument and a double quote as the second, the same in all three
        // exporters.
        SimpleCsvExporter simpleCsvExporter = new SimpleCsvExporter(",", "\"");

        // test info
        simpleCsvExporter.addField("starttime", false);
        simpleCsvExporter.addField("endTime", false);

        // location
        simpleCsvExporter.addField("loclat", false);
        simpleCsvExporter.addField("loclng", false);
        simpleCsvExporter.addField("localt", false);
        simpleCsvExporter.addField("locbearing", false);
        simpleCsvExporter.addField("locprovider", false);
        simpleCsvExporter.addField("locaccuracy", false);
        simpleCsvExporter.addField("locspeed", false);
        simpleCsvExporter.addField("locvaccuracy", false);

        // netinfo
        simpleCsvExporter.addField("testhost", true);
        simpleCsvExporter.addField("externalIP", true);
        simpleCsvExporter.addField("deviceIP", true);
        simpleCsvExporter.addField("gatewayIP", true);
        simpleCsvExporter.addField("netType", true);

        // Cellular info
        simpleCsvExporter.addField("gsm_netType", true);
        simpleCsvExporter.addField("gsm_cid", false);
        simpleCsvExporter.addField("gsm_lac", false);
        simpleCsvExporter.addField("gsm_mcc", false);
        simpleCsvExporter.addField("gsm_mnc", false);
        simpleCsvExporter.addField("gsm_psc", false);
        simpleCsvExporter.addField("gsm_cdmabsid", false);
        simpleCsvExporter.addField("gsm_cdmalat", false);
        simpleCsvExporter.addField("gsm_cdmalng", false);
        simpleCsvExporter.addField("gsm_cdmanid", false);
        simpleCsvExporter.addField("gsm_cdmasid", false);
        simpleCsvExporter.addField("gsm_lteci", false);
        simpleCsvExporter.addField("gsm_ltepci", false);
        simpleCsvExporter.addField("gsm_ltetac", false);

        // Wifi info
        simpleCsvExporter.addField("wifi_freq", false);
        simpleCsvExporter.addField("wifi_lnkspeed", false);
        simpleCsvExporter.addField("wifi_bssid", true);
        simpleCsvExporter.addField("wifi_ssid", true);
        simpleCsvExporter.addField("wifi_hiddenssid", false);
        simpleCsvExporter.addField("wifi_capabilities", true);
        simpleCsvExporter.addField("wifi_macaddres", true);
        simpleCsvExporter.addField("wifi_networkid", false);
        simpleCsvExporter.addField("wifi_opened", false);

        // ping test
        simpleCsvExporter.addField("pingtest_type", false);
        simpleCsvExporter.addField("pingtest_besttime", false);
        simpleCsvExporter.addField("pingtest_avgtime", false);
        simpleCsvExporter.addField("pingtest_numofpings", false);

        // download test
        simpleCsvExporter.addField("down_speed", false);
        simpleCsvExporter.addField("down_nanosec", false);
        simpleCsvExporter.addField("down_bytes", false);
        simpleCsvExporter.addField("down_threads", false);
        simpleCsvExporter.addField("down_rxtraffic", false);
        simpleCsvExporter.addField("down_txtraffic", false);

        // upload test
        simpleCsvExporter.addField("up_speed", false);
        simpleCsvExporter.addField("up_nanosec", false);
        simpleCsvExporter.addField("up_bytes", false);
        simpleCsvExporter.addField("up_threads", false);
        simpleCsvExporter.addField("up_rxtraffic", false);
        simpleCsvExporter.addField("up_txtraffic", false);

        // for each neutrality test
        simpleCsvExporter.addField("neutrality_testtype_code_1", false);
        simpleCsvExporter.addField("neutrality_testtype_description_1", false);
        simpleCsvExporter.addField("neutr_attempts_1", false);
        simpleCsvExporter.addField("neutr_success_1", false);
        simpleCsvExporter.addField("neutr_status_1", true);

        return simpleCsvExporter;
    }

    /**
     * Declares the cell CSV columns whose names saveGsmMeasure and saveLocation use as keys.
     */
    private SimpleCsvExporter setupGsm() {
        SimpleCsvExporter simpleCsvExporter = new SimpleCsvExporter(",", "\"");

        simpleCsvExporter.addField("datetime", false);

        // Cellular info
        simpleCsvExporter.addField("netType", true);
        simpleCsvExporter.addField("cid", false);
        simpleCsvExporter.addField("lac", false);
        simpleCsvExporter.addField("mcc", false);
        simpleCsvExporter.addField("mnc", false);
        simpleCsvExporter.addField("psc", false);
        simpleCsvExporter.addField("cdmabsid", false);
        simpleCsvExporter.addField("cdmalat", false);
        simpleCsvExporter.addField("cdmalng", false);
        simpleCsvExporter.addField("cdmanid", false);
        simpleCsvExporter.addField("cdmasid", false);
        simpleCsvExporter.addField("lteci", false);
        simpleCsvExporter.addField("ltepci", false);
        simpleCsvExporter.addField("ltetac", false);

        // location
        simpleCsvExporter.addField("loclat", false);
        simpleCsvExporter.addField("loclng", false);
        simpleCsvExporter.addField("localt", false);
        simpleCsvExporter.addField("locbearing", false);
        simpleCsvExporter.addField("locprovider", true);
        simpleCsvExporter.addField("locaccuracy", false);
        simpleCsvExporter.addField("locspeed", false);
        simpleCsvExporter.addField("locvaccuracy", false);

        // signal strength
        simpleCsvExporter.addField("asu", false);
        simpleCsvExporter.addField("dbm", false);

        simpleCsvExporter.addField("level", false);

        // cellular extended
        simpleCsvExporter.addField("cdmadb", false);
        simpleCsvExporter.addField("cdmaecio", false);
        simpleCsvExporter.addField("evdodbm", false);
        simpleCsvExporter.addField("evdoecio", false);
        simpleCsvExporter.addField("evdosnr", false);
        simpleCsvExporter.addField("ltetmadv", false);
        simpleCsvExporter.addField("ltecqi", false);
        simpleCsvExporter.addField("ltersrp", false);

        return simpleCsvExporter;
    }

    /**
     * Declares the Wi-Fi CSV columns whose names saveWifiMeasure and saveLocation use as keys.
     */
    private SimpleCsvExporter setupWifi() {
        SimpleCsvExporter simpleCsvExporter = new SimpleCsvExporter(",", "\"");

        simpleCsvExporter.addField("datetime", false);

        // Wifi info
        simpleCsvExporter.addField("bssid", true);
        simpleCsvExporter.addField("ssid", true);
        simpleCsvExporter.addField("hiddenssid", false);
        simpleCsvExporter.addField("capabilities", true);
        simpleCsvExporter.addField("macaddress", true);
        simpleCsvExporter.addField("networkId", false);
        simpleCsvExporter.addField("opened", false);

        // location
        simpleCsvExporter.addField("loclat", false);
        simpleCsvExporter.addField("loclng", false);
        simpleCsvExporter.addField("localt", false);
        simpleCsvExporter.addField("locbearing", false);
        simpleCsvExporter.addField("locprovider", true);
        simpleCsvExporter.addField("locaccuracy", false);
        simpleCsvExporter.addField("locspeed", false);
        simpleCsvExporter.addField("locvaccuracy", false);

        // signal strength
        simpleCsvExporter.addField("freq", false);
        simpleCsvExporter.addField("lnkspeed", false);
        simpleCsvExporter.addField("rssi", false);
        simpleCsvExporter.addField("level", false);
        return simpleCsvExporter;
    }

    /**
     * Turns one TestSuite into at most one CSV row, using the request object that TestHelper
     * builds from it.
     */
    private void saveBroadbandMeasure(SimpleCsvExporter exporter, TestSuite s) {
        TestSuiteRequestWithNeutrality tsr = TestHelper.buildTestSuiteRequestWithNeutrality(getActivity(), s);
        // A suite with no network entries produces no row.
        if (tsr.nets == null || tsr.nets.size() <= 0) return;

        // Only the first network entry is exported.
        TestResultNetRequest testresultnet = tsr.nets.get(0);
        // A row is appended only when the entry has Wi-Fi or cell info with a non-empty signal
        // source id; otherwise the suite is left out of the file.
        if ((testresultnet.wifiinfo != null && testresultnet.wifiinfo.signalsourceid.length() > 0) ||
                (testresultnet.cellinfo != null && testresultnet.cellinfo.signalsourceid.length() > 0)) {
            //add new row in CSV
            exporter.appendRow();

            // test
            exporter.setFieldValue("testhost", tsr.host);
            exporter.setFieldValue("externalip", tsr.externalip);

            // Start and end times are written in the yyyy-MM-dd HH:mm:ss form produced by
            // getDateISOString.
            exporter.setFieldValue("starttime", getDateISOString(tsr.starttime));
            exporter.setFieldValue("endTime", getDateISOString(tsr.endtime));

            // location
            if (tsr.locations != null && tsr.locations.size() > 0) {
                // Only the first location of the suite is written, and locspeed is always written
                // as 0.
                exporter.setFieldValue("loclat", Double.valueOf(tsr.locations.get(0).loclat).toString());
                exporter.setFieldValue("loclng", Double.valueOf(tsr.locations.get(0).loclng).toString());
                exporter.setFieldValue("localt", Double.valueOf(tsr.locations.get(0).localt).toString());
                exporter.setFieldValue("locprovider", tsr.locations.get(0).locprovider);
                exporter.setFieldValue("locaccuracy", Float.valueOf(tsr.locations.get(0).locaccuracy).toString());
                exporter.setFieldValue("locspeed", "0");
            }

            // need net info
            exporter.setFieldValue("deviceIP", testresultnet.ip);
            exporter.setFieldValue("gatewayIP", testresultnet.gwip);
            exporter.setFieldValue("gatewayIP", testresultnet.gwip);

            // network
            if (testresultnet.wifiinfo != null && testresultnet.wifiinfo.signalsourceid.length() > 0) {
                // Wi-Fi wins when both kinds of info are present because it is checked first;
                // netType is then WIFI and the cell columns stay unset.
                exporter.setFieldValue("netType", "WIFI");
                exporter.setFieldValue("wifi_freq", String.valueOf(testresultnet.wififreq));
                exporter.setFieldValue("wifi_lnkspeed", String.valueOf(testresultnet.lnkspeed));
                exporter.setFieldValue("wifi_bssid", testresultnet.wifiinfo.bssid);
                exporter.setFieldValue("wifi_ssid", testresultnet.wifiinfo.ssid);
                exporter.setFieldValue("wifi_hiddenssid", testresultnet.wifiinfo.hiddenssid);
                exporter.setFieldValue("wifi_capabilities", testresultnet.wifiinfo.capabilities);
                exporter.setFieldValue("wifi_macaddres", testresultnet.wifiinfo.macaddress);
                exporter.setFieldValue("wifi_networkid", testresultnet.wifiinfo.networkid);
                exporter.setFieldValue("wifi_opened", iOpened(testresultnet.wifiinfo.capabilities) ? "true" : "false");
            } else if (testresultnet.cellinfo != null && testresultnet.cellinfo.signalsourceid.length() > 0) {
                // The cell branch sets netType to TEL and fills the gsm_ columns, turning the
                // stored network type into text through TelephonyHelper.
                exporter.setFieldValue("netType", "TEL");

                exporter.setFieldValue("gsm_netType", TelephonyHelper.getAlphaNetworkTypes(getActivity(), testresultnet.cellnetwork, false));
                exporter.setFieldValue("gsm_cid", String.valueOf(testresultnet.cellinfo.cid));
                exporter.setFieldValue("gsm_lac", String.valueOf(testresultnet.cellinfo.lac));
                exporter.setFieldValue("gsm_mcc", String.valueOf(testresultnet.cellinfo.mcc));
                exporter.setFieldValue("gsm_mnc", String.valueOf(testresultnet.cellinfo.mnc));
                exporter.setFieldValue("gsm_psc", String.valueOf(testresultnet.cellinfo.psc));
                exporter.setFieldValue("gsm_cdmabsid", String.valueOf(testresultnet.cellinfo.cdmabsid));
                exporter.setFieldValue("gsm_cdmalat", String.valueOf(testresultnet.cellinfo.cdmalat));
                exporter.setFieldValue("gsm_cdmalng", String.valueOf(testresultnet.cellinfo.cdmalng));
                exporter.setFieldValue("gsm_cdmanid", String.valueOf(testresultnet.cellinfo.cdmanid));
                exporter.setFieldValue("gsm_cdmasid", String.valueOf(testresultnet.cellinfo.cdmasid));
                exporter.setFieldValue("gsm_lteci", String.valueOf(testresultnet.cellinfo.lteci));
                exporter.setFieldValue("gsm_ltepci", String.valueOf(testresultnet.cellinfo.ltepci));
                exporter.setFieldValue("gsm_ltetac", String.valueOf(testresultnet.cellinfo.ltetac));
            }

            // ping test
            if (tsr.pingTestResult != null) {
                // The ping, download and upload columns are each filled only when that result
                // exists; pingtest_type is not set here.
                exporter.setFieldValue("pingtest_besttime", String.valueOf(tsr.pingTestResult.besttime));
                exporter.setFieldValue("pingtest_avgtime", String.valueOf(tsr.pingTestResult.avgtime));
                exporter.setFieldValue("pingtest_numofpings", String.valueOf(tsr.pingTestResult.numofpings));

            }

            // download test
            if (tsr.downloadTestResult != null) {
                exporter.setFieldValue("down_speed", String.valueOf(tsr.downloadTestResult.speed));
                exporter.setFieldValue("down_nanosec", String.valueOf(tsr.downloadTestResult.nanosec));
                exporter.setFieldValue("down_bytes", String.valueOf(tsr.downloadTestResult.bytes));
                exporter.setFieldValue("down_threads", String.valueOf(tsr.downloadTestResult.threads));
                exporter.setFieldValue("down_rxtraffic", String.valueOf(tsr.downloadTestResult.res_netuse_rx));
                exporter.setFieldValue("down_txtraffic", String.valueOf(tsr.downloadTestResult.res_netuse_tx));
            }

            // upload test
            if (tsr.uploadTestResult != null) {
                exporter.setFieldValue("up_speed", String.valueOf(tsr.uploadTestResult.speed));
                exporter.setFieldValue("up_nanosec", String.valueOf(tsr.uploadTestResult.nanosec));
                exporter.setFieldValue("up_bytes", String.valueOf(tsr.uploadTestResult.bytes));
                exporter.setFieldValue("up_threads", String.valueOf(tsr.uploadTestResult.threads));
                exporter.setFieldValue("up_rxtraffic", String.valueOf(tsr.uploadTestResult.res_netuse_rx));
                exporter.setFieldValue("up_txtraffic", String.valueOf(tsr.uploadTestResult.res_netuse_tx));
            }

            // for each neutrality test
            if (tsr.neutrality != null) {
                int index = 0;
                for (NeutralityTestRequest neutr : tsr.neutrality) {
                    // index is raised before use, so the first test writes the _1 columns that
                    // setupBroadband declares.
                    index++;

                    // neutrality test
                    exporter.setFieldValue("neutrality_testtype_code_" + index, neutr.code);
                    exporter.setFieldValue("neutrality_testtype_description_" + index, neutr.typesummary);
                    exporter.setFieldValue("neutr_attempts_" + index, String.valueOf(neutr.attempts));
                    exporter.setFieldValue("neutr_success_" + index, neutr.success ? "true" : "false");
                    exporter.setFieldValue("neutr_status_" + index, neutr.status);
                }
            }
        }
    }

    /**
     * Appends one row for a telephony measure: time, cell identity from the source, location, then
     * the signal values.
     */
    private void saveGsmMeasure(SimpleCsvExporter exporter, IMeasure measure, ISignalSource source) {
        //add new row in CSV
        exporter.appendRow();
        exporter.setFieldValue("datetime", getDateISOString(measure.getTime()));

        // The cast relies on TaskExportGsm passing only TelephonySource instances. The strength
        // cast below likewise needs a StrenghTelephonyMeasure, and a mismatch throws and ends the
        // export in its catch.
        TelephonySource ts = (TelephonySource) source;
        exporter.setFieldValue("netType", TelephonyHelper.getAlphaNetworkTypes(getActivity(), ts.getNetworkType(), false));

        exporter.setFieldValue("cid", String.valueOf(ts.getCid()));
        exporter.setFieldValue("lac", String.valueOf(ts.getLac()));
        exporter.setFieldValue("mcc", String.valueOf(ts.getMcc()));
        exporter.setFieldValue("mnc", String.valueOf(ts.getMnc()));
        exporter.setFieldValue("psc", String.valueOf(ts.getPsc()));
        exporter.setFieldValue("cdmabsid", String.valueOf(ts.getCdmaBaseStationId()));
        exporter.setFieldValue("cdmalat", String.valueOf(ts.getCdmaBaseStationLatitude()));
        exporter.setFieldValue("cdmalng", String.valueOf(ts.getCdmaBaseStationLongitude()));
        exporter.setFieldValue("cdmanid", String.valueOf(ts.getCdmaNetworkId()));
        exporter.setFieldValue("cdmasid", String.valueOf(ts.getCdmaSystemId()));
        exporter.setFieldValue("lteci", String.valueOf(ts.getLteCi()));
        exporter.setFieldValue("ltepci", String.valueOf(ts.getLtePci()));
        exporter.setFieldValue("ltetac", String.valueOf(ts.getLteTac()));

        saveLocation(exporter, measure.getLocationInfo());

        StrenghTelephonyMeasure ms = (StrenghTelephonyMeasure) measure.getStrengh();

        exporter.setFieldValue("asu", String.valueOf(ms.getGsmSignalStrenght()));
        exporter.setFieldValue("dbm", String.valueOf(ms.getStrenghtInDBm()));
        exporter.setFieldValue("level", String.valueOf(ms.getStrenghtBarLevel()));

        exporter.setFieldValue("cdmadb", String.valueOf(ms.getCdmaDbm()));
        exporter.setFieldValue("cdmaecio", String.valueOf(ms.getCdmaEcIo()));
        exporter.setFieldValue("evdodbm", String.valueOf(ms.getEvdoDbm()));
        exporter.setFieldValue("evdoecio", String.valueOf(ms.getEvdoEcIo()));
        exporter.setFieldValue("evdosnr", String.valueOf(ms.getEvdoSnr()));
        exporter.setFieldValue("ltetmadv", String.valueOf(ms.getLtetmadv()));
        exporter.setFieldValue("ltecqi", String.valueOf(ms.getLteCqi()));
        exporter.setFieldValue("ltersrp", String.valueOf(ms.getLteRsrp()));
    }

    /**
     * Appends one row for a Wi-Fi measure: time, network details from the source, location, then
     * the signal values.
     */
    private void saveWifiMeasure(SimpleCsvExporter exporter, IMeasure measure, ISignalSource source) {
        //add new row in CSV
        exporter.appendRow();
        exporter.setFieldValue("datetime", getDateISOString(measure.getTime()));

        // Callers pass only WifiSource instances, as checked in TaskExportWifi; a different
        // strength type would throw on the cast below and end the export.
        WifiSource ws = (WifiSource) source;
        exporter.setFieldValue("bssid", ws.getBssid());
        exporter.setFieldValue("ssid", ws.getSsid());
        // hiddenssid is always written as 0 for per-measure rows.
        exporter.setFieldValue("hiddenssid", "0");
        exporter.setFieldValue("capabilities", ws.getCapabilities());
        exporter.setFieldValue("macaddress", ws.getMacAddress());
        exporter.setFieldValue("networkId", String.valueOf(ws.getNetworkId()));
        // opened is derived from the capabilities string by iOpened, not read from the source.
        exporter.setFieldValue("opened", iOpened(ws.getCapabilities()) ? "true" : "false");

        saveLocation(exporter, measure.getLocationInfo());

        StrenghWiFiMeasure ms = (StrenghWiFiMeasure) measure.getStrengh();
        exporter.setFieldValue("freq", String.valueOf(ms.getFrequency()));
        exporter.setFieldValue("lnkspeed", String.valueOf(ms.getLinkSpeed()));
        exporter.setFieldValue("rssi", String.valueOf(ms.getStrenghtInDBm()));
        exporter.setFieldValue("level", String.valueOf(ms.getStrenghtBarLevel()));
    }

    /**
     * Writes the location columns shared by the cell and Wi-Fi files; location must not be null,
     * and locspeed is always 0.
     */
    private void saveLocation(SimpleCsvExporter exporter, MeasureLocation location) {
        exporter.setFieldValue("loclat", Double.valueOf(location.getLatitude()).toString());
        exporter.setFieldValue("loclng", Double.valueOf(location.getLongitude()).toString());
        exporter.setFieldValue("localt", Double.valueOf(location.getAltitude()).toString());
        exporter.setFieldValue("locprovider", location.getProvider());
        exporter.setFieldValue("locaccuracy", Double.valueOf(location.getAccuracy()).toString());
        exporter.setFieldValue("locspeed", "0");
    }

    /**
     * Wraps the epoch milliseconds in a Date and formats it with the pattern below.
     */
    private String getDateISOString(long time) {
        Date dt = new Date(time);
        return getDateISOString(dt);
    }

    private String getDateISOString(Date dt) {
        final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        // Uses the default locale and time zone, with a space between date and time. A new
        // formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between export threads.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(dt);
    }

    // A network is open when its capabilities mention none of WEP, PSK or EAP
    private static boolean iOpened(String s) {
        if (s != null) {

            // Any of the three markers sets index to 2, and the method returns false. Example:
            // "[WPA2-PSK-CCMP][ESS]" contains PSK and is not open, "[ESS]" contains none and is
            // open, and null is treated as open.
            int index = 0;
            if (s.contains(WEP)) {
                index = 2;
            }
            if (s.contains(PSK)) {
                index = 2;
            }
            if (s.contains(EAP)) {
                index = 2;
            }
            return !(index > 0);
        } else {
            return true;
        }
    }

    private String getFileName(String s) {
        // Builds srm_<type>_ followed by the 14-digit stamp from getDateTimeFilePart, for example
        // srm_wifi_ plus the stamp.
        String result = "srm_" + s + "_" + getDateTimeFilePart();
        File path = Environment.getExternalStorageDirectory();
        // Only when external storage is a mounted directory is the name placed in the srm folder
        // with a .csv extension; otherwise the bare name is returned, with no directory or
        // extension.
        if (path.isDirectory() && path.exists() && Environment.getExternalStorageState().compareTo(android.os.Environment.MEDIA_MOUNTED) == 0) {
            // mkdirs creates the srm folder when it is missing; its result is not checked.
            new File(path, "srm").mkdirs();
            result = path.getAbsolutePath() + File.separator + "srm" + File.separator + result + ".csv";
        }

        return result;
    }

    private String getDateTimeFilePart() {
        Date dt = new Date();
        // The stamp has one-second resolution, so two exports of the same type in the same second
        // get the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(dt);
    }

    /**
     * Returns the fully qualified class name as this fragment's identity.
     */
    @Override
    protected String identifyThis() {
        return DataManagementFragment.class.getName();
    }

    /**
     * Nothing to do here; the whole screen is set up in onCreateView.
     */
    @Override
    protected void initializeFragmentContents(View view, Activity activity) {
    }

    /**
     * Cancelling leaves all data and counters untouched.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        //user canceled delete operation

    }

    /**
     * Runs when the user confirms in ConfirmDeleteFragment; the check boxes are read now, not when
     * the delete button was pressed.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        //Delete measures
        View v = getView();
        CheckBox speedTestCheckBox = (CheckBox) v.findViewById(R.id.data_management_speedtest_check);
        CheckBox cells_check = (CheckBox) v.findViewById(R.id.data_management_cells_check);
        CheckBox wifiCheckBox = (CheckBox) v.findViewById(R.id.data_management_wifi_check);
        CheckBox checkBox_gnss = v.findViewById(R.id.data_management_gnss_check);

        if (speedTestCheckBox.isChecked()) {
            boolean isTestEnvironment = ConfigurationHelper.isApplicationRunningInTest(getActivity());
            // The condition 1=1 is true for every row, so all stored test suites are removed.
            new TestResultDataSource(new MeasurementsSqlHelper(getActivity(), isTestEnvironment)).deleteAllTestSuitesWithCondition("1=1");
        }

        if (cells_check.isChecked()) {
            // remove all measures and cells
            SessionDataSource.getInstance().deleteAllCellMeasures();
            SessionDataSource.getInstance().deleteAllCellSources();
        }

        if (wifiCheckBox.isChecked()) {
            // remove all measures and sources
            SessionDataSource.getInstance().deleteAllWifiMeasures();
            SessionDataSource.getInstance().deleteAllWifiSources();
        }
        // The GNSS box is honoured whether or not GNSS is enabled, and both event and status rows
        // are removed.
        if (checkBox_gnss.isChecked()) {
            // remove all measures and sources
            boolean isTestEnvironment = ConfigurationHelper.isApplicationRunningInTest(getActivity());
            TestResultDataSource mdb = new TestResultDataSource(new MeasurementsSqlHelper(getActivity(), isTestEnvironment));
            // The same always-true condition, applied to event rows and then to status rows.
            mdb.deleteAllGnssWithCondition("1=1");
            mdb.deleteAllGnssStatusWithCondition("1=1");
        }

        // Update text on screen
        fillStatsInBackground();

        // The toast is shown right away; the refreshed counters appear once the posted refresh
        // runs.
        CharSequence text = getResources().getText(R.string.data_management_data_deleted);
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Static, so the one-second throttle is shared by every instance of the fragment in the
     * process.
     */
    static long lastTimeRun;

    @Override
    public void onMessageReceived(Message message) {
        // Messages within 1000 ms of the last accepted one are dropped. The timestamp is set
        // before the what check, so any message starts a new window. Example: another message at 0
        // ms makes a 300/301 at 600 ms be ignored, while one at 1200 ms refreshes.
        if (System.currentTimeMillis() - lastTimeRun > 1000) {
            lastTimeRun = System.currentTimeMillis();
            // Only what 300 with arg1 301 or 302 triggers a refresh; other codes are ignored.
            if (message.what == 300) {

                // refresh counters on measurement updates
                switch (message.arg1) {
                    case 301:
                    case 302:
                        fillStatsInBackground();
                        break;
                }
            }
        }

    }
}
