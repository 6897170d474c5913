/*
 * Contract for a measurement session: it builds telephony and Wi-Fi signal sources from a location
 * and device time, and holds the sources it is given. It tracks the latitude and longitude bounds
 * of the locations passed to it, and carries device, software and network operator details. It
 * also records upload status and the session id assigned by the remote server, and reports its
 * state as one of the SESSION_STATE_ integers.
 */
package eu.europa.ec.netbravo.domain.interfaces;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;

import java.util.List;

public interface IMeasureSession {

	/**
	 * State values for getSessionState; the sequence jumps from 2 to 4, so compare with these
	 * constants rather than assuming consecutive numbers.
	 */
	public static final int SESSION_STATE_NEW = 0;

	public static final int SESSION_STATE_RUNNING = 1;

	public static final int SESSION_STATE_PAUSED = 2;

	public static final int SESSION_STATE_FINISHED = 4;

	
	ISignalSource createTelephonySource(Location location, long deviceTime,
			TelephonyManager tm, int dbm, Context context);

	ISignalSource createWifiSource(Location location, long deviceTime,
			String ssid, String mac, String brand);

	/**
	 * Feeds a location into the bounds that the four getMin/getMax accessors below read.
	 */
	boolean updateMinMaxLocation(Location location);

	List<ISignalSource> getSources();

	ISignalSource AddSource(ISignalSource source) throws Exception;

	ISignalSource AddSource(ISignalSource source, boolean saveSource)
			throws Exception;

	void Stop() throws Exception;

	public long getSessionId();

	public String getDeviceId();

	public String getUniqueId();

	public long getBeginningTimeSession();

	public long getEndTimeSession();

	public String getOperatingSystemVersion();

	public double getMaxLocationLatitude();

	public double getMaxLocationLongitude();

	public double getMinLocationLatitude();

	public double getMinLocationLongitude();

	/**
	 * Argument order is maximum latitude, maximum longitude, then minimum latitude, minimum
	 * longitude.
	 */
	public void setMinMaxLocation(double maxLatitude, double maxLongitude,
			double minLatitude, double minLongitude);

	public long getTotMeasures();

	public List<ISignalSource> getTelephonySources();

	public List<ISignalSource> getWifiSources();

	/**
	 * Upload flag for the session itself, separate from getIsSourcesSended below, which covers its
	 * sources.
	 */
	boolean getIsSessionSended();

	void setIsSessionSended(boolean isSended);

	public long getServerSessionId();

	public void setServerSessionId(long sendedId);

	public void setDeviceId(String deviceId);

	public void setCreatedBySoftwareCode(String createdBySoftwareCode);

	public void setCreatedBySoftwareVersion(String createdBySoftwareVersion);

	public void setOperatingSystemVersion(String operatingSystemVersion);

	public String getCreatedBySoftwareCode();

	public String getCreatedBySoftwareVersion();

	public int getSessionState();

	public String getNetworkOperator();

	public void setNetworkOperator(String networkOperator);

	public String getNetworkOperatorName();

	public void setNetworkOperatorName(String networkOperatorName);

	public String getCountryIso();

	public void setCountryIso(String countryIso);
	
	public List<ISignalSource> getLastMeasuredSources(long time);

	boolean getIsSourcesSended();

	boolean SaveSession();
}
