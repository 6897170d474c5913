/*
 * Supplies SQLiteDatabase with cursors: each query on a database opened with this factory yields a
 * LeaklessCursor built from the given driver, table and query.
 */
package eu.europa.ec.netbravo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class LeaklessCursorFactory implements SQLiteDatabase.CursorFactory {

	@Override
	public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new LeaklessCursor(driver,editTable,query);
	}

}
