/*
 * Fetches a URL with Volley and decodes the reply body as UTF-8, ignoring the charset in its
 * headers.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * Volley GET request whose body is always read as UTF-8, whatever charset the reply declares.
 */
public class UTF8StringRequest extends StringRequest {

    public UTF8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Volley's StringRequest would use the Content-Type charset; the cache entry still comes
        // from the response headers.
        String body = new String(response.data, StandardCharsets.UTF_8);
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }
}
