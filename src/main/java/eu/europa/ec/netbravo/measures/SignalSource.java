/*
 * Base for signal sources: it keeps the owning session id, the stored source id and the data
 * source, and serves the source's measures from a lazily loaded cache. Subclasses supply
 * getUniqueId, which MeasureSession.AddSource uses to find a source already stored. Both ids start
 * at -1 until set. addMeasure writes through the data source and clears the cache, so the next
 * getMeasures reloads.
 */
package eu.europa.ec.netbravo.measures;

import android.location.Location;
import android.util.Log;

import eu.europa.ec.netbravo.domain.interfaces.IMeasure;
import eu.europa.ec.netbravo.domain.interfaces.ISessionDataSource;
import eu.europa.ec.netbravo.domain.interfaces.ISignalSource;

import java.util.List;

public abstract class SignalSource extends SignalSourceCommon implements ISignalSource{
	
	private final String TAG = "SignalSource";
	
	protected   ISessionDataSource dataSource= null;
	protected long sourceId = -1;
	protected long sessionId = -1;
	/**
	 * Set to the construction time unless setCreationTime overrides it.
	 */
	private long creationTime = System.currentTimeMillis();

	List<IMeasure> localCacheMeasures = null;
	final Object localCacheMeasuresSync = new Object();
	
	public SignalSource(Location location, long timeMillis, Long sessionId, Long sourceId, ISessionDataSource dataSource)
	{
		super(location,timeMillis);
		this.sessionId = sessionId;
		this.sourceId = sourceId;
		this.dataSource = dataSource;
	}

	@Override
	public abstract String getUniqueId();
	
	@Override
	public List<IMeasure> getMeasures()
	{
		try{
			// Loaded once by this source's id; a failed load returns null and leaves the cache
			// empty, so the next call tries again.
			if(localCacheMeasures == null){
				synchronized(localCacheMeasuresSync){
					localCacheMeasures = dataSource.getMeasures(this.sourceId);
				}
			}
		}catch(Exception e){
			 Log.e(TAG,"Error retreiving measures:" + e.getMessage());
			 return null;
		}
		return localCacheMeasures;
	}
	
	/**
	 * Bypasses the cache and reads fresh from the data source for whatever id is given.
	 */
	public List<IMeasure> getMeasuresBySourceId(long sourceId){
		try{
			return dataSource.getMeasures(sourceId);
		}catch(Exception e){
			 Log.e(TAG,"Error retreiving measures by source id:" + e.getMessage());
			 return null;
		}
	}
	
	@Override
	public long addMeasure(IMeasure measure,  long sourceId) throws Exception
	{
		// Stays 0 when anything fails, because the exception is logged and not rethrown; otherwise
		// it holds the value insertMeasure returns.
		long output = 0;
		try{
			// Appends to a freshly loaded list; localCacheMeasures is cleared after the insert so
			// the next getMeasures reloads it with the new measure.
			List<IMeasure> ls = getMeasuresBySourceId(sourceId);
			if(ls != null) {ls.add(measure);}
			output = dataSource.insertMeasure(sourceId, measure);
			synchronized(localCacheMeasuresSync){
				localCacheMeasures = null;
			}
		}catch(Exception e){
			Log.e(TAG,"Error appending new measure:" + e.getMessage());
			e.printStackTrace();
		}
		return output;
	}
	
	@Override
	public long getCreationTime() {
		return creationTime;
	}
	
	@Override
	public void setCreationTime(long creationTime){
		this.creationTime = creationTime;
	}
	
	@Override
	public void setSessionId(long sessionId){
		this.sessionId = sessionId;
	}
	
	public long getSessionId(){
		return this.sessionId;
	}
	
	@Override
	public long getSourceId(){
		return sourceId;
	}
	
	@Override
	public void setSourceId(long sourceId){
		this.sourceId = sourceId;
	}
}
