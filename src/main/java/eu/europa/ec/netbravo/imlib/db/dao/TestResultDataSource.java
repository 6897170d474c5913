package eu.europa.ec.netbravo.imlib.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.imlib.db.MeasurementsSqlHelper;
import eu.europa.ec.netbravo.imlib.db.model.CellularSignalsEnvelope;
import eu.europa.ec.netbravo.imlib.db.model.GnssLocation;
import eu.europa.ec.netbravo.imlib.db.model.GnssMeasurementEventEnvelope;
import eu.europa.ec.netbravo.imlib.db.model.GnssStatusEnvelope;
import eu.europa.ec.netbravo.imlib.db.tables.CellularSignalsTable;
import eu.europa.ec.netbravo.imlib.db.tables.EnvironmentVariablesTable;
import eu.europa.ec.netbravo.imlib.db.tables.GnssMeasurementEventTable;
import eu.europa.ec.netbravo.imlib.db.tables.GnssStatusTable;
import eu.europa.ec.netbravo.imlib.db.tables.ITable;
import eu.europa.ec.netbravo.imlib.db.tables.ITable.RowState;
import eu.europa.ec.netbravo.imlib.db.tables.LocationTable;
import eu.europa.ec.netbravo.imlib.db.tables.ResultTable;
import eu.europa.ec.netbravo.imlib.db.tables.TestResultTable;
import eu.europa.ec.netbravo.imlib.db.tables.TestSuiteTable;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;
import eu.europa.ec.netbravo.imlib.results.TestResult;
import eu.europa.ec.netbravo.imlib.tests.TestSuite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives access to the measurements SQLite database: test suites, test results,
 * GNSS events and statuses and cellular signals measurements.
 */
public class TestResultDataSource
{

	//region Member fields
	/** Constant value used for LOG utility */
	private static final String LOG_TAG = "TestResultDataSource";

	/** The number of GNSS Events to retrieve at once */
	private static final String MAX_RESULTS = "7200";

	/** Database Helper */
	private final MeasurementsSqlHelper dbHelper;
	//endregion

	//region Constructor
	/** Constructs a TestResultDataSource to insert/read data in/from the SQLite database */
	public TestResultDataSource(MeasurementsSqlHelper dbHelper) {
		this.dbHelper = dbHelper;
	}
	//endregion

