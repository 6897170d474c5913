/*
 * Gson model of extra configuration: a firewall script and its hash, a content type, a description
 * and a list of file entries.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtraConfigurationResponse {
	@SerializedName(value="firewallhash")
	public String firewallhash;
	
	@SerializedName(value="firewallscript")
	public String firewallscript;
	
	@SerializedName(value="contentType")
	public String contentType;
	
	@SerializedName(value="description")
	public String description;
	
	@SerializedName(value="files")
	public List<FileConfigurationResponse> files;
}
