/*
 * Wi-Fi access-point source keyed by BSSID that holds the SSID, MAC address, capabilities and a
 * network id. The single-argument addMeasure delegates to SignalSource with the inherited
 * sourceId. updateSourceInfo merges newer SSID, MAC and network-id values from another Wi-Fi
 * source. When anything changes, it clears the sent flag and persists this source through
 * dataSource.
 */
package eu.europa.ec.netbravo.measures;

import android.location.Location;

import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.ISessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.domain.interfaces.IWifiSourceDetail;

public class WifiSource extends SignalSource implements ISignalSource, IWifiSourceDetail {

    public static final String TYPE = "WIFI";
    private String bssid;
    private String ssid;
    private String macAddress;
    private String capabilities;

    private int networkId;


    /**
     * networkId starts at -1 and macAddress stays null until updateSourceInfo or a setter supplies
     * them.
     */
    public WifiSource(final Location location, final long gpsTimeDifference, final Long serverId, final long sourceId, final ISessionDataSource sessionDataSource, final String bssid, final String ssid, final String capabilities){

        super(location, gpsTimeDifference, serverId, sourceId, sessionDataSource);

        this.networkId = -1;
        this.setBssid(bssid);
        this.setSsid(ssid);
        this.setCapabilities(capabilities);
    }

    @Override
    public long addMeasure(final IMeasure measure) {
        try {
            return addMeasure(measure, sourceId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getUniqueId() {
        return generateUniqueId(bssid);
    }

    /**
     * The key is only the prefix plus the BSSID, so a null BSSID gives "WIFI-null".
     */
    public static String generateUniqueId(final String bssid){
        return "WIFI-" + bssid;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String getCapabilities() {
        return capabilities;
    }

    @Override
    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    @Override
    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean updateSourceInfo(final ISignalSource sourceFrom) throws Exception {
        boolean needUpdate = false;

        // Any source that is not an IWifiSourceDetail is rejected with an exception before any
        // field is touched.
        if(sourceFrom instanceof IWifiSourceDetail == false)
            throw new Exception("Trying to adding/updating a non wifi measure to telephone source");

        IWifiSourceDetail fromSource = (IWifiSourceDetail)sourceFrom;
        // A null incoming SSID never overwrites the stored one. An equal string, where compareTo
        // returns 0, counts as no change.
        if(fromSource.getSsid() != null && (this.ssid == null || fromSource.getSsid().compareTo(this.ssid) != 0) ) {
            this.ssid =fromSource.getSsid();
            needUpdate = true;
        }


        // The MAC address follows the same rule: a null incoming value is ignored and an equal
        // value is no change.
        if(fromSource.getMacAddress() != null && (macAddress == null || fromSource.getMacAddress().compareTo(macAddress) != 0) ){
            //update mac address
            macAddress = fromSource.getMacAddress();
            needUpdate = true;
        }

        // Unlike the strings, any differing network id is copied, including -1.
        if(fromSource.getNetworkId() != networkId) {
            networkId = fromSource.getNetworkId();
            needUpdate = true;
        }

        // Clearing the sent flag before persisting marks the changed source as not yet sent.
        if(needUpdate) {
            this.setSended(false);
            dataSource.updateSource(this);
        }

        return needUpdate;
    }

}
