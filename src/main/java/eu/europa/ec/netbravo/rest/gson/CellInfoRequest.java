/*
 * Flat Gson model of one cell observation. It holds network identifiers, SIM and network operator
 * details, a timestamp, a signal source id and a cell type, followed by CDMA fields and LTE
 * fields. Every field is sent, so a cell of one type still carries the other type's ints as 0.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Class which adapts the structures in Android SDK VM to being posted
 * as JSON strictures to the server side.
 */
public class CellInfoRequest {	
	@SerializedName(value = "mcc")
	public int mcc;
	
	/**
	 * mnc is an int, so a leading zero is lost: 01 becomes 1. The string operator numbers below
	 * keep such zeros.
	 */
	@SerializedName(value = "mnc")
	public int mnc;
	
	@SerializedName(value = "lac")
	public int lac;

	@SerializedName(value = "cid")
	public int cid;
	
	@SerializedName(value = "psc")
	public int psc;
	
	@SerializedName(value = "simcountryiso")
	public String simcountryiso;
	
	@SerializedName(value = "simoperatorname")
	public String simoperatorname;
	
	@SerializedName(value = "simoperatornumber")
	public String simoperatornumber;
	
	@SerializedName(value = "networkoperatorname")
	public String networkoperatorname;
	
	@SerializedName(value = "networkoperatornumber")
	public String networkoperatornumber;
	
	/**
	 * The date format depends on how the Gson instance doing the serializing is configured.
	 */
	@SerializedName(value = "datetime")
	public Date datetime;
	
	@SerializedName(value = "signalsourceid")
	public String signalsourceid;
	
	@SerializedName(value = "celltype")
	public String celltype;
	
	// CDMA cell info
	@SerializedName(value = "cdmabsid")
	public int cdmabsid;
	
	@SerializedName(value = "cdmalat")
	public int cdmalat;
	
	@SerializedName(value = "cdmalng")
	public int cdmalng;
	
	@SerializedName(value = "cdmanid")
	public int cdmanid;
	
	@SerializedName(value = "cdmasid")
	public int cdmasid;
	
	// LTE cell info
	@SerializedName(value = "ltetac")
	public int ltetac;
	
	@SerializedName(value = "lteci")
	public int lteci;
	
	@SerializedName(value = "ltepci")
	public int ltepci;
}
