// Stand-in for what the Android system does for the app and Robolectric leaves undone: each run
// starts as a new process (the app's and WorkManager's singletons are cleared), a started or bound
// service is created once and runs, whoever binds gets its binder, and a stopped service is
// destroyed. Used by the start command (AppHost) and by the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AndroidHost {
    private static final String[][] SINGLETONS = {
            {"eu.europa.ec.netbravo.rest.Functional", "_instance"},
            {"eu.europa.ec.netbravo.utils.Avatar", "instance"},
            {"eu.europa.ec.netbravo.utils.ModeratorManagerSingleton", "_instance"},
            {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"}};
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application application;

    private AndroidHost() {
    }

    /** A new process for the app: no singletons yet, every declared service bindable to its binder. */
    public static void install(Application app) throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        application = app;
        // Robolectric leaves it unset when the manifest's application has meta-data
        app.getApplicationInfo().processName = app.getPackageName();
        services.clear();
        ServiceInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
            ComponentName name = new ComponentName(app, info.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, new Binder() {
                @Override
                public IInterface queryLocalInterface(String descriptor) {
                    return service(name.getClassName()).get().onBind(new Intent().setComponent(name)).queryLocalInterface(descriptor);
                }
            });
        }
    }

    /** Runs what the app asked for: services started and stopped, and the main looper's work. */
    public static void run() {
        for (Intent started; (started = shadowOf(application).getNextStartedService()) != null; ) {
            // Every start here gets start id 1 and flags 0; Android numbers a service's starts 1,
            // 2, 3 and so on.
            service(started.getComponent().getClassName()).withIntent(started).startCommand(0, 1);
        }
        for (Intent stopped; (stopped = shadowOf(application).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(stopped.getComponent().getClassName());
            // The service is destroyed even while clients are bound to it; Android keeps a stopped
            // service alive until its last auto-create binding goes.
            if (controller != null) {
                controller.destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The running instance of a service of the app, created on first use. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T get(Class<T> type) {
        return (T) service(type.getName()).get();
    }

    private static ServiceController<? extends Service> service(String className) {
        ServiceController<? extends Service> controller = services.get(className);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(className).asSubclass(Service.class));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // kept before create, which runs the main looper: a service bound there is looked up anew
            services.put(className, controller);
            Intent started = shadowOf(application).peekNextStartedService();
            if (started != null && className.equals(started.getComponent().getClassName())) {
                // as on Android, a start asked for before the bind reaches the new service before the
                // messages of its clients do (create runs the main looper, so it is not used here)
                shadowOf(application).getNextStartedService();
                controller.get().onCreate();
                controller.withIntent(started).startCommand(0, 1);
            } else {
                controller.create();
            }
        }
        return controller;
    }
}
