/*
 * Gson model of one file entry: a name, a content type, an int size and an MD5 string.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class FileConfigurationResponse {
	@SerializedName(value="name")
	public String name;
	
	@SerializedName(value="contenttype")
	public String contenttype;
	
	@SerializedName(value="size")
	public int size;
	
	@SerializedName(value="md5")
	public String md5;
}
