/*
 * Defines the fixed names shared between a content provider and its callers: one authority string,
 * two control URIs for reset and reload, and five nested holder classes, one per table. Each
 * holder joins the authority with its own path fragment to make a content URI, builds MIME types
 * from the platform cursor base types, and lists its column names twice: in the ordered COLUMNS
 * array and in an identity projection map filled once by a static initializer. Nothing here runs a
 * query. The constants only take effect where other code passes them to a resolver, a provider or
 * a query builder, so both sides must read the same holder.
 */
package eu.europa.ec.netbravo.db.metadata;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * A namespace that cannot be instantiated. Every nested holder reads AUTHORITY from here, so
 * changing that one string moves every URI in the file at once.
 */
public class DBMeasureMetaData {

    /**
     * Android routes a content URI to the provider registered under the same authority. If this
     * value differs from the provider's declared authority, resolver calls built from these
     * constants reach no provider.
     */
    public static final String AUTHORITY = "eu.europa.ec.netbravo.db.MeasureProvider";

    /**
     * Kept apart from the full URI below so that the bare path segment can be matched or compared
     * on its own without parsing the whole string.
     */
    public static final String CONTENT_RESET_FRAGMENT = "resetDB";
    public static final String CONTENT_RESET = "content://" + DBMeasureMetaData.AUTHORITY + "/" + DBMeasureMetaData.CONTENT_RESET_FRAGMENT;
    public static final String CONTENT_RELOAD_FRAGMENT = "reloadDB";
    public static final String CONTENT_RELOAD = "content://" + DBMeasureMetaData.AUTHORITY + "/" + DBMeasureMetaData.CONTENT_RELOAD_FRAGMENT;

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private DBMeasureMetaData() {}

    /**
     * Holds the names for the measures table. Implementing BaseColumns brings in _ID ("_id") and
     * _COUNT ("_count") without redeclaring them, and the COLUMNS array and the projection map
     * both start from _ID.
     */
    public static final class MeasuresTableMetaData implements BaseColumns {

        private MeasuresTableMetaData() {}

        /**
         * TABLE_NAME is the SQL table name and CONTENT_URI_FRAGMENT is the URI path segment. Both
         * read "measures" but are separate constants, so renaming one leaves the other unchanged.
         */
        public static final String TABLE_NAME = "measures";

        /**
         * Each holder keeps its own private copy of the scheme. Changing it here affects only this
         * table's CONTENT_URI.
         */
        private static final String SCHEME = "content://";
        public static final String CONTENT_URI_FRAGMENT = "measures";
        public static final Uri CONTENT_URI =Uri.parse(SCHEME + AUTHORITY + "/" + CONTENT_URI_FRAGMENT);
        /**
         * ContentResolver.CURSOR_DIR_BASE_TYPE is "vnd.android.cursor.dir", so this is the MIME
         * type for a result of many rows. CONTENT_ITEM_TYPE below uses "vnd.android.cursor.item"
         * with the same subtype for a single row.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.tempestmon.measure";

        public static final String CONTENT_ITEM_TYPE =ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.tempestmon.measure";

        /**
         * An SQL ORDER BY fragment, "_id DESC", which returns the largest _id first.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
        /**
         * Each constant below is a literal SQL column name. Several of the same strings appear in
         * other holders: "sType", "nMeasureTime", "bHasGpsTimeDifference", "nGpsTimeDifference",
         * the location columns, "hServerId" and "bIsMeasuresSended". Any SQL that joins these
         * tables must qualify them with the table name.
         */
        public static final String SOURCE_ID = "hSourceId";
        public static final String TYPE = "sType";
        public static final String MEASURE_TIME = "nMeasureTime";
        public static final String MEASURE_TIME_HAS_GPS_DIFFERENCE = "bHasGpsTimeDifference";
        public static final String MEASURE_TIME_GPS_DIFFERENCE = "nGpsTimeDifference";
        public static final String STRENGH_IN_DBM = "nStrenghInDbm";
        public static final String LOCATION_LONGITUDE = "nLocationLongitude";
        public static final String LOCATION_LATITUDE = "nLocationLatitude";
        public static final String LOCATION_ALTITUDE = "nLocationAltitude";
        public static final String LOCATION_ACCURACY = "nLocationAccuracy";
        public static final String LOCATION_PROVIDER = "sLocationProvider";
        public static final String WIFI_FREQUENCY = "nWifiFreq";
        public static final String WIFI_LINK_SPEED = "nWifiLinkSpeed";
        public static final String WIFI_RSSI = "nWifiRssi";
        public static final String GSM_ORIGINAL_SIGNAL_STRENGH = "nGsmOriginalSignalStrengh";
        public static final String GSM_BIT_RATE = "nGsmBitRate";
        public static final String CDMA_ECIO = "nCdmaEcIo";
        public static final String EVDO_DBM = "nEvdoDbm";
        public static final String EVDO_ECIO = "nEvdoEcIo";
        public static final String EVDO_SNR = "nEvdoSnr";
        public static final String SIGNAL_STRENGH_CODE = "nSignalStrenghCode";
        public static final String NETWORK_TYPE = "nNetworkType";
        public static final String LTE_TIME_ADV = "nLteTimeAdv";
        public static final String UMTS_ECIO = "nUmtsEcio";
        public static final String UMTS_RSCP = "nUmtsRscp";
        public static final String SIGNAL_STRENGH_BAR = "nStrenghGsmSignalBar";
        public static final String LTE_CQI = "nLteCqi";
        public static final String LTE_RSRP = "nLteRsrp";
        public static final String LTE_SIGNAL_STRENGH = "nLteSignalStrengh";
        public static final String MEASURE_SERVER_ID = "hServerId";
        /**
         * The string "bIsMeasuresSended" is also used by SourcesTableMetaData.SOURCE_IS_SENDED and
         * SensMeasuresTableMetaData.MEASURE_IS_SENDED.
         */
        public static final String MEASURE_IS_SENDED = "bIsMeasuresSended";
        public static final String MOBILE_IN_ROAMING = "nInRoaming";

