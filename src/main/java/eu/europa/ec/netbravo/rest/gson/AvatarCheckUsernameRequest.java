package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

/**
 * Avatar Rest API for username test.
 *
 */
public class AvatarCheckUsernameRequest {

	@SerializedName("username")
	public String username;
}
