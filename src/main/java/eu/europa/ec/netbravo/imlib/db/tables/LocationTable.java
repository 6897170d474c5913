/*
 * Defines the locations table, which holds the location fixes recorded for a test result. Each row
 * stores the provider, coordinates, altitude, accuracy, speed, bearing and a date, and points by
 * parent_id to a row in test_results with cascading delete and update. prepareContent copies an
 * Android Location into insert values for a given parent id.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

public class LocationTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "locations";

    public static final String COL_LOCATION_PROVIDER = "provider";
    public static final String COL_LOCATION_LAT = "lat";
    public static final String COL_LOCATION_LON = "lon";
    public static final String COL_LOCATION_ALT = "altitude";
    public static final String COL_LOCATION_ACCURACY = "accuracy";
    public static final String COL_LOCATION_SPEED = "speed";
    public static final String COL_LOCATION_BEARING = "bearing";
    public static final String COL_LOCATION_DATE = "date";

    //endregion

    //region Location Provider values

    public static final String LOCATION_PROVIDER_PASSIVE = "pas";
    /**
     * These are short provider codes; prepareContent stores the Location's own provider string,
     * not one of these.
     */
    public static final String LOCATION_PROVIDER_GPS = "gps";
    public static final String LOCATION_PROVIDER_NETWORK = "net";

    //endregion

    //region Create scripts

    static final String CREATE_TABLE = "create table " + TABLE_NAME + "(" + CREATE_ID + ", " +
            COL_LOCATION_PROVIDER + " text not null, " +
            COL_LOCATION_LAT + "  real," +
            COL_LOCATION_LON + "  real," +
            COL_LOCATION_ALT + " real," +
            COL_LOCATION_ACCURACY + " real, " +
            COL_LOCATION_DATE + "  datetime default current_timestamp, " +
            COL_LOCATION_SPEED + " real, " +
            COL_LOCATION_BEARING + " real, "+
            COL_PARENT_ID + " integer not null, " +
            generateTheCreateStringForForeignKeyConstraint(COL_PARENT_ID,
                    TestResultTable.TABLE_NAME, TestResultTable._ID) + ");";

    //endregion

    public static void onCreate(SQLiteDatabase database)
    {
        // test_results has to exist for the foreign key to resolve, because the key references
        // that table.
        database.execSQL(CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {

    }

    /**
     * No date is put, so the date column gets the insert time from its current_timestamp default,
     * not the time of the fix.
     */
    public static ContentValues prepareContent(Location location, long parentId)
    {
        ContentValues newLocation = new ContentValues();
        newLocation.put(COL_PARENT_ID, parentId);

        // The provider column is not null, so a Location whose provider is null leads to a
        // rejected insert.
        newLocation.put(LocationTable.COL_LOCATION_PROVIDER, location.getProvider());
        newLocation.put(LocationTable.COL_LOCATION_LAT, location.getLatitude());
        newLocation.put(LocationTable.COL_LOCATION_LON, location.getLongitude());
        newLocation.put(LocationTable.COL_LOCATION_ACCURACY, location.getAccuracy());
        // Altitude, speed and bearing are copied as Location reports them; Location returns 0 for
        // any of these that the fix lacks.
        newLocation.put(LocationTable.COL_LOCATION_ALT, location.getAltitude());
        newLocation.put(LocationTable.COL_LOCATION_SPEED, location.getSpeed());
        newLocation.put(LocationTable.COL_LOCATION_ACCURACY, location.getAccuracy());
        newLocation.put(LocationTable.COL_LOCATION_BEARING, location.getBearing());

        return newLocation;
    }
}
