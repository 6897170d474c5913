/*
 * Wi-Fi extension of ISignalSource adding MAC address, BSSID, SSID, capabilities text and an int
 * network id, each with a getter and setter.
 */
package eu.europa.ec.netbravo.domain.interfaces;

public interface IWifiSourceDetail extends ISignalSource {

	public String getMacAddress();

	public void setMacAddress(String macAddress);

	public String getBssid();

	public void setBssid(String bssid);

	public String getSsid();

	public void setSsid(String ssid);

	public String getCapabilities();

	public void setCapabilities(String capabilities);
	
	public int getNetworkId();

	public void setNetworkId(int networkId);

}
