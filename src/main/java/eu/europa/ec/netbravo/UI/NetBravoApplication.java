package eu.europa.ec.netbravo.UI;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.services.SignalMonitorService;

/**
 * The application: owns the link to the signal monitoring service that the screens share, and
 * gives WorkManager its configuration when it is first asked for (no library manifest is merged,
 * so no provider starts it).
 */
public class NetBravoApplication extends Application implements IApplicationBindedToService, Configuration.Provider {

    private ServiceManager serviceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created.
        SessionDataSource.init(this);
        // One manager for the process; screens reach it through getServiceManager.
        serviceManager = new ServiceManager(this, SignalMonitorService.class);
    }

    /** Starts the monitoring service and binds to it. */
    @Override
    public void initiateConnectionToService() {
        serviceManager.start();
    }

    @Override
    public void disconnectFromService() {
        serviceManager.unbind();
    }

    @Override
    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings, built anew on each call.
        return new Configuration.Builder().build();
    }
}
