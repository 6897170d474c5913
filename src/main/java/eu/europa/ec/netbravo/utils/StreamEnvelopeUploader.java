/*
 * Uploads every stream envelope not yet sent, one REST request per record, and blocks the caller
 * until all replies are in. The callbacks supply the record-specific parts: the ids to send,
 * loading each entity and building its request. This class copies time and location into each
 * request and reports progress back through the callbacks. uploadIsRunning guards against a second
 * run and is cleared when the infoToSend counter of outstanding records reaches zero, whether
 * through a success reply, an error reply or a failure before sending.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;

import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.db.model.IStreamEnvelope;
import eu.europa.ec.netbravo.imlib.db.tables.ITable;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.IStreamEnvelopeRequest;

public class StreamEnvelopeUploader {
	
	protected Functional restUploader = null;
	protected Context context = null;
	/**
	 * Volatile because the send callbacks may change it from another thread while
	 * uploadStreamEnvelope polls it.
	 */
	private volatile boolean uploadIsRunning = false;
	/**
	 * Number of records in the current run still waiting for a success or error outcome.
	 */
	private volatile int infoToSend = 0;
	
	public StreamEnvelopeUploader(Context androidContext) {
		this.context = androidContext;
		restUploader = Functional.Instance(context);
	}

    public void uploadStreamEnvelope(final IStreamUploaderCallbacks callbacks) throws InterruptedException {
        // Not thread-safe: the check and set are not atomic, so concurrent callers may both pass this
        // check.
        if (uploadIsRunning) { return; }

        uploadIsRunning = true;

        try {
            final TestResultDataSource internetDS = new TestResultDataSource(
                    new MeasurementsSqlHelper(context, ConfigurationHelper.isApplicationRunningInTest(context)));

            long[] notUploadedEntities = callbacks.getIds(internetDS);
            int iSize = 0;
            // Reset to zero before the new batch is counted.
            infoToSend = iSize;

            if (notUploadedEntities != null && notUploadedEntities.length > 0) {
                iSize = notUploadedEntities.length;
                // Set to the full batch size before any send, so an early reply cannot bring the
                // count to zero while later records are still being queued.
                infoToSend = iSize;

                for (long id : notUploadedEntities) {
                    try {
                        //Get the entity
                        final IStreamEnvelope envelope = callbacks.getEntity(internetDS, id);

                        //With the entity create the request to upload
                        final IStreamEnvelopeRequest request
                                = fullFillRequest(envelope, callbacks.createRequestWithStream(envelope));

                        callbacks.oneRecordQueued();

                        restUploader.sendStreamEnvelope(request,
                                new Runnable() {
                                    public void run() {
                                        synchronized (StreamEnvelopeUploader.this) { infoToSend--; }

                                        callbacks.oneRecordWitSuccess();

                                        //Upload succeeded, mark the envelope as uploaded.
                                        envelope.setState(ITable.RowState.UPLOADED);
                                        // Only a successful reply changes the stored row state.
                                        // Records that fail are left as they were.
                                        internetDS.updateStreamEnvelopeState(envelope);

                                        if (infoToSend == 0) {
                                            uploadIsRunning = false;
                                        }
                                    }
                                }, new Runnable() {
                                    public void run() {
                                        synchronized (StreamEnvelopeUploader.this) { infoToSend--; }

                                        callbacks.oneRecordWitError();

                                        if (infoToSend == 0) {
                                            uploadIsRunning = false;
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // A record whose load, build or send call throws counts as finished with
                        // an error, so the counter can still reach zero.
                        synchronized (StreamEnvelopeUploader.this) { infoToSend--; }
                        callbacks.oneRecordWitError();

                        SmartDebugUtils.logError(
                                "StreamEnvelopeUploader",
                                "Failed to load stream with db id: " + id + e.getMessage(),
                                e);

                        if (infoToSend == 0) {
                            uploadIsRunning = false;
                        }
                    }
                }
            } else {
                // Nothing to upload
                uploadIsRunning = false;
            }
        } catch (Exception e) {
            // Clearing both values lets the wait loop below end at once after an unexpected
            // failure.
            uploadIsRunning = false;
            infoToSend = 0;

            SmartDebugUtils.logError("UPLOAD", "Error in uploadStreamEnvelope:" + e.getMessage(), e);
        }

        // Polls once a second until the last outstanding record is settled. It runs on the
        // caller's thread and can throw InterruptedException.
        while (uploadIsRunning) {
            Thread.sleep (1000);
        }
    }

    private IStreamEnvelopeRequest fullFillRequest(IStreamEnvelope envelope, IStreamEnvelopeRequest request) {

    	request.setMeasurementDateTime(envelope.getMeasurementDateTime());
		request.setAccuracy(envelope.getAccuracy());
		request.setLat(envelope.getLat());
		request.setLon(envelope.getLon());
		request.setProvider(envelope.getProvider());

		// The encoder version is fixed at 1 for every request.
		request.setEncoderVersion(1);
		
    	return request;
	}

    /**
     * Hooks that fit the uploader to one kind of stream envelope. The three oneRecord methods
     * report progress and may be called from the send callbacks.
     */
    public interface IStreamUploaderCallbacks {
        void oneRecordQueued();

        void oneRecordWitSuccess();

        void oneRecordWitError();

        long[] getIds(TestResultDataSource dataSource);

        IStreamEnvelope getEntity(TestResultDataSource dataSource, long id);

        IStreamEnvelopeRequest createRequestWithStream(IStreamEnvelope envelope);
    }
}
