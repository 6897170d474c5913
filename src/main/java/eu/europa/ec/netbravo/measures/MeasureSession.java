/*
 * Represents one measurement session: it holds the session's metadata and geographic bounding box,
 * persists itself through the ISessionDataSource it was built with, and builds Wi-Fi and telephony
 * signal sources tied to its id. Sources are read lazily from the data source into
 * localCacheSource, guarded by localCacheSourceSync, and AddSource clears that cache when it finds
 * an existing source whose info changed. Sources added before SaveSession carry the id -1, because
 * hSessionId only takes a stored value when createNewSession returns. createTelephonySource reads
 * the current cell from TelephonyManager, preferring getAllCellInfo and switching to the legacy
 * getCellLocation when that path throws.
 */
package eu.europa.ec.netbravo.measures;

import android.content.Context;
import android.location.Location;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.domain.interfaces.IMeasureSession;
import eu.europa.ec.netbravo.domain.interfaces.ISessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;
import eu.europa.ec.netbravo.domain.interfaces.ITelephonySource;
import eu.europa.ec.netbravo.domain.interfaces.IWifiSourceDetail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MeasureSession implements IMeasureSession {

	private final String LOG_TAG = "MeasureSession";
	/**
	 * -1 marks a session not yet stored; SaveSession replaces it with the id from
	 * createNewSession, and it is stamped onto every source this session creates or adds.
	 */
	long hSessionId;
	private boolean isSessionSended = false;
	/**
	 * Stays -1 until setServerSessionId is called; it is kept apart from the local hSessionId.
	 */
	private long serverSessionId = -1L;
	/**
	 * Bounding box of the session's fixes; a 0 in any bound means unset, as updateMinMaxLocation
	 * treats it.
	 */
	private double minLocationLatitude;
	private double minLocationLongitude;
	private double maxLocationLatitude;
	private double maxLocationLongitude;
	private String networkOperatorName;
	private String countryIso;
	private String deviceId;
	private String networkOperator;
	private String operatingSystemVersion;
	private String createdBySoftwareCode;
	private String createdBySoftwareVersion;
	private long beginningTimeSession;
	private long endTimeSession;
	private int sessionState;
	private final ISessionDataSource dataSource;
	/**
	 * Passed to the data source when the source cache and the last measured sources are loaded;
	 * AddSource sets it when selectAfterAdd is true, and it starts at 0.
	 */
	private long selectedSourceId = 0;
	/**
	 * Lazy cache behind getSources; null means not loaded yet or invalidated by AddSource.
	 */
	List<ISignalSource> localCacheSource = null;
	final Object localCacheSourceSync = new Object();

	/**
	 * Copies the given values without checks; pass -1 as hSessId for a session not yet saved, so
	 * that SaveSession creates it instead of updating it.
	 */
	public MeasureSession(ISessionDataSource dataSource, String devId, String createdBySoftwareCode,
			String createdBySoftwareVersion, String countryIso, String netOpName, String netOpertor, long hSessId,
			long beginningTimeSession, long endTimeSession, boolean active) {

		this.deviceId = devId;
		this.createdBySoftwareCode = createdBySoftwareCode;
		this.createdBySoftwareVersion = createdBySoftwareVersion;
		this.dataSource = dataSource;
		this.hSessionId = hSessId;
		this.beginningTimeSession = beginningTimeSession;
		this.endTimeSession = endTimeSession;
		// 1: active session, 4: stopped session
		this.sessionState = active ? 1 : 4;
		this.countryIso = countryIso;
		this.networkOperator = netOpName;
		this.networkOperatorName = netOpertor;
	}
	
	@Override
	public String getUniqueId() {
		return String.valueOf(this.hSessionId);
	}
	
	@Override
	public List<ISignalSource> getSources() {
		try{
			// Loaded once and reused until AddSource clears it; a failed load leaves it null, so
			// the next call tries again.
			if(localCacheSource == null){
				synchronized(localCacheSourceSync){
					localCacheSource  =  dataSource.getSources(hSessionId, selectedSourceId);
				}
			}
		}catch(Exception e){
			 SmartDebugUtils.logError(LOG_TAG, "Error reading All Sources: " + e.getMessage(),  e); 
			 // Returns null on failure, unlike getLastMeasuredSources, which returns an empty
			 // list.
			 return null;
		}
		return localCacheSource;
	}
	
	public Map<String,ISignalSource> getSourcesById(String uniqueId) {
		try{			
			// Bypasses the cache and asks the data source directly, passing 0L where getSources
			// passes selectedSourceId; the map is keyed by unique id, and null comes back when the
			// lookup fails.
			return dataSource.getSourcesByUniqueId(hSessionId, uniqueId, 0L) ;
		}catch(Exception e){
			 SmartDebugUtils.logError(LOG_TAG, "Error reading Sources by id: " + e.getMessage(),  e); 
		}

		return null;
	}
	
	@Override
	public List<ISignalSource> getTelephonySources() {
		List<ISignalSource> telephonySources = new ArrayList<ISignalSource>();
		// Reads through getSources, so the first call may trigger the cache load; the filter is by
		// interface type only.
		for (ISignalSource sourceDetail : getSources()) {
			if (sourceDetail instanceof ITelephonySource) telephonySources.add(sourceDetail);
		}
		return telephonySources;
	}

	@Override
	public List<ISignalSource> getWifiSources() {
		List<ISignalSource> wifiSources = new ArrayList<ISignalSource>();
		for (ISignalSource sourceDetail : getSources()) {
			if (sourceDetail instanceof IWifiSourceDetail) wifiSources.add(sourceDetail);
		}
		return wifiSources;
	}

	@Override
	public List<ISignalSource> getLastMeasuredSources(long amount) {
		try{
			// Delegates to the data source without touching the source cache; errors are logged
			// and give an empty list.
			return dataSource.getLastMeasuredSources(hSessionId, amount, selectedSourceId );
		}catch(Exception e){
			 SmartDebugUtils.logError(LOG_TAG, "Error reading last measured source: " + e.getMessage(),  e); 
		}
		return new ArrayList<ISignalSource>();
	}

	@Override
	public void Stop() throws Exception {
		// Stamps the end with the current wall-clock time and sets state 4 before persisting, so
		// the stored record reflects the stop; an exception from updateSession reaches the caller
		// after these fields have already changed.
		endTimeSession = (new Date()).getTime();
		sessionState = 4;
		dataSource.updateSession(this);
	}

	@Override
	public final long getSessionId() {
		return hSessionId;
	}

	@Override
	public final int getSessionState() {
		return sessionState;
	}

	@Override
	public final long getBeginningTimeSession() {
		return beginningTimeSession;
	}

	@Override
	public final long getEndTimeSession() {
		return endTimeSession;
	}

	@Override
	public final boolean SaveSession() {
		try {
			// -1 means the session has never been stored, so it is created and takes the returned
			// id; any other id overwrites the stored record.
			if (hSessionId == -1) hSessionId = dataSource.createNewSession(this);
			else dataSource.updateSession(this);
		} catch (Exception e) {
			SmartDebugUtils.logError(LOG_TAG, "Error saving session " + e.getMessage(),  e); 
			return false;
		}
		// Returns true only when saving succeeded; a failure is logged and returns false.
		return true;
	}

	@Override
	public final String getCountryIso() {
		return countryIso;
	}

	@Override
	public final String getDeviceId() {
		return deviceId;
	}

	@Override
	public final String getNetworkOperatorName() {
		return networkOperatorName;
	}

	@Override
	public final String getNetworkOperator() {
		return networkOperator;
	}

	@Override
	public final String getOperatingSystemVersion() {
		return operatingSystemVersion;
	}

	@Override
	public final String getCreatedBySoftwareCode() {
		return createdBySoftwareCode;
	}

	@Override
	public final String getCreatedBySoftwareVersion() {
		return createdBySoftwareVersion;
	}

	@Override
	public final boolean getIsSessionSended() {
		return isSessionSended;
	}

	@Override
	public final boolean getIsSourcesSended() {
		// Also reports true for an empty source list, since the loop then finds nothing unsent.
		for (ISignalSource source : getSources()) {
			if (!source.isSended()) return false;
		}
		return true;
	}

	@Override
	public final long getServerSessionId() {
		return serverSessionId;
	}

	@Override
	public final double getMinLocationLatitude() {
		return minLocationLatitude;
	}

	@Override
	public final double getMinLocationLongitude() {
		return minLocationLongitude;
	}

	@Override
	public final double getMaxLocationLatitude() {
		return maxLocationLatitude;
	}

	@Override
	public final double getMaxLocationLongitude() {
		return maxLocationLongitude;
	}

	@Override
	public final boolean updateMinMaxLocation(Location location) {
		boolean output = false;
		// A null location changes nothing and returns false.
		if (location != null) {
			// A zero coordinate never changes the box; it stands for an unset bound.
			if (location.getLatitude() != 0 && this.minLocationLatitude > location.getLatitude()) {
				this.minLocationLatitude = location.getLatitude();
				output = true;
			}
			// An unset bound (0) is filled by the copy from the other bound below.
			if (location.getLongitude() != 0 && this.minLocationLongitude > location.getLongitude()) {
				this.minLocationLongitude = location.getLongitude();
				output = true;
			}
			if (location.getLatitude() != 0 && this.maxLocationLatitude < location.getLatitude()) {
				this.maxLocationLatitude = location.getLatitude();
				output = true;
			}
			if (location.getLongitude() != 0 && this.maxLocationLongitude < location.getLongitude()) {
				this.maxLocationLongitude = location.getLongitude();
				output = true;
			}
			// A bound of 0 is treated as unset. Example: after a first fix at 45.2, max becomes 45.2
			// and min is copied to 45.2; after one at -33.4, min becomes -33.4 and max is copied.
			if (minLocationLatitude == 0 && maxLocationLatitude != 0) minLocationLatitude = maxLocationLatitude;
			if (minLocationLongitude == 0 && maxLocationLongitude != 0) minLocationLongitude = maxLocationLongitude;
			if (maxLocationLatitude == 0 && minLocationLatitude != 0) maxLocationLatitude = minLocationLatitude;
			if (maxLocationLongitude == 0 && minLocationLongitude != 0) maxLocationLongitude = minLocationLongitude;
		}
		// True only when one of the four comparisons moved a bound; the copying steps above never
		// set it.
		return output;
	}

	/**
	 * Same bounding-box update as the Location overload, applied to a MeasureLocation, with the
	 * same zero-as-unset rule and the same return value.
	 */
	public final boolean updateMinMaxLocation(MeasureLocation location) {
		boolean output = false;
		if (location != null) {
			if (location.getLatitude() != 0 && this.minLocationLatitude > location.getLatitude()) {
				this.minLocationLatitude = location.getLatitude();
				output = true;
			}
			if (location.getLongitude() != 0 && this.minLocationLongitude > location.getLongitude()) {
				this.minLocationLongitude = location.getLongitude();
				output = true;
			}
			if (location.getLatitude() != 0 && this.maxLocationLatitude < location.getLatitude()) {
				this.maxLocationLatitude = location.getLatitude();
				output = true;
			}
			if (location.getLongitude() != 0 && this.maxLocationLongitude < location.getLongitude()) {
				this.maxLocationLongitude = location.getLongitude();
				output = true;
			}
			if (minLocationLatitude == 0 && maxLocationLatitude != 0) minLocationLatitude = maxLocationLatitude;
			if (minLocationLongitude == 0 && maxLocationLongitude != 0) minLocationLongitude = maxLocationLongitude;
			if (maxLocationLatitude == 0 && minLocationLatitude != 0) maxLocationLatitude = minLocationLatitude;
			if (maxLocationLongitude == 0 && minLocationLongitude != 0) maxLocationLongitude = minLocationLongitude;
		}
		return output;
	}
	
	@Override
	public void setMinMaxLocation(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
		this.minLocationLongitude = minLongitude;
		this.minLocationLatitude = minLatitude;
		this.maxLocationLongitude = maxLongitude;
		this.maxLocationLatitude = maxLatitude;
	}

	@Override
	public final void setCountryIso(String countryIso) {
		this.countryIso = countryIso;
	}
	
	@Override
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	@Override
	public final void setNetworkOperatorName(String networkOperatorName) {
		this.networkOperatorName = networkOperatorName;
	}

	@Override
	public final void setNetworkOperator(String networkOperator) {
		this.networkOperator = networkOperator;
	}

	@Override
	public final void setOperatingSystemVersion(String operatingSystemVersion) {
		this.operatingSystemVersion = operatingSystemVersion;
	}

	@Override
	public final void setCreatedBySoftwareCode(String createdBySoftwareCode) {
		this.createdBySoftwareCode = createdBySoftwareCode;
	}

	@Override
	public final void setCreatedBySoftwareVersion(String createdBySoftwareVersion) {
		this.createdBySoftwareVersion = createdBySoftwareVersion;
	}

	@Override
	public final void setIsSessionSended(boolean isSessionSended) {
		this.isSessionSended = isSessionSended;
	}

	@Override
	public final void setServerSessionId(long serverSessionId) {
		this.serverSessionId = serverSessionId;
	}

	@Override
	public long getTotMeasures() {
		long output = 0;
		try {
			// Returns 0 when the count can't be read, so a result of 0 does not prove the session
			// is empty.
			output = dataSource.getMeasureNumber(this);
		} catch (Exception e) {
			SmartDebugUtils.logError(LOG_TAG, "Error reading number of measures: " + e.getMessage(),  e); 
		}
		return output;
	}
	
	@Override
	public ISignalSource AddSource(ISignalSource source, boolean selectAfterAdd) throws Exception {
		// Sources with a null or empty unique id are returned untouched, neither stored nor
		// selected.
		if (source.getUniqueId() != null && !source.getUniqueId().equals("")){
			ISignalSource out = AddSource(source);
			// Copies the stored id onto the caller's object, which matters when AddSource handed
			// back an existing source rather than this one.
			source.setSourceId(out.getSourceId());
			if(selectAfterAdd) selectedSourceId = out.getSourceId();
		}
		// Returns the caller's object, not the existing stored one.
		return source;
	}
	
	@Override
	public ISignalSource AddSource(ISignalSource source) throws Exception {
		if (source != null && source.getUniqueId() != null && !source.getUniqueId().equals("")) {
			String uniqueSourceId = source.getUniqueId();
			Map<String, ISignalSource> sourcesListById = getSourcesById(uniqueSourceId);
			// A null map means the lookup failed; both branches are then skipped and the source is
			// returned without being stored.
			if (sourcesListById != null && sourcesListById.get(uniqueSourceId) == null) {
				source.setSessionId(hSessionId);
				// The id from createNewSource replaces the -1 that new sources start with.
				source.setSourceId(dataSource.createNewSource(hSessionId, source));
				// Appended to the cached list, which is loaded first if needed, so later reads see
				// the source without a reload.
				getSources().add(source);
			} else if (sourcesListById != null) {
				ISignalSource existingSource = sourcesListById.get(uniqueSourceId);
				// updateSourceInfo returning true means the stored source changed, so the cache is
				// cleared under its lock and rebuilt on the next getSources.
				if(existingSource.updateSourceInfo(source)){
					synchronized(localCacheSourceSync){
						localCacheSource = null; // force a reload of the sources on next read
					}
				}
				// The existing stored source is returned, and the passed-in one is not inserted.
				return existingSource;
			}
		}
		return source;
	}

	@Override
	public ISignalSource createWifiSource( Location location, long timeMillis, String ssid, String capabilities, String bssid ){
		// The -1 source id marks it as not yet stored; AddSource assigns the real one.
		return new WifiSource( location, timeMillis, this.hSessionId, -1L, this.dataSource,  ssid,  capabilities,  bssid );
	}
	
	@Override
	public ISignalSource createTelephonySource(Location location, long timeMillis, TelephonyManager manager , int locationInfoSuccess, Context context){
		
		// The data network type decides what the source records; an unknown type yields no source
		// at all.
		int networkTye = manager.getDataNetworkType();
		if(networkTye == TelephonyManager.NETWORK_TYPE_UNKNOWN )
			return null;
		// A positive locationInfoSuccess can replace the reported type with a code chosen by its
		// value: for LTE, 2, 3 and 4 become 21, 22 and 23, and for NR only 5 becomes 21. Example:
		// LTE with locationInfoSuccess 3 yields 22, while LTE with 1 or 5 keeps the LTE type.
		if(locationInfoSuccess > 0){
			if( networkTye == TelephonyManager.NETWORK_TYPE_LTE ){
				switch(locationInfoSuccess){
				case 2:
					networkTye = 21;
					break;
				case 3:
					networkTye = 22;
					break;
				case 4:
					networkTye = 23;
					break;			
				default:;
				}
			}
			else if( networkTye == TelephonyManager.NETWORK_TYPE_NR && locationInfoSuccess == 5){
				networkTye = 21;
			}
		}
			
		
		// Built before the cell is read, so that the fallback path and the operator fields below
		// all fill the same object.
		TelephonySource source = new TelephonySource(context, location, timeMillis, this.hSessionId, -1L, this.dataSource, networkTye );
		
		try{
			List<CellInfo> cellInfos = manager.getAllCellInfo();
			// Only the first reported cell is used; a null or empty list throws here, and control
			// moves to the legacy path in the catch.
			CellInfo firstInfo = cellInfos.get(0);
			if (firstInfo instanceof CellInfoLte) {
				CellIdentityLte lte = ((CellInfoLte) firstInfo).getCellIdentity();
				source.setLteCi(lte.getCi());
				source.setLtePci(lte.getPci());
				source.setLteTac(lte.getTac());
				source.setMcc( lte.getMcc());
				source.setMnc( lte.getMnc());
			}else
			if (firstInfo instanceof CellInfoCdma) {
				CellIdentityCdma cdmaIdentity =  ((CellInfoCdma) firstInfo).getCellIdentity();
				source.setCdmaBaseStationLatitude(cdmaIdentity.getLatitude());
				source.setCdmaBaseStationLongitude(cdmaIdentity.getLongitude());
				source.setCdmaNetworkId(cdmaIdentity.getNetworkId());
				source.setCdmaSystemId(cdmaIdentity.getSystemId());
				source.setCdmaBaseStationId(cdmaIdentity.getBasestationId());
				try{
					// Reads the CDMA home operator code from a hidden system property through
					// reflection and splits it: the first three digits become MCC and the rest
					// MNC, so 310120 gives MCC 310 and MNC 120.
					String disHomePlmn = "";
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class);
					Object o = get.invoke(c, "ro.cdma.home.operator.numeric" );
				    disHomePlmn =  o != null ? (String)o : "";
				    String mcc = disHomePlmn.substring(0, 3);
				    String mnc = disHomePlmn.substring(3);
				    source.setMcc( Integer.parseInt(mcc) );
				    source.setMnc( Integer.parseInt(mnc) );
				} catch (Exception  e) {
					// Any failure above, such as a missing or too-short property, switches to the
					// network operator code, split the same way; a null code leaves MCC and MNC
					// unset.
					TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					String homePlmn = telManager.getNetworkOperator();
					   if (homePlmn != null) {
						   source.setMcc( Integer.parseInt(homePlmn.substring(0, 3) ));
						   source.setMnc( Integer.parseInt(homePlmn.substring(3)) );					        
					   }
				}

			}else
			if (firstInfo instanceof CellInfoGsm) {
				CellIdentityGsm gsm = ((CellInfoGsm) firstInfo).getCellIdentity();
				source.setCid(gsm.getCid());
				source.setLac(gsm.getLac());
				source.setMcc(gsm.getMcc());
				source.setMnc(gsm.getMnc());
			}else 
			if (firstInfo instanceof CellInfoWcdma) {
				CellIdentityWcdma wcdmaIdentity = ((CellInfoWcdma)firstInfo).getCellIdentity();
				source.setMcc( wcdmaIdentity.getMcc() );
				source.setMnc( wcdmaIdentity.getMnc() );
				source.setCid( wcdmaIdentity.getCid() );
				source.setLac( wcdmaIdentity.getLac() );
			}else if( firstInfo instanceof CellInfoNr ){
	       
				// For NR, getCellIdentity is declared as the base CellIdentity type, so it is
				// cast.
				CellIdentityNr nr = (CellIdentityNr) ((CellInfoNr)firstInfo).getCellIdentity();
				try{
					// A null or non-numeric MCC or MNC string throws NumberFormatException, which
					// is swallowed and leaves that field unset.
					source.setMcc( Integer.parseInt( nr.getMccString()) );
				}catch(NumberFormatException ne){}
				try{
					source.setMnc( Integer.parseInt( nr.getMncString()) );
				}catch(NumberFormatException ne){}
			    
				cellInfos.forEach((cellInfo)->{
					CellInfoNr cellInfoNr = (CellInfoNr)cellInfo;
					CellIdentity cellIdentity = cellInfoNr.getCellIdentity();
					if(cellIdentity instanceof CellIdentityNr){
						NrTelephonySourceDetail parent = new NrTelephonySourceDetail();
						CellIdentityNr nrCellIdentity = (CellIdentityNr)cellIdentity;
						parent.setNrPci(nrCellIdentity.getPci());
						parent.setNrTac(nrCellIdentity.getTac());
						parent.setNrBands(nrCellIdentity.getBands());
						parent.setNrNci(nrCellIdentity.getNci());
						parent.setNrarfcn(nrCellIdentity.getNrarfcn());
					}
				});
			}
		}catch(Exception e){ 
			// fall back to the legacy cell location API
			CellLocation cellLocation = manager.getCellLocation();
			// Only GSM and CDMA legacy locations are read; any other type leaves the cell fields
			// unset.
			if (cellLocation instanceof GsmCellLocation){
				GsmCellLocation position = (GsmCellLocation) cellLocation;
				source.setCid(position.getCid());
				source.setLac(position.getLac());
				source.setPsc(position.getPsc());
			}else if (cellLocation instanceof CdmaCellLocation) {
		        CdmaCellLocation cdmaPosition = (CdmaCellLocation) cellLocation;	        
		        source.setCdmaBaseStationLatitude(cdmaPosition.getBaseStationLatitude());
		        source.setCdmaBaseStationLongitude(cdmaPosition.getBaseStationLongitude());
		        source.setCdmaNetworkId(cdmaPosition.getNetworkId());
		        source.setCdmaSystemId(cdmaPosition.getSystemId());
		        source.setCdmaBaseStationId(cdmaPosition.getBaseStationId());
		    }          
			
			// A null or too-short operator string throws and is ignored, leaving MCC and MNC
			// unset.
			try{
				source.setMcc(Integer.valueOf(manager.getNetworkOperator().substring(0, 3) ) ) ;
				source.setMnc(Integer.valueOf(manager.getNetworkOperator().substring(3)) );
			}catch(Exception ex){
			}
		}
		// These operator and SIM fields are filled on every path, whichever cell branch ran; the
		// short and the long alpha name both take the same operator name.
		source.setOperatorNumber(manager.getNetworkOperator());
		source.setOperatorAlphaShort(manager.getNetworkOperatorName());
		source.setOperatorAlphaLong( manager.getNetworkOperatorName() );
		source.setSimOperatorNumber(manager.getSimOperator());
		source.setSimOperatorName(manager.getSimOperatorName());
		source.setSimCountryIso(manager.getSimCountryIso());
	
		
		return source;
	}

}
