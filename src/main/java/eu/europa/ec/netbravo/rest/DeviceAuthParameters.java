/*
 * Gathers the values used for authentication: the app name and version, a device id and a secret,
 * and the network country and operator read from telephony. The device id and secret are random
 * UUIDs. Each is created the first time it is needed and kept in the default shared preferences
 * under SP_KEY_DEVICEID or SP_KEY_SECRET, so later instances on the same install reuse them.
 * Network values are read once, in the constructor. Build values are read each time a getter is
 * called.
 */
package eu.europa.ec.netbravo.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * A basic class to be in charge with setting few parameters which
 * should be known for the authentication process.
 * We include here things like application name, version, etc.
 * 
 * Generate and provide also the unique device identifier associated with this device and application.
 */
public class DeviceAuthParameters {
	
	private String applicationName;
	private String appVersionName;
	private String deviceId;
	private String secret;
	
	private String networkCountryCode;
	private String networkOperator;
	private String networkOperatorName;
	
	/**
	 * Preference keys. If either changes, existing installs get a new id or secret on the next
	 * construction.
	 */
	public static String SP_KEY_DEVICEID = "device_unique_generated_id";
	public static String SP_KEY_SECRET = "device_unique_secret_id";

	
	/**
	 * Returns the stored id if the key exists. Otherwise it creates a random UUID, saves it with
	 * apply (written in the background) and returns it, so every later call returns the same
	 * value.
	 */
	private String generateDeviceId(Context context) {
		String result = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.contains(SP_KEY_DEVICEID))
			result = prefs.getString(SP_KEY_DEVICEID, null);
		else {
			String uuid = UUID.randomUUID().toString();
			// Save this to the preferences.
			prefs.edit().putString(SP_KEY_DEVICEID, uuid).apply();
			result = uuid;
		}
        
        return result;
	}
	
	/**
	 * Follows the same create-once pattern as generateDeviceId but under its own key, so the
	 * secret is a separate UUID from the device id.
	 */
	public String generateSecret(Context context) {
		String result = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.contains(SP_KEY_SECRET))
			result = prefs.getString(SP_KEY_SECRET, null);
		else {
			String uuid = UUID.randomUUID().toString();
			// Save this to the preferences.
			prefs.edit().putString(SP_KEY_SECRET, uuid).apply();
			result = uuid;
		}
        
        return result;
	}
	
	public DeviceAuthParameters(Context context) {
		applicationName = context.getString(R.string.app_name);
		try {
			// If the package lookup throws, the stack trace is printed and appVersionName stays
			// null.
			appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		deviceId = generateDeviceId(context);
		
		secret = generateSecret(context);

		// Additional info we like to collect.
		TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// These are read at construction time, so they describe the network the device was on at
		// that moment.
		networkCountryCode = tManager.getNetworkCountryIso();
		networkOperator = tManager.getNetworkOperator();
		networkOperatorName = tManager.getNetworkOperatorName();
	}
	
	public String getApplicationName() {
		return applicationName;
	}
	
	public String getApplicationVersion() {
		return appVersionName;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public String getSecret() {
		return secret;
	}
	
	/** util getters to ask info about the device **/
	public String getBrand() { return Build.PRODUCT; }
	public String getBoard() { return  Build.BOARD ; }
	public String getCodename() { return Build.VERSION.CODENAME; }
	public String getHardware() { return Build.HARDWARE; }
	public String getManufacturer() { return Build.MANUFACTURER; }
	public String getModel() { return Build.MODEL; }
	/**
	 * This is a fixed value, not one read from the device.
	 */
	public String getOSName() { return "Android"; }
	public String getOSversion() { return Build.VERSION.RELEASE; }
	public String getProduct() { return Build.PRODUCT; }
	public String getSdk() { return Integer.toString(Build.VERSION.SDK_INT); }
	
	public String getNetworkCountryCode() { return networkCountryCode; }
	public String getNetworkOperator() { return networkOperator; }
	public String getNetworkOperatorName() { return networkOperatorName; }
}
