package eu.europa.ec.netbravo.UI.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.CompleteWifiInfo;
import eu.europa.ec.netbravo.databinding.FragmentDetailWifiBinding;

/**
 * Wi-Fi detail panel: the access point's fixed data (SSID, BSSID, MAC, hidden SSID, security,
 * frequency and channel) is reloaded when the access point changes, the link speed on every
 * update.
 */
public class ConnectionDetailInfoWifi extends Fragment {
    private FragmentDetailWifiBinding binding;

    public ConnectionDetailInfoWifi() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDetailWifiBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fields are filled as soon as the view is visible, before any connection message
        // arrives.
        updateWifiFixedInfo(getActivity());
        updateWifiInfo(getActivity());
    }

    /**
     * Returns without changes when no context or no view is there, for example when the fragment
     * is detached.
     */
    public void updateWifiInfo(Context context) {
        if (context != null && binding != null) {
            // A new CompleteWifiInfo on each call, so the values are the current ones.
            CompleteWifiInfo wifiInfo = new CompleteWifiInfo(context);

            // A negative link speed means the speed is unknown.
            int linkSpeed = wifiInfo.getLinkSpeed();
            binding.txtWifiSpeedValue.setText(linkSpeed >= 0 ? linkSpeed + " Mb/s" : " - ");
        }
    }

    public void updateWifiFixedInfo(Context context) {
        if (context != null && binding != null) {
            CompleteWifiInfo wifiInfo = new CompleteWifiInfo(context);

            // Surrounding quotes are removed from the SSID.
            String ssid = wifiInfo.getSSID();
            // Every double quote is removed, not only the outer ones: "\"home\"" becomes home.
            binding.txtWifiSsidValue.setText(ssid != null ? ssid.replace("\"", "") : "");
            binding.txtWifiBssidValue.setText(wifiInfo.getBSSID());
            binding.txtWifiMacValue.setText(wifiInfo.getMacAddress());
            // The hidden-SSID flag is shown as the localized Yes or No.
            binding.txtWifiHiddenbssidValue.setText(wifiInfo.getHiddenSSID() ? context.getString(R.string.generalYes) : context.getString(R.string.generalNo));

            // Empty when the access point is not among the scan results.
            String capabilities = wifiInfo.getCapabilities();
            binding.txtWifiCapabilitiesValue.setText(!"".equals(capabilities) ? capabilities : context.getString(R.string.detail_not_available));

            int frequency = wifiInfo.getFrequency();
            // Zero or negative means unknown and shows " - "; 2437 shows "2437 MHz".
            binding.txtWifiFrequencyValue.setText(frequency > 0 ? frequency + " MHz" : " - ");
            int channel = wifiInfo.getChannel();
            // Channel 0 or less shows " - ".
            binding.txtWifiChannelValue.setText(channel > 0 ? String.valueOf(channel) : " - ");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates that arrive after the view is destroyed are ignored.
        binding = null;
    }
}
