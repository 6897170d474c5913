/*
 * Serves a SQLite database of sessions, signal sources, measures, sensors and sensor measures
 * through Android's ContentProvider interface. A static UriMatcher maps path patterns to integer
 * codes under an authority equal to the class's fully qualified name. query, insert, update,
 * delete and getType switch on those codes to choose a table, add an _id or foreign-key filter
 * read from the path, or run a fixed raw SQL count or join. Every query, insert, update and delete
 * reaches the database inside a block synchronized on one shared lock object. The helper behind
 * that database is built in onCreate and can be rebuilt later through the reloadDB URI sent to
 * update.
 */
package eu.europa.ec.netbravo.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.utils.FileUtils;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.db.metadata.DBMeasureMetaData;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Main content Provider for the application. Contains all the URIs related with the Database.
 */
public class MeasureProvider extends ContentProvider {

    //// ContentProvider URI definitions ////

    private static final UriMatcher uriMatcher;
    /**
     * Matched by the "reloadDB" path. Only update acts on it: it rebuilds the helper through
     * loadDatabase and returns 0 without touching any table.
     */
    private static final int RELOAD = 998;
    /**
     * Sessions tables
     */
    private static final int SESSION = 10;
    /**
     * Each code is compared only for equality by the matcher and the switches, so the values just
     * have to be distinct from one another.
     */
    private static final int SESSION_ID = 11;
    /**
     * Signal Sources table
     */
    private static final int SOURCE = 20;
    private static final int SOURCE_ID = 21;
    /**
     * Measure table
     */
    private static final int MEASURE = 30;
    /**
     * The "#" wildcard in the id patterns matches a single numeric segment, which the handlers
     * read back as getPathSegments().get(1).
     */
    private static final int MEASURE_ID = 31;
    /**
     * Joins for more than one table
     */
    private static final int SOURCE_BY_SESSION = 24;
    private static final int WIFI_SOURCE_BY_SESSION = 25;
    private static final int TELE_SOURCE_BY_SESSION = 26;
    private static final int SOURCE_LAST_MEASURED = 27;
    private static final int SOURCE_OPTIMIZED = 28;
    /**
     * Registered for "sessions/#/measures", but query uses the number in that path as an hSourceId
     * filter on the measures table.
     */
    private static final int MEASURE_BY_SOURCE = 34;
    /**
     * Measures count queries and Sessions
     */
    private static final int MEASURES_COUNT = 35;
    private static final int LOCAL_CELL_MEASURES_COUNT = 36;
    private static final int LOCAL_CELL_TOSEND_MEASURES_COUNT = 37;
    private static final int LOCAL_WIFI_MEASURES_COUNT = 38;
    private static final int LOCAL_WIFI_TOSEND_MEASURES_COUNT = 39;
    private static final int SESSIONS_TOSEND_COUNT = 40;
    private static final int SOURCES_TOSEND_COUNT = 41;
    private static final int MEASURES_TOSEND_COUNT = 42;
    /**
     * Served by a raw max(_ID) query in query. No other method handles this code.
     */
    private static final int SESSION_LAST_ID = 12;

    ///Sensors

    private static final int SENSOR = 50;
    private static final int SENSOR_ID = 51;
    private static final int SENSOR_TYPE_ID = 52;
    private static final int SENSOR_TOSEND_COUNT = 53;
    private static final int SENSOR_TOSEND = 54;
    private static final int SENSOR_MEASURE = 55;
    private static final int SENSOR_MEASURE_BY_SENSOR = 56;
    private static final int SENSOR_MEASURE_BY_SENSOR_COUNT = 57;
    private static final int SENSOR_MEASURE_TOSEND_COUNT = 58;
    private static final int SENSOR_MEASURE_TOSEND = 59;

    private static final int RESET = 999;

    //////////////////////////////////
    private final String LOG_TAG = "MeasureProvider";
    /**
     * Single lock shared by all database access in this provider, so that only one thread at a
     * time opens and runs a statement.
     */
    private final Object databaseAccess = new Object();
    /**
     * Replaced by loadDatabase. All reads and the first writable open go through whichever helper
     * is stored here when the call runs.
     */
    private MeasureSQLiteHelper actualDatabase;
    /**
     * Writable handle cached across calls. getWritableDatabase reuses it until it is null or
     * reports that it is no longer open.
     */
    private SQLiteDatabase sqLiteDatabase = null;


    /*
    Static Initalization
     */
    static {

        // With NO_MATCH as the root, a URI that fits no pattern yields -1. Each method then takes
        // its default or final else path.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The authority for every pattern is the class's fully qualified name, so a URI matches
        // only when its authority equals that string exactly.
        uriMatcher.addURI(MeasureProvider.class.getName(), "reloadDB", RELOAD);
        /*
        1- SESSIONS TABLE
         */
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions", SESSION);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#", SESSION_ID);
        uriMatcher.addURI(MeasureProvider.class.getName(), "signalsources", SOURCE);

		/*
        2- SIGNAL SOURCES TABLE
		 */
        uriMatcher.addURI(MeasureProvider.class.getName(), "signalsources/#", SOURCE_ID);
        uriMatcher.addURI(MeasureProvider.class.getName(), "measures", MEASURE);

