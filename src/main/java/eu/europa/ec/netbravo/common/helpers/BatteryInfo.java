package eu.europa.ec.netbravo.common.helpers;

import android.os.BatteryManager;

/**
 * Battery values of an ACTION_BATTERY_CHANGED broadcast, as BatteryCollectorHelper reads them.
 */
public class BatteryInfo {
    /**
     * Raw broadcast values. The level only means something relative to the scale.
     */
    private int level;
    private int scale;
    private int temperature;
    private int chargePlug;
    private int status;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * In tenths of a degree Celsius, as the broadcast gives it.
     */
    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getChargePlug() {
        return chargePlug;
    }

    public void setChargePlug(int chargePlug) {
        this.chargePlug = chargePlug;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Level as a percentage of scale, e.g. 45 of 50 gives 90.0; -1 when the scale is unknown.
     */
    public float getBatteryPercentage() {
        // The 100f makes the division floating point: 1 of 3 gives 33.33, where int math would
        // give 33.
        return scale > 0 ? level * 100f / scale : -1;
    }

    public boolean getUsbCharge() {
        // Only USB counts, so AC or wireless charging gives false.
        return chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
    }
}
