/*
 * Defines the results_pool table, which holds the named result values of a test. Each row keeps
 * the name, the value as text and the simple class name of the value, and links by parent_id to
 * test_results. prepareContent flattens the results map of a TestResult into one ContentValues per
 * entry. obtainValueTypeToPutInDb and obtainValueTypeFromDb record a value's type and later
 * rebuild the value from its text.
 */
package eu.europa.ec.netbravo.imlib.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import eu.europa.ec.netbravo.imlib.results.TestResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultTable extends ITable {

    //region Core columns definitions

    public static final String TABLE_NAME = "results_pool";

    public static final String COL_RESULT_NAME = "name";
    public static final String COL_RESULT_VALUE = "value";
    public static final String COL_RESULT_VALUE_TYPE = "value_type";

    //endregion

    //region Create scripts

    static final String CREATE_TABLE = "create table "+TABLE_NAME+
            "("+CREATE_ID+", "+COL_RESULT_NAME+" text not null, "+COL_RESULT_VALUE+"  text not null,"+
                COL_RESULT_VALUE_TYPE+"  text not null,"+
                COL_PARENT_ID+"  integer not null, "+
                generateTheCreateStringForForeignKeyConstraint(COL_PARENT_ID,
                                                            TestResultTable.TABLE_NAME, TestResultTable._ID) +");";

    //endregion

    public static void onCreate(SQLiteDatabase database)
    {
        database.execSQL(CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {

    }

    public static List<ContentValues> prepareContent(TestResult testResult, long parentId)
    {
        List<ContentValues> allContentValuesToInsert = new ArrayList<ContentValues>();
        try {
            // Produces one row per map entry, in the map's iteration order. For example, the entry
            // ("latency", 12.5 as a Double) gives name "latency", value "12.5" and type "Double".
            for (Map.Entry<String, Object> result : testResult.results.entrySet()) {
                ContentValues newResult = new ContentValues();
                newResult.put(COL_RESULT_NAME, result.getKey());
                // A null value throws here; the catch ends the loop, and only the rows built
                // before that entry are returned.
                newResult.put(COL_RESULT_VALUE, result.getValue().toString());
                newResult.put(COL_RESULT_VALUE_TYPE, result.getValue().getClass().getSimpleName());
                newResult.put(COL_PARENT_ID, parentId);
                allContentValuesToInsert.add(newResult);
            }
        }
        catch (Exception e){}
        return allContentValuesToInsert;
    }
    //region Obtaining enf var type and value to/from DB

    public static String obtainValueTypeToPutInDb(Object envVarValue)
    {
        // Keeps only the simple class name, matching what prepareContent writes into the
        // value_type column.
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
                // For example, with type "Double" and text "12.5", the bare name is not found,
                // this java.lang retry finds java.lang.Double, and the String constructor below
                // returns 12.5.
                objClass = Class.forName("java.lang."+envVarType);
            }
            catch(ClassNotFoundException e2)
            {
                throw e2;
            }
        }
        // Any class that lacks a public String constructor throws NoSuchMethodException, and text
        // the constructor rejects comes out as InvocationTargetException.
        return objClass.getConstructor(String.class).newInstance(valueToParse);
    }
}
