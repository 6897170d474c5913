package eu.europa.ec.netbravo.UI;

import android.app.Application;

import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.services.SignalMonitorService;

/**
 * The application: owns the link to the signal monitoring service that the screens share.
 */
public class NetBravoApplication extends Application implements IApplicationBindedToService {

    private ServiceManager serviceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        SessionDataSource.init(this);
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
}
