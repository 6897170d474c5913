/*
 * Gson model of one device entry in an avatar response. It carries app, build and OS strings like
 * those sent in AuthenticationRequest, plus a hash.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarDevice {
	@SerializedName("appname")
	public String appname;
	
	@SerializedName("appversion")
	public String appversion;
	
	@SerializedName("brand")
	public String brand;
	
	@SerializedName("board")
	public String board;
	
	@SerializedName("codename")
	public String codename;
	
	@SerializedName("hardware")
	public String hardware;
	
	@SerializedName("manufacturer")
	public String manufacturer;
	
	@SerializedName("model")
	public String model;
	
	@SerializedName("osname")
	public String osname;
	
	@SerializedName("osversion")
	public String osversion;
	
	@SerializedName("product")
	public String product;
	
	@SerializedName("sdk")
	public String sdk;
	
	/**
	 * AvatarLink and AvatarStat also carry a devicehash string.
	 */
	@SerializedName("hash")
	public String hash;
}
