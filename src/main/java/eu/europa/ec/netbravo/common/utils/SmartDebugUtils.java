package eu.europa.ec.netbravo.common.utils;

import android.content.Context;
import android.util.Log;

import eu.europa.ec.netbravo.common.SmartMonitorConstants;

/**
 * Logging helpers; SmartMonitorConstants.DISABLE_LOG silences them all.
 */
public class SmartDebugUtils {

    public static void logError(String tag, String msg, Throwable t) {
        if (!SmartMonitorConstants.DISABLE_LOG) {
            // String.valueOf logs a null message as the text "null" instead of passing null on to
            // Log.
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!SmartMonitorConstants.DISABLE_LOG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Debug trace of what a component is doing, tagged with the component's class.
     */
    public static void printMessage(Context context, String msg) {
        if (!SmartMonitorConstants.DISABLE_LOG) {
            // A null context falls back to this class's name as the tag.
            Log.d(context != null ? context.getClass().getSimpleName() : "SmartDebugUtils", String.valueOf(msg));
        }
    }
}
