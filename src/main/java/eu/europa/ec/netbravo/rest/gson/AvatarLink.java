/*
 * Gson model of one link entry: start and end times kept as raw strings, a numeric device id, and
 * a device hash and name.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarLink {
	@SerializedName("starttime")
	public String starttime;
	
	@SerializedName("endtime")
	public String endtime;
	
	@SerializedName("deviceid")
	public int deviceid;
	
	@SerializedName("devicehash")
	public String devicehash;
	
	@SerializedName("devicename")
	public String devicename;
}
