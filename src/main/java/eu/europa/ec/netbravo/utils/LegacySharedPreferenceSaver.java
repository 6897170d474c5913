/*
 * Saves preference edits with a synchronous commit that blocks until the write finishes. The wait
 * flag is ignored and, unlike the Gingerbread saver, no backup notification is sent.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import eu.europa.ec.netbravo.utils.Base.SharedPreferenceSaver;

public class LegacySharedPreferenceSaver
        extends SharedPreferenceSaver {

    public LegacySharedPreferenceSaver(Context appContext) {
        super(appContext);
    }

    /**
     * On legacy devices, we rely on the commit() method.
     */
    @Override
    public void savePreferences(SharedPreferences.Editor editor, boolean wait) {
        editor.commit();
    }

}
