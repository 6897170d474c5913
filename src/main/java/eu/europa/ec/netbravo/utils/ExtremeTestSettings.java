package eu.europa.ec.netbravo.utils;

/**
 * Controls the way the extreme test works, e.g. which connections it may use
 */
public class ExtremeTestSettings {
    /**
     * Amoun of time between exceded speed test measures
     */
    public int IntervalInMinutes;

    /**
     * Maximum bytes to transfer in order to consider exceded the test
     */
    public int MaximumTransferBytes;

    /**
     * Use the 3G data connection in order to perform the extreme test
     */
    public boolean Use3G;

    /**
     * Use Wifi in order to perform the extreme test
     */
    public boolean UseWifi;

    /**
     * Use the 4G data connection in order to perform the extreme test
     */

    public boolean Use4G;

    /**
     * Use the 5G data connection in order to perform the extreme test
     */

    public boolean Use5G;

}
