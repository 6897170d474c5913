package eu.europa.ec.netbravo.common;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131230927;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886137;
        public static final int connection_info_act_AUTHENTICATING = 2131886209;
        public static final int connection_info_act_BLOCKED = 2131886210;
        public static final int connection_info_act_CAPTIVE_PORTAL_CHECK = 2131886211;
        public static final int connection_info_act_CONNECTED = 2131886212;
        public static final int connection_info_act_CONNECTING = 2131886213;
        public static final int connection_info_act_DISCONNECTED = 2131886214;
        public static final int connection_info_act_DISCONNECTING = 2131886215;
        public static final int connection_info_act_FAILED = 2131886216;
        public static final int connection_info_act_IDLE = 2131886217;
        public static final int connection_info_act_OBTAINING_IPADDR = 2131886218;
        public static final int connection_info_act_SCANNING = 2131886219;
        public static final int connection_info_act_SUSPENDED = 2131886220;
        public static final int connection_info_act_VERIFYING_POOR_LINK = 2131886221;
        public static final int connection_info_header = 2131886222;
        public static final int connection_info_noconneciton = 2131886223;
        public static final int connectivity_supertype_2G = 2131886225;
        public static final int connectivity_supertype_3G = 2131886226;
        public static final int connectivity_supertype_4G = 2131886227;
        public static final int connectivity_supertype_5G = 2131886228;
        public static final int connectivity_supertype_UNKNOWN = 2131886229;
        public static final int connectivity_type_NETWORK_TYPE_1xRTT = 2131886230;
        public static final int connectivity_type_NETWORK_TYPE_1xRTT_EXT = 2131886231;
        public static final int connectivity_type_NETWORK_TYPE_CDMA = 2131886232;
        public static final int connectivity_type_NETWORK_TYPE_CDMA_EXT = 2131886233;
        public static final int connectivity_type_NETWORK_TYPE_EDGE = 2131886234;
        public static final int connectivity_type_NETWORK_TYPE_EDGE_EXT = 2131886235;
        public static final int connectivity_type_NETWORK_TYPE_EHRPD = 2131886236;
        public static final int connectivity_type_NETWORK_TYPE_EHRPD_EXT = 2131886237;
        public static final int connectivity_type_NETWORK_TYPE_EVDO_0 = 2131886238;
        public static final int connectivity_type_NETWORK_TYPE_EVDO_0_A = 2131886239;
        public static final int connectivity_type_NETWORK_TYPE_EVDO_0_A_EXT = 2131886240;
        public static final int connectivity_type_NETWORK_TYPE_EVDO_0_B = 2131886241;
        public static final int connectivity_type_NETWORK_TYPE_EVDO_0_B_EXT = 2131886242;
        public static final int connectivity_type_NETWORK_TYPE_EVDO_0_EXT = 2131886243;
        public static final int connectivity_type_NETWORK_TYPE_GPRS = 2131886244;
        public static final int connectivity_type_NETWORK_TYPE_GPRS_EXT = 2131886245;
        public static final int connectivity_type_NETWORK_TYPE_HSDPA = 2131886246;
        public static final int connectivity_type_NETWORK_TYPE_HSDPA_EXT = 2131886247;
        public static final int connectivity_type_NETWORK_TYPE_HSPA = 2131886248;
        public static final int connectivity_type_NETWORK_TYPE_HSPAP = 2131886249;
        public static final int connectivity_type_NETWORK_TYPE_HSPAP_EXT = 2131886250;
        public static final int connectivity_type_NETWORK_TYPE_HSPA_EXT = 2131886251;
        public static final int connectivity_type_NETWORK_TYPE_HSUPA = 2131886252;
        public static final int connectivity_type_NETWORK_TYPE_HSUPA_EXT = 2131886253;
        public static final int connectivity_type_NETWORK_TYPE_IDEN = 2131886254;
        public static final int connectivity_type_NETWORK_TYPE_IDEN_EXT = 2131886255;
        public static final int connectivity_type_NETWORK_TYPE_LTE = 2131886256;
        public static final int connectivity_type_NETWORK_TYPE_LTE_EXT = 2131886257;
        public static final int connectivity_type_NETWORK_TYPE_NR = 2131886258;
        public static final int connectivity_type_NETWORK_TYPE_NR_EXT = 2131886259;
        public static final int connectivity_type_NETWORK_TYPE_UMTS = 2131886260;
        public static final int connectivity_type_NETWORK_TYPE_UMTS_EXT = 2131886261;
        public static final int connectivity_type_NETWORK_TYPE_UNKNOWN = 2131886262;
        public static final int connectivity_type_NETWORK_TYPE_UNKNOWN_EXT = 2131886263;
        public static final int connectivity_type_OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO_EXT = 2131886264;
        public static final int connectivity_type_OVERRIDE_NETWORK_TYPE_LTE_CA_EXT = 2131886265;
        public static final int connectivity_type_OVERRIDE_NETWORK_TYPE_NR_ADVANCED_EXT = 2131886266;
        public static final int connectivity_type_OVERRIDE_NETWORK_TYPE_NR_NSA_EXT = 2131886267;
        public static final int connectivity_type_OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE_EXT = 2131886268;
        public static final int slf4android_email_extra_text = 2131886785;
        public static final int slf4android_email_subject = 2131886786;
        public static final int telephony_activity_DATA_ACTIVITY_DORMANT = 2131886791;
        public static final int telephony_activity_DATA_ACTIVITY_IN = 2131886792;
        public static final int telephony_activity_DATA_ACTIVITY_INOUT = 2131886793;
        public static final int telephony_activity_DATA_ACTIVITY_NONE = 2131886794;
        public static final int telephony_activity_DATA_ACTIVITY_OUT = 2131886795;
        public static final int telephony_activity_UNKNOWN = 2131886796;
        public static final int telephony_level_SIGNAL_STRENGTH_GOOD = 2131886797;
        public static final int telephony_level_SIGNAL_STRENGTH_GREAT = 2131886798;
        public static final int telephony_level_SIGNAL_STRENGTH_MODERATE = 2131886799;
        public static final int telephony_level_SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 2131886800;
        public static final int telephony_level_SIGNAL_STRENGTH_POOR = 2131886801;
        public static final int telephony_phonetype_PHONE_TYPE_CDMA = 2131886802;
        public static final int telephony_phonetype_PHONE_TYPE_GSM = 2131886803;
        public static final int telephony_phonetype_PHONE_TYPE_NONE = 2131886804;
        public static final int telephony_phonetype_PHONE_TYPE_SIP = 2131886805;
        public static final int telephony_phonetype_UNKNOWN = 2131886806;
        public static final int telephony_state_DATA_CONNECTED = 2131886807;
        public static final int telephony_state_DATA_CONNECTING = 2131886808;
        public static final int telephony_state_DATA_DISCONNECTED = 2131886809;
        public static final int telephony_state_DATA_SUSPENDED = 2131886810;
        public static final int telephony_state_DATA_UNKNOWN = 2131886811;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951628;

        private style() {
        }
    }
}
