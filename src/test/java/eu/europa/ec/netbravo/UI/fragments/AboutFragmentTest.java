/*
 * Robolectric test of the about screen inside MainUIActivity. It counts the rows of the contact
 * and app-info tables, and checks that the website row opens a browser view and the mail row a
 * chooser around a mail intent. It also runs two seven-tap gestures, each with a confirmation: one
 * turns the GNSS functions on and the other moves the app to the test server.
 */
package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.rest.Functional;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private static ViewGroup rows(MainUIActivity main, int table) {
        // A table's rows sit in the buttonsContainer of the glib library's layout, so those ids
        // come from that library's R class.
        return main.findViewById(table).findViewById(eu.europa.ec.netbravo.glib.R.id.buttonsContainer);
    }

    private static String title(ViewGroup rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(eu.europa.ec.netbravo.glib.R.id.title)).getText().toString();
    }

    private static void confirmLatestDialog() {
        // Presses the positive button of the latest alert dialog, then idles through MainScreen so
        // that the confirmed change has taken effect before it is asserted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainScreen.idle(100);
    }

    @Test
    public void listsItsRowsOpensTheirAddressesAndSwitchesBySevenTaps() throws Exception {
        MainUIActivity main = MainScreen.start();
        MainScreen.open(main, R.id.action_about);
        ViewGroup contact = rows(main, R.id.table_view_contact);
        ViewGroup appInfo = rows(main, R.id.table_view_appinfo);
        // Five contact rows, with the website at index 1 and mail at 2; two app-info rows, with
        // the instance row at 1.
        assertEquals(5, contact.getChildCount());
        assertEquals(main.getString(R.string.about_website_title), title(contact, 1));
        assertEquals(2, appInfo.getChildCount());
        assertEquals(main.getString(R.string.about_instance_title), title(appInfo, 1));

        contact.getChildAt(1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(main.getString(R.string.about_website_content), view.getDataString());
        contact.getChildAt(2).performClick();
        // The mail row starts a chooser; the mail intent is its EXTRA_INTENT, addressed to the one
        // configured address.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertArrayEquals(new String[]{main.getString(R.string.about_email_content)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // seven taps on the device row turn the GNSS functions on: the drawer shows the jamming item
        int drawerRows = ((ListView) main.findViewById(R.id.top_menu)).getCount();
        for (int tap = 0; tap < 7; tap++) {
            appInfo.getChildAt(1).performClick();
        }
        confirmLatestDialog();
        assertTrue(ConfigurationHelper.isGnssEnabled(main));
        assertEquals(drawerRows + 1, ((ListView) main.findViewById(R.id.top_menu)).getCount());

        // seven taps on the logo switch to the test server
        for (int tap = 0; tap < 7; tap++) {
            main.findViewById(R.id.logo_image).performClick();
        }
        confirmLatestDialog();
        // Test mode also switches the SRM server, whose built URLs then contain /srm-test.
        assertTrue(ConfigurationHelper.isApplicationRunningInTest(main));
        assertTrue(Functional.Instance(main).getConfiguration().getSRMServer().buildURL("/").contains("/srm-test"));
    }
}
