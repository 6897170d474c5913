/*
 * Defines the gnssevents SQLite table for GNSS measurement events. Each row holds the measurement
 * time, the best location fix, the encoded event and location streams as blobs, a log-measures
 * flag and an upload state. onCreate and onUpgrade both go through createTable. prepareContent
 * maps a GnssMeasurementEventEnvelope to insert values. prepareContentForState and
 * prepareWhereClauseToFind give the values and the _id selection for updating the state of a
 * single row.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.db.model.GnssMeasurementEventEnvelope;

public class GnssMeasurementEventTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "gnssevents";

    public static final String COL_MEASUREMENT_DATETIME = "measurement_datetime";
    public static final String COL_LOCATION_LAT = "lat";
    public static final String COL_LOCATION_LON = "lon";
    public static final String COL_LOCATION_ACCURACY = "accuracy";
    public static final String COL_LOCATION_PROVIDER = "provider";

    /**
     * The event and location columns are blobs, and they receive the byte streams the envelope
     * hands over unchanged.
     */
    public static final String COL_GNSS_EVENT ="gnss_event";
    public static final String COL_GNSS_LOCATIONS ="gnss_location";
    /**
     * The column defaults to 0, so a row inserted without this value reads as 0.
     */
    public static final String COL_LOG_MEASURES ="log_measures";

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
            // As in the other event tables, the state column comes last and defaults to 0 (NEW),
            // because RowState.toString yields the numeric code.
            database.execSQL("create table "+TABLE_NAME+" ("+
                    CREATE_ID + ", "+
                    COL_MEASUREMENT_DATETIME +" "+ "datetime default current_timestamp,"+
                    COL_LOCATION_LAT+" real, "+
                    COL_LOCATION_LON+" real, "+
                    COL_LOCATION_ACCURACY+" real,"+
                    COL_LOCATION_PROVIDER+" text,"+
                    COL_GNSS_EVENT+" blob,"+
                    COL_GNSS_LOCATIONS+" blob,"+
                    COL_LOG_MEASURES+" integer default 0," +
                    CREATE_STATE+
                    ")");
        }
        catch (Exception ex)
        {
            // Errors are logged and not rethrown, so a failed create does not stop onCreate or
            // onUpgrade.
            SmartDebugUtils.logError("GnssMeasurementEventTable","Error creating database:"+ex.getMessage(),ex);
        }
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Rebuilt on every upgrade to version 8 or later, so the table always has the current
        // columns; stored events are dropped with it.
        if(newVersion>=8) {
            // Dropping the table first lets the following create succeed. Without the drop, the
            // create would hit the existing table, fail and only be logged.
            database.execSQL("drop table if exists " + TABLE_NAME);
            createTable(database);
        }
    }

    public static ContentValues prepareContent(GnssMeasurementEventEnvelope gnssMeasurementEnvelope)
    {
        ContentValues values = new ContentValues();
        try {
            // The time is stored as its getTime() value, and the fix fields all come from
            // getBestLocation(). If that call returns null, the lat put throws, and the returned
            // values hold only the time.
            values.put(GnssMeasurementEventTable.COL_MEASUREMENT_DATETIME, gnssMeasurementEnvelope.getMeasurementDateTime().getTime());
            values.put(GnssMeasurementEventTable.COL_LOCATION_LAT, gnssMeasurementEnvelope.getBestLocation().getLat());
            values.put(GnssMeasurementEventTable.COL_LOCATION_LON, gnssMeasurementEnvelope.getBestLocation().getLon());
            values.put(GnssMeasurementEventTable.COL_LOCATION_ACCURACY, gnssMeasurementEnvelope.getBestLocation().getAccuracy());
            values.put(GnssMeasurementEventTable.COL_LOCATION_PROVIDER, gnssMeasurementEnvelope.getBestLocation().getProvider());
            values.put(GnssMeasurementEventTable.COL_GNSS_EVENT, gnssMeasurementEnvelope.getGnssEventStream());
            values.put(GnssMeasurementEventTable.COL_GNSS_LOCATIONS, gnssMeasurementEnvelope.getGnssLocationsStream());
            // If an earlier put threw, this and the stream columns are absent from the returned
            // values, so the insert uses the column defaults.
            values.put(GnssMeasurementEventTable.COL_LOG_MEASURES, gnssMeasurementEnvelope.getLogMeasures());
        }catch (Exception e){
       }
        return values;
    }

    public static ContentValues prepareContentForState(GnssMeasurementEventEnvelope gnssMeasurementEnvelope)
    {
        ContentValues values=new ContentValues();
        values.put(GnssMeasurementEventTable.COL_STATE, gnssMeasurementEnvelope.getState().getIntValue());
        return values;
    }


    public static String prepareWhereClauseToFind(GnssMeasurementEventEnvelope gnssMeasurementEnvelope)
    {
        // Selects the single row by primary key; for example, id 7 gives "_id=7".
        return ITable._ID+"="+gnssMeasurementEnvelope.getId();
    }
}
