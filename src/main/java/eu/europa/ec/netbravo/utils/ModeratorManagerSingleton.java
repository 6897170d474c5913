package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.telephony.CellInfo;

import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.services.MonitoringServiceConfiguration;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** This class (singleton) is the entity that decides the monitoring configuration based
 * on the Contribution Level, battery level or the continuous mode.
 **/
public class ModeratorManagerSingleton {
    // battery percentage allocation
    private static final int BATTERY_NOK         = 0;
    private static final int BATTERY_LOW         = 1;
    private static final int BATTERY_MEDIUM      = 2;
    private static final int BATTERY_OK          = 3;
    private static final int BATTERY_MAX         = 4;

    // _instance of the singleton
    protected static ModeratorManagerSingleton _instance = null;

    // shared preferences holding the tuning parameters
    protected SharedPreferences prefs = null;

    // application context
    private static Context actualContext = null;
    private boolean notificationIsScheduled = false;
    public static final long NOTIFY_INTERVAL = 10000;

    // values of Battery to decide configuration
    private int  minvalueForBatteryNok = 0;
    private int  minvalueForBatteryMedium = 0;
    private int  minvalueForBatteryHigh = 0;
    private int  minValueForBatteryWifiScan = 0;

    // values for time, distance & location
    private long minimumTimeForSameSource = 0;
    private int requiredPrecisionForWifiDistance;
    private int maximumDistanceForWifi;
    private int maximumDistanceForCellularStrength;
    private int minimumDistanceForCellularStrength;

    // whether the app should schedule (and in how many milliseconds), a WiFi scan, if the user has that configured
    private int wifiScanInitialDelay;
    private int wifiScanInterval;

    // continuous mode logic
    private long timeToRemainInContinuousMode = 0;
    private boolean isInContinuousMode = false;
    private long lastSetContinuousModeTime = 0;
    private boolean needToLoadUserPreferences = true;

    // timer that checks whether the continuous mode has expired
    Timer checkTime = null;

    // these value are FOR the device or OS (no user preferences) and are defined in constructor
    private final boolean hasMicrophone;
    private final boolean hasTemperature;
    private final boolean hasHumidity;
    private final boolean hasBarometer;

    // defines the user's setting for the level of contribution (low, medium, high, service-only)
    private int lastUserContribution;
    // monitors the battery percentage for the last value
    private int lastBatteryPercMeasured;
    private int lastBatteryTempMeasured;
    // last time is charging/in charge
    private boolean lastIsInCharge;
    // last time the visibility of the application changed
    private boolean lastIsApplicationVisible;

    /*** "constructor" ***/
    protected ModeratorManagerSingleton(Context context, boolean dontQueryTheReceiver) {
        actualContext = context;
        // get available sensors
        PackageManager packageManager = actualContext.getPackageManager();

        // is there a microphone
        hasMicrophone =
            packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        // is there a barometer
        hasBarometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER);

        SensorManager sensorManager =
                (SensorManager) actualContext.getSystemService(Context.SENSOR_SERVICE);

        // A sensor of this type is returned by getDefaultSensor(int) only if
        // this device has amb. tmp. sensor hardware available, otherwise null is returned.
        hasTemperature = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null;

