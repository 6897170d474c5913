/*
 * Checks that opening the contributors row of the drawer loads the server's contributors page into
 * the screen's WebView, sent with the device's bearer token and an ApiKey header. MainScreen
 * starts the activity against the StandInServer and taps the drawer row, then the looper is idled
 * until the WebView reports a loaded URL.
 */
package eu.europa.ec.netbravo.UI.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.rest.Functional;

@RunWith(RobolectricTestRunner.class)
public class ContributorsFragmentTest {

    @Test
    public void loadsTheServersPageWithTheAuthHeaders() throws Exception {
        MainUIActivity main = MainScreen.start();
        MainScreen.open(main, R.id.action_contributors);
        ShadowWebView page = shadowOf((WebView) main.findViewById(R.id.Webview));
        // the device authenticates first, then the page is asked for with its token
        MainScreen.waitFor(() -> page.getLastLoadedUrl() != null);
        assertEquals("http://localhost:18080/srm/Contributors/mobile", page.getLastLoadedUrl());
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        // The expected header is built from the token Functional holds after the load, so it must
        // be the token the device got when it authenticated, not a fixed string.
        assertEquals("Bearer " + Functional.Instance(main).getToken().tokenString, headers.get("Authorization"));
        assertNotNull(headers.get("ApiKey"));
    }
}
