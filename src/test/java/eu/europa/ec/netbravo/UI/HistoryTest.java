/*
 * Robolectric tests of the history screens and the nearest Wi-Fi screen, each opened from the main
 * drawer as a user would open it. Each history test first writes two speed-test suites into the
 * measurements database through TestResultDataSource. It then opens the screen and reads the rows
 * or the map markers the screen built from them. Google Play services is absent, so the map
 * screens show their missing-service toast, and readyMap hands onMapReady a GoogleMap whose
 * delegate is a reflection proxy answering from a fixed box. until keeps the main looper moving
 * while the screens load, and the nearest Wi-Fi test uses a StandInServer that records the
 * requests it gets.
 */
package eu.europa.ec.netbravo.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.JsonObject;
import com.google.maps.android.clustering.ClusterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.fragments.HistoryFragmentMap;
import eu.europa.ec.netbravo.UI.fragments.HistoryFragmentTabs;
import eu.europa.ec.netbravo.UI.fragments.NearestWifiFragment;
import eu.europa.ec.netbravo.UI.fragments.TestSpeedHistoryDetail;
import eu.europa.ec.netbravo.beans.SpeedTestMapItem;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.HttpTest;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.LocationStructure;
import eu.europa.ec.netbravo.rest.gson.StrengthMeasurementsRequest;
import eu.europa.ec.netbravo.rest.gson.WifiInfoRequest;
import eu.europa.ec.netbravo.rest.gson.WifiStrengthMeasureStructure;
import host.AndroidHost;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, used to place the two stored suites
     * a day apart.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private Application app;
    private MainUIActivity main;

    @Before
    public void newProcess() throws Exception {
        // Runs before each test: the application is handed to AndroidHost.install, and fine
        // location permission is granted on the shadow application before any screen is built.
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A speed test over Wi-Fi stored as the speed-test screens store it: ping, download and upload. */
    private void store(long start, int pingMs, int downBytesSec, int upBytesSec, String ssid, double lat) {
        // The suite is manual and lasts 20 seconds from start; its start and end are copied onto
        // every result below.
        TestSuite suite = new TestSuite(TestSuite.ScheduleType.MANUAL, new Date(start), new Date(start + 20000));
        TestResult ping = new TestResult("ping");
        ping.results.put("ping_avg_ms", pingMs);
        // Only the ping result carries a location, a GPS fix at the given latitude and longitude
        // 8.63, and the map test expects each suite's marker at that latitude.
        ping.location = new Location(LocationManager.GPS_PROVIDER);
        ping.location.setLatitude(lat);
        ping.location.setLongitude(8.63);
        suite.collectedResults.put("ping", ping);
        // The first pass builds the download result and the second the upload;
        // HttpTest.buildResultMapKey gives each key its direction's form, and each result is
        // stored under its own name.
        for (boolean down : new boolean[]{true, false}) {
            TestResult speed = new TestResult(down ? "downstreamthroughput" : "upstreamthroughput");
            speed.results.put(HttpTest.buildResultMapKey("bytes_sec", down), down ? downBytesSec : upBytesSec);
            // Transfer size and time are the same for both directions, so the displayed speeds
            // follow bytes_sec alone, as the expected texts show.
            speed.results.put(HttpTest.buildResultMapKey("transfer_bytes", down), 4000000);
            speed.results.put(HttpTest.buildResultMapKey("transfer_time", down), 4000000000L);
            suite.collectedResults.put(speed.name, speed);
        }
        // Every result, ping included, gets the ssid as an environment variable stamped at start;
        // the quotes the callers put around the ssid are absent from the displayed names such as
        // WiFi cafe.
        for (TestResult result : suite.collectedResults.values()) {
            result.environment.add(new EnvironmentVariable("ssid", ssid, start));
            result.timeTestBegan = suite.startTime;
            result.timeTestEnded = suite.endTime;
        }
        // Writes through the same database helper the app uses, with the test-mode database chosen
        // when the app runs in test mode; a positive return is taken as a stored suite.
        assertTrue(new TestResultDataSource(new MeasurementsSqlHelper(app, ConfigurationHelper.isApplicationRunningInTest(app)))
                .insertNewTestSuite(suite) > 0);
    }

    /** An older test at home, faster than an int of bit/s holds, and a newer one at a cafe, a day apart. */
    private void storeTwoSuites() {
        // Both suites are placed relative to now, two days and one day back, so the cafe suite is
        // the newest.
        long now = System.currentTimeMillis();
        // 458171250 bytes/s times 8 is 3,665,370,000 bit/s, above Integer.MAX_VALUE of
        // 2,147,483,647, yet it must display as 3665.37 Mbps; the 250000 bytes/s upload is 2
        // Mbit/s.
        store(now - 2 * DAY, 42, 458171250, 250000, "\"home\"", 45.80);
        store(now - DAY, 35, 2500000, 500000, "\"cafe\"", 45.81);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, each round idling the main looper then sleeping 10 ms, so it
        // gives up after roughly 10 seconds and the final assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment shown() {
        // The fragment currently in the main activity's main_scene container, which is where the
        // drawer's screens are looked up.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_scene);
    }

    /** Taps the drawer's item of that id on a new main screen; gives the screen it opens. */
    private Fragment openFromDrawer(int itemId) {
        // A fresh MainUIActivity is built and set up on each call and replaces main, so a screen
        // opened earlier in the test is not reused.
        main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.top_menu);
        // Clicks every position whose adapter id equals itemId; if none matches, nothing is
        // clicked and the returned fragment is whatever the activity shows at first.
        for (int position = 0; position < menu.getCount(); position++) {
            if (menu.getAdapter().getItemId(position) == itemId) {
                menu.performItemClick(null, position, itemId);
            }
        }
        AndroidHost.run();
        return shown();
    }

    /** Stands in for Google Play services' map: the calls are taken, the visible region is box. */
    private static Object mapHost(Class<?> type, LatLngBounds box) {
        // Every call on the proxy is answered by method name; the objects returned by
        // getUiSettings and getProjection are proxied the same way over the same box.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getUiSettings":
                case "getProjection":
                    return mapHost(method.getReturnType(), box);
                case "getVisibleRegion":
                    // The near corners are both the box's southwest and the far corners both its
                    // northeast, so the bounds the screen reads back equal box.
                    return new VisibleRegion(box.southwest, box.southwest, box.northeast, box.northeast, box);
                case "getCameraPosition":
                    // The camera sits at the box centre with zoom 15 and no tilt or bearing; for
                    // the Madrid box that centre is 40.4168, -3.7038.
                    return new CameraPosition(box.getCenter(), 15, 0, 0);
                // equals and hashCode follow object identity, because the default branch would
                // otherwise give false and 0 for every proxy.
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    Class<?> r = method.getReturnType();
                    // Methods returning IObjectWrapper get the call's arguments wrapped, so a
                    // caller unwrapping it receives an Object array instead of null.
                    if (r == IObjectWrapper.class) {
                        return ObjectWrapper.wrap(args);
                    }
                    // Other primitive returns get their zero value, read from a fresh one-element
                    // array (0, 0.0 or false); void and object returns get null.
                    return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
            }
        });
    }

    /** What onMapReady gets when Google Play services has drawn the map. */
    private static GoogleMap readyMap(LatLngBounds box) {
        // CameraUpdateFactory is handed a camera-update delegate proxy over the same box through
        // zza, alongside the map's own delegate proxy.
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) mapHost(ICameraUpdateFactoryDelegate.class, box));
        return new GoogleMap((IGoogleMapDelegate) mapHost(IGoogleMapDelegate.class, box));
    }

    private static List<SpeedTestMapItem> items(Fragment screen, String field) throws Exception {
        // Reads the screen's private cluster-manager field by name through reflection, so a
        // renamed field fails here with NoSuchFieldException.
        Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // The algorithm's items are copied and sorted by title, so WiFi: cafe comes before WiFi:
        // home whatever order the clustering keeps.
        List<SpeedTestMapItem> items = new ArrayList<>(((ClusterManager<SpeedTestMapItem>) f.get(screen)).getAlgorithm().getItems());
        items.sort((a, b) -> a.getTitle().compareTo(b.getTitle()));
        return items;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of view and of every TextView below it, depth first in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void historyListShowsTheSuitesNewestFirstAndATapOpensTheDetail() throws Exception {
        storeTwoSuites();
        assertTrue(openFromDrawer(R.id.action_history) instanceof HistoryFragmentTabs);
        ListView list = main.findViewById(R.id.history_listview);
        // The rows arrive while the looper is driven; waiting for exactly two also shows that no
        // extra suites are listed.
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.progressbar_view).getVisibility());

        // Row 0 is the cafe suite, stored a day after the home one, so the list runs newest first;
        // its 2500000 and 500000 bytes/s show as 20.00 and 4.00 Mbps.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("WiFi cafe", text(newest, R.id.history_row_technology));
        assertEquals("35 ms", text(newest, R.id.history_row_ping));
        assertEquals("20.00 Mbps", text(newest, R.id.history_row_downstream));
        assertEquals("4.00 Mbps", text(newest, R.id.history_row_upstream));
        View oldest = list.getAdapter().getView(1, null, list);
        assertEquals("WiFi home", text(oldest, R.id.history_row_technology));
        assertEquals("42 ms", text(oldest, R.id.history_row_ping));
        // 3665.37 Mbps appears only if the 458171250 bytes/s become bit/s without int overflow.
        assertEquals("3665.37 Mbps", text(oldest, R.id.history_row_downstream));

        // Tapping the newest row replaces the list with the detail screen, whose speed fields hold
        // the bare numbers 20 and 4 with no unit.
        list.performItemClick(newest, 0, list.getAdapter().getItemId(0));
        until(() -> shown() instanceof TestSpeedHistoryDetail);
        AndroidHost.run();
        View detail = shown().requireView();
        assertEquals("20", text(detail, R.id.ts_download_speed));
        assertEquals("4", text(detail, R.id.ts_upload_speed));
        // the stored ping's row too
        assertTrue(texts(detail).contains("35 ms"));
    }

    @Test
    public void mapTabPlacesTheStoredSuitesWithTheirSpeeds() throws Exception {
        storeTwoSuites();
        HistoryFragmentTabs tabs = (HistoryFragmentTabs) openFromDrawer(R.id.action_history);
        ((TabHost) tabs.requireView()).setCurrentTab(1);
        AndroidHost.run();
        HistoryFragmentMap map = (HistoryFragmentMap) tabs.getChildFragmentManager().findFragmentById(R.id.realtabcontent);
        assertEquals(app.getString(R.string.map_search_text), ((SearchView) map.requireView().findViewById(R.id.search_map)).getQueryHint());
        // the map host is asked for; Google Play services is missing here
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.map_container) instanceof SupportMapFragment);
        assertEquals(app.getString(R.string.maps_toast_service_missing), ShadowToast.getTextOfLatestToast());

        // The box spans latitudes 45.7 to 45.9 and longitudes 8.5 to 8.7, so both stored points,
        // at 45.80 and 45.81 by 8.63, fall inside it.
        LatLngBounds box = new LatLngBounds(new LatLng(45.7, 8.5), new LatLng(45.9, 8.7));
        // onMapReady is called directly, as Google Play services would call it, since no real map
        // loads here.
        map.onMapReady(readyMap(box));
        // The progress bar going away marks the end of loading the markers.
        until(() -> map.requireView().findViewById(R.id.map_progress_bar).getVisibility() == View.GONE);
        List<SpeedTestMapItem> points = items(map, "clusterManager");
        assertEquals(2, points.size());
        assertEquals("WiFi: cafe", points.get(0).getTitle());
        assertEquals(45.81, points.get(0).getPosition().latitude, 1e-9);
        // bytes per second 2500000 and 500000 are 20 and 4 Mbit/s
        assertTrue(points.get(0).getSnippet(), points.get(0).getSnippet().matches("Download: 20\\.00 +Mbps\n\rUpload: 4\\.00 +Mbps"));
        assertEquals("WiFi: home", points.get(1).getTitle());
        // Only the start of the home snippet is checked, since the spacing after the number
        // varies, as the pattern above allows.
        assertTrue(points.get(1).getSnippet(), points.get(1).getSnippet().startsWith("Download: 3665.37 "));

        // a history that cannot be read leaves the map empty
        File db = new File(app.getExternalFilesDir("NetBravo_Data"), ConfigurationHelper.isApplicationRunningInTest(app) ? "temp-netbravo-tests.db" : "netbravo-tests.db");
        assertTrue(db.delete() && db.mkdir());
        // A second onMapReady reloads; with the history unreadable, the cluster manager ends with
        // no items instead of keeping the earlier two.
        map.onMapReady(readyMap(box));
        until(() -> map.requireView().findViewById(R.id.map_progress_bar).getVisibility() == View.GONE);
        AndroidHost.run();
        assertEquals(Collections.emptyList(), items(map, "clusterManager"));
    }

    @Test
    public void nearestWifiAsksTheServerForTheMeasuresAroundThePosition() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // an open Wi-Fi measured at the position, uploaded as the app uploads it
            WifiInfoRequest source = new WifiInfoRequest();
            source.bssid = "02:00:00:00:07:01";
            source.ssid = "library";
            source.opened = true;
            source.signalsourceid = "wifi-nearest-1";
            WifiStrengthMeasureStructure measure = new WifiStrengthMeasureStructure();
            measure.signalsourceid = source.signalsourceid;
            measure.time = new Date();
            measure.location = new LocationStructure();
            measure.location.loclat = 40.4170;
            measure.location.loclng = -3.7030;
            StrengthMeasurementsRequest measures = new StrengthMeasurementsRequest();
            measures.wifiMeasureStructures = Collections.singletonList(measure);
            Functional rest = Functional.Instance(app);
            // Both uploads block for their response, so they run on another thread, and the Wi-Fi
            // source goes before its measure, which is sent only if the source succeeded;
            // meanwhile until keeps the main looper moving.
            Future<Boolean> sent = Executors.newSingleThreadExecutor().submit(() ->
                    rest.sendWifiSourceAndBlockForResponse(source) && rest.sendMeasurementsAndBlockForResponse(measures));
            until(sent::isDone);
            assertTrue(sent.get());

            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(40.4168);
            here.setLongitude(-3.7038);
            // The shadow location manager reports here as the last GPS fix, 0.0002 degrees south
            // and 0.0008 west of the measured Wi-Fi.
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            NearestWifiFragment nearest = (NearestWifiFragment) openFromDrawer(R.id.action_nearest_wifi);
            assertTrue(nearest.getChildFragmentManager().findFragmentById(R.id.map_container) instanceof SupportMapFragment);
            assertEquals(app.getString(R.string.maps_toast_service_missing), ShadowToast.getTextOfLatestToast());

            // The visible box is here plus and minus 0.01 degrees: 40.4068 to 40.4268 by -3.7138
            // to -3.6938.
            nearest.onMapReady(readyMap(new LatLngBounds(new LatLng(40.4068, -3.7138), new LatLng(40.4268, -3.6938))));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            until(() -> !server.received("getmeasures").isEmpty());
            List<JsonObject> asked = server.received("getmeasures");
            // The last getmeasures request is checked in case several were sent; its minlat is the
            // box's south edge and its maxlon the east edge.
            JsonObject around = asked.get(asked.size() - 1);
            assertEquals(40.4168, around.get("lat").getAsDouble(), 1e-9);
            assertEquals(-3.7038, around.get("lon").getAsDouble(), 1e-9);
            assertEquals(40.4068, around.get("minlat").getAsDouble(), 1e-9);
            assertEquals(-3.6938, around.get("maxlon").getAsDouble(), 1e-9);
            // Loading counts as done once the progress bar is no longer visible, whether GONE or
            // INVISIBLE.
            until(() -> nearest.requireView().findViewById(R.id.map_progress_bar).getVisibility() != View.VISIBLE);
            // This screen keeps its cluster manager in mClusterManager, not clusterManager as the
            // history map does; its one item is the uploaded open Wi-Fi, titled by its ssid.
            List<SpeedTestMapItem> points = items(nearest, "mClusterManager");
            assertEquals(1, points.size());
            assertEquals("library", points.get(0).getTitle());
            assertEquals(40.4170, points.get(0).getPosition().latitude, 1e-9);
        } finally {
            server.stop();
        }
    }
}
