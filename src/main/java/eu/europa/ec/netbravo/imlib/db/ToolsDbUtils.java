package eu.europa.ec.netbravo.imlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.zip.GZIPInputStream;

/**
 * Helpers to extract and open local databases used by Tools services.
 *
 */
public class ToolsDbUtils {
    /**
     * Name of the SQLite database for Port/services
     */
    public final static String DB_SERVICES = "ports.db";
    /**
     * Name of the SQLite database for Answers stored in the application
     */
    public static final String DB_ANSWER = "answers.db";
    /**
     * Name of the SQLite database for run save/restore tool connectivity
     */
    public static final String DB_SAVED = "savedtools.db";
    /**
     * Name of the SQLite database for Organizationally Unique Identifier
     */
    public static final String DB_OUI = "oui.db";

    /**
     * Open a database
     *
     * @param context Interface to global information about an application
     *                environment.
     * @param db      name of the db
     * @return a readable SQLite db or null if db is not found
     */
    public static SQLiteDatabase openDb(Context context, String db) {
        // NO_LOCALIZED_COLLATORS opens the file without needing the android_metadata table that
        // locale setup requires.
        return openDb(context, db, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Open a database
     *
     * @param context Interface to global information about an application
     *                environment.
     * @param db      name of the db
     * @param mode    SQLiteDatabase open flags
     * @return a readable SQLite db or null if db is not found
     */
    private static SQLiteDatabase openDb(Context context, String db, int mode) {
        SQLiteDatabase myDatabase = null;
        try {
            // Opens the file from the app files directory, where extractDb writes it.
            myDatabase = SQLiteDatabase.openDatabase(
                    new File(context.getFilesDir(), db).getPath(), null, mode);
        } catch (SQLiteException e) {
            // Can happen if db is not found
        }
        // Stays null when opening failed, so callers must check for null.
        return myDatabase;
    }

    /**
     * Extract a gzipped raw resource into a db file in the application files
     * directory.
     *
     * @param context  Interface to global information about an application
     *                 environment.
     * @param resource the gzipped raw resource to extract
     * @param db       the name of the subsequent db
     * @throws NullPointerException
     * @throws IOException          if reading or writing fails
     */
    public static void extractDb(Context context, int resource, String db)
            throws NullPointerException, IOException {
        // Create the input stream
        GZIPInputStream gzInputStream =
                new GZIPInputStream(context.getResources()
                        .openRawResource(resource));
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE overwrites any existing file with the same name.
            fileOutputStream =
                    context.openFileOutput(db, Context.MODE_PRIVATE);
            ReadableByteChannel inputChannel = Channels.newChannel(gzInputStream);
            WritableByteChannel outputChannel =
                    Channels.newChannel(fileOutputStream);

            if (inputChannel != null && outputChannel != null) {
                // Copies through a 16 KiB direct buffer. compact keeps any bytes not yet written, so a
                // partial write loses no data.
                ByteBuffer buffer = ByteBuffer.allocateDirect(16384);
                while (inputChannel.read(buffer) != -1) {
                    buffer.flip();
                    outputChannel.write(buffer);
                    buffer.compact();
                }
                // After end of stream, the buffer may still hold bytes left over from the last partial
                // write; this drains them.
                buffer.flip();
                while (buffer.hasRemaining()) {
                    outputChannel.write(buffer);
                }
            }
        } finally {
            try {
                gzInputStream.close();
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
    }
}
