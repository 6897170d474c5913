/*
 * Gson body for an avatar login. It carries a username, a device name, a token and the current
 * password, plus three boolean flags that are always sent and default to false.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Avatar Rest API for login.
 *
 */
public class AvatarLoginRequest {

	@SerializedName("username")
	public String username;
	
	@SerializedName("devicename")
	public String devicename;
	
	@SerializedName("token")
	public String token;

	@SerializedName("onlylastdeviceinfo")
	public boolean onlylastdeviceinfo;

	@SerializedName("onlyactive")
	public boolean onlyactive;
	
	@SerializedName("withanonymous")
	public boolean withanonymous;
	
	@SerializedName("currentpassword")
	public String currentpassword;
}
