/*
 * Defines the environment table, which stores the environment variables recorded during a test.
 * Each row holds a name, the value as text and the simple name of the value's class, and points by
 * parent_id to a row in test_results. prepareContent turns the environment list of a TestResult
 * into one ContentValues per variable. obtainValueTypeToPutInDb and obtainValueTypeFromDb form a
 * round trip: the first records a value's class by simple name, and the second rebuilds an object
 * from that name and the stored text.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentVariablesTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "environment";

    public static final String COL_ENV_NAME = "name";
    public static final String COL_ENV_VALUE = "value";
    public static final String COL_ENV_VALUE_TYPE = "value_type";
    public static final String COL_MEASUREMENT_DATE = "date";

    //endregion

    //region Create scripts

    static final String CREATE_TABLE = "create table " + TABLE_NAME +
            "(" + CREATE_ID + ", " + COL_ENV_NAME + " text not null, " +
            COL_ENV_VALUE + "  text not null," +
            COL_ENV_VALUE_TYPE + "  text not null," +
            COL_MEASUREMENT_DATE + "  datetime default current_timestamp," +
            COL_PARENT_ID + "  integer not null, " +
            generateTheCreateStringForForeignKeyConstraint(COL_PARENT_ID,
                    TestResultTable.TABLE_NAME, TestResultTable._ID) + ");";

    //endregion

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase database , int oldVersion, int newVersion)
    {

    }

    public static List<ContentValues> prepareContent(TestResult testResult, long parentId)
    {
        List<ContentValues> allContentValuesToInsert = new ArrayList<ContentValues>();
        try {
            // Builds one ContentValues per variable, in list order. If a variable's value is null,
            // toString throws; the catch then ends the loop, and only the rows built before it are
            // returned.
            for (EnvironmentVariable environmentVariable : testResult.environment) {
                ContentValues newEnvironmentVariable = new ContentValues();
                newEnvironmentVariable.put(COL_ENV_NAME, environmentVariable.getName());
                newEnvironmentVariable.put(COL_ENV_VALUE, environmentVariable.getValue().toString());
                newEnvironmentVariable.put(COL_ENV_VALUE_TYPE, obtainValueTypeToPutInDb(environmentVariable.getValue()));
                // The date goes in as text through the shared sqlDateFormat, the same formatter
                // the test tables use for their start and end dates.
                String sqlDate = MeasurementsSqlHelper.sqlDateFormat.format(environmentVariable.getMeasurementDate());
                newEnvironmentVariable.put(COL_MEASUREMENT_DATE, sqlDate);
                newEnvironmentVariable.put(COL_PARENT_ID, parentId);
                allContentValuesToInsert.add(newEnvironmentVariable);
            }
        }
        catch(Exception e){}
        return allContentValuesToInsert;
    }

    //region Obtaining enf var type and value to/from DB

    public static String obtainValueTypeToPutInDb(Object envVarValue)
    {
        // Only the simple name is kept; for example, an Integer value gives "Integer". Because the
        // package is lost, the reverse lookup has to retry under java.lang.
        return envVarValue.getClass().getSimpleName();
    }

    // Builds the value through the type's String constructor; simple names fall back to java.lang
    public static Object obtainValueTypeFromDb(String envVarType, String valueToParse)  throws NoSuchMethodException, ClassNotFoundException, InstantiationException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        Class<?> objClass = null;
        try {
            objClass = Class.forName(envVarType);
        }
        catch(ClassNotFoundException e1)
        {
            try {
                // For example, with type "Integer" and text "42", the first lookup fails, this
                // retry finds java.lang.Integer, and its String constructor returns the Integer
                // 42.
                objClass = Class.forName("java.lang."+envVarType);
            }
            catch(ClassNotFoundException e2)
            {
               throw e2;
            }
        }
        // A class without a public String constructor throws NoSuchMethodException. Text the
        // constructor rejects, such as "abc" for Integer, comes out as InvocationTargetException.
        return objClass.getConstructor(String.class).newInstance(valueToParse);
    }

    //endregion
}
