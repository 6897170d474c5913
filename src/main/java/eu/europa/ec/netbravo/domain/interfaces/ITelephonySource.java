/*
 * Telephony extension of ISignalSource holding cell identity fields. They fall into the
 * cid/lac/psc group, the lte-prefixed trio, and the cdma-prefixed base station and network ids. It
 * adds network operator and SIM operator details and a list of NR details.
 */
package eu.europa.ec.netbravo.domain.interfaces;

import eu.europa.ec.netbravo.measures.NrTelephonySourceDetail;

import java.util.List;

public interface ITelephonySource extends ISignalSource {

	/**
	 * Read-only list; this interface has no matching setter.
	 */
	public List<NrTelephonySourceDetail> getNrDetail();

	public int getMcc();

	public void setMcc(int mcc);

	public int getMnc();

	public void setMnc(int mnc);

	public String getOperatorNumber();

	public void setOperatorNumber(String operatorNumber);

	public String getOperatorAlphaLong();

	public void setOperatorAlphaLong(String operatorAlphaLong);

	public int getCid();

	public void setCid(int cid);

	public int getLac();

	public void setLac(int lac);

	public int getPsc();

	public void setPsc(int psc);

	public int getLteCi();

	public void setLteCi(int lteCi);

	public int getLtePci();

	public void setLtePci(int ltePci);

	public int getLteTac();

	public void setLteTac(int lteTac);
	
	public int getCdmaBaseStationId();

	public void setCdmaBaseStationId(int cdmaBaseStationId);
	
	/**
	 * Base station coordinates are plain ints, not doubles like the session bounds.
	 */
	public int getCdmaBaseStationLatitude();

	public void setCdmaBaseStationLatitude(int cdmaBaseStationLatitude);
	
	public int getCdmaBaseStationLongitude();

	public void setCdmaBaseStationLongitude(int cdmaBaseStationLongitude);

	public int getCdmaNetworkId();

	public void setCdmaNetworkId(int cdmaNetworkId);
	
	public int getCdmaSystemId();

	public void setCdmaSystemId(int cdmaSystemId);

	/**
	 * Numeric network type with a setter; getAlphaNetworkType below returns a String and has no
	 * setter.
	 */
	public int getNetworkType();

	public void setNetworkType(int networkType);

	public String getSimOperatorName();

	public void setSimOperatorName(String simOperatorName);

	public String getSimCountryIso();

	public void setSimCountryIso(String simCountryIso);

	public String getSimOperatorNumber();

	public void setSimOperatorNumber(String simOperatorNumber);
	
	public String getAlphaNetworkType();
	
	/**
	 * Short operator name, paired with getOperatorAlphaLong above.
	 */
	public String getOperatorAlphaShort();

	public void setOperatorAlphaShort(String operatorAlphaShort);
}
