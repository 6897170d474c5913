package eu.europa.ec.netbravo.common.helpers;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import eu.europa.ec.netbravo.common.R;

import java.util.List;

/**
 * Texts, conversions and identifiers for the telephony values: network types, data state and
 * activity, phone type, signal levels and the strength arrays shown by the cellular details.
 */
public class TelephonyHelper {

    // Network types the platform does not publish (19) and the ones MeasureSession derives from
    // the display override of an LTE cell (21, 22, 23).
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_LTE_ADVANCED_PRO = 21;
    private static final int NETWORK_TYPE_NR_NSA = 22;
    private static final int NETWORK_TYPE_NR_NSA_MMWAVE = 23;

    // network type, short text, extended text
    private static final int[][] NETWORK_TYPE_TEXTS = {
            {TelephonyManager.NETWORK_TYPE_GPRS, R.string.connectivity_type_NETWORK_TYPE_GPRS, R.string.connectivity_type_NETWORK_TYPE_GPRS_EXT},
            {TelephonyManager.NETWORK_TYPE_EDGE, R.string.connectivity_type_NETWORK_TYPE_EDGE, R.string.connectivity_type_NETWORK_TYPE_EDGE_EXT},
            {TelephonyManager.NETWORK_TYPE_UMTS, R.string.connectivity_type_NETWORK_TYPE_UMTS, R.string.connectivity_type_NETWORK_TYPE_UMTS_EXT},
            {TelephonyManager.NETWORK_TYPE_CDMA, R.string.connectivity_type_NETWORK_TYPE_CDMA, R.string.connectivity_type_NETWORK_TYPE_CDMA_EXT},
            {TelephonyManager.NETWORK_TYPE_EVDO_0, R.string.connectivity_type_NETWORK_TYPE_EVDO_0, R.string.connectivity_type_NETWORK_TYPE_EVDO_0_EXT},
            {TelephonyManager.NETWORK_TYPE_EVDO_A, R.string.connectivity_type_NETWORK_TYPE_EVDO_0_A, R.string.connectivity_type_NETWORK_TYPE_EVDO_0_A_EXT},
            {TelephonyManager.NETWORK_TYPE_1xRTT, R.string.connectivity_type_NETWORK_TYPE_1xRTT, R.string.connectivity_type_NETWORK_TYPE_1xRTT_EXT},
            {TelephonyManager.NETWORK_TYPE_HSDPA, R.string.connectivity_type_NETWORK_TYPE_HSDPA, R.string.connectivity_type_NETWORK_TYPE_HSDPA_EXT},
            {TelephonyManager.NETWORK_TYPE_HSUPA, R.string.connectivity_type_NETWORK_TYPE_HSUPA, R.string.connectivity_type_NETWORK_TYPE_HSUPA_EXT},
            {TelephonyManager.NETWORK_TYPE_HSPA, R.string.connectivity_type_NETWORK_TYPE_HSPA, R.string.connectivity_type_NETWORK_TYPE_HSPA_EXT},
            {TelephonyManager.NETWORK_TYPE_IDEN, R.string.connectivity_type_NETWORK_TYPE_IDEN, R.string.connectivity_type_NETWORK_TYPE_IDEN_EXT},
            {TelephonyManager.NETWORK_TYPE_EVDO_B, R.string.connectivity_type_NETWORK_TYPE_EVDO_0_B, R.string.connectivity_type_NETWORK_TYPE_EVDO_0_B_EXT},
            {TelephonyManager.NETWORK_TYPE_LTE, R.string.connectivity_type_NETWORK_TYPE_LTE, R.string.connectivity_type_NETWORK_TYPE_LTE_EXT},
            {TelephonyManager.NETWORK_TYPE_EHRPD, R.string.connectivity_type_NETWORK_TYPE_EHRPD, R.string.connectivity_type_NETWORK_TYPE_EHRPD_EXT},
            {TelephonyManager.NETWORK_TYPE_HSPAP, R.string.connectivity_type_NETWORK_TYPE_HSPAP, R.string.connectivity_type_NETWORK_TYPE_HSPAP_EXT},
            {TelephonyManager.NETWORK_TYPE_NR, R.string.connectivity_type_NETWORK_TYPE_NR, R.string.connectivity_type_NETWORK_TYPE_NR_EXT},
            // the override types only have an extended text, used for both forms
            {NETWORK_TYPE_LTE_CA, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_LTE_CA_EXT, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_LTE_CA_EXT},
            {NETWORK_TYPE_LTE_ADVANCED_PRO, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO_EXT, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO_EXT},
            {NETWORK_TYPE_NR_NSA, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_NR_NSA_EXT, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_NR_NSA_EXT},
            {NETWORK_TYPE_NR_NSA_MMWAVE, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE_EXT, R.string.connectivity_type_OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE_EXT},
    };

