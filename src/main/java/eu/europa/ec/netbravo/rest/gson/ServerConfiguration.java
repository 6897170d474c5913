/*
 * Server entry read from JSON, with helpers that build its URL, compare it with another entry and
 * extract speed test parameters. getHost parses the output of buildURL back to get the bare host
 * name. extractTestSpeedParams instead reads the raw fields, and only for the speed test server
 * tag held in the app's resources.
 */
package eu.europa.ec.netbravo.rest.gson;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import eu.europa.ec.netbravo.rest.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ServerConfiguration {

    public static final String TYPE_WEB = "WEB";

    public static final String TYPE_SRM = "SRM";

    public static final String TYPE_SPEED = "SPEED";

    /**
     * Keys of the map built by extractTestSpeedParams.
     */
    private static final String TARGET = "target";

    private static final String PORT = "port";

    private static final String FILE = "file";

    @SerializedName("host")
    public String host;

    @SerializedName("port")
    public int port;

    @SerializedName("type")
    public String type;

    @SerializedName("path")
    public String path;

    @SerializedName("extra")
    public ExtraConfigurationResponse extra;

    @SerializedName("dismissed")
    public boolean isDismissed;

    public String buildURL(String resource) {
        StringBuffer newUrl = new StringBuffer();

        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            newUrl.append("http://");
        }
        newUrl.append(host);
        if (port > 0) {
            newUrl.append(':');
            newUrl.append(port);
        }

        if (path != null && path.length() > 0) {
            if (!path.substring(0,1).equals("/")) {
                newUrl.append('/');
            }
            newUrl.append(path);
        }

        if (resource != null && resource.length() > 0) {
            if (!resource.substring(0,1).equals("/")) {
                newUrl.append('/');
            }
            newUrl.append(resource);
        }
        return newUrl.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Compares type, host and path ignoring case, and port exactly; extra and isDismissed are
        // not compared. A null or non-matching argument, or a null field here, lands in the catch
        // and returns false.
        try {
            ServerConfiguration serverConfiguration = (ServerConfiguration) o;
            if (type.equalsIgnoreCase(serverConfiguration.type) &&
                    host.equalsIgnoreCase(serverConfiguration.host) &&
                    port == serverConfiguration.port &&
                    path.equalsIgnoreCase(serverConfiguration.path)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    public String getHost() {
        try {
            URL url = new URL(buildURL(null));
            return url.getHost();
        } catch (MalformedURLException e) {
            return host;
        }
    }

    public Map<String, String> extractTestSpeedParams(Context context) {
        // Reads the tag from the app's resources; the map is null for any other server type.
        if (type.equalsIgnoreCase(context.getString(R.string.speed_test_server_tag))) {
            // The port is stored as decimal text and the path is stored as is, possibly null.
            Map<String, String> params = new HashMap<>();
            params.put(TARGET, host);
            params.put(PORT, Integer.toString(port));
            params.put(FILE, path);
            return  params;
        }
        return null;
    }
}
