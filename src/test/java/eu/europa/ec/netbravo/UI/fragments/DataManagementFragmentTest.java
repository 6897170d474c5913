/*
 * Drives the data management screen end to end. Rows are written straight into the measurement
 * databases, the screen is opened from the drawer, and its counters, CSV export, delete and
 * upload-now actions are checked against the exported files, the rows' states and the requests the
 * StandInServer records. Before each test a server is started, AndroidHost is installed and a
 * connected, validated Wi-Fi network is set up, so WorkManager's network constraint lets the
 * upload work run. Waiting means idling the main looper in short real-time steps, because replies
 * and the screen's tasks are delivered there.
 */
package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.IStrenghMeasure;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.db.model.CellularSignalsEnvelope;
import eu.europa.ec.netbravo.imlib.db.model.GnssMeasurementEventEnvelope;
import eu.europa.ec.netbravo.imlib.db.tables.ITable;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.measures.Measure;
import eu.europa.ec.netbravo.measures.MeasureLocation;
import eu.europa.ec.netbravo.measures.MeasureSession;
import eu.europa.ec.netbravo.measures.StrenghTelephonyMeasure;
import eu.europa.ec.netbravo.measures.StrenghWiFiMeasure;
import eu.europa.ec.netbravo.measures.TelephonySource;
import eu.europa.ec.netbravo.measures.WifiSource;
import eu.europa.ec.netbravo.services.UploadWorker;
import eu.europa.ec.netbravo.utils.DataUploader;
import host.AndroidHost;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataManagementFragmentTest {
    /**
     * Started again before each test. The upload test reads its request lists per endpoint and
     * invalidates its tokens.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void newProcess() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        // The export test expects its CSV files under the srm folder of this mounted external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a connected network, validated as WorkManager's network constraint asks
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // VALIDATED is attached to whatever network cm reports as active, next to the CONNECTED
        // Wi-Fi info set above.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
    }

    /** A Wi-Fi and an LTE measure with their sources, and a speed-test suite run on that cell. */
    private void store() throws Exception {
        SessionDataSource db = SessionDataSource.getInstance();
        // One session holds both sources, so the screen counts 1 local Wi-Fi measure and 1 local
        // cell measure. The suite inserted at the end adds 1 speed test.
        long session = db.createNewSession(new MeasureSession(db, "device", "NB", "1", "es", "Operator", "21401", 0, 0, 0, true));
        measure(db.createNewSource(session, new WifiSource(null, 0, 0L, 0, db, "aa:bb:cc:dd:ee:ff", "home", "[WPA2-PSK]")), new StrenghWiFiMeasure());
        TelephonySource cell = new TelephonySource(app, null, 0, 0L, 0L, db, TelephonyManager.NETWORK_TYPE_LTE);
        // The cid and CDMA ids set here match the ping's environment variables below (cid 1234,
        // cdmabsid 77, cdmasid 5). The longitude -3700 is what the cells CSV must show in its
        // cdmalng column.
        cell.setCid(1234);
        cell.setCdmaBaseStationId(77);
        cell.setCdmaSystemId(5);
        cell.setCdmaBaseStationLongitude(-3700);
        measure(db.createNewSource(session, cell), new StrenghTelephonyMeasure());

        TestResult ping = new TestResult("ping");
        ping.results.put("ping_avg_ms", 20);
        // Each pair becomes an environment variable of the ping. The speed-test export shows
        // cdmabsid 77 in its gsm_cdmabsid column, which the first test checks.
        for (String[] variable : new String[][]{{"celltype", "13"}, {"cid", "1234"}, {"cdmabsid", "77"}, {"cdmasid", "5"}})
            ping.environment.add(new EnvironmentVariable(variable[0], variable[1], System.currentTimeMillis()));
        TestSuite suite = new TestSuite(TestSuite.ScheduleType.MANUAL, new Date(), new Date());
        suite.collectedResults.put("ping", ping);
        tests().insertNewTestSuite(suite);
    }

    private static void measure(long sourceId, IStrenghMeasure strength) throws Exception {
        Measure measure = new Measure(0, Long.MAX_VALUE);
        measure.setTime(System.currentTimeMillis());
        measure.setStrengh(strength);
        // Each measure gets a location fix at the current time as well as a strength, before it is
        // inserted under the given source id.
        measure.setLocationInfo(new MeasureLocation(System.currentTimeMillis(), 40.4, -3.7, 650, 5, "gps"));
        SessionDataSource.getInstance().insertMeasure(sourceId, measure);
    }

    private TestResultDataSource tests() {
        // Builds a new TestResultDataSource over a new MeasurementsSqlHelper on each call. It is
        // used both to insert rows and to read their states back.
        return new TestResultDataSource(new MeasurementsSqlHelper(app, false));
    }

    /** MainUIActivity with the data management screen opened from the drawer. */
    private View open() {
        // A new activity on each call, so its counters are read from whatever rows were stored
        // before the call.
        MainUIActivity activity = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        MainScreen.open(activity, R.id.action_export);
        // The drawer action places the data management fragment in main_scene, and the tests query
        // that fragment's view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_scene).getView();
    }

    /** Idles the main looper, where Volley and the screen's tasks deliver, until done (30 s at most). */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // 300 rounds of an idle plus a 100 ms sleep come to about 30 s. The sleep lets background
        // threads, such as the network, advance between idles.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The condition is checked once more after the loop, so a condition that becomes true on
        // the last round still passes. The message names what timed out.
        assertTrue(what, done.getAsBoolean());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The value of a column in the first row of an exported CSV file. */
    private static String csv(String path, String column) throws Exception {
        List<String> lines = Files.readAllLines(new File(path).toPath());
        return lines.get(1).split(",", -1)[Arrays.asList(lines.get(0).split(",")).indexOf(column)].replace("\"", "");
    }

    private static void confirm() {
        // The first idle lets the confirmation dialog show. The positive button is then pressed,
        // and the second idle runs what the confirmation posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCountersExportsCsvAndDeletesTheChosenDataAfterConfirmation() throws Exception {
        store();
        View screen = open();
        // The counters fill in asynchronously, so the speed-test counter is awaited first. The
        // others are then asserted without waiting.
        await("counters", () -> text(screen, R.id.txt_counter_localspeed_value).equals("1"));
        assertEquals("1", text(screen, R.id.txt_counter_localwifi_tosend_value));
        assertEquals("1", text(screen, R.id.txt_counter_localcell_tosend_value));
        // No upload has run in this new process, so the label shows its none string.
        assertEquals(app.getString(R.string.data_management_lastupload_none), text(screen, R.id.txt_counter_lastupload_value));

        // Once an export finishes, each label shows the path of its file, in the same order as the
        // check boxes below: Wi-Fi, cells, speed test.
        int[] progress = {R.id.data_management_wifi_progress_text, R.id.data_management_cell_progress_text, R.id.data_management_speedtest_progress_text};
        // A click toggles each box, selecting all three kinds of data for the export.
        for (int box : new int[]{R.id.data_management_wifi_check, R.id.data_management_cells_check, R.id.data_management_speedtest_check})
            screen.findViewById(box).performClick();
        screen.findViewById(R.id.data_management_btn_export).performClick();
        // The export is done when all three labels end in .csv.
        await("exported", () -> Arrays.stream(progress).allMatch(id -> text(screen, id).endsWith(".csv")));
        String folder = new File(Environment.getExternalStorageDirectory(), "srm").getPath();
        assertTrue(text(screen, progress[0]).startsWith(folder));
        // Each file's first row comes from the single row stored for it: the Wi-Fi BSSID, the
        // cell's CDMA longitude and the ping's cdmabsid variable.
        assertEquals("aa:bb:cc:dd:ee:ff", csv(text(screen, progress[0]), "bssid"));
        assertEquals("-3700", csv(text(screen, progress[1]), "cdmalng"));
        assertEquals("77", csv(text(screen, progress[2]), "gsm_cdmabsid"));

        ((CheckBox) screen.findViewById(R.id.data_management_wifi_check)).setChecked(false);
        // Only the Wi-Fi box was cleared, so the delete removes the cells and speed tests while
        // the Wi-Fi counter stays at 1.
        screen.findViewById(R.id.data_management_btn_delete).performClick();
        confirm();
        await("deleted", () -> text(screen, R.id.txt_counter_localcell_value).equals("0")
                && text(screen, R.id.txt_counter_localspeed_value).equals("0"));
        assertEquals("1", text(screen, R.id.txt_counter_localwifi_value));
    }

    @Test
    public void uploadNowSendsTheStoredDataAndARefusedTokenLeavesItUnsent() throws Exception {
        store();
        Location here = new Location("gps");
        here.setLatitude(40.4);
        // One envelope with a payload is accepted; the empty one below is refused, so exactly one
        // envelope is left NEW after the upload.
        tests().insertNewCellularSignals(new CellularSignalsEnvelope(new Date(), 1, 1, new byte[]{1, 2, 3}, here));
        tests().insertNewCellularSignals(new CellularSignalsEnvelope(new Date(), 2, 1, new byte[0], here)); // the server refuses it
        // a GNSS event whose location is at latitude 0, which the database gives back as none
        tests().insertNewGnssEvent(new GnssMeasurementEventEnvelope(new Date(), null, null, new Location("gps"), new byte[]{4}, new byte[]{5}, false));
        // Request counts per endpoint are taken as a baseline rather than assumed to be zero, so
        // only this upload's requests are compared.
        int[] before = {server.received("sendmeasures").size(), server.received("sendspeedtest").size(),
                server.received("up-measures").size(), server.received("up-event-bin").size()};
        View screen = open();
        await("counters", () -> text(screen, R.id.txt_counter_localspeed_tosend_value).equals("1"));

        // The first upload sends everything except the refused envelope. No measures are left to
        // send, no suite or GNSS event is left NEW, and sendmeasures grows by 2 while each other
        // endpoint grows by 1.
        upload(screen);
        assertTrue(SessionDataSource.getInstance().getAllMeasuresToSend().isEmpty());
        assertNull(tests().getTestSuiteIdsWithState(ITable.RowState.NEW));
        assertEquals(1, tests().getCellularSignalsIdsWithState(ITable.RowState.NEW).length);
        assertNull(tests().getGnssEventsIdsWithState(ITable.RowState.NEW));
        assertEquals(before[0] + 2, server.received("sendmeasures").size());
        assertEquals(before[1] + 1, server.received("sendspeedtest").size());
        assertEquals(before[2] + 1, server.received("up-measures").size());
        assertEquals(before[3] + 1, server.received("up-event-bin").size());

        // With its tokens refused, the second upload cannot send. Both measures from the new
        // store() stay to send, the new suite stays NEW and sendspeedtest gets no new request.
        server.invalidateTokens();
        store();
        await("counters", () -> text(screen, R.id.txt_counter_localspeed_tosend_value).equals("1"));
        upload(screen);
        // The 2 are the measures of the second store() call; those of the first were already sent.
        assertEquals(2, SessionDataSource.getInstance().getAllMeasuresToSend().size());
        assertEquals(1, tests().getTestSuiteIdsWithState(ITable.RowState.NEW).length);
        assertEquals(before[1] + 1, server.received("sendspeedtest").size());
    }

    /** Upload now, confirmed; returns once the upload work has run. */
    private void upload(View screen) throws Exception {
        // The time is taken before the click, so a last-upload time written by this upload is at
        // or after start.
        long start = System.currentTimeMillis();
        screen.findViewById(R.id.data_management_btn_upload).performClick();
        confirm();
        WorkManager workManager = WorkManager.getInstance(app);
        await("upload run", () -> {
            try {
                // The work is done only once this upload has recorded its time and none of the
                // unique upload work is RUNNING. Checking both keeps the wait from ending on an
                // earlier upload or while the work is still finishing.
                return DataUploader.getLastUploadTime(app) >= start && workManager.getWorkInfosForUniqueWork(UploadWorker.UPLOAD_WORK_SCHEDULED_NAME)
                        .get().stream().noneMatch(info -> info.getState() == WorkInfo.State.RUNNING);
            } catch (Exception e) {
                // Future.get throws checked exceptions, which a BooleanSupplier cannot throw, so
                // they are wrapped.
                throw new IllegalStateException(e);
            }
        });
    }
}
