/*
 * Stores measurement sessions, telephony and Wi-Fi signal sources, strength measures and sensors
 * through the app's content provider, and turns provider cursors back into domain objects. Writers
 * fill a ContentValues row, insert or update it, and read a new row's id from the second path
 * segment of the returned URI; readers query a table or a provider sub-path, walk the cursor and
 * convert each row with the cursorTo helpers. Sources point at their session through hSessionId,
 * and measures point at their source through hSourceId. Upload progress is kept in per-row sent
 * flags and server ids, and the upload queries filter on them. init must run before getInstance
 * returns anything other than null.
 */
package eu.europa.ec.netbravo.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import eu.europa.ec.netbravo.beans.SensorBean;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.db.metadata.DBMeasureMetaData;
import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.IMeasureSession;
import eu.europa.ec.netbravo.domain.interfaces.ISessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISessionUploaderDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.domain.interfaces.ITelephonySource;
import eu.europa.ec.netbravo.domain.interfaces.IWifiSourceDetail;
import eu.europa.ec.netbravo.measures.Measure;
import eu.europa.ec.netbravo.measures.MeasureLocation;
import eu.europa.ec.netbravo.measures.MeasureSession;
import eu.europa.ec.netbravo.measures.StrenghMeasure;
import eu.europa.ec.netbravo.measures.StrenghTelephonyMeasure;
import eu.europa.ec.netbravo.measures.StrenghWiFiMeasure;
import eu.europa.ec.netbravo.measures.TelephonySource;
import eu.europa.ec.netbravo.measures.WifiSource;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.utils.Avatar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is the data source to操作 SQLite database
 */
public class SessionDataSource implements ISessionDataSource, ISessionUploaderDataSource {

    private static final String LOG_TAG = "SessionDataSource";

    /**
     * Shared by every instance: init and the constructor both overwrite it, so the Context from
     * the most recent construction is the one every method of every instance uses.
     */
    private static Context context;
    private static SessionDataSource instance;

    /**
     * Returns null until init has run; after that it returns whichever instance the latest init
     * created.
     */
    public static SessionDataSource getInstance() {
        return instance;
    }

    /**
     * Stores the context, then builds a new shared instance; a second call replaces the earlier
     * instance, and both keep using the same static context.
     */
    public static void init(Context appContext) {
        context = appContext;
        instance = new SessionDataSource(context);
    }

    /**
     * Switch SRM server
     *
     * @param onTest if true, use test environment, if false use production environment
     */
    public void SwitchSrmServer(boolean onTest) {
        // Acts only when the requested mode differs from the stored one, so asking again for the
        // current mode reloads nothing and refreshes no configuration.
        if (ConfigurationHelper.isApplicationRunningInTest(context) != onTest) {
            try {
                // The new mode is stored before the provider reload and the configuration calls
                // below, so all of those steps run after the switch is recorded.
                ConfigurationHelper.setApplicationRunningMode(context, onTest);
                // An update with no values and no selection on the provider's reloadDB path; the
                // path alone carries the reload request.
                context.getContentResolver().update(Uri.parse("content://eu.europa.ec.netbravo.db.MeasureProvider/reloadDB"), null, null, null);
                // Drops the saved configuration for the new mode, then requests a fresh one; the
                // callback only logs whether that update succeeded.
                Functional.Instance(context).invalidateSavedConfiguration(onTest);
                Functional.Instance(context).updateConfiguration(new Functional.OnConfigurationUpdated() {
                    @Override
                    public void configurationUpdated(boolean result) {
                        Log.i("testRest", "config update with success = " + result);
                    }
                });
                Avatar.getInstance(context).reload();
            } catch (Exception e) {
                // Any exception from the steps above is logged, not rethrown. Steps that already
                // ran stay done, so the stored mode can be switched even when a later step failed.
                SmartDebugUtils.logError(TAG, "SwitchSrmServer failed!", e);
            }
        }
    }

    private static final String TAG = "SessionDataSource";

    /**
     * Protected, so the shared instance normally comes from init; it also overwrites the static
     * context used by every instance.
     */
    protected SessionDataSource(Context aContext) {
        context = aContext;
    }

    /**
     * Inserts a session row with every flag set to "0" and server id "0", then returns the id the
     * provider put in the returned URI. Any failure, such as a null URI or a non-numeric id
     * segment, is wrapped in an Exception that carries the session id, or "null" when the session
     * is null.
     */
    @Override
    public long createNewSession(IMeasureSession session) throws Exception {

        long id = -1;

        try {

            ContentValues values = new ContentValues();

            // Times and flags are written as decimal strings, e.g. a start time of 1700000000000
            // becomes "1700000000000".
            values.put("nSessionStart", String.valueOf(session.getBeginningTimeSession()));
            values.put("sDeviceId", session.getDeviceId());
            values.put("sSoftwareCode", session.getCreatedBySoftwareCode());
            values.put("sSoftwareVer", session.getCreatedBySoftwareVersion());
            values.put("isSessionSended", "0");
            values.put("hServerSessionId", "0");
            values.put("isSourcesSended", "0");
            values.put("isSessionEnded", "0");

            values.put("sCountryIso", session.getCountryIso());
            values.put("sOperator", session.getNetworkOperator());
            values.put("sOperatorName", session.getNetworkOperatorName());
            // The session's location bounding box is stored with the row; cursorToSession reads it
            // back through setMinMaxLocation.
            values.put("nMinLocationLatitude", session.getMinLocationLatitude());
            values.put("nMinLocationLongitude", session.getMinLocationLongitude());
            values.put("nMaxLocationLatitude", session.getMaxLocationLatitude());
            values.put("nMaxLocationLongitude", session.getMaxLocationLongitude());

            Uri uri = context.getContentResolver().insert(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, values);

            // The insert URI's path is expected to be table then id, so segment 1 is the new row
            // id, e.g. "<table>/42" gives 42.
            String tmpId = uri.getPathSegments().get(1);
            id = Long.parseLong(tmpId);

        } catch (Exception ex) {
            throw new Exception("Error creating new session:" + (session != null ? session.getSessionId() : "null"), ex);
        }

        return id;
    }

