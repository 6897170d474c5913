/*
 * Shows a short label for the current network: the SSID on Wi-Fi, the operator and network type on
 * mobile, or a disconnected text. When the view is created, the fragment registers with the
 * ServiceManager taken from the application context, and it unregisters in onDestroyView. Received
 * messages are ignored. The label is computed once each time the view is created and is not
 * refreshed afterwards.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.CompleteWifiInfo;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;

public class ActualConnectionFragment extends Fragment implements ServiceManager.IServiceMessagesReceiver
{
	protected static final String LOG_TAG = "netBravo connection";
	
	private ConnectivityManager conMgr;
	private View view;
	private TextView textViewConnectionDetail;
	private ServiceManager serviceManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.actionview_connection, container, false);

		// Registration happens first, and initializeFragmentContents must run before
		// updateInternetConnection because it sets conMgr and the text view.
		connectToService();

		initializeFragmentContents();
		updateInternetConnection();

		textViewConnectionDetail = (TextView)view.findViewById(R.id.txt_connection_info);
		
		return view;
	}
	
	protected void initializeFragmentContents()
	{
		// initialize connection manager :
		conMgr = (ConnectivityManager)getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);

		// get control to manipulate :
		textViewConnectionDetail = (TextView)view.findViewById(R.id.txt_connection_info);
		textViewConnectionDetail.setText("-");
	}
	
	private void updateInternetConnection()
	{
	    String netInfo = "";
	    
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    
	    if(activeNetwork != null)
	    {
	        // Network types other than Wi-Fi and mobile leave netInfo empty, so the label becomes
	        // blank.
	        if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
	        {
				CompleteWifiInfo wifiInfo = new CompleteWifiInfo(getActivity());
				// The SSID arrives in quotes, so "\"HomeNet\"" is shown as HomeNet.
				netInfo = wifiInfo.getSSID().replace("\"","");
	        }
	        else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
	        {
	        	// mobile network
				TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
				// obtain operator information :
				String operator = telephonyManager.getNetworkOperatorName();
				
				// Without READ_PHONE_STATE the method returns early, leaving the "-" set by
				// initializeFragmentContents.
				if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
				{
					return;
				}
				
				netInfo = operator + " " + TelephonyHelper.getAlphaNetworkTypes(getActivity(), telephonyManager.getNetworkType(), true);
			}
	    }
	    else
	    {
	    	netInfo = " " + getString(R.string.fragment_connection_disconnected);
	    }

		// Labels longer than 21 characters become their first 13 characters plus "..": a
		// 25-character label shrinks to 15 characters. Labels of 14 to 21 characters stay whole.
		if(netInfo.length() > 21) netInfo = netInfo.substring(0, 13) + "..";
	    
        textViewConnectionDetail.setText(netInfo);
	}
	
	private void connectToService()
    {
		try
		{
			// The application context must implement IApplicationBindedToService, or the cast
			// failure is logged. A null service manager throws at addServiceMessagesReceiver,
			// which leaves serviceManager null so onDestroyView skips removal.
			IApplicationBindedToService service = (IApplicationBindedToService)getActivity().getApplicationContext();
			serviceManager = service.getServiceManager();
			serviceManager.addServiceMessagesReceiver(this);
		}
		catch(ClassCastException e)
		{
			Log.e(LOG_TAG, "activity is not implementing IActivityBindedToService : no connection to service available");
		}
		catch(NullPointerException e)
		{
			Log.e(LOG_TAG, "activity does not have a service binded : no connection to service available");
		}
    }

	@Override
	public void onDestroyView()
	{
		// The next onCreateView registers again.
		if (serviceManager != null)
		{
			// Setting the field to null keeps a second onDestroyView from removing the receiver
			// again.
			serviceManager.removeServiceMessagesReceiver(this);
			serviceManager = null;
		}
		super.onDestroyView();
	}

	/**
	 * Service messages are accepted but have no effect on this view.
	 */
	@Override
	public void onMessageReceived(Message msg)
	{
		
	}	


}
