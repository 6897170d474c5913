package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import host.AndroidHost;
import stubserver.StandInServer;

/** The main screen of a new app process, against the stand-in server, and waits on what it does. */
final class MainScreen {
    /**
     * Only static helpers; never instantiated.
     */
    private MainScreen() {
    }

    static MainUIActivity start() throws Exception {
        StandInServer.start();
        AndroidHost.install(RuntimeEnvironment.getApplication());
        MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission request
        return main;
    }

    /** Taps the drawer row of the menu item, as the drawer's list does. */
    static void open(MainUIActivity main, int itemId) {
        // The top list is searched before the bottom one, and the first row carrying the id is
        // tapped.
        for (int list : new int[]{R.id.top_menu, R.id.bottom_menu}) {
            ListView menu = main.findViewById(list);
            ListAdapter rows = menu.getAdapter();
            for (int position = 0; position < rows.getCount(); position++) {
                if (((MenuItem) rows.getItem(position)).getItemId() == itemId) {
                    // The row's own view, position and id are passed, so the drawer's listener
                    // receives the same arguments as on a real tap.
                    menu.performItemClick(rows.getView(position, null, menu), position, rows.getItemId(position));
                    idle(100);
                    return;
                }
            }
        }
        // Reached only when neither list has a row for the item.
        throw new AssertionError("no drawer row");
    }

    /** Runs the main looper for a while of its clock, letting real time pass for the network. */
    static void idle(long millis) {
        // Each round advances the looper clock by 20 ms and sleeps 5 ms of real time. For example,
        // idle(100) takes 5 rounds: 100 ms of looper time and about 25 ms of sleep.
        for (long done = 0; done < millis; done += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles until the condition holds, at most 600 rounds. */
    static void waitFor(BooleanSupplier condition) {
        // idle(50) runs 3 rounds of 20 ms, so the 600-round limit allows about 36 s of looper time
        // and 9 s of real sleep.
        for (int round = 0; !condition.getAsBoolean(); round++) {
            assertTrue("timed out", round < 600);
            idle(50);
        }
    }

    /** The message of the alert dialog shown last, or null when none is showing. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns any CharSequence message into a String. A showing dialog with no
        // message gives "null", not null.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }
}
