/*
 * Shows the general preference screen from its XML resource and, only while the fragment is
 * resumed, listens for changes to the shared preferences. The listener is added in onResume and
 * removed in onPause, so changes made while the fragment is paused or gone are not reported from
 * here.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;

/**
 * The user's monitoring preferences (res/xml/pref_general); each change is passed on to the
 * moderator, which builds the monitoring configuration from them.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_general, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause, the reverse of the order in onResume, so no callback
        // arrives once the fragment starts pausing.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is ignored: any changed preference triggers one userChangedSettings call.
        ModeratorManagerSingleton.Instance(requireContext().getApplicationContext(), false, false).userChangedSettings();
    }
}