    /**
     * Rewrites every session column from the object, including the sent flags and the server id.
     * The object must therefore carry the current upload state, or values set since by
     * setSessionUploaded are replaced. Returns the row count reported by the provider for the row
     * with the session's id.
     */
    @Override
    public int updateSession(IMeasureSession session) throws Exception {

        int result = 0;

        try {

            ContentValues values = new ContentValues();

            values.put("nSessionStart", String.valueOf(session.getBeginningTimeSession()));
            values.put("nSessionEnd", String.valueOf(session.getEndTimeSession()));
            values.put("sDeviceId", session.getDeviceId());
            values.put("sSoftwareCode", session.getCreatedBySoftwareCode());
            values.put("sSoftwareVer", session.getCreatedBySoftwareVersion());
            // Only a session state of 4 stores "1" in isSessionEnded; any other state stores "0".
            values.put("isSessionEnded", session.getSessionState() == 4 ? "1" : "0");

            values.put("sCountryIso", session.getCountryIso());
            values.put("sOperator", session.getNetworkOperator());
            values.put("sOperatorName", session.getNetworkOperatorName());
            values.put("hServerSessionId", String.valueOf(session.getServerSessionId()));

            // String.valueOf leaves the already chosen "1" or "0" as it is, so both sent flags end
            // up as "1" for true and "0" for false.
            values.put("isSourcesSended", String.valueOf(session.getIsSourcesSended() ? "1" : "0"));

            values.put("isSessionSended", String.valueOf(!session.getIsSessionSended() ? "0" : "1"));
            values.put("nMinLocationLatitude", session.getMinLocationLatitude());
            values.put("nMinLocationLongitude", session.getMinLocationLongitude());
            values.put("nMaxLocationLatitude", session.getMaxLocationLatitude());
            values.put("nMaxLocationLongitude", session.getMaxLocationLongitude());

            // The session id is appended to the table URI, so the update targets only the row with
            // that _id.
            result = context.getContentResolver().update(
                    ContentUris.withAppendedId(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, session.getSessionId()), values, null, null);


        } catch (Exception ex) {

            throw new Exception("Error updating session:" + (session != null ? session.getSessionId() : "null"), ex);
        }

        return result;
    }

    /**
     * Inserts a source under the given session, with server id 0 and its measures not yet sent,
     * and returns the id the provider assigned. The type-specific columns and sType are chosen
     * from the object's runtime type; a source that is neither telephony nor Wi-Fi is stored with
     * only the common columns and no sType.
     */
    @Override
    public long createNewSource(long sessionId, ISignalSource source) throws Exception {

        long id = -1;

        try {

            ContentValues values = new ContentValues();

            values.put("hSessionId", String.valueOf(sessionId));
            values.put("nTimeFound", String.valueOf(source.getCreationTime()));
            values.put("sSourceUniqueIdentifier", source.getUniqueId());
            values.put("hServerId", 0);
            values.put("bIsMeasuresSended", 0);
            // nGpsTimeDifference is 0 whenever the flag is 0, so readers must test
            // bHasGpsTimeDifference and not the stored difference; cursorToSignalSource does so.
            values.put("bHasGpsTimeDifference", source.hasGpsTimeDifference() ? 1 : 0);
            if (source.hasGpsTimeDifference()) {
                values.put("nGpsTimeDifference", source.getGpsTimeDifference());
            } else {
                values.put("nGpsTimeDifference", 0);
            }


            // The telephony test comes first, so an object that implements both interfaces is
            // stored as TEL.
            if (source instanceof ITelephonySource) {


                ITelephonySource tSource = (ITelephonySource) source;

                values.put("sType", "TEL");
                // String.valueOf turns a null object argument into the text "null", so a missing
                // operator or SIM text is stored as that four-letter string and read back the same
                // way.
                values.put("nTelNetworkType", String.valueOf(tSource.getNetworkType()));
                values.put("nCid", String.valueOf(tSource.getCid()));
                values.put("nLac", String.valueOf(tSource.getLac()));
                values.put("nPsc", String.valueOf(tSource.getPsc()));

                values.put("nLteCi", String.valueOf(tSource.getLteCi()));
                values.put("nLtePci", String.valueOf(tSource.getLtePci()));
                values.put("nLteTac", String.valueOf(tSource.getLteTac()));

                values.put("nMcc", String.valueOf(tSource.getMcc()));
                values.put("nMnc", String.valueOf(tSource.getMnc()));
                values.put("nCdmaBaseStationLatitude", String.valueOf(tSource.getCdmaBaseStationLatitude()));
                values.put("nCdmaBaseStationLongitude", String.valueOf(tSource.getCdmaBaseStationLongitude()));
                values.put("nCdmaNetworkId", String.valueOf(tSource.getCdmaNetworkId()));
                values.put("nCdmaSystemId", String.valueOf(tSource.getCdmaSystemId()));
                values.put("nCdmaBaseStationId", String.valueOf(tSource.getCdmaBaseStationId()));
                values.put("sOperatorAlphaShort", String.valueOf(tSource.getOperatorAlphaShort()));
                values.put("sOperatorAlphaLong", String.valueOf(tSource.getOperatorAlphaLong()));
                values.put("sOperatorNumber", String.valueOf(tSource.getOperatorNumber()));

                // The SIM fields are written only when the source is created; updateSource never
                // changes them.
                values.put("sSimOperatorNumber", String.valueOf(tSource.getSimOperatorNumber()));
                values.put("sSimOperatorName", String.valueOf(tSource.getSimOperatorName()));
                values.put("sSimCountryIso", String.valueOf(tSource.getSimCountryIso()));

            } else if (source instanceof IWifiSourceDetail) {

                IWifiSourceDetail tSource = (IWifiSourceDetail) source;
                values.put("sType", "WIFI");
                values.put("sWifiBSSID", ((IWifiSourceDetail) source).getBssid());
                values.put("sWifiSSID", tSource.getSsid());
                values.put("sWifiCapabilities", tSource.getCapabilities());
                values.put("sWifiMacAddress", tSource.getMacAddress());
                values.put("nWifiNetworkId", String.valueOf(tSource.getNetworkId()));

            }

            Uri uri = context.getContentResolver().insert(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, values);

            String tmpId = uri.getPathSegments().get(1);
            id = Long.parseLong(tmpId);


        } catch (Exception ex) {
            throw new Exception("Error creating new source:" + (source != null ? source.getSourceId() : "null"), ex);
        }

        return id;
    }

