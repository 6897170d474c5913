/*
 * Defines the test_suites table, the top of the stored hierarchy. Each row holds start and end
 * dates, a schedule type and an upload state. prepareContent maps a TestSuite to insert values.
 * prepareContentForState and prepareWhereClauseToFind together give the values and the selection
 * for updating a suite's state. The selection finds the row by its two formatted dates rather than
 * by _id.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;

public class TestSuiteTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "test_suites";

    public static final String COL_TEST_DATE_START = "start_date";
    public static final String COL_TEST_DATE_END = "end_date";
    public static final String COL_TEST_SCHEDULE_TYPE = "schedule_type";
    /**
     * This redeclares the inherited state column name with the same text, so both references name
     * the same column.
     */
    public static final String COL_STATE = "state";

    //endregion

    //region Create scripts

    public static final String CREATE_STATE = COL_STATE + " integer default "+RowState.NEW;
    /**
     * The state defaults to 0 (NEW), because RowState.toString returns the numeric code.
     * prepareContent never sets the state.
     */
    static final String CREATE_TABLE = "create table "+TABLE_NAME + " (" +
            CREATE_ID+", "+COL_TEST_DATE_START+"  datetime default current_timestamp, "+
            COL_TEST_DATE_END+"  datetime default current_timestamp, "+COL_TEST_SCHEDULE_TYPE+" integer not null,"+CREATE_STATE+");";

    //endregion

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase database , int oldVersion ,int newVersion)
    {

    }

    public static ContentValues prepareContent(TestSuite testSuite)
    {
        ContentValues cv = new ContentValues();
        String sqlDate;
        // Dates are put only when set. An unset date falls back to the current_timestamp default,
        // that is, the insert time.
        if(testSuite.startTime!=null) {
            sqlDate = MeasurementsSqlHelper.sqlDateFormat.format(testSuite.startTime);
            cv.put(COL_TEST_DATE_START, sqlDate);
        }
        if(testSuite.endTime!=null) {
            sqlDate = MeasurementsSqlHelper.sqlDateFormat.format(testSuite.endTime);
            cv.put(COL_TEST_DATE_END, sqlDate);
        }
        // The schedule type is stored as the toString() text of the scheduling value.
        cv.put(COL_TEST_SCHEDULE_TYPE,testSuite.scheduling.toString());
        return cv;
    }

    public static ContentValues prepareContentForState(TestSuite testSuite)
    {
        ContentValues values=new ContentValues();
        values.put(TestSuiteTable.COL_STATE, testSuite.state.getIntValue());
        return values;
    }


    public static String prepareWhereClauseToFind(TestSuite testSuite)
    {
        // The where clause matches the stored text of both dates exactly. The times are formatted
        // with the same sqlDateFormat that prepareContent used, so a suite is found only if both
        // of its times were set at insert and are unchanged.
        return COL_TEST_DATE_START + "='"+MeasurementsSqlHelper.sqlDateFormat.format(testSuite.startTime)+
                "' AND "+COL_TEST_DATE_END + "='"+MeasurementsSqlHelper.sqlDateFormat.format(testSuite.endTime) + "'";
    }
}
