/*
 * Builds the main status screen. After the layout is inflated it casts the host activity to the
 * interaction interface, places the Wi-Fi, mobile, Bluetooth, test and connection child fragments
 * into their layout slots, and registers a receiver for Wi-Fi and connectivity broadcasts. The
 * receiver keeps the Wi-Fi switch in step with WifiManager, and tapping the switch asks
 * WifiManager to change the Wi-Fi state. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so it lives only as long as the view.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.europa.ec.netbravo.R;

import java.util.Map;

public class MainStatusFragment extends Fragment {

    /**
     * Tag for log messages, taken from the simple class name.
     */
    private static final String LOG_TAG = MainStatusFragment.class.getSimpleName();
    /**
     * Main activity's callbacks implementator
     */
    private OnMainStatusFragmentInteractions listener;

    /**
     * Null until onViewCreated finds the switch, and null again after onDestroyView.
     */
    private wifiStateReceiver wifistateReceiver;
    public MainStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The cast comes first, so an activity that does not implement the interface makes the
        // catch below skip the child fragments and the receiver as well.
        super.onViewCreated(view, savedInstanceState);

        try {

            // Instantiate activity listener's callbacks
            listener = (OnMainStatusFragmentInteractions) getActivity();

            // Runs here rather than in the constructor because the placeholder ids only exist once
            // onCreateView has inflated the layout.
            setupFragments();

            // Register to Broadcast wifi channel changes
            IntentFilter statusFilter = new IntentFilter();
            statusFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            statusFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            statusFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            statusFilter.addAction("android.net.wifi.");

            View rootView = getView();
            if (rootView != null) {

                SwitchCompat wifiStateWdg = (SwitchCompat) rootView.findViewById(R.id.wifi_check_enable_disable);

                if (wifiStateWdg != null) {
                    wifistateReceiver = new wifiStateReceiver(wifiStateWdg, getActivity());
                    // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while
                    // system broadcasts such as these still reach it.
                    requireActivity().registerReceiver(wifistateReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED);
                }
            }

        } catch (ClassCastException ex) {
            Log.e(LOG_TAG, "Main activity must implement OnMainStatusFragmentInteractions");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the real Wi-Fi state when the fragment returns, since broadcasts may have been
        // missed while it was paused.
        wifistateReceiver.setWifiCheckBoxState(getActivity());
    }

    @Override
    public void onDestroyView() {
        if (wifistateReceiver != null) {
            // Unregistered before the view goes away so no broadcast touches a detached switch.
            // Nulling the field stops a second unregister, which would throw.
            requireActivity().unregisterReceiver(wifistateReceiver);
            wifistateReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds each child fragment, configures it, and adds them all in one transaction on the child
     * fragment manager so they are torn down with this fragment.
     */
    private void setupFragments() {
        // Setup Wifi fragments
        WifiGraphFragment wifiGraph5 = new WifiGraphFragment();
        // Both graphs run in compact mode, and a click anywhere on one is forwarded to the
        // activity for its band. SSID selection is ignored on this screen.
        wifiGraph5.setBandMode(WifiGraphFragment.BandMode.GHz5);
        wifiGraph5.setFullMode(false);
        wifiGraph5.setEventsListener(new WifiGraphFragment.WifiGraphFragmentEventsListener() {
            @Override
            public void onEntireGraphClicked() {
                listener.onWifi5GClicked();
            }

            @Override
            public void onSSSIDSelected(String SSIDSelected, Map<String, ScanResult> scanResults) {
                // No need for child activity's callbacks
            }
        });

        WifiGraphFragment wifiGraph2p4 = new WifiGraphFragment();
        wifiGraph2p4.setBandMode(WifiGraphFragment.BandMode.GHz2p4);
        wifiGraph2p4.setFullMode(false);
        wifiGraph2p4.setEventsListener(new WifiGraphFragment.WifiGraphFragmentEventsListener() {
            @Override
            public void onEntireGraphClicked() {
                listener.onWifi2p4GClicked();
            }

            @Override
            public void onSSSIDSelected(String SSIDSelected, Map<String, ScanResult> scanResults) {
                // No need for child activity's callbacks
            }
        });

        // Setup mobile network name
        MobileNetworkSignalAndNameFragment mobnetNameSignalFrag = new MobileNetworkSignalAndNameFragment();
        // Passes the activity callbacks down so that tapping the mobile network area can call
        // showCellInfo.
        mobnetNameSignalFrag.setListener(listener);

        // Setup bluetooth fragment
        BluetoothIndicatorFragment bluetoothFrag = new BluetoothIndicatorFragment();

        // Setup test control fragment
        TestControlFragment testControlFrag = new TestControlFragment();

        // Setup test latency
        TestSpeedFragment testSpeedFrag = new TestSpeedFragment();

        // Setup graph fragment
        GraphSpeedFragment graphSpeedFrag = new GraphSpeedFragment();

        // Setup test results fragment
        TestResultsFragment ttestResFrag = new TestResultsFragment();
        ttestResFrag.registerDefaultDataToBeShown(getActivity());

        // Setup actual connection information fragment
        ActualConnectionFragment actualConnectionFrag = new ActualConnectionFragment();

        // Add fragments
        FragmentManager fragman = this.getChildFragmentManager();

        // replace rather than add, so a recreated view shows one fragment per slot instead of
        // stacking duplicates.
        fragman
                .beginTransaction()
                .replace(R.id.ss_mobileNetwork, mobnetNameSignalFrag)
                .replace(R.id.ss_bluetooth, bluetoothFrag)
                .replace(R.id.ss_testcontrol_placeholder, testControlFrag)
                .replace(R.id.ss_testSpeed_placeholder, testSpeedFrag)
                .replace(R.id.ss_graph_placeholder, graphSpeedFrag)
                .replace(R.id.ss_testResults_placeholder, ttestResFrag)
                .replace(R.id.ss_wifi_Graph_2, wifiGraph2p4)
                .replace(R.id.ss_wifi_Graph, wifiGraph5)
                .replace(R.id.ss_actualconnection, actualConnectionFrag)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_status_screen, container, false);
    }

    /**
     * Callbacks the host activity must implement. The two Wi-Fi ones come from graph clicks here,
     * and showCellInfo comes from the mobile network fragment.
     */
    public interface OnMainStatusFragmentInteractions {

        void onWifi5GClicked();
        void onWifi2p4GClicked();

        void showCellInfo();

        void showDetailConnectionInfo();

        void showDetailedSpeedMeasurements();
    }

    /**
     * Ties the Wi-Fi switch to the system Wi-Fi state: each broadcast or explicit call re-reads
     * WifiManager and sets the switch to match.
     */
    private class wifiStateReceiver extends BroadcastReceiver{

        private final SwitchCompat checkBoxWifiState;
        private final Context context;

        public wifiStateReceiver(SwitchCompat wifiStateWdg, Context context) {
            checkBoxWifiState=wifiStateWdg;
            this.context=context;
            // Sets the switch to the current state right away, so it is correct before the first
            // broadcast arrives.
            setWifiCheckBoxState(context);
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            checkBoxWifiState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A SwitchCompat toggles itself before the click listener runs, so isChecked
                    // already holds the state the user asked for. Any later broadcast or onResume
                    // resets the switch to whatever the system actually reports.
                    wifi.setWifiEnabled(((SwitchCompat) v).isChecked());
                }
            });

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every filtered action gets the same handling: the intent is not inspected, only the
            // current state is read.
            setWifiCheckBoxState(context);
        }

        public void setWifiCheckBoxState(Context context) {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            checkBoxWifiState.setChecked(wifi.isWifiEnabled());
        }
    }
}
