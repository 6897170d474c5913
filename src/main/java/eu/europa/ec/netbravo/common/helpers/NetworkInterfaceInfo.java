package eu.europa.ec.netbravo.common.helpers;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Addressing of the device: its own IP from the network interfaces, the rest from the DHCP lease
 * of the Wi-Fi connection, read once at construction.
 */
public class NetworkInterfaceInfo {
    private static final String LOG_TAG = "NetworkInterfaceInfo";
    // null when there is no Wi-Fi service; then the lease values are empty
    private final DhcpInfo dhcpInfo;

    public NetworkInterfaceInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The lease is read once, so the getters report the Wi-Fi state at construction. A new
        // instance is needed after a reconnect.
        dhcpInfo = wifiManager != null ? wifiManager.getDhcpInfo() : null;
    }

    /**
     * First non-loopback address of an interface that is up, IPv4 or IPv6 as asked (without the
     * IPv6 zone, e.g. "%wlan0"); "" when there is none.
     */
    public String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces come in the platform's order, so with several up (e.g. Wi-Fi and mobile)
            // the first match wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The == compares the address family to the request: true keeps IPv4 only,
                    // false keeps every non-IPv4 address, i.e. IPv6.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the whole search and returns "", even if a later interface would
            // have matched.
            SmartDebugUtils.logError(LOG_TAG, "Error reading the network interfaces: " + e.getMessage(), e);
        }
        return "";
    }

    public String getGateway() {
        // A 0 field is not filtered here, unlike in getNetMask.
        return dhcpInfo != null ? NetworkHelper.getIpAddress(dhcpInfo.gateway) : "";
    }

    /**
     * null when the lease carries no net mask (0).
     */
    public String getNetMask() {
        return dhcpInfo != null && dhcpInfo.netmask != 0 ? NetworkHelper.getIpAddress(dhcpInfo.netmask) : null;
    }

    public String getDhcpServerAddress() {
        return dhcpInfo != null ? NetworkHelper.getIpAddress(dhcpInfo.serverAddress) : "";
    }

    /**
     * In seconds; 0 without a lease.
     */
    public int getLeaseDuration() {
        return dhcpInfo != null ? dhcpInfo.leaseDuration : 0;
    }

    public String getNativeDNS1() {
        return dhcpInfo != null ? NetworkHelper.getIpAddress(dhcpInfo.dns1) : "";
    }

    public String getNativeDNS2() {
        return dhcpInfo != null ? NetworkHelper.getIpAddress(dhcpInfo.dns2) : "";
    }
}
