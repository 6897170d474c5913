/*
 * A SQLiteCursor subclass whose constructor and close pass straight to the platform cursor, adding
 * no behaviour of its own.
 */
package eu.europa.ec.netbravo.db;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

public class LeaklessCursor extends SQLiteCursor{
	
	public LeaklessCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
		super(driver, editTable, query);
	}
	
	@Override
	public void close()
	{
		super.close();
	}

}
