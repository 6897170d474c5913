/*
 * Gson request body with a username, a token and the current password. The two flags are
 * primitives, so they are always sent and are false when unset.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Avatar Rest API for getting the avatar info.
 *
 */
public class AvatarGetRequest {

	@SerializedName("username")
	public String username;
	
	@SerializedName("token")
	public String token;

	@SerializedName("onlylastdeviceinfo")
	public boolean onlylastdeviceinfo;
	
	@SerializedName("onlyactive")
	public boolean onlyactive;
	
	@SerializedName("currentpassword")
	public String currentpassword;
}
