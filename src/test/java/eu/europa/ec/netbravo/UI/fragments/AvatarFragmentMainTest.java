/*
 * Robolectric tests of the avatar form shown in the main scene, run against the server Functional
 * talks to once the device has an authentication token. One test creates an avatar, logs out,
 * fails a login with a wrong password and logs in again. It then reads the device and statistics
 * tabs, deletes the avatar and sees the login refused. The other test registers a fake camera app,
 * picks the camera in the image dialog and returns a picture, whose avatar icon must come out 72
 * pixels square.
 */
package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.utils.Avatar;

@RunWith(RobolectricTestRunner.class)
public class AvatarFragmentMainTest {
    private MainUIActivity main;
    /**
     * A per-run suffix from nanoTime, below one million, so a new avatar name usually differs from
     * names created by earlier runs.
     */
    private final String name = "tester" + System.nanoTime() % 1000000;

    @Before
    public void start() throws Exception {
        main = MainScreen.start();
        // the device has authenticated, as the app does at its start
        Functional functional = Functional.Instance(main);
        // Requests a token with a no-op callback and null as the second argument, then waits until
        // Functional reports the token valid.
        functional.retrieveAuthenticationToken(() -> { }, null);
        MainScreen.waitFor(functional::isTokenValid);
    }

    private View form() {
        return main.findViewById(R.id.main_scene);
    }

    /** Fills the tab's form and presses its button. */
    private void submit(int button, String user, String password) {
        ((TextView) form().findViewById(R.id.fragment_avatar_username)).setText(user);
        ((TextView) form().findViewById(R.id.fragment_avatar_password)).setText(password);
        form().findViewById(button).performClick();
    }

    /** Shows a tab of the login form (0 login, 1 create), as a tap on it does. */
    private void tab(int index) {
        ((TabHost) form().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        MainScreen.idle(1000); // the tabs pass on their listener after 500 ms
    }

    private void waitLoggedIn(boolean in) {
        // Logged in or out counts only when the Avatar singleton's flag and the form agree: the
        // logout button exists exactly when logged in.
        MainScreen.waitFor(() -> Avatar.getInstance(main).isLoggedIn == in
                && (form().findViewById(R.id.fragment_avatar_button_logout) != null) == in);
    }

    @Test
    public void createLogOutLogInSeeTheTabsAndDelete() {
        // Tapping the avatar image in the drawer opens the avatar form in the main scene.
        main.findViewById(R.id.avatar_fragment_drawer).findViewById(R.id.fragment_avatar_image).performClick();
        MainScreen.idle(1000);
        tab(1);
        // Tab 1 is the create form; its button both registers and logs in, as waitLoggedIn(true)
        // shows.
        submit(R.id.fragment_avatar_button_create, name, "password1");
        waitLoggedIn(true);
        assertEquals(name, ((TextView) main.findViewById(R.id.fragment_avatar_name)).getText().toString());

        form().findViewById(R.id.fragment_avatar_button_logout).performClick();
        waitLoggedIn(false);
        assertEquals(main.getString(R.string.fragment_avatar_anonymous), ((TextView) main.findViewById(R.id.fragment_avatar_name)).getText().toString());

        tab(0);
        // password2 differs from the creation password, so the server refuses and the login-failed
        // dialog appears; it is dismissed before the right password is tried.
        submit(R.id.fragment_avatar_button_login, name, "password2");
        MainScreen.waitFor(() -> main.getString(R.string.fragment_avatar_message_login_ko).equals(MainScreen.dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertFalse(Avatar.getInstance(main).isLoggedIn);
        submit(R.id.fragment_avatar_button_login, name, "password1");
        waitLoggedIn(true);

        // the data tabs: this device, and the stats of all devices then of each device
        MainScreen.waitFor(() -> main.findViewById(R.id.stat_listview) != null);
        ListView devices = main.findViewById(R.id.devices_listview);
        assertEquals(1, devices.getAdapter().getCount());
        String device = ((TextView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.device_title)).getText().toString();
        assertTrue(device, device.startsWith(TelephonyHelper.getPhoneName() + " ("));
        ListView stats = main.findViewById(R.id.stat_listview);
        // Four stat rows: row 0 is the all-devices separator and row 1 its value, all zero for a
        // new avatar.
        assertEquals(4, stats.getAdapter().getCount());
        assertEquals(main.getString(R.string.fragment_avatar_data_tab_stats_alldevice),
                ((TextView) stats.getAdapter().getView(0, null, stats).findViewById(R.id.stat_separator_text)).getText().toString());
        assertEquals("0 measure, 0 test, 0pts",
                ((TextView) stats.getAdapter().getView(1, null, stats).findViewById(R.id.stat_value)).getText().toString());

        // deleting, once confirmed, removes the avatar from the server
        form().findViewById(R.id.fragment_avatar_button_delete).performClick();
        MainScreen.idle(100);
        // Deleting asks for confirmation; the positive button confirms, after which the avatar is
        // logged out and the same credentials are refused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitLoggedIn(false);
        tab(0);
        submit(R.id.fragment_avatar_button_login, name, "password1");
        MainScreen.waitFor(() -> main.getString(R.string.fragment_avatar_message_login_ko).equals(MainScreen.dialogMessage()));
        assertFalse(Avatar.getInstance(main).isLoggedIn);
    }

    @Test
    public void aCameraPictureIsCroppedToTheAvatar() {
        MainScreen.open(main, R.id.action_avatar);
        MainScreen.idle(1000);
        tab(1);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        // A made-up camera activity with an IMAGE_CAPTURE filter in the default category lets the
        // capture intent resolve, since the test device has no camera app.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capturing);

        form().findViewById(R.id.fragment_avatar_image).performClick();
        // AvatarFragmentBase.CAMERA is the index of the camera choice in the picture-source
        // dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(AvatarFragmentBase.CAMERA);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        // The capture result carries the picture as the data extra, a 480 by 360 bitmap; its 360
        // by 360 square scales to 72 by 72.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // with no crop application, the square at the origin is scaled to 72 pixels
        Bitmap icon = Avatar.getInstance(main).getAvatarIcon(true);
        assertEquals(72, icon.getWidth());
        assertEquals(72, icon.getHeight());
    }
}