		/*
        3- MEASURES TABLE
		 */
        uriMatcher.addURI(MeasureProvider.class.getName(), "measures/#", MEASURE_ID);

		/*
        4- JOINS FOR MORE THAN ONE TABLE
		 */
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/signalsources", SOURCE_BY_SESSION);
        // Two numbers are carried here. For sessions/7/signalsources/lastmeasured/5000, get(1) is
        // "7" (the session) and get(4) is "5000" (the lower bound on nMeasureTime).
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/signalsources/lastmeasured/#", SOURCE_LAST_MEASURED);
        // This literal segment cannot collide with "signalsources/#", because "#" accepts only
        // digits.
        uriMatcher.addURI(MeasureProvider.class.getName(), "signalsources/sourcesoptimized", SOURCE_OPTIMIZED);

        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/measures", MEASURE_BY_SOURCE);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/wifisources", WIFI_SOURCE_BY_SESSION);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/telesources", TELE_SOURCE_BY_SESSION);

		/*
        5- MEASURES COUNT QUERIES
		 */
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/celllocalcount", LOCAL_CELL_MEASURES_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/celllocalcounttosend", LOCAL_CELL_TOSEND_MEASURES_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/wifilocalcount", LOCAL_WIFI_MEASURES_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/wifilocalcounttosend", LOCAL_WIFI_TOSEND_MEASURES_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/#/measurescount", MEASURES_COUNT);


        // The literal segments "sessionsstosendcount" and "lastid" sit beside "sessions/#" without
        // overlap, since they are not numeric.
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/sessionsstosendcount", SESSIONS_TOSEND_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "signalsources/sourcestosendcount", SOURCES_TOSEND_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "measures/measurestosendcount", MEASURES_TOSEND_COUNT);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sessions/lastid", SESSION_LAST_ID);

        uriMatcher.addURI(MeasureProvider.class.getName(), "sensors", SENSOR);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensors/#", SENSOR_ID);
        // The number after "sensorsbytype" is applied as an nType filter on the sensors table, not
        // as a row id.
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensorsbytype/#", SENSOR_TYPE_ID);
        // This sensor count sits at the root of the path rather than under "sensors/".
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensorsmeasurestosendcount", SENSOR_TOSEND_COUNT);

        uriMatcher.addURI(MeasureProvider.class.getName(), "sensorstosend", SENSOR_TOSEND);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensmeasures", SENSOR_MEASURE);

        // Both sensor-scoped patterns take the sensor id from segment 1. The first is a builder
        // query on sensmeasures, and the second is a raw count.
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensors/#/sensmeasures", SENSOR_MEASURE_BY_SENSOR);
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensors/#/sensmeasurescount", SENSOR_MEASURE_BY_SENSOR_COUNT);

        // Both paths under "sensmeasures" select only the rows whose bIsMeasuresSended flag is 0:
        // the first counts them and the second returns them.
        uriMatcher.addURI(MeasureProvider.class.getName(), "sensmeasures/measurestosendcount", SENSOR_MEASURE_TOSEND_COUNT);

        uriMatcher.addURI(MeasureProvider.class.getName(), "sensmeasures/tosend", SENSOR_MEASURE_TOSEND);
    }

    public MeasureProvider() {
        super();

    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {


        // The moved flag is reset before it is read back on the next line. Whether relocation runs
        // therefore depends on what ConfigurationHelper reports after this reset.
        ConfigurationHelper.setDbsAsNonMoved(getContext());

        if (!ConfigurationHelper.areDbsAlreadyMoved(getContext())) {
            // Both database files are handled before loadDatabase creates the helper, and the flag
            // is set only after both calls return.
            FileUtils.updateDBLocation(getContext(), "netbravo-smartmeasures.db");
            FileUtils.updateDBLocation(getContext(), "netbravo-tests.db");
            ConfigurationHelper.setDbsAsAlreadyMoved(getContext());
        }

        // The helper has to exist before any query, insert, update or delete, since each one
        // dereferences actualDatabase through the private accessors.
        loadDatabase();

        return false;
    }

    /**
     * Tears down any current helper and builds a new one. Called once at startup and again for
     * each RELOAD update. It takes no lock, so it can run while another thread holds
     * databaseAccess.
     */
    private void loadDatabase() {

        if (actualDatabase != null) {
            try {
                actualDatabase.close();
                actualDatabase = null;
            } catch (Exception e) {
                // A failing close is only logged. The field is overwritten just below in either
                // case, so the new helper always replaces the old one.
                e.printStackTrace();
            }
        }

        // The test flag from ConfigurationHelper is passed to the helper's constructor on every
        // build, so a reload picks up its current value.
        actualDatabase = new MeasureSQLiteHelper(getContext(), ConfigurationHelper.isApplicationRunningInTest(getContext()));

    }

    /**
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(final Uri uri) {
        // Collection codes return a vnd.android.cursor.dir type and single-row codes return
        // vnd.android.cursor.item. Codes left out, such as the counts, SENSOR_TYPE_ID,
        // SOURCE_OPTIMIZED, SOURCE_LAST_MEASURED and RELOAD, are logged and return null.
        switch (uriMatcher.match(uri)) {
            case SESSION:
                return "vnd.android.cursor.dir/vnd.tempestmon.session";
            case SESSION_ID:
                return "vnd.android.cursor.item/vnd.tempestmon.sessions";
            case SOURCE:
                return "vnd.android.cursor.dir/vnd.tempestmon.signalsource";
            case SOURCE_ID:
                return "vnd.android.cursor.item/vnd.tempestmon.signalsource";
            case MEASURE:
                return "vnd.android.cursor.dir/vnd.tempestmon.measure";
            case MEASURE_ID:
                return "vnd.android.cursor.item/vnd.tempestmon.measure";
            case SENSOR:
                return "vnd.android.cursor.dir/vnd.tempestmon.sensors";
            case SENSOR_ID:
                return "vnd.android.cursor.item/vnd.tempestmon.sensors";
            case SENSOR_MEASURE:
                return "vnd.android.cursor.dir/vnd.tempestmon.sensmeasures";
            case SENSOR_MEASURE_BY_SENSOR:
                return "vnd.android.cursor.dir/vnd.tempestmon.sensmeasures";
            case SOURCE_BY_SESSION:
                return "vnd.android.cursor.dir/vnd.tempestmon.signalsource";
            case TELE_SOURCE_BY_SESSION:
                return "vnd.android.cursor.dir/vnd.tempestmon.signalsource";
            case WIFI_SOURCE_BY_SESSION:
                return "vnd.android.cursor.dir/vnd.tempestmon.signalsource";
            case MEASURE_BY_SOURCE:
                return "vnd.android.cursor.dir/vnd.tempestmon.measure";
            case SENSOR_TOSEND:
                return "vnd.android.cursor.dir/vnd.tempestmon.sensors";
            case SENSOR_MEASURE_TOSEND:
                return "vnd.android.cursor.dir/vnd.tempestmon.sensmeasures";
            default:
                SmartDebugUtils.logError("MeasureProvider", "Unknown URI " + uri, null);
                return null;
        }
    }

    /**
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String,
     * java.lang.String[], java.lang.String)
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {

        // Shared by every branch. It stays null when a raw query throws, and that null is what the
        // caller receives.
        Cursor cursor = null;

        try {


            // Configured in two stages: the switch below sets its table and projection map, and
            // the if-chain after it adds path filters and picks the order.
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            // Never assigned anything other than null, so builder queries are never grouped.
            String groupBy = null;

            // Only codes served by a builder query are listed. Count and join codes pass through
            // this switch untouched and are handled in the chain below.
            switch (uriMatcher.match(uri)) {
                case SENSOR:
                case SENSOR_ID:
                case SENSOR_TYPE_ID:
                case SENSOR_TOSEND:
                    // checkColumns passes a null projection, which means all columns. A projection
                    // naming any column outside COLUMNS makes the whole query return null after
                    // logging.
                    if (checkColumns(projection, DBMeasureMetaData.SensorsTableMetaData.COLUMNS)) {
                        qb.setTables("sensors");
                        // With a projection map set, SQLiteQueryBuilder rewrites each requested
                        // column through the map, so column names must be keys of that map.
                        qb.setProjectionMap(DBMeasureMetaData.SensorsTableMetaData.getProjectionMap());
                    } else {
                        SmartDebugUtils.logError("MeasureProvider", "Error in columns searching for 'Sensors'", null);
                        return null;
                    }
                    break;
                case SENSOR_MEASURE:
                case SENSOR_MEASURE_BY_SENSOR:
                case SENSOR_MEASURE_BY_SENSOR_COUNT:
                case SENSOR_MEASURE_TOSEND:
                    if (checkColumns(projection, DBMeasureMetaData.SensMeasuresTableMetaData.COLUMNS)) {
                        qb.setTables("sensmeasures");
                        qb.setProjectionMap(DBMeasureMetaData.SensMeasuresTableMetaData.getProjectionMap());
                    } else {
                        SmartDebugUtils.logError("MeasureProvider", "Error in columns searching for 'Sensor Measures'", null);
                        return null;
                    }
                    break;
                case SESSION:
                case SESSION_ID:
                    if (checkColumns(projection, DBMeasureMetaData.SessionTableMetaData.COLUMNS)) {
                        qb.setTables("sessions");
                        qb.setProjectionMap(DBMeasureMetaData.SessionTableMetaData.getProjectionMap());
                    } else {
                        SmartDebugUtils.logError("MeasureProvider", "Error in columns querying session id!" + uri, null);
                        return null;
                    }
                    break;
                // Returns one row with a single lastId column holding the largest session _id. SQL
                // max over an empty table yields NULL in that row. projection, selection and
                // sortOrder are ignored.
                case SESSION_LAST_ID: {
                    synchronized (databaseAccess) {
                        try {
                            SQLiteDatabase database = getReadableDatabase();
                            cursor = database.rawQuery("select max(_ID) as lastId from sessions", null);
                        } catch (Exception e) {
                            SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                        }
                    }

                    // Registering the request URI lets a later notifyChange on the same URI mark
                    // this cursor's data as stale for its observers.
                    if (cursor != null) {
                        // Make sure that potential listeners are getting notified
                        cursor.setNotificationUri(getContext().getContentResolver(), uri);
                    }

                    return cursor;
                }
                // All five source codes read signalsources with the same projection map. They
                // differ only in the filters added further down.
                case SOURCE_BY_SESSION:
                case SOURCE_ID:
                case TELE_SOURCE_BY_SESSION:
                case WIFI_SOURCE_BY_SESSION:
                case SOURCE:
                    if (checkColumns(projection, DBMeasureMetaData.SourcesTableMetaData.COLUMNS)) {
                        qb.setTables("signalsources");
                        qb.setProjectionMap(DBMeasureMetaData.SourcesTableMetaData.getProjectionMap());
                    } else {
                        SmartDebugUtils.logError("MeasureProvider", "Error in columns searching Telephony source", null);
                        return null;
                    }
                    break;
                case MEASURE:
                case MEASURE_ID:
                case MEASURE_BY_SOURCE:

                    if (checkColumns(projection, DBMeasureMetaData.MeasuresTableMetaData.COLUMNS)) {
                        qb.setTables("measures");
                        qb.setProjectionMap(DBMeasureMetaData.MeasuresTableMetaData.getProjectionMap());
                    } else {
                        SmartDebugUtils.logError("MeasureProvider", "Error in columns searching Telephony source", null);
                        return null;
                    }
                    break;
            }


            // Every branch of the chain below that does not return must assign orderBy. Java's
            // definite-assignment rule enforces this before the shared builder query.
            String orderBy;
            // Example: a SESSION request with an empty sortOrder gets "_id DESC", newest first.
            // sessions/42 keeps the caller's order and gets the filter _id=42.
            if (uriMatcher.match(uri) == SESSION || uriMatcher.match(uri) == SESSION_ID) {
                // If no sort order is specified for the whole table use the default
                if (TextUtils.isEmpty(sortOrder) && uriMatcher.match(uri) == SESSION) {
                    orderBy = "_id DESC";
                } else {
                    // Otherwise, use the given sort order
                    orderBy = sortOrder;
                }
                // If there is a where clause, include it.
                if (uriMatcher.match(uri) == SESSION_ID) {
                    // A query against a specific record
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }

            } else if (uriMatcher.match(uri) == SOURCE || uriMatcher.match(uri) == SOURCE_ID) {


                // If no sort order is specified for the whole table use the default
                if (TextUtils.isEmpty(sortOrder) && uriMatcher.match(uri) == SOURCE) {
                    // Same scheme as sessions: the default order applies only to the whole-table
                    // code, and the id code filters on the number in segment 1.
                    orderBy = "_id DESC";
                } else {
                    // Otherwise, use the given sort order
                    orderBy = sortOrder;
                }
                // If there is a where clause , include it
                if (uriMatcher.match(uri) == SOURCE_ID) {
                    // A query against a specific record
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                }
            } else if (uriMatcher.match(uri) == MEASURE || uriMatcher.match(uri) == MEASURE_ID || uriMatcher.match(uri) == MEASURE_BY_SOURCE) {


                // If no sort order is specified for the whole table use the default
                if (TextUtils.isEmpty(sortOrder) && uriMatcher.match(uri) == MEASURE) {
                    // Example: sessions/5/measures gives the filter hSourceId=5. measures/5 gives
                    // _id=5. Only the plain MEASURE code falls back to "_id DESC".
                    orderBy = "_id DESC";
                } else {
                    // Otherwise, use the given sort order
                    orderBy = sortOrder;
                }
                // If there is a where clause , include it
                if (uriMatcher.match(uri) == MEASURE_ID) {
                    // A query against a specific record
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                } else if (uriMatcher.match(uri) == MEASURE_BY_SOURCE) {
                    // We take the source id for this session also
                    qb.appendWhere("hSourceId=" + uri.getPathSegments().get(1));
                }
            } else if (uriMatcher.match(uri) == SENSOR || uriMatcher.match(uri) == SENSOR_ID ||
                    uriMatcher.match(uri) == SENSOR_TYPE_ID) {


                // The default order is applied only to the plain sensor list. sensorsbytype/3
                // becomes the filter nType=3 and sensors/3 becomes _id=3.
                if (TextUtils.isEmpty(sortOrder) && uriMatcher.match(uri) == SENSOR) {
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }
                // If there is a where clause , include it
                if (uriMatcher.match(uri) == SENSOR_ID) {
                    // A query against a specific record
                    qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                } else if (uriMatcher.match(uri) == SENSOR_TYPE_ID) {
                    // Filter by the sensor type
                    qb.appendWhere("nType=" + uri.getPathSegments().get(1));
                }


            } else if (uriMatcher.match(uri) == SENSOR_MEASURE || uriMatcher.match(uri) == SENSOR_MEASURE_BY_SENSOR) {

                // For sensors/9/sensmeasures the builder gets hSensorId=9 and keeps the caller's
                // order. Only the unfiltered list defaults to "_id DESC".
                if (TextUtils.isEmpty(sortOrder) && uriMatcher.match(uri) == SENSOR_MEASURE) {
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }
                // If there is a where clause, include it ...
                if (uriMatcher.match(uri) == SENSOR_MEASURE_BY_SENSOR) {
                    // Measures of a specific sensor
                    qb.appendWhere("hSensorId=" + uri.getPathSegments().get(1));
                }
            } else if (uriMatcher.match(uri) == SENSOR_MEASURE_BY_SENSOR_COUNT) {
                // Retrieve the number of measures found for a sensor
                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Example: sensors/9/sensmeasurescount runs "select count(*) from
                        // sensmeasures where hsensorid = 9", giving one row with one column.
                        cursor = database.rawQuery("select count(*) from sensmeasures where hsensorid = "
                                        + uri.getPathSegments().get(1),
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider during Measure by sensor count: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                // Returns before the builder query, so projection, selection, selectionArgs and
                // sortOrder have no effect for this URI.
                return cursor;
            } else if (uriMatcher.match(uri) == SENSOR_TOSEND_COUNT) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        cursor = database.rawQuery("select count(*) from sensors where bIsSensorSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider during Measure by sensor count: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }

                // Continues to the generic query below
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "_id DESC";
                } else {
                    orderBy = sortOrder;
                }

            } else if (uriMatcher.match(uri) == SENSOR_MEASURE_TOSEND_COUNT) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Counts every sensor measure whose bIsMeasuresSended flag is 0, across
                        // all sensors. One row, one column.
                        cursor = database.rawQuery("select count(*) from sensmeasures where bIsMeasuresSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider during Measure by sensor count: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }

                return cursor;

            } else if (uriMatcher.match(uri) == SENSOR_TOSEND) {

                // No default order is applied here. The caller's selection is ANDed by
                // SQLiteQueryBuilder with the flag filter appended below.
                orderBy = sortOrder;

                // Only the sensors not sent yet
                qb.appendWhere("bIsSensorSended= 0");
            } else if (uriMatcher.match(uri) == SENSOR_MEASURE_TOSEND) {

                // As for unsent sensors: the caller's order passes through unchanged and
                // bIsMeasuresSended= 0 restricts the rows.
                orderBy = sortOrder;

                // Only the sensor measures not sent yet
                qb.appendWhere("bIsMeasuresSended= 0");
            } else if (uriMatcher.match(uri) == SESSIONS_TOSEND_COUNT) {
                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Sessions mark their sent state in isSessionSended, while sources and
                        // measures use bIsMeasuresSended.
                        cursor = database.rawQuery("select count(*) from sessions where isSessionSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider (MEASURES_TOSEND_COUNT): " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == SOURCES_TOSEND_COUNT) {
                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Counts unsent sources over the whole table. The result has one row with
                        // one column.
                        cursor = database.rawQuery("select count(*) from signalsources where bIsMeasuresSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider (MEASURES_TOSEND_COUNT): " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == MEASURES_TOSEND_COUNT) {
                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Counts measures whose bIsMeasuresSended is 0 across the whole table,
                        // ignoring every argument of the request.
                        cursor = database.rawQuery("select count(*) from measures where bIsMeasuresSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider (MEASURES_TOSEND_COUNT): " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == SOURCE_BY_SESSION || uriMatcher.match(uri) == TELE_SOURCE_BY_SESSION || uriMatcher.match(uri) == WIFI_SOURCE_BY_SESSION) {

                // If no sort order is specified use the default
                if (TextUtils.isEmpty(sortOrder)) {
                    orderBy = "_id DESC";
                } else {
                    // Otherwise, use the given sort order
                    orderBy = sortOrder;
                }
                // Filter by session and, when requested, by source type
                if (uriMatcher.match(uri) == WIFI_SOURCE_BY_SESSION) {
                    // Example: sessions/4/wifisources adds "hSessionId=4 AND sType = 'WIFI' ".
                    // telesources uses 'TEL' the same way.
                    qb.appendWhere("hSessionId=" + uri.getPathSegments().get(1) + " AND sType = 'WIFI' ");
                } else if (uriMatcher.match(uri) == TELE_SOURCE_BY_SESSION) {
                    qb.appendWhere("hSessionId=" + uri.getPathSegments().get(1) + " AND sType = 'TEL' ");
                } else {
                    // For plain signalsources under a session, only the session id from segment 1
                    // is applied.
                    qb.appendWhere("hSessionId=" + uri.getPathSegments().get(1));
                }


            } else if (uriMatcher.match(uri) == SOURCE_OPTIMIZED) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Returns the sources that have at least one measure, where either the
                        // source or one of its measures is still unsent. The inner join drops
                        // sources with no measures, and distinct collapses the duplicate rows that
                        // several matching measures would produce.
                        cursor = database.rawQuery("select distinct signalsources.* from signalsources inner join measures on signalsources._id = measures.hSourceId where signalsources.bIsMeasuresSended = 0 or measures.bisMeasuresSended = 0"
                                , null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == SOURCE_LAST_MEASURED) {


                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Example: sessions/7/signalsources/lastmeasured/5000 returns each
                        // distinct source with a measure whose nMeasureTime is at least 5000 and
                        // whose hSessionId is 7.
                        cursor = database.rawQuery("select distinct signalSources.* from signalSources inner join measures on signalsources._id = measures.hSourceId where nMeasureTime  >= "
                                        + uri.getPathSegments().get(4) + " and hSessionId = " + uri.getPathSegments().get(1)
                                , null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == LOCAL_CELL_TOSEND_MEASURES_COUNT) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Counts measures of sType TEL with the sent flag 0. The join keeps only
                        // measures whose hsourceId matches an existing source row.
                        cursor = database.rawQuery("select count(*) from measures inner join signalsources on measures.hsourceId = signalsources._id where measures.sType = 'TEL' and measures.bIsMeasuresSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == LOCAL_CELL_MEASURES_COUNT) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Same join as the unsent cell count, without the sent filter, so every
                        // TEL measure that has a matching source is counted.
                        cursor = database.rawQuery("select count(*) from measures  inner join signalsources on measures.hsourceId = signalsources._id where measures.sType = 'TEL'",

                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == LOCAL_WIFI_TOSEND_MEASURES_COUNT) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // WIFI counterpart of the unsent cell count: the sType 'WIFI' measures not
                        // yet sent that have a matching source.
                        cursor = database.rawQuery("select count(*) from measures inner join signalsources  on measures.hsourceId = signalsources._id where measures.sType = 'WIFI' and measures.bIsMeasuresSended = 0",
                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == LOCAL_WIFI_MEASURES_COUNT) {


                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Every WIFI measure that has a matching source row, whether or not it has
                        // been sent.
                        cursor = database.rawQuery("select count(*) from measures inner join signalsources on measures.hsourceId = signalsources._id where measures.sType = 'WIFI'",

                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;
            } else if (uriMatcher.match(uri) == MEASURES_COUNT) {

                synchronized (databaseAccess) {
                    try {
                        SQLiteDatabase database = getReadableDatabase();
                        // Example: sessions/3/measurescount counts the measures whose source row
                        // has hSessionId = 3, reached through the measures-to-signalsources join.
                        cursor = database.rawQuery("select count(*) from measures inner join signalsources on measures.hsourceId = signalsources._id where signalsources.hSessionId = "
                                        + uri.getPathSegments().get(1),

                                null);
                    } catch (Exception e) {
                        SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                    }
                }

                if (cursor != null) {
                    // Make sure that potential listeners are getting notified
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }


                return cursor;

            } else {
                // Reached by codes that the chain does not name. The builder keeps whatever the
                // first switch gave it, and the caller's order is used as is.
                orderBy = sortOrder;
            }

            // The lock covers only opening the database and building the cursor. Notification
            // registration and the return happen after it is released.
            synchronized (databaseAccess) {
                try {
                    SQLiteDatabase database = getReadableDatabase();
                    // SQLiteQueryBuilder joins the appended path filter and the caller's selection
                    // with AND, and binds selectionArgs to the '?' placeholders in selection.
                    cursor = qb.query(database, projection, selection, selectionArgs, groupBy/* groupBy */,
                            null/* having */, orderBy);
                } catch (Exception e) {
                    SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
                }
            }

            if (cursor != null) {
                // Make sure that potential listeners are getting notified
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }


            return cursor;


        } catch (Exception e) {
            // Catches anything thrown outside the inner try blocks, such as an unexpected path
            // shape. The caller then gets null.
            SmartDebugUtils.logError(LOG_TAG, "Error in provider: " + uri + ". Error:" + e.getMessage(), e);
        }

        return null;
    }

    /**
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {

        try {
            // count stays 0 unless the delete call succeeds. It is the value returned to the
            // caller.
            int count = 0;
            // An unmatched URI only logs at the default case. Execution still continues to the
            // delete and the notification below with table left empty.
            String table = "";
            // Starts as the caller's selection. The id codes extend it with addSelection, and
            // whole-table codes use it unchanged.
            String where = selection;
            switch (uriMatcher.match(uri)) {
                // A whole-table code with a null selection passes a null where clause to
                // SQLiteDatabase.delete, which removes every row of that table.
                case SESSION: {
                    table = "sessions";
                    break;
                }
                // Example: signalsources/8 with selection "sType='TEL'" deletes where "sType='TEL'
                // AND _id=8". With no selection, the clause is just "_id=8".
                case SOURCE_ID: {
                    table = "signalsources";
                    where = addSelection(
                            selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;
                }
                case SENSOR_ID: {
                    table = "sensors";
                    where = addSelection(
                            selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;
                }
                case SESSION_ID: {
                    table = "sessions";
                    where = addSelection(selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;
                }
                case MEASURE: {
                    table = "measures";
                    break;
                }
                case SENSOR_MEASURE: {
                    table = "sensmeasures";
                    break;
                }
                case SENSOR: {
                    table = "sensors";
                    break;
                }
                case MEASURE_ID: {
                    table = "measures";
                    where = addSelection(
                            selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;
                }
                case SOURCE: {
                    table = "signalsources";
                    break;
                }
                case 999: {
                    SmartDebugUtils.printMessage(getContext(), "RESETTING DB!");

                    synchronized (databaseAccess) {
                        try {
                            SQLiteDatabase database = getWritableDatabase();
                            actualDatabase.recreateDB(database);

                        } catch (Exception e) {
                            SmartDebugUtils.logError(LOG_TAG, "Error in provider (delete): " + uri + ". Error:" + e.getMessage(), e);
                        }
                    }


                    return count;
                }
                default: {
                    SmartDebugUtils.logError("MeasureProvider", "Unknown URI " + uri, null);
                }
            }

            synchronized (databaseAccess) {
                try {
                    SQLiteDatabase database = getWritableDatabase();
                    // SQLiteDatabase.delete returns the number of rows removed. A caught failure
                    // leaves count at 0.
                    count = database.delete(table, where, selectionArgs);
                } catch (Exception e) {
                    SmartDebugUtils.logError(LOG_TAG, "Error in provider (delete): " + uri + ". Error:" + e.getMessage(), e);
                }
            }

            // Observers of the request URI are notified after the lock is released, even when the
            // delete failed or removed nothing.
            getContext().getContentResolver().notifyChange(uri, null);

            return count;
        } catch (Exception e) {
            SmartDebugUtils.logError(LOG_TAG, "Error in provider (delete): " + uri + ". Error:" + e.getMessage(), e);
        }

        return 0;
    }

    /**
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues initialValues) {

        try {
            Uri rowUri = null;
            ContentValues cv;
            if (initialValues != null) {
                // Copying into a new ContentValues means the default timestamps added below change
                // only this copy, never the caller's object.
                cv = new ContentValues(initialValues);
            } else {
                // A null argument still yields an object, so the default timestamp can be added
                // and the insert attempted.
                cv = new ContentValues();
            }
            long rowID = 0;
            String table = "";
            // One timestamp in milliseconds since the epoch, taken once, serves whichever default
            // field the matched case fills.
            Long now = Long.valueOf(System.currentTimeMillis());
            Uri contentUri;


            switch (uriMatcher.match(uri)) {
                // The start time is filled in only when the caller did not supply nSessionStart. A
                // value the caller supplied, even null, is kept.
                case SESSION: {
                    table = "sessions";

                    // Make sure that the fields are all set
                    if (cv.containsKey("nSessionStart") == false) {
                        cv.put("nSessionStart", now);
                    }
                    // The base URI chosen here is what the new row id is appended to when building
                    // the Uri returned to the caller.
                    contentUri = DBMeasureMetaData.SessionTableMetaData.CONTENT_URI;
                    break;

                }
                // A source gets nTimeFound set to the current time if it is missing.
                case SOURCE: {
                    table = "signalsources";

                    // Make sure that the fields are all set
                    if (cv.containsKey("nTimeFound") == false) {
                        cv.put("nTimeFound", now);
                    }
                    contentUri = DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI;
                    break;

                }
                // Sensor measures and plain measures both default nMeasureTime to the current
                // time.
                case SENSOR_MEASURE: {
                    table = "sensmeasures";
                    // Make sure that the fields are all set
                    if (cv.containsKey("nMeasureTime") == false) {
                        cv.put("nMeasureTime", now);
                    }
                    contentUri = DBMeasureMetaData.SensMeasuresTableMetaData.CONTENT_URI;
                    break;

                }
                // Sensors default their nCreationTime to the current time.
                case SENSOR: {
                    table = "sensors";
                    // Make sure that the fields are all set
                    if (cv.containsKey("nCreationTime") == false) {
                        cv.put("nCreationTime", now);
                    }
                    contentUri = DBMeasureMetaData.SensorsTableMetaData.CONTENT_URI;
                    break;

                }
                case MEASURE: {
                    table = "measures";
                    // Make sure that the fields are all set
                    if (cv.containsKey("nMeasureTime") == false) {
                        cv.put("nMeasureTime", now);
                    }
                    contentUri = DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI;
                    break;

                }
                // An unmatched URI leaves contentUri null and table empty, so no row URI can be
                // built even if the insert below reports success.
                default: {
                    contentUri = null;
                    SmartDebugUtils.logError("MeasureProvider",  "Unknown URI " + uri, null);
                }
            }

            synchronized (databaseAccess) {
                try {
                    SQLiteDatabase database = getWritableDatabase();

                    // A handle that reports closed is not used. rowID is set to 0, which the check
                    // below treats as a failed insert.
                    if (database.isOpen()) {
                        // SQLiteDatabase.insert returns the new rowid, or -1 on failure. The rowID
                        // > 0 test below treats both -1 and 0 as nothing inserted.
                        rowID = database.insert(table, null, cv);
                    } else {
                        SmartDebugUtils.logError("MeasureProvider",  "Failed to insert row into " + uri + ". the database is not opened!!", null);
                        rowID = 0;
                    }
                } catch (Exception e) {

                    SmartDebugUtils.logError("MeasureProvider", "Failed to insert row into " + uri, e);
                    rowID = 0;
                }
            }

            // If rows were inserted, then notify the change
            if (rowID > 0) {
                // Example: with the sessions CONTENT_URI as base and rowID 15, the returned and
                // notified URI is that base followed by "/15".
                if (contentUri != null) {
                    rowUri = ContentUris.withAppendedId(contentUri, rowID);
                } else {
                    rowUri = null;
                }

                getContext().getContentResolver().notifyChange(rowUri, null);
            } else {
                SmartDebugUtils.logError("MeasureProvider",  "Failed to insert row into. No row id returned" + uri, null);

            }

            // null when the insert failed or the URI was unmatched, otherwise the URI of the new
            // row.
            return rowUri;
        } catch (Exception e) {
            SmartDebugUtils.logError("MeasureProvider", "Failed to insert row into " + uri, e);
            return null;
        }
    }

    /**
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String,
     * java.lang.String[])
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {

        // Declared outside the try, so the outer catch can still return the value reached so far.
        int rowsUpdated = 0;
        try {
            String table = "";
            String where = selection;
            // update handles fewer codes than query. There are no cases here for sensor measures
            // by id or for any join or count path.
            switch (uriMatcher.match(uri)) {
                case SESSION: {
                    table = "sessions";
                    break;

                }
                case SENSOR: {
                    table = "sensors";
                    break;

                }
                case SENSOR_MEASURE: {
                    table = "sensmeasures";
                    break;

                }
                // Example: sessions/42 with a null selection updates where "_id=42". With
                // selection "x=1" the clause becomes "x=1 AND _id=42".
                case SESSION_ID: {
                    table = "sessions";
                    where = addSelection(selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;

                }
                case SOURCE: {
                    table = "signalsources";
                    break;

                }
                case SOURCE_ID: {
                    table = "signalsources";
                    where = addSelection(selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;

                }
                case SENSOR_ID: {
                    table = "sensors";
                    where = addSelection(
                            selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;
                }
                // Rebuilds the helper and returns 0 at once, so no table is updated and no change
                // notification is sent.
                case RELOAD: {
                    loadDatabase();
                    return 0;
                }
                case MEASURE: {
                    table = "measures";
                    break;

                }
                case MEASURE_ID: {
                    table = "measures";
                    where = addSelection(
                            selection,
                            "_id=" + uri.getPathSegments().get(1));
                    break;

                }
                default: {
                    SmartDebugUtils.logError("MeasureProvider",  "Unknown URI " + uri, null);
                }
            }

            synchronized (databaseAccess) {
                try {
                    SQLiteDatabase database = getWritableDatabase();
                    // Returns the number of rows changed. An exception is logged and leaves
                    // rowsUpdated at 0.
                    rowsUpdated = database.update(table, values, where, selectionArgs);
                } catch (Exception e) {
                    SmartDebugUtils.logError("MeasureProvider", "Failed to update row  " + uri, e);
                }
            }
            // Observers of the request URI are notified after the lock is released, whether or not
            // any row changed.
            getContext().getContentResolver().notifyChange(uri, null);

            return rowsUpdated;
        } catch (Exception e) {
            SmartDebugUtils.logError("MeasureProvider", "Failed to update row  " + uri, e);
            return rowsUpdated;
        }
    }

    /**
     * Asks the helper on every call. Unlike the writable accessor, it neither caches the handle
     * nor waits on lock state. Callers hold databaseAccess around it.
     */
    private SQLiteDatabase getReadableDatabase() {
        return actualDatabase.getReadableDatabase();
    }

    /**
     * Reopens through the helper only when there is no cached handle or the cached one is closed.
     * A handle left by a replaced helper is therefore reused until it reports closed.
     */
    private SQLiteDatabase getWritableDatabase() {
        if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
            sqLiteDatabase = actualDatabase.getWritableDatabase();
        }
        if (sqLiteDatabase != null) {
            int sleptTimes = 0;
            while (true) {
                // Polls up to ten times, 200 ms apart. If the lock stays held throughout,
                // sleptTimes reaches 10 after about 2000 ms and the loop exits, returning the
                // handle regardless.
                if ((sqLiteDatabase.isDbLockedByCurrentThread()
                        || sqLiteDatabase.isDbLockedByOtherThreads()) && sleptTimes < 10) {
                    sleptTimes++;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is logged, and that pass still counts toward the
                        // ten-attempt limit.
                        SmartDebugUtils.logError(LOG_TAG, "Error opening SqlLite database:" + e.getMessage(), e);
                    }

                } else {
                    break;
                }
            }
        }

        return sqLiteDatabase;
    }

    /**
     * The first parameter is the caller's existing clause and the second is the clause to add.
     * Example: ("a=1", "_id=5") gives "a=1 AND _id=5", while (null, "_id=5") or ("", "_id=5")
     * gives "_id=5". Clauses are joined without parentheses, so normal SQL precedence applies to
     * any OR inside the caller's clause.
     */
    private String addSelection(final String where, final String selection) {
        String sel = where;
        if (!TextUtils.isEmpty(sel)) {
            sel += " AND ";
        }
        // This test holds exactly when the first one did, because appending " AND " to a non-empty
        // string keeps it non-empty.
        if (!TextUtils.isEmpty(sel)) {
            return sel + selection;
        }
        return selection;
    }


    /**
     * A null projection means all columns and passes. Otherwise every requested name must appear
     * in availableColumns; duplicates collapse in the set, and an empty array passes. Example:
     * {"_id", "foo"} fails when "foo" is not listed.
     */
    private boolean checkColumns(final String[] projection, final String[] availableColumns) {

        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumnsSet = new HashSet<String>(Arrays.asList(availableColumns));
            // Check if all columns which are requested are available
            return availableColumnsSet.containsAll(requestedColumns);
        }else{
            return true;
        }


    }


}