    /**
     * Short text of a network type (kept in ids and exports), or the extended one for display when
     * textualVersion is true. Types not listed, including -1, give the unknown text.
     */
    public static String getAlphaNetworkTypes(Context context, int networkType, boolean textualVersion) {
        // The first matching row returns, so a row added for a type already listed is never
        // reached.
        for (int[] texts : NETWORK_TYPE_TEXTS) {
            if (texts[0] == networkType) {
                // The rows are laid out as type, short text, extended text, hence index 2 for
                // display.
                return context.getString(textualVersion ? texts[2] : texts[1]);
            }
        }
        return context.getString(textualVersion ? R.string.connectivity_type_NETWORK_TYPE_UNKNOWN_EXT
                : R.string.connectivity_type_NETWORK_TYPE_UNKNOWN);
    }

    public static String getAlphaDataActivity(Context context, int dataActivity) {
        switch (dataActivity) {
            case TelephonyManager.DATA_ACTIVITY_NONE:
                return context.getString(R.string.telephony_activity_DATA_ACTIVITY_NONE);
            case TelephonyManager.DATA_ACTIVITY_IN:
                return context.getString(R.string.telephony_activity_DATA_ACTIVITY_IN);
            case TelephonyManager.DATA_ACTIVITY_OUT:
                return context.getString(R.string.telephony_activity_DATA_ACTIVITY_OUT);
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                return context.getString(R.string.telephony_activity_DATA_ACTIVITY_INOUT);
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                return context.getString(R.string.telephony_activity_DATA_ACTIVITY_DORMANT);
            default:
                return context.getString(R.string.telephony_activity_UNKNOWN);
        }
    }

    public static String getAlphaDataState(Context context, int dataState) {
        switch (dataState) {
            case TelephonyManager.DATA_DISCONNECTED:
                return context.getString(R.string.telephony_state_DATA_DISCONNECTED);
            case TelephonyManager.DATA_CONNECTING:
                return context.getString(R.string.telephony_state_DATA_CONNECTING);
            case TelephonyManager.DATA_CONNECTED:
                return context.getString(R.string.telephony_state_DATA_CONNECTED);
            case TelephonyManager.DATA_SUSPENDED:
                return context.getString(R.string.telephony_state_DATA_SUSPENDED);
            default:
                return context.getString(R.string.telephony_state_DATA_UNKNOWN);
        }
    }

