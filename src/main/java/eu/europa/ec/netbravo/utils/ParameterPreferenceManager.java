/*
 * Writes a fixed set of monitoring parameters into the app's default SharedPreferences and lets
 * single stored entries be changed later by name. SaveDefaults queues one default from
 * SmartMonitorConstants for each key it lists in a single Editor. It then passes that editor to
 * the SharedPreferenceSaver obtained from PlatformSpecificImplementationFactory to be persisted.
 * ChangeHiddenPreference reads back the stored map, finds one entry by a prefixed name, and
 * rewrites it by parsing a string into the type that entry already holds. The put method chosen
 * for a key therefore decides how any later text for that key must be parsed.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.utils.Base.SharedPreferenceSaver;

import java.util.Map;

/**
 * Holds no fields, and both methods are static. Each call opens its own editor on the default
 * preferences, so pending edits are never shared between calls.
 */
public class ParameterPreferenceManager {



    /**
     * Overwrites every listed key with its default whatever is stored, so calling it after a value
     * was changed, here or elsewhere, discards that change. Keys it does not list stay as they
     * are, because clear is never called on the editor. The puts only queue changes in the editor,
     * and the editor leaves this method only through savePreferences at the end, so an exception
     * thrown midway does not reach the stored values.
     */
    public static void SaveDefaults(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Fetched up front but used only after all puts are queued; the editor, not the saver,
        // holds the pending values until then.
        SharedPreferenceSaver sharedPreferenceSaver = PlatformSpecificImplementationFactory.getSharedPreferenceSaver(context);

        // Each put has to match the type the key is later read back with, because a
        // SharedPreferences getter of another type throws ClassCastException.
        // ChangeHiddenPreference also picks its parser from this stored type.
        editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_MAXWIFI_DISTANCE,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MAXWIFI_DISTANCE);
        editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_WIFIMIN_PRECISION,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_WIFIMIN_PRECISION);

        // MIN_TIME is the only entry stored as a long here, so readers need getLong, and new text
        // for it is parsed with Long.parseLong, not Integer.parseInt.
        editor.putLong(SmartMonitorConstants.SP_KEY_ESMPARS_MIN_TIME,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MIN_TIME);
        editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_MIN_LOCATION_PRECISION,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MIN_LOCATION_PRECISION);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_TEMPERATURE_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_TEMPERATURE_ENABLED);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_PRESSURE_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PRESSURE_ENABLED);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_HUMIDITY_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_HUMIDITY_ENABLED);
        editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_MINIMUM_BATTERY,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINIMUM_BATTERY);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_PING_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PING_ENABLED);
        // The ping server, upload server and auth token are stored as strings, so
        // ChangeHiddenPreference stores any text for them as given, with no parsing.
        editor.putString(SmartMonitorConstants.SP_KEY_ESMPARS_PING_SERVER,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PING_SERVER);
        editor.putString(SmartMonitorConstants.SP_KEY_ESMPARS_UPLOAD_SERVER,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_SERVER);
        editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_UPLOAD_MIN_TIME,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_UPLOAD_MIN_TIME);
        editor.putString(SmartMonitorConstants.SP_KEY_ESMPARS_UPLOAD_AUTH_TOKEN,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_UPLOAD_AUTH_TOKEN);

        // These battery percentages are plain ints. No ordering between the minimum, medium and
        // high thresholds is enforced in this class; any ordering comes only from the constant
        // values.
        editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_MINIMUM_BATTERY,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINIMUM_BATTERY);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_MINIMUM_BATTERY_USER,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_MINIMUM_BATTERY_USER);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_MEDIUM_BATTERY_PERC,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_MEDIUM_BATTERY_PERC);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_HIGH_BATTERY_PERC,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_HIGH_BATTERY_PERC);

		// The CONTRIBLOW block repeats one pattern for each suffix BLOW, BMEDIUM, BOK and BMAX,
		// then again with _BG appended: an int LOCTYPE, an int MINDIST, an int MINTIME and a
		// boolean UPLOADER_ACTIVE. That makes eight groups of four keys per level, and the
		// CONTRIBMEDIUM and CONTRIBHIGH blocks follow the same grid.
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BLOW);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BLOW);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BLOW);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BLOW);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BMEDIUM);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMEDIUM);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BOK);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BOK);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BOK);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BOK);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BMAX);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BMAX);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BMAX);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMAX);


		// The _BG groups mirror the four groups above key for key. Each uses its own default
		// constant, so the two sets can start with different values.
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BLOW_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BLOW_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BLOW_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BLOW_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BMEDIUM_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMEDIUM_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BOK_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BOK_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BOK_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BOK_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_LOCTYPE_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_LOCTYPE_BMAX_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINDIST_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINDIST_BMAX_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_MINTIME_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_MINTIME_BMAX_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBLOW_UPLOADER_ACTIVE_BMAX_BG);



		// Same eight-group grid as CONTRIBLOW, with the CONTRIBMEDIUM key names.
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BLOW);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BLOW);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BLOW);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BLOW);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM);
		// Only this CONTRIBMEDIUM BMEDIUM group and its _BG twin also write MAXDIST and MAXTIME;
		// every other group in the grid stores only the MIN values, LOCTYPE and UPLOADER_ACTIVE.
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MAXDIST_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXDIST_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMEDIUM);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BOK);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BOK);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BOK);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BOK);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMAX);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMAX);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMAX);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMAX);


		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BLOW_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BLOW_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BLOW_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BLOW_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMEDIUM_BG);
		// The _BG twin of the MAXDIST and MAXTIME pair above, stored as ints like the MIN values.
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MAXDIST_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXDIST_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MAXTIME_BMEDIUM_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMEDIUM_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BOK_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BOK_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BOK_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BOK_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_LOCTYPE_BMAX_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINDIST_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINDIST_BMAX_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_MINTIME_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_MINTIME_BMAX_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBMEDIUM_UPLOADER_ACTIVE_BMAX_BG);



		// The CONTRIBHIGH grid has the same eight groups and four keys each as CONTRIBLOW, with no
		// MAX keys.
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BLOW);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BLOW);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BLOW);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BLOW,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BLOW);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BMEDIUM);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BMEDIUM);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMEDIUM,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMEDIUM);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BOK);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BOK);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BOK);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BOK,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BOK);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BMAX);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BMAX);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BMAX);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMAX,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMAX);


		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BLOW_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BLOW_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BLOW_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BLOW_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BLOW_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BMEDIUM_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BMEDIUM_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMEDIUM_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMEDIUM_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BOK_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BOK_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BOK_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BOK_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BOK_BG);

		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_LOCTYPE_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_LOCTYPE_BMAX_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINDIST_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINDIST_BMAX_BG);
		editor.putInt(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_MINTIME_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_MINTIME_BMAX_BG);
		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMAX_BG,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBHIGH_UPLOADER_ACTIVE_BMAX_BG);


        // Stored as a boolean, so text sent for it through ChangeHiddenPreference counts as true
        // only when it reads "true".
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_ALL_LOCKED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_ALL_LOCKED);

        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_TELEPHONE_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_TELEPHONE_ENABLED);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_TEMPERATURE_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_TEMPERATURE_ENABLED);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_PRESSURE_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PRESSURE_ENABLED);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_HUMIDITY_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_HUMIDITY_ENABLED);
        editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_PING_ENABLED,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PING_ENABLED);
        editor.putString(SmartMonitorConstants.SP_KEY_ESMPARS_PING_SERVER,
                SmartMonitorConstants.SP_DEFVAL_ESMPARS_PING_SERVER);

		// CONTRIBUTION_USER and UPLOAD_MODE_USER are strings, while UPLOAD_ENABLED_USER is a
		// boolean. Readers must use getString and getBoolean to match.
		editor.putString(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBUTION_USER,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_CONTRIBUTION_USER);

		editor.putBoolean(SmartMonitorConstants.SP_KEY_ESMPARS_UPLOAD_ENABLED_USER,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_UPLOAD_ENABLED_USER);
		editor.putString(SmartMonitorConstants.SP_KEY_ESMPARS_UPLOAD_MODE_USER,
				SmartMonitorConstants.SP_DEFVAL_ESMPARS_MODE_USER);

        // Hands the filled editor over to be persisted. Both methods of this class pass false as
        // the second argument.
        sharedPreferenceSaver.savePreferences(editor, false);
    }

	/**
	 * Returns true only when an entry with the prefixed name already exists and the text converts
	 * into that entry's stored type. A missing entry or a thrown parse returns false, reported
	 * only through the return value and a printed stack trace. The new value keeps the stored
	 * entry's type, never a type inferred from the text, so an int entry stays an int.
	 */
	public static boolean ChangeHiddenPreference (Context context, String key, String value){
		// Starts true and becomes false only on the two failure paths: no entry found, or an
		// exception while converting.
		boolean success = true;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


		// Opened before the lookup and saved on every path below, including failures, when it
		// holds no queued change.
		SharedPreferences.Editor editor = sharedPreferences.edit();


		// getAll returns every stored entry with its boxed value; the boxed type is what the
		// branches below test to choose a parser.
		Map<String,?> keys = sharedPreferences.getAll();
		// Callers pass the bare suffix: key "MIN_TIME" becomes "SP_KEY_ESMPARS_MIN_TIME". The
		// match is exact and case-sensitive, so passing an already prefixed name doubles the
		// prefix and finds nothing.
		String keyExtended = "SP_KEY_ESMPARS_" + key;
		// Null means no entry under that name, so this method can change existing keys but never
		// create new ones.
		Object existingValue = keys.get(keyExtended);


		// An entry of a type that no branch handles, such as a string set, falls through: nothing
		// is queued and success stays true.
		if(existingValue != null){
			try {
				if (existingValue instanceof Boolean){
					// Any text other than "true" in some letter case, such as "yes" or "1", stores
					// false and still counts as success; "TRUE" stores true.
					editor.putBoolean(keyExtended, value.compareToIgnoreCase("true") == 0);
				} else if (existingValue instanceof Integer){
					// Integer.parseInt rejects "3.0" and "", and "2147483648" overflows int. Each
					// case throws NumberFormatException, caught below, and nothing is queued for
					// the key.
					editor.putInt(keyExtended,Integer.parseInt(value));
				} else if (existingValue instanceof Long){
					// Accepts values outside int range, such as "5000000000", which the Integer
					// branch would reject.
					editor.putLong(keyExtended,Long.parseLong(value));
				} else if (existingValue instanceof Float){
					// Float.parseFloat accepts forms such as "1.5" and "1e3"; text it cannot read
					// throws and is caught below.
					editor.putFloat(keyExtended,Float.parseFloat(value));
				} else if (existingValue instanceof String){
					// Text is stored exactly as given, with no conversion or trimming.
					editor.putString(keyExtended,value);
				}

			} catch (Exception e){
				// A null value for a boolean, int, long or float entry also lands here, since each
				// call above throws on it. For a string entry it is passed to putString instead.
				e.printStackTrace();
				success = false;
			}

		} else {
			// Nothing was queued, yet the save below still runs on the untouched editor.
			success = false;
		}

		SharedPreferenceSaver sharedPreferenceSaver = PlatformSpecificImplementationFactory.getSharedPreferenceSaver(context);

		// Runs whatever the outcome; by this point the editor holds at most the one rewritten key.
		sharedPreferenceSaver.savePreferences(editor, false);

		// False can mean either an unknown key or text that failed to convert; callers cannot tell
		// the two apart from this value.
		return success;
	}



}
