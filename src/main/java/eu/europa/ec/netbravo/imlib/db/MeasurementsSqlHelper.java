/*
 * Opens the measurements SQLite database, using either a temporary or a main file, and hands
 * schema creation and upgrades to the table classes in a fixed sequence. SQLiteOpenHelper calls
 * onConfigure on each opened connection, then onCreate for a new file or onUpgrade when the stored
 * version is below DATABASE_VERSION.
 */
package eu.europa.ec.netbravo.imlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import eu.europa.ec.netbravo.common.utils.FileUtils;
import eu.europa.ec.netbravo.imlib.db.tables.CellularSignalsTable;
import eu.europa.ec.netbravo.imlib.db.tables.EnvironmentVariablesTable;
import eu.europa.ec.netbravo.imlib.db.tables.GnssMeasurementEventTable;
import eu.europa.ec.netbravo.imlib.db.tables.GnssStatusTable;
import eu.europa.ec.netbravo.imlib.db.tables.LocationTable;
import eu.europa.ec.netbravo.imlib.db.tables.ResultTable;
import eu.europa.ec.netbravo.imlib.db.tables.TestResultTable;
import eu.europa.ec.netbravo.imlib.db.tables.TestSuiteTable;

import java.text.SimpleDateFormat;

public class MeasurementsSqlHelper extends SQLiteOpenHelper {


    /**
     * Schema version stored in the file; raising it makes SQLiteOpenHelper call onUpgrade with the
     * stored value as oldVersion and this one as newVersion, for example 19 and 20.
     */
    private static final int DATABASE_VERSION = 20;
    /**
     * Pattern for date-times stored as text: year-month-day then hours:minutes:seconds on a
     * 24-hour clock, with no milliseconds or time zone.
     */
    public static SimpleDateFormat sqlDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * tempDB true selects temp-netbravo-tests.db and false selects netbravo-tests.db; either name
     * is passed through FileUtils.getDbDefaultExternalPath, and the null factory means the default
     * cursor factory is used.
     */
    public MeasurementsSqlHelper(Context context, boolean tempDB) {
        super(context, FileUtils.getDbDefaultExternalPath(context,
                tempDB ? "temp-netbravo-tests.db"
                        : "netbravo-tests.db"), null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
        // Each table creates its own schema; this list and the one in onUpgrade name the same
        // eight tables in the same order, so a new table must be added to both.
        TestSuiteTable.onCreate(database);
        TestResultTable.onCreate(database);
        EnvironmentVariablesTable.onCreate(database);
        LocationTable.onCreate(database);
        ResultTable.onCreate(database);
        GnssMeasurementEventTable.onCreate(database);
        GnssStatusTable.onCreate(database);
        CellularSignalsTable.onCreate(database);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        // Every table receives both versions and decides for itself what to change; no version
        // check happens here.
        TestSuiteTable.onUpgrade(database, oldVersion, newVersion);
        TestResultTable.onUpgrade(database, oldVersion, newVersion);
        EnvironmentVariablesTable.onUpgrade(database, oldVersion, newVersion);
        LocationTable.onUpgrade(database, oldVersion, newVersion);
        ResultTable.onUpgrade(database, oldVersion, newVersion);
        GnssMeasurementEventTable.onUpgrade(database, oldVersion, newVersion);
        GnssStatusTable.onUpgrade(database, oldVersion, newVersion);
        CellularSignalsTable.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign key checks off by default, so they are enabled on each connection;
        // onConfigure runs before onCreate and onUpgrade, so both already run with the checks on.
        db.setForeignKeyConstraintsEnabled(true);
    }
}