    public static String getAlphaPhoneType(Context context, int phoneType) {
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return context.getString(R.string.telephony_phonetype_PHONE_TYPE_NONE);
            case TelephonyManager.PHONE_TYPE_GSM:
                return context.getString(R.string.telephony_phonetype_PHONE_TYPE_GSM);
            case TelephonyManager.PHONE_TYPE_CDMA:
                return context.getString(R.string.telephony_phonetype_PHONE_TYPE_CDMA);
            case TelephonyManager.PHONE_TYPE_SIP:
                return context.getString(R.string.telephony_phonetype_PHONE_TYPE_SIP);
            default:
                return context.getString(R.string.telephony_phonetype_UNKNOWN);
        }
    }

    /**
     * Text of a signal level 0..4 (CellSignalStrength.SIGNAL_STRENGTH_*); other values read as none.
     */
    public static String getAlphaLevel(Context context, int level) {
        switch (level) {
            case CellSignalStrength.SIGNAL_STRENGTH_POOR:
                return context.getString(R.string.telephony_level_SIGNAL_STRENGTH_POOR);
            case CellSignalStrength.SIGNAL_STRENGTH_MODERATE:
                return context.getString(R.string.telephony_level_SIGNAL_STRENGTH_MODERATE);
            case CellSignalStrength.SIGNAL_STRENGTH_GOOD:
                return context.getString(R.string.telephony_level_SIGNAL_STRENGTH_GOOD);
            case CellSignalStrength.SIGNAL_STRENGTH_GREAT:
                return context.getString(R.string.telephony_level_SIGNAL_STRENGTH_GREAT);
            default:
                return context.getString(R.string.telephony_level_SIGNAL_STRENGTH_NONE_OR_UNKNOWN);
        }
    }

    /**
     * GSM scale: ASU = (dBm + 113) / 2 kept within 0..31, e.g. -85 dBm gives 14; an unavailable
     * reading gives 99.
     */
    public static int fromdBmToASU(int dBm) {
        // Checked before the formula because UNAVAILABLE is Integer.MAX_VALUE. Adding 113 to it
        // would overflow to a negative number, which the clamp would silently turn into 0.
        if (dBm == CellInfo.UNAVAILABLE) {
            return 99;
        }
        // Integer division truncates toward zero: -86 dBm gives 27 / 2 = 13. Results are clamped
        // at 0 and at 31, which is reached from -51 dBm up.
        return Math.max(0, Math.min(31, (dBm + 113) / 2));
    }

    /**
     * Same thresholds as StrenghTelephonyMeasure.getStrenghtBarLevel: 99 or 2 and less give 0, then
     * 1 below 5, 2 below 8, 3 below 12 and 4 from 12.
     */
    public static int fromAsuToLevel(int asu) {
        // 99 must be caught here. Otherwise the asu >= 12 test below would read "unknown" as
        // great.
        if (asu == 99 || asu <= 2) {
            return CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        } else if (asu >= 12) {
            return CellSignalStrength.SIGNAL_STRENGTH_GREAT;
        } else if (asu >= 8) {
            return CellSignalStrength.SIGNAL_STRENGTH_GOOD;
        } else if (asu >= 5) {
            return CellSignalStrength.SIGNAL_STRENGTH_MODERATE;
        }
        // Only 3 and 4 reach this line.
        return CellSignalStrength.SIGNAL_STRENGTH_POOR;
    }

    /**
     * Id of a cell source: the short network type text followed by the cell fields, e.g.
     * "LTE--1--1--1-1234-56-789". TestHelper builds the same id from the stored type text.
     */
    public static String generateUniqueId(String cellType, int cid, int lac, int psc, int lteCi, int ltePci, int lteTac) {
        // Keep the field order and the '-' separator: ids are compared as exact text with those
        // TestHelper builds. A negative field adds a second '-', which is why -1 shows as "--1".
        return cellType + "-" + cid + "-" + lac + "-" + psc + "-" + lteCi + "-" + ltePci + "-" + lteTac;
    }

    public static String generateUniqueId(Context context, int networkType, int cid, int lac, int psc, int lteCi, int ltePci, int lteTac) {
        // Uses the short type text, the form TestHelper reads back from storage, never the
        // extended display text.
        return generateUniqueId(getAlphaNetworkTypes(context, networkType, false), cid, lac, psc, lteCi, ltePci, lteTac);
    }

    /**
     * First strength of the current SignalStrength, or null when the platform has no reading.
     */
    public static CellSignalStrength getNewApiSignalStrength(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without a TelephonyManager and a null strength both end in null.
        SignalStrength signalStrength = telephonyManager != null ? telephonyManager.getSignalStrength() : null;
        if (signalStrength == null || signalStrength.getCellSignalStrengths().isEmpty()) {
            return null;
        }
        // With several readings (e.g. LTE and NR together) only the first one, in the platform's
        // order, is used.
        return signalStrength.getCellSignalStrengths().get(0);
    }

    /**
     * [0] dBm, [1] ASU, [2] level, [4] network type (-1 without READ_PHONE_STATE) and, for an LTE
     * reading, [5] CQI, [6] RSRP, [7] RSRQ, [8] RSSNR in tenths of dB; [3] is not used.
     */
    public static int[] getCellStrenghtInfo(Context context, CellSignalStrength cellSignalStrength) {
        // Slots left unset stay 0, so [3] is always 0 and the LTE slots are 0 for any other
        // technology.
        int[] values = new int[9];
        values[0] = cellSignalStrength.getDbm();
        values[1] = cellSignalStrength.getAsuLevel();
        values[2] = cellSignalStrength.getLevel();
        // The network type is read through a new CompleteCellularInfo, not taken from the strength
        // object.
        values[4] = new CompleteCellularInfo(context).getNetworkType();
        if (cellSignalStrength instanceof CellSignalStrengthLte) {
            setLteValues(values, (CellSignalStrengthLte) cellSignalStrength);
        }
        return values;
    }

    /**
     * The same layout from a SignalStrength: its first reading gives dBm, ASU and level, its LTE
     * reading (if any) the LTE values. Without readings dBm is 0 and ASU -1, shown as absent.
     */
    public static int[] getStrenghtInfo(Context context, SignalStrength signalStrength) {
        List<CellSignalStrength> strengths = signalStrength.getCellSignalStrengths();
        // Returns early because getCellStrenghtInfo needs a reading. The LTE slots stay 0.
        if (strengths.isEmpty()) {
            int[] values = new int[9];
            values[1] = -1;
            values[4] = new CompleteCellularInfo(context).getNetworkType();
            return values;
        }
        int[] values = getCellStrenghtInfo(context, strengths.get(0));
        List<CellSignalStrengthLte> lteStrengths = signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
        if (!lteStrengths.isEmpty()) {
            // The first reading may be another technology (e.g. NR first, LTE second). The LTE
            // slots are filled from the LTE reading either way; when the first reading was already
            // LTE, the same values are written again.
            setLteValues(values, lteStrengths.get(0));
        }
        return values;
    }

    private static void setLteValues(int[] values, CellSignalStrengthLte lte) {
        values[5] = lte.getCqi();
        values[6] = lte.getRsrp();
        values[7] = lte.getRsrq();
        // the platform gives dB; the cellular details show this value divided by 10
        int rssnr = lte.getRssnr();
        // UNAVAILABLE is kept as it is, because Integer.MAX_VALUE * 10 would overflow. For
        // example, 13 dB is stored as 130.
        values[8] = rssnr == CellInfo.UNAVAILABLE ? rssnr : rssnr * 10;
    }

    /**
     * Generation of a network type as one of the connectivity_supertype texts, or "unknown".
     */
    public static String getMobileNetworkClass(Context context, int networkType) {
        // GSM, TD_SCDMA and IWLAN have a class here but no row in NETWORK_TYPE_TEXTS, so their
        // type text reads as unknown.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return context.getString(R.string.connectivity_supertype_2G);
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return context.getString(R.string.connectivity_supertype_3G);
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted as 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case NETWORK_TYPE_LTE_CA:
            case NETWORK_TYPE_LTE_ADVANCED_PRO:
                return context.getString(R.string.connectivity_supertype_4G);
            case TelephonyManager.NETWORK_TYPE_NR:
            case NETWORK_TYPE_NR_NSA:
            case NETWORK_TYPE_NR_NSA_MMWAVE:
                return context.getString(R.string.connectivity_supertype_5G);
            default:
                // This is a literal, not a string resource like the other results, so it is never
                // translated.
                return "unknown";
        }
    }

    /**
     * Device name for display, e.g. "samsung SM-G991B"; the maker is left out when the model
     * already starts with it.
     */
    public static String getPhoneName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Both sides are lower-cased, so "Samsung" matches "samsung SM-..." too. The model is
        // returned in its own case.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
