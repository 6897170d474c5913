/*
 * Defines the gnssstatus SQLite table, which holds a measurement time, an encoded GNSS status blob
 * and an upload state. createTable builds the table for both onCreate and onUpgrade.
 * prepareContent maps a GnssStatusEnvelope to insert values. prepareContentForState and
 * prepareWhereClauseToFind give the values and the _id selection for updating one row's state.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.db.model.GnssStatusEnvelope;

public class GnssStatusTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "gnssstatus";

    public static final String COL_MEASUREMENT_DATETIME = "measurement_datetime";
    /**
     * The stored column name is "gnss_event", the same text as the event column of gnssevents, but
     * it belongs to this separate table.
     */
    public static final String COL_GNSS_STATUS ="gnss_event";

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
            database.execSQL("create table "+TABLE_NAME+" ("+
                    CREATE_ID + ", "+
                    COL_MEASUREMENT_DATETIME +" "+ "datetime default current_timestamp,"+
                    COL_GNSS_STATUS+" blob,"+
                    CREATE_STATE+
                    ")");
        }
        catch (Exception ex)
        {
            SmartDebugUtils.logError("GnssStatusTable","Error creating database:"+ex.getMessage(),ex);
        }
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Runs createTable on every upgrade to version 16 or later. When the table already exists,
        // the create statement fails and createTable only logs it, so the existing rows stay.
        if(newVersion>=16) {
            createTable(database);
        }
    }

    public static ContentValues prepareContent(GnssStatusEnvelope gnssStatusEnvelope)
    {
        ContentValues values = new ContentValues();
        try {
            values.put(GnssStatusTable.COL_MEASUREMENT_DATETIME, gnssStatusEnvelope.getMeasurementDateTime().getTime());
            values.put(GnssStatusTable.COL_GNSS_STATUS, gnssStatusEnvelope.getGnssStatusStream());
        }catch (Exception e){
            // Here a failure is logged. The returned values may still hold the time if the status
            // stream was what failed.
            SmartDebugUtils.logError("GnssStatusTable", "Error creating record", e);
        }
        return values;
    }

    public static ContentValues prepareContentForState(GnssStatusEnvelope gnssStatusEnvelope)
    {
        ContentValues values=new ContentValues();
        values.put(GnssStatusTable.COL_STATE, gnssStatusEnvelope.getState().getIntValue());
        return values;
    }


    public static String prepareWhereClauseToFind(GnssStatusEnvelope gnssStatusEnvelope)
    {
        // Selects one row by primary key; for example, id 3 gives "_id=3".
        return ITable._ID+"="+gnssStatusEnvelope.getId();
    }
}