    /**
     * Writes the sent flag, the server id and the type-specific identity columns to the row whose
     * _id is the source id. The session id, time found, GPS fields and SIM fields are left as
     * stored. The provider's update count is not returned.
     */
    @Override
    public void updateSource(ISignalSource source) throws Exception {

        try {

            ContentValues values = new ContentValues();

            // The sent flag here is the same column that getSourcesToSend and setSourceUploaded
            // use.
            values.put("bIsMeasuresSended", source.isSended() ? 1 : 0);
            values.put("hServerId", source.getServerId());

            if (source instanceof ITelephonySource) {


                ITelephonySource tSource = (ITelephonySource) source;
                values.put("sType", "TEL");
                values.put("nTelNetworkType", String.valueOf(tSource.getNetworkType()));
                values.put("nCid", String.valueOf(tSource.getCid()));
                values.put("nLac", String.valueOf(tSource.getLac()));
                values.put("nPsc", String.valueOf(tSource.getPsc()));
                values.put("nLteCi", String.valueOf(tSource.getLteCi()));
                values.put("nLtePci", String.valueOf(tSource.getLtePci()));
                values.put("nLteTac", String.valueOf(tSource.getLteTac()));


                values.put("nMcc", String.valueOf(tSource.getMcc()));
                values.put("nMnc", String.valueOf(tSource.getMnc()));
                values.put("nCdmaBaseStationLatitude", String.valueOf(tSource.getCdmaBaseStationLatitude()));
                values.put("nCdmaBaseStationLongitude", String.valueOf(tSource.getCdmaBaseStationLongitude()));
                values.put("nCdmaNetworkId", String.valueOf(tSource.getCdmaNetworkId()));
                values.put("nCdmaSystemId", String.valueOf(tSource.getCdmaSystemId()));
                values.put("nCdmaBaseStationId", String.valueOf(tSource.getCdmaBaseStationId()));
                values.put("sOperatorAlphaShort", String.valueOf(tSource.getOperatorAlphaShort()));
                values.put("sOperatorAlphaLong", String.valueOf(tSource.getOperatorAlphaLong()));
                values.put("sOperatorNumber", String.valueOf(tSource.getOperatorNumber()));


            } else if (source instanceof IWifiSourceDetail) {


                IWifiSourceDetail tSource = (IWifiSourceDetail) source;
                values.put("sType", "WIFI");
                values.put("sWifiBSSID", ((IWifiSourceDetail) source).getBssid());
                values.put("sWifiSSID", tSource.getSsid());
                values.put("sWifiCapabilities", tSource.getCapabilities());
                values.put("sWifiMacAddress", tSource.getMacAddress());
                values.put("nWifiNetworkId", String.valueOf(tSource.getNetworkId()));

            }

            context.getContentResolver().update(ContentUris.withAppendedId(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, source.getSourceId()), values, null, null);


        } catch (Exception ex) {
            throw new Exception("Error updating source:" + (source != null ? source.getSourceId() : "null"), ex);
        }

    }

    /**
     * Marks one measure row as sent and stores its server record id; the number of rows updated is
     * only logged. Errors are logged, then rethrown wrapped.
     */
    public void setMeasureAsSended(IMeasure measure) throws Exception {
        try {
            ContentValues values = new ContentValues();

            // The flag is passed as a Boolean here, while setMeasureUploaded writes the integer 1
            // to the same column.
            values.put("bIsMeasuresSended", true);
            values.put("hServerId", measure.getServerRecordId());

            int result = context.getContentResolver().update(ContentUris.withAppendedId(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, measure.getId()), values, null, null);

            SmartDebugUtils.logInfo(SessionDataSource.class.getName(), "updated " + result + "rows");
        } catch (Exception ex) {
            SmartDebugUtils.logError(SessionDataSource.class.getName(), "Error updating measure", ex);
            throw new Exception("Error updating measure", ex);
        }
    }

    /**
     * Removes every measure whose flag is 1, across all sessions and sources; unsent measures
     * stay, and no source rows are deleted.
     */
    public void deleteAllSentMeasures() {
        context.getContentResolver()
                .delete(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, "bIsMeasuresSended = 1", null);
    }

    /**
     * Removes TEL measures of every session; TEL source rows are removed only by
     * deleteAllCellSources.
     */
    public void deleteAllCellMeasures() {
        context.getContentResolver()
                .delete(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, "sType = 'TEL'", null);
    }

    /**
     * Removes WIFI measures of every session; WIFI source rows are removed only by
     * deleteAllWifiSources.
     */
    public void deleteAllWifiMeasures() {
        context.getContentResolver()
                .delete(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, "sType = 'WIFI'", null);
    }

    /**
     * Removes TEL source rows of every session; their measures stay unless deleteAllCellMeasures
     * is also called.
     */
    public void deleteAllCellSources() {
        context.getContentResolver()
                .delete(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, "sType = 'TEL'", null);
    }

    /**
     * Removes WIFI source rows of every session; their measures stay unless deleteAllWifiMeasures
     * is also called.
     */
    public void deleteAllWifiSources() {
        context.getContentResolver()
                .delete(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, "sType = 'WIFI'", null);
    }

    /**
     * Inserts one measure and returns its new id; for a negative id argument it skips the database
     * and returns -1. The parameter named sessionId is written to hSourceId, the column
     * getFilteredMeasures matches a source id against, so this value is what later source filters
     * find.
     */
    @Override
    public long insertMeasure(long sessionId, IMeasure measure) throws Exception {

        long id = -1;

        try {

            // 0 is accepted; only negative values skip the insert.
            if (sessionId >= 0) {
                ContentValues values = new ContentValues();
                values.put("bHasGpsTimeDifference", measure.hasGpsTimeDifference() ? 1 : 0);
                if (measure.hasGpsTimeDifference()) {
                    values.put("nGpsTimeDifference", measure.getGpsTimeDifference());
                } else {
                    values.put("nGpsTimeDifference", 0);
                }

                values.put("hSourceId", String.valueOf(sessionId));
                values.put("nMeasureTime", String.valueOf(measure.getTime()));
                // getStrengh is dereferenced before any type check, so a measure without strength
                // fails here and the error surfaces as the wrapped insert Exception.
                values.put("nStrenghInDbm", String.valueOf(measure.getStrengh().getStrenghtInDBm()));

                // The location columns are left out when the measure has no location.
                if (measure.getLocationInfo() != null) {
                    values.put("nLocationLongitude", String.valueOf(measure.getLocationInfo().getLongitude()));
                    values.put("nLocationLatitude", String.valueOf(measure.getLocationInfo().getLatitude()));
                    values.put("nLocationAltitude", String.valueOf(measure.getLocationInfo().getAltitude()));
                    values.put("nLocationAccuracy", String.valueOf(measure.getLocationInfo().getAccuracy()));
                    values.put("sLocationProvider", measure.getLocationInfo().getProvider());
                }

                // A strength of neither subclass stores only the common columns and no sType;
                // cursorToMeasure then reads that row back without a strength.
                if (measure.getStrengh() instanceof StrenghWiFiMeasure) {

                    StrenghWiFiMeasure strengh = (StrenghWiFiMeasure) measure.getStrengh();


                    values.put("sType", StrenghWiFiMeasure.TYPE);
                    values.put("nWifiLinkSpeed", strengh.getLinkSpeed());

                    // nWifiRssi gets the dBm value, the same number as nStrenghInDbm.
                    // cursorToMeasure reads it with setStrenghtInRssi, then applies nStrenghInDbm
                    // through setStrenghtInDBm.
                    values.put("nWifiRssi", strengh.getStrenghtInDBm());

                    values.put("nWifiFreq", strengh.getFrequency());
                    values.put("nWifiLinkSpeed", strengh.getLinkSpeed());

                } else if (measure.getStrengh() instanceof StrenghTelephonyMeasure) {

                    StrenghTelephonyMeasure strengh = (StrenghTelephonyMeasure) measure.getStrengh();

                    values.put("sType", StrenghTelephonyMeasure.TYPE);
                    values.put("nGsmOriginalSignalStrengh", strengh.getGsmSignalStrenght());
                    values.put("nGsmBitRate", strengh.getGsmBitErrorRate());
                    values.put("nStrenghGsmSignalBar", strengh.getStrenghGsmSignalBar());
                    values.put("nCdmaEcIo", strengh.getCdmaEcIo());
                    values.put("nEvdoEcIo", strengh.getEvdoEcIo());
                    values.put("nNetworkType", strengh.getNetworkType());
                    values.put("nLteTimeAdv", strengh.getLtetmadv());
                    values.put("nEvdoDbm", strengh.getEvdoDbm());
                    values.put("nEvdoSnr", strengh.getEvdoSnr());
                    values.put("nSignalStrenghCode", strengh.getSignalStrenghCode());
                    values.put("nStrenghGsmSignalBar", strengh.getStrenghGsmSignalBar());
                    values.put("nUmtsEcio", strengh.getUmtsEcio());
                    values.put("nUmtsRscp", strengh.getUmtsRscp());
                    values.put("nLteCqi", strengh.getLteCqi());
                    values.put("nLteRsrp", strengh.getLteRsrp());
                    values.put("nLteSignalStrengh", strengh.getLteSignalStrengh());
                    // Roaming is stored as 1 or 0; cursorToMeasure counts only exactly 1 as
                    // roaming.
                    values.put("nInRoaming", strengh.isRoaming() ? 1 : 0);


                }

                // New measures start unsent with server id "0"; setMeasureUploaded and
                // setMeasureAsSended change both later.
                values.put("hServerId", "0");
                values.put("bIsMeasuresSended", "0");


                Uri uri = context.getContentResolver().insert(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, values);

                String tmpId = uri.getPathSegments().get(1);
                id = Long.parseLong(tmpId);
            }
        } catch (Exception ex) {

            throw new Exception("Error insering measure", ex);
        }
        return id;
    }

