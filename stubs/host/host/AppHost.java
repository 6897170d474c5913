// The host that starts the app as Android would: Robolectric, the Android host here, starts the
// launcher activity that the manifest declares, with the stand-in server of stubs/server running.
// Run by the README's start command; not one of the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import eu.europa.ec.netbravo.R;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application context = RuntimeEnvironment.getApplication();
        AndroidHost.install(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(launch);

        View accept = activity.findViewById(R.id.splash_disclaimerCheck);
        idle(2);
        // Unlike a real device, no user acts here: if the disclaimer checkbox is shown after two
        // seconds, the host ticks it and presses next itself.
        if (accept != null && accept.isShown()) {
            System.out.println("[host] the user accepts the disclaimer");
            accept.performClick();
            activity.findViewById(R.id.splash_next).performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = start(next);
        }
        // Unlike Android, where the app runs until it is closed, the host stops after host.seconds
        // seconds (20 by default).
        int seconds = Integer.getInteger("host.seconds", 20);
        for (int i = 0; i < seconds; i++) {
            idle(1);
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.out.println("[host] " + i + "s: showing " + f.getClass().getSimpleName());
                }
            }
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[host] starting " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < 10 * seconds; i++) {
            AndroidHost.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
