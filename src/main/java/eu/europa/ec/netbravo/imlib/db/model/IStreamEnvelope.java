/*
 * Common view of the stored measurement envelopes: their position, id, date and time in
 * milliseconds, plus a setter for their row state.
 */
package eu.europa.ec.netbravo.imlib.db.model;

import eu.europa.ec.netbravo.imlib.db.tables.ITable;

import java.util.Date;

public interface IStreamEnvelope {

	public double getLat();
	public double getLon();
	public double getAccuracy();
	public String getProvider();
	public int getId();
	public Date getMeasurementDateTime();
	public long getTimeMilliseconds();
	public void setState(ITable.RowState state);
}
