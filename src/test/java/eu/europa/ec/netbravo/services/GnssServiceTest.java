/*
 * Drives the app's GNSS logging end to end under Robolectric. MainUIActivity starts GNSS, and the
 * shadow LocationManager feeds measurement events, last known locations and a satellite status.
 * AndroidHost runs started services and the main looper until rows appear in the measurements
 * database. The test then decodes the stored GZIP streams with DataInputStream in the field order
 * it expects and compares them with what was fed. Each test starts with a fresh host install, a
 * granted fine-location permission and a data source over the test database.
 */
package eu.europa.ec.netbravo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.GnssAutomaticGainControl;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.db.model.GnssMeasurementEventEnvelope;
import eu.europa.ec.netbravo.imlib.db.tables.ITable.RowState;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class GnssServiceTest {
    /**
     * Carrier frequencies in Hz of the GPS L1 and L5 bands. They tag the AGC entries and the
     * status satellite.
     */
    public static final long L1 = 1575420000L;
    public static final long L5 = 1176450000L;

    private Application app;
    private ShadowLocationManager locations;
    private TestResultDataSource stored;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf(app.getSystemService(LocationManager.class));
        stored = new TestResultDataSource(new MeasurementsSqlHelper(app, ConfigurationHelper.isApplicationRunningInTest(app)));
    }

    /** An event of GPS satellites 3 and 7 and Galileo 11, with AGC levels on GPS L1 and L5. */
    public static GnssMeasurementsEvent event(double l1Level) {
        // Only the full bias, discontinuity count and time are set on the clock, which readEvent
        // relies on when it expects a single flag bit.
        GnssClock clock = new GnssClock();
        clock.setFullBiasNanos(-7L);
        clock.setHardwareClockDiscontinuityCount(2);
        clock.setTimeNanos(123456L);
        // The measurements have C/N0 of 40, 35 and 30 dB-Hz. The L1 AGC level varies per call so
        // stored events can be told apart.
        return new GnssMeasurementsEvent.Builder().setClock(clock).setIsFullTracking(true)
                .setMeasurements(measurement(1, 3, 40), measurement(1, 7, 35), measurement(6, 11, 30))
                .setGnssAutomaticGainControls(agc(L1, l1Level), agc(L5, -35)).build();
    }

    private static GnssMeasurement measurement(int constellation, int svid, double cn0) {
        GnssMeasurement m = new GnssMeasurement();
        m.setConstellationType(constellation);
        m.setSvid(svid);
        m.setCn0DbHz(cn0);
        return m;
    }

    /**
     * Both AGC entries are tagged constellation 1, which readEvent asserts for each.
     */
    private static GnssAutomaticGainControl agc(long frequency, double level) {
        return new GnssAutomaticGainControl.Builder().setConstellationType(1).setCarrierFrequencyHz(frequency)
                .setLevelDb(level).build();
    }

    /**
     * Longitude is fixed at 8.6, so only the latitude tells the GPS and network fixes apart.
     */
    private static Location fix(String provider, double lat) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(8.6);
        return location;
    }

    /**
     * Polls up to 200 times, sleeping 10 ms and running the host each time, so about 2 seconds in
     * all, until both counters reach their targets. It then asserts exact counts, so an extra
     * stored row also fails.
     */
    private void waitStored(long events, long statuses) throws InterruptedException {
        for (int i = 0; i < 200 && (stored.getGnssEventsCounter(RowState.ALL) < events
                || stored.getGnssStatusCounter(RowState.ALL) < statuses); i++) {
            Thread.sleep(10);
            AndroidHost.run();
        }
        assertEquals(events, stored.getGnssEventsCounter(RowState.ALL));
        assertEquals(statuses, stored.getGnssStatusCounter(RowState.ALL));
    }

    /**
     * Each stored stream is GZIP-compressed DataOutput data.
     */
    private static DataInputStream decoded(byte[] stream) throws Exception {
        return new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(stream)));
    }

    /** Reads one stored event by the serializers' format: [AGC levels..., (constellation, svid, cn0) per measure]. */
    private static List<Double> readEvent(DataInputStream in) throws Exception {
        List<Double> read = new ArrayList<>();
        assertTrue(in.readBoolean() && in.readBoolean()); // has full tracking, full tracking
        assertEquals(1 << 6, in.readInt()); // clock: only the full bias is present
        assertEquals(-7L, in.readLong());
        assertEquals(2, in.readInt());
        assertEquals(123456L, in.readLong());
        // AGC block: a count, then per entry a long, the constellation and the level. Only the
        // level is kept.
        for (int agcs = in.readInt(); agcs > 0; agcs--) {
            in.readLong();
            assertEquals(1, in.readInt());
            read.add(in.readDouble());
        }
        // Per measurement: a flags int (0), a double, an int, a double, C/N0, constellation, 40
        // skipped bytes, svid and a last double. The list gets constellation, svid and C/N0 in
        // that order, so each measure adds three values.
        for (int measures = in.readInt(); measures > 0; measures--) {
            assertEquals(0, in.readInt()); // no optional field
            in.readDouble();
            in.readInt();
            in.readDouble();
            double cn0 = in.readDouble();
            read.add((double) in.readInt());
            in.skipBytes(4 + 8 + 8 + 8 + 8 + 4);
            read.add((double) in.readInt());
            read.add(cn0);
            in.readDouble();
        }
        // Nothing may follow the last measurement.
        assertEquals(-1, in.read());
        return read;
    }

    @Test
    public void eventsAreStoredWithTheLastLocationsAndStatusesDecodeToWhatWasFed() throws Exception {
        // startGnss followed by a host run lets any service it starts be created and run its start
        // command before events are sent.
        MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        // With sending enabled, the first stored event carries getLogMeasures true and its
        // measurements.
        ConfigurationHelper.enableGnssSendMeasures(main, true);
        main.startGnss(true);
        AndroidHost.run();

        locations.sendGnssMeasurementsEvent(event(-30.5)); // no location known yet: not stored
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 45.8));
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 45.9));
        // With both last known locations set, this event is stored and its location stream holds
        // both fixes.
        locations.sendGnssMeasurementsEvent(event(-30.5));
        locations.sendGnssStatus(new GnssStatus.Builder()
                .addSatellite(1, 3, 40f, 30f, 120f, true, false, true, true, L1, false, 0f).build());
        // One event and one status row are expected; the event sent before any location is not
        // among them.
        waitStored(1, 1);
        ConfigurationHelper.enableGnssSendMeasures(main, false); // read anew for every event
        // This second event has an L1 level of -31 to tell it apart.
        locations.sendGnssMeasurementsEvent(event(-31));
        waitStored(2, 1);

        // ids[0] holds the -30.5 event and ids[1] the -31 one, as the decoded levels confirm.
        long[] ids = stored.getGnssEventsIdsWithState(RowState.NEW);
        GnssMeasurementEventEnvelope first = stored.readGnssMeasure(ids[0]);
        assertTrue(first.getLogMeasures());
        assertEquals(45.8, first.getLat(), 0);
        // Two AGC levels, then constellation, svid and C/N0 for each of the three measurements.
        assertEquals(List.of(-30.5, -35.0, 1.0, 3.0, 40.0, 1.0, 7.0, 35.0, 6.0, 11.0, 30.0),
                readEvent(decoded(first.getGnssEventStream())));
        // The second event decodes to only its two AGC levels: it was stored without measurements
        // once sending was disabled.
        assertEquals(List.of(-31.0, -35.0), readEvent(decoded(stored.readGnssMeasure(ids[1]).getGnssEventStream())));

        // Location stream: a count, then per fix the latitude, the longitude, one more double, the
        // provider name as its length and chars, and 80 skipped bytes. GPS comes before network.
        DataInputStream in = decoded(first.getGnssLocationsStream());
        assertEquals(2, in.readInt());
        for (String provider : new String[]{"gps", "network"}) {
            assertEquals(provider.equals("gps") ? 45.8 : 45.9, in.readDouble(), 0);
            assertEquals(8.6, in.readDouble(), 0);
            in.readDouble();
            assertEquals(provider.length(), in.readInt());
            for (char c : provider.toCharArray()) {
                assertEquals(c, in.readChar());
            }
            in.skipBytes(8 * 10);
        }
        assertEquals(-1, in.read());

        in = decoded(stored.readGnssStatus(stored.getGnssStatusesIdsWithState(RowState.NEW)[0]).getGnssStatusStream());
        assertEquals(1, in.readInt());
        assertEquals(1 << 2, in.readInt()); // carrier frequency present, baseband C/N0 not
        assertTrue(in.readBoolean());
        assertEquals(120f, in.readFloat(), 0);
        // The frequency is stored as a float, so L1 goes through the same long-to-float rounding
        // before the exact comparison.
        assertEquals(L1, in.readFloat(), 0);
        assertEquals(40f, in.readFloat(), 0);
        assertEquals(1, in.readInt());
        assertEquals(30f, in.readFloat(), 0);
        assertEquals(3, in.readInt());
        assertFalse(in.readBoolean());
        assertTrue(in.readBoolean());
        assertEquals(-1, in.read());
    }
}
