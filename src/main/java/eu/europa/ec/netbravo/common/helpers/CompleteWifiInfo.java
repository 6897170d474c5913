/*
 * Takes a snapshot of the current Wi-Fi connection through WifiManager at construction and answers
 * connection queries from that snapshot, so later changes in the connection are only seen by a new
 * instance. Capabilities come from the scan result whose BSSID matches the connected one, looked
 * up through makeScan and cached in resultFromScan. getChannel turns the snapshot's frequency into
 * a channel number. The static helpers work from a passed WifiInfo or scan list instead of
 * instance state.
 */
package eu.europa.ec.netbravo.common.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;

import java.util.List;

@SuppressWarnings("SameParameterValue")
public class CompleteWifiInfo {
    private final Context           context;
    private final WifiManager       wifiManager;
    /**
     * Fixed at construction; none of the getters refresh it.
     */
    private final WifiInfo          wifiConnInfo;
    /**
     * Stays null until a matching scan result is found; a miss is not cached, so each later call
     * scans again.
     */
    private ScanResult              resultFromScan;

    public CompleteWifiInfo(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.wifiConnInfo = this.wifiManager.getConnectionInfo();
        this.resultFromScan = null;
    }

    // Wi-Fi connection
    public String getBSSID()                    { return wifiConnInfo.getBSSID();           }
    public boolean getHiddenSSID()              { return wifiConnInfo.getHiddenSSID();      }
    public int getIpAddress()                   { return wifiConnInfo.getIpAddress();       }
    public int getLinkSpeed()                   { return wifiConnInfo.getLinkSpeed();       }
    public String getMacAddress()               { return wifiConnInfo.getMacAddress();      }
    public int getRssi()                        { return wifiConnInfo.getRssi();            }
    public String getSSID()                     { return wifiConnInfo.getSSID();            }

    public String getCapabilities() {
        // makeScan runs twice, but after a hit the second call only returns the cached result;
        // without permission or a matching access point the result is an empty string.
        return ( makeScan() != null) ? makeScan().capabilities : "";
    }

    public SupplicantState getSupplicantState() {
        return wifiConnInfo.getSupplicantState();
    }

    public int getFrequency()                  { return wifiConnInfo.getFrequency();       }

    // Looks up (once) the scan result of the access point we are connected to
    private ScanResult makeScan() {
        if (resultFromScan == null) {
            String bssidFromWifiInfo;
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // The first scan result with an equal non-null BSSID wins; the search stops there.
            for (ScanResult sr : wifiManager.getScanResults()) {
                bssidFromWifiInfo = wifiConnInfo.getBSSID();
                if (sr.BSSID != null && sr.BSSID.equals(bssidFromWifiInfo)) {
                    resultFromScan = sr;
                    break;
                }
            }
        }
        return resultFromScan;
    }

    /**
     * Only info is used: it returns -1 for a null WifiInfo and otherwise its frequency, while
     * context and the scan list are ignored.
     */
    public static int getFrequency(Context context, WifiInfo info, List<ScanResult> scanResultsList) {
        if (info == null) {
            return -1;
        } else {
            return info.getFrequency();
        }
    }

    /**
     * A null list makes it fetch scan results itself, which needs ACCESS_FINE_LOCATION, otherwise
     * it returns null; the first entry whose BSSID equals the given one is returned, or null.
     */
    private static ScanResult makeStaticScan(Context context, List<ScanResult> scanResultsList, String bssidFromWifiInfo) {
        ScanResult resultFromScan = null;
        List<ScanResult> list = scanResultsList;
        if (list == null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            list = wifiManager.getScanResults();
        }
        for (ScanResult sr : list) {
            if (sr.BSSID != null && sr.BSSID.equals(bssidFromWifiInfo)) {
                resultFromScan = sr;
                break;
            }
        }
        return resultFromScan;
    }

    /**
     * Maps 2.4 GHz and 5 GHz frequencies to channels in 5 MHz steps: 2437 gives (2437 - 2412) / 5
     * + 1 = 6, and 5180 gives (5180 - 5170) / 5 + 34 = 36. Any other frequency, including 0 or -1,
     * gives -1.
     */
    public int getChannel() {
        int frequency = getFrequency();
        if (frequency >= 2412 && frequency <= 2484) {
            return (frequency - 2412) / 5 + 1;
        } else if (frequency >= 5170 && frequency <= 5825) {
            return (frequency - 5170) / 5 + 34;
        } else {
            return -1;
        }
    }
}