        /**
         * When this array is passed as a projection, cursor column positions follow it: 0 is _id,
         * 1 is hSourceId, 2 is sType. The order is not the declaration order, for example
         * WIFI_LINK_SPEED comes before WIFI_FREQUENCY here, so reading by getColumnIndex is safer
         * than assuming a position.
         */
        public static final String[] COLUMNS = new String[] {
                _ID,
                SOURCE_ID,
                TYPE,
                MEASURE_TIME,
                MEASURE_TIME_HAS_GPS_DIFFERENCE,
                MEASURE_TIME_GPS_DIFFERENCE,
                STRENGH_IN_DBM,
                LOCATION_LONGITUDE,
                LOCATION_LATITUDE,
                LOCATION_ALTITUDE,
                LOCATION_ACCURACY,
                LOCATION_PROVIDER,
                WIFI_LINK_SPEED,
                WIFI_FREQUENCY,
                WIFI_RSSI,
                GSM_ORIGINAL_SIGNAL_STRENGH,
                GSM_BIT_RATE,
                CDMA_ECIO,
                EVDO_DBM,
                EVDO_ECIO,
                EVDO_SNR,
                SIGNAL_STRENGH_CODE,
                LTE_TIME_ADV,
                NETWORK_TYPE,
                UMTS_ECIO,
                UMTS_RSCP,
                LTE_CQI,
                LTE_RSRP,
                LTE_SIGNAL_STRENGH,
                SIGNAL_STRENGH_BAR,
                MEASURE_SERVER_ID,
                MEASURE_IS_SENDED,
                MOBILE_IN_ROAMING
        };

        /**
         * One map per holder, shared by the whole process. The static block below fills it during
         * class initialisation, which finishes before getProjectionMap can run, so the getter
         * never sees a partly filled map.
         */
        private static final HashMap<String, String> projectionMap;

        /**
         * Returns the live HashMap itself, not a copy. An entry added or removed by one caller is
         * seen by every later caller in the process.
         */
        public static HashMap<String, String> getProjectionMap() {
            return projectionMap;
        }

        /**
         * Only a path segment, not a full URI. SensorsTableMetaData and SensMeasuresTableMetaData
         * use the same text, "measurestosendcount", so a URI built with it is told apart only by
         * the other segments it is joined with.
         */
        public static final String CONTENT_URI_MEASURES_TOSEND_COUNT = "measurestosendcount";

