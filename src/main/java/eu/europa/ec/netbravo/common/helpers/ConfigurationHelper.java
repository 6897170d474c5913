/*
 * Reads and writes boolean flags in the app's default SharedPreferences under fixed keys, with
 * defaults taken from SmartMonitorConstants for test mode and GNSS. The test-mode flag also
 * decides how getFunctionalConfiguration fills the "#ISTEST#" placeholder in string resources. A
 * separate flag records whether databases have been moved, and it counts as true until it is
 * stored.
 */
package eu.europa.ec.netbravo.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import eu.europa.ec.netbravo.common.SmartMonitorConstants;

@SuppressWarnings({"JavaDoc", "UnusedReturnValue", "WeakerAccess"})
public class ConfigurationHelper {
    private static SharedPreferences getSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // A null context or preferences object yields the supplied default, so callers always get a
    // value.
    private static boolean getBooleanPref(Context context, String keyInResources, boolean defaultValue) {
        boolean isTest = defaultValue;
        if (context != null) {
            SharedPreferences agcPrefs = getSharedPref(context);
            if (agcPrefs != null) {
                isTest = agcPrefs.getBoolean(keyInResources, defaultValue);
            }
        }
        return isTest;
    }

    // A null context makes this do nothing; apply updates the in-memory preferences at once and
    // writes them to disk in the background.
    private static void setBooleanPref(Context context, String keyInResources, boolean value) {
        if (context != null) {
            SharedPreferences agcPrefs = getSharedPref(context);
            SharedPreferences.Editor editor = agcPrefs.edit();
            editor.putBoolean(keyInResources, value);
            editor.apply();
        }
    }

    public static boolean isApplicationRunningInTest(Context context) {
        return getBooleanPref(context, "srm_server_is_test", SmartMonitorConstants.STARTING_WITH_ISTEST);
    }

    public static void setApplicationRunningMode(Context context, boolean isTest) {
        setBooleanPref(context, "srm_server_is_test", isTest);
    }

    public static boolean isGnssEnabled(Context context) {
        return getBooleanPref(context, "gnss_log_enabled", SmartMonitorConstants.GNSS_FUNCTIONALITIES_ENABLED);
    }

    public static boolean sendGnssMeasures(Context context) {
        return getBooleanPref(context, "gnss_send_measures", SmartMonitorConstants.GNSS_SEND_MEASURES);
    }

    public static void enableGnssSendMeasures(Context context, boolean newValue) {
        setBooleanPref(context, "gnss_send_measures", newValue);
    }

    public static void enableGnssFunctionality(Context context, boolean newValue) {
        setBooleanPref(context, "gnss_log_enabled", newValue);
    }

    // Every "#ISTEST#" in the resource string becomes "-test" in test mode and is removed
    // otherwise: "name#ISTEST#" gives "name-test" or "name".
    public static String getFunctionalConfiguration(Context context, int encryptedLabelId, boolean isTest) {
        if (isTest) {
            return context.getString(encryptedLabelId).replace("#ISTEST#", "-test");
        } else {
            return context.getString(encryptedLabelId).replace("#ISTEST#", "");
        }
    }

    // Uses the stored test-mode flag, or STARTING_WITH_ISTEST when none is stored.
    public static String getFunctionalConfiguration(Context context, int encryptedLabelId) {
        boolean isTest = isApplicationRunningInTest(context);
        return getFunctionalConfiguration(context, encryptedLabelId, isTest);
    }

    // Defaults to true, so with no stored value the databases count as already moved.
    public static boolean areDbsAlreadyMoved(Context context) {
        return getBooleanPref(context, "old-db-copied", true);
    }

    public static void setDbsAsAlreadyMoved(Context context) {
        setBooleanPref(context, "old-db-copied", true);
    }

    public static void setDbsAsNonMoved(Context context) {
        setBooleanPref(context, "old-db-copied", false);
    }
}
