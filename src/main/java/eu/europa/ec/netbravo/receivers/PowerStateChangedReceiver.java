package eu.europa.ec.netbravo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import eu.europa.ec.netbravo.utils.ModeratorManagerSingleton;

/**
 * Broadcast receiver that reports the device charging state to the moderator manager.
 */
public class PowerStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read the charging state from the battery status.
		boolean bCharging = false;
		// A missing status extra gives -1, which matches neither charging constant and leaves the
		// flag false.
		int chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		if ((chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING)
				|| (chargeStatus == BatteryManager.BATTERY_STATUS_FULL)) {
			bCharging = true;
		}
		// Check to see if this is AC or USB charging state
		int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		// A plug type of AC or USB counts as charging even when the status says otherwise;
		// wireless and unknown plug values do not change the flag.
		bCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC ? true : bCharging;
		bCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_USB ? true : bCharging;

		// Called on every broadcast, even when the charging state has not changed.
		ModeratorManagerSingleton.Instance(context, false, true).deviceIsInCharge(
				bCharging);
	}

}
