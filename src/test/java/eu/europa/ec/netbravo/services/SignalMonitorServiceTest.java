/*
 * Starts the app under Robolectric with shadowed radios (a registered LTE cell, a connected Wi-Fi
 * network and GPS fixes sent through the location manager) and checks what the monitoring service
 * does with them. The tests read stored measures and session bounds back through the content
 * provider, bind a screen to the service and drive the home screen widget. They also send sticky
 * battery broadcasts to check how the moderator's configuration follows the battery level and
 * charging state. Setup grants location and phone permissions and enables the user's Wi-Fi
 * measures before any test starts the app.
 */
package eu.europa.ec.netbravo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.UI.SplashActivity;
import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.common.helpers.ServiceHelper;
import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;
import eu.europa.ec.netbravo.db.metadata.DBMeasureMetaData;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;
import eu.europa.ec.netbravo.utils.WidgetProvider;
import host.AndroidHost;
import host.WidgetHost;

/** The monitoring service as the app starts it, fed by the shadows of the device's radios. */
@RunWith(RobolectricTestRunner.class)
public class SignalMonitorServiceTest {
    /**
     * Shared by the cell info and the widget's signal strength; the widget shows its RSRP, -95, as
     * the power, not its RSSI of -70.
     */
    private static final CellSignalStrengthLte LTE = CellSignalStrengthLteBuilder.newBuilder()
            .setRssi(-70).setRsrp(-95).setRsrq(-10).setRssnr(12).setCqi(9).build();
    private Application app;
    private TelephonyManager telephony;
    private LocationManager locations;

