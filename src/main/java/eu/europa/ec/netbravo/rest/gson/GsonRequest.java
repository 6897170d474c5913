/*
 * Volley request that posts an optional object as UTF-8 JSON and turns the reply into an instance
 * of the given class with Gson. While sending, Volley calls getHeaders, getBodyContentType and
 * getBody. When bytes arrive it calls parseNetworkResponse, and it then calls deliverResponse,
 * which hands the parsed value to the listener. Both directions use the Gson built by
 * buildGsonParser, so every Date field of the models here is read and written through
 * ISODateSerialization.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import eu.europa.ec.netbravo.common.helpers.ISO8601;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

	private final Response.Listener<T> listener;
	private final Class<T> classOfResponse;
	private final Object optionalObjectToPost;
	private final Map<String, String> headers;

	/**
	 * Built anew for each request instance and used both for the body and for the reply.
	 */
	public final Gson gson = buildGsonParser();

	/**
	 * Make a request and return a parsed object from JSON.
	 *
	 * @param url           URL of the request to make
	 * @param classOfResponse Relevant class object, for Gson's reflection
	 * @param headers       Map of request headers
	 */
	public GsonRequest(int method, String url, Class<T> classOfResponse, Object optionalObjectToPost, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);

		// A null optionalObjectToPost means getBody returns null, so no body is sent.
		this.classOfResponse = classOfResponse;
		this.listener = listener;
		this.optionalObjectToPost = optionalObjectToPost;
		this.headers = headers;
	}

	/**
	 * Default Gson parser.
	 */
	public static Gson buildGsonParser() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Registering for Date.class makes Gson use ISODateSerialization for every Date field in
		// place of its default date format.
		gsonBuilder.registerTypeAdapter(Date.class, new ISODateSerialization());
		final Gson gson = gsonBuilder.create();
		return gson;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// With null headers, Volley's default map is used.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if (optionalObjectToPost != null) {
			// The initial value is needed because Java requires json to be definitely assigned
			// before the log call in the catch can use it.
			String json = "";
			try {
				json = gson.toJson(optionalObjectToPost);
				return json.getBytes(PROTOCOL_CHARSET);
			} catch (UnsupportedEncodingException uee) {
				VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", json, PROTOCOL_CHARSET);
				// A failed conversion returns null, the same as having no body, so the request
				// carries on without a body rather than throwing.
				return null;
			} catch (Exception e) {
				VolleyLog.wtf("Unmanaged error converting from json");
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, and Volley's parser falls back to
			// its default when none is given. A null data array makes the String constructor throw
			// NullPointerException, which is handled below.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Cache headers are taken from the reply so that Volley can cache the parsed result
			// according to them.
			return Response.success(gson.fromJson(json, classOfResponse), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (NullPointerException npe) {
			// no data to parse: success for any 2xx status, error otherwise
			if (response.statusCode >= 200 && response.statusCode < 300) {
				// Success with no value and no cache entry, so the listener receives null. For
				// example, status 204 takes this branch, while status 500 goes to NetworkError.
				return Response.success(null, null);
			} else {
				return Response.error(new NetworkError());
			}
		}
	}

	/**
	 * Gson adapter that reads and writes Date values as ISO 8601 text through the ISO8601 helper.
	 */
	public static class ISODateSerialization implements JsonDeserializer<Date>, JsonSerializer<Date> {
		@Override
		public Date deserialize(JsonElement paramJsonElement, Type paramType, JsonDeserializationContext paramJsonDeserializationContext) throws JsonParseException {
			try {
				// Any failure, such as a non-string element or malformed text, yields null instead
				// of aborting the whole parse, so a single bad date only empties its own field.
				return ISO8601.toDate(paramJsonElement.getAsString());
			} catch (Exception ce) {
				return null;
			}
		}

		@Override
		public JsonElement serialize(Date paramDate, Type paramType, JsonSerializationContext paramJsonSerializationContext) {
			return new JsonPrimitive(ISO8601.fromDate(paramDate));
		}
	}
}