        // A sensor of this type is returned by getDefaultSensor(int)
        // only if this device has amb. humidity sensor hardware available, otherwise null
        // is returned.
        hasHumidity = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY) != null;

        // load all parameters from Preferences
        reloadTuningParameters();

        // initial battery state until real values arrive
        lastBatteryPercMeasured = minvalueForBatteryHigh;
        // Until a real reading arrives, the percentage starts at the high threshold, which
        // batteryState treats as MEDIUM when the thresholds are ascending.
        lastBatteryTempMeasured = (int) 10;
        lastIsInCharge = false;
        lastIsApplicationVisible = false;

        // Registering a null receiver only returns the last sticky battery intent. Nothing stays
        // registered.
        if (dontQueryTheReceiver == false) {
            // receiver for the battery properties
            Intent intentBattery = actualContext.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    Context.RECEIVER_NOT_EXPORTED);
            // the sticky battery intent may be null
            if (intentBattery != null) {
                // set in charge from the PLUGGED value
                int chargePlug = intentBattery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // If extras are missing, level 0 and scale 100 give 0 percent, and a status or
                // plug of -1 counts as not charging.
                initializeBatteryInfo(
                        intentBattery.getIntExtra(BatteryManager.EXTRA_STATUS, -1),
                        chargePlug,
                        intentBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                        intentBattery.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                        intentBattery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                );
            }
        }
    }

    /***
     * Initializes the battery information in the manager singleton object
     * @param batteryStatus to see if is charging
     * @param chargePlug plug type, to see if it is charging via USB or AC
     * @param levelOfBattery battery level, relative to the scale
     * @param scaleOfBattery maximum battery level
     * @param temperatureOfBat battery temperature as reported by the system
     */
    private void initializeBatteryInfo(int batteryStatus,
                                        int chargePlug,
                                        int levelOfBattery,
                                        int scaleOfBattery,
                                        int temperatureOfBat) {

        boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        // These flags can only set the charge state to true. This method never clears it, so it
        // stays true until deviceIsInCharge(false) is called.
        if (isCharging) {
            lastIsInCharge = true;
        }
        if (usbCharge) {
            // if the device is connected on AC or USB, it's charging
            lastIsInCharge = true;
        }
        if (acCharge) {
            // if the device is connected on AC or USB, it's charging
            lastIsInCharge = true;
        }

        // get the battery percentage
        lastBatteryPercMeasured = levelOfBattery * 100 / scaleOfBattery;
        // get the battery temperature
        lastBatteryTempMeasured = (int) temperatureOfBat;

        setBatteryInfoInitialized(true);
    }

    /*** get the singleton instance of the manager*/
    public static ModeratorManagerSingleton Instance(Context context, boolean doChangeCurrentContext, boolean dontQueryTheReceiver) {
        // Only the first call builds the instance, so its context and dontQueryTheReceiver are the
        // ones used for sensors and battery. Later values of that flag are ignored.
        if (_instance == null) {
            _instance = new ModeratorManagerSingleton(context, dontQueryTheReceiver);
        }

        // set current context if need to, otherwise leave it,
        // because you may be in same process but in a different service or whatever
        if (doChangeCurrentContext == true) {
            // The context is static and shared, so replacing it affects preferences reloads and
            // broadcasts from all callers.
            actualContext = context;
        }
        return _instance;
    }

    /*** loads up all the values from native configuration */
    public void reloadTuningParameters() {
        // Preferences are reread from the current shared context each time, so a context change
        // takes effect here.
        prefs = PreferenceManager.getDefaultSharedPreferences(actualContext);

        // minumum battery required to do stuff...
        int mimimumBatteryNOK = prefs.getInt(
                        SmartMonitorConstants.SP_KEY_ESMPARS_MINIMUM_BATTERY,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINIMUM_BATTERY);

        // battery percentage at or below which the state is "not ok"
        minvalueForBatteryNok = Math.max(
                prefs.getInt(
                        SmartMonitorConstants.SP_KEY_ESMPARS_MINIMUM_BATTERY,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINIMUM_BATTERY
                ),
                mimimumBatteryNOK);
        // battery percentage at or below which the state is "low"
        minvalueForBatteryMedium = prefs.getInt(
                        SmartMonitorConstants.SP_KEY_ESMPARS_MEDIUM_BATTERY_PERC,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_MEDIUM_BATTERY_PERC);
        // battery percentage at or below which the state is "medium"
        minvalueForBatteryHigh = prefs.getInt(
                        SmartMonitorConstants.SP_KEY_ESMPARS_HIGH_BATTERY_PERC,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_HIGH_BATTERY_PERC);
        // level of USER contribution
        lastUserContribution = Integer.parseInt(prefs.getString(
                SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBUTION_USER,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBUTION_USER));
        // Minimum time between updates from the same source
        minimumTimeForSameSource = prefs.getLong(
                SmartMonitorConstants.SP_KEY_ESMPARS_MIN_TIME,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MIN_TIME);
        // Required precision for WiFi distance measurements
        requiredPrecisionForWifiDistance = prefs.getInt(
                SmartMonitorConstants.SP_KEY_ESMPARS_WIFIMIN_PRECISION,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_WIFIMIN_PRECISION);
        // Maximum distance between readings for the Wi-Fi signal
        maximumDistanceForWifi = prefs.getInt(
                SmartMonitorConstants.SP_KEY_ESMPARS_MAXWIFI_DISTANCE,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MAXWIFI_DISTANCE);
        // Minimum distance between readings for the cellular strength
        minimumDistanceForCellularStrength = prefs.getInt(
                SmartMonitorConstants.SP_KEY_ESMPARS_MAXCELLULAR_DISTANCE,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MAXWIFI_DISTANCE);
        // Maximum distance between readings for the cellular strength
        maximumDistanceForCellularStrength = prefs.getInt(
            SmartMonitorConstants.SP_KEY_ESMPARS_MINCELLULAR_DISTANCE,
            SmartMonitorConstants.SP_DEFVAL_ESMPARS_MAXWIFI_DISTANCE);
        // minumum battery required to schedule a WiFi scan
        minValueForBatteryWifiScan = prefs.getInt(
            SmartMonitorConstants.SP_KEY_ESMPARS_MINIMUM_BATTERY_WIFISCAN,
            SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINIMUM_BATTERY_WIFISCAN);

        // initial delay before the first WiFi scan
        wifiScanInitialDelay = prefs.getInt(
                SmartMonitorConstants.SP_KEY_ESMPARS_WIFISCAN_INITIAL_DELAY,
                SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INITIAL_DELAY);

        // interval between WiFi scans
        wifiScanInterval = prefs.getInt(
                SmartMonitorConstants.SP_KEY_ESMPARS_WIFISCAN_INTERVAL,
                SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL);
    }

    /*** reload the user configuration for the preferences in the preferences framework*/
    private void reloadUserConfiguration(MonitoringServiceConfiguration result) {
        // Is telephony enable (user configuration)

        result.setTelephonyEnabled(
                prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_TELEPHONE_ENABLED_USER,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_TELEPHONE_ENABLED_USER)
        );
        // is WiFi scan enable (user configuration) ---
        result.setWifiScanEnabled(
                prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_WIFI_ENABLED_USER,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_WIFI_ENABLED_USER)
        );
        result.setIconEnabled(
                prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_ICON_ENABLED_USER,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_ICON_ENABLED_USER)
        );
    }

    // returns the configuration for the smart monitoring service
    public MonitoringServiceConfiguration getMonitoringConfiguration() {

        MonitoringServiceConfiguration result = new MonitoringServiceConfiguration();

        // User preferences are copied into every configuration, as each call builds a new one.
        if (needToLoadUserPreferences == true) {
            reloadUserConfiguration(result);
        }

        // target the battery level to the state
        int stateOfBattery =
                batteryState(lastBatteryPercMeasured, lastIsInCharge);

        // check for the "contribution fragment"
        String contribFragment = getContributionFragment(lastUserContribution);

        // service-only contribution or continuous mode use a fixed configuration
        if (contribFragment.equals("CONTRIBSER") || isInContinuousMode()) {
            // MIN BATTERY SETTINGS OVERRIDEN

            minvalueForBatteryNok = 0;
            minvalueForBatteryMedium = 0;
            minvalueForBatteryHigh = 0;
            minimumTimeForSameSource = 5000L;
            requiredPrecisionForWifiDistance = SmartMonitorConstants.SP_DEFVAL_ESMPARS_WIFIMIN_PRECISION;
            maximumDistanceForWifi = 45;
            maximumDistanceForCellularStrength = SmartMonitorConstants.SP_DEFVAL_ESMPARS_MAXCELLULAR_DISTANCE;
            minimumDistanceForCellularStrength = SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINCELLULAR_DISTANCE;
            minValueForBatteryWifiScan = 0;
            wifiScanInitialDelay = 0;
            wifiScanInterval = SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL;

            result.setContributionLevel(lastUserContribution);
            result.setMinimumTimeForSameSource(minimumTimeForSameSource);
            result.setRequiredPrecision(SmartMonitorConstants.SP_DEFVAL_ESMPARS_MIN_LOCATION_PRECISION);

            result.setRequiredPrecisionForWifiDistance(requiredPrecisionForWifiDistance);
            result.setMaximumDistanceForWifi(maximumDistanceForWifi);
            result.setMaximumDistanceForCellularStrength(maximumDistanceForCellularStrength);
            result.setMinimumDistanceForCellularStrength(minimumDistanceForCellularStrength);
            result.setWifiEnabled(false);

            // no WiFi scan is done in this mode
            result.setWifiScanInitialDelay(0);
            result.setWifiScanInterval(SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL);

            // environmental sensors are disabled in this mode
            result.setHumidityEnabled(false);
            result.setPressureEnabled(false);
            result.setTemperatureEnabled(false);
            result.setNoiseEnabled(false);

            // Minimum distance to consider useful a trigger in meters, cannot be zero
            result.setLocationMinDistance(1);
            // Minimum time to consider useful a trigger in milliseconds, can not be zero
            result.setLocationMinTime(1000);
            // Minimum time to consider useful to cell info query in milliseconds between query, cant be zero!
            result.setMinimumIntervalForCellularStrength(SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM);
            // Maximum time to consider useful to cell info query in milliseconds between query, cant be zero!
            result.setMaximumIntervalTimeForCellularStrength(SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM);
            // active fine grained location
            result.setLocationType(SmartMonitorConstants.LOCATION_MODE_ACTIVE_FINEGRAIN);
            // reload the user configuration
            reloadUserConfiguration(result);

        } else {
            // restore the tuning values that the fixed configuration may have overridden
            reloadTuningParameters();
            stateOfBattery = batteryState(lastBatteryPercMeasured, lastIsInCharge);
            // battery fragment is target according to level of battery!
            String batteryFragment = getBatteryFragment(stateOfBattery);
            // create the keys for this combination of contribution and state!
            String DistanceKey = "SP_KEY_ESMPARS_" + contribFragment
                    + "_MINDIST_" + batteryFragment;
            String MinTimeKey = "SP_KEY_ESMPARS_" + contribFragment
                    + "_MINTIME_" + batteryFragment;
            String MaxTimeKey = "SP_KEY_ESMPARS_" + contribFragment
                    + "_MAXTIME_" + batteryFragment;
            String locationTypeKey = "SP_KEY_ESMPARS_" + contribFragment
                    + "_LOCTYPE_" + batteryFragment;

            // Only the distance, minimum time and location type keys get the "_BG" suffix. The
            // maximum time key is always the foreground one.
            if (lastIsApplicationVisible == false) {
                // application in background: use the background keys
                DistanceKey += "_BG";
                MinTimeKey += "_BG";
                locationTypeKey += "_BG";

                wifiScanInterval = SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL;

            } else {
                // application visible: use the configured WiFi scan interval
                wifiScanInterval = prefs.getInt(
                        SmartMonitorConstants.SP_KEY_ESMPARS_WIFISCAN_INTERVAL,
                        SmartMonitorConstants.SP_DEFVAL_WIFISCAN_INTERVAL / 5);
            }

            // are all settings frosen as a pre-defined value in the configuration?
            boolean isLocked = prefs.getBoolean(
                    SmartMonitorConstants.SP_KEY_ESMPARS_ALL_LOCKED,
                    SmartMonitorConstants.SP_DEFVAL_ESMPARS_ALL_LOCKED);
            minimumTimeForSameSource = prefs.getLong(SmartMonitorConstants.SP_KEY_ESMPARS_MIN_TIME,
                    SmartMonitorConstants.SP_DEFVAL_ESMPARS_MIN_TIME);

            // Set parameters for the contribution
            result.setContributionLevel(lastUserContribution);
            result.setMinimumTimeForSameSource(minimumTimeForSameSource);

            result.setRequiredPrecisionForWifiDistance(requiredPrecisionForWifiDistance);
            result.setMaximumDistanceForWifi(maximumDistanceForWifi);

            // scan for a new WiFi only if configured and if the battery is enough
            if (minValueForBatteryWifiScan >= lastBatteryPercMeasured) {
                // below the minimum battery level, immediately stop WiFi scan
                result.setWifiEnabled(false);
            } else {
                // if enough battery is available, check if the user configured this
                result.setWifiEnabled(result.getWifiIsConfigEnabled());
            }

            // set when the first one is scheduled and in which interval, if enabled
            result.setWifiScanInitialDelay(wifiScanInitialDelay);
            result.setWifiScanInterval(wifiScanInterval);

            // State 0 is BATTERY_NOK. In that state, or when everything is locked, -1 marks
            // location distance, time and precision as unused.
            if (isLocked == true || stateOfBattery == 0) {
                // settings locked or battery too low: no location and no measurements
                result.setLocationType( SmartMonitorConstants.LOCATION_MODE_NO_LOCATION );
                result.setLocationMinDistance(-1);
                result.setLocationMinTime(-1);

                result.setHumidityEnabled(false);
                result.setPressureEnabled(false);
                result.setTemperatureEnabled(false);
                result.setWifiEnabled(false);
                result.setNoiseEnabled(false);
                result.setRequiredPrecision(-1);
                result.setTelephonyEnabled(false);

            } else {
                // location and cellular strength parameters for this contribution and battery state
                result.setLocationMinDistance(prefs.getInt(DistanceKey,
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM_BG));
                result.setLocationMinTime(prefs.getInt(MinTimeKey,
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM_BG));
                // The minimum cellular interval is read from the same key as the location minimum
                // time.
                result.setMinimumIntervalForCellularStrength(prefs.getInt(MinTimeKey,
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM_BG));
                result.setMaximumIntervalTimeForCellularStrength(prefs.getInt(MaxTimeKey,
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM_BG));
                // The cellular distance limits are read from the distance keys of this state.
                result.setMinimumDistanceForCellularStrength(prefs.getInt(DistanceKey,
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM_BG));
                result.setMaximumDistanceForCellularStrength(prefs.getInt(DistanceKey.replace("_MINDIST_", "_MAXDIST_"),
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXDIST_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXDIST_BMEDIUM_BG));
                result.setLocationType(prefs.getInt(locationTypeKey,
                        lastIsInCharge ? SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMEDIUM
                                : SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMEDIUM_BG));

                // when location is used, get the precision from here
                result.setRequiredPrecision(
                     prefs.getInt(
                       SmartMonitorConstants.SP_KEY_ESMPARS_MIN_LOCATION_PRECISION,
                       SmartMonitorConstants.SP_DEFVAL_ESMPARS_MIN_LOCATION_PRECISION
                     )
                   );

                // telephony settings from the user
                boolean isTelephonyEnabled = prefs.getBoolean(
                    SmartMonitorConstants.SP_KEY_ESMPARS_TELEPHONE_ENABLED_USER,
                    SmartMonitorConstants.SP_DEFVAL_ESMPARS_TELEPHONE_ENABLED_USER);
                result.setTelephonyEnabled(isTelephonyEnabled);
                // set WiFi Enabling from the user
                result.setWifiIsConfigEnabled(prefs.getBoolean(
                    SmartMonitorConstants.SP_KEY_ESMPARS_WIFI_ENABLED_USER,
                    SmartMonitorConstants.SP_DEFVAL_ESMPARS_WIFI_ENABLED_USER));

                // the battery minimum for Wi-Fi scans still applies
                result.setWifiEnabled(result.getWifiIsConfigEnabled() && minValueForBatteryWifiScan < lastBatteryPercMeasured);

                // set icon usage settings from user defintions
                result.setIconEnabled(false);
                result.setIconEnabled(prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_ICON_ENABLED_USER,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_ICON_ENABLED_USER));

                // set temperature usage settings from user definitions
                if (hasTemperature && prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_TEMPERATURE_ENABLED,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_TEMPERATURE_ENABLED)) {
                    result.setTemperatureEnabled(prefs.getBoolean(
                            SmartMonitorConstants.SP_KEY_ESMPARS_TEMPERATURE_ENABLED_USER,
                            SmartMonitorConstants.SP_DEFVAL_ESMPARS_TEMPERATURE_ENABLED_USER));
                } else {
                    result.setTemperatureEnabled(false);
                }
                // set Pressure usage settings from user definitions
                if (hasBarometer
                        && prefs.getBoolean(
                                SmartMonitorConstants.SP_KEY_ESMPARS_PRESSURE_ENABLED,
                                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PRESSURE_ENABLED)) {
                    result.setPressureEnabled(
                        prefs.getBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_PRESSURE_ENABLED_USER,
                          SmartMonitorConstants.SP_DEFVAL_ESMPARS_PRESSURE_ENABLED_USER)
                    );
                } else {
                    result.setPressureEnabled(false);
                }

                // set Humidity usage settings from user definitions
                if (hasHumidity && prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_HUMIDITY_ENABLED,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_HUMIDITY_ENABLED)) {
                    result.setHumidityEnabled(
                            prefs.getBoolean(
                              SmartMonitorConstants.SP_KEY_ESMPARS_HUMIDITY_ENABLED_USER,
                              SmartMonitorConstants.SP_DEFVAL_ESMPARS_HUMIDITY_ENABLED_USER
                            )
                    );
                } else {
                    result.setHumidityEnabled(false);
                }
                // set Noise usage settings from user definitions
                if (hasMicrophone && prefs.getBoolean(
                        SmartMonitorConstants.SP_KEY_ESMPARS_NOISE_ENABLED,
                        SmartMonitorConstants.SP_DEFVAL_ESMPARS_NOISE_ENABLED)) {
                    result.setNoiseEnabled(
                            prefs.getBoolean(
                                    SmartMonitorConstants.SP_KEY_ESMPARS_NOISE_ENABLED_USER,
                                    SmartMonitorConstants.SP_DEFVAL_ESMPARS_NOISE_ENABLED_USER
                            ));
                } else {
                    result.setNoiseEnabled(false);
                }
            }
        }
        // before returning the service configuration, put it into "ContinuousMode" if enabled
        result.setInContinuousMode(isInContinuousMode());
        return result;
    }

    /*** the battery state has changed*/
    public void batteryIsChanged(
            int batPerc,
            int batTemp,
            int batteryStatus,
            int powerLevel,
            int powerScale,
            int usbOrAcCharge
    ) {
        // the state before this change, to compare with the new one
        boolean oldInCharge = lastIsInCharge;
        int oldBatPerc = lastBatteryPercMeasured;

        initializeBatteryInfo(
                batteryStatus,
                usbOrAcCharge,
                powerLevel,
                powerScale,
                batTemp
        );

        boolean needToCheckOn =
                checkIfBatteryNeedNotification(oldBatPerc, oldInCharge, batPerc, lastIsInCharge);

        lastBatteryPercMeasured = batPerc;
        this.lastBatteryTempMeasured = batTemp;

        if (needToCheckOn)
        {
            notifyAllForNewConfiguration();
        }
    }

    /*** the device was plugged or unplugged in charge for the accumulator*/
    public void deviceIsInCharge(boolean isInCharge) {
        boolean beforeInCharge = lastIsInCharge;

        boolean changed = (beforeInCharge != isInCharge);
        lastIsInCharge = isInCharge;
        if (changed) {
            notifyAllForNewConfiguration();
        }
    }

    /*** called when the user decides to visit the application or leave it*/
    public void applicationChangeVisibility(boolean isVisible) {
        boolean oldApplicationVisibility = lastIsApplicationVisible;

        boolean changed = (oldApplicationVisibility != isVisible);

        lastIsApplicationVisible = isVisible;

        if (changed == true) {
            notifyAllForNewConfiguration();
        }
    }

    /*** user pushed the button to apply configuration from the preference user configuration */
    public void userChangedSettings() {
        // loading the new settings for the user
        String newResult = prefs.getString(
                SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBUTION_USER,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBUTION_USER);

        // Now we should know that we need to reload user settings when app wants to change them.
        needToLoadUserPreferences = true;

        // A non-numeric stored contribution throws NumberFormatException.
        lastUserContribution = Integer.parseInt(newResult);

        notifyAllForNewConfiguration();
    }

    /*** checks if there is a temperature sensor */
    public boolean hasTemperatureSensor() {
        return hasTemperature;
    }

    /*** checks if there is a pressure sensor */
    public boolean hasBarometerSensor() {
        return hasBarometer;
    }

    /*** checks if there is a humidity sensor */
    public boolean hasHumiditySensor() {
        return hasHumidity;
    }

    /*** notify all the listeners for the new configuration, after a delay */
    private void notifyAllForNewConfiguration() {
        // Any number of change events within the delay collapse into a single broadcast. The flag
        // is cleared only when the delayed task has run.
        if (notificationIsScheduled == false) {
            notificationIsScheduled = true;
            // Send an Intent with an action named "INTENT_CONFIGURATION_CHANGED"
            // Added after a timer pause
            new Timer()
                    .schedule(new notifyDelayedTask(), NOTIFY_INTERVAL);
        }
    }

    /*** checks if the values on the battery monitor represent a notification need */
    private boolean checkIfBatteryNeedNotification(
            int batPercBefore,
            boolean inChargeBefore,
            int batPerc,
            boolean inCharge
    ) {
        // 01- If state of battery doesn't change,
        //      WiFi interval doesn't change,
        //      then doesn't need to notify !
        boolean result =
                (batteryState(batPercBefore, inChargeBefore) != batteryState(batPerc, inCharge));

        // If the state band did not change, a crossing of the WiFi scan threshold in either
        // direction still requires a notification.
        if (result == false) {
            // check the crossing of the WiFi Scan check !!!

            if ( ( (batPercBefore < minValueForBatteryWifiScan)
                    &&
                    (batPerc >= minValueForBatteryWifiScan)
                 )
                    ||
                    ( (batPercBefore >= minValueForBatteryWifiScan)
                            &&
                      (batPerc < minValueForBatteryWifiScan)
                    ))
                {
                result = true;
            }
        }
        return result;
    }

    /*** converts the battery mesages to fragments*/
    private int batteryState(int batPerc, boolean inCharge) {
        // Charging always wins. Otherwise the thresholds are tested in ascending order with
        // inclusive bounds. With thresholds 15/30/60, for example, 10 gives NOK, 25 gives LOW, 50
        // gives MEDIUM and 80 gives OK.
        int stateOfBattery = BATTERY_OK; // the best state is the default
        if (inCharge) {
            stateOfBattery = BATTERY_MAX;
        } else {
            // check other fragments
            if (batPerc <= minvalueForBatteryNok) {
                stateOfBattery = BATTERY_NOK;
            }
            else if (batPerc <= minvalueForBatteryMedium) {
                stateOfBattery = BATTERY_LOW;
            }
            else if (batPerc <= minvalueForBatteryHigh) {
                stateOfBattery = BATTERY_MEDIUM;
            }
        }
        return stateOfBattery;
    }

    /*** get the battery fragment for the state*/
    private String getBatteryFragment(int stateOfBattery) {
        // BATTERY_NOK and BATTERY_MEDIUM both map to "BMEDIUM". Keys built for NOK are still
        // discarded, because that state takes the locked branch.
        String result = "BMEDIUM";
        switch (stateOfBattery) {
            case BATTERY_MAX : {
                result = "BMAX";
                break;
            }
            case BATTERY_LOW : {
                result = "BLOW";
                break;
            }
            case BATTERY_OK : {
                result = "BOK";
                break;
            }
        }
        return result;
    }

    /*** the contribution fragments*/
    private String getContributionFragment(int contributionLevel) {
        // Level 1 and any unlisted value fall back to the medium fragment. Level 3 selects the
        // fixed service-only configuration.
        String contribFragment = "CONTRIBMEDIUM";
        switch (contributionLevel) {
            case 0: {
                contribFragment = "CONTRIBLOW";
                break;
            }
            case 2: {
                contribFragment = "CONTRIBHIGH";
                break;
            }
            case 3: {
                contribFragment = "CONTRIBSER";
                break;
            }
        }
        return contribFragment;
    }

    /**
     * set the continuous mode time in milliseconds. While in continuous mode the service
     * uses the fixed fine grained configuration
     * @param howMuch in milliseconds
     */
    public void setContinuousMode(long howMuch) {
        try {
            // set continuous mode
            isInContinuousMode = true;
            timeToRemainInContinuousMode = howMuch;
            lastSetContinuousModeTime = System.currentTimeMillis();
            checkTime = new Timer();
            // This check fires only once, after NOTIFY_INTERVAL. Longer durations expire when
            // isInContinuousMode calls the check lazily. Any exception here is swallowed, which
            // can leave the mode set without a timer.
            checkTime.schedule(new TimerTask() { public void run() { checkTimeOfNotification(); } }, NOTIFY_INTERVAL);
            // apply new configuration
            notifyAllForNewConfiguration();
        } catch (Exception e)
        {
            // ignored
        }
    }

    /*** cancels the continuous mode*/
    public void cancelContinuousMode()
    {
        // A cancelled Timer cannot be reused. setContinuousMode always creates a new one.
        if (checkTime != null)
        {
            checkTime.cancel();
        }
        isInContinuousMode = false;
        lastSetContinuousModeTime = 0;
        timeToRemainInContinuousMode = 0;
        notifyAllForNewConfiguration();
    }

    /*** checks if the service is in continuous mode*/
    public boolean isInContinuousMode() {
        // Checking the mode can also end it and schedule a notification as a side effect.
        if (isInContinuousMode == false)
        {
            return false;
        }
        checkTimeOfNotification();
        return isInContinuousMode;
    }

    /*** ends the continuous mode once its time has run out*/
    private void checkTimeOfNotification()
    {
        // checks if the time of notify is exceeded
        if (System.currentTimeMillis() - lastSetContinuousModeTime > timeToRemainInContinuousMode)
        {
            isInContinuousMode = false;
            lastSetContinuousModeTime = 0;
            timeToRemainInContinuousMode = 0;
            notifyAllForNewConfiguration();
        }
    }

    /**
     * Checks whether physical signal cell strength reading can proceed BEFORE location measurement is performed
     * @param rawList List of CellInfo from the last reading
     * @param newCellList List of new CellInfo parameters that should be checked
     * @param lastInsertTime Time of the last insert
     */
    public boolean SignalStrengthCanProceedBeforeLocation(List<CellInfo> rawList,
                                                          List<CellInfo> newCellList,
                                                          long lastInsertTime) {

        // A last insert time of zero means nothing has been stored yet, so the first reading is
        // always allowed, whatever the lists hold.
        if (lastInsertTime == 0) {
            // this is the first measurement
            return true;
        }

        if (rawList == null) {
            return false;
        }

        if (newCellList == null) {
            return true;
        }

        // Both the configured interval and the current time are multiplied by ten, so
        // lastInsertTime has to be in the same scaled unit, the current milliseconds times ten.
        // For example, a minimum interval of 3000 becomes 30000 and is compared with that scaled
        // elapsed value.
        long minInterval = getMonitoringConfiguration().getMinimumIntervalForCellularStrength() * 10;
        long maxInterval = getMonitoringConfiguration().getMaximumIntervalTimeForCellularStrength() * 10;
        long timeSine = (System.currentTimeMillis() * 10) - lastInsertTime;

        // The bounds are inclusive. An elapsed value equal to the minimum is denied, and one equal
        // to the maximum is allowed. Only the band between them depends on whether the cells
        // changed.
        if (timeSine <= minInterval) {

            // If we are below the minimum measurement value of CellInfo we are NOT allowed
            // to take a new reading at this point.
            return false;
        } else if (timeSine >= maxInterval) {

            // If we have passed the maximum interval, a new reading is allowed
            return true;
        }

        // If the cells are the same in both lists, the reading is denied
        if (CellInfoUtils.sameCells(rawList, newCellList) == true) {

            // Same cell is still present ==> Signal will be denied
            return false;
        }
        // At this point, there is a change of cell
        return true;
    }

    /**
     * Checks whether a reading of the Cell strength can be safely proceeded
     * @param rawCellList      Raw (starting) list of cell towers
     * @param newCellList     New (latest) list of cell towers
     * @param rawLocation  The geographical location of the starting reading
     * @param newLocation Current geographical location
     * @param lastInsertTime Time of the last insert
     * @return Whether the reading can proceed
     */
    public boolean SignalStrengthCanProceedAfterLocation(List<CellInfo> rawCellList,
                                                         List<CellInfo> newCellList,
                                                         Location rawLocation,
                                                         Location newLocation,
                                                         long lastInsertTime) {

        // Pre-condition until conditions are fulfilled
        boolean retVal = false;

        // 00- Geographical location (starting) should not be NULL
        if (rawLocation == null) {

            // This is invalid case
            return false;
        }

        // 01- Start list cannot be NULL
        if (rawCellList == null) {

            // This is invalid case
            return false;
        }

        // 02- End list is NULL ==> proceed
        if (newCellList == null) {
            // A missing new list is treated as a change and allowed, while a missing start list or
            // start location is always denied.
            return true;
        }

        // 03- The cell list has changed ==> proceed
        if (CellInfoUtils.sameCells(rawCellList, newCellList) == false) {

            // Change of cell
            return true;
        }

        // 04- If everything else is the same, BUT the GEO location is null ==> return true
        if (newLocation == null) {
            // Approval of sending CellList through
            return true;
        }

        // Check whether location has "moved far away" from old position
        float[] distArray = new float[1];
        // The distance in metres is written into distArray[0].
        Location.distanceBetween(rawLocation.getLatitude(), rawLocation.getLongitude(),
                                 newLocation.getLatitude(), newLocation.getLongitude(), distArray);

        // Check on whether Movement has occured
        if (distArray[0] >= getMonitoringConfiguration().getMaximumDistanceForCellularStrength()) {

            // We are no longer at the same place
            return true;
        }

        // proceed only if the maximum interval has passed
        long maxInterval = (getMonitoringConfiguration().getMaximumIntervalTimeForCellularStrength() * 10);
        long timeSine = (System.currentTimeMillis() * 10) - lastInsertTime;

        // If the location between two cells has remained the same,
        // but a long enough time has passed by, we should approve
        if ( (distArray[0] <= getMonitoringConfiguration().getMinimumDistanceForCellularStrength())
                && (timeSine >=  maxInterval)) {

            return true;
        }

        // All other cases are denied
        return retVal;
    }

    /**
     * This method has no effect. Calling it changes no state.
     */
    public void setBatteryInfoInitialized(boolean b) {
    }

    /*** Sends an Intent with an action named "INTENT_CONFIGURATION_CHANGED"
     * and allows a new notification to be scheduled
     */
    class notifyDelayedTask extends TimerTask {

        public notifyDelayedTask() {
        }

        @Override
        public void run() {
            // Build intent here!
            Intent intent = new Intent(SmartMonitorConstants.INTENT_CONFIGURATION_CHANGED);
            // The context is read when the task runs, so a context swapped in by Instance during
            // the delay is the one used.
            actualContext.sendBroadcast(intent);
            // Clearing the flag after the send lets the next change schedule a new broadcast.
            notificationIsScheduled = false;
        }
    }
}
