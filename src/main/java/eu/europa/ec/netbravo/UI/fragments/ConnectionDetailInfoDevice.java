/*
 * Shows device facts in one panel: fixed build and identity values set once the host activity
 * exists, CPU details gathered on a background task, battery state pushed by a system broadcast,
 * and resource and traffic figures refreshed every three seconds by a runnable that reposts
 * itself. Every write goes through defaultSetText, which does nothing when the view is gone. The
 * battery receiver and the handler timer are both started in onActivityCreated and both stopped in
 * onDestroyView, so those two methods must stay paired.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.BasicCollectorHelper;
import eu.europa.ec.netbravo.common.helpers.BatteryCollectorHelper;
import eu.europa.ec.netbravo.common.helpers.BatteryInfo;
import eu.europa.ec.netbravo.common.helpers.SystemInfoHelper;

import java.text.NumberFormat;
import java.util.Dictionary;
import java.util.Hashtable;

public class ConnectionDetailInfoDevice extends Fragment {
    /**
     * Drives the refresh timer; onDestroyView sets it to null, and that is how the runnable knows
     * to stop reposting itself.
     */
    private Handler resourceUpdateHandler;
    private final Runnable updateTimerThread = new Runnable() {

        public void run() {

            // The runnable can still fire after the fragment detaches; without an activity nothing
            // is collected and the timer is not reposted.
            if (getActivity() != null) {
                NumberFormat formatter = NumberFormat.getInstance();

                Dictionary<String, String> resentries = new Hashtable<String, String>();

                // Collected values arrive as key and object pairs; a null value is stored as an
                // empty string because Hashtable rejects null values.
                SystemInfoHelper.collectResourceValues(getActivity(), new BasicCollectorHelper.ValueReceiver() {

                    @Override
                    public void receiveValue(String key, Object value, BasicCollectorHelper.CollectorStatus collectorStatus) {
                        resentries.put(key, value != null ? value.toString() : "");
                    }
                });

                defaultSetText(R.id.txt_device_res_cpuuser_value, resentries.get("res_cpu_user") + "%");
                defaultSetText(R.id.txt_device_res_cpusystem_value, resentries.get("res_cpu_system") + "%");

                long memory = 0;
                try {

                    // The raw value is divided by 1024 to match the kilobyte label, e.g. 2097152
                    // becomes 2048. A missing key or non-numeric text throws inside parseLong and
                    // leaves memory at 0, and any result of 0, including raw values below 1024,
                    // shows " -" instead.
                    memory = Long.parseLong(resentries.get("res_memory_available")) / 1024;
                } catch (Exception ex) {
                }
                defaultSetText(R.id.txt_device_res_avail_mem_value, memory > 0 ? formatter.format(memory) + " " + getString(R.string.common_kbytes_extended) : " -");
                // Reset so that a failed parse of the total does not show the available figure a
                // second time.
                memory = 0;
                try {

                    memory = Long.parseLong(resentries.get("res_memory_total")) / 1024;
                } catch (Exception ex) {
                }
                defaultSetText(R.id.txt_device_res_total_mem_value, memory > 0 ? formatter.format(memory) + " " + getString(R.string.common_kbytes_extended) : " -");

                int uptime = (int) (SystemClock.uptimeMillis() / 1000);
                // Uptime is split into hours, minutes and seconds; e.g. 3725 seconds gives 1
                // Hours, 2 Min, 5 Sec. SystemClock.uptimeMillis leaves out time spent in deep
                // sleep.
                String uptimeString = (uptime / 3600) + " Hours, " + ((uptime % 3600) / 60) + " Min, " + (uptime % 60) + " Sec.";
                defaultSetText(R.id.txt_device_sysuptime_value, uptimeString);

                long download = 0;
                try {
                    // Non-mobile traffic is taken as total bytes minus mobile bytes since boot and
                    // shown as the Wi-Fi figure; if the call fails the value stays 0.
                    download = (TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) / 1024;
                } catch (Exception ex) {
                }
                defaultSetText(R.id.txt_device_wifidown_value, formatter.format(download) + " " + getString(R.string.common_kbytes_extended));

                long upload = 0;
                try {

                    upload = (TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) / 1024;
                } catch (Exception ex) {
                }
                defaultSetText(R.id.txt_device_wifiup_value, formatter.format(upload) + " " + getString(R.string.common_kbytes_extended));

                download = 0;
                try {

                    // The mobile counters alone give the cellular figures, in kilobytes.
                    download = TrafficStats.getMobileRxBytes() / 1024;
                } catch (Exception ex) {
                }
                defaultSetText(R.id.txt_device_celldown_value, formatter.format(download) + " " + getString(R.string.common_kbytes_extended));

                upload = 0;
                try {

                    upload = TrafficStats.getMobileTxBytes() / 1024;
                } catch (Exception ex) {
                }

                defaultSetText(R.id.txt_device_cellup_value, formatter.format(upload) + " " + getString(R.string.common_kbytes_extended));
                if (resourceUpdateHandler != null) {
                    // Reposts itself every 3000 ms; this check ends the loop once onDestroyView
                    // has cleared the handler.
                    resourceUpdateHandler.postDelayed(this, 3000);

                }
            }
        }
    };

    protected BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Runs on the main thread for each battery change broadcast, and once right at
            // registration because that broadcast is sticky.
            BatteryInfo info = BatteryCollectorHelper.getBatteryInfo(intent);

            int status = info.getStatus();
            // A full battery that is still on the charger counts as charging.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            String statusString;
            if (isCharging) {
                // The source label comes from the USB flag, so any other charging source is shown
                // as AC.
                String dischargeDetail = info.getUsbCharge() ? " USB " : " AC ";

                statusString = dischargeDetail.concat("charging..");
            } else {
                // When not charging, the status is shown empty rather than as a discharging label.
                statusString = "";
            }

            defaultSetText(R.id.txt_device_batterystatus_value, statusString);
            defaultSetText(R.id.txt_device_batterylevel_value, info.getBatteryPercentage() + " %");

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_device, container, false);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fixed identity values are written once here; getView already works because onCreateView
        // has run.
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        defaultSetText(R.id.txt_device_manufacturer_value, Build.MANUFACTURER);
        defaultSetText(R.id.txt_device_brand_value, Build.BRAND);
        defaultSetText(R.id.txt_device_model_value, Build.DEVICE);

        boolean imeiAvailable = true;
        // The IMEI is read only when READ_PHONE_STATE is granted; without it, or if the platform
        // still throws SecurityException, the field shows "not permitted".
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imeiAvailable = false;
        }
        if (imeiAvailable) {
            try {
                defaultSetText(R.id.txt_device_imei_value, tm.getDeviceId());
            } catch (SecurityException ex) {
                defaultSetText(R.id.txt_device_imei_value, "not permitted");
            }
        } else {
            defaultSetText(R.id.txt_device_imei_value, "not permitted");
        }
        defaultSetText(R.id.txt_device_android_value, Build.VERSION.RELEASE);
        defaultSetText(R.id.txt_device_bootloader_value, Build.BOOTLOADER);
        defaultSetText(R.id.txt_device_buildid_value, Build.ID);
        defaultSetText(R.id.txt_device_radioserial_value, Build.getRadioVersion());
        defaultSetText(R.id.txt_device_fingerprint_value, Build.FINGERPRINT);

        // Written on the background thread by the CPU collector and read later on the main thread;
        // Hashtable methods are synchronized.
        Dictionary<String, String> cpuentries = new Hashtable<String, String>();

        CollectCpuInBackground cpuTask = new CollectCpuInBackground();
        cpuTask.execute(new BasicCollectorHelper.ValueReceiver() {
            @Override
            public void receiveValue(String key, Object value, BasicCollectorHelper.CollectorStatus collectorStatus) {

                // The "cpu_info_ended" key marks the end of the values; filling is posted to the
                // view because this callback runs on the task's background thread, and it is
                // skipped if the view is already gone.
                if (key.equals("cpu_info_ended")) {
                    final View fragmentView = getView();
                    if (fragmentView != null) {
                        fragmentView.post(new Runnable() {
                            @Override
                            public void run() {
                                fillCPUInfo(cpuentries);
                            }
                        });
                    }
                } else {
                    cpuentries.put(key, value.toString());
                }
            }
        });
        // Registered as not exported so other apps cannot send to it; onDestroyView unregisters
        // it.
        getActivity().registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                Context.RECEIVER_NOT_EXPORTED);
        if (resourceUpdateHandler == null) {
            resourceUpdateHandler = new Handler();
        }
        // The first refresh runs after 3 seconds, and the runnable then reschedules itself.
        resourceUpdateHandler.postDelayed(updateTimerThread, 3000);
    }

    /**
     * Static, so the task holds no reference to the fragment; its job is to run collectCPUValues
     * off the main thread with the receiver passed as the first argument. The other overrides only
     * call super.
     */
    private static class CollectCpuInBackground extends AsyncTask<Object, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... rPrm) {
            SystemInfoHelper.collectCPUValues((BasicCollectorHelper.ValueReceiver) rPrm[0]);
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean ok) {

            super.onPostExecute(ok);
        }
    }

    private void fillCPUInfo(Dictionary<String, String> cpuentries) {
        defaultSetText(R.id.txt_device_cpuname_value, cpuentries.get("cpu_name"));
        defaultSetText(R.id.txt_device_cpufreq_value, cpuentries.get("cpu_operational_freq") + " MHz");
        defaultSetText(R.id.txt_device_cpumips_value, cpuentries.get("cpu_bogomips"));
        // The processor count comes from the Java runtime, not from the collected entries.
        defaultSetText(R.id.txt_device_cpunumber_value, String.valueOf(Runtime.getRuntime().availableProcessors()));
        defaultSetText(R.id.txt_device_cpucores_value, cpuentries.get("cpu_cores"));
        defaultSetText(R.id.txt_device_cpuhardware_value, cpuentries.get("cpu_hardware"));
    }

    /**
     * Does nothing when the view is not created yet or is already destroyed, or when the id is not
     * in the layout; this lets the timer and the receiver call it at any point in the lifecycle.
     */
    private void defaultSetText(final int TextViewId, final String value) {
        TextView guiObject = null;
        if (getView() != null)
            guiObject = getView().findViewById(TextViewId);

        if (guiObject != null) {
            guiObject.setText(value);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the battery updates and the pending refresh, then clears the handler so that a
        // runnable already running does not repost.
        getActivity().unregisterReceiver(this.batteryReceiver);
        resourceUpdateHandler.removeCallbacks(updateTimerThread);
        this.resourceUpdateHandler = null;
    }

}
