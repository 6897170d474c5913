/*
 * Robolectric test of the first-run disclaimer. The launcher activity shows the disclaimer with
 * its next button disabled until the acceptance box is ticked, then starts MainUIActivity. A
 * second launch goes straight to MainUIActivity.
 */
package eu.europa.ec.netbravo.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.europa.ec.netbravo.R;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void newProcess() throws Exception {
        AndroidHost.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Launches whatever activity the manifest names as launcher, found through the package
     * manager's launch intent, so the test does not name that activity's class.
     */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    @Test
    public void disclaimerMustBeAcceptedOnceBeforeTheMainScreen() throws Exception {
        Activity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_disclaimerParent).getVisibility());

        assertFalse(splash.findViewById(R.id.splash_next).isEnabled());

        splash.findViewById(R.id.splash_disclaimerCheck).performClick();
        splash.findViewById(R.id.splash_next).performClick();
        // The started intent is read from the shadow and MainUIActivity is built from it by hand,
        // since Robolectric does not start the next activity itself; a filled drawer shows that
        // the main screen was set up.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainUIActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainUIActivity.class, next).setup().get();
        assertTrue(((ListView) main.findViewById(R.id.top_menu)).getCount() > 0);

        // A fresh launch in the same test finds the acceptance already kept and forwards at once.
        Activity again = launch();
        assertEquals(MainUIActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
