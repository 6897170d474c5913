package eu.europa.ec.netbravo.common.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

@RunWith(RobolectricTestRunner.class)
public class TelephonyHelperTest {

    @Test
    public void dbmAsuAndLevelFollowTheGsmScale() {
        assertEquals(14, TelephonyHelper.fromdBmToASU(-85));
        assertEquals(0, TelephonyHelper.fromdBmToASU(-120));
        assertEquals(31, TelephonyHelper.fromdBmToASU(-40));
        assertEquals(99, TelephonyHelper.fromdBmToASU(CellInfo.UNAVAILABLE));
        int[] levels = new int[8];
        int[] asus = {99, 2, 3, 5, 8, 11, 12, 31};
        for (int i = 0; i < asus.length; i++) {
            levels[i] = TelephonyHelper.fromAsuToLevel(asus[i]);
        }
        assertArrayEquals(new int[]{0, 0, 1, 2, 3, 3, 4, 4}, levels);
    }

    @Test
    public void namesAndStrengthArraysOfTheNetworkTypes() {
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("LTE", TelephonyHelper.getAlphaNetworkTypes(context, TelephonyManager.NETWORK_TYPE_LTE, false));
        assertEquals("5G NR (NSA)", TelephonyHelper.getAlphaNetworkTypes(context, 22, true));
        assertEquals("UNKNOWN", TelephonyHelper.getAlphaNetworkTypes(context, -1, false));
        assertEquals("LTE--1-2-3-4-5-6", TelephonyHelper.generateUniqueId(context, TelephonyManager.NETWORK_TYPE_LTE, -1, 2, 3, 4, 5, 6));
        assertEquals("3G", TelephonyHelper.getMobileNetworkClass(context, TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals("5G", TelephonyHelper.getMobileNetworkClass(context, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals("unknown", TelephonyHelper.getMobileNetworkClass(context, TelephonyManager.NETWORK_TYPE_UNKNOWN));

        // the cellular details read [0] dBm, [1] ASU, [2] level, [4] type and [5..8] the LTE values
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        CellSignalStrengthLte lte = CellSignalStrengthLteBuilder.newBuilder()
                .setRssi(-70).setRsrp(-95).setRsrq(-10).setRssnr(12).setCqi(9).build();
        int[] values = TelephonyHelper.getStrenghtInfo(context, new SignalStrength(new CellSignalStrengthCdma(),
                new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), lte, new CellSignalStrengthNr()));
        assertEquals(-95, values[0]);
        assertEquals(lte.getAsuLevel(), values[1]);
        assertEquals(lte.getLevel(), values[2]);
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, values[4]);
        assertArrayEquals(new int[]{9, -95, -10, 120}, new int[]{values[5], values[6], values[7], values[8]});
    }
}
