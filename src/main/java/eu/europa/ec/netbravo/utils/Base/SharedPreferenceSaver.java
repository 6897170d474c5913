package eu.europa.ec.netbravo.utils.Base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists a batch of SharedPreferences edits in the way the platform version supports;
 * PlatformSpecificImplementationFactory picks the subclass.
 */
public abstract class SharedPreferenceSaver {

    protected Context context;

    /**
     * The context is kept for subclasses; the Froyo saver builds its BackupManager from the same
     * one.
     */
    protected SharedPreferenceSaver(Context appContext) {
        this.context = appContext;
    }

    /**
     * Saves the edits held by the editor; wait asks for a save that is done when the call returns,
     * where the platform way allows it.
     */
    public abstract void savePreferences(SharedPreferences.Editor editor, boolean wait);
}
