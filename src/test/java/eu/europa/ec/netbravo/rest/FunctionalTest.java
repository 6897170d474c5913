/*
 * Checks the app's start against StandInServer. It expects one authentication, a configuration
 * whose hash equals the server's current one, the speed host parameters read from it, and the
 * upload work enqueued. The server's configuration is then changed and the app started again,
 * which must load the new configuration while reusing the stored token. The original configuration
 * is put back whatever the outcome.
 */
package eu.europa.ec.netbravo.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.services.UploadWorker;
import host.AndroidHost;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FunctionalTest {
    private StandInServer server;
    private Application app;

    @Before
    public void newProcess() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // AndroidHost.install gives each test a fresh app process; the test calls it again to act
        // as a later start.
        AndroidHost.install(app);
    }

    /** Idles the main looper, where Volley delivers, until done (20 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app's main screen and waits until the configuration refresh is done. */
    private Functional start() throws InterruptedException {
        Robolectric.buildActivity(MainUIActivity.class).setup();
        Functional functional = Functional.Instance(app);
        await(functional::isConfigurationLoaded);
        return functional;
    }

    private long authentications(String instanceId) {
        // Counts only the authenticate requests whose body carries this instance id.
        return server.received("authenticate").stream().filter(body -> instanceId.equals(body.get("instanceid").getAsString())).count();
    }

    @Test
    public void theStartAuthenticatesAndTakesTheConfigurationOnceTheServersHashChanges() throws Exception {
        Functional functional = start();
        String instanceId = functional.getAuthParameters().getDeviceId();
        assertTrue(functional.isTokenValid());
        assertEquals(1, authentications(instanceId));
        assertEquals(server.configurationHash(), functional.getConfiguration().hash);
        // the configured speed host, with its test parameters
        Map<String, String> speed = functional.getConfiguration().getFirstSpeedServer(app).extractTestSpeedParams(app);
        assertEquals("localhost", speed.get("target"));
        assertEquals("18081", speed.get("port"));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(UploadWorker.UPLOAD_WORK_SCHEDULED_NAME).get().get(0).getState());

        String original = app.getString(R.string.rest_default_config_internal);
        // The added key-value pair changes the configuration and so its hash, which the second
        // start must pick up.
        server.setConfiguration(original.replace("\"keyvaluepairs\":[]", "\"keyvaluepairs\":[{\"key\":\"news\",\"value\":\"on\"}]"));
        try {
            AndroidHost.install(app); // the app's next start
            functional = start();
            assertEquals(server.configurationHash(), functional.getConfiguration().hash);
            assertEquals("on", functional.getConfiguration().keyvaluepairs.get(0).value);
            assertEquals(1, authentications(instanceId)); // the stored token is used again
        } finally {
            // Restores the server so later tests see the original configuration.
            server.setConfiguration(original);
        }
    }
}
