/*
 * Hosts the connection detail screen. It always adds the device panel, adds a network panel when a
 * network is active, and puts the Wi-Fi, cellular or no-connection panel in the detail slot based
 * on the active network type. Messages from the connected service then drive updates. Connection
 * events re-check the active network, swap the detail panel when its type changes and refresh
 * fixed values only when the network key changes, while signal messages go straight to the
 * cellular panel. The display field records which panel is showing and gates all message handling.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.telephony.CellSignalStrength;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.CompleteCellularInfo;
import eu.europa.ec.netbravo.common.helpers.CompleteWifiInfo;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

import java.util.List;

public class ConnectionDetailInfoMain extends ServiceConnectedFragment {

    /**
     * Tracks what the detail slot shows; notInitialized means initFragments has not chosen a type,
     * so incoming messages are ignored.
     */
    private enum displayType {
        notInitialized, initialized, none, wifi, cellular
    }

    private displayType display = displayType.notInitialized;
    private ConnectivityManager conMgr;
    private ConnectionDetailInfoNetwork infoNetwork;
    private ConnectionDetailInfoWifi infoWifi;
    private ConnectionDetailInfoCellular infoCellular;
    private ConnectionDetailInfoNoConnection infoNoConnection;
    private final String TAG = "ConnectionDetailInfoMain";
    /**
     * Key of the network whose fixed values were last shown. One field serves both Wi-Fi and
     * cellular, so switching between them changes the key and forces a fixed-info refresh.
     */
    private String fixedInfokey;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_details, container, false);

        // The commit in finally runs even if setup fails, so any panels added before the error
        // still appear.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        try {

            //populate wrapper
            conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            infoNetwork = new ConnectionDetailInfoNetwork();

            //placeholders
            transaction.add(R.id.dt_device_placeholder, new ConnectionDetailInfoDevice());

            //during init get them all
            infoCellular = new ConnectionDetailInfoCellular();
            infoWifi = new ConnectionDetailInfoWifi();
            infoNoConnection = new ConnectionDetailInfoNoConnection();

            initFragments(transaction);

        } catch (Exception ex) {
            Toast.makeText(getActivity(), "error loading detail! ", Toast.LENGTH_LONG).show();
            SmartDebugUtils.logError(TAG, "Error loading details " + ex.getLocalizedMessage(), ex);
        } finally {
            transaction.commit();
        }

        return result;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initializeFragmentContents(View fragmentView, Activity parent) {
    }

    @Override
    public void onMessageReceived(Message inMessage) {

        // Messages that arrive before the first panels were chosen are dropped.
        if (display != displayType.notInitialized) {
            switch (inMessage.what) {
                // connection info updates and connection events
                case 1:
                case 2:
                case 4:
                case 2001:
                    updateConnectionDetail(getActivity());
                    break;
                // cell strength update
                case 3:
                    // Only the first measurement in the list is used; a null or empty list changes
                    // nothing.
                    List<CellSignalStrength> cellSignalMeasures = (List<CellSignalStrength>) inMessage.obj;
                    int[] valuesToReport;
                    if ((cellSignalMeasures != null) && (cellSignalMeasures.size() > 0)) {
                        CellSignalStrength cellSignalStrength = cellSignalMeasures.get(0);
                        valuesToReport = TelephonyHelper.getCellStrenghtInfo(getActivity().getApplicationContext(), cellSignalStrength);
                        infoCellular.updateCellularStrength(getActivity(), valuesToReport);
                    }
                    break;
            }
        }
    }

    private void initFragments(FragmentTransaction transaction) {
        try {
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

            // With an active network of a type other than Wi-Fi or mobile, the network panel is
            // added but the detail slot stays empty and display stays notInitialized.
            if (networkInfo != null) {
                transaction.add(R.id.dt_network_placeholder, infoNetwork);
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    transaction.add(R.id.dt_detail_placeholder, infoWifi);
                    display = displayType.wifi;

                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                    transaction.add(R.id.dt_detail_placeholder, infoCellular);
                    display = displayType.cellular;

                }
            } else {
                transaction.add(R.id.dt_detail_placeholder, infoNoConnection);
                display = displayType.none;
            }
            // An empty key never equals a Wi-Fi key, which always starts with "WIFI-", so the
            // first Wi-Fi update fills in its fixed values.
            fixedInfokey = "";

        } catch (Exception ex) {
            SmartDebugUtils.logError(TAG, "Error loading details " + ex.getLocalizedMessage(), ex);
        }


    }

    private String getWifiKey(Context context) {
        CompleteWifiInfo wifi = new CompleteWifiInfo(context);

        // The key is built from the access point BSSID, so moving to another access point counts
        // as a change even on the same network.
        return "WIFI-" + wifi.getBSSID();
    }

    private String getCellularKey(Context context) {
        CompleteCellularInfo cellular = new CompleteCellularInfo(context);

        return cellular.generateCellKey();
    }

    private void updateConnectionDetail(Context context) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        try {
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

            if (networkInfo != null) {
                // opened without a connection, the screen has no network panel yet
                if (!infoNetwork.isAdded()) {
                    transaction.add(R.id.dt_network_placeholder, infoNetwork);
                }
                boolean fullUpdate = false;
                // Fixed network values are re-read on a type change, e.g. display is wifi and the
                // active network is now mobile; staying on the same type refreshes only the
                // changing values.
                if ((display == displayType.initialized) || ((display != displayType.wifi) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) || ((display != displayType.cellular) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE))) {
                    fullUpdate = true;
                }
                if (fullUpdate) {
                    infoNetwork.updateNetFixedInfo(context);
                }
                infoNetwork.updateNetInfo(context);

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (display != displayType.wifi) {
                        // Uses replace because the detail slot already holds a panel from the
                        // first setup.
                        transaction.replace(R.id.dt_detail_placeholder, infoWifi);

                        display = displayType.wifi;
                    }
                    String newWifiKey = getWifiKey(context);
                    if (!fixedInfokey.equalsIgnoreCase(newWifiKey)) {
                        infoWifi.updateWifiFixedInfo(context);
                        fixedInfokey = newWifiKey;
                    }
                    infoWifi.updateWifiInfo(context);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (display != displayType.cellular) {

                        transaction.replace(R.id.dt_detail_placeholder, infoCellular);
                        display = displayType.cellular;

                    }
                    String newCellularKey = getCellularKey(context);
                    if (!fixedInfokey.equalsIgnoreCase(newCellularKey)) {
                        infoCellular.updateCellularFixedInfo(context);
                        fixedInfokey = newCellularKey;
                    }
                    infoCellular.updateCellularInfo(context);
                }
            } else {
                // Without a network the address fields are cleared, but the detail slot keeps
                // whichever panel it last held.
                infoNetwork.clean();
                display = displayType.none;

            }
        } catch (Exception ex) {
            SmartDebugUtils.logError(TAG, "Error loading details " + ex.getLocalizedMessage(), ex);
        } finally {
            try {
                // Exceptions from commit are dropped, such as the one thrown after the host's
                // state has been saved, so a late service message cannot crash the screen.
                transaction.commit();
            } catch (Exception ex2) {}
        }
    }

    @Override
    protected String identifyThis() {
        return this.getClass().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
