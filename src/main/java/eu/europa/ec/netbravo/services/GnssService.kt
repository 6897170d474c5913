package eu.europa.ec.netbravo.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import eu.europa.ec.netbravo.R
import eu.europa.ec.netbravo.UI.MainUIActivity
import eu.europa.ec.netbravo.beans.LocalGnssMeasurementsEvent
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper
import eu.europa.ec.netbravo.common.service.AbstractService
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource
import eu.europa.ec.netbravo.imlib.db.model.GnssLocation
import eu.europa.ec.netbravo.imlib.db.model.GnssLocations
import eu.europa.ec.netbravo.imlib.db.model.GnssMeasurementEventEnvelope
import eu.europa.ec.netbravo.imlib.db.model.GnssStatusEnvelope
import eu.europa.ec.netbravo.measures.GnssEventSummary
import eu.europa.ec.netbravo.utils.Serialization.Base.CompactSerializerFactory
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs as a foreground service that, on ACTION_START, subscribes to location updates from the GPS,
 * network and fused providers and to GNSS raw-measurement and satellite-status callbacks. It turns
 * each callback into a timestamped, serialized envelope written through TestResultDataSource.
 * ACTION_STOP undoes every registration and stops the service.
 */
class GnssService : AbstractService(), LocationListener {
    companion object {
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
        const val CHANNEL = "gnsschannel"
        @JvmField
        val LOG_TAG = "GnssService"
        const val NO_LOG = false
        /**
         * Used as the Message what code when a GnssEventSummary is sent from the measurement
         * callback.
         */
        const val MSG_GNSS_SUMMARY_INFO = 20

        /**
         * Logging of measures is switched on only when a start intent carries this extra with the
         * exact value LOG_MEASURES_VAL; absent or different values leave the flag unchanged.
         */
        const val LOG_MEASURES_KEY = "LOG_MEASURES"
        const val LOG_MEASURES_VAL = "1"

        /**
         * GPS fixes are requested every 1000 ms; the 60000 ms network rate below is also reused
         * for the fused provider.
         */
        private val LOCATION_RATE_GPS_MS = TimeUnit.SECONDS.toMillis(1)
        private val LOCATION_RATE_NETWORK_MS = TimeUnit.SECONDS.toMillis(60)
    }

    /**
     * Stays null until start() runs, so the safe-call chains in stop() and the callbacks do
     * nothing before then.
     */
    private var mLocationManager: LocationManager? = null
    /**
     * Can become true only on API 31 or later, when start() finds the fused provider enabled; the
     * measurement callback reads it before asking for a fused last-known location.
     */
    private var isFusedProviderEnabled: Boolean = false
    /**
     * Nothing resets this to false, so once any start intent sets it, it stays true for the life
     * of this instance and is copied into every later measurement envelope.
     */
    var logMeasures: Boolean = NO_LOG

    /**
     * Assigned in onCreate, which the framework runs before onStartCommand, so the callbacks
     * registered in start() always find it initialized.
     */
    private lateinit var internetDS: TestResultDataSource

    override fun getChannelId(): String {
        return "GNSSSERVICE"
    }

    override fun onReceiveMessage(msg: Message) {

    }
    override fun getNotification(): Notification {
        // Tapping the ongoing notification opens MainUIActivity; FLAG_IMMUTABLE keeps the wrapped
        // intent from being altered by the receiver.
        val notificationIntent = Intent(this, MainUIActivity::class.java)
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = Notification.Builder(this, getChannelId())
            .setContentTitle(applicationContext.resources.getString(R.string.notification_title_gnssservice))
            .setContentText(applicationContext.resources.getString(R.string.notification_description_gnssservice))
            .setSmallIcon(R.drawable.srm_icon)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
        // setForegroundServiceBehavior exists only from API 31; IMMEDIATE asks the system to show
        // the notification without its usual deferral.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
        }
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        // The test-mode flag from ConfigurationHelper is passed to the SQL helper, so test runs
        // and normal runs can use different storage.
        val database = MeasurementsSqlHelper(applicationContext, ConfigurationHelper.isApplicationRunningInTest(applicationContext))
        internetDS = TestResultDataSource(database)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        // A null intent, as on a system restart, skips both action handling and the extra check;
        // an unrecognised action is ignored.
        if(action != null) {
            when (action) {
                ACTION_START -> start()
                ACTION_STOP -> stop()
            }
        }
        if(intent != null) {
            if(intent.getStringExtra(LOG_MEASURES_KEY) != null && intent.getStringExtra(LOG_MEASURES_KEY).equals(LOG_MEASURES_VAL)) {
                logMeasures = true
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStartService() {
    }

    private fun start() {
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Provider state is sampled once here, so a provider enabled after start() is not used
        // until start() runs again.
        var isGpsProviderEnabled = mLocationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)?:false
        var isNetworkProviderEnabled = mLocationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)?:false
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) isFusedProviderEnabled = mLocationManager?.isProviderEnabled(LocationManager.FUSED_PROVIDER)?:false

