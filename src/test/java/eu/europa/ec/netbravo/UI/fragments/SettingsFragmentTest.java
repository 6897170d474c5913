/*
 * Checks that picking a contribution level in the settings screen changes both the preference's
 * summary and the level in the moderator's monitoring configuration. The level starts at 1. The
 * settings row of the drawer is opened, the list preference's dialog is shown, and its row at
 * index 3 is clicked.
 */
package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void aChangedContributionReachesTheModeratorsConfiguration() throws Exception {
        MainUIActivity main = MainScreen.start();
        ModeratorManagerSingleton moderator = ModeratorManagerSingleton.Instance(main.getApplicationContext(), false, false);
        // Baseline before any change. The final assert must see this 1 replaced.
        assertEquals(1, moderator.getMonitoringConfiguration().getContributionLevel());

        MainScreen.open(main, R.id.action_settings);
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_scene);
        ListPreference contribution = settings.findPreference(SmartMonitorConstants.SP_KEY_ESMPARS_CONTRIBUTION_USER);
        contribution.performClick();
        MainScreen.idle(100);
        Dialog levels = ShadowDialog.getLatestDialog();
        ((AlertDialog) levels).getListView().performItemClick(null, 3, 3);
        MainScreen.idle(100);

        assertEquals(main.getString(R.string.preferences_monitor_contribution_type_CONTRIBSER), contribution.getSummary().toString());
        assertEquals(3, moderator.getMonitoringConfiguration().getContributionLevel());
    }
}
