/*
 * Saves preference edits asynchronously with apply and then tells the inherited backup manager
 * that data changed, so a backup can pick up the new values. The wait flag has no effect here.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GingerbreadSharedPreferenceSaver
        extends FroyoSharedPreferenceSaver {

    public GingerbreadSharedPreferenceSaver(Context appContext) {
        super(appContext);
    }

    /**
     * On Gingerbread, we rely on the apply() method.
     */
    @Override
    public void savePreferences(SharedPreferences.Editor editor, boolean wait) {
        editor.apply();

        this.backupManager.dataChanged();
    }

}
