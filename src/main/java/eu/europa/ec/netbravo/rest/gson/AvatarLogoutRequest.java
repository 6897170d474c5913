package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Avatar Rest API for logout.
 */
public class AvatarLogoutRequest {
	
	/**
	 * Only the username is sent to log out.
	 */
	@SerializedName("username")
	public String username;
}
