/*
 * Storage contract for sessions, their signal sources and each source's measures, all addressed by
 * local long ids; the create and insert calls return a long, and every method may throw.
 */
package eu.europa.ec.netbravo.domain.interfaces;

import java.util.List;
import java.util.Map;

public interface ISessionDataSource {

	public List<IMeasureSession> getAllSession() throws Exception;

	public IMeasureSession getSessionById(long sessionId) throws Exception;

	/**
	 * Counts measures for a whole session rather than for one source.
	 */
	public long getMeasureNumber(IMeasureSession session) throws Exception;
	
	public long getLastSessionId() throws Exception;

	public long createNewSession(IMeasureSession session) throws Exception;

	/**
	 * Source queries take a timeNow value alongside the session id, and the map variants key the
	 * sources by String.
	 */
	public List<ISignalSource> getSources(long sessionId, long timeNow)
			throws Exception;

	public List<ISignalSource> getLastMeasuredSources(long sessionId, long sourceId, long timeNow)
			throws Exception;
	
	public Map<String, ISignalSource> getSourcesByUniqueId(long sessionId, String uniqueId, long timeNow)
			throws Exception;
	
	public Map<String, ISignalSource> getWifiSources(long sessionId, long timeNow)
			throws Exception;

	public Map<String, ISignalSource> getTelephonySources(long sessionId, long timeNow)
			throws Exception;
	
	public long createNewSource(long sessionId, ISignalSource source)
			throws Exception;

	public int updateSession(IMeasureSession session) throws Exception;

	public List<IMeasure> getMeasures(long sourceId) throws Exception;

	public long insertMeasure(long sourceId, IMeasure measure)
			throws Exception;

	public void updateSource(ISignalSource furtherInfoSrc) throws Exception;
}
