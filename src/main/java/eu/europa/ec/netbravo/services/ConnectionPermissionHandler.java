/*
 * Decides whether collected data may be uploaded now, based on the upload settings and the
 * device's current network connections. canSendData first checks the upload switch, then maps the
 * configured network name onto a ConnectionType and passes it to isNetworkAvailable. That method
 * scans every network reported by the ConnectivityManager for one that is connected and acceptable
 * for that type.
 */
package eu.europa.ec.netbravo.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectionPermissionHandler {
	/*
	 * Class to verify if the connection type is allowed by configuration
	 * 
	 * Receives the network from where connection is allowed, and configuration
	 */

	public enum ConnectionType {
		/**
		 * Mobile3G accepts every network Wifi accepts, plus a type 0 network whose subtype is3g
		 * recognises; All accepts any connected network.
		 */
		Wifi, Mobile3G, All;
	}


	private final Context context;
	private final UploaderServiceConfiguration configuration;

	public ConnectionPermissionHandler(Context context, UploaderServiceConfiguration configuration) {
		this.context = context;
		this.configuration = configuration;
	}

	public boolean canSendData() {
		if(!configuration.isUploadEnabled())
			return false;
		//get the network from where connection is allowed, and the configuration of upload
		ConnectionType connectionTypeRequired = ConnectionType.Wifi;

		// An unrecognised value keeps the Wifi default, and matching ignores case, so "wifi3g"
		// selects Mobile3G. The value must be non-null, because equalsIgnoreCase is called on it.
		if ( configuration.getNetworkRequired().equalsIgnoreCase( "WIFI" ) ) {
			connectionTypeRequired = ConnectionType.Wifi;
		}

		if ( configuration.getNetworkRequired().equalsIgnoreCase( "WIFI3G" ) ) {
			connectionTypeRequired = ConnectionType.Mobile3G;
		}

		if ( configuration.getNetworkRequired().equalsIgnoreCase( "ALL" ) ) {
			connectionTypeRequired = ConnectionType.All;
		}

		return isNetworkAvailable( connectionTypeRequired );
	}

	public boolean isNetworkAvailable( final ConnectionType connectionTypeRequired ) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if ( connectivityManager == null )
			return false;

		// Returns at the first connected network that fits the required type, so the order of the
		// array does not matter; a null array or no match gives false.
		final NetworkInfo[] allAvailableNetworks = connectivityManager.getAllNetworkInfo();

		if ( allAvailableNetworks != null ) {
			for (NetworkInfo currentNetwork : allAvailableNetworks) {
				final int networkType = currentNetwork.getType();
				final int networkSubType = currentNetwork.getSubtype();

				if ( connectionTypeRequired == ConnectionType.All
						&& currentNetwork.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				} else if (connectionTypeRequired == ConnectionType.Mobile3G
						&& ((networkType == 0 && is3g( networkSubType )) || networkType == 1 || networkType == 6 )
						&& currentNetwork.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				} else if (connectionTypeRequired == ConnectionType.Wifi && (networkType == 1 || networkType == 6 )
						&& currentNetwork.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;
	}

    /**
     * True only for the seven listed TelephonyManager subtypes, so a type 0 network with any other
     * subtype, such as LTE, does not satisfy Mobile3G.
     */
    private boolean is3g(int networkSubType) {
        return networkSubType == TelephonyManager.NETWORK_TYPE_UMTS
        || networkSubType == TelephonyManager.NETWORK_TYPE_CDMA
        || networkSubType == TelephonyManager.NETWORK_TYPE_HSDPA
        || networkSubType == TelephonyManager.NETWORK_TYPE_HSPA
        || networkSubType == TelephonyManager.NETWORK_TYPE_HSUPA
        || networkSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
        || networkSubType == TelephonyManager.NETWORK_TYPE_EVDO_A;
    }
}
