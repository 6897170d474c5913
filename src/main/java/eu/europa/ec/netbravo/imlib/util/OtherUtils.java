package eu.europa.ec.netbravo.imlib.util;

import android.content.Context;

import eu.europa.ec.netbravo.common.helpers.NetworkHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * Address helpers of the environment collectors and the debug trace of the tests.
 */
public class OtherUtils {

    /**
     * DhcpInfo holds an IPv4 address as an int with the first byte lowest, so 0x0100A8C0 gives
     * "192.168.0.1".
     */
    public static String extractAddressFromDhcpObject(int address) throws UnknownHostException {
        return InetAddress.getByAddress(NetworkHelper.toIPByteArray(address)).getHostAddress();
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback.
     *
     * @throws SocketException when the interfaces cannot be read or none has such an address
     */
    public static String getDeviceIpAddressByScanningInterfaces() throws SocketException {
        // Interfaces are tried in the order the platform lists them, so with several networks the
        // first listed one wins.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                // IPv6 addresses are skipped, link-local ones included.
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        throw new SocketException("No IPv4 address on any interface");
    }

    /**
     * Traces one step of a test under the given tag; with an exception it is logged as an error.
     */
    public static void logDebugDetailedTestInfo(Context context, String tag, String testName, String message, Exception e) {
        // A null exception selects the info level; the message gets the test name in front either
        // way, e.g. "ping: started".
        if (e != null) {
            SmartDebugUtils.logError(tag, testName + ": " + message, e);
        } else {
            SmartDebugUtils.logInfo(tag, testName + ": " + message);
        }
    }
}
