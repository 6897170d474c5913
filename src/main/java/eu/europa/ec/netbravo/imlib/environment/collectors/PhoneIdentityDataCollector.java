/*
 * Returns one entry holding Build.VERSION.SDK_INT as an Integer under ENV_PHONE_ANDROID_VERSION,
 * stamped with the time collect() ran.
 */
package eu.europa.ec.netbravo.imlib.environment.collectors;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class PhoneIdentityDataCollector extends BaseDataCollector {

    public static final String ENV_PHONE_ANDROID_VERSION = "phone_androidv";
    public static final String ENV_PHONE_IMEI = "phone_imei";

    private TelephonyManager telephonyManager;

    public PhoneIdentityDataCollector(Context context) {
        super(context);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public List<EnvironmentVariable> collect() {
        ArrayList<EnvironmentVariable> result = new ArrayList<>();
        int version;
        long t = System.currentTimeMillis();

        // SDK_INT is fixed for the installed system, so every call reports the same value and only
        // the timestamp changes.
        version = Build.VERSION.SDK_INT;
        result.add(new EnvironmentVariable(ENV_PHONE_ANDROID_VERSION,version, t));

        return result;
    }
}
