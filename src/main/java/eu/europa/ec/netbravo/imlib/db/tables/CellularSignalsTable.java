/*
 * Defines the cellsignals SQLite table, which keeps one row per cellular-signals capture: the
 * measurement time, a location fix, an encoder version, the encoded signals as a blob and an
 * upload state. onCreate and onUpgrade both build the table through createTable. prepareContent
 * turns a CellularSignalsEnvelope into insert values. prepareContentForState and
 * prepareWhereClauseToFind together supply the values and the selection for updating the state of
 * one row. The table has no parent_id column, so its rows stand apart from the test-suite tables.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.db.model.CellularSignalsEnvelope;

public class CellularSignalsTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "cellsignals";

    public static final String COL_LOCALDB_ID = "local_db_id";
    public static final String COL_MEASUREMENT_DATETIME = "measurement_datetime";
    public static final String COL_LOCATION_LAT = "lat";
    public static final String COL_LOCATION_LON = "lon";
    public static final String COL_LOCATION_ACCURACY = "accuracy";
    public static final String COL_LOCATION_PROVIDER = "provider";
    public static final String COL_ENCODER_VERSION ="encoder_version";
    public static final String COL_CELLULAR_SIGNALS = "cellular_signals";

    //endregion

    //region Create scripts

    public static final String CREATE_STATE = COL_STATE + " integer default "+RowState.NEW;

    //endregion

    public static void onCreate(SQLiteDatabase database)
    {
        createTable(database);
    }

    private static void createTable(SQLiteDatabase database)
    {
        try {
            // CREATE_STATE reads "state integer default 0" because RowState.toString returns the
            // numeric code. prepareContent never sets the state, so every inserted row starts as
            // NEW.
            database.execSQL("create table "+TABLE_NAME+" ("+
                    CREATE_ID + ", "+
                    COL_LOCALDB_ID + " integer,"+
                    COL_MEASUREMENT_DATETIME +" "+ "datetime default current_timestamp,"+
                    COL_LOCATION_LAT+" real, "+
                    COL_LOCATION_LON+" real, "+
                    COL_LOCATION_ACCURACY+" real,"+
                    COL_LOCATION_PROVIDER+" text,"+
                    COL_ENCODER_VERSION+" integer,"+
                    COL_CELLULAR_SIGNALS+" blob,"+
                    CREATE_STATE+
                    ")");
        }
        catch (Exception ex)
        {
            // Any failure, such as the table already existing, is logged and not rethrown, so
            // onCreate and onUpgrade continue.
            SmartDebugUtils.logError("CellularSignalsTable","Error creating database:"+ex.getMessage(),ex);
        }
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Only databases older than version 19 get the table created here; any later database
        // keeps its existing table untouched.
        if(oldVersion<19)
        {
            createTable(database);
        }
    }

    public static ContentValues prepareContent(CellularSignalsEnvelope cellularSignalsEnvelope)
    {
        ContentValues values = new ContentValues();
        try {
            // The measurement time is stored as its getTime() value, not as a formatted date
            // string. If any getter throws, the values put so far are returned, and the missing
            // columns take their defaults or null on insert.
            values.put(CellularSignalsTable.COL_MEASUREMENT_DATETIME, cellularSignalsEnvelope.getMeasurementDateTime().getTime());
            values.put(CellularSignalsTable.COL_ENCODER_VERSION, cellularSignalsEnvelope.getEncoderVersion());
            values.put(CellularSignalsTable.COL_LOCALDB_ID, cellularSignalsEnvelope.getLocalDbId());
            values.put(CellularSignalsTable.COL_CELLULAR_SIGNALS, cellularSignalsEnvelope.getCellularSignalsEventStream());
            values.put(CellularSignalsTable.COL_LOCATION_LAT, cellularSignalsEnvelope.getLat());
            values.put(CellularSignalsTable.COL_LOCATION_LON, cellularSignalsEnvelope.getLon());
            values.put(CellularSignalsTable.COL_LOCATION_ACCURACY, cellularSignalsEnvelope.getAccuracy());
            values.put(CellularSignalsTable.COL_LOCATION_PROVIDER, cellularSignalsEnvelope.getProvider());
        }catch (Exception e){
        }
        return values;
    }

    public static ContentValues prepareContentForState(CellularSignalsEnvelope cellularSignalsEnvelope)
    {
        ContentValues values=new ContentValues();
        // Only the state column is set, as the RowState integer code (NEW 0, UPLOADED 1), so an
        // update with these values touches nothing else.
        values.put(CellularSignalsTable.COL_STATE, cellularSignalsEnvelope.getState().getIntValue());
        return values;
    }


    public static String prepareWhereClauseToFind(CellularSignalsEnvelope cellularSignalsEnvelope)
    {
        // Selects the row by primary key; for example, id 42 gives "_id=42".
        return ITable._ID+"="+cellularSignalsEnvelope.getId();
    }
}
