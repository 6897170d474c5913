/*
 * Gson body that carries only a configuration hash.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

public class ConfigurationInfoRequest {
	@SerializedName(value="hash")
	public String hash;
}