        static {
            // Every key maps to itself, which is the shape SQLiteQueryBuilder.setProjectionMap
            // takes (requested name to selected expression). If the map is handed to that builder,
            // listed names pass through unchanged and a requested column with no key is rejected.
            // The keys are the same names as COLUMNS, so a new column must be added to both.
            projectionMap = new HashMap<String, String>();
            projectionMap.put(_ID, _ID);
            projectionMap.put(SOURCE_ID, SOURCE_ID);
            projectionMap.put(TYPE, TYPE);
            projectionMap.put(MEASURE_TIME, MEASURE_TIME);
            projectionMap.put(MEASURE_TIME_HAS_GPS_DIFFERENCE, MEASURE_TIME_HAS_GPS_DIFFERENCE);
            projectionMap.put(MEASURE_TIME_GPS_DIFFERENCE, MEASURE_TIME_GPS_DIFFERENCE);
            projectionMap.put(STRENGH_IN_DBM, STRENGH_IN_DBM);
            projectionMap.put(LOCATION_LONGITUDE, LOCATION_LONGITUDE);
            projectionMap.put(LOCATION_LATITUDE, LOCATION_LATITUDE);
            projectionMap.put(LOCATION_ALTITUDE, LOCATION_ALTITUDE);
            projectionMap.put(LOCATION_ACCURACY, LOCATION_ACCURACY);
            projectionMap.put(LOCATION_PROVIDER, LOCATION_PROVIDER);
            projectionMap.put(WIFI_FREQUENCY, WIFI_FREQUENCY);
            projectionMap.put(WIFI_LINK_SPEED, WIFI_LINK_SPEED);
            projectionMap.put(WIFI_RSSI, WIFI_RSSI);
            projectionMap.put(GSM_ORIGINAL_SIGNAL_STRENGH, GSM_ORIGINAL_SIGNAL_STRENGH);
            projectionMap.put(GSM_BIT_RATE, GSM_BIT_RATE);
            projectionMap.put(CDMA_ECIO, CDMA_ECIO);
            projectionMap.put(EVDO_DBM, EVDO_DBM);
            projectionMap.put(EVDO_ECIO, EVDO_ECIO);
            projectionMap.put(EVDO_SNR, EVDO_SNR);
            projectionMap.put(SIGNAL_STRENGH_CODE, SIGNAL_STRENGH_CODE);
            projectionMap.put(NETWORK_TYPE, NETWORK_TYPE);
            projectionMap.put(LTE_TIME_ADV, LTE_TIME_ADV);
            projectionMap.put(UMTS_ECIO, UMTS_ECIO);
            projectionMap.put(UMTS_RSCP, UMTS_RSCP);
            projectionMap.put(SIGNAL_STRENGH_BAR, SIGNAL_STRENGH_BAR);
            projectionMap.put(LTE_CQI, LTE_CQI);
            projectionMap.put(LTE_RSRP, LTE_RSRP);
            projectionMap.put(LTE_SIGNAL_STRENGH, LTE_SIGNAL_STRENGH);
            projectionMap.put(MEASURE_SERVER_ID, MEASURE_SERVER_ID);
            projectionMap.put(MEASURE_IS_SENDED, MEASURE_IS_SENDED);
            projectionMap.put(MOBILE_IN_ROAMING, MOBILE_IN_ROAMING);
        }
    }

    /**
     * Holds the names for the sessions table. It has the same layout as the measures holder: _ID
     * from BaseColumns, a content URI, MIME types, columns and an identity projection map.
     */
    public static final class SessionTableMetaData implements BaseColumns {

        private SessionTableMetaData() {}

        public static final String TABLE_NAME = "sessions";

        private static final String SCHEME = "content://";
        public static final String CONTENT_URI_FRAGMENT = "sessions";
        /**
         * A path segment ("lastid") rather than a full URI. It has meaning only once joined with
         * the authority and other segments.
         */
        public static final String CONTENT_URI_LAST_ID_SUFFIX = "lastid";
        public static final Uri CONTENT_URI =Uri.parse(SCHEME + AUTHORITY + "/" + CONTENT_URI_FRAGMENT);
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.tempestmon.session";

        public static final String CONTENT_ITEM_TYPE =ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.tempestmon.sessions";

        /**
         * Orders by "_id DESC", the same fragment as the other holders, so the largest session _id
         * comes first.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
        /**
         * These are literal SQL column names. Of these strings, only "sOperatorName" also appears
         * among the other holders' column names, as no other holder uses "nSessionStart" or the
         * location bounds.
         */
        public static final String SESSION_START = "nSessionStart";
        public static final String SESSION_END = "nSessionEnd";
        public static final String SESSION_COUNTRY_ISO = "sCountryIso";
        public static final String SESSION_OPERATOR = "sOperator";
        public static final String SESSION_OPERATOR_NAME = "sOperatorName";
        public static final String SESSION_DEVICE_ID = "sDeviceId";
        public static final String SESSION_SOFTWARE_CODE = "sSoftwareCode";
        public static final String SESSION_SOFTWARE_VER = "sSoftwareVer";
        public static final String SESSION_IS_SESSION_RUNNING = "isSessionRunning";
        public static final String SESSION_IS_SESSION_SENDED = "isSessionSended";
        public static final String SESSION_IS_SESSION_ENDED = "isSessionEnded";
        public static final String SESSION_SERVER_ID = "hServerSessionId";
        public static final String SESSION_IS_SOURCES_SENDED = "isSourcesSended";
        public static final String SESSION_MIN_LOCATION_LONGITUDE = "nMinLocationLongitude";
        public static final String SESSION_MIN_LOCATION_LATITUDE = "nMinLocationLatitude";
        public static final String SESSION_MAX_LOCATION_LONGITUDE = "nMaxLocationLongitude";
        public static final String SESSION_MAX_LOCATION_LATITUDE = "nMaxLocationLatitude";

