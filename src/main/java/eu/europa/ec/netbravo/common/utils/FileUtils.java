package eu.europa.ec.netbravo.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Helpers for locating, moving and reading the application's data files.
 **/
public class FileUtils {


    /**
     * Returns the path of the given file inside the external "NetBravo_Data" folder, or null if
     * that folder is not available.
     */
    public static String getDbDefaultExternalPath(Context activity, String dbName) {
        // Returns null for a null context or when external storage is unavailable; callers
        // building a File from the result must handle that.
        if (activity != null) {
            File directory = activity.getExternalFilesDir("NetBravo_Data");
            if (directory != null) {
                return directory.getAbsolutePath() + File.separator + dbName;
            }
        }
        return null;
    }


    /**
     * Returns the path of the given file inside the private internal folder dataFileName.
     */
    public static String getDbDefaultInternalPath(Context activity, String dataFileName, String dbName) {
        ContextWrapper cw = new ContextWrapper(activity);
        // getDir creates the folder under the app's private data directory if it does not exist
        // yet.
        File directory = cw.getDir(dataFileName, Context.MODE_PRIVATE);
        return directory.getAbsolutePath() + File.separator + dbName;
    }

    /**
     * This method is used to return a database file path that use to be the correct path in the
     * previous releases
     */
    public static String getPreviousReleaseDbPath(String dbName) {
        // Falls back to the bare name, a relative path, when external storage is not mounted or
        // building the path fails.
        String dbPath = dbName;
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard.isDirectory() && sdcard.exists() && Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED) == 0) {
            // Create the directory
            try {
                dbPath = sdcard.getAbsolutePath() + File.separator + "netbravo" + File.separator + dbName;
                File fdbName = new File(dbPath);
                File parent = fdbName.getParentFile();
                if (parent != null) {
                    // Has the side effect of creating the old "netbravo" folder even when the
                    // caller only wants to check whether a file exists.
                    parent.mkdirs();
                }

            } catch (Exception e) {
                dbPath = dbName;
            }
        }

        return dbPath;

    }

    /**
     * This method is used to move a database from the previous path  where the NB used to save
     * it to the external storage of the device.
     *
     * @param context
     * @param dbName
     */
    public static void updateDBLocation(Context context, String dbName) {
        // Database
        try {
            // Moving database file
            File old_db = new File(FileUtils.getPreviousReleaseDbPath(dbName));
            if (old_db.exists()) {

                // If the external path is null, new File(null) throws and the catch below skips
                // the move silently.
                File new_db = new File(FileUtils.getDbDefaultExternalPath(context, dbName));
                // The renameTo result is ignored, so a failed move leaves the file in the old
                // location without notice.
                old_db.renameTo(new_db);
                // TODO PONER En caso de error LOG
            }
        } catch (Exception e) {

        }

        // Database journal
        try {
            // Moving database journal file
            File old_db = new File(FileUtils.getPreviousReleaseDbPath(dbName + "-journal"));
            if (old_db.exists()) {

                // The journal is moved separately so a failure moving the database does not
                // prevent this attempt.
                File new_db = new File(FileUtils.getDbDefaultExternalPath(context, dbName + "-journal"));
                old_db.renameTo(new_db);
                // TODO PONER En caso de error LOG
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads back an object previously serialized to the given file.
     *
     * @param filePath
     * @return the object read, or null on error
     */
    public static Object readMessageToSend(String filePath) {
        // Stays null on IOException or ClassNotFoundException; streams are left open when
        // readObject throws.
        Object returnMessage = null;
        try {
            // Reading the object from a file
            FileInputStream file = new FileInputStream(filePath);
            ObjectInputStream in = new ObjectInputStream(file);

            // Method for deserialization of object
            returnMessage = in.readObject();

            in.close();
            file.close();
        } catch (IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return returnMessage;
    }

}
