/*
 * Saves a batch of preference edits synchronously, then tells the platform backup service that the
 * app's data changed so it can be backed up.
 */
package eu.europa.ec.netbravo.utils;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

import eu.europa.ec.netbravo.utils.Base.SharedPreferenceSaver;

/**
 * Saves synchronously with commit() and then tells the backup manager the data changed.
 */
public class FroyoSharedPreferenceSaver extends SharedPreferenceSaver {

    protected BackupManager backupManager;

    public FroyoSharedPreferenceSaver(Context appContext) {
        super(appContext);
        backupManager = new BackupManager(appContext);
    }

    @Override
    public void savePreferences(SharedPreferences.Editor editor, boolean wait) {
        // commit() returns only once the edits are written, so every save here is synchronous
        // whatever wait says.
        editor.commit();

        backupManager.dataChanged();
    }
}
