/*
 * Gson request body for authentication. Each public field is written under the JSON key given in
 * its SerializedName. It carries the credentials, the app and build details and an instance id and
 * secret. Under Gson's default settings, fields left null are left out of the JSON.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AuthenticationRequest {
	
	@SerializedName("nickname")
	public String nickname;
	
	@SerializedName("password")
	public String password;
	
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
	
	@SerializedName("instanceid")
	public String instanceid;
	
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
	
	@SerializedName("secret")
	public String secret;
}