        /**
         * Eighteen names; the projection map below holds the same eighteen. A cursor built with
         * this projection places _id at 0, nSessionStart at 1 and nSessionEnd at 2.
         */
        public static final String[] COLUMNS = new String[] {
                _ID,
                SESSION_START,
                SESSION_END,
                SESSION_COUNTRY_ISO,
                SESSION_OPERATOR,
                SESSION_OPERATOR_NAME,
                SESSION_DEVICE_ID,
                SESSION_SOFTWARE_CODE,
                SESSION_SOFTWARE_VER,
                SESSION_IS_SESSION_RUNNING,
                SESSION_IS_SESSION_SENDED,
                SESSION_IS_SESSION_ENDED,
                SESSION_SERVER_ID,
                SESSION_IS_SOURCES_SENDED,
                SESSION_MIN_LOCATION_LONGITUDE,
                SESSION_MIN_LOCATION_LATITUDE,
                SESSION_MAX_LOCATION_LONGITUDE,
                SESSION_MAX_LOCATION_LATITUDE
        };

        /**
         * Filled once by the static block below and shared process-wide through the getter.
         */
        private static final HashMap<String, String> projectionMap;

        /**
         * Hands out the shared instance, so changes made by a caller persist for all later
         * callers.
         */
        public static HashMap<String, String> getProjectionMap() {
            return projectionMap;
        }

        /**
         * Content uri to get the number of measures belonging to a given session
         */
        public static final String CONTENT_URI_MEASURES_COUNT = "measurescount";

        /**
         * Content uri to get the number of sessions to be sent
         */
        public static final String CONTENT_URI_SESSIONS_TOSEND_COUNT = "sessionsstosendcount";

        /**
         * Content uri to get the number of wifi measures tosend
         */
        public static final String CONTENT_URI_LOCAL_WIFI_MEASURES_TOSEND_COUNT = "wifilocalcounttosend";

        /**
         * Content uri to get the number of cellular network measures tosend
         */
        public static final String CONTENT_URI_LOCAL_CELL_MEASURES_TOSEND_COUNT = "celllocalcounttosend";

        /**
         * Content uri to get the number of wifi measures
         */
        public static final String CONTENT_URI_LOCAL_WIFI_MEASURES_COUNT = "wifilocalcount";

        /**
         * Content uri to get the number of cellular network measures
         */
        public static final String CONTENT_URI_LOCAL_CELL_MEASURES_COUNT = "celllocalcount";

        static {
            // Fills the identity map, one entry per name in COLUMNS. A column added to COLUMNS
            // without an entry here would be rejected by a query builder that uses this map.
            projectionMap = new HashMap<String, String>();
            projectionMap.put(_ID, _ID);
            projectionMap.put(SESSION_START, SESSION_START);
            projectionMap.put(SESSION_END, SESSION_END);
            projectionMap.put(SESSION_COUNTRY_ISO, SESSION_COUNTRY_ISO);
            projectionMap.put(SESSION_OPERATOR, SESSION_OPERATOR);
            projectionMap.put(SESSION_OPERATOR_NAME, SESSION_OPERATOR_NAME);
            projectionMap.put(SESSION_DEVICE_ID, SESSION_DEVICE_ID);
            projectionMap.put(SESSION_SOFTWARE_CODE, SESSION_SOFTWARE_CODE);
            projectionMap.put(SESSION_SOFTWARE_VER, SESSION_SOFTWARE_VER);
            projectionMap.put(SESSION_IS_SESSION_RUNNING, SESSION_IS_SESSION_RUNNING);
            projectionMap.put(SESSION_IS_SESSION_SENDED, SESSION_IS_SESSION_SENDED);
            projectionMap.put(SESSION_IS_SESSION_ENDED, SESSION_IS_SESSION_ENDED);
            projectionMap.put(SESSION_SERVER_ID, SESSION_SERVER_ID);
            projectionMap.put(SESSION_IS_SOURCES_SENDED, SESSION_IS_SOURCES_SENDED);
            projectionMap.put(SESSION_MIN_LOCATION_LONGITUDE, SESSION_MIN_LOCATION_LONGITUDE);
            projectionMap.put(SESSION_MIN_LOCATION_LATITUDE, SESSION_MIN_LOCATION_LATITUDE);
            projectionMap.put(SESSION_MAX_LOCATION_LONGITUDE, SESSION_MAX_LOCATION_LONGITUDE);
            projectionMap.put(SESSION_MAX_LOCATION_LATITUDE, SESSION_MAX_LOCATION_LATITUDE);
        }
    }

