/*
 * Sends locally stored measurement data to a server in one pass for each Upload call. The stages
 * run in order: speed-test suites, GNSS measurement events, GNSS statuses, signal sources with
 * their strength measures, cellular signal envelopes, and queued message files. Each stage has its
 * own try block, so a failure is logged and the next stage still runs. Static flags stop a stage
 * from starting while an earlier run of it is still active, and the two GNSS stages clear their
 * flag only when their asynchronous callbacks finish. Rows that are sent are marked UPLOADED or
 * sent in their data source.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.FileUtils;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.db.SessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.dao.TestResultDataSource;
import eu.europa.ec.netbravo.imlib.db.model.CellularSignalsEnvelope;
import eu.europa.ec.netbravo.imlib.db.model.GnssMeasurementEventEnvelope;
import eu.europa.ec.netbravo.imlib.db.model.GnssStatusEnvelope;
import eu.europa.ec.netbravo.imlib.db.model.IStreamEnvelope;
import eu.europa.ec.netbravo.imlib.db.tables.ITable;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;
import eu.europa.ec.netbravo.measures.MeasureLocation;
import eu.europa.ec.netbravo.measures.StrenghTelephonyMeasure;
import eu.europa.ec.netbravo.measures.StrenghWiFiMeasure;
import eu.europa.ec.netbravo.measures.TelephonySource;
import eu.europa.ec.netbravo.measures.WifiSource;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.CellInfoEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.CellInfoRequest;
import eu.europa.ec.netbravo.rest.gson.CellularStrengthMeasureStructure;
import eu.europa.ec.netbravo.rest.gson.GnssMeasurementsEventEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.GnssStatusEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.IStreamEnvelopeRequest;
import eu.europa.ec.netbravo.rest.gson.LocationStructure;
import eu.europa.ec.netbravo.rest.gson.MessageRequest;
import eu.europa.ec.netbravo.rest.gson.StrengthMeasurementsRequest;
import eu.europa.ec.netbravo.rest.gson.TestSuiteRequestWithNeutrality;
import eu.europa.ec.netbravo.rest.gson.WifiInfoRequest;
import eu.europa.ec.netbravo.rest.gson.WifiStrengthMeasureStructure;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class DataUploader {
	private static final String LOG_TAG = DataUploader.class.getName();
	private static final int DELETE_MEASURES = 1;
	private static final int DELETE_SOURCES_AND_MEASURES = 3;
	private static final int DELETE_TEST_SPEED_DATA = 4;
	private static final String WEP = "WEP";
	private static final String PSK = "PSK";
	private static final String EAP = "EAP";
	private final int whatToDelete =0;
	/**
	 * These flags are static, so they are shared by every DataUploader instance. A stage started
	 * from one instance blocks the same stage on any other instance until its flag is cleared.
	 */
	private static boolean uploadMeasuresIsRunning =false;
	private static boolean uploadTestIsRunning =false;
	private static boolean uploadGnssMeasuresIsRunning =false;
	private static boolean uploadGnssStatusIsRunning =false;
	/**
	 * Unlike the stage flags, this guard belongs to the instance, so it only stops Upload from
	 * re-entering on the same object.
	 */
	public boolean isInUpload = false;
	/**
	 * The report is static, so the counts are shared across instances. Calling resetReport on any
	 * instance clears them for all. It counts only the GNSS and cellular-envelope requests.
	 */
	private static final UploadReport uploadReport = new UploadReport();
	/**
	 * Holds the number of GNSS event requests that have been handed to restUploader but whose
	 * success or error callback has not yet run. The status counter below works the same way for
	 * GNSS statuses.
	 */
	private int gnssEventsToSend=0;
	private int gnssStatusToSend=0;
	
	private Context context;
	
	public static String SP_KEY_LASTUPLOAD = "device_last_upload";

	protected Functional restUploader;
	
	
	public UploadReport getReport() {
		return uploadReport;
	}

	public void resetReport() {uploadReport.reset();}
	
	/**
	 * These three fields together form the batch being built. The list keeps the IMeasure objects
	 * so they can be marked sent when the request succeeds, and the count drives the flush
	 * threshold in uploadMeasurements.
	 */
	private List<IMeasure> measuresInTheRequest;
	private StrengthMeasurementsRequest measuresRestRequestStructure;
	private int measuresInRequestCount;

	public DataUploader() {
		super();
	}

	/**
	 * Only the speed-test and strength-measure stages are reported here. The GNSS flags are not
	 * checked.
	 */
	public static boolean isRunning(){
		return (uploadTestIsRunning || uploadMeasuresIsRunning);
	} 

	/**
	 * The context is kept in a field because uploadCellInfoMeasures reads it from there rather
	 * than taking a parameter. If an upload is already running on this instance, the call returns
	 * without doing anything.
	 */
	public void Upload(Context context) throws TimeoutException {
		this.context = context;
		if (!isInUpload) {
			isInUpload = true;


			restUploader = Functional.Instance(context);
			// The last upload time is recorded before any stage runs, so it is updated even when
			// every stage later fails.
			setLastUploadTime(context);

			resetReport();

			//try upload speed test data
			try {
				//Don't test upload if we're not logged in
				if (canUpload()) {
					// Only the speed-test stage waits for a valid token. The later stages run
					// whatever canUpload would return.
					uploadInternetMeasures(context);
				}
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error during speed test upload!: " + e.getMessage(), e);
			}

			try {
				uploadGnssMeasures(context);
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error during Gnss measurements upload!: " + e.getMessage(), e);
			}

			try {
				uploadGnssStatus(context);
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error during Gnss status upload!: " + e.getMessage(), e);
			}

			//try upload regular measures
			try {
				uploadMeasurements();
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error during measures upload!: " + e.getMessage(), e);
			}

			try{
				uploadCellInfoMeasures();
			}catch (Exception e)
			{SmartDebugUtils.logError(LOG_TAG, "Error during cell measures upload!: " + e.getMessage(), e);}

			// Each file whose name starts with msgs- in the NetBravo_Data external directory is
			// read, sent and then deleted. An exception on any file ends the loop for the
			// remaining files and is logged once.
			try {
				//List files that starts with msgs-
				for (File file : new File(context.getExternalFilesDir("NetBravo_Data").getAbsolutePath()).
						listFiles((dir, name) -> name.startsWith("msgs-"))) {
					MessageRequest m = (MessageRequest) FileUtils.readMessageToSend(file.getAbsolutePath());
					// The file is deleted only after SendMessages returns without throwing. A
					// throw leaves the file on disk and stops the loop.
					Functional.Instance(context).SendMessages(m);

					//delete file
					file.delete();
				}
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error during messages upload!: " + e.getMessage(), e);
			}

			// This line is reached after every stage, because each stage catches its own
			// exceptions, so a failed stage does not block the next Upload call.
			isInUpload = false;
		}
	}

	/**
	 * For each source, the source is sent first if it has not been sent yet, and then its unsent
	 * measures are batched. A batch is flushed once it holds more than 10 measures, which happens
	 * at the 11th. For example, 25 measures go out as 11, 11 and a final 3. The flush after the
	 * inner loop means a batch never mixes sources.
	 */
	private void uploadMeasurements() throws Exception {
		if (!uploadMeasuresIsRunning) {
			uploadMeasuresIsRunning = true;
			try {
				// The batch starts empty, so measures left over from an earlier run are not
				// resent.
				initCurrentSendMeasurementsBlock();

				SessionDataSource sessionDataSource = SessionDataSource.getInstance();
				// If there is no session data source, this stage sends nothing but still clears
				// its flag.
				if (sessionDataSource != null) {
					//TODO Optimizar usando un bloque de envío de measures por id de source al uno
					for (ISignalSource source : SessionDataSource.getInstance().getOptimizedSources()) {
						if (!source.isSended()) {
							if (sendSignalSource(source)) {
								// The request only returns a boolean, so a fixed server id of 1 is
								// stored instead of an id returned by the server. Measures are
								// still queued below even if sending the source failed.
								source.setSended(true);
								source.setServerId(1);
								SessionDataSource.getInstance().updateSource(source);
							}
						}

						for (IMeasure measure : SessionDataSource.getInstance().getMeasuresToSend(source
								.getSourceId()))
						{
							addMeasureToSendList(measure, source);
							if (measuresInRequestCount>10){
								senMeasuresAndUpdateSendStatusInDb();
							}
						}

						//Finish the measures sending
						senMeasuresAndUpdateSendStatusInDb();

					}
				}
				// The flag is cleared on both the normal path and the exception path, so a failure
				// does not lock this stage for later runs.
				uploadMeasuresIsRunning = false;
			}
			catch (Exception ex){
								uploadMeasuresIsRunning = false;
				SmartDebugUtils.logError(LOG_TAG,"Unknow error sending measures:" + ex.getMessage(), ex);
							}

		}
	}



	//TODO MIRAR DE PONER UN BROADCAST RECEIVER PARA RECIBIR ESTE PROCESO GENERANDO UNA NOTIFICACION ****************************
	private void uploadInternetMeasures(Context context) {
		// Speed-test suites in state NEW are read one by one, turned into a request by TestHelper
		// and sent with a blocking call. A suite is marked UPLOADED only when the send returns
		// true. A failure on one suite is logged and the loop moves on to the next id.
		if (!uploadTestIsRunning) {
			uploadTestIsRunning = true;
			TestResultDataSource internetMeasuresDataSource; TestSuite testSuite=null;
			try {
				internetMeasuresDataSource = new TestResultDataSource(new MeasurementsSqlHelper(context,ConfigurationHelper.isApplicationRunningInTest(context)));
				// A null result skips the loop. The finally block still clears the flag.
				long[] AllTestSuites = internetMeasuresDataSource.getTestSuiteIdsWithState(ITable.RowState.NEW);
				if (AllTestSuites != null) {
					for (long id : AllTestSuites
					) {
						try
						{
						testSuite = internetMeasuresDataSource.readTestSuite(id);
						TestSuiteRequestWithNeutrality testSuiteRequestWithNeutrality =
								TestHelper.buildTestSuiteRequestWithNeutrality(context,testSuite);
						if (restUploader.sendTestSuiteAndBlockForResponse(testSuiteRequestWithNeutrality))
						{
							testSuite.state = ITable.RowState.UPLOADED;
							internetMeasuresDataSource.updateTestSuiteState(testSuite);
						}
						}
						catch (Exception loadException)
						{
							SmartDebugUtils.logError(LOG_TAG, "TestSuite with db id " + id +
									" failed to load." + loadException.getMessage(), loadException);
						}

					}
				}
			} catch (Exception e) {
				SmartDebugUtils.logError("UPLOAD", "Error in uploadInternetMeasures:" + e.getMessage(), e);
			} 
			finally {
				// The finally block clears the flag even when opening the data source throws.
				uploadTestIsRunning = false;
			}

		}
	}

	/**
	 * For each GNSS event in state NEW, the event and location byte streams are Base64-encoded
	 * into a request, which is sent asynchronously with a success callback and an error callback.
	 * Location fields are filled in only when the event has a best location.
	 */
	private void uploadGnssMeasures(Context context) {
		if (!uploadGnssMeasuresIsRunning) {
			uploadGnssMeasuresIsRunning = true;
			try {
				final TestResultDataSource internetDS = new TestResultDataSource(new MeasurementsSqlHelper(context,
						ConfigurationHelper.isApplicationRunningInTest(context)));
				long[] allGnssEvents = internetDS.getGnssEventsIdsWithState(ITable.RowState.NEW);
				// The in-flight counter is zeroed before counting the requests of this run.
				gnssEventsToSend = 0;
				if (allGnssEvents != null && allGnssEvents.length > 0) {
					for (long id : allGnssEvents
					) {
						try {
							GnssMeasurementEventEnvelope ev = internetDS.readGnssMeasure(id);

							GnssMeasurementsEventEnvelopeRequest request = new GnssMeasurementsEventEnvelopeRequest();

							request.measurementDateTime = ev.getMeasurementDateTime();
							// an event stored without a location (latitude 0) is read back with none
							if (ev.getBestLocation() != null) {
								request.accuracy = ev.getBestLocation().getAccuracy();
								request.lat = ev.getBestLocation().getLat();
								request.lon = ev.getBestLocation().getLon();
								request.provider = ev.getBestLocation().getProvider();
							}
							// If either stream is null, encodeToString throws a
							// NullPointerException. That is caught by the per-id handler below,
							// and no request is sent for that id.
							request.encodedGnssEvent = Base64.getEncoder().encodeToString(ev.getGnssEventStream());
							request.encodedGnssLocations = Base64.getEncoder().encodeToString(ev.getGnssLocationsStream());

							gnssEventsToSend++;
							// The report counts the request as queued before it is sent, and it is
							// balanced later by either setSuccess or setError.
							uploadReport.newRequest();


							// The callbacks run after this loop may already have moved on.
							// gnssEventsToSend counts requests still in flight, and the running
							// flag is cleared only when the last callback brings it back to 0. An
							// empty id list is handled below, where the flag is cleared at once.
							restUploader.sendGnssMeasureEvent(request, new Runnable() {
								@Override
								public void run() {
									gnssEventsToSend--;
									uploadReport.setSuccess();
									// Only the success path moves the row to UPLOADED. The error
									// callback leaves the row in state NEW.
									ev.setState(ITable.RowState.UPLOADED);
									internetDS.updateGnssEventState(ev);
									if (gnssEventsToSend == 0) {
										uploadGnssMeasuresIsRunning = false;
									}

								}
							}, new Runnable() {
								@Override
								public void run() {
									gnssEventsToSend--;
									uploadReport.setError();
									if (gnssEventsToSend == 0) {
										uploadGnssMeasuresIsRunning = false;
									}
								}
							});
						} catch (Exception loadException) {
							// A read or encode failure for one id clears the flag and zeroes the
							// counter, and then the loop goes on to the next id.
							uploadGnssMeasuresIsRunning = false;
							gnssEventsToSend = 0;
							SmartDebugUtils.logError(LOG_TAG, "Failed to load Gnss Measurement with db id: " + id + loadException.getMessage(), loadException);
						}
					}
				}
				else {
					// A null or empty id list means there are no requests to wait for, so the
					// flag is cleared at once.
					uploadGnssMeasuresIsRunning = false;
				}
			} catch (Exception e) {
				SmartDebugUtils.logError("UPLOAD", "Error in uploadGnssMeasures:" + e.getMessage(), e);
			}

		}
	}

	/**
	 * Works like uploadGnssMeasures, but each request carries a single encoded status stream and
	 * no location fields.
	 */
	private void uploadGnssStatus(Context context) {
		if (!uploadGnssStatusIsRunning) {
			uploadGnssStatusIsRunning = true;
			try {
				final TestResultDataSource internetDS = new TestResultDataSource(new MeasurementsSqlHelper(context,
						ConfigurationHelper.isApplicationRunningInTest(context)));
				long[] allGnss = internetDS.getGnssStatusesIdsWithState(ITable.RowState.NEW);
				gnssStatusToSend = 0;
				if (allGnss != null && allGnss.length > 0) {
					for (long id : allGnss
					) {
						try
						{
							GnssStatusEnvelope env = internetDS.readGnssStatus(id);

							GnssStatusEnvelopeRequest request = new GnssStatusEnvelopeRequest();

							request.measurementDateTime = env.getMeasurementDateTime();
							request.encodedGnssStatus = Base64.getEncoder().encodeToString(env.getGnssStatusStream());

							uploadReport.newRequest();
							gnssStatusToSend++;
							restUploader.sendGnssStatus(request, new Runnable() {
								@Override
								public void run() {
									gnssStatusToSend--;
									uploadReport.setSuccess();
									// Only the success callback marks the status row UPLOADED. On
									// error the row stays NEW.
									env.setState(ITable.RowState.UPLOADED);
									internetDS.updateGnssStatusState(env);
									if (gnssStatusToSend == 0) {
										uploadGnssStatusIsRunning = false;
									}

								}
							}, new Runnable() {
								@Override
								public void run() {
									gnssStatusToSend--;
									uploadReport.setError();
									if (gnssStatusToSend == 0) {
										uploadGnssStatusIsRunning = false;
									}
								}
							});
						}
						catch (Exception loadException)
						{
							uploadGnssStatusIsRunning = false;
							gnssStatusToSend = 0;
							SmartDebugUtils.logError(LOG_TAG, "Failed to load Gnss Status with db id: " + id +
									loadException.getMessage(), loadException);
						}
					}
				}
				else {
					uploadGnssStatusIsRunning = false;
				}
			} catch (Exception e) {
				SmartDebugUtils.logError("UPLOAD", "Error in uploadGnssMeasures:" + e.getMessage(), e);
			}

		}
	}

	/**
	 * Uploads the stored cellular signal envelopes that are still in state NEW
	 */
	private void uploadCellInfoMeasures() {
		// This stage uses the context field set by Upload, so it relies on Upload having run
		// first. The callbacks supply the ids to fetch, load each envelope, build its request and
		// feed the shared report. Unlike the GNSS stages, this method keeps no running flag.
		StreamEnvelopeUploader streamUploader = new StreamEnvelopeUploader(context);
		try {
			streamUploader.uploadStreamEnvelope(new StreamEnvelopeUploader.IStreamUploaderCallbacks() {
				@Override
				public long[] getIds(TestResultDataSource dataSource) {
					return dataSource.getCellularSignalsIdsWithState(ITable.RowState.NEW);
				}

				@Override
				public IStreamEnvelope getEntity(TestResultDataSource dataSource, long id) {
					return dataSource.readCellularSignals(id);
				}

				@Override
				public IStreamEnvelopeRequest createRequestWithStream(IStreamEnvelope envelope) {
					CellInfoEnvelopeRequest cellInfoRequest = new CellInfoEnvelopeRequest();
					// The cast expects getEntity to have returned the result of
					// readCellularSignals. Any other envelope type would throw a
					// ClassCastException here.
					cellInfoRequest.encodedCellInfo = Base64.getEncoder()
							.encodeToString(((CellularSignalsEnvelope) envelope).getCellularSignalsEventStream());
					return cellInfoRequest;
				}

				@Override
				public void oneRecordQueued() {
					uploadReport.newRequest();
				}

				@Override
				public void oneRecordWitSuccess() {
					uploadReport.setSuccess();
				}

				@Override
				public void oneRecordWitError() {
					uploadReport.setError();
				}
			});
		} catch (Exception e) {
			SmartDebugUtils.logError("DataUploader", "Unknown error in Cell Measurement upload: " + e.getMessage(), e);
		}
	}

	/**
	 * If logged in, determine we can upload or not
	 * TOKEN data and logged in, must be validated one by one
	 */
	private boolean canUpload() {
		// The token check blocks until it completes. A timeout is logged and turned into false, so
		// the speed tests are skipped. Other exceptions propagate to the try block in Upload.
		boolean returnValue;
		try {
			//We must check token validity synchronously before upload.

			returnValue=restUploader.checkTokenValidityAndRequestWithBlockANewOneIfNeeded();

		} catch (TimeoutException e) {
			SmartDebugUtils.logError("CHECKTOKEN","Failed to load check token validity:" + e.getMessage(),e);
			returnValue = false;
		}
		return returnValue;
	}

	

	/**
	 * CUIDADO, current sending measures request and list must always be created and cleaned all together
	 */
	private void initCurrentSendMeasurementsBlock() {
		measuresRestRequestStructure =new StrengthMeasurementsRequest();
		measuresRestRequestStructure.cellMeasureStructures =new ArrayList<>();
		measuresRestRequestStructure.wifiMeasureStructures =new ArrayList<>();
		measuresInTheRequest =new ArrayList<>();
		// Resetting the count to 0 makes the threshold in uploadMeasurements count from the start
		// of the new batch.
		measuresInRequestCount=0;
	}

	private LocationStructure generateRestLocationStructureFrom(MeasureLocation measureLocation)
	{
		LocationStructure measureLocationRest = new LocationStructure();
		measureLocationRest.localt=measureLocation.getAltitude();
		measureLocationRest.loclat=measureLocation.getLatitude();
		measureLocationRest.loclng=measureLocation.getLongitude();
		// Accuracy is narrowed to float, and the millisecond timestamp is wrapped in a Date.
		measureLocationRest.locaccuracy=(float)(measureLocation.getAccuracy());
		measureLocationRest.locprovider=measureLocation.getProvider();
		measureLocationRest.time=getTimeRepresentation(measureLocation.getTime());
		return measureLocationRest;
	}



	/**
	 * The argument is taken as milliseconds since the epoch, as java.util.Date expects.
	 */
	private Date getTimeRepresentation(long time) { return new Date(time); }

	/**
	 * Add measure to web send list.
	 */

	private void addMeasureToSendList(IMeasure measure, ISignalSource source) {
		//prepare location structure


		LocationStructure locationStructure = generateRestLocationStructureFrom(measure.getLocationInfo());

		// The type of the strength object decides which list the measure goes into. A measure of
		// any other type gets no structure, but it is still appended to measuresInTheRequest and
		// counted below.
		if (measure.getStrengh() instanceof StrenghWiFiMeasure) {
			StrenghWiFiMeasure wifiMeasure = (StrenghWiFiMeasure) measure.getStrengh();


			WifiStrengthMeasureStructure wifiMeasureStructure = new WifiStrengthMeasureStructure();
			wifiMeasureStructure.location =locationStructure;
			wifiMeasureStructure.signalsourceid =source.getUniqueId();
			wifiMeasureStructure.time =getTimeRepresentation(measure.getTime());
			wifiMeasureStructure.freq =wifiMeasure.getFrequency();
			wifiMeasureStructure.localDbId =measure.getId();
			wifiMeasureStructure.level =wifiMeasure.getStrenghtBarLevel();
			wifiMeasureStructure.lnkspeed =wifiMeasure.getLinkSpeed();
			wifiMeasureStructure.rssi =wifiMeasure.getStrenghtInDBm();
			measuresRestRequestStructure.wifiMeasureStructures.add(wifiMeasureStructure);
		} else if (measure.getStrengh() instanceof StrenghTelephonyMeasure) {
			StrenghTelephonyMeasure cellMeasure = (StrenghTelephonyMeasure) measure.getStrengh();

			CellularStrengthMeasureStructure cellStrengthStructure = new CellularStrengthMeasureStructure();

			cellStrengthStructure.location =locationStructure;
			cellStrengthStructure.signalsourceid =source.getUniqueId();
			cellStrengthStructure.time =getTimeRepresentation(measure.getTime());
			cellStrengthStructure.localDbId =measure.getId();
			cellStrengthStructure.cdmadb =cellMeasure.getCdmaDbm();
			// The CDMA and EVDO values are narrowed to int to fit the request fields.
			cellStrengthStructure.cdmaecio =(int)cellMeasure.getCdmaEcIo();
			cellStrengthStructure.evdodbm =(int)cellMeasure.getEvdoDbm();
			cellStrengthStructure.evdoecio =(int)cellMeasure.getEvdoEcIo();
			cellStrengthStructure.evdosnr =(int)cellMeasure.getEvdoSnr();
			cellStrengthStructure.asu =cellMeasure.getGsmSignalStrenght();


			// 13 is Android's LTE network type. For LTE, the CDMA and EVDO fields are overwritten
			// with LTE values: CQI goes to evdoecio, RSRP to evdosnr, signal strength to evdodbm,
			// RSSNR to cdmaecio and RSRQ to cdmadb.
			if (cellMeasure.getNetworkType() == 13){
				//LTE
				cellStrengthStructure.evdoecio=cellMeasure.getLteCqi();
				cellStrengthStructure.evdosnr=cellMeasure.getLteRsrp();
				cellStrengthStructure.evdodbm=cellMeasure.getLteSignalStrengh();
				cellStrengthStructure.cdmaecio=cellMeasure.getLteRssnr();
				cellStrengthStructure.cdmadb=cellMeasure.getLteRsrq();
				cellStrengthStructure.ltetmadv=cellMeasure.getLtetmadv();

			}
			// dbm, level and network are set for every cell measure, whatever its network type.
			cellStrengthStructure.dbm =cellMeasure.getStrenghtInDBm();
			cellStrengthStructure.level =cellMeasure.getStrenghtBarLevel();
			cellStrengthStructure.network =cellMeasure.getNetworkType();


			measuresRestRequestStructure.cellMeasureStructures.add(cellStrengthStructure);
		}

		measuresInTheRequest.add(measure);
		measuresInRequestCount++;


	}

	private void senMeasuresAndUpdateSendStatusInDb() {
		// Nothing is sent when both lists are empty, and in that case the batch is not reset
		// either.
		if (!(measuresRestRequestStructure.cellMeasureStructures.isEmpty() &&
				measuresRestRequestStructure.wifiMeasureStructures.isEmpty())) {
			try {
				// The call blocks until the server answers. On true, each measure is marked sent
				// with a fixed server record id of 1 and saved one by one. A save failure for one
				// measure is logged, and the remaining measures are still saved.
				if (restUploader.sendMeasurementsAndBlockForResponse(measuresRestRequestStructure)) {
					for (IMeasure m : measuresInTheRequest) {
						m.setIsSended(true);
						m.setServerRecordId(1);
						try {
							SessionDataSource.getInstance().setMeasureAsSended(m);
						} catch (Exception innerException) {
							SmartDebugUtils.logError(LOG_TAG, "Error setting state to measure id " + m.getId() +
									innerException.getMessage(), innerException);
						}
					}

				}
			} catch (TimeoutException ex) {
				SmartDebugUtils.logError(LOG_TAG, "TimeOut exception calling Web API: " + ex.getMessage(), ex);
			}
			// The batch is reset whether the send succeeded, returned false or timed out. Measures
			// from a failed send keep their unsent state in the session data source.
			initCurrentSendMeasurementsBlock();
		}


	}

	/**
	 * Sends a signal source, source must be identified with its uniqueId
	 */

	private  boolean sendSignalSource(ISignalSource source) {
		// Sources that are neither TelephonySource nor WifiSource return false, so
		// uploadMeasurements never marks them sent.
		boolean returnValue = false;
		if (source instanceof TelephonySource) {
			CellInfoRequest cellSource;
			TelephonySource telephonySource = (TelephonySource) source;
			cellSource = new CellInfoRequest();
			cellSource.cdmabsid =telephonySource.getCdmaBaseStationId();
			cellSource.cdmalat =telephonySource.getCdmaBaseStationLatitude();
			cellSource.cdmalng =telephonySource.getCdmaBaseStationLongitude();
			cellSource.cdmanid =telephonySource.getCdmaNetworkId();
			cellSource.cdmasid =telephonySource.getCdmaSystemId();
			cellSource.celltype =telephonySource.getAlphaNetworkType();
			cellSource.cid =telephonySource.getCid();
			cellSource.datetime =getTimeRepresentation(telephonySource.getTimeFound());
			cellSource.lac =telephonySource.getLac();
			cellSource.lteci =telephonySource.getLteCi();
			cellSource.ltepci =telephonySource.getLtePci();
			cellSource.ltetac =telephonySource.getLteTac();
			cellSource.mcc =telephonySource.getMcc();
			cellSource.mnc =telephonySource.getMnc();
			cellSource.psc =telephonySource.getPsc();
			cellSource.signalsourceid =telephonySource.getUniqueId();
			cellSource.networkoperatornumber =telephonySource.getOperatorNumber();
			cellSource.networkoperatorname =telephonySource.getSimOperatorName();
			cellSource.simoperatornumber =telephonySource.getSimOperatorNumber();
			cellSource.simoperatorname =telephonySource.getSimOperatorName();
			cellSource.simcountryiso =telephonySource.getSimCountryIso();

			returnValue = restUploader.sendCellSourceAndBlockForResponse(cellSource);
		} else if (source instanceof WifiSource) {
			WifiInfoRequest wifiSource;
			WifiSource wifiSourceTemp = (WifiSource) source;
			wifiSource = new WifiInfoRequest();
			wifiSource.bssid =wifiSourceTemp.getBssid();
			wifiSource.capabilities =wifiSourceTemp.getCapabilities();
			wifiSource.datetime =getTimeRepresentation(wifiSourceTemp.getTimeFound());
			wifiSource.hiddenssid =wifiSourceTemp.getSsid();
			wifiSource.macaddress =wifiSourceTemp.getMacAddress();

			// The integer network id is sent as its decimal string.
			wifiSource.networkid = Integer.toString(wifiSourceTemp.getNetworkId()) ;
			wifiSource.signalsourceid =wifiSourceTemp.getUniqueId();
			wifiSource.ssid =wifiSourceTemp.getSsid();
			// Whether the network is open is derived from the capabilities string itself, rather
			// than read from a stored field.
			wifiSource.opened =iOpened(wifiSource.capabilities);

			returnValue = restUploader.sendWifiSourceAndBlockForResponse(wifiSource);
		}
		return returnValue;
	}




	/**
	 * Returns if a Wifi SSID is opened or not
	 */
	private static boolean iOpened(String capabilities) {
		// Null capabilities count as open. Otherwise the string is open only if it contains none
		// of EAP, PSK or WEP as a substring. For example, "[WPA2-PSK-CCMP][ESS]" contains PSK and
		// gives false, while "[ESS]" gives true. The reverse loop order does not change the
		// result.
		if (capabilities == null)
			return true;
		String[] encryption = {WEP, PSK, EAP};

		for (int i = encryption.length - 1; i >= 0; i--) {
			if (capabilities.contains(encryption[i])) {
				return false;
			}
		}

		return true;
	}

	// *************************************
	// LAST UPLOAD PREFERENCE MANAGER
	// *************************************
	/**
	 * Retrieves the last upload time stored in shared preferences
	 * @param ctx Application context
	 * @return Last upload time (ms since epoch)
	 */
	public static long getLastUploadTime(Context ctx) {
		// Returns 0 when ctx is null or when no upload time has been stored yet.
		long lastUpload = 0L;
		if (ctx != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
			if (prefs != null) lastUpload = prefs.getLong(SP_KEY_LASTUPLOAD, 0L);
		}
		return lastUpload;
	}

	/**
	 * Sets last upload time to current time (in shared preferences)
	 * @param ctx Application context
	 */
	private void setLastUploadTime(Context ctx){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		// apply writes to disk asynchronously, but the new value can be read from the preferences
		// right away.
		prefs.edit().putLong(SP_KEY_LASTUPLOAD, System.currentTimeMillis()).apply();
	}
}
