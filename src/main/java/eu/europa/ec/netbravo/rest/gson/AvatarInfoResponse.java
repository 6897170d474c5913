/*
 * Avatar details: a username, the inherited Base64 image, and arrays of links, stats and devices.
 * An array missing from the JSON stays null.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarInfoResponse extends AvatarImageGSon {

	@SerializedName("username")
	public String username;
	
	@SerializedName("links")
	public AvatarLink links[];
	
	@SerializedName("stats")
	public AvatarStat stats[];
	
	@SerializedName("devices")
	public AvatarDevice devices[];	
}
