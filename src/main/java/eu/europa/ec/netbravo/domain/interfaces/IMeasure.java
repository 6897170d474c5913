package eu.europa.ec.netbravo.domain.interfaces;

import eu.europa.ec.netbravo.measures.MeasureLocation;

/**
 * A single timed strength reading. It has a local id and a server id, with an upload flag.
 */
public interface IMeasure {

	long getId();

	void setId(long id);

	long getTime();

	void setTime(long time);

	IStrenghMeasure getStrengh();

	void setStrengh(IStrenghMeasure strengh);

	MeasureLocation getLocationInfo();

	void setLocationInfo(MeasureLocation locationInfo);

	/**
	 * The GPS time difference is only meaningful when hasGpsTimeDifference is true.
	 */
	long getGpsTimeDifference();

	void setGpsTimeDifference(long dif);

	boolean hasGpsTimeDifference();

	void setHasGpsTimeDifference(boolean b);
	
	
	/*
	 * Indicates if the measure was already sended to netbravo
	 */
	public boolean isSended();

	/*
	 * Sets if the measure is sended to the service
	 */
	public void setIsSended(boolean isSended);
	
	/*
	 * Get the measure id on the remote server
	 */
	public long getServerRecordId();
	
	/*
	 * Sets the measure id on the remote server
	 */
	public void setServerRecordId(long sendedId);
}
