/*
 * Drives the jamming monitor screen through the whole GNSS life cycle under Robolectric. Setup
 * grants fine location and gives the GPS provider a last known fix. The test then enables the GNSS
 * menu entry, opens the screen, starts the service and feeds it measurement events through the
 * shadow location manager. The checks follow the screen's counters, AGC values, colours and chart,
 * then a recreation of the activity and the stop of the service, whose notice must then be gone.
 */
package eu.europa.ec.netbravo.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.fragments.JammingMonitoringFragment;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.services.GnssService;
import eu.europa.ec.netbravo.services.GnssServiceTest;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class JammingMonitorTest {
    private ShadowLocationManager locations;
    private View screen;

    @Before
    public void newProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Kept so feed can push measurement events into the shadow location manager.
        locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The channels of the notices shown, each of which must exist. */
    private List<String> channels() {
        // Each posted notice's channel is also asserted to exist, so a notice on an unknown
        // channel fails the test here.
        NotificationManager notifications = screen.getContext().getSystemService(NotificationManager.class);
        List<String> channels = new ArrayList<>();
        for (StatusBarNotification posted : notifications.getActiveNotifications()) {
            channels.add(posted.getNotification().getChannelId());
            assertNotNull(notifications.getNotificationChannel(posted.getNotification().getChannelId()));
        }
        return channels;
    }

    private void feed(int events, double l1Level) {
        for (int i = 0; i < events; i++) {
            // AndroidHost.run after each event lets the app handle it before the next one, so the
            // counts below follow events one by one.
            locations.sendGnssMeasurementsEvent(GnssServiceTest.event(l1Level));
            AndroidHost.run();
        }
    }

    @Test
    public void jammingMonitorShowsConstellationsAndAgcLevelsWhileGnssRuns() {
        ActivityController<MainUIActivity> controller = Robolectric.buildActivity(MainUIActivity.class).setup();
        MainUIActivity main = controller.get();
        ListView menu = main.findViewById(R.id.top_menu);
        // Enabling GNSS adds one entry at the end, so its index is the old count.
        int withoutGnss = menu.getCount();
        ConfigurationHelper.enableGnssFunctionality(main, true);
        // The menu is rebuilt so the new setting shows up in the list.
        main.invalidateMenu();
        assertEquals(withoutGnss + 1, menu.getCount());
        menu.performItemClick(null, withoutGnss, menu.getAdapter().getItemId(withoutGnss));
        AndroidHost.run();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_scene) instanceof JammingMonitoringFragment);
        screen = main.getSupportFragmentManager().findFragmentById(R.id.main_scene).requireView();

        screen.findViewById(R.id.jamming_btn_start).performClick();
        AndroidHost.run();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jamming_btn_stop).getVisibility());
        // the service's ongoing notice is on the channel it created, and goes when it stops
        assertTrue(channels().contains("GNSSSERVICE"));
        // After one event the max is not known yet, because calibration has just begun.
        feed(1, -30);
        assertEquals("2", text(R.id.nr_constellation_1));
        assertEquals("1", text(R.id.nr_constellation_6));
        assertEquals("1575.42 MHz", text(R.id.tx_freq_1_1));
        assertEquals("1176.45 MHz", text(R.id.tx_freq_1_2));
        assertEquals("computing max...", text(R.id.tx_max_1_1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cell_1_1).getVisibility());
        // 30 calibration events and a full window of 15 give the max; 15 events 10 dB lower then stand out
        feed(44, -30);
        // 45 events in all (1 + 44), every one at -30 dB: 30 for calibration and 15 filling the
        // window.
        assertEquals("Max: -30.0dB", text(R.id.tx_max_1_1));
        assertEquals("0.0dB", text(R.id.tx_val_1_1));
        feed(15, -40);
        // The shown value is the drop below the max: -30 - (-40) = 10 dB, drawn in the colour
        // checked next.
        assertEquals("10.0dB", text(R.id.tx_val_1_1));
        assertEquals(Color.parseColor("#da434a"), ((TextView) screen.findViewById(R.id.tx_val_1_1)).getCurrentTextColor());
        LineChart chart = screen.findViewById(R.id.agcChart);
        // One chart entry per event so far: 1 + 44 + 15 = 60.
        assertEquals(60, chart.getData().getDataSetByLabel("1-" + (double) GnssServiceTest.L1, false).getEntryCount());

        // a tap on a frequency highlights its line
        screen.findViewById(R.id.cell_1_2).performClick();
        assertEquals(Color.LTGRAY, ((ColorDrawable) screen.findViewById(R.id.freq_container_1_2).getBackground()).getColor());
        assertNotNull(chart.getData().getDataSetByLabel("1-" + (double) GnssServiceTest.L5 + "-highLight", false));

        // turned, the screens are made again, and only the new one takes the updates
        controller.recreate();
        AndroidHost.run();
        // The view is looked up again because recreate replaces the fragment.
        screen = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_scene).requireView();
        feed(1, -30);
        assertEquals("2", text(R.id.nr_constellation_1));
        // chart still refers to the old screen's chart, which stays at 60 entries after the new
        // event.
        assertEquals(60, chart.getData().getDataSetByLabel("1-" + (double) GnssServiceTest.L1, false).getEntryCount());

        screen.findViewById(R.id.jamming_btn_stop).performClick();
        AndroidHost.run();
        // The service must have stopped itself, not been stopped from outside.
        assertTrue(shadowOf(AndroidHost.get(GnssService.class)).isStoppedBySelf());
        assertFalse(channels().contains("GNSSSERVICE"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jamming_btn_start).getVisibility());
        feed(1, -30);
        // An event after the stop adds nothing to the old chart.
        assertEquals(60, chart.getData().getDataSetByLabel("1-" + (double) GnssServiceTest.L1, false).getEntryCount());
    }
}