    /**
     * Holds the names for the signal-sources table, whose SQL name and URI segment are both
     * "signalsources".
     */
    public static final class SourcesTableMetaData implements BaseColumns {

        private SourcesTableMetaData() {}

        public static final String TABLE_NAME = "signalsources";

        private static final String SCHEME = "content://";
        public static final String CONTENT_URI_FRAGMENT = "signalsources";
        public static final Uri CONTENT_URI =Uri.parse(SCHEME + AUTHORITY + "/" + CONTENT_URI_FRAGMENT);
        /**
         * Three bare path segments: "wifisources", "telesources" and "lastmeasured". None is a URI
         * on its own.
         */
        public static final String CONTENT_URI_WIFI = "wifisources";
        public static final String CONTENT_URI_TELE = "telesources";
        public static final String CONTENT_URI_LAST_MEASURED = "lastmeasured";
        /**
         * Content uri to get the number of signal sources tosend
         */
        public static final String CONTENT_URI_SOURCES_TOSEND_COUNT = "sourcestosendcount";
        /**
         * Also only a segment, "sourcesoptimized". It must be joined with the authority before a
         * resolver can use it.
         */
        public static final String CONTENT_URI_SOURCES_OPTIMIZED = "sourcesoptimized";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.tempestmon.signalsource";
        public static final String CONTENT_ITEM_TYPE =ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.tempestmon.signalsource";

        /**
         * Orders by "_id DESC", so the highest source _id is returned first.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
        public static final String SESSION_ID = "hSessionId";
        public static final String TIME_FOUND = "nTimeFound";
        /**
         * These two strings equal the measures and sensor-measures time-difference columns, so
         * they need table qualification in any joined SQL.
         */
        public static final String TIME_FOUND_HAS_GPS_DIFFERENCE = "bHasGpsTimeDifference";
        public static final String TIME_FOUND_GPS_DIFFERENCE = "nGpsTimeDifference";
        public static final String UNIQUE_IDENTIFIER = "sSourceUniqueIdentifier";
        public static final String TYPE = "sType";

        /**
         * The Wi-Fi-specific and telephony-specific columns below sit side by side in this one
         * table. The holder alone does not show which of them a given row fills.
         */
        public static final String WIFI_BSSID = "sWifiBSSID";
        public static final String WIFI_SSID = "sWifiSSID";
        public static final String WIFI_CAPABILITIES = "sWifiCapabilities";
        public static final String WIFI_MAC_ADDRESS = "sWifiMacAddress";
        public static final String WIFI_NETWORK_ID = "nWifiNetworkId";

        public static final String TEL_NETWORK_TYPE = "nTelNetworkType";
        public static final String TEL_CID = "nCid";
        public static final String TEL_LAC = "nLac";
        public static final String TEL_PSC = "nPsc";
        public static final String TEL_MCC = "nMcc";
        public static final String TEL_MNC = "nMnc";
        public static final String TEL_LTE_CI = "nLteCi";
        public static final String TEL_LTE_PCI = "nLtePci";
        public static final String TEL_LTE_TAC = "nLteTac";
        public static final String TEL_CDMA_BS_ID = "nCdmaBaseStationId";
        public static final String TEL_CDMA_BS_LATITUDE = "nCdmaBaseStationLatitude";
        public static final String TEL_CDMA_BS_LONGITUDE = "nCdmaBaseStationLongitude";
        public static final String TEL_CDMA_NETWORK_ID = "nCdmaNetworkId";
        public static final String TEL_CDMA_SYSTEM_ID = "nCdmaSystemId";
        public static final String TEL_OPERATOR_ALPHA_SHORT = "sOperatorAlphaShort";
        public static final String TEL_OPERATOR_ALPHA_LONG = "sOperatorAlphaLong";
        public static final String TEL_OPERATOR_NUMBER = "sOperatorNumber";
        public static final String SIM_OPERATOR_NUMBER = "sSimOperatorNumber";
        public static final String SIM_OPERATOR_NAME = "sSimOperatorName";
        public static final String SIM_COUNTRY_ISO = "sSimCountryIso";
        /**
         * "hServerId" is shared with three other holders, and "bIsMeasuresSended" with two others.
         */
        public static final String SOURCE_SERVER_ID = "hServerId";
        public static final String SOURCE_IS_SENDED = "bIsMeasuresSended";

