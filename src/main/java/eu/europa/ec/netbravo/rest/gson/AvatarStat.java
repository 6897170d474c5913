/*
 * Gson model of per-device statistics: points, rank, wifi, cell and test integers, a mode string
 * and a device hash. Numbers missing from the JSON read as 0.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class AvatarStat {
	@SerializedName("points")
	public int points;
	
	@SerializedName("rank")
	public int rank;
	
	@SerializedName("wifi")
	public int wifi;
	
	@SerializedName("cell")
	public int cell;
	
	@SerializedName("mode")
	public String mode;
	
	@SerializedName("devicehash")
	public String devicehash;
	
	@SerializedName("tests")
	public int tests;
}
