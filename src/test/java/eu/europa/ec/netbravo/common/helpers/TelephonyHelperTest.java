/*
 * Checks TelephonyHelper's conversions under Robolectric: dBm to ASU, ASU to a signal level, and
 * the text names, classes and unique id built for network types.
 */
package eu.europa.ec.netbravo.common.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelephonyHelperTest {

    @Test
    public void dbmAsuAndLevelFollowTheGsmScale() {
        // The expected values match (dBm + 113) / 2 clamped to 0..31: -85 gives 28 / 2 = 14, -120
        // clamps to 0 and -40 clamps to 31.
        assertEquals(14, TelephonyHelper.fromdBmToASU(-85));
        assertEquals(0, TelephonyHelper.fromdBmToASU(-120));
        assertEquals(31, TelephonyHelper.fromdBmToASU(-40));
        // UNAVAILABLE gives 99, the GSM value for an unknown strength, which the level mapping
        // below turns into 0.
        assertEquals(99, TelephonyHelper.fromdBmToASU(CellInfo.UNAVAILABLE));
        int[] levels = new int[8];
        int[] asus = {99, 2, 3, 5, 8, 11, 12, 31};
        for (int i = 0; i < asus.length; i++) {
            levels[i] = TelephonyHelper.fromAsuToLevel(asus[i]);
        }
        // Each ASU lines up with its expected level: 2 gives 0, 3 gives 1, 5 gives 2, 8 and 11
        // give 3, 12 and 31 give 4. The bands are consistent with steps at 3, 5, 8 and 12.
        assertArrayEquals(new int[]{0, 0, 1, 2, 3, 3, 4, 4}, levels);
    }

    @Test
    public void namesOfTheNetworkTypes() {
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("LTE", TelephonyHelper.getAlphaNetworkTypes(context, TelephonyManager.NETWORK_TYPE_LTE, false));
        assertEquals("5G NR (NSA)", TelephonyHelper.getAlphaNetworkTypes(context, 22, true));
        assertEquals("UNKNOWN", TelephonyHelper.getAlphaNetworkTypes(context, -1, false));
        // The id joins the type name and the six numbers with dashes, so the negative first number
        // shows as a double dash.
        assertEquals("LTE--1-2-3-4-5-6", TelephonyHelper.generateUniqueId(context, TelephonyManager.NETWORK_TYPE_LTE, -1, 2, 3, 4, 5, 6));
        assertEquals("3G", TelephonyHelper.getMobileNetworkClass(context, TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals("5G", TelephonyHelper.getMobileNetworkClass(context, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals("unknown", TelephonyHelper.getMobileNetworkClass(context, TelephonyManager.NETWORK_TYPE_UNKNOWN));
    }
}