        /**
         * Thirty-four names; the map below has a key for each. When used as a projection, _id is
         * at 0, hSessionId at 1 and nTimeFound at 2.
         */
        public static final String[] COLUMNS = new String[] {
                _ID,
                SESSION_ID,
                TIME_FOUND,
                TIME_FOUND_HAS_GPS_DIFFERENCE,
                TIME_FOUND_GPS_DIFFERENCE,
                UNIQUE_IDENTIFIER,
                TYPE,
                WIFI_BSSID,
                WIFI_SSID,
                WIFI_CAPABILITIES,
                WIFI_MAC_ADDRESS,
                WIFI_NETWORK_ID,
                TEL_NETWORK_TYPE,
                TEL_CID,
                TEL_LAC,
                TEL_PSC,
                TEL_MCC,
                TEL_MNC,
                TEL_LTE_CI,
                TEL_LTE_PCI,
                TEL_LTE_TAC,
                TEL_CDMA_BS_ID,
                TEL_CDMA_BS_LATITUDE,
                TEL_CDMA_BS_LONGITUDE,
                TEL_CDMA_NETWORK_ID,
                TEL_CDMA_SYSTEM_ID,
                TEL_OPERATOR_ALPHA_SHORT,
                TEL_OPERATOR_ALPHA_LONG,
                TEL_OPERATOR_NUMBER,
                SIM_OPERATOR_NUMBER,
                SIM_OPERATOR_NAME,
                SIM_COUNTRY_ISO,
                SOURCE_SERVER_ID,
                SOURCE_IS_SENDED
        };

        /**
         * A single shared instance, created and filled by the static block during class
         * initialisation.
         */
        private static final HashMap<String, String> projectionMap;

        /**
         * Returns the live map, so a caller's edits affect every later query that uses it.
         */
        public static HashMap<String, String> getProjectionMap() {
            return projectionMap;
        }

        static {
            // An identity mapping for all thirty-four source columns, matching COLUMNS entry for
            // entry.
            projectionMap = new HashMap<String, String>();
            projectionMap.put(_ID, _ID);
            projectionMap.put(SESSION_ID, SESSION_ID);
            projectionMap.put(TIME_FOUND, TIME_FOUND);
            projectionMap.put(TIME_FOUND_HAS_GPS_DIFFERENCE, TIME_FOUND_HAS_GPS_DIFFERENCE);
            projectionMap.put(TIME_FOUND_GPS_DIFFERENCE, TIME_FOUND_GPS_DIFFERENCE);
            projectionMap.put(UNIQUE_IDENTIFIER, UNIQUE_IDENTIFIER);
            projectionMap.put(TYPE, TYPE);
            projectionMap.put(WIFI_BSSID, WIFI_BSSID);
            projectionMap.put(WIFI_SSID, WIFI_SSID);
            projectionMap.put(WIFI_CAPABILITIES, WIFI_CAPABILITIES);
            projectionMap.put(WIFI_MAC_ADDRESS, WIFI_MAC_ADDRESS);
            projectionMap.put(WIFI_NETWORK_ID, WIFI_NETWORK_ID);
            projectionMap.put(TEL_NETWORK_TYPE, TEL_NETWORK_TYPE);
            projectionMap.put(TEL_CID, TEL_CID);
            projectionMap.put(TEL_LAC, TEL_LAC);
            projectionMap.put(TEL_PSC, TEL_PSC);
            projectionMap.put(TEL_MCC, TEL_MCC);
            projectionMap.put(TEL_MNC, TEL_MNC);
            projectionMap.put(TEL_LTE_CI, TEL_LTE_CI);
            projectionMap.put(TEL_LTE_PCI, TEL_LTE_PCI);
            projectionMap.put(TEL_LTE_TAC, TEL_LTE_TAC);
            projectionMap.put(TEL_CDMA_BS_ID, TEL_CDMA_BS_ID);
            projectionMap.put(TEL_CDMA_BS_LATITUDE, TEL_CDMA_BS_LATITUDE);
            projectionMap.put(TEL_CDMA_BS_LONGITUDE, TEL_CDMA_BS_LONGITUDE);
            projectionMap.put(TEL_CDMA_NETWORK_ID, TEL_CDMA_NETWORK_ID);
            projectionMap.put(TEL_CDMA_SYSTEM_ID, TEL_CDMA_SYSTEM_ID);
            projectionMap.put(TEL_OPERATOR_ALPHA_SHORT, TEL_OPERATOR_ALPHA_SHORT);
            projectionMap.put(TEL_OPERATOR_ALPHA_LONG, TEL_OPERATOR_ALPHA_LONG);
            projectionMap.put(TEL_OPERATOR_NUMBER, TEL_OPERATOR_NUMBER);
            projectionMap.put(SIM_OPERATOR_NUMBER, SIM_OPERATOR_NUMBER);
            projectionMap.put(SIM_OPERATOR_NAME, SIM_OPERATOR_NAME);
            projectionMap.put(SIM_COUNTRY_ISO, SIM_COUNTRY_ISO);
            projectionMap.put(SOURCE_SERVER_ID, SOURCE_SERVER_ID);
            projectionMap.put(SOURCE_IS_SENDED, SOURCE_IS_SENDED);
        }
    }

