/*
 * Runs as a WorkManager job that uploads stored data when the app is not in continuous mode and a
 * valid token is available, then blocks until the uploader reports no queued requests. Errors are
 * swallowed and the job always returns success, so WorkManager never retries it.
 */
package eu.europa.ec.netbravo.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.utils.DataUploader;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;

import java.util.concurrent.TimeoutException;

public class UploadWorker extends Worker {
	public static final String UPLOAD_WORK_SCHEDULED_NAME = "NetbravoUploader";
	public static final int UPLOAD_WORK_TIME = 10;

	ModeratorManagerSingleton configuration;

	public UploadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	@NonNull
	@Override
	public Result doWork() {
		configuration = ModeratorManagerSingleton.Instance(this.getApplicationContext(), false, false);

		try {
			// The && short-circuits, so the token check, which may request a new token and can
			// throw TimeoutException, runs only when continuous mode is off.
			if (!ModeratorManagerSingleton.Instance(this.getApplicationContext(), false, false).isInContinuousMode()
					&& Functional.Instance(this.getApplicationContext()).checkTokenValidityAndRequestWithBlockANewOneIfNeeded()) {

				try {
					final DataUploader dataUploader = new DataUploader();
					dataUploader.Upload(this.getApplicationContext());
					// wait until all queued upload requests are done
					while (dataUploader.getReport().queuedRequest > 0) {
						try {
							Thread.sleep(1000);
						} catch (final InterruptedException ie) {
							SmartDebugUtils.logError(getClass().getSimpleName(), "Error waiting for the completion of upload", ie);
						}
					}
				} catch (Exception ex) {
					// upload failures are ignored
				}
			}
		} catch (TimeoutException te)
		{
			te.printStackTrace();
		}

		return Result.success();
	}


}
