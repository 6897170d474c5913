/*
 * Gson body for an avatar update. It inherits the Base64 image field, so setImage must be called
 * before serializing if a picture is to be included. It also carries the current and new
 * passwords, a device name and four boolean flags.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarUpdateRequest extends AvatarImageGSon {

	@SerializedName("username")
	public String username;
	
	@SerializedName("currentpassword")
	public String currentpassword;
	
	@SerializedName("newpassword")
	public String newpassword;
	
	@SerializedName("devicename")
	public String devicename;
	
	@SerializedName("linktodevice")
	public boolean linktodevice;
	
	@SerializedName("onlylastdeviceinfo")
	public boolean onlylastdeviceinfo;

	@SerializedName("onlyactive")
	public boolean onlyactive;
	
	@SerializedName("withanonymous")
	public boolean withanonymous;
}