    /**
     * Holds the names for the sensors table. The table, the URI segment and the MIME subtype all
     * use "sensors".
     */
    public static final class SensorsTableMetaData implements BaseColumns {

        private SensorsTableMetaData() {}

        public static final String TABLE_NAME = "sensors";

        private static final String SCHEME = "content://";
        public static final String CONTENT_URI_FRAGMENT = "sensors";
        public static final Uri CONTENT_URI =Uri.parse(SCHEME + AUTHORITY + "/" + CONTENT_URI_FRAGMENT);
        /**
         * "bytype" is a bare segment and is not prefixed with the sensors fragment here.
         */
        public static final String CONTENT_URI_BYTYPE = "bytype";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.tempestmon.sensors";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.tempestmon.sensors";

        /**
         * "tosend" and "measurestosendcount" are also the values of the same-named constants in
         * SensMeasuresTableMetaData, and the second matches the measures holder's to-send count
         * segment. They are distinct only in combination with other segments.
         */
        public static final String CONTENT_URI_TOSEND = "tosend";
        public static final String CONTENT_URI_TOSEND_COUNT = "measurestosendcount";


        /**
         * The "_id DESC" ordering puts the highest sensor _id first.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
        public static final String CREATION_TIME = "nCreationTime";
        /**
         * The constant TYPE maps to "nType" here, but to "sType" in the measures and sources
         * holders. Code must import the TYPE of the holder it queries.
         */
        public static final String TYPE = "nType";
        public static final String VENDOR = "sVendor";
        public static final String VERSION = "nVersion";
        public static final String MAXIMUM_RANGE = "nMaximumRange";
        public static final String NAME = "sName";
        public static final String SENSOR_SERVER_ID = "hServerId";
        /**
         * "bIsSensorSended" is the only sent-flag column name not shared with another holder.
         */
        public static final String SENSOR_IS_SENDED = "bIsSensorSended";

        /**
         * Nine names, with _id at 0, nCreationTime at 1 and nType at 2 when used as a projection.
         */
        public static final String[] COLUMNS = new String[] {
                _ID,
                CREATION_TIME,
                TYPE,
                VENDOR,
                VERSION,
                MAXIMUM_RANGE,
                NAME,
                SENSOR_SERVER_ID,
                SENSOR_IS_SENDED
        };

        /**
         * Shared process-wide and filled during class initialisation by the block below.
         */
        private static final HashMap<String, String> projectionMap;

        /**
         * Callers receive the live instance rather than a copy.
         */
        public static HashMap<String, String> getProjectionMap() {
            return projectionMap;
        }

        static {
            projectionMap = new HashMap<String, String>();
            projectionMap.put(_ID, _ID);
            // HashMap keys are unique, so this second put of _ID only replaces the existing entry
            // with the same value. The map ends with nine keys, the same nine names as COLUMNS.
            projectionMap.put(_ID, _ID);
            projectionMap.put(CREATION_TIME, CREATION_TIME);
            projectionMap.put(TYPE, TYPE);
            projectionMap.put(VENDOR, VENDOR);
            projectionMap.put(VERSION, VERSION);
            projectionMap.put(MAXIMUM_RANGE, MAXIMUM_RANGE);
            projectionMap.put(NAME, NAME);
            projectionMap.put(SENSOR_SERVER_ID, SENSOR_SERVER_ID);
            projectionMap.put(SENSOR_IS_SENDED, SENSOR_IS_SENDED);
        }
    }

    /**
     * Holds the names for the sensor-measures table, "sensmeasures".
     */
    public static final class SensMeasuresTableMetaData implements BaseColumns {

        private SensMeasuresTableMetaData() {}

        public static final String TABLE_NAME = "sensmeasures";

