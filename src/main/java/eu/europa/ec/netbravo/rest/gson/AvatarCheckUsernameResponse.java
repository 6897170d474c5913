/*
 * Response to a username check. Any non-empty message counts as a valid username.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarCheckUsernameResponse {
	@SerializedName("message")
	public String message;
	
	public boolean isUsernameValid () {
		return message != null && !message.isEmpty();
	}
}
