/*
 * Reads the active network connection and returns it as named EnvironmentVariable entries, all
 * stamped with one timestamp taken at the start of collect(). On a mobile connection it reads
 * operator, SIM, phone type, roaming and network class from TelephonyManager, then collectCellInfo
 * adds cell identifiers, first through the CellInfo list and, when that path returns false,
 * through the CellLocation API. On Wi-Fi it reads BSSID, SSID and link speed and, with fine
 * location permission, the matching scan result and the DHCP addresses. When deviceIp is still
 * null at the end, the interface scan supplies the device IP, and any exception escaping the body
 * is logged while the entries gathered so far are returned.
 */
package eu.europa.ec.netbravo.imlib.environment.collectors;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.imlib.util.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkDataCollector extends BaseDataCollector {

    // Mobile field names
    public static final String ENV_MOBILE_OPERATOR_CODE = "mobile_op_code";
    public static final String ENV_MOBILE_OPERATOR_NAME = "mobile_op_name";
    public static final String ENV_MOBILE_SIM_CODE = "mobile_sim_code";
    public static final String ENV_MOBILE_SIM_NAME = "mobile_sim_name";
    public static final String ENV_MOBILE_SIM_COUNTRY_ISO = "mobile_sim_country_iso";
    public static final String ENV_MOBILE_PHONE_TYPE = "mobile_phone_type";
    public static final String ENV_MOBILE_ROAMING = "mobile_roaming";
    public static final String ENV_MOBILE_NETWORK_TYPE = "mobile_network_type";
    /**
     * A value, not a key: it is stored under ENV_MOBILE_NETWORK_TYPE when reading the network type
     * throws SecurityException.
     */
    public static final String MOBILE_NETWORK_TYPE_UNKNOWN = "unknown";
    // WiFi field names
    public static final String ENV_WIFI_BSSID = "bssid";
    public static final String ENV_WIFI_SSID = "ssid";
    public static final String ENV_WIFI_LINK = "linkspeed";
    public static final String ENV_WIFI_CAPABILITIES = "wificap";
    public static final String ENV_WIFI_OPENED = "openwifi";
    public static final String ENV_WIFI_FREQ = "wififreq";
    public static final String ENV_WIFI_HIDDENSSID = "hidenssid";
    public static final String ENV_WIFI_NETWORKID = "networkid";
    public static final String ENV_WIFI_MACADDRESS= "mac";
    public static final String ENV_WIFI_GATEWAY = "gateway";

    /**
     * CID, MCC and MNC are written by the LTE, GSM and WCDMA branches and also by the CellLocation
     * fallback, so consumers see the same keys whichever path ran.
     */
    public static final String ENV_CELL_CELLTYPE = "celltype";
    public static final String ENV_CELL_CID = "cid";
    public static final String ENV_CELL_MCC = "mcc";
    public static final String ENV_CELL_MNC = "mnc";
    public static final String ENV_CELL_LAC = "lac";

    /**
     * Filled only from CellIdentityLte.
     */
    public static final String ENV_CELL_LTETAC = "ltetac";
    public static final String ENV_CELL_LTEPCI = "ltepci";
    public static final String ENV_CELL_LTECI = "lteci";

    /**
     * Filled either from CellIdentityCdma or from CdmaCellLocation in the fallback path.
     */
    public static final String ENV_CELL_CDMABSID = "cdmabsid";
    public static final String ENV_CELL_CDMASID = "cdmasid";
    public static final String ENV_CELL_CDMANID = "cdmanid";
    public static final String ENV_CELL_CDMALNG = "cdmalng";
    public static final String ENV_CELL_CDMALAT = "cdmalat";

    /**
     * Set only by the GsmCellLocation fallback.
     */
    public static final String ENV_CELL_PSC = "psc";

    /**
     * Written either from DHCP data on Wi-Fi or from the interface scan at the end of collect().
     */
    public static final String ENV_DEVICE_IP = "ip";

    public static final String ENV_EXTERNAL_IP = "externalip";
    /**
     * Looked up once in the constructor and reused on every collect() call.
     */
    private WifiManager wifiManager;
    private ConnectivityManager connManager;
    private TelephonyManager telephonyManager;

    /**
     * collect() dereferences these managers without null checks; a failure there lands in its
     * outer catch and is logged.
     */
    public NetworkDataCollector(Context context) {
        super(context);
        connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    }

    /**
     * Builds a fresh list on each call; nothing is cached between calls, so two calls can return
     * different keys as permissions or connectivity change.
     */
    @Override
    public List<EnvironmentVariable> collect() {
        // Returned even when an exception interrupts collection, holding whatever was added before
        // the failure.
        ArrayList<EnvironmentVariable> result = new ArrayList<>();
        try {
            String deviceIp = null;
            // With no active network Android returns null here; the next line then throws, the
            // outer catch logs it and the list comes back empty.
            NetworkInfo info = connManager.getActiveNetworkInfo();
            int type = info.getType();
            // One timestamp shared by every entry of this call, including the cell entries added
            // by collectCellInfo.
            long t = System.currentTimeMillis();
            // A known but disconnected network yields an empty list and also skips the IP fallback
            // below.
            if (!info.isConnected()) {
                return result;
            }
            // Only mobile and Wi-Fi get type-specific fields; any other connection type goes
            // straight to the IP fallback.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // Values are stored as the platform returns them: strings for operator and SIM
                // fields, an int for phone type and a boolean for roaming.
                result.add(new EnvironmentVariable(ENV_MOBILE_OPERATOR_CODE, telephonyManager.getNetworkOperator(), t));
                result.add(new EnvironmentVariable(ENV_MOBILE_OPERATOR_NAME, telephonyManager.getNetworkOperatorName(), t));
                result.add(new EnvironmentVariable(ENV_MOBILE_SIM_CODE, telephonyManager.getSimOperator(), t));
                result.add(new EnvironmentVariable(ENV_MOBILE_SIM_NAME, telephonyManager.getSimOperatorName(), t));
                result.add(new EnvironmentVariable(ENV_MOBILE_SIM_COUNTRY_ISO, telephonyManager.getSimCountryIso(), t));
                result.add(new EnvironmentVariable(ENV_MOBILE_PHONE_TYPE, telephonyManager.getPhoneType(), t));
                result.add(new EnvironmentVariable(ENV_MOBILE_ROAMING, telephonyManager.isNetworkRoaming(), t));
                // If either the network type read or the helper throws SecurityException, the key
                // is still written, with MOBILE_NETWORK_TYPE_UNKNOWN as its value.
                try {
                    result.add(new EnvironmentVariable(ENV_MOBILE_NETWORK_TYPE
                            , TelephonyHelper.getMobileNetworkClass(context, telephonyManager.getNetworkType())
                            , t));
                } catch (SecurityException e) {
                    result.add(new EnvironmentVariable(ENV_MOBILE_NETWORK_TYPE, MOBILE_NETWORK_TYPE_UNKNOWN, t));
                }
                // Adds nothing unless READ_PHONE_STATE is granted.
                collectCellInfo(result, t);


            } else if (type == ConnectivityManager.TYPE_WIFI) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // A null BSSID means the key is omitted rather than stored as null.
                String bssid = wifiInfo.getBSSID();
                String ssid = null;
                if (bssid != null) {
                    result.add(new EnvironmentVariable(ENV_WIFI_BSSID, bssid, t));
                }
                // Kept for the scan match below; a null SSID matches no scan result, since
                // equals(null) is false in both tests.
                ssid = wifiInfo.getSSID();
                if (ssid != null) {
                    // Android returns the SSID in double quotes. The scan-result comparison below
                    // also accepts the quoted form of the scan SSID.
                    result.add(new EnvironmentVariable(ENV_WIFI_SSID, ssid, t));
                }
                // Stored as an int; unlike BSSID and SSID it is added unconditionally.
                int linkSpeed = wifiInfo.getLinkSpeed();
                result.add(new EnvironmentVariable(ENV_WIFI_LINK, linkSpeed, t));

                // Scan results and DHCP data are only read with the fine location permission
                if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Only the first scan entry whose SSID matches contributes, because of the
                    // break below.
                    List<ScanResult> results = wifiManager.getScanResults();
                    for (ScanResult scanResult : results) {
                        // Example: the connection SSID "\"Cafe\"" fails the first test against
                        // scan SSID Cafe and passes the second. Several access points sharing the
                        // SSID resolve to whichever is listed first, not by BSSID.
                        if (scanResult.SSID.equals(ssid) || ("\"" + scanResult.SSID + "\"").equals(ssid)) {
                            result.add(new EnvironmentVariable(ENV_WIFI_CAPABILITIES, scanResult.capabilities, t));
                            result.add(new EnvironmentVariable(ENV_WIFI_FREQ, scanResult.frequency, t));
                            break;
                        }
                    }
                    // DhcpInfo holds IPv4 addresses as ints; OtherUtils converts them to strings.
                    DhcpInfo di = wifiManager.getDhcpInfo();
                    int ip = di.ipAddress;
                    int gateway = di.gateway;
                    // On success deviceIp holds the converted address, so the interface scan below
                    // is skipped unless that address is null; on failure deviceIp is reset to null
                    // so the scan runs.
                    try {
                        deviceIp = OtherUtils.extractAddressFromDhcpObject(ip);
                        result.add(new EnvironmentVariable(ENV_DEVICE_IP, deviceIp, t));
                    } catch (Exception e) {
                        deviceIp = null;
                    }

                    // A failed gateway conversion drops the key silently; there is no fallback for
                    // it.
                    try {
                        String gatewayStr = OtherUtils.extractAddressFromDhcpObject(gateway);
                        result.add(new EnvironmentVariable(ENV_WIFI_GATEWAY, gatewayStr, t));
                    } catch (Exception e) {
                    }
                }
            }

            // Runs for mobile, for other connection types, for Wi-Fi without fine location and
            // when the DHCP conversion failed or gave null. If the scan also throws, no IP key is
            // written.
            if (deviceIp == null) {
                try {
                    String internalIp = OtherUtils.getDeviceIpAddressByScanningInterfaces();
                    result.add(new EnvironmentVariable(ENV_DEVICE_IP, internalIp, t));

                } catch (Exception e) {

                }
            }

        } catch (Exception e) {
            // Logged under the class name; the partial list is still returned below.
            Log.e(getClass().toString(), "Could not fetch network data because of exception with message: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns true after reading the first entry of getAllCellInfo with fine location granted, and
     * false when the permission is missing or anything throws. Entries added before an exception
     * stay in result, so the fallback may then add the same keys again.
     */
    private boolean CollectCellInfoJellyBean(ArrayList<EnvironmentVariable> result, long t) {
        try {
            if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A null or empty list makes list.get(0) throw, which returns false and sends
                // collectCellInfo to the CellLocation path.
                List<CellInfo> list = telephonyManager.getAllCellInfo();
                CellInfo cellInfo = list.get(0);
                // For LTE the cell identity goes under the shared cid key, alongside PCI and TAC.
                if (cellInfo instanceof CellInfoLte) {
                    CellIdentityLte identity = ((CellInfoLte) cellInfo).getCellIdentity();
                    result.add(new EnvironmentVariable(ENV_CELL_CID, identity.getCi(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_LTEPCI, identity.getPci(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_LTETAC, identity.getTac(), t));

                    result.add(new EnvironmentVariable(ENV_CELL_MCC, identity.getMcc(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_MNC, identity.getMnc(), t));
                } else if (cellInfo instanceof CellInfoCdma) {
                    CellIdentityCdma identity = ((CellInfoCdma) cellInfo).getCellIdentity();
                    result.add(new EnvironmentVariable(ENV_CELL_CDMALAT, identity.getLatitude(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_CDMALNG, identity.getLongitude(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_CDMANID, identity.getNetworkId(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_CDMASID, identity.getSystemId(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_CDMABSID, identity.getBasestationId(), t));

                } else if (cellInfo instanceof CellInfoGsm) {
                    CellIdentityGsm identity = ((CellInfoGsm) cellInfo).getCellIdentity();
                    result.add(new EnvironmentVariable(ENV_CELL_CID, identity.getCid(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_MCC, identity.getMcc(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_MNC, identity.getMnc(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_LAC, identity.getLac(), t));

                } else if (cellInfo instanceof CellInfoWcdma) {
                    CellIdentityWcdma identity = ((CellInfoWcdma) cellInfo).getCellIdentity();
                    result.add(new EnvironmentVariable(ENV_CELL_CID, identity.getCid(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_MCC, identity.getMcc(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_MNC, identity.getMnc(), t));
                    result.add(new EnvironmentVariable(ENV_CELL_LAC, identity.getLac(), t));
                }

                // Reached even when the first cell matched none of the four types, such as
                // CellInfoNr, so the fallback is skipped and no cell identifiers are added.
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Appends cell data to result with the caller's timestamp; without READ_PHONE_STATE it adds
     * nothing at all.
     */
    private void collectCellInfo(ArrayList<EnvironmentVariable> result, long t) {

        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The raw int network type, separate from the class string stored under
        // ENV_MOBILE_NETWORK_TYPE.
        result.add(new EnvironmentVariable(ENV_CELL_CELLTYPE, telephonyManager.getNetworkType(), t));
        boolean resultJellyBean = CollectCellInfoJellyBean(result, t);

        // The CellLocation path runs only when the CellInfo path returned false.
        if (!resultJellyBean) {

            // A SecurityException leaves cellLocation null, so neither type branch runs and only
            // MCC and MNC from the operator string can be added.
            CellLocation cellLocation = null;
            try {
                cellLocation = telephonyManager.getCellLocation();
            } catch (SecurityException e) {
            }

            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) cellLocation;
                result.add(new EnvironmentVariable(ENV_CELL_CID, location.getCid(), t));
                result.add(new EnvironmentVariable(ENV_CELL_LAC, location.getLac(), t));
                result.add(new EnvironmentVariable(ENV_CELL_PSC, location.getPsc(), t));

            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                result.add(new EnvironmentVariable(ENV_CELL_CDMALAT, location.getBaseStationLatitude(), t));
                result.add(new EnvironmentVariable(ENV_CELL_CDMALNG, location.getBaseStationLongitude(), t));
                result.add(new EnvironmentVariable(ENV_CELL_CDMANID, location.getNetworkId(), t));
                result.add(new EnvironmentVariable(ENV_CELL_CDMASID, location.getSystemId(), t));
                result.add(new EnvironmentVariable(ENV_CELL_CDMABSID, location.getBaseStationId(), t));
            }
            // The operator string is MCC (three digits) followed by MNC: "310260" gives "310" and
            // "260", "26201" gives "262" and "01". A string shorter than three characters throws
            // on the first substring, so neither key is added. Here both are strings, while the
            // CellInfo path stores what the identity getters return.
            try {
                result.add(new EnvironmentVariable(ENV_CELL_MCC, telephonyManager.getNetworkOperator().substring(0, 3), t));
                result.add(new EnvironmentVariable(ENV_CELL_MNC, telephonyManager.getNetworkOperator().substring(3), t));
            } catch (Exception e) {
            }

        }

    }

}
