/*
 * Copies the battery level, scale, temperature, plug source and charging status from a battery
 * status Intent's extras into a new BatteryInfo, using -1 for a missing extra except temperature,
 * which defaults to 0.
 */
package eu.europa.ec.netbravo.common.helpers;

import android.content.Intent;
import android.os.BatteryManager;

public class BatteryCollectorHelper extends BasicCollectorHelper {
    /**
     * The intent must be non-null; values are copied as raw integers with no scaling or
     * validation.
     */
    public static BatteryInfo getBatteryInfo(Intent intent) {
        BatteryInfo batteryInfo = new BatteryInfo();
        batteryInfo.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        batteryInfo.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        batteryInfo.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
        batteryInfo.setChargePlug(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
        batteryInfo.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));

        return batteryInfo;
    }
}
