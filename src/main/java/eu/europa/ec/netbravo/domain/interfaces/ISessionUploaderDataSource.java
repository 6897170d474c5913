/*
 * Upload bookkeeping: lists the sessions, sources and measures still to send, per session or
 * overall, and marks each one uploaded together with its server id.
 */
package eu.europa.ec.netbravo.domain.interfaces;

import java.util.List;
import java.util.Map;

public interface ISessionUploaderDataSource {

	/**
	 * Each setXUploaded call pairs a local id with the id the server returned.
	 */
	public void setSourceUploaded(long sourceId, long serverId)
			throws Exception;

	public void setMeasureUploaded(long measureId, long serverRecordId)
			throws Exception;

	public void setSessionUploaded(long sessionId, long serverSessionId)
			throws Exception;

	public Map<String, ISignalSource> getSourcesToSend(long sessionId)
			throws Exception;

	public List<IMeasure> getMeasuresToSend(long sourceId) throws Exception;

	Map<String, ISignalSource> getAllSourcesToSend() throws Exception;

	List<IMeasure> getAllMeasuresToSend() throws Exception;
	
	public Map<Long, IMeasureSession> getSessionsToSend() throws Exception;

}
