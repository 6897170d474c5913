package eu.europa.ec.netbravo.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.beans.ParcelableCellLocation;
import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.common.helpers.CompleteWifiInfo;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.helpers.NetworkHelper;
import eu.europa.ec.netbravo.common.service.AbstractService;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.domain.interfaces.ITelephonySource;
import eu.europa.ec.netbravo.domain.interfaces.IWifiSourceDetail;
import eu.europa.ec.netbravo.imlib.TestRunner;
import eu.europa.ec.netbravo.imlib.config.ScheduleConfig;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.db.model.CellularSignalsEnvelope;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.measures.Measure;
import eu.europa.ec.netbravo.measures.MeasureLocation;
import eu.europa.ec.netbravo.measures.MeasureSession;
import eu.europa.ec.netbravo.measures.StrenghTelephonyMeasure;
import eu.europa.ec.netbravo.measures.StrenghWiFiMeasure;
import eu.europa.ec.netbravo.receivers.BatteryChangedReceiver;
import eu.europa.ec.netbravo.receivers.PowerStateChangedReceiver;
import eu.europa.ec.netbravo.rest.DeviceAuthParameters;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.GetNetworkInformationResponse;
import eu.europa.ec.netbravo.utils.Base.ILastLocationFinder;
import eu.europa.ec.netbravo.utils.Base.LocationUpdateRequester;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;
import eu.europa.ec.netbravo.utils.PlatformSpecificImplementationFactory;
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellInfoContainer;
import eu.europa.ec.netbravo.utils.TestHelper;
import eu.europa.ec.netbravo.utils.WidgetHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SignalMonitorService extends AbstractService implements ISignalMonitoringMessages {
    private final static String LOG_TAG = "SignalMonitorService";
    /**
     * GPS update interval used only in continuous mode: 1 s, with a minimum distance of 0.
     */
    private static final long LOCATION_RATE_GPS_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Network interval of 60000 ms, used for network requests in continuous and active modes and
     * for fused requests.
     */
    private static final long LOCATION_RATE_NETWORK_MS = TimeUnit.SECONDS.toMillis(60);
    public static final int TEST_MAX_PROGRESS = 100;
    /**
     * The same id is used by every notify and by the cancel, so each new status notification
     * replaces the one before it.
     */
    private final int NOTIFICATION_ID = 666;
    /**
     * Minimum gap between two session saves in updateSession; a session saved at t = 0 is saved
     * again at the earliest once the clock passes 20000 ms.
     */
    private static final int MINIMUM_MILLISEC_TIME_UPDATE_FOR_SESSION = 20000;
    protected LocationManager locationManager;
    /**
     * Set once configurationReceiver is registered, so repeated calls to startListeners do not
     * register it twice.
     */
    private boolean isConfigurationReceiverRegisterd = false;
    /**
     * Override network type from the latest display info, -1 until the first callback; passed into
     * each telephony source created by getActualTelephonySource.
     */
    private int lastDisplayOverrideNetworkType = -1;
    /**
     * Built lazily on first need with low accuracy and low power, then reused to pick the best
     * provider.
     */
    protected Criteria criteria;
    /**
     * True only with coarse location permission on API S or later when the fused provider is on;
     * makes SignalStrengthsChanged try the fused last‑known location first.
     */
    private boolean isFusedProviderEnabled = false;
    protected LocationUpdateRequester locationUpdateRequester;
    /**
     * Receives the configuration‑changed broadcast registered in startListeners and reapplies the
     * configuration; requestLocationUpdates also starts or stops the Wi‑Fi and Bluetooth loops.
     */
    protected BroadcastReceiver configurationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MonitoringServiceConfiguration conf = getConfiguration();
            if (conf != null) {
                requestLocationUpdates(conf);
            }
        }
    };
    // difference between the system time and the time of the last location
    private long gpsTimeDifference = 0;

    /**
     * Serialises updateSession, so two threads cannot both pass the 20 s check and save the
     * session at the same time.
     */
    final Lock runningLock = new ReentrantLock();
    /**
     * Latest ServiceState; read when building a telephony source and returned for
     * MSG_TELEPHONY_STATE, null until the first callback.
     */
    private ServiceState serviceState = null;
    /**
     * Cell location last seen by broadCastCellLocationChanged; a different cell triggers
     * reprocessing of lastLocation.
     */
    private CellLocation lastCellLocation = null;
    /**
     * Location attached to the last saved telephony measure, handed to the moderator checks
     * together with the cell list and save time.
     */
    private Location lastCellStrengthLocation;
    // last registered cell info
    private List<CellInfo> lastCellInfos;
    // time of the last session db update
    private long lastSessionUpdateTime = 0;
    // a concurrent access lock
    final Lock signalLock = new ReentrantLock();
    /**
     * Time of the last saved telephony measure as currentTimeMillis times ten, the same scale as
     * compatibleRealTimeNanos; 0 until the first save.
     */
    private long lastSavedCellTime = 0;

    // wifi managers and data
    private List<ScanResult> lastWsigs;
    /**
     * Times‑ten stamp of when the latest scan broadcast arrived; processLocation registers scan
     * results only when this is later than lastLocationTime.
     */
    private long lastWsigsTime = 0;
    /**
     * Current connection info, or null whenever Wi‑Fi is not in the enabled state.
     */
    private WifiInfo lastWifiInfo = null;
    /**
     * Wi‑Fi state from the last state broadcast, seeded in startListeningForWifi; -1 before that.
     */
    private int lastWifiState = -1;
    /**
     * SSID of the last saved connection measure; a different SSID is saved at once, the same one
     * only after the minimum time.
     */
    private String lastSavedWifiSSID = null;
    /**
     * Times‑ten stamp of the last connection measure, also reset when wifiListener sees the SSID
     * change.
     */
    private long lastSavedWifiInfoTime = 0;
    /**
     * Times‑ten stamp of the last batch of scan measures; 0 means no batch saved yet, which lets
     * the first one through.
     */
    private long lastSavedWsigsTime = 0;
    /**
     * Handle of the fixed‑rate scan task, so stopWifiLoopScan can cancel it.
     */
    private ScheduledFuture<?> futureWifiTaskLoop;
    /**
     * Loaded or created lazily by getCurrentMeasureSession and then reused for every measure.
     */
    protected MeasureSession currentMeasureSession;
    protected TelephonyManager telephonyManager;
    protected WifiManager wifiManager;
    protected ContentResolver contentResolver;
    protected ILastLocationFinder lastLocationFinder;
    /**
     * Two‑thread pool created in onStartService; runs the periodic Wi‑Fi scan and each Bluetooth
     * discovery attempt, and is shut down in onStopService.
     */
    private ScheduledThreadPoolExecutor scheduledThreadExecutor;
    // in this variable is stored the scanning condition. Could be changed externally by configuration modification.
    private boolean isWifiScanningActive = false;
    /**
     * True from startBluetoothLoopScan until cancelBluetoothScanning; the discovery‑finished
     * branch of btReceiver schedules the next round only while it is set.
     */
    private boolean isBluetoothScanningActive = false;
    /**
     * Set only on the pre‑S path so onStopService can unsubscribe it with LISTEN_NONE.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * At most one delayed notification is pending: setupIconWithTimer cancels the old timer before
     * creating a new one.
     */
    Timer iconTimer;
    BatteryChangedReceiver batteryChangedReceiver;
    PowerStateChangedReceiver powerStateChangedReceiver;
    NotificationManager notifier;
    PendingIntent resultPendingIntent;
    /**
     * Created in onCreate; receives serialised cellular signal envelopes and finished test suites.
     */
    private TestResultDataSource internetDS;
    /**
     * Last processed fix; processLocation compares against it for scan registration and
     * reprocesses it when the cell changes or a test starts or ends.
     */
    private Location lastLocation = null;
    /**
     * Times‑ten of the last fix's own time, not of when it arrived.
     */
    private long lastLocationTime;
    private BluetoothAdapter btAdapter;
    private ScheduledFuture<?> btFutureTask;
    /**
     * Devices found during the running discovery; copied into btLastDiscoveredDevices and cleared
     * when discovery finishes.
     */
    private final List<BluetoothDevice> btDiscoveredDevicesTemp = new ArrayList<>();
    /**
     * Result of the last finished discovery, sent to clients for MSG_BT_DEVICES and after each
     * round.
     */
    private final List<BluetoothDevice> btLastDiscoveredDevices = new ArrayList<>();

    /**
     * Maps each Wi‑Fi action to a code 0 to 4 so the branches below test numbers; code 0 (network
     * ids changed) and unknown actions (-1) match no branch and do nothing.
     */
    private final BroadcastReceiver wifiListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                final String action = intent.getAction();
                if (action != null) {
                    int status = -1;
                    switch (action) {
                        case WifiManager.NETWORK_IDS_CHANGED_ACTION:
                            status = 0;
                            break;
                        case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                            status = 1;
                            break;
                        case WifiManager.RSSI_CHANGED_ACTION:
                            status = 2;
                            break;
                        case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                            status = 3;
                            break;
                        case WifiManager.WIFI_STATE_CHANGED_ACTION:
                            status = 4;
                            break;
                    }

                    // Connection or RSSI changes refresh the widget and the connection info,
                    // publish it, and abort a running test when the access point changes.
                    if (status == 1 || status == 2) {
                        updateWidget();
                        WifiInfo oldInfo = lastWifiInfo;
                        lastWifiInfo = getWifiConnectionInfo();

                        send(Message.obtain(null, MSG_WIFI_INFO, lastWifiInfo));

                        // Both old and new info must exist; the check is on BSSID, so moving to
                        // another access point with the same SSID also aborts the test.
                        if (isTestRunning() && oldInfo != null && (lastWifiInfo != null)) {
                            if (!oldInfo.getBSSID().equals(lastWifiInfo.getBSSID())) {
                                String preNetwork = oldInfo.getSSID();
                                String postNewtork = lastWifiInfo.getSSID();
                                SmartDebugUtils.logError(LOG_TAG, "Connection changed! Test aborted:", null);
                                // The status is set to stopped and sent before the suites are
                                // stopped, so clients learn of the cancel first.
                                lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
                                send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS, IT_TESTSUITE_STATUS_STOPPED, IT_TEST_STATUS_CANCELED, ""));

                                String msg = "";

                                // An empty or null new SSID means the network was lost, so the
                                // message names only the old one; otherwise it names both, e.g.
                                // from "A" to "B".
                                if ((postNewtork == null) || (postNewtork.length() == 0))
                                    msg = getString(R.string.messages_network_del_intest_head) + preNetwork + " " + getString(R.string.messages_network_del_intest_foot);
                                else
                                    msg = getString(R.string.messages_network_change_intest_head) + " from " + preNetwork + " to " + postNewtork + " " + getString(R.string.messages_network_change_intest_foot);

                                send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED, msg));

                                // Either stage of the test may be running, so both the
                                // target‑finding suite and the main suite are stopped when
                                // present.
                                if (findTargetForinternetTests != null)
                                    findTargetForinternetTests.stop();

                                if (internetTests != null)
                                    internetTests.stop();
                            }
                        }

                        // A new SSID restarts the same‑source timer; String.valueOf turns a null
                        // new SSID into "null" rather than throwing.
                        if (lastWifiInfo != null && (oldInfo == null || !String.valueOf(lastWifiInfo.getSSID()).equals(oldInfo.getSSID())))
                            lastSavedWifiInfoTime = compatibleRealTimeNanos();
                    } else if (status == 3) {
                        // Scan results are kept only when Wi‑Fi is on and scanning is allowed by
                        // configuration; otherwise lastWsigs is null and processLocation registers
                        // no scan measures.
                        MonitoringServiceConfiguration monitoringConfiguration = getConfiguration();

                        if (wifiManager.isWifiEnabled()
                                && monitoringConfiguration != null
                                && monitoringConfiguration.isWifiScanEnabled()) {
                            lastWsigs = wifiManager.getScanResults();
                        } else {
                            lastWsigs = null;
                        }

                        // The arrival time is stamped even when the results were dropped.
                        lastWsigsTime = compatibleRealTimeNanos();
                        send(Message.obtain(null, MSG_WIFI_INFO, lastWifiInfo));
                        // Clients always receive the raw scan results, whether or not the
                        // configuration let them be stored.
                        send(Message.obtain(null, MSG_WIFI_SCAN, wifiManager
                                .getScanResults()));
                    } else if (status == 4) {
                        // New and previous state come from the extras, the previous one defaulting
                        // to -1, and go to clients as arg1 and arg2.
                        Bundle bundle = intent.getExtras();
                        int state = bundle.getInt(WifiManager.EXTRA_WIFI_STATE);
                        int oldState = intent.getExtras().getInt(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, -1);
                        lastWifiState = state;
                        send(Message.obtain(null, MSG_WIFI_STATE, state, oldState));
                    }
                }
            } catch (Exception e) {
                // Every failure is logged here so no broadcast can propagate an exception out of
                // the receiver.
                SmartDebugUtils.logError(LOG_TAG, "Error on wifiListener.onReceive: " + e.getMessage(), e);
            }
        }
    };

    /**
     * Null below API S, where TelephonyCallback does not exist; startListeningForSignalStrength
     * then falls back to PhoneStateListener, and both forward to the same four handlers.
     */
    private final SignalListener signalListener = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? null : new SignalListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            SignalStrengthsChanged(signalStrength);
        }

        @Override
        public void onCellLocationChanged(CellLocation location) {
            CellLocationChanged(location);
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            ServiceStateChanged(serviceState);
        }

        @Override
        public void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
            DisplayInfoChanged(telephonyDisplayInfo);
        }
    };

    /**
     * Cancels any pending timer and runs setupIcon once after delay ms; the task cancels itself
     * after running. With the 3000 ms used by buildNotificationIsRunning, a measuring icon stays
     * visible for about 3 s before being replaced.
     */
    private void setupIconWithTimer(final String stopText, final String stopTitle, final int stopdrawable, final int delay) {
        if (iconTimer != null)
            iconTimer.cancel();

        iconTimer = new Timer();
        TimerTask iconTask = new TimerTask() {

            @Override
            public void run() {
                setupIcon(stopText, stopTitle, stopdrawable);
                cancel();
            }
        };

        iconTimer.schedule(iconTask, delay);

    }

    /**
     * Read fresh on every call from the moderator singleton; the result can be null, so most
     * callers check it.
     */
    private MonitoringServiceConfiguration getConfiguration() {
        return ModeratorManagerSingleton.Instance(this, true, false).getMonitoringConfiguration();
    }

    @Override
    protected String getChannelId() {
        // The same channel id is used for the service notification and for every status
        // notification built in setupIcon.
        return "SMARTMONITORSERVICE";
    }

    /**
     * Builds the ongoing notification that opens MainUIActivity; FOREGROUND_SERVICE_IMMEDIATE asks
     * for it to be shown without the usual delay.
     */
    @Override
    protected Notification getNotification() {

        Intent notificationIntent = new Intent(this, MainUIActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Resources res = getApplicationContext().getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,this.getChannelId())
                .setContentTitle(res.getString(R.string.notification_title_signalservice))
                .setContentText(res.getString(R.string.notification_description_signalservice))
                .setSmallIcon(R.drawable.srm_icon)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        // notification non retardable
        builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        return builder.build();
    }

    /**
     * The measurements helper's second argument selects the database for test runs when
     * ConfigurationHelper reports the app runs under test.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        MeasurementsSqlHelper helper = new MeasurementsSqlHelper(context,
                ConfigurationHelper.isApplicationRunningInTest(context));

        internetDS = new TestResultDataSource(helper);
    }

    /**
     * The pending intent and notification manager are created on the first call and then reused;
     * the back stack built from MainUIActivity's parents sets what back navigation shows. Nothing
     * is posted unless the configuration enables the icon, and each post also sets the widget's
     * status icon.
     */
    private void setupIcon(String stopText, String stopTitle, int stopdrawable) {
        MonitoringServiceConfiguration conf = getConfiguration();
        if (notifier == null) {

            Intent resultIntent = new Intent(this, MainUIActivity.class);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainUIActivity.class);

            stackBuilder.addNextIntent(resultIntent);
            resultPendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if ((conf != null) && conf.isIconEnabled() && notifier != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getChannelId()).setSmallIcon(stopdrawable)
                    .setContentTitle(stopText).setContentText(stopTitle);

            builder.setContentIntent(resultPendingIntent);

            Notification notice = builder.build();
            // The ongoing and foreground‑service flags keep the notification from being swiped
            // away.
            notice.flags = notice.flags | Notification.FLAG_ONGOING_EVENT;
            notice.flags = notice.flags | Notification.FLAG_FOREGROUND_SERVICE;
            notifier.notify(NOTIFICATION_ID, notice);
            WidgetHelper widget = new WidgetHelper(this, null);
            widget.updateWidgetStatusIcon(null, stopdrawable);
        }

    }

    /**
     * The description gets the contribution text and the location minimum time in whole minutes,
     * and appears after 3 s so a measuring icon just posted stays visible first.
     */
    private void buildNotificationIsRunning() {

        try {

            Object[] args = new Object[2];
            MonitoringServiceConfiguration configuration = getConfiguration();
            String title = getString(R.string.notification_content_title_running);
            String description = getString(R.string.notification_content_text_running);
            args[0] = configuration.getContributionDesc(this);
            // Integer division drops the remainder: 300000 ms gives 5, 90000 ms gives 1.
            args[1] = configuration.getLocationMinTime() / 1000 / 60;
            setupIconWithTimer(title, String.format(description, args), R.drawable.ic_stat_logo_splash_empty, 3000);
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error in buildNotificationIsRunning: " + e.getMessage(), e);
        }
    }

    /**
     * Shown at once, with no timer, when the service starts.
     */
    private void buildNotificationStarted() {
        try {

            MonitoringServiceConfiguration configuration = getConfiguration();
            String title = getString(R.string.notification_content_title_startService);
            String description = String.format(getString(R.string.notification_content_text_startService),
                    configuration.getContributionDesc(this));
            setupIcon(title, description, R.drawable.ic_stat_logo_splash_empty);
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error in buildNotificationStarted: " + e.getMessage(), e);
        }
    }

    /**
     * Uses the filled logo, while buildNotificationIsRunning uses the empty one; since
     * processLocation calls this then buildNotificationIsRunning, the icon flips back after 3 s.
     */
    private void buildNotificationMeasuring() {
        try {

            MonitoringServiceConfiguration configuration = getConfiguration();
            String title = getString(R.string.notification_content_title_measuring);
            String description = String.format(getString(R.string.notification_content_text_measuring),
                    configuration.getContributionDesc(this));
            setupIcon(title, description, R.drawable.ic_stat_logo_splash);

        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error in buildNotificationMeasuring: " + e.getMessage(), e);
        }
    }

    /**
     * Removes the status notification by the shared id.
     */
    private void deleteNotificationIcon() {
        notifier.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteNotificationIcon();
    }

    /**
     * Reuses the stored session with the latest id when that id is positive, otherwise creates
     * one; any error while reading also falls back to a new session. The result is cached, so
     * later calls return the same object.
     */
    private MeasureSession getCurrentMeasureSession() {

        if (currentMeasureSession == null) {

            try {
                long sessionId = SessionDataSource.getInstance().getLastSessionId();
                if (sessionId > 0)
                    currentMeasureSession = (MeasureSession) SessionDataSource.getInstance().getSessionById(sessionId);
                else
                    currentMeasureSession = createFirstSession();
            } catch (Exception ex) {
                currentMeasureSession = createFirstSession();
            }
        }

        return currentMeasureSession;
    }

    /**
     * Fills the session from device auth parameters, with -1 in two fields, the current time as
     * start and true as the last argument, and saves it before returning it.
     */
    private MeasureSession createFirstSession() {
        DeviceAuthParameters params = new DeviceAuthParameters(this);
        MeasureSession session = new MeasureSession(SessionDataSource.getInstance(), params.getDeviceId(),
                params.getApplicationName(),
                params.getApplicationVersion(), params.getNetworkCountryCode(),
                params.getNetworkOperator(),
                params.getNetworkOperatorName(), -1, System.currentTimeMillis(), -1, true);
        session.SaveSession();
        return session;
    }

    /**
     * Order matters: telephony first, then the Wi‑Fi manager before startListeningForWifi uses it,
     * then the location manager before requestLocationUpdates. Any exception is shown as a debug
     * message and the remaining steps are skipped.
     */
    private void startListeners() {

        try {
            startListeningForSignalStrength();
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            startListeningForWifi();

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The last‑location finder, used by passiveLocationUpdateListener, exists only
                // with coarse location permission.
                lastLocationFinder = PlatformSpecificImplementationFactory.getLastLocationFinder(this);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    isFusedProviderEnabled = locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER);
                }
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Without fine location permission the requester stays null;
                // requestLocationUpdates checks for that before stopping updates.
                locationUpdateRequester = PlatformSpecificImplementationFactory.getLocationUpdateRequester(locationManager, this);
            }

            MonitoringServiceConfiguration conf = getConfiguration();
            if (conf != null) {
                requestLocationUpdates(conf);
            }
            // Registered once per service object; the receiver is not exported, so only this app's
            // broadcasts reach it.
            if (!isConfigurationReceiverRegisterd) {
                IntentFilter intentFilter = new IntentFilter(SmartMonitorConstants.INTENT_CONFIGURATION_CHANGED);
                registerReceiver(configurationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                isConfigurationReceiverRegisterd = true;
            }
        } catch (Exception e) {
            SmartDebugUtils.printMessage(this, e.getMessage());
        }

    }

    /**
     * First syncs the Wi‑Fi and Bluetooth loops with the configuration's Wi‑Fi flag, then clears
     * the active listener's requests and registers again by mode: continuous; active fine‑grain or
     * low‑power while GPS is not paused; or network updates at configured rates plus a watch on a
     * disabled best provider.
     */
    protected void requestLocationUpdates(MonitoringServiceConfiguration conf) {
        SmartDebugUtils.printMessage(this, "reload location update event! isCharging " +
                (isCharging() ? "Yes, " : "No, ") + "Gps is stopped:" + (!activeGpsIsStopped ? "No, " : "Yes, "));

        // Scanning is decided from a fresh configuration read, while the location part uses the
        // conf argument.
        MonitoringServiceConfiguration serviceConfiguration = getConfiguration();
        if ((serviceConfiguration != null) && serviceConfiguration.isWifiEnabled()) {
            // The flag check keeps repeated configuration broadcasts from scheduling a second scan
            // loop or discovery task.
            if (!isWifiScanningActive) {
                startWifiLoopScan();
                startBluetoothLoopScan();
            }
        } else if (isWifiScanningActive) {
            stopWifiLoopScan();
            cancelBluetoothScanning();
        }

        try {

            if (locationUpdateRequester != null) {
                // Clearing first means each call starts from the requests of the current mode
                // only.
                locationUpdateRequester.stopLocationUpdates(activeLocationUpdateListener);
            }

            // Continuous mode ignores configured times: network every 60 s and GPS every 1 s, both
            // with minimum distance 0.
            if (conf.isInContinuousMode()) {
                SmartDebugUtils.printMessage(this, "Reconfiguring Gps active in continuous mode!");
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        LOCATION_RATE_NETWORK_MS, 0, activeLocationUpdateListener);

                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        LOCATION_RATE_GPS_MS, 0, activeLocationUpdateListener);

            } else {
                // The active modes are skipped while optimizeGpsUsage has paused GPS; the call
                // then takes the else branch and requests network updates at the configured rate.
                if (((conf.getLocationType() == SmartMonitorConstants.LOCATION_MODE_ACTIVE_FINEGRAIN || conf
                        .getLocationType() == SmartMonitorConstants.LOCATION_MODE_ACTIVE_LOWPOWER)) && !activeGpsIsStopped) {
                    SmartDebugUtils.printMessage(this, "Reconfiguring Gps active listener!");

                    try {
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Active modes ask GPS for a fix every 60 s, far less often than
                        // continuous mode's 1 s.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, unit.toMillis(60),
                                0, activeLocationUpdateListener);
                    } catch (SecurityException ex) {
                        SmartDebugUtils.logError(this.getClass().getSimpleName(),
                                "GPS provider is not enabled by security", ex);
                    }

                    try {

                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                LOCATION_RATE_NETWORK_MS, 0, activeLocationUpdateListener);
                    } catch (SecurityException ex) {
                        SmartDebugUtils.logError(this.getClass().getSimpleName(),
                                "Network provider is not enabled by security", ex);
                    }

                    // The fused provider constant exists only from API S, hence the version check.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        try {

                            locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER,
                                    LOCATION_RATE_NETWORK_MS, 0, activeLocationUpdateListener);
                        } catch (SecurityException ex) {
                            SmartDebugUtils.logError(this.getClass().getSimpleName(),
                                    "Fused provider is not enabled by security", ex);
                        }
                    }

                } else {

                    // Any type above the no‑location value gets network updates with the
                    // configured minimum time and distance, when coarse permission is granted.
                    if (conf.getLocationType() > SmartMonitorConstants.LOCATION_MODE_NO_LOCATION) {
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, conf
                                    .getLocationMinTime(), conf.getLocationMinDistance(), activeLocationUpdateListener);
                        }

                        if (criteria == null) {
                            criteria = new Criteria();
                            criteria.setAccuracy(Criteria.ACCURACY_LOW);
                            criteria.setPowerRequirement(Criteria.POWER_LOW);
                        }

                        // The first call ranks all providers and the second only enabled ones;
                        // they differ when the best one is off, e.g. GPS disabled, and then a 0/0
                        // request on it lets onProviderEnabled reapply the configuration once it
                        // is switched on.
                        String bestProvider = locationManager.getBestProvider(criteria, false);
                        String bestProviderEnabled = locationManager.getBestProvider(criteria, true);

                        // if we haven't an enabled provider (gps disabled) so
                        // let do a listener for its re-enabling
                        if (bestProvider != null && !bestProvider.equals(bestProviderEnabled)) {
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                                locationManager.requestLocationUpdates(bestProvider, 0, 0,
                                        bestInactiveLocationProviderListener, Looper.getMainLooper());
                        }
                    }
                }
            }
        } catch (SecurityException ex) {
            // A security exception outside the per‑provider catches ends the whole reconfiguration
            // with only a debug message.
            SmartDebugUtils.printMessage(this, "Security exception");
        } catch (Exception ex) {
            SmartDebugUtils.printMessage(this, "Unknown exception in requestLocationUpdates: " + ex.getMessage());
        }
    }

    /**
     * Reads the sticky battery broadcast; a null registration returns no intent and counts as not
     * charging. EXTRA_STATUS charging (2) and full (5) count as charging.
     */
    protected boolean isCharging() {

        final Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = 0;

        if (batteryIntent != null)
            status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == 2 || status == 5;
    }

    /**
     * Each fix is processed and then optimizeGpsUsage may switch active updates off until the next
     * period.
     */
    protected LocationListener activeLocationUpdateListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            SmartDebugUtils.printMessage(SignalMonitorService.this, "activeLocationUpdateListener event! acc.: " + location.getAccuracy() + " lat/lon:" + location.getLatitude() + "/"
                    + location.getLongitude());
            processLocation(location);
            // we shut down after a time the active location listener constrained to take
            // posts.
            optimizeGpsUsage();
        }
    };
    protected boolean activeGpsIsStopped = false;

    /**
     * When not charging and the minimum time is positive, stops active updates, marks GPS as
     * paused and reapplies the configuration after that delay. Example: a minimum time of 300000
     * ms keeps GPS off for 5 minutes; a requestLocationUpdates call in between takes the
     * non‑active branch because the flag is set.
     */
    protected void optimizeGpsUsage() {
        // if charging, leave.

        final MonitoringServiceConfiguration conf = getConfiguration();

        long delay = -1;

        if (conf != null)
            delay = conf.getLocationMinTime();

        // While charging, GPS is left running at the rate requested.
        if (isCharging()) {
            return;
        }

        // No configuration or a minimum time of 0 keeps delay at or below 0, so updates continue
        // without pause.
        if (delay <= 0)
            return;

        SmartDebugUtils.printMessage(this, "optimize location update event! reload in " + delay + " milliseconds ");

        locationUpdateRequester.stopLocationUpdates(activeLocationUpdateListener);

        // Read by requestLocationUpdates to choose the non‑active branch until the delayed task
        // clears it.
        activeGpsIsStopped = true;

        // The reload is posted to the main looper so location requests made from it have a
        // looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    activeGpsIsStopped = false;
                    requestLocationUpdates(conf);

                } catch (Exception e) {
                    SmartDebugUtils.printMessage(SignalMonitorService.this, "error reconfiguring location listeners: " + e.getMessage());
                }
            }
        }, delay);
    }

    /**
     * Listens for five Wi‑Fi actions, not exported from API TIRAMISU on, and then seeds the
     * connection info and state so clients get values before any broadcast. wifiManager must
     * already be set.
     */
    private void startListeningForWifi() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wifiListener, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wifiListener, intentFilter);
        }

        lastWifiInfo = getWifiConnectionInfo();
        lastWifiState = wifiManager.getWifiState();
    }

    /**
     * Ignores the fix it receives and asks lastLocationFinder for the best last location within
     * the configured distance and time, or the constants' defaults without configuration; a null
     * result is dropped by processLocation.
     */
    protected LocationListener passiveLocationUpdateListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location loc) {
            SmartDebugUtils.printMessage(SignalMonitorService.this, "passiveLocationUpdateListener event! acc.: " + loc.getAccuracy() + " lat/lon:" + loc.getLatitude() + "/"
                    + loc.getLongitude());
            Location bestLocation;

            MonitoringServiceConfiguration conf = getConfiguration();

            int distance = SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM_BG;

            long duration = SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM_BG;

            if (conf != null) {
                distance = (int) conf.getLocationMinDistance();
                duration = conf.getLocationMinTime();
            }
            bestLocation = lastLocationFinder.getLastBestLocation(distance, duration);

            processLocation(bestLocation);
        }
    };

    // periodically triggers a wifi scan
    private final Runnable wifiScanTask = new Runnable() {
        // Only starts a scan; the results come back through the scan‑results broadcast handled by
        // wifiListener.
        @Override
        public void run() {
            wifiManager.startScan();
        }
    };

    /**
     * Starts the periodic scan only when the configuration enables Wi‑Fi, no loop is active and
     * the radio is on; if the radio is off now, the loop starts only on a later
     * requestLocationUpdates call. A failure leaves the flag false so a later call can retry.
     */
    private void startWifiLoopScan() {
        MonitoringServiceConfiguration conf = getConfiguration();

        if ((conf != null) && conf.isWifiEnabled()) {

            if (!isWifiScanningActive && wifiManager.isWifiEnabled()) {

                try {
                    startWifiEventSource(scheduledThreadExecutor, conf.getWifiScanInitialDelay(),
                            conf.getWifiScanInterval());
                    isWifiScanningActive = true;
                } catch (Exception e) {
                }
            }
        }
    }

    private void stopWifiLoopScan() {

        MonitoringServiceConfiguration conf = getConfiguration();

        // The loop is stopped whenever it is active or a scheduled future exists.
        if (isWifiScanningActive || futureWifiTaskLoop != null) {
            // cancel(true) interrupts a scan in progress and purge drops the cancelled task from
            // the executor queue.
            try {

                if (futureWifiTaskLoop != null)
                    futureWifiTaskLoop.cancel(true);

                if (scheduledThreadExecutor != null)
                    scheduledThreadExecutor.purge();

            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Error terminating thrad pool:" + e.getMessage(), e);
            }

            // Reset even if cancelling failed, so the next start is not blocked.
            isWifiScanningActive = false;
        }
    }

    /**
     * Delay and interval are seconds: an initial delay of 10 and interval of 30 scan at 10 s, 40
     * s, 70 s and so on, on an executor thread.
     */
    private void startWifiEventSource(ScheduledThreadPoolExecutor executor, long initialDelay, long interval) {
        futureWifiTaskLoop = executor.scheduleAtFixedRate(wifiScanTask, initialDelay, interval, TimeUnit.SECONDS);
    }

    /**
     * Registered only for a best provider that is currently disabled; its enabling triggers a full
     * reconfiguration, its fixes are ignored.
     */
    protected LocationListener bestInactiveLocationProviderListener = new LocationListener() {

        @Override
        public void onProviderEnabled(String provider) {
            // when enabled, then adopt best standard procedure.
            requestLocationUpdates(getConfiguration());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location loc) {
        }
    };
    /**
     * Reacts only when the broadcast says a provider was disabled, then reconfigures location
     * updates.
     */
    protected BroadcastReceiver locProviderDisabledReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra(android.location.LocationManager.KEY_PROVIDER_ENABLED, false)) {
                // a location provider has been disabled: reconfigure the location updates.
                requestLocationUpdates(getConfiguration());
            }
        }
    };

    /**
     * Reads a location from the extra under the constants' key; a missing extra gives null, which
     * processLocation ignores.
     */
    protected BroadcastReceiver locationUpdatesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Location loc = (Location) intent.getParcelableExtra(SmartMonitorConstants.EXTRA_KEY_LOCATION);
            processLocation(loc);
        }
    };

    /**
     * Latest per‑cell strengths, set by processSignalStrength and returned for
     * MSG_TELEPHONY_STRENGTH; cleared after each saved telephony measure and on cell change.
     */
    private List<CellSignalStrength> lastSignalStrength;

    /**
     * The running flag lives in the Functional singleton, so any component using it sees the same
     * state.
     */
    private boolean isTestRunning() {

        return Functional.Instance(this).isTestRunning();
    }

    /**
     * Clears the running flag and the target guard so the next run starts fresh, restarts
     * Bluetooth discovery when Wi‑Fi scanning is on, then reprocesses the last fix so measuring
     * resumes at once.
     */
    private void setTestNotRunning() {

        Functional.Instance(this).setTestRunning(false);
        nearestTargetTestFinished = false;
        MonitoringServiceConfiguration conf = getConfiguration();

        if ((conf != null) && conf.isWifiEnabled() && isWifiScanningActive)
            startBluetoothLoopScan();

        processLocation(lastLocation);
    }

    /**
     * The last fix is processed before the flag is set, so one more measure is taken before
     * measuring pauses; Bluetooth discovery is then stopped for the test.
     */
    private void setTestRunning() {
        processLocation(lastLocation);
        Functional.Instance(this).setTestRunning(true);
        if (isWifiScanningActive) {
            cancelBluetoothScanning();
        }
    }

    /**
     * One strength per cell, in the list's order; a null or empty list gives null, which callers
     * treat as nothing to save.
     */
    private List<CellSignalStrength> getDefaultSignalStrength(List<CellInfo> allCellInfo) {

        if (allCellInfo != null && allCellInfo.size() > 0) {
            List<CellSignalStrength> strengths = new ArrayList<>();
            for (CellInfo cellInfo : allCellInfo) {
                strengths.add(cellInfo.getCellSignalStrength());
            }
            return strengths;
        }
        return null;
    }

    /**
     * Central measuring step for each fix: skipped while a test runs outside continuous mode or
     * when the fix is null. Saves a telephony measure when the moderator allows it, a Wi‑Fi
     * connection measure on SSID change or after the minimum time, and scan measures when the scan
     * is newer than the previous fix and both fixes are precise enough; finally stores the fix and
     * refreshes the notification.
     */
    private void processLocation(Location loc) {
        MonitoringServiceConfiguration conf = ModeratorManagerSingleton.Instance(this, true, false)
                .getMonitoringConfiguration();

        if ((isTestRunning()) && (!(conf.isInContinuousMode())))
            return;

        if (loc == null)
            return;

        try {
            // Age of the fix in ms, e.g. now 10000 and fix time 6000 give 4000; stored on the
            // measures created below.
            gpsTimeDifference = System.currentTimeMillis() - loc.getTime();
            if (conf.isTelephonyEnabled() &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();

                // The moderator compares the current and last saved cells, the two locations and
                // the last save time; only a true result leads to a save.
                if (ModeratorManagerSingleton.Instance(this, true, false)
                        .SignalStrengthCanProceedAfterLocation(cellInfos, lastCellInfos, loc, lastCellStrengthLocation, lastSavedCellTime)) {

                    try {
                        signalLock.lock();
                        List<CellSignalStrength> cellSignalStrength = getDefaultSignalStrength(cellInfos);

                        // A null list means no cells were reported, so nothing is saved and the
                        // last‑saved state is unchanged.
                        if (cellSignalStrength != null) {
                            buildNotificationMeasuring();
                            processSignalStrength(cellSignalStrength);
                            registerLastTelephonyMeasure(loc, getActualTelephonySource(loc), cellInfos);
                            lastCellStrengthLocation = loc;
                            lastCellInfos = cellInfos;
                            // Times‑ten scale, matching compatibleRealTimeNanos.
                            lastSavedCellTime = System.currentTimeMillis() * 10;
                            lastSignalStrength = null;
                        }
                    } finally {
                        signalLock.unlock();
                    }
                }
            }

            // The Wi‑Fi part is skipped during any test, even in continuous mode where the
            // telephony part still runs.
            if (conf.isWifiScanEnabled() && wifiManager.isWifiEnabled() && !isTestRunning()) {

                WifiInfo autoSource = getWifiConnectionInfo();

                if ((autoSource != null) && (autoSource.getSSID() != null)) {
                    // A first or different SSID is saved immediately and restarts the same‑source
                    // timer.
                    if (lastSavedWifiSSID == null
                            || autoSource.getSSID().compareTo(lastSavedWifiSSID) != 0) {
                        buildNotificationMeasuring();
                        lastSavedWifiSSID = autoSource.getSSID();
                        lastSavedWifiInfoTime = compatibleRealTimeNanos();
                        registerWifiMeasure(autoSource, loc);

                    } else if ((autoSource.getSSID().compareTo(lastSavedWifiSSID) == 0)
                            && conf.getMinimumTimeForSameSource() * 60 <= compatibleRealTimeNanos()
                            - lastSavedWifiInfoTime) {
                        // Reached when the SSID is unchanged and the gap on the times‑ten clock is
                        // at least minimum × 60; a minimum of 5 needs 300 units.
                        buildNotificationMeasuring();
                        lastSavedWifiSSID = autoSource.getSSID();
                        lastSavedWifiInfoTime = compatibleRealTimeNanos();
                        registerWifiMeasure(autoSource, loc);
                    }
                }

                // Scan registration needs the previous fix, whose time and accuracy are compared
                // below.
                if (lastLocation != null) {
                    buildNotificationMeasuring();

                    if (conf.isWifiScanEnabled() && lastWsigs != null) {

                        // The scan must have arrived after the previous fix's own time, both on
                        // the times‑ten scale, e.g. a scan stamped 1000 after a fix stamped 990
                        // passes.
                        if (lastWsigsTime > 0 && lastLocationTime > 0 && lastWsigsTime > lastLocationTime) {
                            float accuracy = loc.getAccuracy();
                            float lastAccuracy = lastLocation.getAccuracy();

                            // Both the current and the previous fix must be at least as accurate
                            // as the required precision: with 50, accuracies 30 and 40 pass, 60
                            // fails.
                            if (accuracy <= conf.getRequiredPrecisionForWifiDistance()
                                    && lastAccuracy <= conf
                                    .getRequiredPrecisionForWifiDistance()) {

                                // The first batch always passes through lastSavedWsigsTime being
                                // 0; later batches wait the same minimum × 60 units as connection
                                // measures.
                                if (conf.getMinimumTimeForSameSource() * 60 <= compatibleRealTimeNanos() - lastSavedWsigsTime || lastSavedWsigsTime == 0) {
                                    lastSavedWsigsTime = compatibleRealTimeNanos();

                                    for (ScanResult status : lastWsigs) {
                                        registerWifiScanMeasure(status, loc);
                                    }

                                    // Cleared so the same scan is not registered twice; the next
                                    // scan broadcast fills it again.
                                    lastWsigs = null;
                                }
                            }
                        }
                    }
                }
            }

            this.lastLocation = loc;
            // Uses the fix's own time, so a stale cached fix gets an old stamp.
            lastLocationTime = compatibleRealTimeNanos(loc);
            buildNotificationIsRunning();
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error on locationUpdatesReceiver.onReceive: " + e.getMessage(), e);
            buildNotificationIsRunning();
        }
    }

    /**
     * Returns null unless the state is exactly enabled, so enabling, disabling and unknown states
     * all give null.
     */
    private WifiInfo getWifiConnectionInfo() {

        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            return wifiManager.getConnectionInfo();
        }

        return null;
    }

    /**
     * The callback's argument is unused; fresh cell info is read instead. Needs telephony enabled
     * and either location permission, publishes strengths and the widget, then runs a cheap
     * moderator check before looking up a location and the full check after it.
     */
    private void SignalStrengthsChanged(SignalStrength signalStrength) {
        SmartDebugUtils.printMessage(this, "Signal Strength Changed! New strength");
        MonitoringServiceConfiguration conf = getConfiguration();
        // check if is to be saved by policy.
        if (!(conf.isTelephonyEnabled()
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {

            return;
        }

        try {

            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            processSignalStrength(getDefaultSignalStrength(cellInfoList));
            updateWidget();
            // if the measure is worth saving (concerning location elapsed parameters and the previously saved object) then
            // retrieve the last known location.
            ModeratorManagerSingleton singleton = ModeratorManagerSingleton.Instance(SignalMonitorService.this
                    , true, false);

            // Stops before any location lookup when the cells alone do not justify a new save.
            if (!singleton
                    .SignalStrengthCanProceedBeforeLocation(cellInfoList, lastCellInfos, lastSavedCellTime)) {
                return;
            }

            Location loc = null;

            // With both permissions the fused last fix is preferred when enabled on API S or
            // later, else the GPS last fix; with only coarse permission, or no fix so far, the
            // network provider's last fix is tried.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location locFused = null;

                // the fused provider is preferred when enabled, otherwise
                // we just search standard location providers.
                if (isFusedProviderEnabled && locationManager != null &&
                        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    locFused = locationManager.getLastKnownLocation(LocationManager.FUSED_PROVIDER);
                }

                if (locFused == null && locationManager != null)
                    loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                else
                    loc = locFused;

            }

            if (loc == null && locationManager != null)
                loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // A null location reaches the moderator here; a save happens only if it returns true.
            if (!singleton
                    .SignalStrengthCanProceedAfterLocation(cellInfoList, lastCellInfos, loc, lastCellStrengthLocation, lastSavedCellTime)) {
                return;
            }

            try {
                // Same bookkeeping as the telephony branch of processLocation, under the same
                // lock.
                signalLock.lock();
                ITelephonySource source;
                buildNotificationMeasuring();
                source = getActualTelephonySource(loc);
                registerLastTelephonyMeasure(loc, source, cellInfoList);
                lastCellStrengthLocation = loc;
                lastCellInfos = cellInfoList;
                lastSavedCellTime = System.currentTimeMillis() * 10;
                lastSignalStrength = null;

            } finally {
                signalLock.unlock();
            }

        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error on startListeningForSignalStrength: " + e.getMessage(),
                    e);
        }
    }

    /**
     * Errors are logged so a failing handler does not reach the telephony callback.
     */
    void ServiceStateChanged(ServiceState serviceState) {
        try {
            processServiceState(serviceState);
            updateWidget();
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error on onServiceStateChanged: " + e.getMessage(),
                    e);
        }

    }

    /**
     * Clears the stored strengths under the lock, then forwards the new cell; all exceptions are
     * dropped.
     */
    void CellLocationChanged(CellLocation location) {
        try {

            try {
                signalLock.lock();
                lastSignalStrength = null;
            } finally {
                signalLock.unlock();
            }

            broadCastCellLocationChanged(location);
            updateWidget();
        } catch (Exception e) {
        }
    }

    /**
     * Only the override type is kept; it is read when the next telephony source is created.
     */
    void DisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo) {
        int networkType = telephonyDisplayInfo.getNetworkType();
        int newOverrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        lastDisplayOverrideNetworkType = newOverrideNetworkType;
    }

    /**
     * Needs either location permission; from API S registers signalListener on the main executor,
     * otherwise a PhoneStateListener for four events kept in phoneStateListener for later removal.
     * telephonyManager must be set first, which onStartService does.
     */
    private void startListeningForSignalStrength() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && signalListener != null) {
                telephonyManager.registerTelephonyCallback(this.getMainExecutor(), signalListener);

            } else {
                telephonyManager.listen(phoneStateListener = new PhoneStateListener() {

                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        SignalStrengthsChanged(signalStrength);
                        super.onSignalStrengthsChanged(signalStrength);
                    }

                    @Override
                    public void onServiceStateChanged(ServiceState serviceStateC) {
                        ServiceStateChanged(serviceStateC);
                        super.onServiceStateChanged(serviceStateC);
                    }

                    @Override
                    public void onCellLocationChanged(CellLocation location) {
                        CellLocationChanged(location);
                        super.onCellLocationChanged(location);
                    }

                    @Override
                    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
                        DisplayInfoChanged(telephonyDisplayInfo);
                    }
                }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION
                        | PhoneStateListener.LISTEN_SERVICE_STATE
                        | PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);

            }
        }
    }

    /**
     * Stores the strengths and, only when a cell location is known, forwards it and sends the
     * strengths to clients; the ReentrantLock lets a nested processLocation on the same thread
     * take signalLock again.
     */
    protected void processSignalStrength(List<CellSignalStrength> signalStrength) {
        try {
            signalLock.lock();

            lastSignalStrength = signalStrength;

            CellLocation loc = telephonyManager.getCellLocation();

            if (loc != null) {
                broadCastCellLocationChanged(loc);
                send(Message.obtain(null, MSG_TELEPHONY_STRENGTH, signalStrength));
            }
        } finally {
            signalLock.unlock();
        }
    }

    /**
     * Keeps the state for later sources and sends it with the current network type as arg1.
     */
    protected void processServiceState(ServiceState seService) {
        serviceState = seService;

        SmartDebugUtils.printMessage(this, "Service state changed: " + seService.getState() + " op: " + seService.getOperatorAlphaShort());
        send(Message.obtain(null, MSG_TELEPHONY_STATE, telephonyManager.getNetworkType(), 0, seService));
    }

    /**
     * The last fix is reprocessed only when one exists and the cell differs from the last seen
     * one; lastCellLocation changes only in that case. Clients get the cell every time.
     */
    protected void broadCastCellLocationChanged(CellLocation loc) {

        if (lastLocation != null && !loc.equals(lastCellLocation)) {
            lastCellLocation = loc;
            processLocation(lastLocation);
        }

        send(Message.obtain(null, MSG_TELEPHONY_CELL, new ParcelableCellLocation(loc)));
    }

    /**
     * Returns null for a null location or on error. A GPS fix refreshes the time difference, then
     * a source is created with the display override type, given operator fields from the telephony
     * manager, and added to the session; the object AddSource returns is the one used afterwards.
     */
    private ITelephonySource getActualTelephonySource(Location actualLocation) {

        ITelephonySource rv = null;

        if (actualLocation != null) {
            try {
                if (actualLocation.getProvider().compareTo(LocationManager.GPS_PROVIDER) == 0) {
                    gpsTimeDifference = System.currentTimeMillis() - actualLocation.getTime();
                }

                ITelephonySource source = (ITelephonySource) getCurrentMeasureSession().createTelephonySource(actualLocation,
                        gpsTimeDifference, telephonyManager, lastDisplayOverrideNetworkType, this);

                if (source != null) {
                    source.setOperatorNumber(telephonyManager.getNetworkOperator());
                    source.setOperatorAlphaShort(telephonyManager.getNetworkOperator());
                    source.setOperatorAlphaLong(telephonyManager.getNetworkOperatorName());

                    // When a service state is known, its value replaces the alpha‑long field set
                    // just above.
                    if (serviceState != null)
                        source.setOperatorAlphaLong(serviceState.getOperatorNumeric());

                    SmartDebugUtils.printMessage(this, "Processing cell location changed: " + source.getUniqueId());
                    source = (ITelephonySource) getCurrentMeasureSession().AddSource(source);
                    SmartDebugUtils.printMessage(this,
                            "Cell location changed: " + source.getAlphaNetworkType() + " " + source.getOperatorAlphaLong()
                                    + " " + source.getCid() + "-" + source.getLac() + source.getSourceId());
                }

                rv = source;
            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Error on processCellLocationChanged: " + e.getMessage(),
                        e);
            }
        }

        return rv;
    }

    /**
     * Skipped unless both info and location exist. Takes capabilities from the latest scan with a
     * matching SSID, creates and announces the source, adds it to the session, and stores a
     * measure with RSSI, link speed and frequency before updating the session bounds.
     */
    private void registerWifiMeasure(WifiInfo info, Location actualLocation) {
        if ((info != null) && (actualLocation != null)) {
            SmartDebugUtils.printMessage(this, "Registering WIFI Measure! SSID: " + info.getSSID() + " BSSID: "
                    + info.getBSSID() + " lat/lon: " + actualLocation.getLatitude() + "/" + actualLocation.getLongitude() + " Speed: " + actualLocation.getSpeed());

            try {
                String capabilities = null;

                if (lastWsigs != null) {

                    for (ScanResult sc1 : lastWsigs) {

                        // The connection SSID may be quoted, so a scan SSID matches in raw or
                        // quoted form, e.g. Home and "Home"; with several matches the last one
                        // wins.
                        if (sc1.SSID.compareTo(info.getSSID()) == 0 || ("\"" + sc1.SSID + "\"").compareTo(info.getSSID()) == 0) {
                            capabilities = sc1.capabilities;
                        }
                    }
                }

                ISignalSource actualSource = getCurrentMeasureSession().createWifiSource(actualLocation,
                        gpsTimeDifference, info.getBSSID(), info.getSSID(), capabilities);

                if (actualSource != null) {

                    send(Message.obtain(null, MSG_SERVICE_REGISTER_MEASURE, MSG_SERVICE_REGISTER_WIFI, 0, actualSource));

                    ((IWifiSourceDetail) actualSource).setMacAddress(info.getMacAddress());
                    ((IWifiSourceDetail) actualSource).setNetworkId(info.getNetworkId());

                    actualSource = getCurrentMeasureSession().AddSource(actualSource, true);

                    if (actualSource != null) {

                        Measure actualMeasure = createMeasureWithLocationInfo(System.currentTimeMillis(),
                                gpsTimeDifference, actualLocation);
                        StrenghWiFiMeasure strengh = new StrenghWiFiMeasure();

                        strengh.setStrenghtInRssi(info.getRssi());
                        strengh.setLinkSpeed(info.getLinkSpeed());
                        strengh.setFrequency(CompleteWifiInfo.getFrequency(this, info, lastWsigs));
                        actualMeasure.setStrengh(strengh);
                        actualSource.addMeasure(actualMeasure);

                        updateSession(actualMeasure.getLocationInfo());
                    } else
                        SmartDebugUtils.logError(LOG_TAG,
                                "Error on registerWifiMeasure. Cannot create wifi real-source", null);
                } else
                    SmartDebugUtils.logError(LOG_TAG,
                            "Error on registerWifiMeasure: Cannot create wifi source", null);
            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Error on registerWifiMeasure: ", e);
            }
        }
    }

    /**
     * One measure per scan result, with dBm level and frequency; any error, such as a null source,
     * is logged and the caller's loop goes on with the next result.
     */
    private void registerWifiScanMeasure(ScanResult sr, Location actualLocation) {
        try {

            ISignalSource actualSource = getCurrentMeasureSession().createWifiSource(actualLocation,
                    gpsTimeDifference, sr.BSSID, sr.SSID, sr.capabilities);

            actualSource = getCurrentMeasureSession().AddSource(actualSource, true);

            Measure actualMeasure = createMeasureWithLocationInfo(System.currentTimeMillis(),
                    gpsTimeDifference, actualLocation);

            StrenghWiFiMeasure strengh = new StrenghWiFiMeasure();

            strengh.setStrenghtInDBm(sr.level);
            strengh.setFrequency(sr.frequency);
            actualMeasure.setStrengh(strengh);

            actualSource.addMeasure(actualMeasure, actualSource.getSourceId());

            send(Message.obtain(null, MSG_SERVICE_REGISTER_MEASURE, MSG_SERVICE_REGISTER_WIFI, 0, actualSource));

            updateSession(actualMeasure.getLocationInfo());
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Exception in signal/source update for event WiFiConnectionEvent:" + e.getMessage(), e);
        }

    }

    /**
     * Location fields are copied only when a location is given; the time passed in is then
     * replaced with the current time.
     */
    private Measure createMeasureWithLocationInfo(long time, long gpsDiff, Location actualLocation) {

        Measure actualMeasure = new Measure(time, gpsDiff);

        if (actualLocation != null) {
            actualMeasure.setLocationInfo(new MeasureLocation(actualLocation
                    .getTime(), actualLocation.getLatitude(), actualLocation
                    .getLongitude(), actualLocation.getAltitude(),
                    actualLocation.getAccuracy(), actualLocation.getProvider()));
        }

        actualMeasure.setTime(System.currentTimeMillis());
        return actualMeasure;
    }

    /**
     * Expects a non‑empty cell list: only the first entry's strength goes into the measure. With a
     * source, builds and inserts the measure and gets its id; the whole cell list is then
     * serialised and stored with that id, or 0 when no source.
     */
    private void registerLastTelephonyMeasure(Location loc, ITelephonySource telephonySource,
                                              List<CellInfo> cellInfo) {
        long measureId = 0;


        if (telephonySource != null) {
            SmartDebugUtils.printMessage(this, "Registering last telephony measure.");
            Measure actualMeasure = new Measure(System.currentTimeMillis(), gpsTimeDifference);
            actualMeasure.setLocationInfo(new MeasureLocation(loc
                    .getTime(), loc.getLatitude(), loc.getLongitude(), loc
                    .getAltitude(), loc.getAccuracy(), loc.getProvider()));
            actualMeasure.setTime(System.currentTimeMillis());

            // A difference of exactly 0 is recorded as no GPS time difference.
            if (gpsTimeDifference != 0) {
                actualMeasure.setHasGpsTimeDifference(true);
                actualMeasure.setGpsTimeDifference(gpsTimeDifference);
            } else {
                actualMeasure.setHasGpsTimeDifference(false);
                actualMeasure.setGpsTimeDifference(0);
            }

            StrenghTelephonyMeasure strengh = new StrenghTelephonyMeasure();

            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            strengh.setNetworkType(tManager.getNetworkType());
            strengh.setIsRoaming(tManager.isNetworkRoaming());

            strengh.CopyFirstCellSignalStrength(cellInfo.get(0).getCellSignalStrength());

            try {

                CellInfo firstCellInfo = cellInfo.get(0);
                // Per cell type, copies the extra fields that type offers; the NR strength needs a
                // cast because getCellSignalStrength returns the generic type there. Other types
                // keep only the generic strength copied above.
                if (firstCellInfo instanceof CellInfoLte) {
                    CellSignalStrengthLte lteSignal = ((CellInfoLte) firstCellInfo).getCellSignalStrength();
                    strengh.setLtetmadv(lteSignal.getTimingAdvance());
                } else if (firstCellInfo instanceof CellInfoCdma) {
                    CellSignalStrengthCdma cdmaSignal = ((CellInfoCdma) firstCellInfo).getCellSignalStrength();
                    strengh.setCdmaDbm(cdmaSignal.getCdmaDbm());
                    strengh.setCdmaEcIo(cdmaSignal.getCdmaEcio());
                    strengh.setEvdoDbm(cdmaSignal.getEvdoDbm());
                    strengh.setEvdoEcIo(cdmaSignal.getEvdoEcio());
                    strengh.setEvdoSnr(cdmaSignal.getEvdoSnr());
                } else if (firstCellInfo instanceof CellInfoNr) {
                    CellSignalStrengthNr nrSignal = (CellSignalStrengthNr) ((CellInfoNr) firstCellInfo).getCellSignalStrength();
                    strengh.setStrenghtInDBm(nrSignal.getDbm());
                    strengh.setGsmSignalStrenght(nrSignal.getAsuLevel());
                } else if (firstCellInfo instanceof CellInfoGsm) {
                    CellSignalStrengthGsm gsmSignal = ((CellInfoGsm) firstCellInfo).getCellSignalStrength();
                    strengh.setGsmSignalStrenght(gsmSignal.getAsuLevel());
                    strengh.setSignalStrenghCode(gsmSignal.getLevel());
                    strengh.setStrenghtInDBm(gsmSignal.getDbm());
                } else if (firstCellInfo instanceof CellInfoWcdma) {

                    CellSignalStrengthWcdma wcdmaSignal = ((CellInfoWcdma) firstCellInfo).getCellSignalStrength();
                    strengh.setGsmSignalStrenght(wcdmaSignal.getAsuLevel());
                    strengh.setSignalStrenghCode(wcdmaSignal.getLevel());
                    strengh.setStrenghtInDBm(wcdmaSignal.getDbm());
                } else if (firstCellInfo instanceof CellInfoTdscdma) {
                    CellSignalStrengthTdscdma tdcdmaSignal = ((CellInfoTdscdma) firstCellInfo).getCellSignalStrength();
                    strengh.setGsmSignalStrenght(tdcdmaSignal.getAsuLevel());
                    strengh.setSignalStrenghCode(tdcdmaSignal.getLevel());
                    strengh.setStrenghtInDBm(tdcdmaSignal.getDbm());
                }

            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Error on insertIntoDb: " + e.getMessage(), e);
            }


            send(Message.obtain(null, MSG_SERVICE_REGISTER_MEASURE, MSG_SERVICE_REGISTER_TEL, 0, telephonySource));

            measureId = insertIntoDb(strengh, actualMeasure, telephonySource, loc);
        }

        // Separate try, so a serialisation failure does not undo the measure already inserted.
        try {
            CellInfoContainer rowsObj = new CellInfoContainer();
            rowsObj.setCellInfos(cellInfo);

            byte[] streamToSave = CompactSerializerFactory.GetSerializer(rowsObj).encodeToBytes(true);
            insertStreamIntoDb(streamToSave, loc, measureId);
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error on insertStreamIntoDb: " + e.getMessage(), e);
        }
    }


    /**
     * Null bytes are skipped. The executor only posts the insert to the main looper, so the insert
     * runs on the main thread; shutdown still lets the accepted task run.
     */
    private void insertStreamIntoDb(byte[] streamToSave, Location loc, long measureId) {

        if (streamToSave == null) {
            return;
        }
        CellularSignalsEnvelope envelope = new CellularSignalsEnvelope(
                new Date(System.currentTimeMillis()), measureId,
                1, streamToSave,
                loc);
        // the insertion is handed over from a single-thread executor to the main looper
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            handler.post(()->{
                internetDS.insertNewCellularSignals(envelope);
            });

        });
        executor.shutdown();
    }

    /**
     * Adds the source, attaches the strength and returns the id from addMeasure; missing input or
     * any error returns 0.
     */
    private long insertIntoDb(StrenghTelephonyMeasure strengh, Measure actualMeasure,
                              ITelephonySource telephonySource,
                              Location loc) {
        try {
            long res = 0L;
            if (telephonySource != null && actualMeasure != null && strengh != null) {
                ISignalSource actualSource = getCurrentMeasureSession().AddSource(
                        telephonySource);
                actualMeasure.setStrengh(strengh);
                res = actualSource.addMeasure(actualMeasure);
                updateSession(actualMeasure.getLocationInfo());
            }
            return res;
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error on insertIntoDb: " + e.getMessage(), e);
            return 0;
        }
    }

    /**
     * The session is saved only when the new location changed its bounds and either no save
     * happened yet or more than 20 s passed since the last one.
     */
    private void updateSession(MeasureLocation locInfo) {
        try {
            runningLock.lock();

            MeasureSession session = getCurrentMeasureSession();
            // after we have saved the measure, we update parameters for the
            // current session and save it if necessary
            if (session.updateMinMaxLocation(locInfo)) {
                if ((lastSessionUpdateTime == 0)
                        || ((lastSessionUpdateTime
                        + MINIMUM_MILLISEC_TIME_UPDATE_FOR_SESSION) < System
                        .currentTimeMillis())) {
                    lastSessionUpdateTime = System.currentTimeMillis();
                    session.SaveSession();
                }
            }
        } finally {
            runningLock.unlock();
        }
    }

    /**
     * Returns wall‑clock milliseconds times ten, e.g. 1000 ms gives 10000; every stamp compared
     * with it uses the same scale.
     */
    private long compatibleRealTimeNanos() {

        return System.currentTimeMillis() * 10;
    }

    /**
     * Same times‑ten scale, taken from the fix's own time.
     */
    private long compatibleRealTimeNanos(Location loc) {

        return loc.getTime() * 10;
    }

    /**
     * Order matters: receivers and the start notification, then the telephony manager and content
     * resolver, the session store, Bluetooth, and the executor, all before startListeners, whose
     * location setup may start scan loops on that executor.
     */
    @Override
    public void onStartService() {

        SmartDebugUtils.printMessage(this, "SIGNAL MONITORING SERVICE: START ");

        batteryChangedReceiver = new BatteryChangedReceiver();
        // Both receivers listen to the same battery broadcast and are not exported.
        registerReceiver(batteryChangedReceiver, new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        // reads the charging status and plug of the same sticky battery broadcast
        powerStateChangedReceiver = new PowerStateChangedReceiver();
        registerReceiver(powerStateChangedReceiver, new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);

        lastSignalStrength=null;
        buildNotificationStarted();
        if (telephonyManager == null)
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (contentResolver == null)
            contentResolver = getContentResolver();

        // Initialised before any session is loaded or measure saved.
        SessionDataSource.init(this);

        initializeBluetooth();

        scheduledThreadExecutor = new ScheduledThreadPoolExecutor(2);
        startListeners();
        buildNotificationIsRunning();
    }

    /**
     * Stops the session, then unregisters each receiver in its own try so one that is not
     * registered does not stop the rest, then stops the loops, the executor, location and
     * telephony listeners, the Wi‑Fi receiver and Bluetooth.
     */
    @Override
    public void onStopService() {

        SmartDebugUtils.printMessage(this, "SIGNAL MONITORING SERVICE: ONDESTROY ");

        // getCurrentMeasureSession can create and save a new session here if none was loaded.
        if (getCurrentMeasureSession() != null) {
            try {

                getCurrentMeasureSession().Stop();

            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Error on onDestroy: " + e.getMessage(), e);
            }
        }

        try {
            unregisterReceiver(batteryChangedReceiver);
        } catch (IllegalArgumentException e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Error unregistering batteryChangeReceiver. Probably is not registered: "
                            + e.getMessage(), e);
        }

        try {
            unregisterReceiver(powerStateChangedReceiver);
        } catch (IllegalArgumentException e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Error unregistering powerStateChangedReceiver. Probably is not registered: "
                            + e.getMessage(), e);
        }

        try {
            unregisterReceiver(locationUpdatesReceiver);
        } catch (IllegalArgumentException e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Error unregistering locationUpdatesReceiver. Probably is not registered: "
                            + e.getMessage(), e);
        }

        try {
            unregisterReceiver(locProviderDisabledReceiver);
        } catch (IllegalArgumentException e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Error unregistering locProviderDisabledReceiver. Probably is not registered: "
                            + e.getMessage(), e);
        }

        try {
            unregisterReceiver(configurationReceiver);
        } catch (IllegalArgumentException e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Error unregistering locProviderDisabledReceiver. Probably is not registered: "
                            + e.getMessage(), e);
        }

        stopWifiLoopScan();
        cancelBluetoothScanning();

        // Shut down only after the loops are cancelled, also dropping any queued discovery retry.
        if (scheduledThreadExecutor != null)
            scheduledThreadExecutor.shutdownNow();

        if (locationManager != null) {
            locationManager.removeUpdates(activeLocationUpdateListener);
            locationManager.removeUpdates(bestInactiveLocationProviderListener);
        }

        if (telephonyManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && signalListener != null)
                telephonyManager.unregisterTelephonyCallback(signalListener);
            else if (phoneStateListener != null)
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        try {
            unregisterReceiver(wifiListener);
        } catch (IllegalArgumentException e) {
            SmartDebugUtils.logError(LOG_TAG,
                    "Error unregistering wifiListener. Probably is not registered: "
                            + e.getMessage(), e);

        }

        if (btAdapter != null) {
            try {
                if (btReceiver != null)
                    unregisterReceiver(btReceiver);
            } catch (IllegalArgumentException ignored) {
            }

            btAdapter = null;
        }

    }

    /**
     * Requests from clients arrive here; most cases reply with the matching stored value through
     * send.
     */
    @Override
    public void onReceiveMessage(Message msg) {
        int msgCode = msg.what;

        switch (msgCode) {
            // A test starts only with an internet connection and no test running; otherwise a
            // failure message is sent. If initInternetTests throws, the running flag is cleared
            // again.
            case MSG_INTERNET_START_TESTSUITE:

                new DeviceAuthParameters(this);

                if (NetworkHelper.isConnectedToInternet(this)) {

                    // Progress restarts at 0 for the new run.
                    lastProgressPercent = 0;

                    if (!isTestRunning()) {

                        setTestRunning();

                        try {
                            initInternetTests();
                        } catch (Exception e) {
                            lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
                            setTestNotRunning();
                            send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED, getString(R.string.messages_cound_not_start_internet_test)));
                        }

                    } else {

                        lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
                        send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED, getString(R.string
                                .messages_cound_not_start_internet_test)));
                    }
                } else {
                    lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
                    send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED, getString(R.string
                            .messages_cound_not_start_internet_test)));
                }

                break;
            case MSG_INTERNET_GET_TESTSUITE_STATUS:

                String testName = "";
                // The current test name is sent only while the main suite exists.
                if (internetTests != null)
                    testName = internetTests.getCurrentRunningTestName();

                send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS, lastTestSuiteStatus, -1,
                        testName));
                break;
            case MSG_INTERNET_GET_PROGRESS:

                // Progress and accumulated results, plus the found target once the first stage has
                // completed.
                send(Message.obtain(null, MSG_INTERNET_GET_PROGRESS, lastProgressPercent, -1, lastTestResults));

                if (lastTargetFound != null)
                    send(Message.obtain(null, MSG_INTERNET_TARGET_FOUND,
                            lastProgressPercent, -1, lastTargetFound));

                break;
            case MSG_WIFI_INFO:

                send(Message.obtain(null, MSG_WIFI_INFO, lastWifiInfo));

                break;
            case MSG_TELEPHONY_STATE:

                // Replies only when phone state permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    send(Message.obtain(null, MSG_TELEPHONY_STATE, telephonyManager
                            .getNetworkType(), 0, serviceState));
                }
                break;
            case MSG_TELEPHONY_STRENGTH:

                send(Message.obtain(null, MSG_TELEPHONY_STRENGTH, lastSignalStrength));

                break;
            case MSG_WIFI_STATE:
                send(Message.obtain(null, MSG_WIFI_STATE, lastWifiState, -1));
                break;
            // Reports stopping at once; the final stopped status comes from the suites' stop
            // callbacks.
            case MSG_INTERNET_STOP_TESTSUITE:

                lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPING;
                send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS, IT_TESTSUITE_STATUS_STOPPING, IT_TEST_STATUS_CANCELED,
                        internetTests != null ? internetTests.getCurrentRunningTestName() : ""));

                if (findTargetForinternetTests != null)
                    findTargetForinternetTests.stop();

                if (internetTests != null)
                    internetTests.stop();

                break;
            case MSG_WIFI_SCAN:

                send(Message.obtain(null, MSG_WIFI_SCAN, wifiManager.getScanResults()));
                break;
            // Uploading icon first, then the running notification after 3 s.
            case MSG_UPLOADING_START:
                String stopText = getString(R.string.notification_content_title_uploading);
                String stopTitle = getString(R.string.notification_content_text_uploading);
                setupIcon(stopText, stopTitle, R.drawable.uploading_animation);
                buildNotificationIsRunning();
                break;
            case MSG_UPLOADING_END:

                stopText = getString(R.string.notification_content_title_stopuploading);
                stopTitle = getString(R.string.notification_content_text_stopuploading);
                // The end of an upload shows the filled logo with no timer.
                setupIcon(stopText, stopTitle, R.drawable.ic_stat_logo_splash);

                break;
            case MSG_INTERNET_FOR_DEBUG:
                send(Message.obtain(null, MSG_INTERNET_FOR_DEBUG, msg.arg1, msg.arg2, msg.obj));
                break;
            case MSG_BT_STATE:
                send(Message.obtain(null, MSG_BT_STATE, getBtCurrentState()));
                break;
            case MSG_BT_DEVICES:
                send(Message.obtain(null, MSG_BT_DEVICES, btLastDiscoveredDevices));
                break;
        }
    }

    /**
     * ERROR when there is no adapter, including after onStopService clears it.
     */
    private int getBtCurrentState() {
        return btAdapter == null ? BluetoothAdapter.ERROR : btAdapter.getState();
    }

    /**
     * The receiver is registered only when an adapter exists and is on; with Bluetooth off at
     * start, no discovery results are received.
     */
    private void initializeBluetooth() {
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter != null && btAdapter.isEnabled()) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_UUID);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(btReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Cancels a pending discovery task and a running discovery, the latter only with scan
     * permission, then clears the flag.
     */
    private void cancelBluetoothScanning() {
        if (btFutureTask != null)
            btFutureTask.cancel(true);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                == PackageManager.PERMISSION_GRANTED && btAdapter != null)
            btAdapter.cancelDiscovery();

        isBluetoothScanningActive = false;
    }

    /**
     * Uses the Wi‑Fi scan delay and interval settings for Bluetooth too, or the constants'
     * defaults without configuration.
     */
    private void startBluetoothLoopScan() {
        MonitoringServiceConfiguration conf = getConfiguration();

        int initialDelaySecs =
                conf != null ? conf.getWifiScanInitialDelay() : SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INITIAL_DELAY;

        btDiscoveredDevicesTemp.clear();

        btFutureTask = scheduledThreadExecutor.schedule(
                btStartDiscovery, initialDelaySecs, TimeUnit.SECONDS);

        isBluetoothScanningActive = true;
    }

    /**
     * Runs on an executor thread. A failed start retries after the interval; a successful one
     * continues through the discovery‑finished broadcast, giving the cycle discovery, finish, wait
     * interval, discovery.
     */
    private final Runnable btStartDiscovery = new Runnable() {
        @Override
        public void run() {
            MonitoringServiceConfiguration conf = getConfiguration();

            int scanIntervalSecs =
                    conf != null ? conf.getWifiScanInterval() : SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL;

            // Try to start discovery
            boolean res = btAdapter.startDiscovery();

            // if not, retry scanning in scanIntervalSecs seconds
            if (!res) {
                btFutureTask = scheduledThreadExecutor.schedule(
                        btStartDiscovery, scanIntervalSecs, TimeUnit.SECONDS);
            }
        }
    };

    /**
     * Collects found devices, publishes each finished round, reschedules the next one and forwards
     * adapter state changes.
     */
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentAction = intent.getAction();

                if (intentAction != null) {
                    switch (intentAction) {
                        case BluetoothDevice.ACTION_FOUND:
                            BluetoothDevice btD =
                                    (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                            btDiscoveredDevicesTemp.add(btD);

                            SmartDebugUtils.printMessage(SignalMonitorService.this,
                                    "BT found: " + btD.getAddress());

                            break;
                        case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                            SmartDebugUtils.printMessage(SignalMonitorService.this, "BT discovery ended");
                            // The copy and clear happen together under the temp list's monitor, so
                            // the published list is replaced as a whole.
                            synchronized (btDiscoveredDevicesTemp) {
                                btLastDiscoveredDevices.clear();

                                for (BluetoothDevice device : btDiscoveredDevicesTemp)
                                    btLastDiscoveredDevices.add(device);

                                btDiscoveredDevicesTemp.clear();
                            }

                            send(Message.obtain(null, MSG_BT_DEVICES, btLastDiscoveredDevices));

                            // Reschedules only while scanning is active, so
                            // cancelBluetoothScanning ends the cycle.
                            if (isBluetoothScanningActive) {
                                MonitoringServiceConfiguration conf = getConfiguration();

                                int scanIntervalSecs =
                                        conf != null ? conf.getWifiScanInterval() : SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL;

                                btFutureTask = scheduledThreadExecutor.schedule(
                                        btStartDiscovery, scanIntervalSecs, TimeUnit.SECONDS);
                            }

                            break;

                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            send(Message.obtain(null, MSG_BT_STATE, getBtCurrentState()));
                            break;


                        case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                            SmartDebugUtils.printMessage(SignalMonitorService.this, "BT discovery started");
                            break;
                    }
                }
            }
        }
    };

    /**
     * Lets the first completion of the target suite build the main suite once per run;
     * setTestNotRunning resets it.
     */
    private boolean nearestTargetTestFinished = false;

    private int lastProgressPercent;

    /**
     * Starts stopped; reported for MSG_INTERNET_GET_TESTSUITE_STATUS.
     */
    private int lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;

    /**
     * Results merged from progress and completion callbacks, returned for
     * MSG_INTERNET_GET_PROGRESS.
     */
    private final Map<String, Object> lastTestResults = new HashMap<String, Object>();
    private TestSuite findTargetForinternetTests;
    private TestResult lastTargetFound = null;
    private ScheduleConfig testConfiguration;
    private TestSuite internetTests;

    /**
     * Callbacks for the first stage, the closest‑target suite started by initInternetTests.
     */
    private final TestSuite.TestSuiteEvents targetTestSuiteEvents = new TestSuite.TestSuiteEvents() {
        @Override
        public void onTestUnableToStart(TestRunner forTest) {
            // The assignment inside the argument sets the field and sends the same value.
            send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                    lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED,
                    IT_TEST_STATUS_CANCELED, ""));

            lastTargetFound = null;
            setTestNotRunning();
        }

        @Override
        public void onTestStarted(TestRunner forTest) {
        }

        @Override
        public void onTestSuiteStopped(TestRunner forTest, TestResult withResult) {
            send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                    lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED,
                    IT_TEST_STATUS_CANCELED, ""));
            setTestNotRunning();
        }

        // Ignored after the first call. Uses the closest_target result to set up the targets,
        // stores the result for progress replies, then starts the main suite with four tests and
        // testSuiteEvents; a setup failure reports stopped plus a failure message and clears the
        // running state.
        @Override
        public void onTestCompleted(TestRunner forTest, TestResult withResult) {
            if (nearestTargetTestFinished)
                return;

            nearestTargetTestFinished = true;
            List<String> testsToAllow = new ArrayList<String>();
            testsToAllow.add("ping");
            testsToAllow.add("downstreamthroughput");
            testsToAllow.add("upstreamthroughput");
            testsToAllow.add("neutralitygeneral");

            try {
                lastTestSuiteStatus = IT_TESTSUITE_STATUS_STARTED;
                send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                        lastTestSuiteStatus, IT_TEST_STATUS_STARTED, ""));

                testConfiguration = TestHelper.setupTestsTargets(Functional.Instance(SignalMonitorService.this)
                                .getConfiguration(), testConfiguration,
                        withResult.results.get("closest_target").toString(), getString(R.string.speed_test_server_tag));

                lastTargetFound = withResult;
                send(Message.obtain(null, MSG_INTERNET_TARGET_FOUND, 0, 0, withResult));
            } catch (Exception e) {
                SmartDebugUtils.logError(LOG_TAG, "Error computing configuration after closest target test:"
                        + e.getMessage(), e);
                lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
                send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS, lastTestSuiteStatus,
                        IT_TEST_STATUS_CANCELED, ""));
                send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED,
                        getString(R.string.messages_target_configuration)));
                setTestNotRunning();
                return;
            }

            internetTests = new TestSuite(testsToAllow, testConfiguration, SignalMonitorService.this,
                    testSuiteEvents);

            internetTests.start();
        }

        @Override
        public void onProgressChangedForCurrentTest(TestRunner forTest, int globalProgress,
                                                    Map<String, Object> resultParams) {
        }

        @Override
        public void onTestSuiteEnded(TestSuite testSuite) {
        }
    };

    /**
     * Callbacks for the second stage, the main suite built in
     * targetTestSuiteEvents.onTestCompleted.
     */
    private final TestSuite.TestSuiteEvents testSuiteEvents = new TestSuite.TestSuiteEvents() {

        // Kept across tests: a later lookup that returns no network information keeps the previous
        // value.
        private String externalIp = null;

        @Override
        public void onTestStarted(TestRunner forTest) {
            send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                    IT_TEST_STATUS_STARTED,
                    IT_TEST_STATUS_STARTED,
                    forTest.getTestType()));

            Functional fun = Functional.Instance(SignalMonitorService.this);
            GetNetworkInformationResponse networkInformation = fun.GetNetworkInformation();

            if (networkInformation != null)
                externalIp = networkInformation.reportedip != null && (networkInformation.reportedip.length() > 0) ?
                        networkInformation.reportedip : networkInformation.useraddress;

            if (externalIp == null)
                externalIp = "0.0.0.0";

            // The address is attached both as an environment variable with the current time and as
            // a result.
            forTest.AddEnvironmentVariable(new EnvironmentVariable("external_ipaddress",
                    externalIp,
                    System.currentTimeMillis()));

            forTest.AddResult("external_ipaddress", externalIp);

        }

        @Override
        public void onTestUnableToStart(TestRunner forTest) {
            String name = null;

            if (forTest != null)
                name = forTest.getTestType();

            // Any test that cannot start ends the whole run, and clients get the cancel and a
            // failure message.
            lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
            send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                    lastTestSuiteStatus,
                    IT_TEST_STATUS_CANCELED, name));
            send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED,
                    getString(R.string.messages_cound_not_start_internet_test)));

            setTestNotRunning();
        }

        @Override
        public void onTestSuiteStopped(TestRunner forTest, TestResult withResult) {
            String name = null;

            if (forTest != null)
                name = forTest.getTestType();

            lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;
            send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                    lastTestSuiteStatus,
                    IT_TEST_STATUS_CANCELED, name));
            setTestNotRunning();
        }

        // Sends FINISHED while the field becomes STOPPED, sets progress to 100, clears the running
        // state and stores the finished suite.
        @Override
        public void onTestSuiteEnded(TestSuite testSuite) {
            lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;

            send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                    IT_TESTSUITE_STATUS_FINISHED,
                    -1,
                    internetTests.getLastScheduledTestName()));

            lastProgressPercent = 100;
            setTestNotRunning();
            internetDS.insertNewTestSuite(testSuite);
        }

        @Override
        public void onTestCompleted(TestRunner forTest, TestResult withResult) {
            try {
                // A result that is neither successful nor marked to ignore failure stops the whole
                // suite and ends the run.
                if (!(withResult != null && withResult.isSuccessful || withResult.ignoreFailure)) {
                    lastTestSuiteStatus = IT_TESTSUITE_STATUS_STOPPED;

                    String key = "";
                    if (forTest != null)
                        key = forTest.getTestType();

                    send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                            lastTestSuiteStatus,
                            IT_TEST_STATUS_CANCELED, key));
                    send(Message.obtain(null, MSG_INTERNET_TESTSUITE_START_FAILED,
                            getString(R.string.messages_cound_not_start_internet_test)));

                    internetTests.stop();
                    setTestNotRunning();
                } else {

                    HashMap<String, Object> results = (HashMap<String, Object>) withResult.results;

                    // A shallow copy of the result map is merged, then 100 is reported for this
                    // test.
                    lastTestResults.putAll((Map<? extends String, ? extends Object>) results.clone());
                    send(Message.obtain(null, MSG_INTERNET_GET_PROGRESS, 100, -1, lastTestResults));

                    String key = "";
                    if (forTest != null)
                        key = forTest.getTestType();

                    send(Message.obtain(null, MSG_INTERNET_GET_TESTSUITE_STATUS,
                            IT_TEST_STATUS_COMPLETED,
                            IT_TEST_STATUS_COMPLETED, key));
                }
            } catch (Exception e) {

            }
        }

        // Merges a copy of the progress map and forwards the global progress with all results so
        // far.
        @Override
        public void onProgressChangedForCurrentTest(TestRunner forTest, int globalProgress,
                                                    Map<String, Object> externalParams) {
            HashMap<String, Object> results = (HashMap<String, Object>) externalParams;
            lastTestResults.putAll((Map<? extends String, ? extends Object>) results.clone());
            send(Message.obtain(null, MSG_INTERNET_GET_PROGRESS, globalProgress, -1,
                    lastTestResults));
        }
    };

    /**
     * Loads the test configuration and starts only the closesttargetping suite; errors are logged
     * and rethrown so MSG_INTERNET_START_TESTSUITE can reset the state.
     */
    private void initInternetTests() throws Exception {
        try {
            testConfiguration = TestHelper.loadTestConfig(Functional.Instance(this).getConfiguration(),
                    getString(R.string.speed_test_server_tag));

            List<String> testsToAllow = new ArrayList<String>();
            testsToAllow.add("closesttargetping");

            findTargetForinternetTests = new TestSuite(testsToAllow, testConfiguration, this, targetTestSuiteEvents);
            findTargetForinternetTests.start();
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "initInternetTests failure: " + e.getMessage(), e);
            throw e;
        }
    }

    private void updateWidget() {
        try {

            // A widget failure is only logged, so signal and Wi‑Fi handlers that call this keep
            // running.
            WidgetHelper widget = new WidgetHelper(this, null);
            widget.updateWidget(null, 0);

        } catch (Exception ex) {
            Log.e(LOG_TAG, "error updating widget:" + ex.getMessage());
        }
    }

    /**
     * Combines four TelephonyCallback listener interfaces in one abstract type, so a single object
     * registered with registerTelephonyCallback receives all four events.
     */
    private abstract static class SignalListener extends TelephonyCallback
            implements TelephonyCallback.SignalStrengthsListener,
            TelephonyCallback.ServiceStateListener,
            TelephonyCallback.CellLocationListener,
            TelephonyCallback.DisplayInfoListener {

        @Override
        public abstract void onSignalStrengthsChanged(SignalStrength signalStrength);

        @Override
        public abstract void onCellLocationChanged(CellLocation location);

        /**
         * Callback invoked when the network service state changes.
         *
         * @param serviceState     The {@code ServiceState} object from current
         *                         telephony
         */
        @Override
        public abstract void onServiceStateChanged(ServiceState serviceState);

        /**
         * Callback invoked when the TelephonyDisplayInfo has changed.
         *
         * @param telephonyDisplayInfo the telephony display information.
         */
        @Override
        public abstract void onDisplayInfoChanged(@NonNull TelephonyDisplayInfo telephonyDisplayInfo);
    }

}
