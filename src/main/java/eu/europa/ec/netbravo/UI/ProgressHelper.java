/*
 * Keeps one static, non-cancelable spinner dialog. showDialog dismisses and drops any earlier
 * dialog before it shows a new one for the given activity.
 */
package eu.europa.ec.netbravo.UI;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal progress dialog at a time: showDialog replaces the one showing.
 */
public class ProgressHelper {

    private static ProgressDialog dialog;

    public static void showDialog(Activity activity, String message) {
        dismissDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is cleared even when the dialog was already hidden, so a second call
            // does nothing.
            dialog = null;
        }
    }
}
