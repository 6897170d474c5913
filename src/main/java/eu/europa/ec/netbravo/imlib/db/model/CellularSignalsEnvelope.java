/*
 * Holds one cellular signals measurement as an encoded byte stream, together with its date, a
 * local database id, an encoder version and a position copied from an Android Location. It
 * implements IStreamEnvelope, so it can be handled alongside the GNSS envelopes, and it carries a
 * RowState set through setState.
 */
package eu.europa.ec.netbravo.imlib.db.model;

import android.location.Location;

import eu.europa.ec.netbravo.imlib.db.tables.ITable;

import java.util.Date;

public class CellularSignalsEnvelope implements IStreamEnvelope {
	/**
	 * Row id; both constructors leave it at 0, and only setId changes it.
	 */
	private int id;
	private Date measurementDateTime;
	private long localDbId;
	/**
	 * Stored as given beside the stream; nothing in this class reads or checks it.
	 */
	private int encoderVersion;
	/**
	 * Kept by reference and not copied, so later changes to the caller's array are visible here.
	 */
	private byte[] cellularSignalsEventStream;
	private double lat;
	private double lon;
	private double accuracy;
	private String provider;
	
	/**
	 * Null until setState is called; neither constructor sets it.
	 */
	private ITable.RowState state;
	
	public CellularSignalsEnvelope() {
	}

	/**
	 * loc must be non-null, because all four position fields are read from it here. They are
	 * copied once, so later changes to loc do not reach this envelope, and the float accuracy from
	 * Location is widened to double.
	 */
	public CellularSignalsEnvelope(Date measurementDateTime, long localDbId,
			int encoderVersion, byte[] cellularSignalsEventStream, Location loc) {
		this.measurementDateTime = measurementDateTime;
		this.localDbId = localDbId;
		this.encoderVersion = encoderVersion;
		this.cellularSignalsEventStream = cellularSignalsEventStream;
		this.lat = loc.getLatitude();
		this.lon = loc.getLongitude();
		this.accuracy = loc.getAccuracy();
		this.provider = loc.getProvider();
	}

	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public double getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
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

	public long getLocalDbId() {
		return localDbId;
	}

	public void setLocalDbId(long localDbId) {
		this.localDbId = localDbId;
	}

	public int getEncoderVersion() {
		return encoderVersion;
	}

	public void setEncoderVersion(int encoderVersion) {
		this.encoderVersion = encoderVersion;
	}

	public byte[] getCellularSignalsEventStream() {
		return cellularSignalsEventStream;
	}

	public void setCellularSignalsEventStream(
			byte[] cellularSignalsEventStream) {
		this.cellularSignalsEventStream = cellularSignalsEventStream;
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
