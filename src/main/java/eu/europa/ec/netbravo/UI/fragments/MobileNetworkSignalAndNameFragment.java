/*
 * Shows the mobile operator name and signal level in a small clickable panel. Once the service
 * connection of the base class is ready, it sends two requests, message codes 4 and 3. The replies
 * come back through onMessageReceived and update the text and the level bar. Widgets are looked up
 * lazily and cached, and a tap on the panel asks the host to show cell details.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.telephony.CellSignalStrength;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.glib.PowerLevelBar;

import java.util.List;

public class MobileNetworkSignalAndNameFragment extends ServiceConnectedFragment implements View.OnClickListener {

    private PowerLevelBar signalLevelWdg;
    private TextView mobileNetworkNameWdg;
    /**
     * Set by the parent status fragment. Left null, a click does nothing.
     */
    private MainStatusFragment.OnMainStatusFragmentInteractions listener;

    public MobileNetworkSignalAndNameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mobile_signal_name, container, false);
        // The whole panel is the click target, not only the text or the bar.
        rootView.setOnClickListener(this);
        // The cached widget references are cleared on each new view, so the getters look them up
        // again in the new layout and never return views from a destroyed one.
        signalLevelWdg = null;
        mobileNetworkNameWdg = null;

        return rootView;
    }

    public void setListener(MainStatusFragment.OnMainStatusFragmentInteractions callbacks) {
        this.listener = callbacks;
    }

    @Override
    public void onMessageReceived(Message msg) {

        // Replies can arrive after the fragment has detached; without an activity the resources
        // and system services below are unavailable.
        if (getActivity() == null || getActivity().getApplicationContext() == null) {
            // If this activity is being destroyed
            return;
        }

        switch (msg.what) {
            case 3: // Signal strengths changed
                // Only the first entry of the list is shown. A null or empty list leaves the bar
                // unchanged.
                List<CellSignalStrength> strengths = (List<CellSignalStrength>) msg.obj;

                if (strengths != null && strengths.size() > 0) {
                    showStrenght(strengths.get(0));
                }

                break;

            case 4: // Service state changed
                // arg1 carries the mobile network type, which is used to build the prefix for the
                // name.
                showState((ServiceState) msg.obj, msg.arg1);
                break;
        }

    }

    @Override
    protected void initializeFragmentContents(View rootView, Activity hostingActivity) {
        // Request the current service state and signal strengths
        sendMessageToService(Message.obtain(null, 4, null));
        sendMessageToService(Message.obtain(null, 3, null));
    }

    protected void showStrenght(CellSignalStrength cellSignalStrength) {

        if (cellSignalStrength != null) {
            TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // CellSignalStrength.getLevel gives a value from 0 to 4.
            int iLevel = cellSignalStrength.getLevel();

            PowerLevelBar widget = getPowerLevelBar();
            if (widget != null) {

                // Arrange the level to the visible range
                int newLevel = 17 + iLevel * (widget.getMaxLevel() - 17) / 4;
                widget.setLevel(newLevel);
            }
        }

    }

    protected void showState(ServiceState serviceState, int mobileNetworkType) {

        if (serviceState == null) {
            return;
        }

        // The name is only updated when both location permissions are granted; otherwise the text
        // keeps its old value.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Falls back from the long operator name to the short one, then to a localized
            // "unknown" string, so the text is never null.
            String mobilenetName = serviceState.getOperatorAlphaLong();

            if (mobilenetName == null) {

                mobilenetName = serviceState.getOperatorAlphaShort();

                if (mobilenetName == null) {
                    mobilenetName = getResources().getString(R.string.unknown_operator);
                }
            }

            // Add mobile network classification.
            String mobileNetworkTypeString = TelephonyHelper.getMobileNetworkClass(getActivity(), mobileNetworkType);
            // The class is prefixed unless the helper returns "unknown". For example, if it
            // returns "4G", the text becomes "4G " followed by the operator name.
            if (!mobileNetworkTypeString.equals("unknown")) {
                mobilenetName = mobileNetworkTypeString + " " + mobilenetName;
            }

            // Show the network title
            TextView rootView = getMobileNetworkName();
            if (rootView != null) {
                rootView.setText(mobilenetName);
            }
        }
    }

    /**
     * Looked up on first use and then cached. Returns null while the fragment has no view.
     */
    protected PowerLevelBar getPowerLevelBar() {

        if (signalLevelWdg == null && getView() != null) {
            signalLevelWdg = (PowerLevelBar) getView().findViewById(R.id.msn_signal_strength);
        }
        return signalLevelWdg;
    }


    protected TextView getMobileNetworkName() {

        if (mobileNetworkNameWdg == null && getView() != null) {
            mobileNetworkNameWdg = (TextView) getView().findViewById(R.id.msn_mobile_network_name);
        }
        return mobileNetworkNameWdg;
    }

    /**
     * Identifies the current service
     *
     * @return the service name
     */
    @Override
    protected String identifyThis() {

        // Uses the fully qualified class name, so every fragment class reports a different
        // identity.
        return this.getClass().getName();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.showCellInfo();
        }
    }
}
