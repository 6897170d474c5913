/*
 * Queries the ActivityManager to see whether a service class is running, by comparing class names,
 * and connects a component to its ServiceManager, binding first when needed and then registering a
 * message receiver.
 */
package eu.europa.ec.netbravo.common.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;

public class ServiceHelper {
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no limit on how many running services are listed; the first match
        // by fully qualified class name returns true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binding comes before the receiver is added, and the receiver is added on every call, even
     * when the service was already bound. A null ServiceManager, or a ClassCastException or
     * NullPointerException raised in these calls, is logged under logTag and gives null.
     */
    public static ServiceManager connectToService(IApplicationBindedToService activity, ServiceManager.IServiceMessagesReceiver serviceMessagesReceiver, String logTag) {
        ServiceManager serviceManager;
        try {
            serviceManager = activity.getServiceManager();
            if(!serviceManager.isServiceBinded()) {
                serviceManager.bind();
            }
            serviceManager.addServiceMessagesReceiver(serviceMessagesReceiver);

            return serviceManager;
        } catch (ClassCastException e) {
            Log.e(logTag , "Activity is not implementing IActivityBindedToService : no connection to service available");
        } catch (NullPointerException e) {
            Log.e(logTag , "Activity does not have a service binded : no connection to service available");
        }

        return null;
    }
}
