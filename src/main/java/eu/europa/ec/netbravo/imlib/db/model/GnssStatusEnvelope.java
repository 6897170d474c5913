/*
 * Holds one GNSS status snapshot as an encoded byte stream with its measurement date and a
 * RowState; it carries no position of its own.
 */
package eu.europa.ec.netbravo.imlib.db.model;

import eu.europa.ec.netbravo.imlib.db.tables.ITable;

import java.util.Date;

public class GnssStatusEnvelope implements IStreamEnvelope {
	/**
	 * Row id; it stays 0 until setId is called.
	 */
	private int id;
	/**
	 * Kept by reference as given, not copied.
	 */
	private byte[] gnssStatusStream;
	private Date measurementDateTime;
	private ITable.RowState state;

	public GnssStatusEnvelope() {
	}

	public GnssStatusEnvelope(Date measurementDateTime, byte[] gnssStatusStream) {
		this.measurementDateTime = measurementDateTime;
		this.gnssStatusStream = gnssStatusStream;
	}

	/**
	 * The IStreamEnvelope position getters return fixed values here: 0 for latitude, longitude,
	 * accuracy and time, and null for provider.
	 */
	public double getLat() {
		return 0;
	}

	public double getLon() {
		return 0;
	}

	public double getAccuracy() {
		return 0;
	}

	public String getProvider() {
		return null;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getMeasurementDateTime() {
		return measurementDateTime;
	}

	public void setMeasurementDateTime(Date measurementDateTime) {
		this.measurementDateTime = measurementDateTime;
	}

	public byte[] getGnssStatusStream() {
		return gnssStatusStream;
	}

	public void setGnssStatusStream(byte[] gnssStatusStream) {
		this.gnssStatusStream = gnssStatusStream;
	}

	public ITable.RowState getState() {
		return state;
	}

	@Override
	public void setState(ITable.RowState state) {
		this.state = state;
	}

	@Override
	public long getTimeMilliseconds() {
		return 0;
	}
}
