/*
 * Widget provider that records, in default shared preferences, whether any widget instance exists,
 * and routes redraws to WidgetHelper. onEnabled and onDisabled set the flag that WidgetHelper
 * checks before drawing. onUpdate and onReceive each create a new helper, run a full update and
 * then a status-icon partial update.
 */
package eu.europa.ec.netbravo.utils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class WidgetProvider extends AppWidgetProvider {
    private static final String TAG = WidgetProvider.class.getName();

    public static final String WIDGET_ACTIVE = "eu.europa.ec.netbravo.WIDGET_IS_ACTIVE";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each iteration updates all instances, not just this id, and sets the icon resource to 0.
        for (int appWidgetId : appWidgetIds) {

            updateAppWidget(context, appWidgetManager, appWidgetId);
            // Resource 0 is passed as the icon.
            updateAppWidgetStatusIcon(context, appWidgetManager, 0);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call dispatches to onUpdate, onEnabled and so on. For an update broadcast the
        // widgets are then drawn again below, with a null manager.
        super.onReceive(context, intent);
        updateAppWidget(context, null, 0);
        updateAppWidgetStatusIcon(context, null, 0);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d(TAG, "onDeleted");
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "onEnabled");
        setWidgetActive(context, true);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "onDisabled");
        setWidgetActive(context, false);
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk later, so
     * isWidgetActive sees the new value immediately.
     */
    private void setWidgetActive(Context context, boolean isActive) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(WIDGET_ACTIVE, isActive);
        editor.apply();
    }

    /**
     * Reads false until onEnabled has run.
     */
    public static boolean isWidgetActive(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(WIDGET_ACTIVE, false);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Log.d(TAG, "updateAppWidget appWidgetId=");

        WidgetHelper wh = new WidgetHelper(context, null);
        wh.updateWidget(appWidgetManager, appWidgetId);

    }

    public static void updateAppWidgetStatusIcon(Context context, AppWidgetManager appWidgetManager, int resource) {
        Log.d(TAG, "updateAppWidget appWidgetId=");

        WidgetHelper wh = new WidgetHelper(context, null);
        wh.updateWidgetStatusIcon(appWidgetManager, resource);

    }
}
