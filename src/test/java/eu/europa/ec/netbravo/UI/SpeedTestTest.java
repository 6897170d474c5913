/*
 * Runs the app's speed test suite and its repeated test end to end against StandInServer, over a
 * shadowed Wi-Fi connection. Setup starts the server and the main activity, binds to the service
 * with a handler that copies every message into received, and checks that the results database
 * starts empty. Each test clicks through the UI and advances the main looper with until while
 * background work runs. It then checks the messages with got, the values shown on screen and the
 * suites read back by stored.
 */
package eu.europa.ec.netbravo.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.fragments.ExtremeTestRunnerFragment;
import eu.europa.ec.netbravo.UI.fragments.TestSpeedDetailsFragment;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.helpers.ServiceHelper;
import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequest;
import eu.europa.ec.netbravo.utils.TestHelper;
import host.AndroidHost;
import stubserver.StandInServer;

/** The speed test and the repeated test, run by the app against the stand-in hosts. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    private Application app;
    private MainUIActivity main;
    /**
     * Copies of every message the service sends, in arrival order; got and the result lookup scan
     * it.
     */
    private final List<Message> received = new ArrayList<>();
    private ServiceManager service;

    @Before
    public void appOnWifi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        StandInServer.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        AndroidHost.run();
        // Message.obtain(m) copies the message, because the Looper recycles the original once it
        // has been handled.
        service = ServiceHelper.connectToService((IApplicationBindedToService) app, m -> received.add(Message.obtain(m)), "test");
        // the database exists before any test stores into it
        assertTrue(stored().isEmpty());
    }

    /** Runs the app (its clock a second a step) until done, for at most the given seconds. */
    private void until(BooleanSupplier done, int seconds) throws InterruptedException {
        // The deadline is in real time. Each step advances the app's looper clock by a second so
        // its timers fire, and sleeps 20 ms so worker threads get real time.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }

    private boolean got(int what, int arg1, int arg2, String obj) {
        for (Message m : received) {
            // A null obj matches any obj; what, arg1 and arg2 must match exactly.
            if (m.what == what && m.arg1 == arg1 && m.arg2 == arg2 && (obj == null || obj.equals(m.obj))) {
                return true;
            }
        }
        return false;
    }

    private List<TestSuite> stored() {
        TestResultDataSource tests = new TestResultDataSource(new MeasurementsSqlHelper(app, ConfigurationHelper.isApplicationRunningInTest(app)));
        List<TestSuite> suites = new ArrayList<>();
        long[] ids = tests.getTestSuiteIdsHistory();
        // A null id array yields an empty list.
        for (int i = 0; ids != null && i < ids.length; i++) {
            suites.add(tests.readTestSuite(ids[i]));
        }
        return suites;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theStartButtonRunsTheSuiteWhoseResultsAreShownAndStored() throws Exception {
        // the Wi-Fi's addresses, read with the location permission
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0501A8C0;
        dhcp.gateway = 0x0101A8C0;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        // a device gives an empty scan list, where Robolectric's default is null
        shadowOf(wifi).setScanResults(new ArrayList<>());
        main.findViewById(R.id.extreme_start_test).performClick();
        // The wait ends on a message naming neutralitygeneral, the suite's last test;
        // AndroidHost.run then lets the screen catch up before its speeds are read.
        until(() -> got(115, 5, -1, "neutralitygeneral"), 60);
        AndroidHost.run();
        // replace turns a decimal comma, which some locales produce, into the point parseDouble
        // needs.
        assertTrue(Double.parseDouble(text(R.id.ts_download_speed).replace(',', '.')) > 0);
        assertTrue(Double.parseDouble(text(R.id.ts_upload_speed).replace(',', '.')) > 0);

        Map<String, Object> shown = null;
        // Every message with what 100 overwrites shown, so the last one is checked.
        for (Message m : received) {
            if (m.what == 100) {
                shown = (Map<String, Object>) m.obj;
            }
        }
        assertEquals("127.0.0.1", shown.get("target_ipaddress"));
        assertTrue((Integer) shown.get("ping_avg_ms") >= 0);
        assertTrue((Integer) shown.get("download_bytes_sec") > 0);
        assertTrue((Integer) shown.get("upload_bytes_sec") > 0);
        assertEquals(true, shown.get("neutrality_success"));

        // stored right after the end is told
        until(() -> !stored().isEmpty(), 5);
        TestSuite suite = stored().get(0);
        // All four tests must be stored, with their keys in exactly this order.
        assertEquals("[ping, downstreamthroughput, upstreamthroughput, neutralitygeneral]", suite.collectedResults.keySet().toString());
        for (TestResult result : suite.collectedResults.values()) {
            assertTrue(result.name, result.isSuccessful);
        }
        // At least 4,000,000 bytes must have been transferred in the download.
        assertTrue((Integer) suite.collectedResults.get("downstreamthroughput").results.get("download_transfer_bytes") >= 4000000);
        assertEquals("localhost", suite.collectedResults.get("upstreamthroughput").results.get("http_test_host"));
        // as it is sent to the server
        TestSuiteRequest request = TestHelper.buildTestSuiteRequestWithNeutrality(app, suite);
        assertEquals("127.0.0.1", request.externalip);
        assertEquals("192.168.1.5", request.nets.get(0).ip);
        assertEquals("192.168.1.1", request.nets.get(0).gwip);

        // the speed pane opens the detailed view, which shows the same speeds
        String download = text(R.id.ts_download_speed);
        ((ViewGroup) main.findViewById(R.id.ss_testSpeed_placeholder)).getChildAt(0).performClick();
        AndroidHost.run();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_scene) instanceof TestSpeedDetailsFragment);
        assertEquals(download, text(R.id.ts_download_speed));
    }

    @Test
    public void stopEndsARunningSuiteAndAFailedTestAbortsIt() throws Exception {
        main.findViewById(R.id.extreme_start_test).performClick();
        until(() -> got(115, 101, 101, "ping"), 30);
        // A second click on the same button while the ping runs stops the suite, and a stopped
        // suite is not stored.
        main.findViewById(R.id.extreme_start_test).performClick();
        until(() -> got(115, 1, 103, "ping"), 30);
        assertTrue(got(115, 2, 103, null));
        assertTrue(stored().isEmpty());

        // the speed host goes away once the nearest server is known: the download fails
        received.clear();
        service.send(Message.obtain(null, 105));
        until(() -> got(115, 4, 101, null), 30);
        // The server goes away after the message with args 4 and 101, so the download that follows
        // fails.
        StandInServer.start().stop();
        until(() -> got(115, 1, 103, "downstreamthroughput"), 30);
        assertTrue(got(120, 0, 0, main.getString(R.string.messages_cound_not_start_internet_test)));
        assertTrue(stored().isEmpty());
        // The failure leaves nothing stored and no test marked as running.
        assertTrue(!Functional.Instance(app).isTestRunning());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theRepeatedTestRunsRoundsUntilItsTransferLimit() throws Exception {
        ListView menu = main.findViewById(R.id.top_menu);
        // The repeated-test entry is found by its id, not by its position in the menu.
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == R.id.action_extreme_test) {
                menu.performItemClick(null, i, R.id.action_extreme_test);
            }
        }
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.extreme_interval_value)).setText("1");
        // a round downloads about 4.3 MB (warm-up and transfer)
        ((EditText) settings.findViewById(R.id.extreme_bytes_value)).setText("5");
        // With 5 MB allowed and about 4.3 MB per round, the first round stays under the limit and
        // the second passes it (4.3 < 5 ≤ 8.6), hence the two rounds checked below.
        settings.findViewById(R.id.extreme_start_test).performClick();
        AndroidHost.run();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_scene) instanceof ExtremeTestRunnerFragment);

        String limit = main.getString(R.string.extreme_lasttest_bytes);
        until(() -> limit.equals(text(R.id.extreme_status_laststatus)), 90);
        // Once the limit is reported, the countdown must show that no more tests follow.
        until(() -> main.getString(R.string.extreme_countdown_nomore_tests).equals(text(R.id.extreme_status_countdown)), 5);
        String header = text(R.id.extreme_runner_progress_label);
        assertTrue(header, header.startsWith("Round 2: ") && header.endsWith(" of 5 MB used"));
        ListView rounds = main.findViewById(R.id.extreme_test_history);
        assertEquals(2, rounds.getAdapter().getCount());
        assertEquals(2, stored().size());
        assertTrue(text(R.id.extreme_runner_ping_value).endsWith(" ms"));
        assertTrue(text(R.id.extreme_runner_dwnload_value).endsWith(" Mbps"));

        // Two more minutes of app time must start no third round: the header and the stored count
        // stay the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(header, text(R.id.extreme_runner_progress_label));
        assertEquals(2, stored().size());
    }
}
