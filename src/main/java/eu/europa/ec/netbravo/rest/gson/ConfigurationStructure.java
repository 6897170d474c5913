package eu.europa.ec.netbravo.rest.gson;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import eu.europa.ec.netbravo.rest.R;

import java.util.List;

/**
 * Union of all (existing) config data structures.
 */
public class ConfigurationStructure {
	
	@SerializedName(value="disclaimerUrl")
	public String disclaimerUrl;
	
	@SerializedName(value="hash")
	public String hash;
	
	@SerializedName(value="keyvaluepairs")
	public List<KeyValuePairResponse> keyvaluepairs;
	
	@SerializedName(value="servers")
	public List<ServerConfiguration> servers;
	
	@SerializedName(value="testdescriptions")
	public List<TestDescriptionResponse> testdescriptions;
	
	@SerializedName(value="tests")
	public List<TestConfiguration> tests;
	
	/**
	 * Return the first SRM server configuration.
	 * 
	 * @return the first server of type SRM, or null
	 */
	public ServerConfiguration getSRMServer () {
		ServerConfiguration result = null;
		for (ServerConfiguration value : this.servers) {
			if (value.type.equalsIgnoreCase("SRM")) {
				result = value;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Return the speed server configuration which can be use for speed test.
	 * 
	 * @return the first server of type SPEED, or null
	 */
	public ServerConfiguration getSpeedServer () {
		ServerConfiguration result = null;
		for (ServerConfiguration value : this.servers) {
			if (value.type.equalsIgnoreCase("SPEED")) {
				result = value;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @return the first web server configuration, or null.
	 */
	public ServerConfiguration getWebServer () {
		ServerConfiguration result = null;
		for (ServerConfiguration value : this.servers) {
			if (value.type.equalsIgnoreCase("WEB")) {
				result = value;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Return the server configuration for the input param,
	 * CAUTION !!! Code may or may not return null.
	 * 
	 * @param host
	 * @return the server with the given host, or null
	 */
	public ServerConfiguration	getServerForHost (String host) {
		ServerConfiguration result = null;
		for (ServerConfiguration value : this.servers) {
			// Host comparison ignores case; a server with a null host throws.
			if (value.host.equalsIgnoreCase(host)) {
				result = value;
				break;
			}
		}
		return result;
	}
	
	/**
	 * The type tag comes from the app's string resource speed_test_server_tag.
	 */
	public ServerConfiguration	getFirstSpeedServer (Context context) {
		ServerConfiguration result = null;
		for (ServerConfiguration value : this.servers) {
			if (value.type.equalsIgnoreCase(context.getString(R.string.speed_test_server_tag))) {
				result = value;
				break;
			}
		}
		return result;
	}
}
