/*
 * Gson model of one cellular signal reading. It holds asu, dbm and level, CDMA and EVDO values, an
 * LTE timing advance and a network code, together with a location, a signal source id and a time.
 * Ints that are never set serialize as 0.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Cellular signal strength measure, posted as JSON to the server side.
 */
public class CellularStrengthMeasureStructure {
	@SerializedName(value = "asu" )
	public int asu;
	@SerializedName(value = "cdmadb" )
	public int cdmadb;
	@SerializedName(value = "cdmaecio" )
	public int cdmaecio;
	@SerializedName(value = "dbm" )
	public int dbm;
	@SerializedName(value = "evdodbm" )
	public int evdodbm;
	@SerializedName(value = "evdoecio" )
	public int evdoecio;
	@SerializedName(value = "evdosnr" )
	public int evdosnr;
	@SerializedName(value = "level" )
	public int level;
	/**
	 * This is a long here, while CellInfoEnvelopeRequest declares localDbId as an int.
	 */
	@SerializedName(value = "localDbId" )
	public long localDbId;
	@SerializedName(value = "location" )
	public LocationStructure location;
	@SerializedName(value = "ltetmadv" )
	public int ltetmadv;
	@SerializedName(value = "network" )
	public int network;
	@SerializedName(value = "signalsourceid" )
	public String signalsourceid;
	@SerializedName(value = "time" )
	public Date time;
}
