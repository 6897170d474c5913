/*
 * Fills the network panel. Connection state and activity are set directly on the caller's thread.
 * Address, gateway, netmask, DHCP, lease and DNS values are gathered by a background task, which
 * also asks a remote service for the external address and derives a NAT label from it. The parent
 * screen calls updateNetInfo on each connection event, updateNetFixedInfo on a type change and
 * clean when no network remains. Text writes are posted to each TextView, so the background task
 * can use the same helper.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.NetworkHelper;
import eu.europa.ec.netbravo.common.helpers.NetworkInterfaceInfo;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.GetNetworkInformationResponse;

public class ConnectionDetailInfoNetwork extends Fragment {
    private final String lastCheck = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_detail_network, container, false);

        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting the panel launches two background collections, one here and one inside
        // updateNetInfo.
        CollectNetinfoInBackground task = new CollectNetinfoInBackground();
        task.execute(getActivity(), this);
        updateNetInfo(getActivity());
    }

    public void updateNetInfo(Context context) {
        // A null context, possible when the parent is detached, skips the whole update.
        if (context != null) {
            CollectNetinfoInBackground task = new CollectNetinfoInBackground();
            // Addresses are filled in the background; the state and activity below are read from
            // the active network on the calling thread.
            task.execute(context, this);

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info != null) {
                defaultSetText(R.id.txt_network_state_value, info.isConnected() ? context.getResources().getString(R.string.fragment_detail_network_state_connected) : context.getResources().getString(R.string.fragment_detail_network_state_notconnected));
                defaultSetText(R.id.txt_network_activity_value, NetworkHelper.getStringActivity(context, info));
            }
        }
    }

    public void updateNetFixedInfo(Context context) {
        CollectNetinfoInBackground task = new CollectNetinfoInBackground();
        task.execute(context, this);
    }

    /**
     * Static, so the context and the fragment are passed as the first and second arguments and
     * cast back inside doInBackground.
     */
    private static class CollectNetinfoInBackground extends AsyncTask<Object, Integer, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... rPrm) {
            synchronized (this) {
                Context currentContext = (Context) rPrm[0];
                ConnectionDetailInfoNetwork currentFragment = (ConnectionDetailInfoNetwork) rPrm[1];
                if (currentContext != null) {

                    NetworkInterfaceInfo networkInterfaceInfo = new NetworkInterfaceInfo(currentContext);

                    // The panel is filled only when the combined address check is not empty.
                    if (!"".equals(currentFragment.getCheck(networkInterfaceInfo))) {

                        // Kept in a local so that the response listener below can compare it with
                        // the external address.
                        String localIP = networkInterfaceInfo.getIPAddress(true);
                        currentFragment.defaultSetText(R.id.txt_network_localip_value, localIP);
                        currentFragment.defaultSetText(R.id.txt_network_gwip_value, networkInterfaceInfo.getGateway());
                        // A null netmask shows the not-available string instead.
                        if (networkInterfaceInfo.getNetMask() == null) {

                            currentFragment.defaultSetText(R.id.txt_network_netmask_value, currentContext.getResources().getString(R.string.detail_not_available));

                        } else {

                            currentFragment.defaultSetText(R.id.txt_network_netmask_value, networkInterfaceInfo.getNetMask());
                        }

                        currentFragment.defaultSetText(R.id.txt_network_dhcp_value, networkInterfaceInfo.getDhcpServerAddress());
                        currentFragment.defaultSetText(R.id.txt_network_lease_value, String.valueOf(networkInterfaceInfo.getLeaseDuration()));

                        currentFragment.defaultSetText(R.id.txt_network_dns1_value, networkInterfaceInfo.getNativeDNS1());
                        currentFragment.defaultSetText(R.id.txt_network_dns2_value, networkInterfaceInfo.getNativeDNS2());

                        Functional.Instance(currentContext).GetNetworkInformationResponseAsync(new Response.Listener<GetNetworkInformationResponse>() {
                            @Override
                            public void onResponse(GetNetworkInformationResponse response) {

                                String externIP;
                                // Uses the reported address first and falls back to the user
                                // address when it is null or empty.
                                if ((response.reportedip != null) && (response.reportedip.length() > 0)) {
                                    externIP = response.reportedip;
                                } else {
                                    externIP = response.useraddress;
                                }
                                currentFragment.defaultSetText(R.id.txt_network_externapip_value, externIP);
                                if (externIP.equalsIgnoreCase(localIP)) {
                                    currentFragment.defaultSetText(R.id.txt_network_natstatus_value, "Not Natted");
                                } else {
                                    currentFragment.defaultSetText(R.id.txt_network_natstatus_value, "Natted");
                                }
                            }

                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // A failed request still writes both fields, so values from an
                                // earlier network do not stay on screen.
                                currentFragment.defaultSetText(R.id.txt_network_externapip_value, "0.0.0.0");
                                currentFragment.defaultSetText(R.id.txt_network_natstatus_value, "n.a.");
                            }

                        });
                    }
                }
            }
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

    public String getCheck(NetworkInterfaceInfo networkInterfaceInfo) {

        // Signature of the current addressing; a null part becomes the text "null" in the
        // concatenation.
        return networkInterfaceInfo.getIPAddress(true) + networkInterfaceInfo.getGateway() + networkInterfaceInfo.getNativeDNS1();
    }

    public void clean() {

        defaultSetText(R.id.txt_network_localip_value, "");
        defaultSetText(R.id.txt_network_gwip_value, "");
        defaultSetText(R.id.txt_network_netmask_value, "");
        defaultSetText(R.id.txt_network_dhcp_value, "");
        defaultSetText(R.id.txt_network_lease_value, "");
        defaultSetText(R.id.txt_network_dns1_value, "");
        defaultSetText(R.id.txt_network_dns2_value, "");
        defaultSetText(R.id.txt_network_externapip_value, "");
        // Clears the address fields and marks the state as having no data connection.
        defaultSetText(R.id.txt_network_state_value, "No data connection!");
        defaultSetText(R.id.txt_network_activity_value, "");
    }

    private void defaultSetText(final int TextViewId, final String value) {
        TextView guiObject = null;
        if (getView() != null)
            guiObject = getView().findViewById(TextViewId);

        if (guiObject != null) {
            TextView tv = guiObject;
            // Writes are posted to the view's own thread because doInBackground calls this method
            // off the main thread.
            guiObject.post(new Runnable() {
                @Override
                public void run() {
                    tv.setText(value);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
