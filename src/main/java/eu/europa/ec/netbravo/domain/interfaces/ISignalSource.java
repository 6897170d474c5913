package eu.europa.ec.netbravo.domain.interfaces;

import java.util.List;

/**
 * A signal emitter, telephony or Wifi, with its list of measures. It holds both a local id and a
 * server id.
 */
public interface ISignalSource {

	void setSelected(boolean selected);

	boolean isSelected();

	String getUniqueId();

	/*
	 * Returns a string with the short description of the signal. E.g. Mobile,
	 * Wifi, etc...
	 */
	String getType();

	/**
	 * Returns measure values and their times as parallel arrays.
	 */
	double[] measureToArray();

	double[] timeToArray();

	long addMeasure(IMeasure measure) throws Exception;

	/**
	 * Overload taking the current time explicitly. Returns a long id.
	 */
	long addMeasure(IMeasure measure, long timeNow) throws Exception;

	IMeasure getLastMeasure() throws Exception;

	/**
	 * Copies details from another source. The boolean reports the outcome.
	 */
	boolean updateSourceInfo(ISignalSource signalSource) throws Exception;

	/*
	 * Get's the source id on the local db
	 */
	public long getSourceId();

	public void setSourceId(long sourceId);

	/*
	 * Get's the id of the source on the remote server
	 */
	public long getServerId();

	/*
	 * Sets the id of the source on the remote server
	 */
	public void setServerId(long serverId);

	/*
	 * Indicates if the source was already sended to netbravo
	 */
	public boolean isSended();

	/*
	 * Sets if the source is sended to the service
	 */
	public void setSended(boolean isSended);

	/*
	 * Returns the list of measures
	 */
	public List<IMeasure> getMeasures();

	/*
	 * Return the creation time of the source
	 */
	public long getCreationTime();

	/*
	 * Sets the creation time of the source
	 */
	public void setCreationTime(long creationTime);

	long getGpsTimeDifference();

	void setGpsTimeDifference(long dif);

	boolean hasGpsTimeDifference();

	void setHasGpsTimeDifference(boolean b);
	
	public void setSessionId(long sessionId);
	
}
