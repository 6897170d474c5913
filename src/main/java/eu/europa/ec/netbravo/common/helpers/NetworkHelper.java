/*
 * Static network utilities: NetworkInfo connection states are mapped to localized labels, an
 * integer Wi-Fi IP address becomes dotted text through toIPByteArray, the first non-loopback local
 * address is found, and connectivity is checked through ConnectivityManager.
 */
package eu.europa.ec.netbravo.common.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import eu.europa.ec.netbravo.common.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkHelper {
    /**
     * A null NetworkInfo or an unmatched state gives an empty string rather than null.
     */
    public static String getStringActivity(Context context, NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo != null) {
            NetworkInfo.DetailedState detailedState = activeNetworkInfo.getDetailedState();
            switch (detailedState) {
                case IDLE:
                            return context.getResources().getString(R.string.connection_info_act_IDLE);
                case SCANNING:
                            return context.getResources().getString(R.string.connection_info_act_SCANNING);
                case CONNECTING:
                            return context.getResources().getString(R.string.connection_info_act_CONNECTING);
                case AUTHENTICATING:
                            return context.getResources().getString(R.string.connection_info_act_AUTHENTICATING);
                case OBTAINING_IPADDR:
                            return context.getResources().getString(R.string.connection_info_act_OBTAINING_IPADDR);
                case CONNECTED:
                            return context.getResources().getString(R.string.connection_info_act_CONNECTED);
                case SUSPENDED:
                            return context.getResources().getString(R.string.connection_info_act_SUSPENDED);
                case DISCONNECTING:
                            return context.getResources().getString(R.string.connection_info_act_DISCONNECTING);
                case DISCONNECTED:
                            return context.getResources().getString(R.string.connection_info_act_DISCONNECTED);
                case FAILED:
                            return context.getResources().getString(R.string.connection_info_act_FAILED);
                case BLOCKED:
                            return context.getResources().getString(R.string.connection_info_act_BLOCKED);
                // These two states are compared by equality in the default branch instead of
                // having case labels of their own.
                default:
                    if (detailedState == NetworkInfo.DetailedState.VERIFYING_POOR_LINK) {
                        return context.getResources().getString(R.string.connection_info_act_VERIFYING_POOR_LINK);
                    } else if (detailedState == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
                        return context.getResources().getString(R.string.connection_info_act_CAPTIVE_PORTAL_CHECK);
                    } else {
                        return "";
                    }
            }
        } else {
            return "";
        }
    }

    public static String getIpAddress(int rawIpAddress) {
        InetAddress ipAddress = null;
        try {
            ipAddress = InetAddress.getByAddress(toIPByteArray(rawIpAddress));
            return ipAddress.getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6; if there is none, or an exception occurs and is logged, the result is null.
     */
    public static String getLocalIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> nias = ni.getInetAddresses();
                while (nias.hasMoreElements()) {
                    InetAddress ia = nias.nextElement();
                    if (!ia.isLoopbackAddress()) {
                        ip = ia.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IP Address", e.toString());
        }
        return null;
    }

    // Converts an address in little-endian int form (as given by WifiInfo) to bytes
    public static byte[] toIPByteArray(int hex) {
        // The low byte comes first: 0x0100A8C0 becomes {0xC0, 0xA8, 0x00, 0x01}, and the unsigned
        // shifts keep the sign bit out of the higher bytes.
        return new byte[] { (byte)hex, (byte)(hex >>> 8), (byte)(hex >>> 16), (byte)(hex >>> 24) };
    }

    /**
     * True only when a context is given, an active network exists, and that network reports itself
     * as both connected and available.
     */
    public static boolean isConnectedToInternet(Context context) {
        boolean isConnectedToInternet = false;
        if (context != null) {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    isConnectedToInternet = activeNetwork.isAvailable();
                }
            }
        }
        return isConnectedToInternet;
    }
}