        private static final String SCHEME = "content://";
        public static final String CONTENT_URI_FRAGMENT = "sensmeasures";
        public static final Uri CONTENT_URI =Uri.parse(SCHEME + AUTHORITY + "/" + CONTENT_URI_FRAGMENT);
        /**
         * A directory MIME type built from ContentResolver.CURSOR_DIR_BASE_TYPE, marking results
         * of many rows.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.tempestmon.sensmeasures";

        public static final String CONTENT_URI_TOSEND = "tosend";
        public static final String CONTENT_URI_TOSEND_COUNT = "measurestosendcount";
        /**
         * "sensmeasurescount" is a bare segment. The two segments above it repeat the sensors
         * holder's values, so only the surrounding segments distinguish them.
         */
        public static final String CONTENT_URI_FRAGMENT_COUNT = "sensmeasurescount";

        /**
         * Rows come back with the largest _id first.
         */
        public static final String DEFAULT_SORT_ORDER = _ID + " DESC";
        /**
         * "hSensorId" appears only in this holder's column names.
         */
        public static final String SENSOR_ID = "hSensorId";
        /**
         * The time, GPS-difference and location column strings below are the same as in the
         * measures holder. Joined SQL must prefix them with the table name.
         */
        public static final String MEASURE_TIME = "nMeasureTime";
        public static final String MEASURE_TIME_HAS_GPS_DIFFERENCE = "bHasGpsTimeDifference";
        public static final String MEASURE_TIME_GPS_DIFFERENCE = "nGpsTimeDifference";
        public static final String POWER = "nPower";
        public static final String LOCATION_LONGITUDE = "nLocationLongitude";
        public static final String LOCATION_LATITUDE = "nLocationLatitude";
        public static final String LOCATION_ALTITUDE = "nLocationAltitude";
        public static final String LOCATION_ACCURACY = "nLocationAccuracy";
        public static final String LOCATION_PROVIDER = "sLocationProvider";
        public static final String RESOLUTION = "nResolution";
        public static final String MEASURE_SERVER_ID = "hServerId";
        public static final String MEASURE_IS_SENDED = "bIsMeasuresSended";

        /**
         * Fourteen names. This order differs from the map's insertion order: hSensorId sits at
         * index 4, after the three time columns. Code reading by position must follow this array,
         * not the map.
         */
        public static final String[] COLUMNS = new String[] {
                _ID,
                MEASURE_TIME,
                MEASURE_TIME_HAS_GPS_DIFFERENCE,
                MEASURE_TIME_GPS_DIFFERENCE,
                SENSOR_ID,
                POWER,
                RESOLUTION,
                LOCATION_LONGITUDE,
                LOCATION_LATITUDE,
                LOCATION_ALTITUDE,
                LOCATION_ACCURACY,
                LOCATION_PROVIDER,
                MEASURE_SERVER_ID,
                MEASURE_IS_SENDED
        };

        /**
         * Created and filled once when the class initialises, then shared by every caller.
         */
        private static final HashMap<String, String> projectionMap;

        /**
         * Returns the same mutable instance each time, so edits made through it are visible
         * everywhere.
         */
        public static HashMap<String, String> getProjectionMap() {
            return projectionMap;
        }

        static {
            // Identity entries for the same fourteen names as COLUMNS. A new column needs an entry
            // both here and in the array.
            projectionMap = new HashMap<String, String>();
            projectionMap.put(_ID, _ID);
            projectionMap.put(SENSOR_ID, SENSOR_ID);
            projectionMap.put(POWER, POWER);
            projectionMap.put(RESOLUTION, RESOLUTION);
            projectionMap.put(MEASURE_TIME, MEASURE_TIME);
            projectionMap.put(MEASURE_TIME_HAS_GPS_DIFFERENCE, MEASURE_TIME_HAS_GPS_DIFFERENCE);
            projectionMap.put(MEASURE_TIME_GPS_DIFFERENCE, MEASURE_TIME_GPS_DIFFERENCE);
            projectionMap.put(LOCATION_LONGITUDE, LOCATION_LONGITUDE);
            projectionMap.put(LOCATION_LATITUDE, LOCATION_LATITUDE);
            projectionMap.put(LOCATION_ALTITUDE, LOCATION_ALTITUDE);
            projectionMap.put(LOCATION_ACCURACY, LOCATION_ACCURACY);
            projectionMap.put(LOCATION_PROVIDER, LOCATION_PROVIDER);
            projectionMap.put(MEASURE_SERVER_ID, MEASURE_SERVER_ID);
            projectionMap.put(MEASURE_IS_SENDED, MEASURE_IS_SENDED);
        }
    }
}
