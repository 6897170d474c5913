/*
 * Opens the measurement database as a SQLite file at an external path, with every cursor made by
 * LeaklessCursorFactory, and defines its five tables: sessions, signalsources, measures, sensors
 * and sensmeasures. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
 * version is below DATABASE_VERSION, and recreateDB lets a caller wipe and rebuild the schema. A
 * schema change must be made both in the CREATE strings and as ALTER TABLE steps in onUpgrade, so
 * that fresh and upgraded files end up with the same columns.
 */
package eu.europa.ec.netbravo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import eu.europa.ec.netbravo.common.utils.FileUtils;

public class MeasureSQLiteHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes the
     * next open run onUpgrade, so each increase needs a matching step there.
     */
    public static final int DATABASE_VERSION = 35;

    /**
     * No FOREIGN KEY constraints are declared in any of these tables, so SQLite does not check the
     * values in the hSessionId, hSourceId and hSensorId columns against any other table.
     */
    private static final String SESSIONS_CREATE =
            "CREATE TABLE sessions (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "nSessionStart INTEGER," +
                    "nSessionEnd INTEGER," +
                    "sCountryIso TEXT," +
                    "sOperator TEXT," +
                    "sOperatorName TEXT," +
                    "sDeviceId TEXT," +
                    "sSoftwareCode TEXT," +
                    "sSoftwareVer TEXT," +
                    "isSessionRunning INTEGER," +
                    "isSessionSended INTEGER," +
                    "isSessionEnded INTEGER," +
                    "hServerSessionId INTEGER," +
                    "isSourcesSended INTEGER," +
                    "nMinLocationLatitude REAL," +
                    "nMinLocationLongitude REAL," +
                    "nMaxLocationLatitude REAL," +
                    "nMaxLocationLongitude REAL " +
                    ");";
    ;

    /**
     * The last three columns, sSimOperatorNumber, sSimOperatorName and sSimCountryIso, are also
     * added by onUpgrade for files older than version 35, so keep the two definitions in step.
     */
    private static final String SOURCES_CREATE =
            "CREATE TABLE signalsources ( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "hSessionId INTEGER," +
                    "nTimeFound INTEGER," +
                    "bHasGpsTimeDifference INTEGER," +
                    "nGpsTimeDifference INTEGER," +
                    "sSourceUniqueIdentifier TEXT," +
                    "sType TEXT," +
                    "sWifiBSSID TEXT," +
                    "sWifiSSID TEXT," +
                    "sWifiCapabilities TEXT," +
                    "sWifiMacAddress TEXT," +
                    "nWifiNetworkId INTEGER," +
                    "nTelNetworkType INTEGER," +
                    "nCid INTEGER," +
                    "nLac INTEGER," +
                    "nPsc INTEGER," +
                    "nLteCi INTEGER," +
                    "nLtePci INTEGER," +
                    "nLteTac INTEGER," +
                    "nMcc INTEGER," +
                    "nMnc INTEGER," +
                    "nCdmaBaseStationLatitude INTEGER," +
                    "nCdmaBaseStationLongitude INTEGER," +
                    "nCdmaNetworkId TEXT," +
                    "nCdmaSystemId INTEGER," +
                    "nCdmaBaseStationId INTEGER," +
                    "sOperatorAlphaShort TEXT," +
                    "sOperatorAlphaLong TEXT," +
                    "sOperatorNumber TEXT," +
                    "sSimOperatorNumber TEXT," +
                    "sSimOperatorName TEXT," +
                    "sSimCountryIso TEXT," +
                    "hServerId INTEGER," +
                    "bIsMeasuresSended INTEGER" +
                    ");";
    ;


    /**
     * nInRoaming, the last column, is also added by onUpgrade when the old version is 31 or lower,
     * so its type here must match that ALTER TABLE.
     */
    private static final String MEASURES_CREATE =
            "CREATE TABLE measures (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "hSourceId INTEGER," +
                    "sType TEXT, " +
                    "nMeasureTime INTEGER," +
                    "bHasGpsTimeDifference INTEGER," +
                    "nGpsTimeDifference INTEGER," +
                    "nStrenghInDbm INTEGER," +
                    "nLocationLongitude REAL," +
                    "nLocationLatitude REAL," +
                    "nLocationAltitude REAL," +
                    "nLocationAccuracy REAL," +
                    "sLocationProvider TEXT," +
                    "nWifiFreq INTEGER," +
                    "nWifiLinkSpeed INTEGER," +
                    "nWifiRssi INTEGER," +
                    "nGsmOriginalSignalStrengh INTEGER," +
                    "nGsmBitRate INTEGER," +
                    "nCdmaEcIo REAL," +
                    "nEvdoDbm REAL," +
                    "nEvdoEcIo REAL," +
                    "nEvdoSnr REAL," +
                    "nUmtsEcio INTEGER," +
                    "nUmtsRscp INTEGER," +
                    "nSignalStrenghCode INTEGER," +
                    "nStrenghGsmSignalBar INTEGER," +
                    "nLteCqi INTEGER," +
                    "nLteRsrp INTEGER," +
                    "nLteSignalStrengh INTEGER," +
                    "nLteTimeAdv INTEGER," +
                    "nNetworkType INTEGER," +
                    "hServerId INTEGER," +
                    "bIsMeasuresSended INTEGER," +
                    "nInRoaming INTEGER"+
                    ");";

    /**
     * onUpgrade leaves the sensors and sensmeasures tables untouched, so a change to either also
     * needs a new upgrade step.
     */
    private static final String SENSORS_CREATE =
            "CREATE TABLE sensors (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "nCreationTime INTEGER," +
                    "nType INTEGER," +
                    "sVendor TEXT," +
                    "nVersion INTEGER," +
                    "nMaximumRange REAL," +
                    "sName TEXT," +
                    "hServerId INTEGER," +
                    "bIsSensorSended INTEGER" +
                    ");";

    private static final String SENSMEASURE_CREATE =
            "CREATE TABLE sensmeasures (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "nMeasureTime INTEGER," +
                    "bHasGpsTimeDifference INTEGER," +
                    "nGpsTimeDifference INTEGER," +
                    "hSensorId INTEGER," +
                    "nPower REAL," +
                    "nResolution REAL," +
                    "nLocationLongitude REAL," +
                    "nLocationLatitude REAL," +
                    "nLocationAltitude REAL," +
                    "nLocationAccuracy REAL," +
                    "sLocationProvider TEXT," +
                    "hServerId INTEGER," +
                    "bIsMeasuresSended INTEGER" +
                    ");";

    /**
     * tmpDb chooses between two file names, giving a separate temporary database with the same
     * schema; FileUtils turns the name into the external path that SQLiteOpenHelper opens. The
     * file is opened only when a database is first requested from the helper, not here.
     */
    public MeasureSQLiteHelper(Context context, boolean tmpDb) {
        super(context, FileUtils.getDbDefaultExternalPath(context, tmpDb ? "temp-netbravo-smartmeasures.db" : "netbravo-smartmeasures.db"), new LeaklessCursorFactory(), DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SESSIONS_CREATE);
        db.execSQL(SOURCES_CREATE);
        db.execSQL(MEASURES_CREATE);
        db.execSQL(SENSORS_CREATE);
        db.execSQL(SENSMEASURE_CREATE);
    }

    /**
     * Drops all five tables, with IF EXISTS skipping any that are missing, then rebuilds them
     * through onCreate, so every stored row is lost. The stored version number is not changed, and
     * the caller must pass an open, writable database.
     */
    public void recreateDB(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS sessions");
        db.execSQL("DROP TABLE IF EXISTS signalsources");
        db.execSQL("DROP TABLE IF EXISTS measures");
        db.execSQL("DROP TABLE IF EXISTS sensors");
        db.execSQL("DROP TABLE IF EXISTS sensmeasures");
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("netBravo","Upgrading database from version " +
                oldVersion + " to " + newVersion +
                ", which will destroy all old data");
        // The branches are exclusive. A file at version 31 or lower gets all four columns:
        // oldVersion 30, for example, adds the three SIM columns plus nInRoaming. A file at
        // version 32 to 34 gets only the three SIM columns, and a version 35 file never reaches
        // this method. ALTER TABLE ADD COLUMN keeps existing rows but throws if the column already
        // exists, and because SQLiteOpenHelper runs onUpgrade in a transaction, a throw leaves the
        // file at its old version.
        if(oldVersion<=31) {
            db.execSQL("ALTER TABLE signalsources ADD COLUMN sSimOperatorNumber TEXT");
            db.execSQL("ALTER TABLE signalsources ADD COLUMN sSimOperatorName TEXT");
            db.execSQL("ALTER TABLE signalsources ADD COLUMN sSimCountryIso TEXT");
            db.execSQL("ALTER TABLE measures ADD COLUMN nInRoaming INTEGER");
        } else if(oldVersion<=34) {
            db.execSQL("ALTER TABLE signalsources ADD COLUMN sSimOperatorNumber TEXT");
            db.execSQL("ALTER TABLE signalsources ADD COLUMN sSimOperatorName TEXT");
            db.execSQL("ALTER TABLE signalsources ADD COLUMN sSimCountryIso TEXT");
        }
    }

}
