/*
 * Gson request body whose only field is the username.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarDeleteRequest {

	@SerializedName("username")
	public String username;
}