    /**
     * Returns every session row in the order the provider gives them. On any failure the message
     * is logged and a new Exception with no message and no cause is thrown, so callers see only
     * that the read failed.
     */
    @Override
    public List<IMeasureSession> getAllSession() throws Exception {
        Cursor cursor = null;
        List<IMeasureSession> sessions = new ArrayList<IMeasureSession>();

        try {

            Uri uri = DBMeasureMetaData.SessionTableMetaData.CONTENT_URI;

            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop never runs
                // and an empty list comes back.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    IMeasureSession session = cursorToSession(cursor);
                    sessions.add(session);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error getting all sessions:" + e.getMessage());
            throw new Exception();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sessions;


    }

    /**
     * Reads one session's sources from the provider's signalsources sub-path and marks as selected
     * the source whose id equals selectedSourceId. A failure here is only logged: the method
     * returns the sources converted so far, possibly none.
     */
    @Override
    public List<ISignalSource> getSources(long sessionId, long selectedSourceId) throws Exception {
        Cursor cursor = null;
        List<ISignalSource> sources = new ArrayList<ISignalSource>();
        try {

            // E.g. session 7 gives CONTENT_URI + "/7/signalsources".
            Uri uri = Uri.parse(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI + "/" + sessionId + "/signalsources");

            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ISignalSource source = cursorToSignalSource(cursor, selectedSourceId);
                    sources.add(source);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            SmartDebugUtils.logError(TAG, "Error getting sources by session id:" + sessionId, e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        return sources;
    }

    /**
     * With a null selection, a sourceId of 0 or less drops the source filter and returns every
     * measure, newest id first.
     */
    @Override
    public List<IMeasure> getMeasures(long sourceId) throws Exception {

        return getFilteredMeasures(sourceId, null);
    }

    /**
     * Reads the row for the id after a single moveToFirst. The cursor is not checked for rows, so
     * an id with no row makes the column reads fail, and that surfaces as the wrapped Exception
     * instead of a null result. Null is returned only when the provider gives no cursor.
     */
    @Override
    public IMeasureSession getSessionById(long idSession) throws Exception {

        Cursor cursor = null;
        IMeasureSession session = null;
        try {
            Uri uri = ContentUris.withAppendedId(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, idSession);
            cursor = context.getContentResolver().query(uri, null, null, null, null);


            if (cursor != null) {
                cursor.moveToFirst();
                session = cursorToSession(cursor);
            }
        } catch (Exception e) {
            throw new Exception("Error getting session id:" + idSession, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return session;

    }

    /**
     * Reads column 0 of the first row from the provider's lastid sub-path; returns 0 when no
     * cursor comes back.
     */
    @Override
    public long getLastSessionId() throws Exception {
        Cursor cursor = null;
        long counter = 0;
        try {
            Uri uri = Uri.parse(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI.toString() + "/lastid");
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                counter = cursor.getLong(0);
            }
        } catch (Exception ex) {
            throw new Exception("Error getting last session id:", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return counter;
    }

    /**
     * Returns the session's sources with this unique id, or matching sources from all sessions
     * when sessionId is 0 or less; String.valueOf makes a null id match the text "null".
     */
    @Override
    public Map<String, ISignalSource> getSourcesByUniqueId(long sessionId, String uniqueId, long selectedSourceId) throws Exception {
        // single quotes are doubled so the id stays inside the SQL string literal
        return getFilteredSources(sessionId, "sSourceUniqueIdentifier = '" + String.valueOf(uniqueId).replace("'", "''") + "'", selectedSourceId);
    }

    /**
     * Returns TEL sources keyed by unique id, in cursor order; a sessionId of 0 or less returns
     * them for all sessions.
     */
    @Override
    public Map<String, ISignalSource> getTelephonySources(long sessionId, long selectedSourceId) throws Exception {
        Log.d(TAG, "Getting telephony source by session id " + sessionId);
        return getFilteredSources(sessionId, "sType = 'TEL'", selectedSourceId);
    }

    /**
     * Returns WIFI sources keyed by unique id; a sessionId of 0 or less returns them for all
     * sessions.
     */
    @Override
    public Map<String, ISignalSource> getWifiSources(long sessionId, long selectedSourceId) throws Exception {
        return getFilteredSources(sessionId, "sType = 'WIFI'", selectedSourceId);
    }

    /**
     * Matches rows whose flag is not 1, such as "0"; under SQL comparison a NULL flag matches
     * neither "= 1" nor "<> 1", so such rows are left out.
     */
    @Override
    public Map<Long, IMeasureSession> getSessionsToSend() throws Exception {


        return getFilteredSession("isSessionSended <> 1");
    }

    /**
     * Only sources of this session whose measures are not marked sent; 0 is passed as the selected
     * id.
     */
    @Override
    public Map<String, ISignalSource> getSourcesToSend(long sessionId) throws Exception {
        return getFilteredSources(sessionId, "bIsMeasuresSended <> 1", 0);
    }

    /**
     * A session id of 0 removes the session filter, so unsent sources of every session are
     * returned.
     */
    @Override
    public Map<String, ISignalSource> getAllSourcesToSend() throws Exception {
        return getFilteredSources(0, "bIsMeasuresSended <> 1", 0);
    }

    /**
     * Unsent measures of one source, newest id first; a sourceId of 0 or less widens this to every
     * source.
     */
    @Override
    public List<IMeasure> getMeasuresToSend(long sourceId) throws Exception {
        return getFilteredMeasures(sourceId, "bIsMeasuresSended <> 1");
    }

    /**
     * A source id of 0 removes the source filter, so every unsent measure is returned, newest id
     * first.
     */
    @Override
    public List<IMeasure> getAllMeasuresToSend() throws Exception {
        return getFilteredMeasures(0, "bIsMeasuresSended <> 1");
    }

    /**
     * Every WIFI measure of every source, newest id first.
     */
    public List<IMeasure> getAllWifiMeasures() throws Exception {
        return getFilteredMeasures(0, "sType = 'WIFI'");
    }

    /**
     * Every TEL measure of every source, newest id first.
     */
    public List<IMeasure> getAllGsmMeasures() throws Exception {
        return getFilteredMeasures(0, "sType = 'TEL'");
    }

    /**
     * Sets only the server id and the sent flag; every other column of the session row keeps its
     * stored value.
     */
    @Override
    public void setSessionUploaded(long sessionId, long serverId) throws Exception {


        try {
            ContentValues values = new ContentValues();

            values.put("hServerSessionId", serverId);
            values.put("isSessionSended", 1);

            context.getContentResolver().update(ContentUris.withAppendedId(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, sessionId), values, null, null);
        } catch (Exception e) {
            throw new Exception("Error setting session as uploaded. Session id:" + sessionId, e);
        }


    }

    /**
     * Sets only the server id and the sent flag; getSourcesToSend no longer returns the source
     * after this.
     */
    @Override
    public void setSourceUploaded(long sourceId, long serverId) throws Exception {
        try {
            ContentValues values = new ContentValues();

            values.put("hServerId", serverId);
            values.put("bIsMeasuresSended", 1);

            context.getContentResolver().update(ContentUris.withAppendedId(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, sourceId), values, null, null);
        } catch (Exception e) {
            throw new Exception("Error setting source as uploaded. Source id:" + sourceId, e);
        }


    }

    /**
     * Sets only the server id and the sent flag; getMeasuresToSend no longer returns the measure
     * after this.
     */
    @Override
    public void setMeasureUploaded(long measureId, long serverId) throws Exception {

        try {
            ContentValues values = new ContentValues();

            values.put("hServerId", serverId);
            values.put("bIsMeasuresSended", 1);

            context.getContentResolver().update(ContentUris.withAppendedId(DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI, measureId), values, null, null);

        } catch (Exception e) {
            throw new Exception("Error setting measure as uploaded. Measure id:" + measureId, e);
        }
    }

    /**
     * Runs the raw selection against the session table with its declared column set and keys each
     * session by its _id. LinkedHashMap keeps the cursor order, so iteration follows the
     * provider's row order.
     */
    private Map<Long, IMeasureSession> getFilteredSession(String query) throws Exception {
        Map<Long, IMeasureSession> sessions = new LinkedHashMap<Long, IMeasureSession>();

        Cursor cursor = null;

        try {

            Uri uri = DBMeasureMetaData.SessionTableMetaData.CONTENT_URI;

            cursor = context.getContentResolver().query(uri, DBMeasureMetaData.SessionTableMetaData.COLUMNS, query, null, null);


            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    IMeasureSession session = cursorToSession(cursor);
                    sessions.put(getLong(cursor, "_id"), session);
                    cursor.moveToNext();
                }
            }


        } catch (Exception e) {

            throw new Exception("Error getting filtered sessions, filter:" + query, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sessions;
    }

    /**
     * Prefixes an optional session filter to the caller's selection and keys each source by its
     * unique id. If two rows share a unique id, the later row replaces the earlier one's value,
     * while the key keeps its first position in the LinkedHashMap.
     */
    private Map<String, ISignalSource> getFilteredSources(long sessionId, String query, long selectedSourceId) throws Exception {
        Map<String, ISignalSource> sources = new LinkedHashMap<String, ISignalSource>();

        Cursor cursor = null;

        try {

            Uri uri = DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI;

            if (sessionId > 0) {
                // E.g. session 5 with "sType = 'TEL'" gives "hSessionId = 5 AND sType = 'TEL'"; an
                // empty selection gives "hSessionId = 5", and a sessionId of 0 or less keeps the
                // selection unchanged.
                query = "hSessionId = " + sessionId + (TextUtils.isEmpty(query) ? "" : " AND " + query);
            }

            cursor = context.getContentResolver().query(uri, DBMeasureMetaData.SourcesTableMetaData.COLUMNS, query, null, null);


            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ISignalSource source = cursorToSignalSource(cursor, selectedSourceId);
                    sources.put(source.getUniqueId(), source);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {

            throw new Exception("Error getting filtered sources, filter:" + query, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sources;
    }

    /**
     * Reads the provider's sourcesoptimized sub-path with no selection and passes 0 as the
     * selected id; which rows come back is decided by the provider.
     */
    public List<ISignalSource> getOptimizedSources() throws Exception {

        Cursor cursor = null;

        List<ISignalSource> sources = new ArrayList<ISignalSource>();
        try {

            Uri uri = Uri.parse(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI.toString() + "/sourcesoptimized");
            cursor = context.getContentResolver().query(uri, DBMeasureMetaData.SourcesTableMetaData.COLUMNS, null, null, null);

            // Uses the result of moveToFirst, so an empty cursor gives an empty list without
            // reading any row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    sources.add(cursorToSignalSource(cursor, 0));
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            throw new Exception("Error getting optimized sources", ex);
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }


        return sources;
    }

    /**
     * The session id and the time window are both path segments; how the window is applied is left
     * to the provider. Unlike getSources, a failure here is rethrown wrapped.
     */
    @Override
    public List<ISignalSource> getLastMeasuredSources(long sessionId, long withinMilis, long selectedSourceId) throws Exception {


        Cursor cursor = null;
        List<ISignalSource> sources = new ArrayList<ISignalSource>();
        try {

            // E.g. session 3 within 60000 ms gives CONTENT_URI +
            // "/3/signalsources/lastmeasured/60000".
            Uri uri = Uri.parse(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI + "/" + sessionId + "/signalsources/lastmeasured/" + withinMilis);

            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ISignalSource source = cursorToSignalSource(cursor, selectedSourceId);
                    sources.add(source);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            throw new Exception("Error getting sources last measured: " + sessionId + " time: " + withinMilis, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sources;
    }

    /**
     * Joins an optional hSourceId filter to the selection the same way getFilteredSources joins
     * hSessionId. A sourceId of 0 or less with a null selection returns every measure.
     */
    private List<IMeasure> getFilteredMeasures(long sourceId, String query) throws Exception {
        List<IMeasure> measures = new ArrayList<IMeasure>();
        Cursor cursor = null;

        try {

            Uri uri = DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI;

            if (sourceId > 0) {
                query = "hSourceId = " + sourceId + (TextUtils.isEmpty(query) ? "" : " AND " + query);
            }

            // Sorting by _id descending puts the most recently inserted measure first.
            cursor = context.getContentResolver().query(uri, DBMeasureMetaData.MeasuresTableMetaData.COLUMNS, query, null, "_id DESC");


            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    IMeasure measure = cursorToMeasure(cursor);
                    measures.add(measure);
                    cursor.moveToNext();
                }
            }


        } catch (Exception e) {
            throw new Exception("Error getting filtered measures. Filter" + query, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return measures;
    }

    /**
     * Inserts a sensor marked as not sent and returns the id from segment 1 of the returned URI.
     */
    public long createNewSensor(SensorBean sensor) throws Exception {

        long id = -1;

        try {

            ContentValues values = new ContentValues();

            // A creation time of 0 or less is replaced with the current time at insertion.
            values.put("nCreationTime", sensor.getCreationTime() > 0 ? sensor.getCreationTime() : System.currentTimeMillis());
            values.put("nMaximumRange", sensor.getMaximumRange());
            values.put("sName", sensor.getName());
            values.put("bIsSensorSended", 0);
            values.put("nType", sensor.getType());
            values.put("sVendor", sensor.getVendor());
            values.put("nVersion", sensor.getVersion());

            Uri uri = context.getContentResolver().insert(DBMeasureMetaData.SensorsTableMetaData.CONTENT_URI, values);

            String tmpId = uri.getPathSegments().get(1);
            id = Long.parseLong(tmpId);

        } catch (Exception ex) {
            throw new Exception("Error creating new sensor", ex);
        }


        return id;
    }

    /**
     * Returns the first sensor row of the given type from the sensorsbytype sub-path, or null when
     * no row matches or no cursor comes back.
     */
    public SensorBean getSensorByType(int type) throws Exception {

        SensorBean sensor = null;

        try {
            // The cursor is read from its first row and is never closed.
            Uri uri = Uri.parse("content://eu.europa.ec.netbravo.db.MeasureProvider/sensorsbytype/" + type);

            Cursor result = context.getContentResolver().query(uri, null, null, null, null);

            if (result != null && result.moveToFirst()) {
                sensor = cursorToSensor(result);
            }

        } catch (Exception ex) {

            throw new Exception("Error serching sensor. Type:" + type, ex);
        }

        return sensor;
    }

    /**
     * Like each typed helper below, returns a default, 0 here, when the column is absent from the
     * cursor, so a missing column cannot be told apart from a stored zero.
     */
    private long getLong(Cursor cursor, String columnName) {

        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getLong(index);
        } else {
            return 0;
        }
    }

    private int getInt(Cursor cursor, String columnName) {

        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getInt(index);
        } else {
            return 0;
        }
    }

    private double getDouble(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getDouble(index);
        } else {
            return 0;
        }
    }

    private float getFloat(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getFloat(index);
        } else {
            return 0;
        }
    }

    /**
     * A missing column gives the empty string, but a present column holding NULL gives whatever
     * the Cursor returns, which can be null, so callers must allow for both.
     */
    private String getString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return cursor.getString(index);
        } else {
            return "";
        }
    }


    /**
     * Builds a MeasureSession from the current row, passing this data source to it, then restores
     * the sent flag, server id and bounding box. Conversion errors are rethrown wrapped.
     */
    private IMeasureSession cursorToSession(Cursor cursor) throws Exception {

        IMeasureSession session = null;

        try {
            long sessionId = getLong(cursor, "_id");
            long startTime = getLong(cursor, "nSessionStart");
            long endTime = getLong(cursor, "nSessionEnd");
            // isSessionRunning is never written by createNewSession or updateSession; when the
            // column is absent, getInt gives 0 and the session is built as not running.
            boolean isSessionRunning = getInt(cursor, "isSessionRunning") != 0;

            session = new MeasureSession(this,
                    getString(cursor, "sDeviceId"),
                    getString(cursor, "sSoftwareCode"),
                    getString(cursor, "sSoftwareVer"),
                    getString(cursor, "sCountryIso"),
                    getString(cursor, "sOperator"),
                    getString(cursor, "sOperatorName"),
                    sessionId,
                    startTime,
                    endTime,
                    isSessionRunning
            );
            session.setIsSessionSended(getInt(cursor, "isSessionSended") != 0);
            session.setServerSessionId(getLong(cursor, "hServerSessionId"));
            session.setMinMaxLocation(getDouble(cursor, "nMinLocationLatitude"),
                    getDouble(cursor, "nMinLocationLongitude"),
                    getDouble(cursor, "nMaxLocationLatitude"),
                    getDouble(cursor, "nMaxLocationLongitude"));

        } catch (Exception ex) {
            throw new Exception("Error converting cursor to Session", ex);
        }


        return session;

    }

    /**
     * Rebuilds a WifiSource or TelephonySource from sType and returns null for any other text. The
     * common fields are set after the type-specific part, including the selected flag, which is
     * true only when the row id equals currentSourceId. Conversion errors are rethrown wrapped.
     */
    private ISignalSource cursorToSignalSource(Cursor cursor, long currentSourceId) throws Exception {

        ISignalSource source = null;
        try {


            long sourceId = getLong(cursor, "_id");
            String type = getString(cursor, "sType");

            if (type.compareTo("WIFI") == 0) {

                // With the flag set and a stored difference of 250 the time is 250; with the flag
                // at 0 it is Long.MAX_VALUE, not the stored 0.
                long time = getInt(cursor, "bHasGpsTimeDifference") > 0 ? getLong(cursor, "nGpsTimeDifference") : Long.MAX_VALUE;
                String bssid = getString(cursor, "sWifiBSSID");
                String ssid = getString(cursor, "sWifiSSID");
                String capabilities = getString(cursor, "sWifiCapabilities");
                long sessionId = getLong(cursor, "hSessionId");

                ISignalSource tmp = new WifiSource(null,
                        time,
                        sessionId,
                        sourceId,
                        this, bssid, ssid, capabilities);

                ((IWifiSourceDetail) tmp).setMacAddress(getString(cursor, "sWifiMacAddress"));
                ((IWifiSourceDetail) tmp).setNetworkId(getInt(cursor, "nWifiNetworkId"));

                ((WifiSource) tmp).setTimeFound(getLong(cursor, "nTimeFound"));
                source = tmp;
            } else if (type.compareTo("TEL") == 0) {

                // hSessionId is read twice: as an int for the last constructor argument and as a
                // long for the session argument.
                int sessionId = getInt(cursor, "hSessionId");
                long time = getInt(cursor, "bHasGpsTimeDifference") > 0 ? getLong(cursor, "nGpsTimeDifference") : Long.MAX_VALUE;
                ISignalSource tmp = new TelephonySource(context,
                        null,
                        time,
                        getLong(cursor, "hSessionId"),
                        sourceId,
                        this,
                        sessionId);

                ((ITelephonySource) tmp).setNetworkType(getInt(cursor, "nTelNetworkType"));
                ((ITelephonySource) tmp).setCdmaBaseStationLatitude(getInt(cursor, "nCdmaBaseStationLatitude"));
                ((ITelephonySource) tmp).setCdmaBaseStationLongitude(getInt(cursor, "nCdmaBaseStationLongitude"));
                ((ITelephonySource) tmp).setCdmaNetworkId(getInt(cursor, "nCdmaNetworkId"));
                ((ITelephonySource) tmp).setCdmaSystemId(getInt(cursor, "nCdmaSystemId"));
                ((ITelephonySource) tmp).setCdmaBaseStationId(getInt(cursor, "nCdmaBaseStationId"));

                ((ITelephonySource) tmp).setNetworkType(getInt(cursor, "nTelNetworkType"));

                ((ITelephonySource) tmp).setOperatorAlphaShort(getString(cursor, "sOperatorAlphaShort"));
                ((ITelephonySource) tmp).setOperatorAlphaLong(getString(cursor, "sOperatorAlphaLong"));
                ((ITelephonySource) tmp).setOperatorNumber(getString(cursor, "sOperatorNumber"));

                ((ITelephonySource) tmp).setSimOperatorNumber(getString(cursor, "sSimOperatorNumber"));
                ((ITelephonySource) tmp).setSimOperatorName(getString(cursor, "sSimOperatorName"));
                ((ITelephonySource) tmp).setSimCountryIso(getString(cursor, "sSimCountryIso"));

                ((ITelephonySource) tmp).setCid(getInt(cursor, "nCid"));
                ((ITelephonySource) tmp).setLac(getInt(cursor, "nLac"));
                ((ITelephonySource) tmp).setPsc(getInt(cursor, "nPsc"));

                ((ITelephonySource) tmp).setMnc(getInt(cursor, "nMnc"));
                ((ITelephonySource) tmp).setMcc(getInt(cursor, "nMcc"));

                ((ITelephonySource) tmp).setLteCi(getInt(cursor, "nLteCi"));
                ((ITelephonySource) tmp).setLtePci(getInt(cursor, "nLtePci"));
                ((ITelephonySource) tmp).setLteTac(getInt(cursor, "nLteTac"));
                ((TelephonySource) tmp).setTimeFound(getLong(cursor, "nTimeFound"));
                source = tmp;
            }

            // setCreationTime receives nTimeFound, the same value each branch already passed to
            // setTimeFound.
            if (source != null) {
                source.setCreationTime(getLong(cursor, "nTimeFound"));
                source.setSelected(sourceId == currentSourceId);
                source.setServerId(getLong(cursor, "hServerId"));
                source.setSended(getInt(cursor, "bIsMeasuresSended") != 0);
            }


        } catch (Exception ex) {

            throw new Exception("Error converting cursor to Sources", ex);
        }

        return source;
    }

    /**
     * Rebuilds a Measure from the current row. setId takes column 0 of the projection, so the
     * order of MeasuresTableMetaData.COLUMNS decides which value becomes the id. A MeasureLocation
     * is always attached, even for rows stored without location columns.
     */
    private IMeasure cursorToMeasure(Cursor cursor) throws Exception {

        IMeasure measure = null;
        StrenghMeasure strengh = null;
        try {
            measure = new Measure(getLong(cursor, "nMeasureTime"), 0);
            measure.setId(cursor.getInt(0));
            String type = getString(cursor, "sType");

            measure.setIsSended(getInt(cursor, "bIsMeasuresSended") != 0);
            measure.setServerRecordId(getInt(cursor, "hServerId"));

            measure.setLocationInfo(new MeasureLocation(
                    getLong(cursor, "nMeasureTime"),
                    getDouble(cursor, "nLocationLatitude"),
                    getDouble(cursor, "nLocationLongitude"),
                    getDouble(cursor, "nLocationAltitude"),
                    getDouble(cursor, "nLocationAccuracy"),
                    getString(cursor, "sLocationProvider"))
            );

            measure.setTime(getLong(cursor, "nMeasureTime"));

            // A null type leaves the measure without strength; any other text that is not the
            // Wi-Fi type, including unknown text, builds a telephony strength.
            if (type != null) {


                if (type.compareTo(StrenghWiFiMeasure.TYPE) == 0) {

                    StrenghWiFiMeasure wifiStrengh = new StrenghWiFiMeasure();

                    wifiStrengh.setLinkSpeed(getInt(cursor, "nWifiLinkSpeed"));
                    wifiStrengh.setFrequency(getInt(cursor, "nWifiFreq"));
                    wifiStrengh.setStrenghtInRssi(getInt(cursor, "nWifiRssi"));

                    strengh = wifiStrengh;

                } else {


                    StrenghTelephonyMeasure telStrengh = new StrenghTelephonyMeasure();

                    telStrengh.setNetworkType(getInt(cursor, "nNetworkType"));
                    telStrengh.setLtetmadv(getInt(cursor, "nLteTimeAdv"));
                    telStrengh.setCdmaEcIo(getDouble(cursor, "nCdmaEcIo"));
                    telStrengh.setEvdoEcIo(getDouble(cursor, "nEvdoEcIo"));
                    telStrengh.setEvdoSnr(getDouble(cursor, "nEvdoSnr"));
                    telStrengh.setSignalStrenghCode(getInt(cursor, "nSignalStrenghCode"));
                    telStrengh.forceStrenghBarLevel(getInt(cursor, "nStrenghGsmSignalBar"));
                    telStrengh.setGsmBitErrorRate(getInt(cursor, "nGsmBitRate"));
                    telStrengh.setGsmSignalStrenght(getInt(cursor, "nGsmOriginalSignalStrengh"));
                    telStrengh.setUmtsEcio(getInt(cursor, "nUmtsEcio"));
                    telStrengh.setUmtsRscp(getInt(cursor, "nUmtsRscp"));
                    telStrengh.setLteCqi(getInt(cursor, "nLteCqi"));
                    telStrengh.setLteRsrp(getInt(cursor, "nLteRsrp"));
                    telStrengh.setLteSignalStrengh(getInt(cursor, "nLteSignalStrengh"));
                    telStrengh.setNetworkType(getInt(cursor, "nNetworkType"));
                    telStrengh.setLtetmadv(getInt(cursor, "nLteTimeAdv"));
                    // Only exactly 1 counts as roaming, matching the 1 or 0 that insertMeasure
                    // writes.
                    telStrengh.setIsRoaming(getInt(cursor, "nInRoaming") == 1);

                    strengh = telStrengh;
                }
            }

            if (strengh != null) {
                // The dBm column is applied last, to whichever strength type was built, after any
                // type-specific setters.
                strengh.setStrenghtInDBm(getInt(cursor, "nStrenghInDbm"));
                measure.setStrengh(strengh);
            }

        } catch (Exception ex) {
            throw new Exception("Error converting cursor to Measure", ex);
        }

        return measure;
    }

    /**
     * Copies each sensor column into a new SensorBean; the sent flag is true for any value above
     * 0. Conversion errors are rethrown wrapped.
     */
    private SensorBean cursorToSensor(Cursor cursor) throws Exception {

        SensorBean sensor = new SensorBean();

        try {

            sensor.setId(getLong(cursor, "_id"));
            sensor.setCreationTime(getLong(cursor, "nCreationTime"));
            sensor.setMaximumRange(getFloat(cursor, "nMaximumRange"));
            sensor.setName(getString(cursor, "sName"));
            sensor.setSended(getInt(cursor, "bIsSensorSended") > 0);
            sensor.setServerRecordId(getLong(cursor, "hServerId"));
            sensor.setType(getInt(cursor, "nType"));
            sensor.setVendor(getString(cursor, "sVendor"));
            sensor.setVersion(getInt(cursor, "nVersion"));

        } catch (Exception ex) {
            throw new Exception("Error converting cursor to Sensor", ex);
        }

        return sensor;
    }

    /**
     * Reads column 0 from the session's measurescount sub-path and returns 0 when the cursor is
     * null or empty. A null session fails while the URI is built and is rethrown wrapped.
     */
    @Override
    public long getMeasureNumber(IMeasureSession session) throws Exception {

        long result = 0;

        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI.toString() + "/" + session.getSessionId() + "/measurescount");
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {

            throw new Exception("Error getting measures count", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Each of these four counters only names a provider sub-path for getCounter.
     */
    public long getCounterLocalCell() throws Exception {
        return getCounter("celllocalcount");
    }

    public long getCounterLocalCellToSend() throws Exception {
        return getCounter("celllocalcounttosend");
    }

    public long getCounterLocalWifi() throws Exception {
        return getCounter("wifilocalcount");
    }

    public long getCounterLocalWifiToSend() throws Exception {
        return getCounter("wifilocalcounttosend");
    }

    /**
     * Every counter uses 0 as its session segment, e.g. "celllocalcount" queries CONTENT_URI +
     * "/0/celllocalcount", and the provider decides what the name counts. Returns 0 for a null or
     * empty cursor.
     */
    public long getCounter(String counterName) throws Exception {

        long result = 0;

        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI.toString() + "/" + 0 + "/" + counterName);
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {

            throw new Exception("Error getting counter:" + counterName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;

    }


    /**
     * Merges identity details of a newly seen telephony source into the stored one, changing only
     * originalSource in memory, and reports whether anything changed. On a change, originalSource
     * is marked unsent, so once it is saved through updateSource it matches getSourcesToSend
     * again. source must be telephony or an Exception is thrown; originalSource is cast without a
     * check.
     */
    public static boolean updateSourceInfo(ISignalSource source, ISignalSource originalSource) throws Exception {
        boolean isUpdated = false;

        if (source instanceof ITelephonySource) {

            ITelephonySource tsource = ((ITelephonySource) originalSource);
            ITelephonySource newSource = ((ITelephonySource) source);

            // The PSC is copied when the stored one is 0 or differs, so a stored 0 always reports
            // an update, e.g. stored 0 and new 0 still returns true.
            if (tsource.getPsc() == 0 || tsource.getPsc() != newSource.getPsc()) {
                isUpdated = true;
                tsource.setPsc(newSource.getPsc());
            }

            // The CDMA fields accept only positive new values, so a new value of 0 or below never
            // overwrites the stored one.
            if (newSource.getCdmaBaseStationLatitude() > 0 && newSource.getCdmaBaseStationLatitude() != tsource.getCdmaBaseStationLatitude()) {
                tsource.setCdmaBaseStationLatitude(newSource.getCdmaBaseStationLatitude());
                isUpdated = true;
            }

            if (newSource.getCdmaBaseStationLongitude() > 0 && newSource.getCdmaBaseStationLongitude() != tsource.getCdmaBaseStationLongitude()) {
                tsource.setCdmaBaseStationLongitude(newSource.getCdmaBaseStationLongitude());
                isUpdated = true;
            }

            if (newSource.getCdmaNetworkId() > 0 && newSource.getCdmaNetworkId() != tsource.getCdmaNetworkId()) {
                tsource.setCdmaNetworkId(newSource.getCdmaNetworkId());
                isUpdated = true;
            }

            if (newSource.getCdmaSystemId() > 0 && newSource.getCdmaSystemId() != tsource.getCdmaSystemId()) {
                tsource.setCdmaSystemId(newSource.getCdmaSystemId());
                isUpdated = true;
            }

            if (newSource.getCdmaBaseStationId() > 0 && newSource.getCdmaBaseStationId() != tsource.getCdmaBaseStationId()) {
                tsource.setCdmaBaseStationId(newSource.getCdmaBaseStationId());
                isUpdated = true;
            }


            // Operator texts are copied only when the new value is non-null, not blank after
            // trimming, and differs from the stored one, e.g. stored "A" and new "  " keeps "A".
            if (newSource.getOperatorAlphaLong() != null && !newSource.getOperatorAlphaLong().trim().equals("") &&
                    (tsource.getOperatorAlphaLong() == null || newSource.getOperatorAlphaLong().compareTo(tsource.getOperatorAlphaLong()) != 0)) {
                tsource.setOperatorAlphaLong(newSource.getOperatorAlphaLong());
                isUpdated = true;
            }

            if (newSource.getOperatorAlphaShort() != null && !newSource.getOperatorAlphaShort().trim().equals("") &&
                    (tsource.getOperatorAlphaShort() == null || newSource.getOperatorAlphaShort().compareTo(tsource.getOperatorAlphaShort()) != 0)) {
                tsource.setOperatorAlphaShort(newSource.getOperatorAlphaShort());
                isUpdated = true;
            }

            if (newSource.getOperatorNumber() != null && !newSource.getOperatorNumber().trim().equals("") &&
                    (tsource.getOperatorNumber() == null || newSource.getOperatorNumber().compareTo(tsource.getOperatorNumber()) != 0)) {
                tsource.setOperatorNumber(newSource.getOperatorNumber());
                isUpdated = true;

            }

        } else {
            throw new Exception("Trying to adding/updating a non telephony measure to telephone source");
        }

        // Clearing the sent flag here changes only the in-memory object; the row keeps its flag
        // until it is written back.
        if (isUpdated) {
            originalSource.setSended(false);
        }

        return isUpdated;
    }


}
