/*
 * Exercises the status screen and the screens that its tiles and drawer rows open, with the
 * device's radios set through Robolectric shadows. The radios are an LTE cell with known signal
 * values, a connected Wi-Fi access point with three scan results on 2.4 and 5 GHz, and granted
 * location and phone-state permissions. Each test starts MainUIActivity on these shadows, feeds
 * the radios through broadcasts or a signal strength, and runs AndroidHost so the app's work
 * completes before any view is read. Assertions read the fragment in main_scene and compare its
 * texts, bar level and graph entries with the values given to the shadows.
 */
package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.glib.PowerLevelBar;
import eu.europa.ec.netbravo.glib.WifiGraph;
import host.AndroidHost;
import stubserver.StandInServer;

/** The status screen and the screens of its tiles, from MainUIActivity, fed by the shadows of the device's radios. */
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {
    /**
     * Shared by the cell info, the signal strength and the assertions, so the expected dBm, ASU
     * and level come from the same object.
     */
    private static final CellSignalStrengthLte LTE = CellSignalStrengthLteBuilder.newBuilder()
            .setRssi(-70).setRsrp(-95).setRsrq(-10).setRssnr(12).setCqi(9).build();
    private Application app;
    private TelephonyManager telephony;
    private WifiManager wifi;
    private MainUIActivity main;

    /**
     * ScanResult's fields are public, so a bare instance is filled in directly. Frequencies 2412
     * and 2437 are in the 2.4 GHz band and 5180 is in 5 GHz, which decides the graph an entry
     * appears on.
     */
    private static ScanResult scan(String ssid, String bssid, int frequency, int level, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        result.capabilities = capabilities;
        return result;
    }

    @Before
    public void newProcessWithRadios() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        // Granted before any activity starts, so the app can read the cell and the scan results.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(telephony).setNetworkOperator("22201");
        GsmCellLocation cell = new GsmCellLocation();
        // LAC 56 and CID 1234 are what the cell details show as Lac and Cid.
        cell.setLacAndCid(56, 1234);
        shadowOf(telephony).setCellLocation(cell);
        shadowOf(telephony).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellSignalStrength(LTE).build()));
        wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID and BSSID match the first scan result, home.
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(scan("home", "00:11:22:33:44:55", 2437, -55, "[WPA2-PSK-CCMP]"),
                scan("cafe", "00:11:22:33:44:66", 2412, -70, "[ESS]"), scan("lab", "00:11:22:33:44:77", 5180, -60, "[WPA2-EAP-CCMP]")));
    }

    private void startApp() {
        main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        // Lets the work the activity starts complete before a test reads its views.
        AndroidHost.run();
    }

    private void radios() {
        // The LTE values go in the LTE slot and the other technologies get default strengths. The
        // scan broadcast that follows makes the app read the shadow's scan list.
        shadowOf(telephony).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), LTE, new CellSignalStrengthNr()));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AndroidHost.run();
    }

    private Fragment shown() {
        // The fragment now in main_scene, which changes as tiles and drawer rows are opened.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_scene);
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    /** The view that a fragment of the status screen shows in the given frame. */
    private View tile(int frame) {
        // Each frame of the status screen holds one child, the view of the fragment placed there.
        return ((ViewGroup) shown().requireView().findViewById(frame)).getChildAt(0);
    }

    private static List<String> titles(ViewGroup graph) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < graph.getChildCount(); i++) {
            // Only non-empty TextViews are kept, so for a Wi-Fi graph the list is the SSIDs in
            // child order; shapes and blank labels are skipped.
            if (graph.getChildAt(i) instanceof TextView && ((TextView) graph.getChildAt(i)).length() > 0) {
                titles.add(((TextView) graph.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void theStatusScreenShowsTheOperatorItsLevelAndTheAccessPointsOfBothBands() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        startApp();
        for (String address : new String[]{"00:11:22:AA:BB:01", "00:11:22:AA:BB:02"}) {
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bluetooth.getRemoteDevice(address)));
        }
        // Two devices are found before discovery finishes, so the Bluetooth tile counts 2.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ServiceState state = new ServiceState();
        // The operator name comes from this service state; with LTE as the network type the label
        // reads 4G Operator.
        state.setOperatorName("Operator", "Op", "22201");
        shadowOf(telephony).setServiceState(state);
        radios();

        assertTrue(shown() instanceof MainStatusFragment);
        assertEquals("4G Operator", text(R.id.msn_mobile_network_name));
        // levels 0 to 4 are spread over the bar above its first 17 steps
        PowerLevelBar bar = shown().requireView().findViewById(R.id.msn_signal_strength);
        // With LTE level L, integer arithmetic gives 17 + L*83/4. For example, L = 2 gives 17 +
        // 166/4 = 17 + 41 = 58.
        assertEquals(17 + LTE.getLevel() * (100 - 17) / 4, bar.getLevel());
        // home (2437) and cafe (2412) are on the 2.4 GHz graph in scan order; only lab (5180) is
        // on the other graph.
        assertEquals(Arrays.asList("home", "cafe"), titles((ViewGroup) tile(R.id.ss_wifi_Graph_2)));
        assertEquals(Collections.singletonList("lab"), titles((ViewGroup) tile(R.id.ss_wifi_Graph)));
        assertEquals("2", ((TextView) tile(R.id.ss_bluetooth).findViewById(R.id.bti_status_text)).getText().toString());
    }

    @Test
    public void connectionDetailsShowTheNoConnectionPanelUntilAWifiConnectionComes() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // No active network at the start, so the connection details first show their no-connection
        // panel.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Started here because this screen asks the server for the external address checked at the
        // end.
        StandInServer.start();
        startApp();
        ListView menu = main.findViewById(R.id.top_menu);
        // the first row opens its screen too
        assertEquals(R.id.action_test, menu.getAdapter().getItemId(0));
        // Row 2 of the top menu is clicked with no view. Its id comes from the adapter, so the
        // click is routed to that row's action.
        menu.performItemClick(null, 2, menu.getAdapter().getItemId(2));
        AndroidHost.run();
        assertTrue(shown() instanceof ConnectionDetailInfoMain);
        assertEquals("No active connection", text(R.id.txt_network_noconnection));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi NetworkInfo followed by an RSSI broadcast makes the screen replace the
        // no-connection panel with the Wi-Fi panels.
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        AndroidHost.run();
        assertNull(shown().requireView().findViewById(R.id.txt_network_noconnection));
        assertEquals("home", text(R.id.txt_wifi_ssid_value));
        assertEquals("Connected", text(R.id.txt_network_state_value));

        // opened again, with the connection, it shows the same panels at once, and the memory
        // of a device with 4 GiB
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 bytes is 4 GiB. In kilobytes that is 4 << 20 = 4194304, formatted with the
        // default locale's grouping.
        memory.totalMem = 4L << 30;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // Popping the back stack and clicking row 2 again builds the screen anew while a
        // connection is present.
        main.getSupportFragmentManager().popBackStackImmediate();
        menu.performItemClick(null, 2, menu.getAdapter().getItemId(2));
        AndroidHost.run();
        assertEquals("00:11:22:33:44:55", text(R.id.txt_wifi_bssid_value));
        assertEquals("Connected", text(R.id.txt_network_state_value));
        assertNotNull(shown().requireView().findViewById(R.id.txt_device_model_value));
        // Three seconds of the main looper's clock pass, so the memory value the screen fills in
        // later has appeared before it is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(NumberFormat.getInstance().format(4 << 20) + " " + app.getString(R.string.common_kbytes_extended),
                text(R.id.txt_device_res_total_mem_value));
        // the external address is the one the server sees
        MainScreen.waitFor(() -> "127.0.0.1".equals(text(R.id.txt_network_externapip_value)));
    }

    @Test
    public void theMobileTileOpensTheCellDetailsWithItsCodesAndStrength() {
        startApp();
        // The mobile tile's view is clicked directly, and the run lets the cell details fragment
        // replace the status screen.
        tile(R.id.ss_mobileNetwork).performClick();
        AndroidHost.run();
        assertTrue(shown() instanceof CellDetailInfoMain);
        // Fed after the screen is shown, so that its listeners receive the signal strength.
        radios();

        assertEquals("22201", text(R.id.txt_cellular_netoperatorcode_value));
        // Psc reads -1 because the GsmCellLocation was given only a LAC and a CID.
        assertEquals("Cid: 1234, Lac: 56, Psc: -1", text(R.id.txt_cellular_cell_value));
        assertEquals(LTE.getDbm() + " dBm", text(R.id.txt_cellular_strengh_value));
        assertEquals(String.valueOf(LTE.getAsuLevel()), text(R.id.txt_cellular_asu_value));
        assertEquals(TelephonyHelper.getAlphaLevel(app, LTE.getLevel()), text(R.id.txt_cellular_level_value));
        assertEquals("9", text(R.id.txt_lte_cqi_value));
        // RSRP, RSRQ and RSSNR show the builder's values with their units attached, without the
        // space used in the dBm line above.
        assertEquals("-95dBm", text(R.id.txt_lte_rsrp_value));
        assertEquals("-10dB", text(R.id.txt_lte_rsrq_value));
        assertEquals("12dB", text(R.id.txt_lte_rssnr_value));

        GsmCellLocation moved = new GsmCellLocation();
        moved.setLacAndCid(77, 5555);
        // Only the shadow's cell location changes. After the run, the cell line shows LAC 77 and
        // CID 5555.
        shadowOf(telephony).setCellLocation(moved);
        AndroidHost.run();
        assertEquals("Cid: 5555, Lac: 77, Psc: -1", text(R.id.txt_cellular_cell_value));
    }

    @Test
    public void aTapOnAnAccessPointOfTheFullGraphAsksToConnectToIt() {
        WifiConfiguration cafe = new WifiConfiguration();
        // The SSID is quoted as WifiConfiguration takes it. addNetwork returns the id that the tap
        // must enable.
        cafe.SSID = "\"cafe\"";
        int cafeId = wifi.addNetwork(cafe);
        startApp();
        tile(R.id.ss_wifi_Graph_2).performClick();
        AndroidHost.run();
        assertTrue(shown() instanceof WifiGraphFragment);
        // the scan results that the service holds, without a new scan
        WifiGraph graph = (WifiGraph) shown().requireView();
        assertEquals(Arrays.asList("home", "cafe"), titles(graph));

        // the entries are hit-tested on the shapes they drew
        graph.draw(new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888)));
        View cafeTitle = null;
        View cafeShape = null;
        for (int i = 0; i < graph.getChildCount(); i++) {
            // The cafe title is found by its text.
            if (graph.getChildAt(i) instanceof TextView && "cafe".contentEquals(((TextView) graph.getChildAt(i)).getText())) {
                cafeTitle = graph.getChildAt(i);
            }
        }
        for (int i = 0; i < graph.getChildCount(); i++) {
            // The shape is the other child holding the very same tag object as the title, compared
            // with ==.
            if (graph.getChildAt(i) != cafeTitle && graph.getChildAt(i).getTag() == cafeTitle.getTag()) {
                cafeShape = graph.getChildAt(i);
            }
        }
        // A point a quarter into the shape's width, at its vertical centre, so it lies inside the
        // shape.
        float x = cafeShape.getLeft() + cafeShape.getWidth() / 4f;
        float y = (cafeShape.getTop() + cafeShape.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap.
        graph.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        // The network last enabled must be cafe's id, with the boolean argument true.
        assertEquals(Pair.create(cafeId, true), shadowOf(wifi).getLastEnabledNetwork());
    }
}