	//region Insert new Test suite
	/**
	 * Save a test suite and all of its existing collected TestResults
	 * on the database
	 *
	 * @param ts The TestSuite containing the test results
	 * @return The row id of the element inserted successfully, or -1 if failed
	 */
	public synchronized long insertNewTestSuite(TestSuite ts){

		long lineNumber = -1;
		SQLiteDatabase db = null;
		try {
			// Gets the data repository in write mode
			db = dbHelper.getWritableDatabase();

			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			// save the TestSuite
			ContentValues values = TestSuiteTable.prepareContent(ts);
			// insertOrThrow throws on a constraint failure instead of returning -1, so a failed
			// suite insert is handled by the catch blocks below and never reaches the children
			// loop.
			lineNumber = db.insertOrThrow("test_suites", null, values);

			// access the collected TestResults
			if(lineNumber >= 0){
				Collection<TestResult> results = ts.collectedResults.values();

				// save each of the TestResult under the parent TestSuite
				for (TestResult result : results) {
					// The nested call opens its own transaction on the same connection, which
					// SQLite treats as nested; if any child insert fails, its endTransaction
					// without success marks the outer transaction as failed, so the whole suite is
					// rolled back, so the loop stops and -1 is reported.
					if (insertNewTestResult(db, result, lineNumber) < 0) {
						lineNumber = -1;
						break;
					}
				}
			}

			//End transaction
			db.setTransactionSuccessful();

		} catch(SQLException se) {
			SmartDebugUtils.logError(LOG_TAG, "SQL Error inserting new test suite: " + se.getMessage(), se);
			// Any failure reports -1 to the caller, even when the suite row was inserted before
			// the failure, because the transaction is then rolled back.
			lineNumber = -1;
		} catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Generic Error inserting new test suite: " + e.getMessage(), e);
			lineNumber = -1;
		} finally {
			// db stays null only if getWritableDatabase itself threw; in that case no transaction
			// was begun, so there is nothing to end or close.
			if(db != null) {
				// Without setTransactionSuccessful having run, endTransaction rolls back
				// everything inserted since beginTransactionNonExclusive, including all child
				// rows.
				db.endTransaction();
				db.close();
			}
		}
		return lineNumber;
	}

	/**
	 * Insert one row of a TestResult belonging to a parent TestSuite based on the parent's
	 * id received as parameter.
	 *
	 * @param db SQLitetDatabase connection in writable mode
	 * @param r The TestResult data to save
	 * @param parentId Parent's internal database id
	 * @return The row id of the newly inserted element or -1 if failed
	 */
	public long insertNewTestResult(SQLiteDatabase db, TestResult r, long parentId){
		// Uses the same monitor as the synchronized suite insert; that call already holds the
		// lock, so the reentrant lock lets it call in here from the same thread.
		synchronized (this){
			long result = -1;
			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();
			// The transaction begins before the try, so the finally always has a matching
			// endTransaction even when preparing the content values throws.
			try {
				// Save general information about the test
				ContentValues values = TestResultTable.prepareContent(r, parentId);
				result = db.insertOrThrow("test_results", null, values);

				// Child rows are written only when the parent row exists, and each child uses the
				// new test_results row id as its parent_id.
				if(result >= 0){
					//Save all environmental variables
					List<ContentValues> environmentValues = EnvironmentVariablesTable.prepareContent(r, result);
					for (ContentValues ev : environmentValues) {
						db.insertOrThrow("environment", null, ev);
					}

					// Save all results
					List<ContentValues> itemValues = ResultTable.prepareContent(r, result);
					for (ContentValues iv : itemValues) {
						db.insertOrThrow("results_pool", null, iv);
					}

					// Save any location
					if(r.location != null){
						ContentValues loc = LocationTable.prepareContent(r.location, result);
						// At most one location row is written per test result; the reader below
						// only uses the first row for a parent.
						db.insertOrThrow("locations", null, loc);
					}

					//End transaction
					db.setTransactionSuccessful();
				}

			} catch (SQLException se){
				SmartDebugUtils.logError(LOG_TAG, "SQL Error inserting new test result: " + se.getMessage(), se);
				result = -1;
			} catch (Exception e){
				SmartDebugUtils.logError(LOG_TAG, "Generic Error inserting new test result: " + e.getMessage(), e);
				result = -1;
			} finally {
				// The connection is owned by the caller, so it is only ending the transaction here
				// and never closed.
				db.endTransaction();
			}

			return result;
		}
	}
	//endregion

	//region Modify Test suite & Result state
	/**
	 * Update the complete logic state of a single TestResult
	 *
	 * @param testResultId TestResult database _ID
	 * @param newState The new logic state
	 * @return Successful operation or not
	 */
	public boolean changeStateOfTestResult(long testResultId, ITable.RowState newState){
		synchronized (this) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();
			try {
				ContentValues toChange = new ContentValues(1);
				toChange.put("state", newState.getIntValue());

				//perform safe update
				int rowsUpdated = db.updateWithOnConflict("test_results", toChange, "_id = " + testResultId, null, SQLiteDatabase.CONFLICT_ROLLBACK);

				//End transaction
				db.setTransactionSuccessful();

				// Returns from inside try; the finally still ends the transaction, committing it
				// since success was already set. SQL exceptions are not caught here and propagate
				// to the caller.
				return (rowsUpdated > 0);

			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}
	//endregion

	//region Read Test results
	/**
	 * Read a TestResult from the database given its internal Database ID.
	 *
	 * @param testResultId Database internal ID
	 * @return The first TestResult object found
	 */
	public TestResult readTestResult(long testResultId){
		String filter = "_id=" + testResultId;
		// Throws IndexOutOfBoundsException when no row matches or reading failed, because the list
		// is then empty.
		return readTestResults(filter).get(0);
	}

	/**
	 * Read the TestResults from the database based on the received filter clause.
	 *
	 * @param filterClause - The filter clause to be used
	 * @return The TestResult objects, empty if none found
	 */
	private List<TestResult> readTestResults(String filterClause){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			// Delegates to the overload that reuses one connection for the nested location,
			// environment and result queries.
			return readTestResults(db, filterClause);
		}
		finally {
			// Closes the helper rather than the local db, which releases the shared database
			// handle after the read.
			dbHelper.close();
		}
	}

	/**
	 * Read the TestResults from the database based on the received filter clause using the
	 * received database connection
	 *
	 * @param db Database connection
	 * @param filterClause - The filter clause to be used
	 * @return The TestResult objects, empty if none found
	 */
	private List<TestResult> readTestResults(SQLiteDatabase db, String filterClause)
	{
		// Need a list to return all found results
		List<TestResult> result = new ArrayList<>();

		// Target a parent
		String filter = filterClause;
		Cursor cursorTR = db.query("test_results", null, filter, null, null, null, null);

		try {
			// get the column indices to be read in the loop
			int nameColumn = cursorTR.getColumnIndexOrThrow("name");
			int startDateColumn = cursorTR.getColumnIndexOrThrow("start_date");
			int endDateColumn = cursorTR.getColumnIndexOrThrow("end_date");
			int isSuccessColumn = cursorTR.getColumnIndexOrThrow("success");
			int idValue = cursorTR.getColumnIndexOrThrow("_id");

			while (cursorTR.moveToNext()) {
				// read the values
				String name = cursorTR.getString(nameColumn);
				// A malformed or null date string throws here and stops the whole loop; results
				// already added are still returned.
				Date startDate = MeasurementsSqlHelper.sqlDateFormat.parse(cursorTR.getString(startDateColumn));
				Date endDate = MeasurementsSqlHelper.sqlDateFormat.parse(cursorTR.getString(endDateColumn));
				// The success flag is stored as an integer; any value above 0 is read as true.
				boolean isSuccess = (cursorTR.getInt(isSuccessColumn) > 0);

				// Lastly get the parent ID for querying
				long resultDbId = cursorTR.getLong(idValue);

				// recreate test result
				TestResult resultRead = new TestResult(name);

				// query any location attached to the test
				Location loc = fetchLocationForTestResult(db, resultDbId);

				// fill in the read values
				resultRead.location = loc;
				resultRead.timeTestBegan = startDate;
				resultRead.timeTestEnded = endDate;
				resultRead.isSuccessful = isSuccess;
				// read env vars entries
				resultRead.environment = fetchEnvVariables(db, resultDbId);
				// read results
				resultRead.results = fetchResults(db, resultDbId);

				// now the parent is properly loaded,
				result.add(resultRead);
			}
		} catch (Exception e){
			// The filter clause is concatenated directly before the exception message, with no
			// separator.
			SmartDebugUtils.logError(LOG_TAG, "Error reading test results with clause: " + filterClause +
					e.getMessage(), e);
		} finally {
			// no matter what
			cursorTR.close();
		}

		// Partial results are possible: rows read before an exception are kept in the list.
		return result;
	}

	/**
	 * Fetch any location object attached to the TestResult which has a parentId that
	 * was given
	 *
	 * @param db Database connection
	 * @param parentId TestResult database internal ID
	 * @return The attached Location or null if no location is attached
	 */
	private Location fetchLocationForTestResult(SQLiteDatabase db, long parentId){

		Location result = null;
		// query
		String filter = "parent_id = " + parentId;
		Cursor queryResult = db.query("locations", null, filter, null, null, null, null);

		try {
			// Only the first matching row is used, even if several locations share the same parent
			// id.
			if (queryResult.moveToFirst()) {
				// get the indices for all columns
				int latI = queryResult.getColumnIndexOrThrow("lat");
				int lonI = queryResult.getColumnIndexOrThrow("lon");
				int altI = queryResult.getColumnIndexOrThrow("altitude");
				int accI = queryResult.getColumnIndexOrThrow("accuracy");
				int provI = queryResult.getColumnIndexOrThrow("provider");
				// read the locations...
				double lat = queryResult.getDouble(latI);
				double lon = queryResult.getDouble(lonI);
				double alt = queryResult.getDouble(altI);
				float acc = queryResult.getFloat(accI);
				String prov = queryResult.getString(provI);
				// re-create
				result = new Location(prov);
				result.setLatitude(lat);
				result.setLongitude(lon);
				result.setAccuracy(acc);
				result.setAltitude(alt);
			}
		}catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Error reading location for test: " + parentId +
					e.getMessage(), e);
		} finally {
			queryResult.close();
		}

		return result;
	}

	/**
	 * Fetch any environment variables attached to the TestResult which has a parentId that
	 * was given
	 *
	 * @param db Database connection
	 * @param parentId TestResult database internal ID
	 * @return The attached variables or null if not found
	 */
	private List<EnvironmentVariable> fetchEnvVariables(SQLiteDatabase db, long parentId){

		List<EnvironmentVariable> result = null;
		// query
		String filter = "parent_id = " + parentId;
		Cursor queryResult = db.query("environment", null, filter, null, null, null, null);

		try {
			if (queryResult.moveToFirst()) {
				// column indices...
				int nameI = queryResult.getColumnIndexOrThrow("name");
				int valueI = queryResult.getColumnIndexOrThrow("value");
				int typeI = queryResult.getColumnIndexOrThrow("value_type");
				int dateI = queryResult.getColumnIndexOrThrow("date");

				// The list is sized to the total row count, which is an upper bound since rows
				// that fail to parse are skipped.
				result = new ArrayList<>(queryResult.getCount());
				// loop all variables for this TestResult
				do {
					try {
						String name = queryResult.getString(nameI);
						String value = queryResult.getString(valueI);
						String valueType = queryResult.getString(typeI);
						String dateStr = queryResult.getString(dateI);

						// because the EnvironmentVariable stores a long timestamp...
						long timestamp = MeasurementsSqlHelper.sqlDateFormat.parse(dateStr).getTime();

						Object realValue = EnvironmentVariablesTable.obtainValueTypeFromDb(valueType, value);

						EnvironmentVariable vari = new EnvironmentVariable(name, realValue, timestamp);

						result.add(vari);

					} catch (Exception e) {
						// A single bad row only skips that variable; the loop continues with the
						// next row.
						e.printStackTrace();
						// log error for a single var but try to obtain the rest on the next cycle
					}

				} while (queryResult.moveToNext());

				// Check first if no values were fetched or errors
				if(result.size() == 0){
					// An all-failed or empty set is reported as null rather than an empty list, so
					// callers must handle null.
					result = null;
				}
			}
		} catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Error reading variables for test: " + parentId +
					e.getMessage(), e);
			result = null;
		} finally {
			queryResult.close();
		}

		return result;
	}

	/**
	 * Fetch any item results attached to the TestResult which has a parentId that
	 * was given
	 *
	 * @param db Database connection
	 * @param parentId TestResult database internal ID
	 * @return The attached item results or null if not found
	 */
	private Map<String, Object> fetchResults(SQLiteDatabase db, long parentId){

		Map<String, Object> result = null;
		// query
		String filter = "parent_id = " + parentId;
		Cursor queryResult = db.query("results_pool", null, filter, null, null, null, null);

		try {
			if (queryResult.moveToFirst()) {
				// column indices...
				int resultNameI = queryResult.getColumnIndexOrThrow("name");
				int valueI = queryResult.getColumnIndexOrThrow("value");
				int typeI = queryResult.getColumnIndexOrThrow("value_type");

				// The map is keyed by result name, so duplicate names for the same parent keep
				// only the last row read.
				result = new HashMap<>(queryResult.getCount());
				// loop all variables for this TestResult
				do {
					try {
						String name = queryResult.getString(resultNameI);
						String value = queryResult.getString(valueI);
						String valueType = queryResult.getString(typeI);

						Object realValue = ResultTable.obtainValueTypeFromDb(valueType, value);

						result.put(name, realValue);

					} catch (Exception e) {
						// skip a single faulty item but try to obtain the rest on the next cycle
					}

				} while (queryResult.moveToNext());

				// Check first if no values were fetched or errors
				if(result.size() == 0){
					// Same convention as the environment reader: no valid items yields null, not
					// an empty map.
					result = null;
				}
			}
		} catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Error reading results for test: " + parentId +
					e.getMessage(), e);
			result = null;
		} finally {
			queryResult.close();
		}

		return result;
	}
	//endregion

	//region Test suite reading
	/**
	 * Read the ID's of all TestSuites from the DB matching the specified
	 * row state.
	 *
	 * @param state RowState to work with
	 * @return Array of database ids of all found test suites or null if none found or error exists
	 */
	public long[] getTestSuiteIdsWithState(RowState state)
	{
		synchronized (this) {
			SQLiteDatabase db = null;
			try
			{
				db = dbHelper.getReadableDatabase();

				String[] columns = { "_id" };

				//	specify the selection arguments
				String selection = "state = " + state;

				// query the DB for all matching rows
				Cursor cursor = db.query("test_suites", columns, selection, null, null, null, null);

				try {
					if (cursor.moveToFirst()) {
						// Need to return an Array of Database ids
						int idIndex = cursor.getColumnIndexOrThrow("_id");
						// Sized from the cursor count, so the array exactly holds every matching
						// id and is filled in cursor order.
						long[] testSuiteIds = new long[cursor.getCount()];

						// loop all results
						int i = 0;
						do {
							// add it to the array
							testSuiteIds[i++] = cursor.getLong(idIndex);

						} while (cursor.moveToNext());

						return testSuiteIds;

					} else {
						// return null if none found in the DB
						return null;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retreiving Test suites with state" + state.toString() + ": " + e.getMessage(), e);
					return null;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Obtain the total test suite count for the specified state
	 *
	 * @param state the state to count, or ALL for every state
	 * @return The number of records or 0 in case of errors
	 */
	public long getTestSuiteCounter(RowState state)
	{
		synchronized (this) {
			SQLiteDatabase db = null;
			try
			{
				db = dbHelper.getReadableDatabase();

				String query = "select count(*) from test_suites";

				// ALL means no filter, counting every suite regardless of state.
				if(state != RowState.ALL) {
					//	filter by the speecified state
					String selection = "state = " + state;
					query += " where " + selection;
				}

				// query the DB for the counter
				Cursor cursor = db.rawQuery(query, null);

				try {
					if (cursor.moveToFirst()) {
						// return the count
						return cursor.getLong(0);

					} else {
						// return 0 if none found in the DB
						return 0;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retreiving Test suites with state" + state.toString() + ": " + e.getMessage(), e);
					return 0;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Provides the ids of all test suites in descending start date order
	 * (newest first, oldest last).
	 *
	 * @return Array of database ids or null if none found or error exists
	 */
	public long[] getTestSuiteIdsHistory() {

		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				String[] columns = { "_id" };
				// The ordering depends on start_date being stored as text in a format that sorts
				// chronologically.
				String order = "start_date DESC";
				// query the DB
				Cursor cursor = db.query("test_suites", columns, null, null, null, null, order);

				try {
					if (cursor.moveToFirst()) {

						long[] result = new long[cursor.getCount()];

						// get the column index
						int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
						// loop all results
						int i = 0;
						do {
							// read the id
							long id = cursor.getLong(idColumnIndex);
							// add it to the array
							result[i++] = id;

						} while (cursor.moveToNext());

						return result;

					} else {
						// return null if none found in the DB
						return null;
					}

				} catch (Exception e) {
					SmartDebugUtils.logError(LOG_TAG, "Error retreiving testsuite history: " + e.getMessage(), e);
					return null;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Read a full test suite with all its collected TestResults from the db
	 *
	 * @param testSuiteDbId the TestSuite database internal id
	 * @return The test suite or null if none or error exists
	 */
	public TestSuite readTestSuite(long testSuiteDbId){
		synchronized (this) {
			// Closed in the outer finally after all nested reads, since readTestResults below
			// reuses this same connection.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				// query the DB for specific ID
				String whereClause =  "_id=" + testSuiteDbId;
				// query
				Cursor cursor = db.query("test_suites", null, whereClause, null, null, null, null);

				try {
					// read suite
					if (cursor.moveToFirst()) {

						// get all column indices that are of interest
						int startI = cursor.getColumnIndexOrThrow("start_date");
						int endI = cursor.getColumnIndexOrThrow("end_date");
						int typeI = cursor.getColumnIndexOrThrow("schedule_type");
						int stateI = cursor.getColumnIndexOrThrow("state");

						String start = cursor.getString(startI);
						Date startTime = MeasurementsSqlHelper.sqlDateFormat.parse(start);

						String end = cursor.getString(endI);
						Date endTime = MeasurementsSqlHelper.sqlDateFormat.parse(end);

						String type = cursor.getString(typeI);
						TestSuite.ScheduleType scheduleType =  TestSuite.ScheduleType.fromString(type);

						RowState state = RowState.fromInt(cursor.getInt(stateI));

						// create the test suite object
						TestSuite result = new TestSuite(scheduleType, startTime, endTime);
						result.state = state;

						// read test results
						// Target a parent
						String filter = "parent_id=" + testSuiteDbId;
						List<TestResult> results = readTestResults(db, filter);
						for (TestResult r : results) {
							// Results are keyed by name; two results with the same name in one
							// suite leave only the last one in the map.
							result.collectedResults.put(r.name, r);
						}

						// entire test suite
						// would be read if found...
						return result;

					} else {
						// no such test suite
						return null;
					}
				} catch (Exception e) {
					SmartDebugUtils.logError(LOG_TAG, "Error reading test suite: " + e.getMessage(), e);
					return null;
				} finally {
					cursor.close();
				}
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Delete all test suites matching the collected TestSuite state parameter
	 *
	 * @param state the state parameter
	 * @return The number of deleted rows
	 */
	public int deleteAllTestSuitesWithState(RowState state){
		// Uses the integer value of the state, which matches what changeStateOfTestResult writes
		// into the state column.
		String whereClause = "state = " + state.getIntValue();
		return deleteAllTestSuitesWithCondition(whereClause);
	}

	/**
	 * Delete all test suites matching the custom condition parameter
	 *
	 * @param condition the whereClause SQL condition, ex: "column1 = value"
	 * @return The number of deleted rows
	 */
	public int deleteAllTestSuitesWithCondition(String condition){

		// Not synchronized and the connection is left open; the condition is passed verbatim as
		// the SQL where clause, and null deletes every row.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Returns the number of deleted rows, 0 when nothing matched.
		return db.delete("test_suites", condition, null);
	}
	//endregion

	//region Modify TestSuite and GnssEvent state
	/**
	 * Update the logic state of a test suite to indicate its processing and uploading pipeline
	 *
	 * @param suite the TestSuite
	 * @return The number of modified rows or -1 if error
	 */
	public long updateTestSuiteState(TestSuite suite)
	{
		synchronized (this) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			try {
				// the new state values
				ContentValues values = TestSuiteTable.prepareContentForState(suite);

				//perform the update using ON CONFLICT Abort
				int rowsUpdated = db.updateWithOnConflict("test_suites", values, TestSuiteTable.prepareWhereClauseToFind(suite), null, SQLiteDatabase.CONFLICT_ABORT);

				//End transaction
				db.setTransactionSuccessful();
				// Returning inside try still runs the finally, which commits because success was
				// already marked.
				return rowsUpdated;

			} catch (SQLException se) {
				SmartDebugUtils.logError(LOG_TAG, "SQL Error updating the suite state: " + se.getMessage(), se);
				// On error the transaction is rolled back by endTransaction without success being
				// set, and -1 is returned.
				return -1;
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Generic Error updating the suite state: " + e.getMessage(), e);
				return -1;
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Delete all Gnss Events matching the custom condition parameter
	 *
	 * @param condition the whereClause SQL condition, ex: "column1 = value"
	 * @return The number of deleted rows
	 */
	public int deleteAllGnssWithCondition(String condition){
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Same contract as the suite delete: the condition is raw SQL and null removes every GNSS
		// event.
		return db.delete("gnssevents", condition, null);
	}

	/**
	 * Delete all Gnss Status matching the custom condition parameter
	 *
	 * @param condition the whereClause SQL condition, ex: "column1 = value"
	 * @return The number of deleted rows
	 */
	public int deleteAllGnssStatusWithCondition(String condition){
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		return db.delete("gnssstatus", condition, null);
	}
	//endregion

	//region Save/Read Cellular Signals Measurements
	/**
	 * Save a Cellular Signals measurement
	 *
	 * @param ev The measurement
	 * @return The row id of the element inserted successfully, or -1 if failed
	 */
	public synchronized long insertNewCellularSignals(CellularSignalsEnvelope ev){

		long lineNumber = -1;
		SQLiteDatabase db = null;

		try {
			// Gets the data repository in write mode
			db = dbHelper.getWritableDatabase();

			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			// save the Event
			ContentValues values = CellularSignalsTable.prepareContent(ev);
			// Returns the new row id, which is what readCellularSignals and the state update
			// expect as the row identity.
			lineNumber = db.insertOrThrow("cellsignals", null, values);

			//End transaction
			db.setTransactionSuccessful();

		} catch(SQLException se) {
			SmartDebugUtils.logError(LOG_TAG, "SQL Error inserting new Cellular Signals measure: " + se.getMessage(), se);
			lineNumber = -1;
		} catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Generic Error inserting new Cellular Signals measure:: " + e.getMessage(), e);
			lineNumber = -1;
		} finally {
			// db is null only when opening the database failed, in which case no transaction was
			// started.
			if(db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return lineNumber;
	}

	/**
	 * Read a single signal event from the database
	 *
	 * @param ev Row database id
	 * @return The row or null if none or error exists
	 */
	public synchronized CellularSignalsEnvelope readCellularSignals(long ev){

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		try {
			// query the DB
			String filter = "_id=" + ev;
			Cursor cursor = db.query("cellsignals", null, filter, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {

					//row to return
					CellularSignalsEnvelope result = new CellularSignalsEnvelope();

					// get all column indices
					int idI = cursor.getColumnIndexOrThrow("_id");
					int dateTimeI = cursor.getColumnIndexOrThrow("measurement_datetime");
					int encoderI = cursor.getColumnIndexOrThrow("encoder_version");
					int localDbI = cursor.getColumnIndexOrThrow("local_db_id");
					int signalEventertexI = cursor.getColumnIndexOrThrow("cellular_signals");
					int stateI = cursor.getColumnIndexOrThrow("state");

					int latI = cursor.getColumnIndexOrThrow("lat");
					int lonI = cursor.getColumnIndexOrThrow("lon");
					int accI = cursor.getColumnIndexOrThrow("accuracy");
					int providerI = cursor.getColumnIndexOrThrow("provider");

					// read
					result.setMeasurementDateTime( new Date(cursor.getLong(dateTimeI)));
					// The row id is narrowed to int here; ids above Integer.MAX_VALUE would not
					// fit.
					result.setId(cursor.getInt(idI));
					result.setEncoderVersion(cursor.getInt(encoderI));
					result.setLocalDbId(cursor.getInt(localDbI));
					// the encoded signals
					result.setCellularSignalsEventStream(cursor.getBlob(signalEventertexI));
					// location
					result.setLat(cursor.getDouble(latI));
					result.setLon(cursor.getDouble(lonI));
					result.setAccuracy(cursor.getDouble(accI));
					result.setProvider(cursor.getString(providerI));

					result.setState(RowState.fromInt(cursor.getInt(stateI)));

					// now the event is properly loaded,
					return result;

				} else {
					return null;
				}
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error reading Cellular Signals Measurements: " + e.getMessage(), e);
				return null;
			} finally {
				// no matter what
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Update the logic state of a Cellular Signals measure to indicate its processing and uploading pipeline
	 *
	 * @param stat a Cellular Signals event to update
	 * @return The number of modified rows or -1 if error
	 */
	public long updateCellularSignalState(CellularSignalsEnvelope stat){
		synchronized (this) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			try {
				// the new state values
				ContentValues values = CellularSignalsTable.prepareContentForState(stat);

				//perform the update of any row with matching parameters using ON CONFLICT Abort
				int rowsUpdated = db.updateWithOnConflict("cellsignals", values, CellularSignalsTable.prepareWhereClauseToFind(stat), null, SQLiteDatabase.CONFLICT_ABORT);

				//End transaction
				db.setTransactionSuccessful();
				return rowsUpdated;

			} catch (SQLException se) {
				SmartDebugUtils.logError(LOG_TAG, "SQL Error updating the Cellular Signals Measurement state: " + se.getMessage(), se);
				return -1;
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Generic Error updating the Cellular Signals Measurement  state: " + e.getMessage(), e);
				return -1;
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Read the ID's of all Cellular Signals stored on the DB matching with the specified state.
	 *
	 * @param state The state to search
	 * @return Array of database ids of all found records or null if none found or error exists
	 */
	public long[] getCellularSignalsIdsWithState(RowState state){
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();

				String[] columns = { "_id" };

				//	specify the selection arguments
				String selection = "state = " + state;

				// query the DB for all matching rows
				Cursor cursor = db.query("cellsignals", columns, selection, null, null, null, null);

				try {
					if (cursor.moveToFirst()) {
						// Need to return an Array of Database ids
						int idIndex = cursor.getColumnIndexOrThrow("_id");
						// Unlike the GNSS event query, this one has no limit, so every matching id
						// is loaded at once.
						long[] ids = new long[cursor.getCount()];

						// loop all results
						int i = 0;
						do {
							// add it to the array
							ids[i++] = cursor.getLong(idIndex);

						} while (cursor.moveToNext());

						return ids;

					} else {
						// return null if none found in the DB
						return null;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retrieving Cellular Signals Measurements with state" + state.toString() + ": " + e.getMessage(), e);
					return null;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Get the counter of the Cellular signals DB stored data with the specified state
	 *
	 * @return The number of Cellular Signals measurements or 0 in case of errors
	 */
	public long getCellularSignalsCounter(RowState state){
		synchronized (this) {
			SQLiteDatabase db = null;
			try {

				String query = "select count(*) from cellsignals";

				// ALL drops the where clause and counts every row in the table.
				if(state != RowState.ALL) {
					//	filter by the specified state
					String selection = "state = " + state;
					query += " where " + selection;
				}

				// The database is opened only after the query string is built, so a failure
				// building it never leaves a connection open.
				db = dbHelper.getReadableDatabase();

				// query the DB for the counter
				Cursor cursor = db.rawQuery(query, null);
				try {
					if (cursor.moveToFirst()) {
						// return the count
						return cursor.getLong(0);

					} else {
						// return 0 if none found in the DB
						return 0;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retrieving Cellular Signals Measurement count for state" + state.toString() + ": " + e.getMessage(), e);
					return 0;
				}
				finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}
	//endregion

	//region Save/Read Gnss Measurements
	/**
	 * Save one entry of a GNSS measurement event
	 *
	 * @param ev Measurements event to save
	 * @return The row id of the element that was inserted successfully, or -1 if failed
	 */
	public synchronized long insertNewGnssEvent(GnssMeasurementEventEnvelope ev){

		long lineNumber = -1;
		SQLiteDatabase db = null;

		try {
			// Gets the data repository in write mode
			db = dbHelper.getWritableDatabase();

			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			// save the Event
			ContentValues values = GnssMeasurementEventTable.prepareContent(ev);
			// Each event is inserted in its own transaction, so a failure affects only this one
			// row.
			lineNumber = db.insertOrThrow("gnssevents", null, values);

			//End transaction
			db.setTransactionSuccessful();

		} catch(SQLException se) {
			SmartDebugUtils.logError(LOG_TAG, "SQL Error inserting new Gnss measure event: " + se.getMessage(), se);
			lineNumber = -1;
		} catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Generic Error inserting new Gnss measure event:: " + e.getMessage(), e);
			lineNumber = -1;
		} finally {
			if(db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return lineNumber;
	}

	/**
	 * Read a single GNSS Measurement event from the database
	 *
	 * @param ev Gnss event database id
	 * @return The event or null if none or error exists
	 */
	public synchronized GnssMeasurementEventEnvelope readGnssMeasure(long ev){

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		try {
			// query the DB
			String filter = "_id=" + ev;
			Cursor cursor = db.query("gnssevents", null, filter, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {

					//row to return
					GnssMeasurementEventEnvelope result = new GnssMeasurementEventEnvelope();

					// get all column indices
					int idI = cursor.getColumnIndexOrThrow("_id");
					int dateTimeI = cursor.getColumnIndexOrThrow("measurement_datetime");
					int latI = cursor.getColumnIndexOrThrow("lat");
					int lonI = cursor.getColumnIndexOrThrow("lon");
					int accI = cursor.getColumnIndexOrThrow("accuracy");
					int providerI = cursor.getColumnIndexOrThrow("provider");
					int gnssI = cursor.getColumnIndexOrThrow("gnss_event");
					int gnssLI = cursor.getColumnIndexOrThrow("gnss_location");
					int logEvtI = cursor.getColumnIndexOrThrow("log_measures");
					int stateI = cursor.getColumnIndexOrThrow("state");

					// read
					result.setMeasurementDateTime( new Date(cursor.getLong(dateTimeI)));
					// The row id is narrowed to int, as in the cellular reader.
					result.setId(cursor.getInt(idI));
					// location
					if(cursor.getDouble(latI) == 0.0d){
						// null equivalent
						result.setBestLocation(null);
					}else{
						result.setBestLocation(new GnssLocation());
						result.getBestLocation().setLat(cursor.getDouble(latI));
						result.getBestLocation().setLon(cursor.getDouble(lonI));
						result.getBestLocation().setAccuracy(cursor.getDouble(accI));
						result.getBestLocation().setProvider(cursor.getString(providerI));
					}

					// the encoded event
					result.setGnssEventStream(cursor.getBlob(gnssI));

					// the locations
					result.setGnssLocationsStream(cursor.getBlob(gnssLI));

					// int boolean
					result.setLogMeasures(cursor.getInt(logEvtI) > 0);

					result.setState(RowState.fromInt(cursor.getInt(stateI)));

					// now the event is properly loaded,
					return result;

				} else {
					return null;
				}
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error reading Gnss Measurements: " + e.getMessage(), e);
				return null;
			} finally {
				// no matter what
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Update the logic state of a Gnss event to indicate its processing and uploading pipeline
	 *
	 * @param stat the gnss event to update
	 * @return The number of modified rows or -1 if error
	 */
	public long updateGnssEventState(GnssMeasurementEventEnvelope stat){
		synchronized (this) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			try {
				// the new state values
				ContentValues values = GnssMeasurementEventTable.prepareContentForState(stat);

				//perform the update of any row with matching parameters using ON CONFLICT Abort
				int rowsUpdated = db.updateWithOnConflict("gnssevents", values, GnssMeasurementEventTable.prepareWhereClauseToFind(stat), null, SQLiteDatabase.CONFLICT_ABORT);

				//End transaction
				db.setTransactionSuccessful();
				return rowsUpdated;

			} catch (SQLException se) {
				SmartDebugUtils.logError(LOG_TAG, "SQL Error updating the Gnss Event state: " + se.getMessage(), se);
				return -1;
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Generic Error updating the Gnss Event state: " + e.getMessage(), e);
				return -1;
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Change the state of either a GnssStatus, a GNSSEvent or a Cellular Signals row
	 *
	 * @param stat the measurement to change state to
	 * @return Number of affected rows, 0 for unsupported types
	 */
	public long updateStreamEnvelopeState(Object stat){
		// Stays 0 for null or any type other than the three envelopes, so callers see 0 rows
		// updated.
		long rowsUpdated = 0;
		if(stat instanceof GnssStatusEnvelope){
			// The error value -1 from the typed updates is passed through unchanged.
			rowsUpdated = updateGnssStatusState((GnssStatusEnvelope) stat);
		}else if(stat instanceof GnssMeasurementEventEnvelope){
			rowsUpdated = updateGnssEventState((GnssMeasurementEventEnvelope) stat);
		}else if(stat instanceof CellularSignalsEnvelope){
			rowsUpdated = updateCellularSignalState((CellularSignalsEnvelope) stat);
		}
		return rowsUpdated;
	}

	/**
	 * Read the ID's of at most MAX_RESULTS Gnss Events stored on the DB with the specified state
	 *
	 * @return The array of database ids of all found records or null if none found or error exists
	 */
	public long[] getGnssEventsIdsWithState(RowState state){
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				String condition = "state = " + state;

				db = dbHelper.getReadableDatabase();
				String[] columns = { "_id" };

				// query the DB for all rows with the specified state
				Cursor cursor = db.query("gnssevents", columns, condition, null, null, null, null, MAX_RESULTS);

				try {
					if (cursor.moveToFirst()) {
						// Need to return an Array of Database ids
						int idIndex = cursor.getColumnIndexOrThrow("_id");
						// getCount reflects the limit, so the array never exceeds 7200 entries.
						long[] ids = new long[cursor.getCount()];

						// loop all results
						int i = 0;
						do {
							// add it to the array
							ids[i++] = cursor.getLong(idIndex);

						} while (cursor.moveToNext());

						return ids;

					} else {
						// return null if none found in the DB
						return null;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retreiving Gnss events with state" + state.toString() + ": " + e.getMessage(), e);
					return null;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Read the ID's of all Gnss Statuses stored on the DB with the specified state
	 *
	 * @return The array of database ids of all found records or null if none found or error exists
	 */
	public long[] getGnssStatusesIdsWithState(RowState state){
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				String condition = "state = " + state;

				db = dbHelper.getReadableDatabase();
				String[] columns = { "_id" };

				// query the DB for all rows with the specified state
				Cursor cursor = db.query("gnssstatus", columns, condition, null, null, null, null);

				try {
					if (cursor.moveToFirst()) {
						// Need to return an Array of Database ids
						int idIndex = cursor.getColumnIndexOrThrow("_id");
						long[] ids = new long[cursor.getCount()];

						// loop all results
						int i = 0;
						do {
							// add it to the array
							ids[i++] = cursor.getLong(idIndex);

						} while (cursor.moveToNext());

						return ids;

					} else {
						// return null if none found in the DB
						return null;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retreiving Gnss statuses state" + state.toString() + ": " + e.getMessage(), e);
					return null;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Get the counter of the GNSS Events DB stored data with the specified state
	 */
	public long getGnssEventsCounter(RowState state){
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				String query = "select count(*) from gnssevents";

				// ALL counts every row; any other state adds its text form as the filter.
				if(state != RowState.ALL) {
					//	filter by the specified state
					String condition = "state = " + state;
					query = query + " where " + condition;
				}

				db = dbHelper.getReadableDatabase();

				// query the DB for the counter
				Cursor cursor = db.rawQuery(query, null);
				try {
					if (cursor.moveToFirst()) {
						// return the count
						return cursor.getLong(0);

					} else {
						// return 0 if none found in the DB
						return 0;
					}

				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retrieving Gnss Events count for state" + state.toString() + ": " + e.getMessage(), e);
					return 0;
				} finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}

	/**
	 * Get the counter of the GNSS Statuses DB stored data with the specified state
	 */
	public long getGnssStatusCounter(RowState state){
		synchronized (this) {
			SQLiteDatabase db = null;
			try {
				String query = "select count(*) from gnssstatus";

				if(state != RowState.ALL) {
					//	filter by the specified state
					String condition = "state = " + state;
					query += " where " + condition;
				}

				db = dbHelper.getReadableDatabase();

				// query the DB for the counter
				Cursor cursor = db.rawQuery(query, null);
				try {
					if (cursor.moveToFirst()) {
						// return the count
						return cursor.getLong(0);

					} else {
						// return 0 if none found in the DB
						return 0;
					}
				} catch(Exception e){
					SmartDebugUtils.logError(LOG_TAG, "Generic Error retrieving Gnss Status count for state" + state.toString() + ": " + e.getMessage(), e);
					return 0;
				}
				finally {
					cursor.close();
				}

			} finally {
				dbHelper.close();
			}
		}
	}
	//endregion

	//region Save/Read Gnss status
	/**
	 * Save one entry of a GNSS Status
	 *
	 * @param ev The Gnss status to save
	 * @return The row id of the element inserted successfully, or -1 if failed
	 */
	public synchronized long insertNewGnssStatus(GnssStatusEnvelope ev){

		long lineNumber = -1;
		SQLiteDatabase db = null;

		try {
			// Gets the data repository in write mode
			db = dbHelper.getWritableDatabase();

			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			// save the Event
			ContentValues values = GnssStatusTable.prepareContent(ev);
			// Inserted inside its own transaction, so a failure leaves no partial status row and
			// returns -1.
			lineNumber = db.insertOrThrow("gnssstatus", null, values);

			//End transaction
			db.setTransactionSuccessful();

		} catch(SQLException se) {
			SmartDebugUtils.logError(LOG_TAG, "SQL Error inserting new Gnss status: " + se.getMessage(), se);
			lineNumber = -1;
		} catch (Exception e){
			SmartDebugUtils.logError(LOG_TAG, "Generic Error inserting new Gnss status: " + e.getMessage(), e);
			lineNumber = -1;
		} finally {
			if(db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return lineNumber;
	}

	/**
	 * Read a single GNSS Measurement Status event from the database
	 *
	 * @param ev Gnss event database id
	 * @return The event or null if none or error exists
	 */
	public synchronized GnssStatusEnvelope readGnssStatus(long ev){

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		try {
			// query the DB
			String filter = "_id=" + ev;
			Cursor cursor = db.query("gnssstatus", null, filter, null, null, null, null);

			try {
				if (cursor.moveToFirst()) {

					//row to return
					GnssStatusEnvelope result = new GnssStatusEnvelope();

					// get all column indices
					int idI = cursor.getColumnIndexOrThrow("_id");
					int dateTimeI = cursor.getColumnIndexOrThrow("measurement_datetime");
					int gnssI = cursor.getColumnIndexOrThrow("gnss_event");
					int stateI = cursor.getColumnIndexOrThrow("state");

					// read
					result.setMeasurementDateTime(new Date(cursor.getLong(dateTimeI)));
					// The row id is narrowed to int.
					result.setId(cursor.getInt(idI));

					// the encoded status
					result.setGnssStatusStream(cursor.getBlob(gnssI));

					// the status
					result.setState(RowState.fromInt(cursor.getInt(stateI)));

					//	and return
					return result;

				} else {
					return null;
				}
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Error reading Gnss Measurements: " + e.getMessage(), e);
				return null;
			} finally {
				// no matter what
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Update the logic state of a Gnss status to indicate its processing and uploading pipeline
	 *
	 * @param stat the gnss status to update
	 * @return The number of modified rows or -1 if error
	 */
	public long updateGnssStatusState(GnssStatusEnvelope stat){
		synchronized (this) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Begin the SQL Transaction
			db.beginTransactionNonExclusive();

			try {
				// the new state values
				ContentValues values = GnssStatusTable.prepareContentForState(stat);

				//perform the update of any row with matching parameters using ON CONFLICT Abort
				int rowsUpdated = db.updateWithOnConflict("gnssstatus", values, GnssStatusTable.prepareWhereClauseToFind(stat), null, SQLiteDatabase.CONFLICT_ABORT);

				//End transaction
				db.setTransactionSuccessful();
				// Returning inside try still runs the finally, which commits since success was
				// already marked.
				return rowsUpdated;

			} catch (SQLException se) {
				SmartDebugUtils.logError(LOG_TAG, "SQL Error updating the Gnss status: " + se.getMessage(), se);
				return -1;
			} catch (Exception e) {
				SmartDebugUtils.logError(LOG_TAG, "Generic Error updating the Gnss Sttus: " + e.getMessage(), e);
				return -1;
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	//endregion
}
