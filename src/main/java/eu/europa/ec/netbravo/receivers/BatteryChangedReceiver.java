/*
 * Handles a battery broadcast by pulling readings out of the intent and passing percentage,
 * temperature, status, level, scale and plug type to the moderator manager. It then sends an
 * app-level battery-changed intent.
 */
package eu.europa.ec.netbravo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.common.helpers.BatteryCollectorHelper;
import eu.europa.ec.netbravo.common.helpers.BatteryInfo;
import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;

/**
 * Broadcast receiver that forwards battery changes to the moderator manager.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BatteryInfo bInfo = BatteryCollectorHelper.getBatteryInfo(intent);
		
		// The cast to int truncates the percentage.
		ModeratorManagerSingleton.Instance(context, false, true).batteryIsChanged(
				(int)bInfo.getBatteryPercentage(), 
				bInfo.getTemperature(), 
				bInfo.getStatus(), 
				bInfo.getLevel(), 
				bInfo.getScale(), 
				bInfo.getChargePlug());
		
		// Sent only after the manager has received the new values.
		context.sendBroadcast(new Intent(SmartMonitorConstants.INTENT_BATTERY_CHANGED));
	} 
}
