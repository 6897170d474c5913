/*
 * Wi-Fi strength reading that keeps an RSSI value, link speed and frequency. The link speed and
 * frequency start at -1. The bar level comes from Android's WifiManager using the stored RSSI,
 * unless a level has been forced.
 */
package eu.europa.ec.netbravo.measures;

import android.net.wifi.WifiManager;

public class StrenghWiFiMeasure extends StrenghMeasure {

    //WIFI
    public static String TYPE = "WIFI";

    private int rssi;
    private int linkSpeed;
    private int frequency;

    public StrenghWiFiMeasure()
    {
        linkSpeed = -1;
        frequency = -1;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    /**
     * Sets both the rssi field and the inherited dBm value. getStrenghtBarLevel reads rssi, so
     * calling setStrenghtInDBm alone would leave the bar level computed from rssi 0.
     */
    public void setStrenghtInRssi(int rssi){
        this.rssi = rssi;
        setStrenghtInDBm(rssi);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public int getStrenghtBarLevel(){
        // With 5 levels, calculateSignalLevel returns a value from 0 to 4.
        return (useForcedBarLevel) ? forcedBarLevel : WifiManager.calculateSignalLevel(rssi, 5);
    }
}