    @Before
    public void newProcessWithRadios() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // the user has enabled the Wi-Fi measures
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_WIFI_ENABLED_USER, true).commit();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(telephony).setNetworkOperator("22201");
        // A single registered cell whose MCC 222 and MNC 01 match the operator code 22201 set
        // above.
        shadowOf(telephony).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("222").setMnc("01").setCi(1234).setPci(56).setTac(789).build())
                .setCellSignalStrength(LTE).build()));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-60);
        shadowOf(wifi).setConnectionInfo(info);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void startApp() {
        Robolectric.buildActivity(MainUIActivity.class).setup();
        AndroidHost.run();
    }

    private void gpsFix() {
        gpsFix(45.81);
    }

    private void gpsFix(double latitude) {
        gpsFix(latitude, 8.61);
    }

    private void gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries an accuracy and the current time, as a real GPS fix would.
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        AndroidHost.run();
    }

    /** The type and location of each stored measure. */
    private List<String> stored() {
        List<String> stored = new ArrayList<>();
        // try-with-resources closes the cursor. Each row becomes type, latitude and longitude
        // joined by spaces, e.g. "TEL 45.81 8.61".
        try (Cursor c = app.getContentResolver().query(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                stored.add(c.getString(c.getColumnIndexOrThrow("sType")) + " " + c.getDouble(c.getColumnIndexOrThrow("nLocationLatitude"))
                        + " " + c.getDouble(c.getColumnIndexOrThrow("nLocationLongitude")));
            }
        }
        return stored;
    }

    @Test
    public void storesTelephonyAndWifiMeasuresWithTheirLocationUnderAnOngoingNotice() throws Exception {
        // the same source may be measured again 0.6 s after its last measure
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(SmartMonitorConstants.SP_KEY_ESMPARS_MIN_TIME, 100).commit();
        startApp();
        gpsFix();

        List<String> stored = stored();
        assertTrue(stored.toString(), stored.contains("TEL 45.81 8.61"));
        assertTrue(stored.toString(), stored.contains("WIFI 45.81 8.61"));

        // the GPS rests 10 minutes; then the same network is measured again, 200 m away, as its
        // minimum time has passed, also when its signal has just changed
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        // The real second lets wall-clock time pass too, not only the looper's time.
        Thread.sleep(1000);
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        gpsFix(45.812);
        stored = stored();
        assertTrue(stored.toString(), stored.contains("WIFI 45.812 8.61"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean ongoing = false;
        for (Notification notice : shadowOf(notifications).getAllNotifications()) {
            // SDK 26 and later drop a notification whose channel does not exist
            assertNotNull(notice.toString(), notifications.getNotificationChannel(notice.getChannelId()));
            // Ongoing is true if any posted notice has FLAG_ONGOING_EVENT set.
            ongoing |= (notice.flags & Notification.FLAG_ONGOING_EVENT) != 0;
        }
        assertTrue(ongoing);
    }

    @Test
    public void theSessionIsBoundedByItsFixesSouthAndWestToo() {
        startApp();
        // With a single fix, the minimum and maximum bounds must both equal it, negative values
        // included.
        gpsFix(-33.45, -70.66);
        try (Cursor c = app.getContentResolver().query(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, null, null, null, null)) {
            // The last session row is the one this run opened.
            assertTrue(c.moveToLast());
            assertEquals(-33.45, c.getDouble(c.getColumnIndexOrThrow("nMinLocationLatitude")), 0);
            assertEquals(-33.45, c.getDouble(c.getColumnIndexOrThrow("nMaxLocationLatitude")), 0);
            assertEquals(-70.66, c.getDouble(c.getColumnIndexOrThrow("nMinLocationLongitude")), 0);
            assertEquals(-70.66, c.getDouble(c.getColumnIndexOrThrow("nMaxLocationLongitude")), 0);
        }
    }

    @Test
    public void aBoundScreenReceivesTheLiveMessages() throws Exception {
        startApp();
        List<Message> received = new ArrayList<>();
        ServiceManager manager = ServiceHelper.connectToService((IApplicationBindedToService) app,
                message -> received.add(Message.obtain(message)), "screen");

        // The broadcast comes before the message, so the Wi-Fi update (what 1) is expected before
        // the reply to message 2.
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        manager.send(Message.obtain(null, 2));
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.get(0).what);
        // WifiInfo.getSSID returns the name in double quotes, hence the quotes around home.
        assertEquals("\"home\"", ((WifiInfo) received.get(0).obj).getSSID());
        assertEquals(2, received.get(1).what);
        assertEquals(WifiManager.WIFI_STATE_ENABLED, received.get(1).arg1);
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void theWidgetShowsTheSignalAndATapOpensTheApp() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // the home screen adds the first widget
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(new ComponentName(app, WidgetProvider.class)));
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider.class, R.layout.widget_layout);
        startApp();

        // Operator name and signal are set after the app starts, so the widget must show values
        // that arrived later.
        shadowOf(telephony).setNetworkOperatorName("Operator");
        shadowOf(telephony).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), LTE, new CellSignalStrengthNr()));
        AndroidHost.run();

        // the home screen asks for an update, then rebuilds the widget from its last one, as after a restart
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app, WidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget}));
        ShadowLooper.idleMainLooper();
        // Rebuilding from the last views checks that the update was kept, not only applied once.
        shadowOf(AppWidgetManager.getInstance(app)).reconstructWidgetViewAsIfPhoneWasRotated(widget);
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
        assertEquals("Operator", ((TextView) view.findViewById(R.id.appwidget_info_one)).getText().toString());
        assertEquals("4G LTE", ((TextView) view.findViewById(R.id.appwidget_info_two)).getText().toString());
        assertEquals("-95 dBm", ((TextView) view.findViewById(R.id.appwidget_power)).getText().toString());
        view.findViewById(R.id.widget_all_layout).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // SDK 31 and later refuse a PendingIntent that does not state its mutability
        PendingIntent tap = PendingIntent.getActivity(app, 0, new Intent(app, SplashActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(shadowOf(tap).isImmutable());
    }

    private MonitoringServiceConfiguration battery(int level, int status, int plugged) {
        // EXTRA_SCALE 100 makes the level a percentage. The sticky broadcast stays available to
        // receivers registered later, such as those of an app started after it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        ShadowLooper.idleMainLooper();
        // Read after idling, so the moderator has handled the broadcast.
        return ModeratorManagerSingleton.Instance(app, false, true).getMonitoringConfiguration();
    }

    @Test
    public void aBatteryDropTunesTheMonitoringDown() throws Exception {
        final int discharging = BatteryManager.BATTERY_STATUS_DISCHARGING;
        // 80% discharging is set before the app starts, and the GPS is expected to be on at that
        // level.
        battery(80, discharging, 0);
        startApp();
        assertFalse(shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // a repeated test has run: its continuous mode, which ignores the battery, is over
        ModeratorManagerSingleton moderator = ModeratorManagerSingleton.Instance(app, false, true);
        // Continuous mode for 60000 ms is switched on and then cancelled, so the checks below run
        // after it has ended.
        moderator.setContinuousMode(60000);
        assertTrue(moderator.getMonitoringConfiguration().isInContinuousMode());
        moderator.cancelContinuousMode();

        // low band, under the Wi-Fi scan minimum (50%): cells measured every 10 min, no Wi-Fi scans
        MonitoringServiceConfiguration conf = battery(48, discharging, 0);
        assertTrue(conf.isTelephonyEnabled());
        assertFalse(conf.isWifiEnabled());
        // 10 * 60000 ms = 600000 ms, the 10 minutes between cell measures.
        assertEquals(10 * 60000, conf.getLocationMinTime());

        // not above the 45% minimum: nothing is measured, and the service, told of the new
        // configuration, stops the GPS
        conf = battery(40, discharging, 0);
        assertEquals(SmartMonitorConstants.LOCATION_MODE_NO_LOCATION, conf.getLocationType());
        assertFalse(conf.isTelephonyEnabled());
        // The service learns of the change only within NOTIFY_INTERVAL, so the wait allows one
        // interval plus 10 s of real time, idling the looper every 100 ms.
        long end = System.currentTimeMillis() + ModeratorManagerSingleton.NOTIFY_INTERVAL + 10000;
        while (!shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()) {
            assertTrue("GPS still on", System.currentTimeMillis() < end);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void chargingOnAcKeepsMeasuringAndTheGpsOn() {
        // 40% is below the discharging minimum, yet charging on AC keeps the measures going.
        battery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        startApp();
        MonitoringServiceConfiguration conf = ModeratorManagerSingleton.Instance(app, false, true).getMonitoringConfiguration();
        assertTrue(conf.isTelephonyEnabled());
        // One fix every 60000 ms, a minute, while charging.
        assertEquals(60000, conf.getLocationMinTime());
        gpsFix();
        assertFalse(shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        // unplugged, the battery is too low again
        assertFalse(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0).isTelephonyEnabled());
    }
}
