/*
 * Exercises the measure content provider and SessionDataSource together on one Robolectric
 * database. Two helpers insert rows through the ContentResolver and read single-number count
 * queries. The test builds two sessions, a cell source and a Wi-Fi source, and four measures, then
 * marks one measure and one session as uploaded. It then checks the data source's getters and the
 * provider's count, last-measured and per-type source URIs against that data.
 */
package eu.europa.ec.netbravo.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.europa.ec.netbravo.db.metadata.DBMeasureMetaData;

@RunWith(RobolectricTestRunner.class)
public class MeasureProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Takes alternating column names and values and stores every value as its string form. It
     * returns the row id parsed from the URI that insert gives back. An odd count of arguments
     * fails on the missing value.
     */
    private long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1].toString());
        }
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * Queries a path under the provider's authority and returns column 0 of the first row. It
     * therefore suits only count URIs that answer with one number.
     */
    private long count(String path) {
        try (Cursor c = resolver.query(Uri.parse("content://" + DBMeasureMetaData.AUTHORITY + "/" + path), null, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void countsTheMeasuresBySessionTypeAndUploadState() throws Exception {
        SessionDataSource.init(app);
        SessionDataSource data = SessionDataSource.getInstance();
        long first = insert(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, "isSessionSended", 0, "nSessionStart", 1000);
        long second = insert(DBMeasureMetaData.SessionTableMetaData.CONTENT_URI, "isSessionSended", 0);
        // The first session gets a TEL source and the second a WIFI one, so the per-type counters
        // can tell them apart.
        long cell = insert(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, "hSessionId", first, "sType", "TEL", "bIsMeasuresSended", 0);
        long wifi = insert(DBMeasureMetaData.SourcesTableMetaData.CONTENT_URI, "hSessionId", second, "sType", "WIFI", "bIsMeasuresSended", 0);
        Uri measures = DBMeasureMetaData.MeasuresTableMetaData.CONTENT_URI;
        // This id is kept to mark the measure uploaded later. The two TEL measures have times 1000
        // and 5000.
        long sent = insert(measures, "hSourceId", cell, "sType", "TEL", "bIsMeasuresSended", 0, "nMeasureTime", 1000);
        insert(measures, "hSourceId", cell, "sType", "TEL", "bIsMeasuresSended", 0, "nMeasureTime", 5000);
        insert(measures, "hSourceId", wifi, "sType", "WIFI", "bIsMeasuresSended", 0, "nMeasureTime", 1000);
        // a measure whose source is gone is not counted
        insert(measures, "hSourceId", 999, "sType", "TEL", "bIsMeasuresSended", 0);
        // After these two marks the data holds: 2 cell measures, 1 of them still to send; 1 Wi-Fi
        // measure, still to send; and 1 session still to send.
        data.setMeasureUploaded(sent, 77);
        data.setSessionUploaded(first, 5);

        // The second session, inserted last, is the one reported.
        assertEquals(second, data.getLastSessionId());
        // a session read back keeps its start
        assertEquals(1000, data.getSessionById(first).getBeginningTimeSession());
        assertEquals(2, data.getCounterLocalCell());
        assertEquals(1, data.getCounterLocalCellToSend());
        assertEquals(1, data.getCounterLocalWifi());
        assertEquals(1, data.getCounterLocalWifiToSend());
        assertEquals(1, count("sessions/sessionsstosendcount"));
        // The count is 3: of the four measures only the marked one is sent. The orphan measure
        // counts here, although the cell counter above leaves it out.
        assertEquals(3, count("measures/measurestosendcount"));
        // Both TEL measures hang off the first session's source; the Wi-Fi measure belongs to the
        // second session.
        assertEquals(2, count("sessions/" + first + "/measurescount"));
        // With 2000 as the last segment, this query on the first session returns exactly one row,
        // the cell source.
        try (Cursor c = resolver.query(Uri.parse("content://" + DBMeasureMetaData.AUTHORITY + "/sessions/" + first
                + "/signalsources/lastmeasured/2000"), null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals(cell, c.getLong(c.getColumnIndexOrThrow("_id")));
        }
        // The second session holds only a WIFI source, so its telesources query is empty.
        try (Cursor c = resolver.query(Uri.parse("content://" + DBMeasureMetaData.AUTHORITY + "/sessions/" + second
                + "/telesources"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
