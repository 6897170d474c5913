/*
 * Reply to a configuration check: a reload flag and, optionally, a new configuration.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class ConfigurationInfoResponse {
	@SerializedName(value="needreload")
	public boolean hasToReload;
	
	@SerializedName(value="newconfiguration")
	public ConfigurationStructure configuration;
}
