package eu.europa.ec.netbravo.imlib.environment;

import android.content.Context;
import android.location.Location;

import eu.europa.ec.netbravo.imlib.environment.collectors.BaseDataCollector;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.environment.collectors.NetworkDataCollector;
import eu.europa.ec.netbravo.imlib.environment.collectors.PhoneIdentityDataCollector;
import eu.europa.ec.netbravo.imlib.environment.collectors.ResourceCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * The EnvironmentCollector class is in charge of collecting the information
 * regarding the environment of the mobile device. The standard collected information
 * items are the following:
 * <ul>
 * <li>Network environment information</li>
 * <li>Device identity information</li>
 * <li>Resource usage information</li>
 * </ul>
 */
public class EnvironmentCollector {

    /**
     * List containing the environment variables obtained by this collector.
     */
    private final ArrayList<EnvironmentVariable> collected = new ArrayList<>();
    private final LastKnownLocation locationData;
    private Thread collectorThread;
    /**
     * Fixed to COLLECT_ONCE, so the collector thread always runs one pass over the collectors and
     * then ends.
     */
    private final CollectModes collectMode = CollectModes.COLLECT_ONCE;

    private final List<BaseDataCollector> collectors = new ArrayList<BaseDataCollector>();


    /**
     * The rx, tx and milli values are handed unchanged to the ResourceCollector, which reports
     * them as they are. Collectors run in the order added, so network data comes first in the
     * collected list.
     */
    public EnvironmentCollector(Context context, long rx, long tx, long milli) {
        collectors.add(new NetworkDataCollector(context));
        collectors.add(new PhoneIdentityDataCollector(context));
        collectors.add(new ResourceCollector(context, rx, tx, milli));
        this.locationData = new LastKnownLocation(context);
    }

    /**
     * Starts the collection of network information and device identity
     * information.
     */
    public synchronized void startCollecting() {
        // Clearing before the thread starts means getCollectedData only ever holds the results of
        // the latest run.
        this.collected.clear();
        startCollectorThread();
    }

    private void startCollectorThread() {
        this.collectorThread = new Thread() {
            @Override
            public void run() {
                if (collectMode == CollectModes.COLLECT_ONCE) {
                    collect();
                } else {
                    // This loop is only reached in the other modes and ends only when the thread
                    // is interrupted.
                    while (!isInterrupted()) {
                    }
                }
            }
        };

        this.collectorThread.start();
    }

    /**
     * Stops the collection of network information and device identity
     * information.
     */
    public synchronized void stopCollecting() {
        // This dereferences collectorThread, so stopCollecting must come after startCollecting or
        // resumeCollecting, or it throws NullPointerException. Calling it twice in a row also
        // throws, because the first call sets the field to null.
        if (this.collectorThread.isAlive()) {
            this.collectorThread.interrupt();
            try {
                // Joining waits for any running pass to finish, so the list is no longer being
                // written once this returns.
                this.collectorThread.join();
            } catch (InterruptedException e) {
            }
        }
        this.collectorThread = null;
    }

    /**
     * Resumes the collection of network information and device identity
     * information.
     */
    public synchronized void resumeCollecting() {
        // This starts a new thread only after stopCollecting has cleared the field. Unlike
        // startCollecting, it does not clear earlier results, so a further pass appends to them.
        if (this.collectorThread == null) {
            startCollectorThread();
        }
    }

    public List<EnvironmentVariable> getCollectedData() {
        // The copy protects callers from later appends. It is not synchronized with the collector
        // thread, so a read during a pass can see a partial list.
        return new ArrayList<>(this.collected);
    }

    private void collect(){
        for (BaseDataCollector collector : collectors){
            this.collected.addAll(collector.collect());
        }
    }

    /**
     * Returns the best available known location of the device.
     *
     * @return The best available known location of the device, or null if there
     * is no available location.
     */
    public Location getBestAvailableLocation() {
        return this.locationData.getLocation();
    }

    /**
     * Returns the environment variable which matches the name passed as
     * argument. If there is no environment variable with this name, the method
     * returns null.
     *
     * @param name Name of the environment variable.
     * @return EnvironmentVariable object.
     */
    public EnvironmentVariable getEnvironmentVariable(String name) {
        // The first match in collection order wins. Names can repeat, for example "ip", which the
        // network collector can add twice.
        for (EnvironmentVariable variable : this.collected) {
            if (variable.getName().equals(name)) {
                return variable;
            }
        }
        return null;
    }

    public enum CollectModes {
        COLLECT_ONCE, COLLECT_AT_START_AND_END, COLLECT_PERIODICALLY
    }
}
