/*
 * Schedules UploadWorker as a named unique periodic job through WorkManager and reads back that
 * job's state. Constraints set with addConstraints apply only to requests created afterwards.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.services.UploadWorker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class WorkerHelper {


    private final String workerName;
    private final Context context;
    /**
     * Repeat interval in minutes. WorkManager raises periods below 15 minutes to that minimum.
     */
    private final int time;
    private Constraints constraints = null;


    public WorkerHelper(Context context, String workerName, int time) {
        this.context = context;
        this.workerName = workerName;
        this.time = time;
    }

    public void addConstraints(Constraints constraints) {
        this.constraints = constraints;
    }

    /**
     * initialDelay is in seconds. A null context skips scheduling without any error.
     */
    public void createWorkRequest(int initialDelay) {
        if (context != null) {


            PeriodicWorkRequest.Builder uploadWorkBuilder =
                    new PeriodicWorkRequest.Builder(UploadWorker.class,time,TimeUnit.MINUTES).setInitialDelay(initialDelay, TimeUnit.SECONDS);
            if(constraints != null)
                uploadWorkBuilder.setConstraints(constraints);

            PeriodicWorkRequest uploadWork = uploadWorkBuilder.build();

            WorkManager workManager = WorkManager.getInstance(context);
            // REPLACE cancels any job already queued under this name and enqueues the new request
            // in its place.
            workManager.enqueueUniquePeriodicWork(workerName, ExistingPeriodicWorkPolicy.REPLACE, uploadWork);
        }
    }

    public WorkInfo.State getStateOfWork() {
        try {
            // get() blocks the calling thread until WorkManager answers. The query runs a second
            // time to read the first entry's state.
            if(WorkManager.getInstance(context).getWorkInfosForUniqueWork(workerName).get().size() > 0) {
                return WorkManager.getInstance(context).getWorkInfosForUniqueWork(workerName).get().get(0).getState();
            }else{
                // No job under this name is reported as CANCELLED, the same value as the error
                // path below.
                return WorkInfo.State.CANCELLED;
            }
        } catch (ExecutionException e) {
            SmartDebugUtils.logError(getClass().getSimpleName(),
                    "Error getting worker state!:" + e.getMessage(),e);
            e.printStackTrace();
        } catch (InterruptedException e) {
            SmartDebugUtils.logError(getClass().getSimpleName(),
                    "Error getting worker state!:" + e.getMessage(),e);
            e.printStackTrace();
        }

        // Reached only after a query error or interruption, which are logged rather than rethrown.
        return WorkInfo.State.CANCELLED;
    }

}