        if(isGpsProviderEnabled) {
            // The three GPS registrations share one try, so a SecurityException from the first
            // skips the measurement and status callbacks too.
            try {
                // A minimum distance of 0f makes updates depend on time alone.
                mLocationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_RATE_GPS_MS, 0f, mLocationListener)
                mLocationManager?.registerGnssMeasurementsCallback(gnssMeasurementsEventListener)
                mLocationManager?.registerGnssStatusCallback(gnssStatusListener)
            } catch (se: SecurityException) {
                SmartDebugUtils.logError(this.javaClass.simpleName,"GPS provider is not enabled by security",se)
            }
        }
        if(isNetworkProviderEnabled) {
            try {
                // Network updates go to the service's own LocationListener, which stop() removes
                // separately from mLocationListener.
                mLocationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_RATE_NETWORK_MS, 0f, this)
            }catch (se: SecurityException) {
                SmartDebugUtils.logError(this.javaClass.simpleName,"Network provider is not enabled by security",se)
            }
        }

        if(isFusedProviderEnabled) {
            try {
                // The version check is repeated because FUSED_PROVIDER only exists from API 31.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mLocationManager?.requestLocationUpdates(
                        LocationManager.FUSED_PROVIDER,
                        LOCATION_RATE_NETWORK_MS,
                        0f,
                        mLocationListener
                    )
                }
            }catch (se: SecurityException) {
                SmartDebugUtils.logError(this.javaClass.simpleName,"Fused provider is not enabled by security",se)
            }
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The service goes to the foreground in super.onStartCommand, with getNotification() on
        // the channel it creates first.

    }
    /**
     * Receives GPS and fused updates but ignores them; the fixes are read back later through
     * getLastKnownLocation in the measurement callback.
     */
    private val mLocationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
        }

        override fun onProviderEnabled(s: String) {}
        override fun onProviderDisabled(s: String) {}
    }

    private val gnssMeasurementsEventListener: GnssMeasurementsEvent.Callback =object : GnssMeasurementsEvent.Callback() {
        // For each measurement batch: take the current time, read the last known locations, send a
        // summary to clients, then store the event only if at least one location is known.
        override fun onGnssMeasurementsReceived(event: GnssMeasurementsEvent) {
            val date = Date(System.currentTimeMillis())
            // Any of these can be null when a provider has no fix yet; nulls are left out of the
            // list below.
            var networkLocation = mLocationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            var gpsLocation = mLocationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            var fusedLocation : Location? = null
            if(isFusedProviderEnabled && mLocationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                fusedLocation = mLocationManager?.getLastKnownLocation(LocationManager.FUSED_PROVIDER)
            }
            SmartDebugUtils.logInfo(LOG_TAG,"Gnss Measurement event received")
            val gePayload = GnssEventSummary(event)
            // The summary is sent even when no location is known and nothing gets stored.
            this@GnssService.send(Message.obtain(null,MSG_GNSS_SUMMARY_INFO,gePayload))

            val locations = GnssLocations()
            // List order is GPS, fused, network; for example, with only a network fix the list
            // holds one entry.
            if(gpsLocation != null) locations.gnssLocations.add(GnssLocation(gpsLocation))
            if(fusedLocation != null) locations.gnssLocations.add(GnssLocation(fusedLocation))
            if(networkLocation != null) locations.gnssLocations.add(GnssLocation(networkLocation))
            if (locations.gnssLocations.size > 0) {
                try {
                    // The sendGnssMeasures setting is read on every event, so a configuration
                    // change takes effect with the next batch.
                    val serializableDevGnss = this@GnssService.cleanEvent(event, ConfigurationHelper.sendGnssMeasures(application))
                    val serializedDevGnss = CompactSerializerFactory.GetSerializer(serializableDevGnss).encodeToBytes(true)
                    val serializableGnssLocations = locations
                    val serializedGnssLocations = CompactSerializerFactory.GetSerializer(serializableGnssLocations).encodeToBytes(true)
                    // The envelope keeps the raw Location objects alongside both byte arrays and
                    // the current logMeasures value.
                    val gnssMeasurementEvent = GnssMeasurementEventEnvelope(date, gpsLocation,networkLocation, fusedLocation, serializedDevGnss,serializedGnssLocations, logMeasures)
                    // A new single-thread executor is made per event; shutdown() right after
                    // execute() still lets the queued task run and then ends the thread. The task
                    // posts the insert to the main looper, so the write itself runs on the main
                    // thread.
                    val backgroundExecutor = Executors.newSingleThreadExecutor()
                    val handler = Handler(Looper.getMainLooper())
                    backgroundExecutor.execute {
                        handler.post {
                            internetDS.insertNewGnssEvent(gnssMeasurementEvent)
                        }
                    }
                    backgroundExecutor.shutdown()
                }catch (ie: IOException) {
                    SmartDebugUtils.logError(LOG_TAG,"GnssMeasurementEvent serialization unknown error: ${ie.message}",ie)
                } catch (noSuchAlgoExc: NoSuchAlgorithmException) {
                    SmartDebugUtils.logError(LOG_TAG,"GnssMeasurementEvent serialization algorithm error: ${noSuchAlgoExc.message}",noSuchAlgoExc)
                }
            }

        }
        override fun onStatusChanged(status: Int) {}
    }

    private val gnssStatusListener: GnssStatus.Callback = object : GnssStatus.Callback() {
        // These lifecycle callbacks only delegate to the base class; nothing is recorded for
        // start, stop or first fix.
        override fun onStarted() {
            super.onStarted()
        }
        override fun onStopped() {
            super.onStopped()
        }
        override fun onFirstFix(ttffMillis: Int) {
            super.onFirstFix(ttffMillis)
        }
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            try {
                val date = Date(System.currentTimeMillis())
                // Unlike measurement batches, each status update is stored whether or not any
                // location is known.
                val gsEvent = CompactSerializerFactory.GetSerializer(status).encodeToBytes(true)
                val gsEventPayload = GnssStatusEnvelope(date, gsEvent)
                val backgroundExecutor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                backgroundExecutor.execute {
                    handler.post {
                        internetDS.insertNewGnssStatus(gsEventPayload)
                    }
                }
                backgroundExecutor.shutdown()
            }catch (ie: IOException) {
                SmartDebugUtils.logError(LOG_TAG,"gnssStatusListener unknown error: ${ie.message}",ie)
            } catch (noSuchAlgoExc: java.security.NoSuchAlgorithmException) {
                SmartDebugUtils.logError(LOG_TAG,"gnssStatusListener serialization algorithm error: ${noSuchAlgoExc.message}",noSuchAlgoExc)
            }
        }
    }

    private fun cleanEvent(
        event: GnssMeasurementsEvent,
        sendMeasures: Boolean
    ): LocalGnssMeasurementsEvent {
        // The sendMeasures flag is handed to LocalGnssMeasurementsEvent, which builds the object
        // that gets serialized.
        return LocalGnssMeasurementsEvent(event,sendMeasures)

    }

    private fun stop() {
        // Both location listeners are removed and both GNSS callbacks unregistered; if start()
        // never ran, mLocationManager is null and these calls are skipped.
        mLocationManager?.removeUpdates(mLocationListener)
        mLocationManager?.removeUpdates(this)
        mLocationManager?.unregisterGnssMeasurementsCallback(gnssMeasurementsEventListener)
        mLocationManager?.unregisterGnssStatusCallback(gnssStatusListener)
        // Passing true removes the ongoing notification as the service leaves the foreground,
        // before stopSelf ends it.
        stopForeground(true)
        stopSelf()
    }

    override fun onStopService() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
    }
}
