/*
 * Defines the test_results table, the middle level of the stored hierarchy. Each row is one test
 * with a name, start and end dates and a success flag, and it points by parent_id to a row in
 * test_suites. Environment, location and result rows in turn point at it. prepareContent maps a
 * TestResult and its parent suite id to insert values.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.results.TestResult;

public class TestResultTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "test_results";

    public static final String COL_TEST_NAME = "name";
    public static final String COL_TEST_SUCCESS = "success";
    public static final String COL_TEST_DATE_START = "start_date";
    public static final String COL_TEST_DATE_END = "end_date";

    //endregion

    //region Create scripts

    static final String CREATE_TABLE = "create table "+TABLE_NAME+
            "("+CREATE_ID+", "+COL_TEST_NAME+" text not null, "+COL_TEST_DATE_START+
            "  datetime default current_timestamp," +COL_TEST_DATE_END+"  "+"datetime default current_timestamp,"+
            COL_TEST_SUCCESS+" integer, "+
            COL_PARENT_ID+" integer not null, "+
            generateTheCreateStringForForeignKeyConstraint(COL_PARENT_ID,
                    TestSuiteTable.TABLE_NAME, TestSuiteTable._ID)+
            ");";

    //endregion

    public static void onCreate(SQLiteDatabase database)
    {
        // test_suites has to exist for this table's foreign key to resolve.
        database.execSQL(CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {

    }

    public static ContentValues prepareContent(TestResult testResult, long parentId)
    {
        ContentValues newTestResult = new ContentValues();
        newTestResult.put(COL_TEST_NAME, testResult.name);

        // Each date is put only when it is set. An unset date is filled by the current_timestamp
        // default at insert, so it reads as the insert time.
        if(testResult.timeTestBegan!=null) {
            String sqlDate = MeasurementsSqlHelper.sqlDateFormat.format(testResult.timeTestBegan);
            newTestResult.put(COL_TEST_DATE_START, sqlDate);
        }
        if(testResult.timeTestEnded!=null) {
            String sqlDate = MeasurementsSqlHelper.sqlDateFormat.format(testResult.timeTestEnded);
            newTestResult.put(COL_TEST_DATE_END, sqlDate);
        }
        newTestResult.put(COL_TEST_SUCCESS, testResult.isSuccessful);
        // The caller supplies the _id of the suite row, which therefore has to be inserted before
        // its test results.
        newTestResult.put(COL_PARENT_ID,parentId);
        return newTestResult;
    }
}
